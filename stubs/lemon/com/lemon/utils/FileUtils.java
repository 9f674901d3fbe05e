// Stand-in for the in-house com.lemon.utils module's FileUtils: deletes a file.
package com.lemon.utils;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    /** True when the path was a file and is gone. */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
