/*
 * Shows a fixed-width, untitled, frameless guide dialog whose OK and cancel buttons both ask the
 * hosting BoomojiBumpActivity to run getBluttooth and then close the dialog. newInstance builds it
 * with an empty argument bundle. onCreateView inflates the layout and wires the views and clicks
 * through ButterKnife. onStart sizes the window once the dialog is showing. Back presses and
 * outside touches cannot close it, so the buttons are the only way out.
 */
package com.telmetia.boomoji.Friends.bump.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.boomoji.Friends.bump.BoomojiBumpActivity;
import com.telmetia.boomoji.R;

public class BumpHelpDialog extends DialogFragment {
    @BindView(R.id.guide_message)
    TextView guideMessage;
    @BindView(R.id.text_ok)
    TextView textOk;
    @BindView(R.id.image_close)
    ImageView imageClose;

    public static BumpHelpDialog newInstance() {
        Bundle args = new Bundle();
        BumpHelpDialog fragment = new BumpHelpDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        // The width comes from the activity's default display in pixels minus 200, so a
        // 1080-pixel-wide screen gives an 880-pixel dialog; the height stays at the window's
        // current value.
        getDialog().getWindow().setLayout(screenWidth - 200, getDialog().getWindow().getAttributes().height);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature is requested before the inflated view is handed to the dialog, because
        // a window feature must be requested before content is added.
        View view = inflater.inflate(R.layout.fragment_help_dialog, container, false);
        // remove the dialog's title
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // get rid of dialog frame
        getDialog().getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        // Fills the @BindView fields and attaches click forwarding through
        // BumpHelpDialog_ViewBinding, throwing if any bound id is missing from the layout.
        ButterKnife.bind(this, view);

        // Back presses and outside touches are ignored from here on.
        setCancelable(false);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.text_ok,R.id.text_cancel})
    public void onClick(View view) {
        // The host must be a BoomojiBumpActivity; any other host throws ClassCastException on this
        // cast.
        BoomojiBumpActivity activity = (BoomojiBumpActivity) getActivity();
        switch (view.getId()) {
            case R.id.text_ok:
                activity.getBluttooth();
                dismiss();
                break;
            case R.id.text_cancel:
                activity.getBluttooth();
                dismiss();
                break;
        }
    }
}
