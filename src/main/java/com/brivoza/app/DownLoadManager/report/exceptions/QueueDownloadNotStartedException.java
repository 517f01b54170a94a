/*
 * Unchecked IllegalStateException subclass with a fixed not-started message, so it needs no throws
 * clause.
 */
package com.brivoza.app.DownLoadManager.report.exceptions;

public class QueueDownloadNotStartedException extends IllegalStateException {

    public QueueDownloadNotStartedException() {
        super("Queue Download not started yet");
    }
}
