// Stand-in for the unserved utilcode 1.3.x library (com.blankj): file checks.
package com.blankj.utilcode.utils;

import java.io.File;

public class FileUtils {

    private FileUtils() {
    }

    public static boolean isFile(String filePath) {
        if (filePath == null || filePath.trim().length() == 0) {
            return false;
        }
        File file = new File(filePath);
        return file.exists() && file.isFile();
    }
}
