/*
 * A plain RecyclerView subclass with only the three standard View constructors, which lets layouts
 * inflate it and lets the lens bar binding look it up by this exact type.
 */
package com.telmetia.boomoji.discover.arcamera.arlens.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The lens bar's filter strip.
 */
public class MyRecyclerView extends RecyclerView {
    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
