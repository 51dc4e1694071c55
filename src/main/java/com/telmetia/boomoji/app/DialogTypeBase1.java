/*
 * Passes every argument straight to DialogType1_wop's constructor and adds no behaviour of its
 * own, so its layout, buttons and listener calls are exactly the parent's.
 */
package com.telmetia.boomoji.app;

import android.content.Context;

import com.telmetia.boomoji.widget.dialogwiget.DialogType1_wop;

/**
 * The account screens' name for DialogType1_wop: the same message dialog with one or two buttons.
 */
public class DialogTypeBase1 extends DialogType1_wop {

    public DialogTypeBase1(Context context, boolean cancelable, int imageRes, String title, String content,
                           String note, String button1Text, DialogType button1Type, String button2Text,
                           DialogType button2Type, boolean showClose, OnDialogBackListener listener) {
        super(context, cancelable, imageRes, title, content, note, button1Text, button1Type, button2Text,
                button2Type, showClose, listener);
    }
}
