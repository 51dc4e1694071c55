/*
 * Draws a column of index letters, giving each an equal slice of the view's height, and maps a
 * touch's y position to the slice under it. The listener hears the letter on every press and move
 * inside the column, never on release.
 */
package com.telmetia.boomoji.Friends.anony.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A–Z index beside a contact list: draws the letters set with setLetters one under the other and
 * reports the letter under the finger.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    /**
     * Starts empty so drawing and touch handling work before setLetters is called. An empty array
     * draws nothing and matches no touch.
     */
    private String[] letters = new String[0];
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private final Paint paint = new Paint();

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLetters(String[] letters) {
        this.letters = letters;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length == 0) {
            return;
        }
        // Each letter gets an equal band. A 520 px view with 26 letters gives 20 px bands, 12 px
        // text and a baseline 16 px into each band.
        int singleHeight = getHeight() / letters.length;
        paint.setColor(Color.GRAY);
        paint.setAntiAlias(true);
        paint.setTextSize(singleHeight * 0.6f);
        for (int i = 0; i < letters.length; i++) {
            // Centers each letter by subtracting half its measured width from the middle of the
            // view.
            float x = getWidth() / 2f - paint.measureText(letters[i]) / 2;
            float y = singleHeight * i + singleHeight * 0.8f;
            canvas.drawText(letters[i], x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Scales y to a band index. In a 520 px view of 26 letters, y 250 gives 250 / 520 * 26 =
        // 12.5, truncated to 12, the thirteenth letter. The range check drops touches above or
        // below the letters.
        int c = (int) (event.getY() / getHeight() * letters.length);
        if (event.getAction() != MotionEvent.ACTION_UP && c >= 0 && c < letters.length && onTouchingLetterChangedListener != null) {
            onTouchingLetterChangedListener.onTouchingLetterChanged(letters[c]);
        }
        // Returns true for every event so the view keeps receiving the moves of the same gesture.
        return true;
    }
}
