/*
 * Inflates the layout a screen names during onCreate, after BaseActivityLogin has set up
 * swipe-back, so a subclass can look up its views as soon as super.onCreate returns.
 */
package com.telmetia.boomoji.activity;

import android.os.Bundle;
import android.view.WindowManager;

/**
 * Base of the screens that name their layout: onCreate sets it as the content view, so a subclass
 * can find its views right after super.onCreate.
 */
public abstract class BaseActivity extends BaseActivityLogin {

    /**
     * Must name a valid layout resource, since it is read on every onCreate, including recreation
     * after rotation.
     */
    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    /**
     * Full screen: the status bar is hidden.
     */
    public void hideStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
