package com.zalbevia.student.manager;

import android.content.Context;
import android.content.pm.PackageManager;

import com.zalbevia.student.R;

import java.io.File;
import java.util.Locale;

/**
 * The app's own facts: the keys it is registered under with outside services, its version, and
 * the size of its cache.
 */
public class AppKeyManager {

    /**
     * The app's WeChat app id.
     */
    public static String getAppId(Context context) {
        return context.getString(R.string.wechat_app_id);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The size of the cache directory (ImageLoader's), as "0B", "12.5KB" or "3.2MB".
     */
    public static String getCacheSize() {
        long size = sizeOf(ImageLoader.getInstance().getCacheDir());
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024.0);
        }
        return String.format(Locale.US, "%.1fMB", size / (1024.0 * 1024));
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
