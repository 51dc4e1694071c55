package com.telmetia.boomoji.widget.dialogwiget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A button (its label is the child view of the layout) that shows a spinner instead of the label
 * while a request runs (setRefresh).
 */
public class LoadingButton extends FrameLayout {

    private final ProgressBar mProgressBar;
    private boolean mRefresh;

    public LoadingButton(Context context) {
        this(context, null);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context);
        mProgressBar.setVisibility(View.GONE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        addView(mProgressBar, params);
    }

    public void setRefresh(boolean refresh) {
        mRefresh = refresh;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mProgressBar) {
                child.setVisibility(refresh ? View.VISIBLE : View.GONE);
            } else {
                child.setVisibility(refresh ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }

    public boolean getRefresh() {
        return mRefresh;
    }

    /** Whether a tap reaches the click listener. */
    public void setOnClick(boolean onClick) {
        setClickable(onClick);
    }

    public void setLoadingBackground(Drawable drawable) {
        setBackground(drawable);
    }
}
