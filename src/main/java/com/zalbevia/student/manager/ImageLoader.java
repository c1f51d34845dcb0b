package com.zalbevia.student.manager;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.zalbevia.network.ApiClient;
import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;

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
     * Shows the picture at url (absolute, or relative to the server), fetched once into the cache.
     * A view that asks for another picture meanwhile keeps that one.
     */
    public void displayImage(final String url, final ImageView imageView) {
        imageView.setTag(url);
        final File file = new File(new File(imageView.getContext().getCacheDir(), "images"), url.replaceAll("[^A-Za-z0-9._-]", "_"));
        if (file.exists()) {
            loadFile(file.getPath(), imageView);
            return;
        }
        new ApiClient(imageView.getContext()).download(url, file, new ResponseCallback<File>() {
            @Override
            public void onSuccess(File result) {
                if (url.equals(imageView.getTag())) {
                    loadFile(result.getPath(), imageView);
                }
            }

            @Override
            public void onFailure(BaseException exception, Throwable response) {
                // No part of a failed download is kept; the view keeps the picture it shows.
                file.delete();
            }
        });
    }
}
