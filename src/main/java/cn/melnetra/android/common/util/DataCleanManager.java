/*
 * Sums and empties the app's internal and external cache directories, walking each tree
 * recursively.
 */
package cn.melnetra.android.common.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存的大小和清除（内部与外部缓存目录）
 */
public class DataCleanManager {

    /** 缓存总大小，如 "0K"、"1.25MB" */
    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir can return null, which getFolderSize counts as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Children are emptied before being deleted, since File.delete fails on a non-empty
            // directory; the two cache directories themselves are kept.
            deleteContents(f);
            f.delete();
        }
    }

    private static String getFormatSize(long size) {
        double kb = size / 1024.0;
        if (kb < 1) {
            // Anything under 1024 bytes, including an empty cache, reports "0K".
            return "0K";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        int i = 0;
        // Example: 1310720 bytes is 1280 KB, which is at least 1024, so it becomes 1.25 and the
        // result is "1.25MB"; TB is the last unit.
        while (kb >= 1024 && i < units.length - 1) {
            kb /= 1024;
            i++;
        }
        return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
    }
}
