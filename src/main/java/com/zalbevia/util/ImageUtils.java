package com.zalbevia.util;

import android.graphics.BitmapFactory;
import android.graphics.Point;

public class ImageUtils {

    /**
     * Width and height in pixels of the picture at path, read without decoding it.
     */
    public static Point getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Point(options.outWidth, options.outHeight);
    }
}
