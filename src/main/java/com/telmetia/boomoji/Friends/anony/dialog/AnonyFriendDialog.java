/*
 * Shows a result popup for the anonymous contacts screen. The title, message and picture are
 * chosen from a mode number passed to newInstance, and either button can ask the hosting
 * AnonymousContactsActivity to reload its anonymous list. newInstance must run before the dialog
 * is shown, because it stores the mode and count in static fields that onCreateView reads. Every
 * instance therefore sees the values from the latest newInstance call. Views are attached through
 * ButterKnife in onCreateView, and onStart resizes the window once it exists.
 */
package com.telmetia.boomoji.Friends.anony.dialog;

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

import com.telmetia.boomoji.Friends.anony.AnonymousContactsActivity;
import com.telmetia.boomoji.R;

public class AnonyFriendDialog extends DialogFragment {
    @BindView(R.id.image_close)
    ImageView imageClose;
    @BindView(R.id.image_guide)
    ImageView imageGuide;
    @BindView(R.id.guide_title)
    TextView guideTitle;
    @BindView(R.id.guide_message)
    TextView guideMessage;
    @BindView(R.id.text_ok)
    TextView textOk;

    /**
     * Mode number read by onCreateView and onClick: 0 and 3 show the same used-up text, 1 shows
     * the success text with the count, and 2 shows the failure text. Any other value leaves the
     * layout's own content in place.
     */
    private static int isPremissionSkip = 0;
    private static int isLeftCount = 0;
    /**
     * The Bundle stays empty, so the mode and count are not stored in the fragment arguments; they
     * live only in the static fields.
     */
    public static AnonyFriendDialog newInstance(int countenable, int count) {
        isPremissionSkip = countenable;
        isLeftCount = count;
        Bundle args = new Bundle();
        AnonyFriendDialog fragment = new AnonyFriendDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is the screen width less 200 pixels, so 1080 gives 880, while the height keeps the
        // window's current value. This runs in onStart because the dialog window has to exist
        // first.
        getDialog().getWindow().setLayout(dm.widthPixels - 200, getDialog().getWindow().getAttributes().height);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.fragment_anony_dialog, container, false);
        // The title must be removed here, before the dialog's content view is set, or Android
        // rejects the feature request.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        ButterKnife.bind(this, view);
        // With cancelling off, back presses and outside touches are ignored, so only the two bound
        // buttons close the dialog.
        setCancelable(false);

        if (isPremissionSkip == 0){
            guideTitle.setText(getActivity().getResources().getString(R.string.s_no_more_crushes));
            guideMessage.setText(getActivity().getResources().getString(R.string.s_used_up_crushes));
            imageGuide.setImageResource(R.drawable.anony_send_nomore2x);
        } else if (isPremissionSkip == 1){
            guideTitle.setText(getActivity().getResources().getString(R.string.s_ano_letter_sent));
            String text = getActivity().getResources().getString(R.string.s_notify_crush);
            // The count is turned into a string, so 2 becomes "2", and it fills the placeholder in
            // the notify text.
            guideMessage.setText(String.format(text,isLeftCount+""));
            imageGuide.setImageResource(R.drawable.send_love_success2x);
        } else if (isPremissionSkip == 2){
            guideTitle.setText(getActivity().getResources().getString(R.string.s_sth_went_wrong));
            guideMessage.setText(getActivity().getResources().getString(R.string.s_crush_not_sent));
            imageGuide.setImageResource(R.drawable.anony_send_error2x);
        } else if (isPremissionSkip == 3){
            guideTitle.setText(getActivity().getResources().getString(R.string.s_no_more_crushes));
            guideMessage.setText(getActivity().getResources().getString(R.string.s_used_up_crushes));
            imageGuide.setImageResource(R.drawable.anony_send_nomore2x);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.image_close, R.id.text_ok})
    public void onClick(View view) {
        // The cast runs on every click, so the dialog must be hosted by AnonymousContactsActivity
        // or a click throws ClassCastException.
        AnonymousContactsActivity activity = (AnonymousContactsActivity) getActivity();
        switch (view.getId()) {
            case R.id.image_close:
                // Only mode 0 skips the reload; every other mode, including 3 and unknown values,
                // calls getAnonymous before closing.
                if (isPremissionSkip != 0) {
                    activity.getAnonymous();
                }
                dismiss();
                break;
            case R.id.text_ok:
                if (isPremissionSkip != 0) {
                    // 获取post的匿名好友
                    activity.getAnonymous();
                }
                dismiss();
                break;
        }
    }

}
