// Stand-in for the unserved utilcode 1.3.x library (com.blankj): error-level log tagged with the caller.
package com.blankj.utilcode.utils;

import android.util.Log;

public class LogUtils {

    private LogUtils() {
    }

    public static void e(Object msg) {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        String className = caller.getClassName();
        String tag = className.substring(className.lastIndexOf('.') + 1)
                + "[" + caller.getMethodName() + ", " + caller.getLineNumber() + "]";
        Log.e(tag, String.valueOf(msg));
    }
}
