/*
 * Shows a floating, non-touchable preview window above a sticker item while it is long-pressed in
 * an SRecyclerView, and registers itself as that list's long-touch listener. On touch begin it
 * records the list and item widths, places the window over the item and adds it to the
 * WindowManager. Change events move or re-add the window, or remove it when the item has no path
 * tag or is not clickable, and the end event removes it. Each event is also passed to an optional
 * OnItemChangeListener. attachToRecyclerView must run before any touch arrives, because the begin
 * handler reads the list's width.
 */
package com.telmetia.boomoji.greeting.menu.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.telmetia.boomoji.me.setting.util.DisplayUtil;
import com.telmetia.boomoji.me.setting.util.EmptyUtil;

/**
 * 执行预览本地贴纸的操作
 */
public class StickerPreviewHelper implements SRecyclerView.OnItemLongTouchListener {
    private static final String TAG = "StickerPreviewHelper";
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mLayoutParams;
    private StickerPreview mStickerPreview;
    private SRecyclerView mRecyclerView;
    private static final int VIEW_WIDTH = (int) DisplayUtil.dpToPx(140);
    private static final int VIEW_HEIGHT = (int) DisplayUtil.dpToPx(140);
    private static final int MARGIN_BOTTOM = (int) DisplayUtil.dpToPx(20);
    private int mParentWidth;
    private int mChildWidth;
    private OnItemChangeListener mOnItemChangeListener;

    public StickerPreviewHelper(Context context) {
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mLayoutParams = new WindowManager.LayoutParams();
        // These two flags pass touches and key focus through to the windows underneath, so the
        // list keeps receiving the long-touch gesture while the preview is shown.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mLayoutParams.format = PixelFormat.TRANSLUCENT;
        mLayoutParams.width = VIEW_WIDTH;
        mLayoutParams.height = VIEW_HEIGHT;
        // TOP|LEFT gravity makes the x and y set in updateLayoutParams absolute offsets from the
        // screen's top-left corner.
        mLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;

        mStickerPreview = new StickerPreview(context);
    }

    public void attachToRecyclerView(SRecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mRecyclerView.setOnItemLongTouchListener(this);
    }

    // x,y 坐标是左上角
    private void updateLayoutParams(int[] location) {
        // Places the window's bottom edge MARGIN_BOTTOM above the item and centres it on the item.
        // At density 1, an item at (300, 800) that is 100 wide gives x = 300 + 50 - 70 = 280 and y
        // = 800 - 140 - 20 = 640.
        mLayoutParams.y = location[1] - VIEW_HEIGHT - MARGIN_BOTTOM;
        mLayoutParams.x = location[0] + mChildWidth / 2- VIEW_WIDTH / 2;
        // For an item near the top, y is clamped to 0, so the window overlaps the item instead of
        // leaving the screen. x is clamped to 0 on the left and to mParentWidth - VIEW_WIDTH / 2
        // on the right.
        if (mLayoutParams.y < 0) {
            mLayoutParams.y = 0;
        }
        if (mLayoutParams.x < 0) {
            mLayoutParams.x = 0;
        }
        if (mLayoutParams.x > mParentWidth - VIEW_WIDTH / 2) {
            mLayoutParams.x = mParentWidth - VIEW_WIDTH / 2;
        }
    }

    private void showStickerView(@NonNull int[] location, @NonNull String path, int postion) {
        updateLayoutParams(location);
        mWindowManager.addView(mStickerPreview, mLayoutParams);
        // The remainder of position by 8 picks showSticker's second argument: 0 or 1 gives 0, 6 or
        // 7 gives 2, and 2 to 5 gives 1. For example, position 14 leaves 6 and so gives 2. A
        // negative position leaves a negative remainder and falls to the default of 1.
        switch (postion % 8) {
            case 0:
            case 1:
                mStickerPreview.showSticker(path, 0);
                break;
            case 6:
            case 7:
                mStickerPreview.showSticker(path, 2);
                break;
            default:
                mStickerPreview.showSticker(path, 1);
                break;
        }
    }

    private void updateStickerView(@NonNull int[] location, @Nullable String path, int position) {
        updateLayoutParams(location);
        // Re-adds the window when a change event follows a hide, for example after the finger
        // passed over an item with no path. Otherwise it only moves the window.
        if (mStickerPreview.getParent() == null) {
            mWindowManager.addView(mStickerPreview, mLayoutParams);
        } else {
            mWindowManager.updateViewLayout(mStickerPreview, mLayoutParams);
        }
        switch (position % 8) {
            case 0:
            case 1:
                mStickerPreview.showSticker(path, 0);
                break;
            case 6:
            case 7:
                mStickerPreview.showSticker(path, 2);
                break;
            default:
                mStickerPreview.showSticker(path, 1);
                break;
        }
    }

    private void hideStickerView() {
        // Removes the window only while it is attached, so repeated end or change events never
        // call removeView on a detached view.
        if (mStickerPreview.getParent() != null) {
            mWindowManager.removeView(mStickerPreview);
        }
    }

    @Override
    public void OnItemLongTouchBegin(View view, int Position) {
        // The item's tag must be a String path; a tag of another type makes this cast throw
        // ClassCastException. A null or empty path, or a non-clickable item, shows nothing.
        String path = (String) view.getTag();
        if (!TextUtils.isEmpty(path) && view.isClickable()) {
            // Both widths are captured only here and are reused by every later change event of the
            // same gesture.
            mParentWidth = mRecyclerView.getWidth();
            mChildWidth = view.getWidth();
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            if (EmptyUtil.isNotEmpty(mOnItemChangeListener)) {
                // The listener receives isChange false on begin, true on each change, and position
                // -1 on end.
                mOnItemChangeListener.onItemTouch(view, Position, false);
            }
            showStickerView(location, path, Position);
        }
    }

    @Override
    public void OnItemLongTouchChange(View view, int Position) {
        String path = (String) view.getTag();
        if (!TextUtils.isEmpty(path) && view.isClickable()) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            if (EmptyUtil.isNotEmpty(mOnItemChangeListener)) {
                mOnItemChangeListener.onItemTouch(view, Position, true);
            }
            updateStickerView(location, path, Position);
        } else {
            hideStickerView();
        }
    }

    @Override
    public void OnItemLongTouchEnd(View view, int Position) {
        hideStickerView();
        if (EmptyUtil.isNotEmpty(mOnItemChangeListener)) {
            mOnItemChangeListener.onItemTouch(view, -1, false);
        }
    }

    public void setOnItemChangeListener(OnItemChangeListener onItemChangeListener) {
        mOnItemChangeListener = onItemChangeListener;
    }

    public interface OnItemChangeListener {
        public void onItemTouch(View view, int position, boolean isChange);
    }

}
