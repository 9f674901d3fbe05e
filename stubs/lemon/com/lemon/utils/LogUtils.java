// Stand-in for the in-house com.lemon.utils module's LogUtils: logs its arguments; with two or more, the first is the tag.
package com.lemon.utils;

import android.util.Log;

public final class LogUtils {

    private static final String DEFAULT_TAG = "LogUtils";

    private LogUtils() {
    }

    public static void i(Object... contents) {
        Log.i(tag(contents), message(contents));
    }

    public static void e(Object... contents) {
        Log.e(tag(contents), message(contents));
    }

    private static String tag(Object[] contents) {
        return contents != null && contents.length > 1 ? String.valueOf(contents[0]) : DEFAULT_TAG;
    }

    private static String message(Object[] contents) {
        if (contents == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = contents.length > 1 ? 1 : 0; i < contents.length; i++) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(contents[i]);
        }
        return sb.toString();
    }
}
