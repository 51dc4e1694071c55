/*
 * Asks the system input service to close the keyboard for the given view's window; when no service
 * is found, nothing happens.
 */
package com.telmetia.boomoji.user.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘管理
 */
public class KeyboardManagement {

    /**
     * Hides the soft keyboard that the view is using.
     */
    public static void closeKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0: the keyboard is hidden however it was opened, including when it was shown
            // on purpose.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
