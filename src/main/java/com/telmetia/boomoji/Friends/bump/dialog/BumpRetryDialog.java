/*
 * Shows a fixed-width, untitled, frameless dialog whose OK button is relabelled with the
 * s_common_retry string. OK asks the hosting BoomojiBumpActivity to run getUserInfo and then
 * dismisses the dialog. Cancel finishes the activity and then dismisses the dialog. ButterKnife
 * wires the views and clicks in onCreateView, and onStart sizes the window. Back and outside taps
 * cannot close the dialog.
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
import com.humrousz.sequence.AnimationImageView;

public class BumpRetryDialog extends DialogFragment {
    @BindView(R.id.image_guide_friend)
    AnimationImageView image_guide_friend;
    @BindView(R.id.guide_message)
    TextView guideMessage;
    @BindView(R.id.text_ok)
    TextView textOk;
    @BindView(R.id.image_close)
    ImageView imageClose;
    @BindView(R.id.text_cancel)
    TextView textCancel;

    public static BumpRetryDialog newInstance() {
        Bundle args = new Bundle();
        BumpRetryDialog fragment = new BumpRetryDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        // The width is the screen width minus 200 pixels, so 720 becomes 520; the height is left
        // at the window's current value.
        getDialog().getWindow().setLayout(screenWidth - 200, getDialog().getWindow().getAttributes().height);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature is requested before the view is attached, as the window requires.
        View view = inflater.inflate(R.layout.fragment_retry_dialog, container, false);
        // remove the dialog's title
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // get rid of dialog frame
        getDialog().getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        ButterKnife.bind(this, view);

        // Because the dialog is not cancellable, OK and cancel are the only ways to leave it.
        setCancelable(false);
        loadInviteFriend(image_guide_friend);
        // The label is set in code, which overrides any text the layout gives text_ok.
        textOk.setText(getResources().getString(R.string.s_common_retry));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.text_ok,R.id.text_cancel})
    public void onClick(View view) {
        // Only a BoomojiBumpActivity host works here; any other host throws ClassCastException.
        BoomojiBumpActivity activity = (BoomojiBumpActivity) getActivity();
        switch (view.getId()) {
            case R.id.text_ok:
                activity.getUserInfo();
                dismiss();
                break;
            case R.id.text_cancel:
                // finish only schedules the activity's end, so dismiss still runs while the
                // fragment is attached.
                activity.finish();
                dismiss();
                break;
        }
    }

    private void loadInviteFriend(final AnimationImageView root) {

    }
}
