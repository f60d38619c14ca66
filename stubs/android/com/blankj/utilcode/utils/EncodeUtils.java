// Stand-in for the unserved utilcode 1.3.x library (com.blankj): Base64 encoding.
package com.blankj.utilcode.utils;

import android.util.Base64;

public class EncodeUtils {

    private EncodeUtils() {
    }

    public static byte[] base64Encode(String input) {
        return Base64.encode(input.getBytes(), Base64.NO_WRAP);
    }
}
