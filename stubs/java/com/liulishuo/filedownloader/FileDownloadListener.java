/* Replacement for the outside library com.liulishuo filedownloader (not served by any registry): the download callbacks. */
package com.liulishuo.filedownloader;

/** Download callbacks, delivered one at a time on the main thread. */
public abstract class FileDownloadListener {

    /** Queued, before connecting. */
    protected abstract void pending(BaseDownloadTask task, int soFarBytes, int totalBytes);

    /** Answered by the server; totalBytes is -1 when unknown. */
    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
    }

    protected abstract void progress(BaseDownloadTask task, int soFarBytes, int totalBytes);

    /** The whole file is in place; comes just before completed. */
    protected void blockComplete(BaseDownloadTask task) {
    }

    /** An attempt failed and another starts (retryingTimes counts from 1). */
    protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
    }

    protected abstract void completed(BaseDownloadTask task);

    protected abstract void paused(BaseDownloadTask task, int soFarBytes, int totalBytes);

    /** Every attempt failed. */
    protected abstract void error(BaseDownloadTask task, Throwable e);

    /** The same url and path is already being downloaded; this task was not started. */
    protected abstract void warn(BaseDownloadTask task);
}
