/*
 * Shows a dialog that cannot be cancelled, prefilled with a greeting built from the registered
 * nickname or username. On confirm it hands the edited text and the invite bean to the host
 * SuggestionAllActivity. newInstance stores its arguments in static fields rather than in the
 * Bundle, so every instance shares them and the latest call decides what any shown dialog sends.
 * onCreateView binds the views, raises the soft keyboard and puts the cursor after the greeting,
 * onStart sizes the window, and the bound onClick handles both buttons.
 */
package com.telmetia.boomoji.Friends.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.boomoji.Friends.schooltool.SuggestionAllActivity;
import com.telmetia.boomoji.Friends.service.model.FriendsSchoolBean;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.user.utils.KeyboardManagement;
import com.telmetia.boomoji.user.utils.PreferenceManager;

public class AddSuggestionAllDialog extends DialogFragment {
    @BindView(R.id.guide_message)
    TextView guideMessage;
    @BindView(R.id.text_first_add)
    TextView textFirstAdd;
    @BindView(R.id.meEditNicknameEditNickName)
    EditText meEditNicknameEditNickName;
    @BindView(R.id.text_ok)
    TextView textOk;
    @BindView(R.id.text_cancel)
    TextView textCancel;
    private static String isPremissionSkip;
    /**
     * Read only by onClick when OK is pressed. Because it is static, a later newInstance call
     * replaces it for a dialog that is already showing.
     */
    private static FriendsSchoolBean mInviteMessage;
    public static AddSuggestionAllDialog newInstance(String skipSign,FriendsSchoolBean inviteMessage) {
        isPremissionSkip = skipSign;
        mInviteMessage = inviteMessage;
        Bundle args = new Bundle();

        AddSuggestionAllDialog fragment = new AddSuggestionAllDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Width becomes the display width minus 200 pixels, so a 1080 px display gives 880 px. The
        // height passed back is the window's current height, so only the width changes.
        getDialog().getWindow().setLayout(displaymetrics.widthPixels - 200, getDialog().getWindow().getAttributes().height);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_add_friend, container, false);
        //去除标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置背景透明
        getDialog().getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        // Must run after inflation and before any bound field below is used, or those fields are
        // still null.
        ButterKnife.bind(this, view);
        // Back presses and taps outside no longer close the dialog, so only the two buttons do.
        setCancelable(false);

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(meEditNicknameEditNickName, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        // An empty nickname falls back to the username: nickname "" and username "user1" produce a
        // greeting containing "user1".
        String name = "";
        if (PreferenceManager.getInstance().getRegisterNickname().length() > 0){
            name = PreferenceManager.getInstance().getRegisterNickname();
        } else {
            name = PreferenceManager.getInstance().getRegisterUsername();
        }
        // The format string receives exactly one argument, the chosen name.
        String sayHelloMessage = String.format(getResources().getString(R.string.s_var_add_hello_msg), name);
        meEditNicknameEditNickName.setText(sayHelloMessage);
        CharSequence text = meEditNicknameEditNickName.getText();
        // Moves the cursor to the end so typing appends to the greeting. For example, a
        // 20-character greeting puts the cursor at index 20.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.text_cancel, R.id.text_ok})
    public void onClick(View view) {
        // The cast runs before the switch, so the host must be a SuggestionAllActivity even for
        // Cancel, or a ClassCastException is thrown.
        SuggestionAllActivity mSuggestionAllActivity = (SuggestionAllActivity) getActivity();
        switch (view.getId()) {
            case R.id.text_cancel:
                KeyboardManagement.closeKeyboard(getActivity(), meEditNicknameEditNickName);
                KeyboardManagement.closeKeyboard(getActivity(), meEditNicknameEditNickName);
                dismiss();
                break;
            case R.id.text_ok:
                // The request is sent before the keyboard closes and the dialog is dismissed. It
                // uses whatever text the user left in the field, together with the static invite
                // bean.
                mSuggestionAllActivity.addFriendRequest(meEditNicknameEditNickName.getText().toString(),mInviteMessage);
                KeyboardManagement.closeKeyboard(getActivity(), meEditNicknameEditNickName);
                dismiss();
                break;
        }
    }
}
