package com.garrario.module_base.util;

import android.content.Context;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;

import java.io.File;

/**
 * The app's cache: its internal and external cache folders.
 */
public class CleanDataUtils {

    /**
     * The size of both cache folders, e.g. "0B" or "1.50MB".
     */
    public static String getTotalCacheSize(Context context) {
        long size = 0;
        for (File dir : cacheDirs(context)) {
            size += FileUtils.getLength(dir);
        }
        return ConvertUtils.byte2FitMemorySize(size, 2);
    }

    /**
     * Deletes what the cache folders hold; the folders stay.
     */
    public static void clearAllCache(Context context) {
        for (File dir : cacheDirs(context)) {
            FileUtils.deleteAllInDir(dir);
        }
    }

    private static File[] cacheDirs(Context context) {
        File external = context.getExternalCacheDir();
        return external == null ? new File[]{context.getCacheDir()} : new File[]{context.getCacheDir(), external};
    }
}
