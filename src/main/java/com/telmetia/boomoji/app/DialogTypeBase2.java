/*
 * Adds a third button to DialogType1_wop by handing the parent the dialog_type_base2 layout, which
 * must contain tv_dialog_button3, and wiring that button in onCreate after the parent has set up
 * the others. The listener is kept in both places: the parent uses it for the first two buttons
 * and the close icon, and this class uses it for the third.
 */
package com.telmetia.boomoji.app;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.widget.dialogwiget.DialogType1_wop;

/**
 * Message dialog with an optional picture, title, text and note, up to three buttons and an
 * optional close icon. A button or the close icon closes the dialog, then tells the listener.
 */
public class DialogTypeBase2 extends DialogType1_wop {

    /**
     * Extending the parent's listener lets one object serve all three buttons and be handed to the
     * super constructor.
     */
    public interface OnDialogBackListener extends DialogType1_wop.OnDialogBackListener {
        void onButton3Back();
    }

    private final String mButton3Text;
    private final DialogType mButton3Type;
    private final OnDialogBackListener mListener;

    /**
     * As DialogType1_wop's, with a third button, hidden when its text is empty.
     */
    public DialogTypeBase2(Context context, boolean cancelable, int imageRes, String title, String content,
                           String note, String button1Text, DialogType button1Type, String button2Text,
                           DialogType button2Type, String button3Text, DialogType button3Type, boolean showClose,
                           OnDialogBackListener listener) {
        super(context, R.layout.dialog_type_base2, cancelable, imageRes, title, content, note, button1Text,
                button1Type, button2Text, button2Type, showClose, listener);
        mButton3Text = button3Text;
        mButton3Type = button3Type;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setText and setType come from the parent; setText returns the view so the type styling
        // can be applied to it.
        TextView button3 = setText(R.id.tv_dialog_button3, mButton3Text);
        setType(button3, mButton3Type);
        button3.setOnClickListener(v -> {
            // The dialog is already dismissed by the time the listener runs.
            dismiss();
            if (mListener != null) {
                mListener.onButton3Back();
            }
        });
    }
}
