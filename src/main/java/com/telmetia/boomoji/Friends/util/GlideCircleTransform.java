/*
 * Crops Glide-loaded pictures to a centered circle and can draw a border ring. Glide calls
 * transform on a background thread with a pooled output bitmap. equals, hashCode and
 * updateDiskCacheKey all derive from the same two border fields, so Glide's memory and disk caches
 * treat two instances with equal borders as the same transformation. A new field must be added to
 * all three, or cached circles of one style would be served for another.
 */
package com.telmetia.boomoji.Friends.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation that crops a picture to a circle, with an optional ring of borderWidth
 * pixels in borderColor around it.
 */
public class GlideCircleTransform extends BitmapTransformation {

    /**
     * Part of the hash and the disk cache key; changing this text invalidates every circle already
     * cached on disk.
     */
    private static final String ID = "com.telmetia.boomoji.Friends.util.GlideCircleTransform";

    private final int mBorderWidth;
    private final int mBorderColor;

    public GlideCircleTransform(Context context) {
        this(context, 0, 0);
    }

    public GlideCircleTransform(Context context, int borderWidth, int borderColor) {
        mBorderWidth = borderWidth;
        mBorderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Takes the central square, e.g. 200x300 gives size 200, x 0 and y 50, so 50 rows are cut
        // from the top and the bottom.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
        // The output is always square with the short side as its edge; outWidth and outHeight are
        // not used for sizing.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP only matters at the edges; the circle never reaches outside the square bitmap.
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        if (mBorderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(mBorderWidth);
            border.setColor(mBorderColor);
            // A stroke is centered on its path, so shrinking the radius by half the width keeps
            // the ring inside the bitmap, e.g. size 200 and width 4 give radius 98 and a ring from
            // 96 to 100.
            canvas.drawCircle(r, r, r - mBorderWidth / 2f, border);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleTransform
                && ((GlideCircleTransform) o).mBorderWidth == mBorderWidth
                && ((GlideCircleTransform) o).mBorderColor == mBorderColor;
    }

    @Override
    public int hashCode() {
        return (ID + mBorderWidth + "_" + mBorderColor).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + mBorderWidth + "_" + mBorderColor).getBytes(StandardCharsets.UTF_8));
    }
}
