/*
 * Dialog fragment created through newInstance and bound with ButterKnife. onCreateView inflates
 * the layout, removes the title and background, then binds the views so the click handler works.
 * The cancel icon just closes the dialog. The download text opens the Google Play page for
 * com.telmetia.boochat and then closes the dialog.
 */
package com.telmetia.boomoji.home.widget;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.app.util.BooAppUtil;
import com.telmetia.boomoji.R;

/**
 * Shown when the Boo app is not installed: it tells that chat happens in Boo and offers its store
 * page.
 */
public class BooGuideDialog extends DialogFragment {
    @BindView(R.id.iv_boo_guide_cancel)
    ImageView ivBooGuideCancel;
    @BindView(R.id.tv_chat)
    TextView tvChat;
    @BindView(R.id.iv_boo_guide)
    ImageView ivBooGuide;
    @BindView(R.id.tv_down_boo)
    TextView tvDownBoo;

    public static BooGuideDialog newInstance() {
        return new BooGuideDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_boo_guide, container, false);
        // Window features must be set before the dialog's content view is installed, and
        // DialogFragment installs it after onCreateView returns, so this call comes first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent decor lets the layout's own shape show instead of the default dialog
        // frame.
        getDialog().getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        // Fills the @BindView fields and wires @OnClick; without it the click handler never fires.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * tvChat and ivBooGuide are bound for display only; other ids fall through the switch.
     */
    @OnClick({R.id.iv_boo_guide_cancel, R.id.tv_down_boo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_boo_guide_cancel:
                dismiss();
                break;
            case R.id.tv_down_boo:
                BooAppUtil.launchAppDetailGooglePlay(getActivity(), "com.telmetia.boochat");
                dismiss();
                break;
        }
    }
}
