/*
 * Measures and empties the internal and external cache directories. getTotalCacheSize walks both
 * trees recursively, sums the bytes and formats the total. clearAllCache deletes their contents
 * depth-first.
 */
package com.seltetix.jisuqd.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and clearing of the app's internal and external cache directories.
 */
public class CacheUtils {

    public static String getTotalCacheSize(Context context) {
        // Either directory may be null or missing, and getSize counts that case as 0.
        return formatSize(getSize(context.getCacheDir()) + getSize(context.getExternalCacheDir()));
    }

    /** Deletes what the cache directories hold; the directories themselves stay. */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error or for a non-directory, so the check lets the
        // walk go on with a partial sum.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        // A null directory, such as an unavailable external cache, is skipped instead of
        // dereferenced.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Children are emptied first because File.delete does not remove a non-empty
                // directory.
                deleteContents(child);
            }
            // The result of delete is not checked, and the loop moves on to the next child.
            child.delete();
        }
    }

    /** 0 → "0.0KB", 1258291 → "1.2MB". */
    private static String formatSize(long bytes) {
        String[] units = {"KB", "MB", "GB", "TB"};
        // Sizes start in KB, so anything under 1024 bytes shows as a fraction, e.g. 512 becomes
        // 0.5KB.
        double size = bytes / 1024.0;
        int unit = 0;
        // The loop stops at TB, so larger sizes stay in TB instead of running past the units
        // array.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // HALF_UP rounds to one decimal place, and toPlainString keeps exponent notation out of
        // the text.
        return new BigDecimal(size).setScale(1, RoundingMode.HALF_UP).toPlainString() + units[unit];
    }
}
