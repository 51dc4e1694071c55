/*
 * Shows a fixed-width confirm/cancel dialog and reports which button was tapped to one listener.
 * The layout, width and button handlers are set in onCreate, so setOnClickListener can be called
 * before show. Each button calls the listener if one is set, then dismisses.
 */
package com.telmetia.boomoji.share;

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
import com.telmetia.boomoji.utils.generalutils.DevUtil;

public class ShareInsConfirmDialog extends AlertDialog {

    private Context mContext;
    /**
     * Optional; without a listener the buttons still dismiss the dialog.
     */
    private OnClickListener mOnClickListener;

    public ShareInsConfirmDialog(Context context) {
        // Uses the InsDialog style as the default theme.
        super(context, R.style.InsDialog);
        mContext = context;
    }

    public ShareInsConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public ShareInsConfirmDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = View.inflate(mContext, R.layout.layout_dialog_share_ins, null);

        setContentView(view);
        // Outside taps are ignored, so only the buttons or the back key close it, and the back key
        // calls neither listener method.
        setCanceledOnTouchOutside(false);

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        // The width comes from 288 passed through DensityUtil.dip2px; the height is left to the
        // theme and layout.
        lp.width = DensityUtil.dip2px(mContext, 288);

        window.setAttributes(lp);

        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (DevUtil.isClickAllowed()) {
                if (EmptyUtil.isNotEmpty(mOnClickListener)) {
                    mOnClickListener.onConfirmClick();
                }
                // Dismiss runs after the callback, even when no listener is set.
                dismiss();
            }
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (DevUtil.isClickAllowed()) {
                if (EmptyUtil.isNotEmpty(mOnClickListener)) {
                    mOnClickListener.onCancelClick();
                }
                dismiss();
            }
        });
    }

    /**
     * Replaces any earlier listener; the buttons read this field at tap time.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onConfirmClick();
        void onCancelClick();
    }
}
