/*
 * ConstraintLayout whose background is chosen once, at inflation, from a day attribute and a night
 * attribute, the night one winning when night mode is on.
 */
package com.mitanor.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

import com.mitanor.common.R;
import com.mitanor.common.util.NightModeUtils;

public class DayNightConstraintLayout extends ConstraintLayout {
    private int bg;
    private int nightBg;
    public DayNightConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DayNightConstraintLayout);
        // A resource id of -1 means the attribute was not set, so that background is skipped.
        bg = a.getResourceId(R.styleable.DayNightConstraintLayout_nxBg, -1);
        nightBg = a.getResourceId(R.styleable.DayNightConstraintLayout_nxNightBg, -1);

        if (bg != -1) {
            setBackgroundResource(bg);
        }
        // Applied second so it overrides the day background.
        if (nightBg != -1) {
            if (NightModeUtils.isNightMode()) {
                setBackgroundResource(nightBg);
            }
        }
        a.recycle();
    }
}
