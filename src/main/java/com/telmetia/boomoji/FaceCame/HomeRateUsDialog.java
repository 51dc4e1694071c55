/*
 * Shows a rate-us dialog inflated from a layout. The dialog is 288 dp wide and is not closed by
 * touches outside it. Its confirm and cancel buttons each report to an optional listener and then
 * dismiss the dialog. The listener is set through setOnClickListener and read at click time, so it
 * can be set or replaced any time before a tap; with none set, the buttons only dismiss.
 */
package com.telmetia.boomoji.FaceCame;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.telmetia.boomoji.Friends.util.DensityUtil;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.me.setting.util.EmptyUtil;

public class HomeRateUsDialog extends AlertDialog {

    /**
     * Kept for inflating the layout and converting dp to pixels in onCreate.
     */
    private Context mContext;
    private OnClickListener mOnClickListener;

    public HomeRateUsDialog(Context context) {
        super(context, R.style.InsDialog);
        mContext = context;
    }

    public HomeRateUsDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public HomeRateUsDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = View.inflate(mContext, R.layout.fragment_rate_us, null);
        setContentView(rootView);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Width is given in dp and converted so the dialog keeps the same physical size across
        // screen densities; the window's height keeps its existing value.
        layoutParams.width = DensityUtil.dip2px(mContext, 288.0F);
        window.setAttributes(layoutParams);
        rootView.findViewById(R.id.rate_us_ok).setOnClickListener(v -> {
            if (EmptyUtil.isNotEmpty(mOnClickListener)) {
                mOnClickListener.onConfirmClick();
            }
            // Dismiss runs after the callback, whether or not a listener is set.
            dismiss();
        });

        rootView.findViewById(R.id.rate_us_cancel).setOnClickListener(v -> {
            if (EmptyUtil.isNotEmpty(mOnClickListener)) {
                mOnClickListener.onCancelClick();
            }
            dismiss();
        });
    }

    public void setOnClickListener(OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    public interface OnClickListener {
        void onConfirmClick();
        void onCancelClick();
    }
}
