// Stand-in for the in-house com.lemon.utils module's SizeUtils: dp to pixels with the display density.
package com.lemon.utils;

import android.content.res.Resources;

public final class SizeUtils {

    private SizeUtils() {
    }

    public static int dp2px(float dpValue) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
