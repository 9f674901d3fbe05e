/*
 * Decides emptiness by type: null is always empty, arrays, collections and maps go by size,
 * strings are trimmed first, files go by existence, and any other non-null object counts as
 * non-empty. isEmpty and isNotNull just invert isNotEmpty and isNull.
 */
package cn.gartebex.yoga.util;

import java.io.File;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * 判空工具类
 */
public class EmptyUtils {
    /**
     * 判空对象是否为String或者集合数组 等
     */
    public static boolean isNotEmpty(Object object) {
        if (isNull(object)) {
            return false;
        }

        if (object.getClass().isArray()) {
            return Array.getLength(object) > 0;
        }
        if (object instanceof Collection) {
            return ((Collection<?>) object).size() > 0;
        }

        if (object instanceof Map) {
            return ((Map<?, ?>) object).size() > 0;
        }
        if (object instanceof String) {
            // Whitespace-only strings such as "   " count as empty.
            return object.toString().trim().length() > 0;
        }

        if (object instanceof File) {
            // A File counts as non-empty when it exists on disk, whatever its length.
            return ((File) object).exists();
        }

        return true;
    }

    /**
     * 判断object对象是否为空  包含空白字符串
     */
    public static boolean isEmpty(Object object) {
        return !isNotEmpty(object);
    }

    /**
     * 判断object对象是否为空  不包含字符串""
     */
    public static boolean isNull(Object object) {
        return object == null;
    }

    /**
     * 判空
     */
    public static boolean isNotNull(Object object) {
        return !isNull(object);
    }
}
