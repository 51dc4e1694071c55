/*
 * Shows a fixed invite guide that cannot be cancelled. It uses the same layout as
 * GuideFriendDialog, with title and message replaced by invite texts. newInstance takes no
 * arguments, so every instance looks the same. onCreateView binds the views, sets the texts and
 * wires the close icon, and onStart sizes the window. Both OK and the close icon only dismiss.
 */
package com.telmetia.boomoji.Friends.dialog;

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

import com.telmetia.boomoji.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class GuideInviteDialog extends DialogFragment {
    @BindView(R.id.image_guide_friend)
    SimpleDraweeView image_guide_friend;
    @BindView(R.id.guide_title)
    TextView guideTitle;
    @BindView(R.id.guide_message)
    TextView guideMessage;
    @BindView(R.id.text_ok)
    TextView textOk;
    @BindView(R.id.image_close)
    ImageView imageClose;

    public static GuideInviteDialog newInstance() {

        Bundle args = new Bundle();

        GuideInviteDialog fragment = new GuideInviteDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Display width minus 200 px, so a 1080 px display gives 880 px; the height is left as the
        // window's current value.
        getDialog().getWindow().setLayout(displaymetrics.widthPixels - 200, getDialog().getWindow().getAttributes().height);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_guide_dialog, container, false);
        //去除标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置背景透明
        getDialog().getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        // Must run before the texts are set below, or the bound fields are still null.
        ButterKnife.bind(this, view);
        // Back presses and taps outside are ignored, leaving OK and the close icon as the only
        // ways out.
        setCancelable(false);

        guideTitle.setText(getActivity().getResources().getString(R.string.s_invite_close_frd));
        guideMessage.setText(getActivity().getResources().getString(R.string.s_invite_20_frd));

        loadInviteFriend(image_guide_friend);

        imageClose.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.text_ok)
    public void onClick() {
        // OK does nothing beyond closing the dialog, the same as the close icon.
        dismiss();
    }


    private void loadInviteFriend(SimpleDraweeView simpleDraweeView) {
    }
}
