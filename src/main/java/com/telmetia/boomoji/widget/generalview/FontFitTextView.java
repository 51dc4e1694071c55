/*
 * Shrinks the text size one pixel at a time, starting from the size read at construction, until
 * the text's measured width fits the view's width minus its horizontal padding, and never goes
 * below 1 px. A refit runs whenever the text changes and whenever the width changes, so both a new
 * string and a relayout end on a size that fits.
 */
package com.telmetia.boomoji.widget.generalview;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * TextView that shrinks its text size until the text fits on one line of its width. The size
 * from the layout is the largest it uses.
 */
public class FontFitTextView extends AppCompatTextView {

    /**
     * Upper bound in pixels for every refit. It is assigned only in the constructor, so the sizes
     * that refitText sets later never raise or lower it.
     */
    private float mMaxTextSize;

    public FontFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxTextSize = getTextSize();
    }

    private void refitText(String text, int textWidth) {
        // Before the first layout the width is 0, so text set at this point waits for
        // onSizeChanged to fit it.
        if (textWidth <= 0) {
            return;
        }
        int targetWidth = textWidth - getPaddingLeft() - getPaddingRight();
        // A copy of the view's paint is measured, so trial sizes never touch the paint the view
        // draws with.
        Paint paint = new Paint(getPaint());
        float size = mMaxTextSize;
        paint.setTextSize(size);
        // Example: at 40 px, a text measuring 300 px in a 200 px slot steps down through 39, 38
        // and so on until it measures at most 200. A text that already fits keeps 40.
        while (size > 1 && paint.measureText(text) > targetWidth) {
            size -= 1;
            paint.setTextSize(size);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText(text.toString(), getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the width affects the fit, so changes to the height alone keep the current size.
        if (w != oldw) {
            refitText(getText().toString(), w);
        }
    }
}
