/*
 * Reports and clears the image loader's disk cache through one shared, stateless instance. The
 * size is the sum of file lengths under Glide's default cache folder in the app cache directory,
 * formatted for display.
 */
package com.belrono.mall.utils;

import android.content.Context;
import android.text.format.Formatter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

/**
 * Size and clearing of Glide's disk cache.
 */
public class GlideCacheUtil {
    private static final GlideCacheUtil instance = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return instance;
    }

    public String getCacheSize(Context context) {
        return Formatter.formatFileSize(context, getFolderSize(new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR)));
    }

    //Glide 只允许在后台线程清磁盘缓存
    public void clearImageDiskCache(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    /**
     * Works recursively. listFiles returns null for a plain file, so that file's length is used.
     * An empty folder adds 0, and a missing path gives File.length's 0.
     */
    private long getFolderSize(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File f : files) {
            size += getFolderSize(f);
        }
        return size;
    }
}
