/*
 * Checked exception with a fixed already-in-progress message, so callers must catch or declare it.
 */
package com.brivoza.app.DownLoadManager.report.exceptions;

public class QueueDownloadInProgressException extends IllegalAccessException {

    public QueueDownloadInProgressException() {
        super("queue download is already in progress");
    }
}
