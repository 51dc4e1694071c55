/*
 * Rounds a bitmap's corners for Glide. The dp radius is turned into pixels once, at construction,
 * and that pixel radius feeds both the rounding and the disk cache key.
 */
package com.telmetia.boomoji.home.homeunity.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds an image's corners by a radius given in dp.
 */
public class GlideRoundTransform extends BitmapTransformation {
    private final int mRadius;

    public GlideRoundTransform(Context context, int radiusDp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: density 1.5 and 5 dp give
        // 7.5 + 0.5 = 8 px.
        mRadius = (int) (context.getResources().getDisplayMetrics().density * radiusDp + 0.5f);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, mRadius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The pixel radius is part of the key, so images rounded with different radii are cached
        // separately.
        messageDigest.update(("GlideRoundTransform" + mRadius).getBytes(Charset.forName("UTF-8")));
    }
}
