/*
 * Sets a NestedScrollView background from two XML attributes when it is constructed, with the
 * night one winning over the day one only if night mode is on at that moment.
 */
package com.mitanor.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

import com.mitanor.common.R;
import com.mitanor.common.util.NightModeUtils;

public class DayNightScrollView extends NestedScrollView {
    private int bg;

    private int nightBg;

    public DayNightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DayNightScrollView);
        bg = array.getResourceId(R.styleable.DayNightScrollView_nxBg, -1);
        nightBg = array.getResourceId(R.styleable.DayNightScrollView_nxNightBg, -1);
        if (bg != -1) {
            setBackgroundResource(bg);
        }
        if (nightBg != -1 && NightModeUtils.isNightMode()) {
            setBackgroundResource(nightBg);
        }
        // Recycled last, after both ids are read; the TypedArray must not be used after this call.
        array.recycle();
    }
}
