// Stand-in for the in-house com.lemon.utils module's NumberUtils: zero-padded numbers.
package com.lemon.utils;

import java.util.Locale;

public final class NumberUtils {

    private NumberUtils() {
    }

    /** The number with leading zeros up to length digits, e.g. (5, 2) gives "05". */
    public static String autoGenericCode(int number, int length) {
        return String.format(Locale.US, "%0" + length + "d", number);
    }
}
