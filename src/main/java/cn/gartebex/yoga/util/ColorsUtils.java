/*
 * Treats a string as a color when, after trimming, it starts with # and has exactly 7 or 9
 * characters, like #FF0000 or #80FF0000.
 */
package cn.gartebex.yoga.util;

import android.text.TextUtils;

public class ColorsUtils {
    /**
     * 判断传递过来的字符串是不是颜色值
     */
    public static boolean isColor(String colorString) {
        String trim = colorString.trim();
        if (null != trim && !TextUtils.isEmpty(trim)) {
            if (trim.length() == 7 || trim.length() == 9) {
                return trim.startsWith("#");
            }
        }
        return false;
    }
}
