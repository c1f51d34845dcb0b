package com.zalbevia.util;

import android.graphics.BitmapFactory;
import android.graphics.Point;

public class ImageUtils {

    /**
     * Width and height of the picture at path, without loading it; 0 x 0 when it cannot be read.
     */
    public static Point getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Point(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }
}
