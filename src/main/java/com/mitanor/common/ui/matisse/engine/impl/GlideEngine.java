/*
 * Loads thumbnails with Glide: each call starts one request, tied to the given context, that
 * decodes the uri as a bitmap and puts it straight into the view.
 */
package com.mitanor.common.ui.matisse.engine.impl;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mitanor.common.ui.matisse.engine.ImageEngine;

/**
 * ImageEngine on Glide.
 */
public class GlideEngine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, ImageView imageView, Uri uri) {
        // override(resize, resize) with centerCrop fills a square, so resize 180 gives a 180 x 180
        // crop taken from the middle of the picture.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions().override(resize, resize).centerCrop())
                .into(imageView);
    }
}
