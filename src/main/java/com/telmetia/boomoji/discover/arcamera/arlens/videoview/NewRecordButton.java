/*
 * Turns touches into photo and video events through two runnables posted on the view's own queue.
 * ACTION_DOWN schedules the long press, and a release before it fires cancels it and reports a
 * click. A long press that fires starts recording and schedules the timeout. finishRecord is the
 * single exit from recording, shared by release, cancel and timeout, and onDraw reads the same
 * flag and start time.
 */
package com.telmetia.boomoji.discover.arcamera.arlens.videoview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The camera's shutter: a tap takes a photo, a press held longer than LONG_PRESS starts a video
 * that ends on release or at MAX_RECORD. A video released before MIN_RECORD is reported as too
 * short. White while idle, red with a progress ring while recording, grey while disabled.
 */
public class NewRecordButton extends View {

    /**
     * All three are milliseconds measured with SystemClock.uptimeMillis.
     */
    private static final long LONG_PRESS = 500L;
    private static final long MIN_RECORD = 1000L;
    private static final long MAX_RECORD = 15000L;

    private OnClickListener mOnClickListener;
    private OnLongClickListener mOnLongClickListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mIsRecording = false;
    private long mRecordStart = 0;
    /**
     * Set when the long press fires and reset only on the next ACTION_DOWN.
     */
    private boolean mLongPressed = false;

    private final Runnable mLongPressRunnable = new Runnable() {
        @Override
        public void run() {
            mLongPressed = true;
            mIsRecording = true;
            mRecordStart = SystemClock.uptimeMillis();
            if (mOnLongClickListener != null) {
                mOnLongClickListener.onLongClick();
                // onLongClick always comes before onRecorStartListener; without a listener,
                // recording still starts, but nothing is reported.
                mOnLongClickListener.onRecorStartListener();
            }
            // Counted from the start of recording, so a held press stops itself about 15500 ms
            // after touch-down.
            postDelayed(mMaxRecordRunnable, MAX_RECORD);
            invalidate();
        }
    };

    private final Runnable mMaxRecordRunnable = new Runnable() {
        @Override
        public void run() {
            finishRecord();
        }
    };

    public NewRecordButton(Context context) {
        super(context);
    }

    public NewRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewRecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * An overload taking this class's own OnClickListener, so View's click handling is untouched.
     */
    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    public void setOnLongClickListener(OnLongClickListener listener) {
        mOnLongClickListener = listener;
    }

    /**
     * Back to idle without reporting anything.
     */
    public void setInit() {
        // Cancels a pending long press and the timeout without reporting anything; mLongPressed
        // stays set, so lifting the finger afterwards reports no click.
        removeCallbacks(mLongPressRunnable);
        removeCallbacks(mMaxRecordRunnable);
        mIsRecording = false;
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // An unconsumed ACTION_DOWN means the rest of that gesture never reaches this view.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLongPressed = false;
                postDelayed(mLongPressRunnable, LONG_PRESS);
                return true;
            case MotionEvent.ACTION_UP:
                if (mIsRecording) {
                    finishRecord();
                } else {
                    removeCallbacks(mLongPressRunnable);
                    if (mOnClickListener != null && !mLongPressed) {
                        mOnClickListener.onClick();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mIsRecording) {
                    finishRecord();
                } else {
                    removeCallbacks(mLongPressRunnable);
                }
                return true;
        }
        return true;
    }

    private void finishRecord() {
        // Removed before the guard so that every exit cancels the timeout; a later call, such as a
        // release after the timeout, then returns without reporting twice.
        removeCallbacks(mMaxRecordRunnable);
        if (!mIsRecording) {
            return;
        }
        mIsRecording = false;
        int totalTime = (int) (SystemClock.uptimeMillis() - mRecordStart);
        if (mOnLongClickListener != null) {
            // Example: a release 800 ms into recording gives totalTime 800, below 1000, so
            // onNoMinRecord(800) is called.
            if (totalTime < MIN_RECORD) {
                mOnLongClickListener.onNoMinRecord(totalTime);
            } else {
                mOnLongClickListener.onRecordFinishedListener();
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Example: a 200 by 200 view gives radius 100 and stroke 12.5, which puts the ring at
        // radius 93.75 and the filled disc at 75.
        float radius = Math.min(cx, cy);
        float stroke = radius / 8f;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius - stroke / 2f, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        if (!isEnabled()) {
            mPaint.setColor(Color.GRAY);
        } else if (mIsRecording) {
            mPaint.setColor(Color.RED);
        } else {
            mPaint.setColor(Color.WHITE);
        }
        canvas.drawCircle(cx, cy, radius - stroke * 2f, mPaint);
        if (mIsRecording) {
            // Example: 7500 ms into recording gives progress 0.5, a half-circle drawn clockwise
            // from the top; the cap at 1 keeps a full circle beyond 15000 ms.
            float progress = Math.min(1f, (SystemClock.uptimeMillis() - mRecordStart) / (float) MAX_RECORD);
            mRect.set(stroke / 2f, stroke / 2f, getWidth() - stroke / 2f, getHeight() - stroke / 2f);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(stroke);
            mPaint.setColor(Color.RED);
            canvas.drawArc(mRect, -90f, 360f * progress, false, mPaint);
            // Schedules the next frame so the ring keeps growing; redraws stop once mIsRecording
            // is false.
            postInvalidateOnAnimation();
        }
    }

    public interface OnClickListener {
        void onClick();
    }

    public interface OnLongClickListener {
        void onRecorStartListener();

        void onLongClick();

        void onNoMinRecord(int totalTime);

        void onRecordFinishedListener();
    }
}
