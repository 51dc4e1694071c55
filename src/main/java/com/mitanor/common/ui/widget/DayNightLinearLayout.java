/*
 * LinearLayout whose background is taken from a day and a night resource attribute and fixed once
 * at inflation, with night taking over in night mode.
 */
package com.mitanor.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.mitanor.common.R;
import com.mitanor.common.util.NightModeUtils;

public class DayNightLinearLayout extends LinearLayout {

    private int bg;
    private int nightBg;

    public DayNightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DayNightLinearLayout);
        // -1 is the fallback when an attribute is missing, meaning no background is set from it.
        bg = a.getResourceId(R.styleable.DayNightLinearLayout_nxBg, -1);
        nightBg = a.getResourceId(R.styleable.DayNightLinearLayout_nxNightBg, -1);

        if (bg != -1) {
            setBackgroundResource(bg);
        }
        // Set after the day background so it replaces it.
        if (nightBg != -1) {
            if (NightModeUtils.isNightMode()) {
                setBackgroundResource(nightBg);
            }
        }
        a.recycle();
    }

}
