/*
 * Shows a guide dialog that cannot be cancelled, with title, message and OK action chosen by an
 * int type passed to newInstance and kept in a static field. onCreateView sets the texts for types
 * 0 to 6; type 3 and any other value keep the layout's own texts. Pressing OK dismisses and then,
 * for types 3, 4 and 6, opens the phone-setting screen or asks for contacts access, while the
 * close icon only dismisses. Because the type is static, the most recent newInstance call governs
 * every instance, including one already showing when OK is pressed.
 */
package com.telmetia.boomoji.Friends.dialog;

import android.Manifest;
import android.app.DialogFragment;
import android.content.Intent;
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

import com.telmetia.boomoji.Friends.phone.SettingPhoneActivity;
import com.telmetia.boomoji.Friends.util.permission.PermissionBaseUtil;
import com.telmetia.boomoji.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class GuideFriendDialog extends DialogFragment{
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
    /**
     * A value outside 0 to 6 matches no branch, so the layout texts stay and OK only dismisses.
     */
    private static int isPremissionSkip;
    public static GuideFriendDialog newInstance(int skipType) {
        isPremissionSkip = skipType;

        Bundle args = new Bundle();

        GuideFriendDialog fragment = new GuideFriendDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Width becomes the display width minus 200 px (1440 gives 1240) while the current height
        // is kept.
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
        // Must run before the type branches below, which write into the bound views.
        ButterKnife.bind(this, view);
        setCancelable(false);

        // Types 4 and 6 set the same texts and image. They differ only in what OK does: 4 requests
        // the contacts permission and 6 opens the phone screen.
        if (isPremissionSkip == 0){
            guideTitle.setText(getActivity().getResources().getString(R.string.s_how_get_friends));
            guideMessage.setText(getActivity().getResources().getString(R.string.s_bound_pn));
            loadGetMoreFriend(image_guide_friend);
        }else if (isPremissionSkip == 1){
            guideTitle.setText(getActivity().getResources().getString(R.string.s_how_get_more_friends));
            guideMessage.setText(getActivity().getResources().getString(R.string.s_invite_dual));
            loadGetMoreFun(image_guide_friend);
        }else if (isPremissionSkip == 2){
            guideTitle.setText(getActivity().getResources().getString(R.string.s_choose_cruses));
            guideMessage.setText(getActivity().getResources().getString(R.string.s_crushes_match));
            loadLoveLetterFun(image_guide_friend);
        }else if (isPremissionSkip == 3){
            // Texts stay as in the layout

        } else if (isPremissionSkip == 4){
            guideTitle.setText(getActivity().getResources().getString(R.string.s_send_secret_crush));
            guideMessage.setText(getActivity().getResources().getString(R.string.s_contact_first_access));
            loadLoveLetterContacts(image_guide_friend);
        } else if (isPremissionSkip == 5){
            guideTitle.setText(getActivity().getResources().getString(R.string.s_secret_crush_title));
            guideMessage.setText(getActivity().getResources().getString(R.string.s_secret_crush_info));
            loadLoveLetterFun(image_guide_friend);
            // Only type 5 relabels the OK button.
            textOk.setText(getActivity().getResources().getString(R.string.s_send_crushes));
        } else if (isPremissionSkip == 6){
            guideTitle.setText(getActivity().getResources().getString(R.string.s_send_secret_crush));
            guideMessage.setText(getActivity().getResources().getString(R.string.s_contact_first_access));
            loadLoveLetterContacts(image_guide_friend);
        }

        // The close icon is wired by hand here instead of through the binding, and it skips every
        // type-specific OK action.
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
        // Dismiss is requested first, and the follow-up actions below still reach the host through
        // getActivity().
        dismiss();
        if (isPremissionSkip == 3){
            Intent intent = new Intent();
            intent.setClass(getActivity(), SettingPhoneActivity.class);
            intent.putExtra("CrushphoneNumber", "phoneNumber");
            // Started from the host activity, so the result with request code 109 goes to that
            // activity's onActivityResult, not to this fragment.
            getActivity().startActivityForResult(intent, 109);
            getActivity().overridePendingTransition(R.anim.slide_in_from_right,R.anim.slide_out_from_left);
        }else if (isPremissionSkip == 4){
            // Types 3 and 6 open the same screen with the same extra, while type 4 asks for
            // READ_CONTACTS through PermissionBaseUtil instead.
            PermissionBaseUtil.getInstance().getPermission(getActivity(),
                    Manifest.permission.READ_CONTACTS, true);
        }else if (isPremissionSkip == 5){
            // No follow-up action

        }else if (isPremissionSkip == 6){
            Intent intent = new Intent();
            intent.setClass(getActivity(), SettingPhoneActivity.class);
            intent.putExtra("CrushphoneNumber", "phoneNumber");
            getActivity().startActivityForResult(intent, 109);
            getActivity().overridePendingTransition(R.anim.slide_in_from_right,R.anim.slide_out_from_left);
        }
    }


    private void loadGetMoreFriend(SimpleDraweeView simpleDraweeView) {
    }


    private void loadGetMoreFun(SimpleDraweeView simpleDraweeView) {
    }

    private void loadLoveLetterFun(SimpleDraweeView simpleDraweeView) {
    }


    private void loadLoveLetterContacts(SimpleDraweeView simpleDraweeView) {
    }

}
