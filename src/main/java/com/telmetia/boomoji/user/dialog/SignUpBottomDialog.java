/*
 * Shows the sign-up choices in a dialog. Every tap closes it, and the phone and email choices then
 * call back into the SignUpActivity that hosts it, so the dialog only works while that activity is
 * its host.
 */
package com.telmetia.boomoji.user.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.user.sign.SignUpActivity;

/**
 * The sign-up choices under SignUpActivity: by phone (AccountKit) or by email (PhoneRegisterActivity).
 */
public class SignUpBottomDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Takes no arguments, so there is nothing to put in a Bundle, and the dialog keeps no state of
     * its own.
     */
    public static SignUpBottomDialog newInstance() {
        return new SignUpBottomDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_sign_up_bottom, container, false);
        view.findViewById(R.id.txt_sign_up_phone).setOnClickListener(this);
        view.findViewById(R.id.txt_sign_up_email).setOnClickListener(this);
        view.findViewById(R.id.txt_sign_up_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before any branch, so the cancel button needs no case of its
        // own. The cast throws ClassCastException if the host is any other activity.
        dismiss();
        SignUpActivity activity = (SignUpActivity) getActivity();
        if (v.getId() == R.id.txt_sign_up_phone) {
            activity.gotoFaceBookUI();
        } else if (v.getId() == R.id.txt_sign_up_email) {
            activity.goToEmail();
        }
    }
}
