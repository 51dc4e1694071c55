/*
 * Shows a non-cancelable rating prompt as a support DialogFragment. newInstance records a share
 * type, and that type is sent to DipperStatisticsHelper when the view is created. The continue row
 * opens the app's store page through AppUpdate.goplay, logs a follow-up event chosen from the
 * share type, and closes; the dismiss text only closes. onStart resizes the window to the screen
 * width minus 200 pixels.
 */
package com.telmetia.boomoji.character.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.app.appupdata.AppUpdate;
import com.telmetia.boomoji.manager.dipperhelp.DipperStatisticsHelper;

public class BooRateDialog extends DialogFragment {


    @BindView(R.id.tv_choose_title)
    TextView tvChooseTitle;
    @BindView(R.id.image_icon)
    ImageView imageIcon;
    @BindView(R.id.text_first_add)
    TextView textFirstAdd;
    @BindView(R.id.text_sub_continue)
    TextView textSubContinue;
    @BindView(R.id.rel_sub_continue)
    RelativeLayout relSubContinue;
    @BindView(R.id.text_dismiss)
    TextView textDismiss;

    private View mView;


    /**
     * Held in a static field and also in the arguments bundle, so a restored instance reads its
     * own value back in onCreate.
     */
    private static String shareType;


    public static BooRateDialog newInstance(String saveType) {
        // saveType goes into both the bundle and the static field.
        Bundle args = new Bundle();
        args.putString("share_type", saveType);
        shareType = saveType;
        BooRateDialog booDraftDialog = new BooRateDialog();
        booDraftDialog.setArguments(args);
        return booDraftDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the arguments lack the key, the static field keeps whatever value the last
        // newInstance call set.
        if (getArguments() != null && getArguments().containsKey("share_type")) {
            shareType = getArguments().getString("share_type");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.boo_rate_us_dialog, container, false);
        // Android accepts a window feature only before the dialog's content is set, which is why
        // this runs here rather than in onStart.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        ButterKnife.bind(this, mView);
        // Back presses and taps outside are ignored, so the two bound buttons are the only ways to
        // close.
        setCancelable(false);
        // Runs each time the view is created, so a recreated dialog logs the event again.
        DipperStatisticsHelper.clickP2AFirstApp(shareType);
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, a screen 1080 pixels wide gives a dialog 880 pixels wide.
        int dialogWidth = dm.widthPixels - 200;
        // Reuses the window's current height setting, so only the width changes.
        int dialogHeight = getDialog().getWindow().getAttributes().height;
        getDialog().getWindow().setLayout(dialogWidth, dialogHeight);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @OnClick({R.id.rel_sub_continue, R.id.text_dismiss})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_sub_continue:
                new AppUpdate(getActivity()).goplay();
                // shareType must be non-null here; any value other than "review_hair_tap",
                // compared case-insensitively, logs the suit event.
                if (shareType.equalsIgnoreCase("review_hair_tap")) {
                    DipperStatisticsHelper.clickP2AFirstApp("review_hair_request");
                } else {
                    DipperStatisticsHelper.clickP2AFirstApp("review_suit_request");
                }
                dismiss();
                break;
            case R.id.text_dismiss:
                dismiss();
                break;
        }
    }
}
