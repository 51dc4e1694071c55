package com.telmetia.boomoji.widget.dialogwiget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmetia.boomoji.R;

/**
 * Message dialog with an optional picture, title, text and note, one or two buttons and an
 * optional close icon. A button or the close icon closes the dialog, then tells the listener.
 */
public class DialogType1_wop extends Dialog {

    /**
     * The colour of a button: RED for a warning or a must-do action, WRITE (white) or null for the
     * plain colour.
     */
    public enum DialogType {
        RED, WRITE
    }

    public interface OnDialogBackListener {
        void onClose();

        void onButton1Back();

        void onButton2Back();
    }

    private final int mLayout;
    private final int mImageRes;
    private final String mTitle;
    private final String mContent;
    private final String mNote;
    private final String mButton1Text;
    private final DialogType mButton1Type;
    private final String mButton2Text;
    private final DialogType mButton2Type;
    private final boolean mShowClose;
    private final OnDialogBackListener mListener;

    /**
     * @param cancelable  whether back and outside taps close it
     * @param imageRes    drawable shown on top, or -1 for none
     * @param title       hidden when empty
     * @param content     hidden when empty
     * @param note        smaller text under content, hidden when empty
     * @param button2Text the second button is hidden when empty
     * @param showClose   whether the close icon shows
     */
    public DialogType1_wop(Context context, boolean cancelable, int imageRes, String title, String content,
                           String note, String button1Text, DialogType button1Type, String button2Text,
                           DialogType button2Type, boolean showClose, OnDialogBackListener listener) {
        this(context, R.layout.dialog_type1_wop, cancelable, imageRes, title, content, note, button1Text, button1Type,
                button2Text, button2Type, showClose, listener);
    }

    /**
     * For a dialog with more views: layout holds at least the views of dialog_type1_wop.
     */
    protected DialogType1_wop(Context context, int layout, boolean cancelable, int imageRes, String title,
                              String content, String note, String button1Text, DialogType button1Type,
                              String button2Text, DialogType button2Type, boolean showClose,
                              OnDialogBackListener listener) {
        super(context, R.style.InsDialog);
        mLayout = layout;
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        mImageRes = imageRes;
        mTitle = title;
        mContent = content;
        mNote = note;
        mButton1Text = button1Text;
        mButton1Type = button1Type;
        mButton2Text = button2Text;
        mButton2Type = button2Type;
        mShowClose = showClose;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mLayout);
        ImageView image = findViewById(R.id.iv_dialog_image);
        if (mImageRes == -1) {
            image.setVisibility(View.GONE);
        } else {
            image.setImageResource(mImageRes);
        }
        setText(R.id.tv_dialog_title, mTitle);
        setText(R.id.tv_dialog_content, mContent);
        setText(R.id.tv_dialog_note, mNote);
        TextView button1 = setText(R.id.tv_dialog_button1, mButton1Text);
        TextView button2 = setText(R.id.tv_dialog_button2, mButton2Text);
        setType(button1, mButton1Type);
        setType(button2, mButton2Type);
        View close = findViewById(R.id.tv_dialog_close);
        close.setVisibility(mShowClose ? View.VISIBLE : View.GONE);
        button1.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onButton1Back();
            }
        });
        button2.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onButton2Back();
            }
        });
        close.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onClose();
            }
        });
    }

    protected TextView setText(int id, String text) {
        TextView view = findViewById(id);
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
        }
        return view;
    }

    protected void setType(TextView button, DialogType type) {
        if (type == DialogType.RED) {
            button.setBackgroundColor(getContext().getResources().getColor(R.color.text_red));
        }
    }
}
