/*
 * Reads a phone number and validates it against the country code saved in PreferenceManager. It
 * then asks the server to text a code to that number. On code 200 it starts PhoneCodeActivity with
 * the number and finishes. Any other code shows a limit message, and failures show a toast through
 * ExceptionHandler. The request runs on an RxJava chain whose subscription sits in a
 * CompositeDisposable that is cleared in onDestroy. The continue button's refresh flag marks the
 * request as in flight.
 */
package com.telmetia.boomoji.user.forgot;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.user.acceptcode.PhoneCodeActivity;
import com.telmetia.boomoji.user.code.RequestData;
import com.telmetia.boomoji.user.code.VerificationCodeReq;
import com.telmetia.boomoji.user.net.ExceptionHandler;
import com.telmetia.boomoji.user.service.UserService;
import com.telmetia.boomoji.user.usermodel.BaseRes;
import com.telmetia.boomoji.user.utils.BooException;
import com.telmetia.boomoji.user.utils.JSONUtils;
import com.telmetia.boomoji.user.utils.PhoneUtil;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.user.widget.LoginLoadingButton;
import com.telmetia.boomoji.utils.fileutils.KeyAes;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Password reset by phone: a code is sent by SMS to the account's phone; PhoneCodeActivity then
 * signs in with it. Closes with RESULT_OK once the code is sent.
 */
public class ForgotPasswordActivity extends BaseActivityLogin {

    private EditText mPhoneEditText;
    private TextView mErrorTextView;
    private LoginLoadingButton mContinueButton;
    /**
     * Holds the pending sendCode subscription, so that onDestroy can dispose it before its
     * callbacks reach the views of a destroyed activity.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        showStatusBar(Color.argb(0, 0, 0, 0));
        TextView mccTextView = findViewById(R.id.txt_phone_mcc);
        // Shows the saved country as its short name and code joined by a plus. For example, "GB"
        // and "44" give "GB+44".
        mccTextView.setText(PreferenceManager.getInstance().getMccShortName() + "+" + PreferenceManager.getInstance().getMccThisMcc());
        mPhoneEditText = findViewById(R.id.input_text_phone);
        mErrorTextView = findViewById(R.id.txt_error_phone);
        mContinueButton = findViewById(R.id.bt_continue);
        mContinueButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
        setOnClickViews(findViewById(R.id.iv_tool_bar_left), mContinueButton);
    }

    @Override
    protected void onViewClick(View view) {
        if (view.getId() == R.id.iv_tool_bar_left) {
            closeActivity();
        } else if (view == mContinueButton && !mContinueButton.getRefresh()) {
            // The same saved mcc is used for the label, for validation and for the request, so the
            // three cannot disagree.
            String mcc = PreferenceManager.getInstance().getMccThisMcc();
            String phone = mPhoneEditText.getText().toString().trim();
            if (PhoneUtil.checkPhoneNumber(phone, mcc)) {
                mErrorTextView.setVisibility(View.INVISIBLE);
                sendCode(mcc, phone);
            } else {
                mErrorTextView.setVisibility(View.VISIBLE);
                mErrorTextView.setText(getResources().getString(R.string.s_enter_vaild_phone));
            }
        }
    }

    private void sendCode(String mcc, final String phone) {
        // The request carries the country code, the national number and the device identifier from
        // PreferenceManager. It is turned into JSON with fastjson, encoded with KeyAes and sent as
        // the data field of RequestData.
        VerificationCodeReq req = new VerificationCodeReq();
        req.setMcc(mcc);
        req.setPhone(phone);
        req.setDid(PreferenceManager.getInstance().getMyIdentifier());
        RequestData params = new RequestData();
        params.setData(KeyAes.encode("YOUR_AES_KEY", JSON.toJSONString(req)));
        mContinueButton.setRefresh(true);
        // The network call runs on the io scheduler and the result is observed on the main thread,
        // because both callbacks change views.
        mCompositeDisposable.add(new UserService().getUserApi().getPhoneCode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        mContinueButton.setRefresh(false);
                        // Only BaseRes's code is read. Every code other than 200 shows the same
                        // code-limit message, without looking at the server's reason.
                        if (JSONUtils.fromJson(s, BaseRes.class).getCode() == 200) {
                            Intent intent = new Intent(ForgotPasswordActivity.this, PhoneCodeActivity.class);
                            // The number is passed without its country code, under the extra key
                            // "PhoneNumber".
                            intent.putExtra("PhoneNumber", phone);
                            startActivity(intent);
                            // RESULT_OK tells the caller that the SMS was sent, and finish() keeps
                            // this screen out of the back stack.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            mErrorTextView.setVisibility(View.VISIBLE);
                            mErrorTextView.setText(getResources().getString(R.string.s_code_limit));
                        }
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        // Re-enables the button, then ExceptionHandler chooses the toast by the
                        // type of the exception.
                        mContinueButton.setRefresh(false);
                        ExceptionHandler.handException(e, ForgotPasswordActivity.this);
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // clear() disposes the pending request but leaves the container usable. It runs before the
        // superclass tears the activity down.
        mCompositeDisposable.clear();
        super.onDestroy();
    }
}
