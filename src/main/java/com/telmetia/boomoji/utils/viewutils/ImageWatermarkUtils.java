package com.telmetia.boomoji.utils.viewutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Draws a watermark onto a copy of a picture.
 */
public class ImageWatermarkUtils {

    /**
     * A copy of src with watermark drawn in its top right corner, paddingRight and paddingTop
     * pixels in from the edges.
     */
    public static Bitmap createWaterMaskRightTop(Context context, Bitmap src, Bitmap watermark, int paddingRight, int paddingTop) {
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(watermark, result.getWidth() - watermark.getWidth() - paddingRight, paddingTop, null);
        return result;
    }
}
