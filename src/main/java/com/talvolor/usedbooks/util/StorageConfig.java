/*
 * Holds the app's folder path under external storage, computed once at class load.
 */
package com.talvolor.usedbooks.util;

import android.os.Environment;

import java.io.File;

public class StorageConfig
{
    public static final String rootPath = Environment.getExternalStorageDirectory() + File.separator + "usedbooks";
}
