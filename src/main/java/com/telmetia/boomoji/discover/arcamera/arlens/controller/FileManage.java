/*
 * Keeps one shared instance holding a Context and hands out the path of a "newlens" directory
 * under the app's external files directory, creating that directory when it is missing;
 * getSourceBasePath returns the same path with a trailing slash.
 */
package com.telmetia.boomoji.discover.arcamera.arlens.controller;

import android.content.Context;

import java.io.File;

public class FileManage {

    private static FileManage mFileManage = null;

    private Context mContext = null;

    private String StrPath = "";

    private FileManage(Context Context) {
        mContext = Context;
    }

    public static FileManage getInstance(Context Context) {
        // Only the Context from the first call is kept, and any Context passed later is ignored.
        if (mFileManage == null) {
            mFileManage = new FileManage(Context);
        }

        return mFileManage;
    }

    public String getSourceBasePath() {

        StrPath = getDataFolderPath(mContext) + "/";

        return StrPath;
    }

    public String getDataFolderPath(final Context context) {

        String newFilePath = context.getExternalFilesDir(null).getPath() + "/newlens";
        File file = new File(newFilePath);
        if (!file.exists()) {
            file.mkdir();
        }
        return newFilePath;

    }
}
