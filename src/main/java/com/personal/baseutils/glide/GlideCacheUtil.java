package com.personal.baseutils.glide;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and clearing of Glide's picture cache.
 */
public class GlideCacheUtil {
    private static GlideCacheUtil instance;

    public static synchronized GlideCacheUtil getInstance() {
        if (instance == null) {
            instance = new GlideCacheUtil();
        }
        return instance;
    }

    /**
     * The size of Glide's disk cache as text, e.g. "0.0B", "12.5KB", "3.2MB".
     */
    public String getCacheSize(Context context) {
        return formatSize(folderSize(Glide.getPhotoCacheDir(context)));
    }

    /**
     * Empties the memory cache and the disk cache. The disk cache is emptied off the main thread,
     * as Glide requires.
     */
    public void clearImageAllCache(Context context) {
        final Glide glide = Glide.get(context.getApplicationContext());
        if (Looper.myLooper() == Looper.getMainLooper()) {
            glide.clearMemory();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    glide.clearDiskCache();
                }
            }).start();
        } else {
            glide.clearDiskCache();
        }
    }

    private long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private String formatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new BigDecimal(value).setScale(1, RoundingMode.HALF_UP).toPlainString() + units[unit];
    }
}
