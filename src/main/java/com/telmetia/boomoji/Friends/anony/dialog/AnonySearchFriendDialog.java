/*
 * Shows the same result popup as the anonymous contacts dialog, but for the search screen. The
 * mode number and count passed to newInstance pick the title, message and picture, and the OK
 * button can ask the hosting SearchAnonyActivity to run its search again. newInstance has to be
 * called before showing, because it writes the mode and count into static fields that onCreateView
 * reads, so all instances share the latest values. Views are attached with ButterKnife in
 * onCreateView, and onStart sizes the window.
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

import com.telmetia.boomoji.Friends.anony.SearchAnonyActivity;
import com.telmetia.boomoji.R;

public class AnonySearchFriendDialog extends DialogFragment {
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
     * Mode number: 0 and 3 show the used-up text, 1 shows the success text with the count, and 2
     * shows the failure text. Any other value keeps the layout defaults.
     */
    private static int isPremissionSkip = 0;
    private static int isLeftCount = 0;
    /**
     * The Bundle is left empty, so the mode and count exist only in the static fields, not in the
     * fragment arguments.
     */
    public static AnonySearchFriendDialog newInstance(int countenable, int count) {
        isPremissionSkip = countenable;
        isLeftCount = count;
        Bundle args = new Bundle();
        AnonySearchFriendDialog fragment = new AnonySearchFriendDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is the screen width minus 200 pixels, so 720 gives 520; the height is unchanged.
        // The dialog window only exists from onStart on.
        getDialog().getWindow().setLayout(dm.widthPixels - 200, getDialog().getWindow().getAttributes().height);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.fragment_anony_dialog, container, false);
        // The title has to be dropped before the dialog's content is set, which is why this
        // happens in onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        ButterKnife.bind(this, view);
        // Back presses and outside touches cannot close the dialog, so only the close and OK
        // buttons end it.
        setCancelable(false);
        if (isPremissionSkip == 0){
            guideTitle.setText(getActivity().getResources().getString(R.string.s_no_more_crushes));
            guideMessage.setText(getActivity().getResources().getString(R.string.s_used_up_crushes));
            imageGuide.setImageResource(R.drawable.anony_send_nomore2x);
        } else if (isPremissionSkip == 1){
            guideTitle.setText(getActivity().getResources().getString(R.string.s_ano_letter_sent));
            String text = getActivity().getResources().getString(R.string.s_notify_crush);
            // The count is appended to an empty string, so 3 becomes "3", which then fills the
            // notify text's placeholder.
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
        // The cast runs before the id check, so even the close button needs SearchAnonyActivity as
        // host or the click throws ClassCastException.
        SearchAnonyActivity activity = (SearchAnonyActivity) getActivity();
        switch (view.getId()) {
            case R.id.image_close:
                // Close only dismisses, without a new search, whatever the mode.
                dismiss();
                break;
            case R.id.text_ok:
                // Here mode 3 is the one that skips the search. Mode 0 still calls
                // getSearchAnonymous even though it shows the same text as mode 3.
                if (isPremissionSkip != 3) {
                    // 获取post的匿名好友
                    activity.getSearchAnonymous();
                }
                dismiss();
                break;
        }
    }
}
