/* Replacement for the outside library com.liulishuo filedownloader (not served by any registry): a set of tasks started together. */
package com.liulishuo.filedownloader;

import java.util.ArrayList;
import java.util.List;

/** Tasks sharing one listener and one setting, started in parallel. */
public class FileDownloadQueueSet {

    private final FileDownloadListener listener;
    private final List<BaseDownloadTask> tasks = new ArrayList<>();
    private int autoRetryTimes;
    private boolean callbackProgress = true;

    public FileDownloadQueueSet(FileDownloadListener listener) {
        this.listener = listener;
    }

    /** No progress callbacks for these tasks. */
    public FileDownloadQueueSet disableCallbackProgressTimes() {
        callbackProgress = false;
        return this;
    }

    /** Attempts after a failed one before error. */
    public FileDownloadQueueSet setAutoRetryTimes(int autoRetryTimes) {
        this.autoRetryTimes = autoRetryTimes;
        return this;
    }

    public FileDownloadQueueSet downloadTogether(List<BaseDownloadTask> tasks) {
        this.tasks.addAll(tasks);
        return this;
    }

    public void start() {
        for (BaseDownloadTask task : tasks) {
            task.listener = listener;
            task.autoRetryTimes = autoRetryTimes;
            task.callbackProgress = callbackProgress;
            FileDownloader.getImpl().start(task);
        }
    }
}
