/*
 * Rate-us prompt that works the same way as the install confirmation dialog but inflates the
 * a_dialog_more_rate_us layout. The window is 288 dp wide and ignores outside touches. Both
 * buttons notify the optional listener, then dismiss.
 */
package com.telmetia.boomoji.FaceCame.widget;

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

public class RateUsDialog extends AlertDialog {

    private OnClickListener onClickListener;
    private Context context;

    public RateUsDialog(Context context) {
        // Defaults to the same InsDialog style as the install confirmation dialog.
        super(context, R.style.InsDialog);
        this.context = context;
    }

    public RateUsDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public RateUsDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is inflated in onCreate, so the button views exist only after the dialog is
        // first shown.
        View view = View.inflate(context, R.layout.a_dialog_more_rate_us, null);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dp value is converted to pixels so the dialog keeps the same physical width on
        // different screen densities.
        lp.width = DensityUtil.dip2px(context, 288);
        window.setAttributes(lp);

        // The confirm callback runs before dismiss, while the dialog is still showing.
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (EmptyUtil.isNotEmpty(onClickListener)) {
                onClickListener.onConfirmClick();
            }
            dismiss();
        });
        // Cancel follows the same order: notify the listener, then close.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (EmptyUtil.isNotEmpty(onClickListener)) {
                onClickListener.onCancelClick();
            }
            dismiss();
        });
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onConfirmClick();

        void onCancelClick();
    }
}
