/*
 * SwitchCompat that can be locked. While mCheckable is false, toggle does nothing and isEnabled
 * reports false, so taps cannot flip the switch.
 */
package com.telmetia.boomoji.FaceCame.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

public class FaceCamSwitch extends SwitchCompat {

    private boolean mCheckable = true;

    @SuppressWarnings("unused")
    public FaceCamSwitch(Context context) {
        super(context);
    }

    @SuppressWarnings("unused")
    public FaceCamSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unused")
    public FaceCamSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void toggle() {
        if (mCheckable)
            super.toggle();
    }

    /**
     * Locking also forces the switch to unchecked. Unlocking leaves the checked state as it is.
     */
    public void setCheckable(boolean checkable) {
        this.mCheckable = checkable;
        if (!checkable) {
            setChecked(false);
        }
    }

    /**
     * The switch counts as enabled only when it is both checkable and enabled by the framework.
     */
    @Override
    public boolean isEnabled() {
        return mCheckable && super.isEnabled();
    }
}
