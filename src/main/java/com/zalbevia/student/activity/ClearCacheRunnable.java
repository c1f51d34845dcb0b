/*
 * Removes each entry inside the image loader's cache directory depth first, keeping the directory
 * itself. Once every delete has been tried, it refreshes the about screen through the given
 * handler.
 */
package com.zalbevia.student.activity;

import android.os.Handler;

import com.zalbevia.student.manager.ImageLoader;

import java.io.File;

/**
 * Empties the cache directory off the UI thread, then shows the new size on it.
 */
class ClearCacheRunnable implements Runnable {
    final AboutActivity activity;
    final Handler handler;

    ClearCacheRunnable(AboutActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        File[] children = ImageLoader.getInstance().getCacheDir().listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // This is posted through the handler because the runnable runs off the UI thread, and the
        // toast shows even if some deletes failed.
        handler.post(new Runnable() {
            @Override
            public void run() {
                activity.initItems();
                activity.showToast("缓存已清除");
            }
        });
    }

    /**
     * A directory's children go first because a non-empty directory can't be deleted. A plain file
     * gets null from listFiles and is deleted directly.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
