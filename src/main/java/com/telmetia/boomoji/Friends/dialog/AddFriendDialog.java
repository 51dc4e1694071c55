/*
 * Runs as a DialogFragment over the profile screen. newInstance puts the prefilled text in the
 * arguments, onCreateView binds the views, raises the keyboard and places the cursor, and onStart
 * widens the window. Clicks reach onClick through the ButterKnife binding. Ok passes the edited
 * text to the host activity, which must be ProfileShowActivity. Both buttons close the keyboard
 * before dismissing, so it does not stay open over the screen underneath.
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

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.me.ProfileShowActivity;
import com.telmetia.boomoji.user.utils.KeyboardManagement;

/**
 * Dialog for editing a prefilled greeting before sending a friend request from the profile
 * screen. Only its cancel and ok buttons close it.
 */
public class AddFriendDialog extends DialogFragment {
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
    private static final String ARG_MSG = "msg";

    /**
     * The message lives in the fragment arguments, which Android keeps when it recreates the
     * fragment; onCreateView reads it back under ARG_MSG.
     */
    public static AddFriendDialog newInstance(String msg) {
        Bundle args = new Bundle();
        args.putString(ARG_MSG, msg);
        AddFriendDialog fragment = new AddFriendDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The width is set in onStart because the dialog window exists by then. It is the screen
        // width less 200 pixels (1080 gives 880), and the window's own height is kept.
        getDialog().getWindow().setLayout(displaymetrics.widthPixels - 200, getDialog().getWindow().getAttributes().height);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_friend, container, false);
        //去除标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置背景透明
        getDialog().getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
        ButterKnife.bind(this, view);
        // Back presses and taps outside do not dismiss the dialog.
        setCancelable(false);

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft keyboard is forced up for the text field as soon as the dialog opens.
        imm.showSoftInput(meEditNicknameEditNickName, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        meEditNicknameEditNickName.setText(getArguments().getString(ARG_MSG));
        CharSequence text = meEditNicknameEditNickName.getText();
        // Putting the cursor at the end of the prefilled text lets the user keep typing after it.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
        return view;
    }

    @OnClick({R.id.text_cancel, R.id.text_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_cancel:
                KeyboardManagement.closeKeyboard(getActivity(), meEditNicknameEditNickName);
                dismiss();
                break;
            case R.id.text_ok:
                // The host is the profile screen, which sends the request with the edited text.
                ((ProfileShowActivity) getActivity()).addFriendRequest(meEditNicknameEditNickName.getText().toString());
                KeyboardManagement.closeKeyboard(getActivity(), meEditNicknameEditNickName);
                dismiss();
                break;
        }
    }
}
