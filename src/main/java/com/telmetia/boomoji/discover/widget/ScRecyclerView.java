/*
 * Builds a RecyclerView with nested scrolling turned off; every constructor ends in the
 * three-argument one.
 */
package com.telmetia.boomoji.discover.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView for the discover lists, which sit inside a scrolling parent: it leaves nested
 * scrolling to that parent.
 */
public class ScRecyclerView extends RecyclerView {

    public ScRecyclerView(Context context) {
        this(context, null);
    }

    public ScRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Set in the constructor so it holds from creation; with it off, the list does not
        // dispatch nested scroll events to its parent.
        setNestedScrollingEnabled(false);
    }
}
