// Stand-in for the in-house com.lemon.utils module's FileUtil: a new, empty photo file in the app's pictures folder.
package com.lemon.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class FileUtil {

    private FileUtil() {
    }

    /** A new .jpg file in folderName under the app's pictures folder, or null when it cannot be made. */
    public static File createCameraFile(String folderName) {
        Context app = Utils.getApp();
        File root = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (root == null) {
            root = app.getFilesDir();
        }
        File dir = new File(root, folderName);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
        File file = new File(dir, name);
        try {
            return file.createNewFile() ? file : null;
        } catch (IOException e) {
            return null;
        }
    }
}
