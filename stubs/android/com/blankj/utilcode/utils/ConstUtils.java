// Stand-in for the unserved utilcode 1.3.x library (com.blankj): time units used by TimeUtils.
package com.blankj.utilcode.utils;

public class ConstUtils {

    private ConstUtils() {
    }

    public enum TimeUnit {
        MSEC, SEC, MIN, HOUR, DAY
    }
}
