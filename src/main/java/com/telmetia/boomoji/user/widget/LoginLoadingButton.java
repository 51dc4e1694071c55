/*
 * A LoadingButton subclass that adds nothing and only passes its constructors through.
 */
package com.telmetia.boomoji.user.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.telmetia.boomoji.widget.dialogwiget.LoadingButton;

/**
 * The sign-in and phone screens' button: a LoadingButton.
 */
public class LoginLoadingButton extends LoadingButton {

    public LoginLoadingButton(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this constructor, passing the XML attributes.
     */
    public LoginLoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
