package com.zalbevia.student.manager;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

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
}
