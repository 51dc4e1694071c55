/*
 * Confirm/cancel dialog built from the a_dialog_cam_ins layout, with a fixed width and no cancel
 * on outside touches. onCreate inflates the content and wires both buttons. Each button first
 * calls the matching method of the listener given to setOnClickListener, if one is set, and then
 * dismisses the dialog.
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

public class InsConfirmDialog extends AlertDialog {

    private OnClickListener onClickListener;
    private Context context;

    public InsConfirmDialog(Context context) {
        // With no theme given, the dialog uses the InsDialog style.
        super(context, R.style.InsDialog);
        this.context = context;
    }

    public InsConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public InsConfirmDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.a_dialog_cam_ins, null);
        setContentView(view);
        // Only outside touches are blocked here. Cancelling by other means never reaches
        // onCancelClick.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is 288 dp, converted to pixels for the device density; the height is left as
        // the window had it.
        lp.width = DensityUtil.dip2px(context, 288);
        window.setAttributes(lp);

        // The listener is read at click time, so it can be set before or after the dialog is
        // shown.
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (EmptyUtil.isNotEmpty(onClickListener)) {
                onClickListener.onConfirmClick();
            }
            // The dialog closes even when no listener is set.
            dismiss();
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (EmptyUtil.isNotEmpty(onClickListener)) {
                onClickListener.onCancelClick();
            }
            dismiss();
        });
    }

    /**
     * Passing null makes both buttons only dismiss the dialog.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onConfirmClick();

        void onCancelClick();
    }
}
