/*
 * Runs the SMS-code step of sign-up. When the code view reports a full entry, verifyCode packs the
 * country code, phone, device identifier and code into UserRegisterData and hands it to
 * PhonePresenter. The presenter answers through exactly one PhoneCodeContract.View callback on the
 * main thread. Every callback first dismisses the loading dialog that verifyCode showed. It then
 * moves on to AccountActivity for a new phone or to UnityInitactivity for a known one, or shows an
 * error. The phone number comes from the intent, while the country code is read from
 * PreferenceManager for both display and request.
 */
package com.telmetia.boomoji.user.acceptcode;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.activity.UnityInitactivity;
import com.telmetia.boomoji.user.account.AccountActivity;
import com.telmetia.boomoji.user.dialog.ShowLoadingDialog;
import com.telmetia.boomoji.user.net.ExceptionHandler;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.widget.generalview.VerifyCodeView;

/**
 * Takes the code sent by SMS to "PhoneNumber" (country code from PreferenceManager) and links the
 * phone: its account signs in, or a new one goes on to AccountActivity for a username.
 */
public class PhoneCodeActivity extends BaseActivityLogin implements PhoneCodeContract.View {

    private VerifyCodeView mVerifyCodeView;
    private TextView mErrorTextView;
    private ShowLoadingDialog mLoadingDialog;
    private PhonePresenter mPhonePresenter;
    private String mPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_code);
        showStatusBar(Color.argb(0, 0, 0, 0));
        // getStringExtra returns null when the launching intent lacks the extra; the same value is
        // both displayed and sent.
        mPhone = getIntent().getStringExtra("PhoneNumber");
        mPhonePresenter = new PhonePresenter(this);
        mLoadingDialog = new ShowLoadingDialog(this);
        ImageView back = findViewById(R.id.iv_tool_bar_left);
        TextView phoneNumber = findViewById(R.id.txt_phone_number);
        mErrorTextView = findViewById(R.id.txt_error_code);
        mVerifyCodeView = findViewById(R.id.verify_code_view);
        // Displays "+<code> <number>", e.g. code "44" and number "7700900" give "+44 7700900".
        phoneNumber.setText("+" + PreferenceManager.getInstance().getMccThisMcc() + " " + mPhone);
        setOnClickViews(back);
        mVerifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // Runs as soon as the view holds a complete code, so the request starts without
                // any button press.
                verifyCode(mVerifyCodeView.getEditContent());
            }

            @Override
            public void invalidContent() {
                // Runs when the entry becomes incomplete, so a stale wrong-code message disappears
                // as the user edits.
                mErrorTextView.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected void onViewClick(View view) {
        if (view.getId() == R.id.iv_tool_bar_left) {
            closeActivity();
        }
    }

    private void verifyCode(String code) {
        UserRegisterData data = new UserRegisterData();
        data.setMcc(PreferenceManager.getInstance().getMccThisMcc());
        data.setPhone(mPhone);
        data.setDid(PreferenceManager.getInstance().getMyIdentifier());
        data.setCode(code);
        // AccountActivity signs up with the stored phone.
        PreferenceManager.getInstance().setRegisterPhone(mPhone);
        // The dialog can't be dismissed by the user, so each of the four view callbacks below must
        // dismiss it.
        mLoadingDialog.show();
        mPhonePresenter.registerDigitsSync(data);
    }

    @Override
    public void showRegisterResult() {
        mLoadingDialog.dismiss();
        intentTo(new Intent(this, AccountActivity.class));
    }

    @Override
    public void showRegisterError(Throwable e) {
        mLoadingDialog.dismiss();
        ExceptionHandler.handException(e, this);
    }

    /** The code was refused. */
    @Override
    public void hideLoading() {
        mLoadingDialog.dismiss();
        // Cleared first: clearing counts as an edit, which hides the error.
        mVerifyCodeView.clearContent();
        mErrorTextView.setVisibility(View.VISIBLE);
        mErrorTextView.setText(getResources().getString(R.string.s_wrong_verification_code));
    }

    @Override
    public void showHome() {
        mLoadingDialog.dismiss();
        // Stored before leaving, so the login flag is already true when the next screen starts.
        PreferenceManager.getInstance().setLoginState(true);
        Intent intent = new Intent(this, UnityInitactivity.class);
        // CLEAR_TASK only works together with NEW_TASK. Together they drop the whole sign-up back
        // stack, so back can't return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        closeTo(intent);
    }
}
