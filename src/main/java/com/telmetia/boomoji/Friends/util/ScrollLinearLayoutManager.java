/*
 * Thin LinearLayoutManager subclass whose only constructor forwards the context, so it keeps every
 * inherited layout behavior.
 */
package com.telmetia.boomoji.Friends.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The LinearLayoutManager the share screens give their row of share targets; the row scrolls
 * sideways when the targets are wider than the screen.
 */
public class ScrollLinearLayoutManager extends LinearLayoutManager {

    public ScrollLinearLayoutManager(Context context) {
        super(context);
    }
}
