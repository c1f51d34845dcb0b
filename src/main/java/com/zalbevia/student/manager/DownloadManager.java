package com.zalbevia.student.manager;

import android.content.Context;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The downloads running for books, by book id, so that lists can mark a book being downloaded.
 */
public class DownloadManager {
    private static DownloadManager instance;

    private final Context context;
    private final Map<Long, File> tasks = new ConcurrentHashMap<>();

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    /**
     * The file being downloaded for the book, or null when none is.
     */
    public File getTask(Long id) {
        return tasks.get(id);
    }
}
