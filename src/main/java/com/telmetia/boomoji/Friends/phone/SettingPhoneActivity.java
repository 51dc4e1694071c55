/*
 * Collects a country code and a phone number and asks the server to text a verification code to
 * them. sendCode checks the number with PhoneUtil and the network, then runs requestCode on the io
 * scheduler. On a 200 reply it starts SettingPhoneCodeActivity for a result. The country code is
 * kept in PreferenceManager and never read from the picker's result intent: after a RESULT_OK from
 * the picker, showMcc reads the preference again. A RESULT_OK from the code screen is passed on
 * unchanged to this screen's caller.
 */
package com.telmetia.boomoji.Friends.phone;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.user.code.RequestData;
import com.telmetia.boomoji.user.code.VerificationCodeReq;
import com.telmetia.boomoji.user.net.ExceptionHandler;
import com.telmetia.boomoji.user.service.UserService;
import com.telmetia.boomoji.user.usermodel.BaseRes;
import com.telmetia.boomoji.user.utils.BooException;
import com.telmetia.boomoji.user.utils.JSONUtils;
import com.telmetia.boomoji.user.utils.KeyboardManagement;
import com.telmetia.boomoji.user.utils.PhoneInfo;
import com.telmetia.boomoji.user.utils.PhoneUtil;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.telmetia.boomoji.utils.fileutils.KeyAes;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * First step of binding a phone number to the signed-in account: the country code (picked in
 * SettingBindPhoneCodeActivity) and the number, to which a code is sent by SMS. The code is taken
 * in SettingPhoneCodeActivity; when the number is bound this screen ends with RESULT_OK. Skip and
 * back end it without a result.
 */
public class SettingPhoneActivity extends BaseActivityLogin {
    /**
     * Request codes that tell the country picker's result apart from the code screen's in
     * onActivityResult.
     */
    private static final int REQUEST_MCC = 101;
    private static final int REQUEST_CODE = 102;

    @BindView(R.id.settingBindTitle)
    TextView mSettingBindTitle;
    @BindView(R.id.settingBindPhoneBack)
    ImageView settingBindPhoneBack;
    @BindView(R.id.settingBindPhoneMcc)
    TextView mSettingBindPhoneMcc;
    @BindView(R.id.settingBindPhoneNumberLine)
    View mSettingBindPhoneNumberLine;
    @BindView(R.id.settingBindPhoneNumber)
    EditText mSettingBindPhoneNumber;
    @BindView(R.id.registerBindPhoneError)
    TextView txt_error_phone;
    @BindView(R.id.settingBindPhoneOk)
    TextView mLoadingButton;
    @BindView(R.id.registerBindPhoneView)
    LinearLayout btRegisterBindView;
    @BindView(R.id.text_account_skip)
    TextView textAccountSkip;
    @BindView(R.id.rel_title_view)
    RelativeLayout relTitleView;

    private UserService mUserService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_phone);
        ButterKnife.bind(this);
        showStatusBar(Color.argb(50, 0, 0, 0));
        mUserService = new UserService();
        // The country code chosen last time, else the device's default one.
        if (TextUtils.isEmpty(PreferenceManager.getInstance().getMccThisMcc())) {
            // Filled in only when nothing is stored yet, so a code picked earlier is kept for
            // later visits to this screen.
            PreferenceManager.getInstance().setMccThisMcc(PreferenceManager.getInstance().getMccDefaultMcc());
        }
        showMcc();
        // Disabled until the number field has text; the watcher below turns it on.
        mLoadingButton.setEnabled(false);
        mSettingBindPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any typing hides the previous error. The button follows whether the trimmed text
                // is non-empty, so spaces alone keep it off.
                txt_error_phone.setVisibility(View.INVISIBLE);
                mLoadingButton.setEnabled(s.toString().trim().length() > 0);
            }
        });
    }

    private void showMcc() {
        String mcc = PreferenceManager.getInstance().getMccThisMcc();
        // With no stored code the field shows a prompt instead of a bare plus sign; a stored 44
        // shows as +44.
        mSettingBindPhoneMcc.setText(TextUtils.isEmpty(mcc) ? getString(R.string.s_select_country) : "+" + mcc);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.settingBindPhoneBack:
            // Skip and back both close the keyboard, then leave without setting a result.
            case R.id.text_account_skip:
                KeyboardManagement.closeKeyboard(this, mSettingBindPhoneNumber);
                closeActivity();
                break;
            case R.id.settingBindPhoneMcc:
                startActivityForResult(new Intent(this, SettingBindPhoneCodeActivity.class), REQUEST_MCC);
                break;
            case R.id.settingBindPhoneOk:
                sendCode();
                break;
        }
    }

    /**
     * Checks the number against the chosen country code and asks for a code; the code screen opens
     * once the server has sent it.
     */
    private void sendCode() {
        final String mcc = PreferenceManager.getInstance().getMccThisMcc();
        final String phone = mSettingBindPhoneNumber.getText().toString().trim();
        // An empty country code fails the same way as an invalid number, because the number is
        // checked against that code.
        if (TextUtils.isEmpty(mcc) || !PhoneUtil.checkPhoneNumber(phone, mcc)) {
            showPhoneError(getString(R.string.s_enter_vaild_phone));
            return;
        }
        if (!isNetworkConnected()) {
            ToastUtil.showNoNetworkToast(this, getString(R.string.s_common_network_disconnected));
            return;
        }
        KeyboardManagement.closeKeyboard(this, mSettingBindPhoneNumber);
        // The button stays disabled while the request runs, so repeated taps cannot send several
        // codes. Both outcomes turn it back on.
        mLoadingButton.setEnabled(false);
        showKPLoading(false);
        compositeDisposable.add(requestCode(mUserService, this, mcc, phone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        hideKPLoading();
                        mLoadingButton.setEnabled(true);
                        BaseRes baseRes = JSONUtils.fromJson(s, BaseRes.class);
                        // A missing or unparsable body, or any code other than 200, is shown as an
                        // invalid number.
                        if (baseRes == null || baseRes.getCode() != 200) {
                            showPhoneError(getString(R.string.s_enter_vaild_phone));
                            return;
                        }
                        Intent intent = new Intent(SettingPhoneActivity.this, SettingPhoneCodeActivity.class);
                        // Only the number is passed on, under the PhoneNumber key; the country
                        // code stays in PreferenceManager.
                        intent.putExtra("PhoneNumber", phone);
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        hideKPLoading();
                        mLoadingButton.setEnabled(true);
                        ExceptionHandler.handException(e, SettingPhoneActivity.this);
                    }
                }));
    }

    /**
     * Asks the account server to send a code by SMS to the phone with that country code.
     */
    static Observable<String> requestCode(UserService userService, Context context, String mcc, String phone) {
        // Static, taking its UserService and Context as arguments, so it needs no instance of this
        // screen. subscribeOn is applied here, so callers only choose where they observe.
        VerificationCodeReq data = new VerificationCodeReq();
        data.setPhone(phone);
        data.setMcc(mcc);
        // did carries the device identifier from PhoneInfo along with the number and the country
        // code.
        data.setDid(PhoneInfo.getIdentifier(context));
        RequestData params = new RequestData();
        // The request JSON is passed through KeyAes.encode before being wrapped in RequestData.
        params.setData(KeyAes.encode("YOUR_AES_KEY", JSON.toJSONString(data)));
        return userService.getUserApi().getPhoneCode(params).subscribeOn(Schedulers.io());
    }

    private void showPhoneError(String text) {
        txt_error_phone.setVisibility(View.VISIBLE);
        txt_error_phone.setText(text);
        txt_error_phone.setTextColor(getResources().getColor(R.color.text_red));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result from either screen changes nothing here.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_MCC) {
            showMcc();
        } else if (requestCode == REQUEST_CODE) {
            // The number is bound: the caller learns it from the result.
            setResult(RESULT_OK, data);
            closeActivity();
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing disposes a code request still in flight, so its callbacks do not touch the
        // views of a destroyed screen.
        compositeDisposable.clear();
        super.onDestroy();
    }
}
