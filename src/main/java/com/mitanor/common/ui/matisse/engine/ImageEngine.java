package com.mitanor.common.ui.matisse.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Loads the picker's thumbnails.
 */
public interface ImageEngine {

    /**
     * Shows the picture at uri in imageView, decoded at resize x resize pixels.
     */
    void loadThumbnail(Context context, int resize, ImageView imageView, Uri uri);
}
