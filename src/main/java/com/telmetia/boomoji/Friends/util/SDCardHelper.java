/*
 * Saves a bitmap as a PNG file at a full path and reports success as a boolean instead of
 * throwing.
 */
package com.telmetia.boomoji.Friends.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SDCardHelper {

    private static final String TAG = "SDCardHelper";

    /**
     * Writes the bitmap as a PNG to filePath, making its folder if needed; true when written.
     */
    public static boolean saveBitmapToSDCard(Bitmap bitmap, String filePath, Context context) {
        File file = new File(filePath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            // The result of mkdirs is not checked; if the folder still cannot be made, opening the
            // stream throws and the method returns false.
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect; false here means the
            // encoder could not write the image.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "saveBitmapToSDCard: " + filePath, e);
            return false;
        }
    }
}
