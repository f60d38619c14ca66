// Stand-in for the unserved utilcode 1.3.x library (com.blankj): string checks.
package com.blankj.utilcode.utils;

public class StringUtils {

    private StringUtils() {
    }

    /** True for null or length 0 (whitespace is not empty). */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
