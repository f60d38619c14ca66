// Stand-in for the unserved utilcode 1.3.x library (com.blankj): dp to px conversion.
package com.blankj.utilcode.utils;

public class ConvertUtils {

    private ConvertUtils() {
    }

    public static int dp2px(float dpValue) {
        return SizeUtils.dp2px(dpValue);
    }
}
