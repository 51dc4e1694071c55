package com.telmetia.boomoji.utils.okgoutils;

import android.content.Context;

import com.telmetia.boomoji.app.BoomojiFileManager;
import com.telmetia.boomoji.utils.generalutils.LogUtil;

import java.io.File;

/**
 * Clears the recorded mp4 files the app keeps in its video folder.
 */
public class BooMojiUploadUtils {
    private final Context mContext;

    public BooMojiUploadUtils(Context context) {
        mContext = context;
    }

    /**
     * Deletes the .mp4 files directly in BoomojiFileManager's video folder; other files stay.
     */
    public void deleteOldMp4() {
        File dir = new File(BoomojiFileManager.newInstance(mContext).getstickerVideoPath());
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && file.getName().endsWith(".mp4")) {
                LogUtil.d("BooMojiUploadUtils", "delete old mp4: " + file.getName() + " " + file.delete());
            }
        }
    }
}
