/*
 * Replaces the default touch handling with a press animation: down scales to 0.9, and up or cancel
 * scales back over 100 ms. A release inside the bounds calls performClick, which first runs the
 * standard click handling and then the ClickListener. A release outside, or a cancel, only
 * restores the size. Down, up and cancel are all consumed, and other actions such as moves fall to
 * the superclass.
 */
package com.telmetia.boomoji.Friends.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Image button that shrinks a little while pressed and springs back when released; a release
 * inside the view is a click and goes to the ClickListener.
 */
public class AnonymousZooImageView extends AppCompatImageView {
    /**
     * Size while pressed, as a fraction of the normal size; 0.9 shrinks the view by a tenth.
     */
    private static final float PRESSED_SCALE = 0.9f;
    private static final long SCALE_DURATION = 100;

    private ClickListener mClickListener;

    public interface ClickListener {
        void onClick();
    }

    public AnonymousZooImageView(Context context) {
        super(context);
    }

    public AnonymousZooImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnonymousZooImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each case returns true, so the view claims the whole gesture; without true on
        // ACTION_DOWN the later ACTION_UP would never arrive.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(SCALE_DURATION).start();
                return true;
            case MotionEvent.ACTION_UP:
                animate().scaleX(1f).scaleY(1f).setDuration(SCALE_DURATION).start();
                // Coordinates are relative to the view, e.g. on a 100x100 view a release at (120,
                // 50) counts as outside and gives no click.
                boolean inside = event.getX() >= 0 && event.getX() <= getWidth()
                        && event.getY() >= 0 && event.getY() <= getHeight();
                if (inside) {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel, such as when a parent starts scrolling, only restores the size and
                // never clicks.
                animate().scaleX(1f).scaleY(1f).setDuration(SCALE_DURATION).start();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // super runs the normal click handling (sound, accessibility, any OnClickListener) before
        // the custom ClickListener; the listener is optional.
        super.performClick();
        if (mClickListener != null) {
            mClickListener.onClick();
        }
        return true;
    }
}
