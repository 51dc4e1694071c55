/*
 * Scales itself to 90 percent on both axes while its pressed state is on and back to full size
 * when it turns off, and adapts a no-argument ClickListener to the view's click handling.
 */
package com.mitanor.common.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Image button that shrinks a little while pressed and reports a tap through its ClickListener.
 */
public class ZoomImageView extends AppCompatImageView {

    private static final float PRESSED_SCALE = 0.9f;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setScaleX(pressed ? PRESSED_SCALE : 1f);
        setScaleY(pressed ? PRESSED_SCALE : 1f);
    }

    public void setClickListener(ClickListener clickListener) {
        // Replaces any OnClickListener set earlier.
        setOnClickListener(v -> clickListener.onClick());
    }

    public interface ClickListener {
        void onClick();
    }
}
