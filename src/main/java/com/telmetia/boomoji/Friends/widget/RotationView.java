/*
 * Spinner image for a friend tile. startRotation shows the view and runs a single lazily built
 * animator that turns it endlessly at one turn per second. stopRotation cancels that animator,
 * resets the angle and hides the view. Both calls can be repeated safely, and stopRotation works
 * even if no rotation ever ran.
 */
package com.telmetia.boomoji.Friends.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Loading spinner of a friend tile: its image turns round while the friend's data loads, and it
 * hides once stopped.
 */
public class RotationView extends AppCompatImageView {

    /** One full turn takes this many milliseconds. */
    private static final long TURN_MILLIS = 1000;

    /**
     * Built on the first startRotation and reused afterward, so repeated start and stop cycles
     * share one animator.
     */
    private ObjectAnimator mAnimator;

    public RotationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the view and turns it without end; a call while it already turns changes nothing.
     */
    public void startRotation() {
        setVisibility(View.VISIBLE);
        if (mAnimator == null) {
            mAnimator = ObjectAnimator.ofFloat(this, View.ROTATION, 0f, 360f);
            mAnimator.setDuration(TURN_MILLIS);
            mAnimator.setInterpolator(new LinearInterpolator());
            // The linear interpolator and infinite repeat make the turns join without slowing at
            // each full circle.
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        // The isStarted check keeps a second start from restarting the turn from 0 degrees.
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    /**
     * Ends the turning, puts the image upright again and hides the view.
     */
    public void stopRotation() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Cancel leaves the view at whatever angle it had reached, so the rotation is set back to
        // upright here.
        setRotation(0f);
        setVisibility(View.GONE);
    }
}
