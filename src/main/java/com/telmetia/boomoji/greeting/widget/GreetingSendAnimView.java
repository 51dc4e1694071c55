/*
 * Image view that plays a one-shot send animation. startAnim moves it from a target point back to
 * its own layout position over 1200 ms, scaling it from 1 up to peakScale and back down while it
 * fades in and out. During the animation it shows a GIF loaded from a local file. The view becomes
 * visible when the animation starts and invisible when it ends.
 */
package com.telmetia.boomoji.greeting.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.logger.Logger;

import java.io.File;

public class GreetingSendAnimView extends AppCompatImageView {

    private float mSourceX;
    private float mSourceY;

    public GreetingSendAnimView(Context context) {
        super(context);
    }

    public GreetingSendAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GreetingSendAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startAnim(final String imageUrl, float targetX, float targetY, float peakScale) {
        // getX includes any current translation, so the distances are measured from where the view
        // is drawn now.
        float distanceX = targetX - getX();
        float distanceY = targetY - getY();

        ValueAnimator senderAnimator = ValueAnimator.ofFloat(1f, peakScale, 1f);
        senderAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            float v = animation.getAnimatedFraction();
            float v1 = 1 - v;

            // At fraction 0 the view sits at the target point, and at fraction 1 it is back at its
            // own position. The fraction has already passed through the accelerate-decelerate
            // interpolator.
            setTranslationX(distanceX * v1);
            setTranslationY(distanceY * v1);

            // Example: at fraction 0.95 the alpha is 0.05 × 10 = 0.5, and at 0.05 it is also 0.5,
            // so the view fades over the first and last tenth of the run.
            if (v > 0.9f) {
                setAlpha(v1 * 10);
            } else if (v < 0.1f) {
                setAlpha(v * 10);
            } else {
                setAlpha(1f);
            }

            setScaleX(value);
            setScaleY(value);

            Logger.d("GreetingSendAnimView, value: " + value);
        });
        senderAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Setting the start translation here keeps the view from showing at its layout
                // position before the first update arrives.
                setTranslationX(distanceX);
                setTranslationY(distanceY);
                loadImage(imageUrl);
                setVisibility(View.VISIBLE);
            }
        });
        senderAnimator.setDuration(1200);
        senderAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        senderAnimator.start();
    }

    private void loadImage(String imageUrl) {
        Glide.with(getContext()).asGif().load(new File(imageUrl)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(this);
    }
}
