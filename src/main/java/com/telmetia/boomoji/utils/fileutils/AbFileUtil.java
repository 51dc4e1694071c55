/*
 * Deletes a single file or a whole folder tree by path and reports whether the named target was
 * removed.
 */
package com.telmetia.boomoji.utils.fileutils;

import java.io.File;

/**
 * 文件工具类
 */
public class AbFileUtil {

    /**
     * Deletes one file; true when it is gone.
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // Folders and missing paths fail isFile, so they give false without any delete attempt.
        return file.isFile() && file.delete();
    }

    /**
     * Deletes a folder with everything in it; true when it is gone.
     */
    public static boolean deleteDirectory(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.isDirectory()) {
            return false;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDirectory(file.getAbsolutePath());
                } else {
                    file.delete();
                }
            }
        }
        // A folder still holding a child that could not be removed cannot itself be deleted, so
        // the method then returns false.
        return dir.delete();
    }
}
