/*
 * Validates mainland mobile numbers against one precompiled pattern.
 */
package cn.gartebex.yoga.util;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegexUtils {
    /**
     * 大陆手机号: 11 digits, starting 13 to 19.
     */
    private static final Pattern MOBILE_PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean validateMobilePhone(String phone) {
        // Null is rejected, and surrounding whitespace is trimmed before the whole-string match.
        return phone != null && MOBILE_PHONE.matcher(phone.trim()).matches();
    }
}
