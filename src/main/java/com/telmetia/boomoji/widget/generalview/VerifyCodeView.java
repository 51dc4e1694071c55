/*
 * A code-entry widget: a row of four centred TextViews mirrors, one character each, a number-only
 * EditText below them that is capped at four characters. Every edit rewrites all the boxes from
 * the current text. Then, if a listener is set, it calls inputComplete when the text is exactly
 * four characters long and invalidContent for any other length. getEditContent reads the EditText.
 * clearContent empties it, which runs the watcher and so also reports invalidContent.
 */
package com.telmetia.boomoji.widget.generalview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Entry of an emailed code: one box per digit over a field that takes the typing. The listener
 * hears when every box is filled, and when a filled code is edited again.
 */
public class VerifyCodeView extends LinearLayout {

    /**
     * Sizes both the box array and the EditText's length filter, so changing it keeps the two in
     * step.
     */
    private static final int CODE_LENGTH = 4;

    public interface InputCompleteListener {
        void inputComplete();

        void invalidContent();
    }

    private final EditText mEditText;
    private final TextView[] mBoxes = new TextView[CODE_LENGTH];
    /**
     * Null until set. The watcher checks it only after updating the boxes, so the boxes still
     * follow the text with no listener.
     */
    private InputCompleteListener mListener;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout boxes = new LinearLayout(context);
        boxes.setOrientation(HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            mBoxes[i] = new TextView(context);
            mBoxes[i].setGravity(Gravity.CENTER);
            mBoxes[i].setTextSize(24);
            // A width of zero with weight 1 splits the row evenly among the boxes.
            boxes.addView(mBoxes[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(boxes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mEditText = new EditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any existing filters, so the length cap is the only one; it
        // truncates a paste longer than four characters.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        mEditText.setCursorVisible(false);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Boxes past the end of the text are blanked, so deleting a digit clears its box.
                // Example: the text "12" fills boxes 0 and 1 and empties boxes 2 and 3.
                for (int i = 0; i < CODE_LENGTH; i++) {
                    mBoxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (mListener == null) {
                    return;
                }
                // Any length other than four, including the first digits typed and an empty field,
                // is reported as invalidContent, so the listener hears it on every edit until the
                // code is full.
                if (s.length() == CODE_LENGTH) {
                    mListener.inputComplete();
                } else {
                    mListener.invalidContent();
                }
            }
        });
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        mListener = listener;
    }

    public String getEditContent() {
        return mEditText.getText().toString();
    }

    public void clearContent() {
        mEditText.setText("");
    }
}
