/*
 * An EditText that swallows presses of the hardware space key before the default key handling sees
 * them.
 */
package com.telmetia.boomoji.widget.generalview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * An EditText whose space key types nothing (an email has no spaces).
 */
public class SpaceEditText extends EditText {

    public SpaceEditText(Context context) {
        super(context);
    }

    public SpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the event as handled, so no space is inserted. This only covers key
        // events: text committed by an input method or pasted does not pass through onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_SPACE) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
