/*
 * Adds no behaviour of its own: it passes the context and column count straight to
 * GridLayoutManager, which lays the items out in vertical rows.
 */
package com.telmetia.boomoji.discover.photobooth.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * The booth grid's layout: spanCount equal columns.
 */
public class PhotoBoothGridLayoutManager extends GridLayoutManager {

    public PhotoBoothGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
