/*
 * Picks a RelativeLayout background from XML attributes once, at construction: the day resource
 * goes on first, and in night mode the night resource replaces it.
 */
package com.mitanor.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.mitanor.common.R;
import com.mitanor.common.util.NightModeUtils;

public class DayNightRelativeLayout extends RelativeLayout {
    private int bg;
    private int nightBg;

    public DayNightRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DayNightRelativeLayout);
        // -1 is the default for an absent attribute, so each check below skips a background left
        // unset.
        bg = array.getResourceId(R.styleable.DayNightRelativeLayout_nxBg, -1);
        nightBg = array.getResourceId(R.styleable.DayNightRelativeLayout_nxNightBg, -1);
        if (bg != -1) {
            setBackgroundResource(bg);
        }
        if (nightBg != -1 && NightModeUtils.isNightMode()) {
            setBackgroundResource(nightBg);
        }
        array.recycle();
    }
}
