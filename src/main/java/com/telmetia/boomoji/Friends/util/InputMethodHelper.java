/*
 * Wraps the system input method service so a view can ask for the soft keyboard.
 */
package com.telmetia.boomoji.Friends.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows the soft keyboard for a view.
 */
public class InputMethodHelper {

    private final InputMethodManager mInputMethodManager;

    public InputMethodHelper(Context context) {
        mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void showInputMethod(View view) {
        // SHOW_IMPLICIT is only a request; the system can ignore it, for example when the view
        // does not hold input focus.
        mInputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
