/*
 * A RecyclerView that detects a long press and then reports which item the finger is over while
 * dragging, through OnItemLongTouchListener begin, change and end callbacks. On ACTION_DOWN
 * onInterceptTouchEvent posts a delayed runnable and removes it if the finger moves beyond
 * mTouchSlop. When the runnable fires, the view stops its parent from intercepting and reports the
 * item under the down point. While the long press holds, interception returns true so moves reach
 * onTouchEvent, which reports item changes, and UP or CANCEL ends the press and reports the end.
 * mCurrentPosition and mCurrentChildView are shared by these paths and reset to NO_POSITION and
 * null when a gesture ends.
 */
package com.telmetia.boomoji.greeting.menu.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.orhanobut.logger.Logger;

public class SRecyclerView extends RecyclerView {
    private static final String TAG = "SRecyclerView";

    /**
     * Delay in milliseconds from ACTION_DOWN until the long press starts, if the finger stays
     * within mTouchSlop.
     */
    private static final int LONG_PRESS_TIME = 400;
    private float mStartX, mStartY;
    private float mEndX, mEndY;
    /**
     * Set by mLongPress and cleared by mReleaseLongPress; while true this view intercepts touches
     * from its children.
     */
    private boolean mIsLongPressing = false;
    private Runnable mLongPress;
    private Runnable mReleaseLongPress;
    private OnItemLongTouchListener mOnItemLongTouchListener;
    /**
     * Position of the item last reported; NO_POSITION means no begin callback has been sent in
     * this gesture.
     */
    private int mCurrentPosition = NO_POSITION;
    private float mTouchSlop;
    private View mCurrentChildView;

    public interface OnItemLongTouchListener {

        void OnItemLongTouchBegin(View view, int position);

        void OnItemLongTouchChange(View view, int position);

        void OnItemLongTouchEnd(View view, int position);
    }

    public SRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public SRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        // Move threshold in pixels, taken from the system's scaled edge slop.
        mTouchSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
        mLongPress = () -> {
            // Stops the parent from intercepting, so an enclosing scrolling container does not
            // take over the drag during the long press.
            getParent().requestDisallowInterceptTouchEvent(true);
            mIsLongPressing = true;
            dispatchTouchBegin();
        };
        // Undoes mLongPress: hands interception back to the parent, drops a long press that has
        // not fired yet, and clears the flag.
        mReleaseLongPress = () -> {
            getParent().requestDisallowInterceptTouchEvent(false);
            removeCallbacks(mLongPress);
            mIsLongPressing = false;
        };
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                logTouchEvent(ev);
                mStartX = ev.getX();
                mStartY = ev.getY();
                // The long press starts only if no UP, CANCEL or large move removes this callback
                // within 400 ms.
                postDelayed(mLongPress, LONG_PRESS_TIME);
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                logTouchEvent(ev);
                mEndX = ev.getX();
                mEndY = ev.getY();
                // Straight-line distance from the down point; a move from (0,0) to (3,4) gives 5
                // pixels.
                float distance = calculateDistance(mStartX, mStartY, mEndX, mEndY);
                // Moving beyond the slop before the delay ends cancels the long press; once it has
                // fired, removing the callback changes nothing.
                if (distance > mTouchSlop) {
                    removeCallbacks(mLongPress);
                }
            }
            break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                logTouchEvent(ev);
                // Also cancels a pending long press if the finger lifts before 400 ms.
                mReleaseLongPress.run();
            }
            break;
        }
        // Once long-pressing, the list takes the gesture from its children, and the remaining
        // moves are handled in onTouchEvent.
        return mIsLongPressing || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                // check is longPressing and if can happen finding view,
                // if finding view is changed, make a callback!
                if (mIsLongPressing) {
                    // Null when the finger is over a gap or outside every item, in which case
                    // nothing is reported.
                    View childView = findChildViewUnder(e.getX(), e.getY());
                    if (null != childView) {
                        int childPosition = getChildLayoutPosition(childView);
                        if (mCurrentPosition != childPosition) {
                            if (null != mOnItemLongTouchListener) {
                                // Begin goes to the first item found in a gesture and Change to
                                // each later, different item; a long press on item 2 dragged over
                                // 3 and 5 gives Begin(2), Change(3), Change(5), then End(5) on
                                // release.
                                if (NO_POSITION == mCurrentPosition) {
                                    mOnItemLongTouchListener.OnItemLongTouchBegin(childView, childPosition);
                                } else {
                                    mOnItemLongTouchListener.OnItemLongTouchChange(childView, childPosition);
                                }
                            }
                            // Position is tracked even without a listener, so the next report
                            // compares against the latest item.
                            mCurrentPosition = childPosition;
                            mCurrentChildView = childView;
                        }
                    }
                }
            }
            break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                mReleaseLongPress.run();
                // End is sent only when an item was recorded, and it carries the last item
                // reported.
                if (null != mOnItemLongTouchListener && NO_POSITION != mCurrentPosition) {
                    mOnItemLongTouchListener.OnItemLongTouchEnd(mCurrentChildView, mCurrentPosition);
                }
                // Reset so the next gesture starts again with Begin.
                mCurrentPosition = NO_POSITION;
                mCurrentChildView = null;
            }
            break;
        }
        // Super still receives every event, so the list's own scrolling logic runs alongside the
        // long-press tracking.
        return super.onTouchEvent(e);
    }

    private void dispatchTouchBegin() {
        // The runnable has no event to read, so the down coordinates are used; the finger is still
        // within the slop of this point.
        View childView = findChildViewUnder(mStartX, mStartY);
        if (null != childView) {
            int childPosition = getChildLayoutPosition(childView);
            if (mCurrentPosition != childPosition) {
                // Begin is sent only when nothing has been reported yet in this gesture.
                if (null != mOnItemLongTouchListener && NO_POSITION == mCurrentPosition) {
                    mOnItemLongTouchListener.OnItemLongTouchBegin(childView, childPosition);
                }
                mCurrentPosition = childPosition;
                mCurrentChildView = childView;
            }
        }
    }

    private float calculateDistance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt(Math.pow((x1 - x2), 2) + Math.pow((y1 - y2), 2));
    }

    public void setOnItemLongTouchListener(OnItemLongTouchListener listener) {
        mOnItemLongTouchListener = listener;
    }

    /**
     * Logs only DOWN, MOVE, UP and CANCEL; other actions produce no output.
     */
    private void logTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                Logger.d("SRecyclerView ACTION_DOWN");
            }
            break;

            case MotionEvent.ACTION_MOVE: {
                Logger.d("SRecyclerView ACTION_MOVE");
            }
            break;

            case MotionEvent.ACTION_UP: {
                Logger.d("SRecyclerView ACTION_UP");
            }
            break;

            case MotionEvent.ACTION_CANCEL: {
                Logger.d("SRecyclerView ACTION_CANCEL");
            }
            break;
        }
    }
}
