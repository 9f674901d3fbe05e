package cn.gartebex.yoga.util;

import android.content.Context;

import java.io.File;

/**
 * 缓存清理: empties the app's internal and external cache directories (Glide's disk cache lives
 * in the internal one).
 */
public class CacheUtil {

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * Deletes everything under dir, leaving dir itself in place.
     */
    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
