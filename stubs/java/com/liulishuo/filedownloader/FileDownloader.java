/* Replacement for the outside library com.liulishuo filedownloader (not served by any registry): downloads with okhttp3 on background threads. */
package com.liulishuo.filedownloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Makes tasks and runs them: each file is written to path + ".temp" and moved in place before
 * completed; failed attempts are retried up to the task's auto-retry count, then error.
 */
public class FileDownloader {

    private static final FileDownloader IMPL = new FileDownloader();

    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService pool = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "FileDownloader");
        t.setDaemon(true);
        return t;
    });
    /** url + path of the tasks pending or running. */
    private final Set<String> running = ConcurrentHashMap.newKeySet();

    public static FileDownloader getImpl() {
        return IMPL;
    }

    public BaseDownloadTask create(String url) {
        return new BaseDownloadTask(url);
    }

    void start(BaseDownloadTask task) {
        FileDownloadListener l = task.listener;
        String key = task.getUrl() + '\n' + task.getPath();
        if (!running.add(key)) {
            post(() -> l.warn(task));
            return;
        }
        post(() -> l.pending(task, 0, 0));
        pool.execute(() -> {
            try {
                download(task, l);
            } finally {
                running.remove(key);
            }
        });
    }

    private void download(BaseDownloadTask task, FileDownloadListener l) {
        File target = new File(task.getPath());
        File temp = new File(task.getPath() + ".temp");
        for (int attempt = 0; ; attempt++) {
            // Each attempt starts again from byte zero and overwrites the temp file, so connected
            // always reports isContinue false and no Range header is sent; the real library
            // resumes from a partial temp file instead.
            int soFar = 0;
            try (Response r = client.newCall(new Request.Builder().url(task.getUrl()).build()).execute()) {
                if (!r.isSuccessful()) {
                    throw new IOException("response code " + r.code() + " for " + task.getUrl());
                }
                int total = (int) r.body().contentLength();
                String etag = r.header("ETag");
                post(() -> l.connected(task, etag, false, 0, total));
                File parent = target.getAbsoluteFile().getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                int step = total > 0 ? Math.max(total / 100, 1) : 8192;
                int next = step;
                try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                        soFar += n;
                        if (task.callbackProgress && soFar >= next) {
                            int done = soFar;
                            post(() -> l.progress(task, done, total));
                            next = soFar + step;
                        }
                    }
                }
                Files.move(temp.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                post(() -> {
                    l.blockComplete(task);
                    l.completed(task);
                });
                return;
            } catch (Exception e) {
                temp.delete();
                if (attempt >= task.autoRetryTimes) {
                    post(() -> l.error(task, e));
                    return;
                }
                int times = attempt + 1, done = soFar;
                post(() -> l.retry(task, e, times, done));
            }
        }
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
