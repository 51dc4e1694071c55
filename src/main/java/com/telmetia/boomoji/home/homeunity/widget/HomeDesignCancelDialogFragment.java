/*
 * Shows a full-screen dialog with two buttons. Both buttons close it, and only discard goes on to
 * tell the hosting HomeDesignActivity to close. If any other activity hosts the dialog, discard
 * closes nothing further.
 */
package com.telmetia.boomoji.home.homeunity.widget;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatButton;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.home.homeunity.HomeDesignActivity;
import com.telmetia.boomoji.utils.generalutils.DevUtil;

/**
 * Asked when the home designer is left with unsaved changes: discard them (the designer resets
 * the home and closes) or keep editing.
 */
public class HomeDesignCancelDialogFragment extends DialogFragment implements View.OnClickListener {

    private View mView;
    private AppCompatButton mDiscardAcb;
    private AppCompatButton mKeepAcb;

    public static HomeDesignCancelDialogFragment newInstance() {
        Bundle args = new Bundle();
        HomeDesignCancelDialogFragment fragment = new HomeDesignCancelDialogFragment();
        // Always attaches an empty argument bundle; no options are passed in.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is shown as an embedded view rather than as a
        // dialog, and the window setup is skipped then.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            // A transparent background and zero padding let the layout fill the whole window. The
            // window is stretched to the screen in both directions, and what lies behind it is
            // dimmed at 0.7.
            window.getDecorView().setBackground(new ColorDrawable(0));
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.7f;
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.home_design_cancel_dialog, container, false);
        mDiscardAcb = (AppCompatButton) mView.findViewById(R.id.btn_home_discard);
        mKeepAcb = (AppCompatButton) mView.findViewById(R.id.btn_home_keep);
        mDiscardAcb.setOnClickListener(this);
        mKeepAcb.setOnClickListener(this);
        return mView;
    }

    @Override
    public void onClick(View v) {
        // A click that DevUtil.isClickAllowed rejects is dropped entirely, and the dialog stays
        // open.
        if (!DevUtil.isClickAllowed()) {
            return;
        }
        // Dismissing first means both buttons close the dialog; keep does nothing beyond that.
        dismiss();
        // The instanceof check also handles a null activity, so a fragment that is no longer
        // attached does not call into the designer.
        if (v == mDiscardAcb && getActivity() instanceof HomeDesignActivity) {
            ((HomeDesignActivity) getActivity()).closeCurrentActivity();
        }
    }
}
