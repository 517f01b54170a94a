/*
 * Callback contract whose eight methods each receive a task id; an implementer must supply all of
 * them, and only the progress callback also carries a percent and a speed.
 */
package com.brivoza.app.DownLoadManager.report.listener;

public interface DownloadManagerListener {
    void OnDownloadStarted(long taskId);

    void OnDownloadPaused(long taskId);

    void onDownloadProcess(long taskId, double percent, long speed);

    void OnDownloadFinished(long taskId);

    void OnDownloadRebuildStart(long taskId);

    void OnDownloadRebuildFinished(long taskId);

    void OnDownloadCompleted(long taskId);

    void connectionLost(long taskId);

}
