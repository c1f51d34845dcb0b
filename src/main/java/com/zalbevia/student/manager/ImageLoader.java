package com.zalbevia.student.manager;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.zalbevia.network.ApiClient;
import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.R;

import java.io.File;

/**
 * Shows pictures in image views.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadFile(String path, ImageView imageView) {
        imageView.setImageBitmap(BitmapFactory.decodeFile(path));
    }

    /**
     * Shows the picture at url (absolute, or relative to the server), downloading it into the
     * cache the first time. A view bound to another url meanwhile keeps that one.
     */
    public void displayImage(final String url, final ImageView imageView) {
        imageView.setTag(R.id.image_loader_url, url);
        final File file = new File(imageView.getContext().getCacheDir(), "images/" + url.hashCode());
        if (file.exists()) {
            loadFile(file.getPath(), imageView);
            return;
        }
        // Each download has its own file, renamed when complete, so views sharing a url never
        // read a half-written picture.
        final File part = new File(file.getPath() + "." + System.nanoTime());
        new ApiClient(imageView.getContext()).download(url, part, new ResponseCallback<File>() {
            @Override
            public void onSuccess(File result) {
                result.renameTo(file);
                if (url.equals(imageView.getTag(R.id.image_loader_url))) {
                    loadFile(file.getPath(), imageView);
                }
            }

            @Override
            public void onFailure(BaseException exception, Throwable response) {
                part.delete();
            }
        });
    }

    public void displayLandscapeCover(String url, ImageView imageView) {
        displayImage(url, imageView);
    }

    public void displayPortraitCover(String url, ImageView imageView) {
        displayImage(url, imageView);
    }
}
