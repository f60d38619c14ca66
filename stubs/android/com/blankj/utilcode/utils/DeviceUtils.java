// Stand-in for the unserved utilcode 1.3.x library (com.blankj): device model.
package com.blankj.utilcode.utils;

import android.os.Build;

public class DeviceUtils {

    private DeviceUtils() {
    }

    /** Build.MODEL without whitespace ("" when unknown). */
    public static String getModel() {
        String model = Build.MODEL;
        return model == null ? "" : model.trim().replaceAll("\\s*", "");
    }
}
