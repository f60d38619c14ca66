package com.talvolor.usedbooks.util;

import android.os.Environment;

import java.io.File;

public class StorageConfig
{
    /**
     * Computed once when the class loads. The directory is not created here.
     */
    public static final String rootPath = Environment.getExternalStorageDirectory() + File.separator + "usedbooks";

    // Other names of rootPath used by the screens.
    public static final String ROOT_PATH = rootPath;
    public static final String ROOT_DIR = rootPath;
    public static final String currentRoot = rootPath;
}
