/* Replacement for the outside library com.liulishuo filedownloader (not served by any registry): one download task. */
package com.liulishuo.filedownloader;

/** A url to fetch into a path; made by {@link FileDownloader#create(String)}, run by a {@link FileDownloadQueueSet}. */
public class BaseDownloadTask {

    private final String url;
    private String path;
    private Object tag;
    FileDownloadListener listener;
    int autoRetryTimes;
    boolean callbackProgress = true;

    BaseDownloadTask(String url) {
        this.url = url;
    }

    public BaseDownloadTask setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public BaseDownloadTask setPath(String path) {
        this.path = path;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public FileDownloadListener getListener() {
        return listener;
    }
}
