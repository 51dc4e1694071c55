/*
 * Gives fragment-stacking screens the same left-edge swipe-back as BaseActivityLogin. A
 * SwipeBackActivityHelper is built in onCreate and completed in onPostCreate, and the three swipe
 * methods delegate to its layout, so they may be called only after onCreate.
 */
package com.telmetia.boomoji.activity;

import android.os.Bundle;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;
import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the screens that stack fragments (camera, share, subscription): like BaseActivityLogin,
 * a swipe from the left edge closes the screen unless the screen turns it off.
 */
public class BaseSupportActivity extends SupportActivity implements SwipeBackActivityBase {

    /**
     * Null until onCreate; it owns the SwipeBackLayout that the methods below return and change.
     */
    private SwipeBackActivityHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate();
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        // False stops the gesture on this screen; the edge set in onCreate stays in place for when
        // it is turned back on.
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        getSwipeBackLayout().scrollToFinishActivity();
    }
}
