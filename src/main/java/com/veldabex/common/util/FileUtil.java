/*
 * Gives the external storage root path and tests whether a path exists as a file or as a
 * directory.
 */
package com.veldabex.common.util;

import android.os.Environment;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 外部存储根目录，末尾不带 "/"
     */
    public static String SDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * isDirectory 为 false 时判断文件是否存在，为 true 时判断目录
     */
    public static boolean isExistFile(String path, boolean isDirectory) {
        File file = new File(path);
        // A path that exists but is the other kind returns false, for example a directory checked
        // with isDirectory false.
        return isDirectory ? file.isDirectory() : file.isFile();
    }
}
