/*
 * PopupWindowBuilder writes straight into the fields of one CustomPopwindow, and create runs
 * build, which makes the PopupWindow from the content view and the outside-touch flag. Darkening
 * works on the host window: showAtLocation lowers the Activity window's alpha, and the dismiss
 * listener set in build puts it back to 1 before passing the dismiss on. The dark flag, the alpha
 * and the dismiss listener are read at show or dismiss time, so builder calls after create still
 * change them; the view and the outside-touch flag are read only in build.
 */
package com.telmetia.boomoji.widget.generalview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow made with PopupWindowBuilder, which can darken the screen behind it.
 */
public class CustomPopwindow {

    private final Context mContext;
    /**
     * Null until create runs build; dissmiss checks for that.
     */
    private PopupWindow mPopupWindow;
    private View mContentView;
    private boolean mOutsideTouchable = true;
    private boolean mBackgroundDark;
    /**
     * With darkening enabled, this default draws the host window at 70 % opacity while the popup
     * shows.
     */
    private float mBgDarkAlpha = 0.7f;
    private PopupWindow.OnDismissListener mOnDismissListener;

    private CustomPopwindow(Context context) {
        mContext = context;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public CustomPopwindow showAtLocation(View parent, int gravity, int x, int y) {
        if (mBackgroundDark) {
            setWindowAlpha(mBgDarkAlpha);
        }
        mPopupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public void dissmiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    private void setWindowAlpha(float alpha) {
        // A Context that is not an Activity has no window here, so both the darkening and its undo
        // are skipped.
        if (mContext instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) mContext).getWindow().setAttributes(params);
        }
    }

    private CustomPopwindow build() {
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(mOutsideTouchable);
        // This overrides the focusable true passed to the constructor, so with outside taps off
        // the popup also takes no focus.
        mPopupWindow.setFocusable(mOutsideTouchable);
        if (mOutsideTouchable) {
            // A fully transparent background (colour 0) is set only when outside taps should close
            // the popup.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mBackgroundDark) {
                    setWindowAlpha(1f);
                }
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }
        });
        return this;
    }

    public static class PopupWindowBuilder {
        private final CustomPopwindow mCustomPopwindow;

        public PopupWindowBuilder(Context context) {
            mCustomPopwindow = new CustomPopwindow(context);
        }

        public PopupWindowBuilder setView(View view) {
            mCustomPopwindow.mContentView = view;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            mCustomPopwindow.mBgDarkAlpha = alpha;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            mCustomPopwindow.mBackgroundDark = dark;
            return this;
        }

        public PopupWindowBuilder enableOutsideTouchableDissmiss(boolean dismiss) {
            mCustomPopwindow.mOutsideTouchable = dismiss;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener listener) {
            mCustomPopwindow.mOnDismissListener = listener;
            return this;
        }

        public CustomPopwindow create() {
            return mCustomPopwindow.build();
        }
    }
}
