package com.zalbevia.student.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.zalbevia.network.ApiClient;
import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shows pictures in image views. Pictures from the server and the portrait being set are kept in
 * the app's cache directory.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();
    /** Longest side of a portrait sent to the server. */
    private static final int UPLOAD_SIZE = 400;

    private File cacheDir;

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        cacheDir = context.getApplicationContext().getCacheDir();
    }

    public File getCacheDir() {
        return cacheDir;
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
            public void onFailure(BaseException exception, Throwable cause) {
                part.delete();
            }
        });
    }

    /**
     * Where the camera or the gallery pick leaves the new portrait.
     */
    public String getPortraitPath() {
        return new File(cacheDir, "portrait.jpg").getPath();
    }

    /**
     * The portrait as prepared for upload by prepareImage.
     */
    public String getUploadPath() {
        return new File(cacheDir, "portrait_upload.jpg").getPath();
    }

    /**
     * Scales the picture at path down to UPLOAD_SIZE and writes it as JPEG to the upload path.
     */
    public void prepareImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > UPLOAD_SIZE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return;
        }
        try (OutputStream out = new FileOutputStream(getUploadPath())) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            bitmap.recycle();
        }
    }
}
