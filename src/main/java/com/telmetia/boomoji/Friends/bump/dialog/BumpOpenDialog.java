/*
 * Asks for Bluetooth and location before bumping, in a fixed-width, untitled, frameless dialog.
 * newInstance stores a skip code in a static field. onCreateView reads that code to mark an
 * already-granted row with a check image, black text and a disabled row. Tapping a row calls the
 * matching BoomojiBumpActivity method, marks that row and dismisses the dialog. The close image
 * dismisses the dialog and finishes the activity. show adds the dialog through a transaction that
 * tolerates a saved state.
 */
package com.telmetia.boomoji.Friends.bump.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.boomoji.Friends.bump.BoomojiBumpActivity;
import com.telmetia.boomoji.R;

public class BumpOpenDialog extends DialogFragment {
    @BindView(R.id.image_guide_friend)
    ImageView image_guide_friend;
    @BindView(R.id.guide_message)
    TextView guideMessage;
    @BindView(R.id.image_close)
    ImageView imageClose;
    @BindView(R.id.image_guide)
    LinearLayout imageGuide;
    @BindView(R.id.text_blue)
    TextView textBlue;
    @BindView(R.id.text_location)
    TextView textLocation;
    @BindView(R.id.image_blue)
    ImageView imageBlue;
    @BindView(R.id.rel_message)
    RelativeLayout relMessage;
    @BindView(R.id.image_location)
    ImageView imageLocation;
    @BindView(R.id.rel_message_location)
    RelativeLayout relMessageLocation;
    /**
     * This field is static, so every instance shares it: whatever the latest newInstance call
     * stored is what any later onCreateView reads.
     */
    private static int isPremissionSkip;

    public static BumpOpenDialog newInstance(int ispremiss) {
        isPremissionSkip = ispremiss;
        Bundle args = new Bundle();
        BumpOpenDialog fragment = new BumpOpenDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        // The width is the screen width minus 200 pixels, so 1440 becomes 1240; the height keeps
        // the window's current value.
        getDialog().getWindow().setLayout(screenWidth - 200, getDialog().getWindow().getAttributes().height);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the view reaches the dialog window, so it is
        // done right after inflating.
        View view = inflater.inflate(R.layout.fragment_bump_dialog, container, false);
        // remove the dialog's title
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // get rid of dialog frame
        getDialog().getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        ButterKnife.bind(this, view);

        setCancelable(false);
        // Both check images start hidden so that only the row chosen by the skip code shows one; a
        // code other than 1 or 2 leaves both rows unmarked and enabled.
        imageBlue.setVisibility(View.GONE);
        imageLocation.setVisibility(View.GONE);
        // 1: bluetooth already granted, 2: location already granted
        switch (isPremissionSkip) {
            case 1:
                imageBlue.setVisibility(View.VISIBLE);
                textBlue.setTextColor(getResources().getColor(R.color.black));
                // A disabled row does not fire onClick, so tapping the already-granted Bluetooth
                // row does nothing.
                relMessage.setEnabled(false);
                break;
            case 2:
                imageLocation.setVisibility(View.VISIBLE);
                textLocation.setTextColor(getResources().getColor(R.color.black));
                // The same rule applies to the location row when the code is 2.
                relMessageLocation.setEnabled(false);
                break;
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.image_close, R.id.rel_message, R.id.rel_message_location})
    public void onClick(View view) {
        // The host must be a BoomojiBumpActivity, or this cast throws ClassCastException.
        BoomojiBumpActivity activity = (BoomojiBumpActivity) getActivity();
        switch (view.getId()) {
            case R.id.image_close:
                // The close image is the only way out that also ends the activity, because the
                // dialog cannot be cancelled.
                dismiss();
                activity.finish();
                break;
            case R.id.rel_message:
                activity.getBluetooth();
                imageBlue.setVisibility(View.VISIBLE);
                textBlue.setTextColor(getResources().getColor(R.color.black));
                dismiss();
                break;
            case R.id.rel_message_location:
                activity.getLocation();
                imageLocation.setVisibility(View.VISIBLE);
                textLocation.setTextColor(getResources().getColor(R.color.black));
                dismiss();
                break;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
