/*
 * Thin java.io.File helpers that create a directory tree, delete a path and read a size in bytes.
 */
package com.ralrelio.btwo.utils;

import java.io.File;

public class CX_FileTool {

    public static boolean createDir(String path) {
        File dir = new File(path);
        return dir.exists() || dir.mkdirs();
    }

    public static boolean delete(String path) {
        return new File(path).delete();
    }

    public static long getFileSize(String path) {
        return new File(path).length();
    }
}
