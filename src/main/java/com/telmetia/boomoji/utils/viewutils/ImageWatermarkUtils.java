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

    /**
     * The watermark on its own, ready to be laid into a top right corner: a copy of watermark with
     * paddingRight transparent pixels added on its right and paddingTop on its top, so drawing it
     * flush with a frame's top right corner leaves those gaps.
     */
    public static Bitmap createWaterMaskRightTop(Context context, Bitmap watermark, int paddingRight, int paddingTop) {
        Bitmap result = Bitmap.createBitmap(watermark.getWidth() + paddingRight, watermark.getHeight() + paddingTop,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(watermark, 0, paddingTop, null);
        return result;
    }
}
