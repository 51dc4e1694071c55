/*
 * The constructor builds a dialog the user can't dismiss. show(String) and show(boolean) set the
 * message row or cancelability, then call Dialog.show. Their settings persist, so they carry into
 * later shows.
 */
package com.telmetia.boomoji.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telmetia.boomoji.R;

/**
 * A spinner over the screen, with an optional message, that the back key can't close.
 */
public class ShowLoadingDialog extends Dialog {

    private final TextView mMessage;

    public ShowLoadingDialog(Context context) {
        super(context, R.style.InsDialog);
        setContentView(R.layout.dialog_show_loading);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        mMessage = findViewById(R.id.tv_loading_message);
    }

    /**
     * Shows the spinner with message under it; an empty message shows the spinner alone.
     */
    public void show(String message) {
        // GONE rather than INVISIBLE, so no empty gap is left under the spinner.
        mMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        mMessage.setText(message);
        show();
    }

    /**
     * Shows the spinner alone; cancelable says whether the back key may close it.
     */
    public void show(boolean cancelable) {
        // Stays in force after this call, and passing "" also hides a message left from an earlier
        // show(String).
        setCancelable(cancelable);
        show("");
    }
}
