/*
 * Null-safe emptiness test: null and "" are empty, whitespace is not.
 */
package com.misaza.market.utils;

public class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
