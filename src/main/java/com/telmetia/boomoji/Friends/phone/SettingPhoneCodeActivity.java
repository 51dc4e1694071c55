/*
 * Checks the SMS code typed into four one-digit boxes and binds the phone number to the account.
 * onCreate reads the number from the Intent and the country code from PreferenceManager. It then
 * wires each box through watchCodeView, so that typing and deleting move focus and Continue is
 * enabled only while getCode() has four characters. Continue sends the code through bindPhone,
 * which either closes the screen with the number or shows the error row. Both requests are held in
 * compositeDisposable, which onDestroy clears.
 */
package com.telmetia.boomoji.Friends.phone;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.user.acceptcode.UserRegisterData;
import com.telmetia.boomoji.user.code.RequestData;
import com.telmetia.boomoji.user.net.ExceptionHandler;
import com.telmetia.boomoji.user.service.UserService;
import com.telmetia.boomoji.user.usermodel.BaseRes;
import com.telmetia.boomoji.user.utils.BooException;
import com.telmetia.boomoji.user.utils.JSONUtils;
import com.telmetia.boomoji.user.utils.KeyboardManagement;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.telmetia.boomoji.utils.fileutils.KeyAes;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * Second step of binding a phone: the four digit code sent by SMS to "PhoneNumber" (country code
 * from PreferenceManager). When the server accepts it the number is the signed-in account's, and
 * the screen ends with RESULT_OK and the number in "PhoneNumber".
 */
public class SettingPhoneCodeActivity extends BaseActivityLogin {
    /** msg_id of the account server's refusals. */
    private static final int MSG_TAKEN = 1;
    /**
     * Only this refusal empties the boxes. Any msg_id other than MSG_TAKEN, including 0 when
     * msg_id is missing, shows the wrong code text and keeps the digits.
     */
    private static final int MSG_WRONG_CODE = 3;

    @BindView(R.id.et_registercode_tip1)
    TextView etRegistercodeTip1;
    @BindView(R.id.ll_edittet)
    LinearLayout llEdittet;
    @BindView(R.id.rel_title_view)
    LinearLayout relTitleView;
    @BindView(R.id.et_registercode_yzm1)
    EditText et_registercode_yzm1;
    @BindView(R.id.et_registercode_yzm2)
    EditText et_registercode_yzm2;
    @BindView(R.id.et_registercode_yzm3)
    EditText et_registercode_yzm3;
    @BindView(R.id.et_registercode_yzm4)
    EditText et_registercode_yzm4;
    @BindView(R.id.bt_registercode_continue)
    TextView bt_registercode_continue;
    @BindView(R.id.tv_registercode_error)
    TextView tv_registercode_error;
    @BindView(R.id.et_registercode_tip2)
    TextView et_registercode_tip2;
    @BindView(R.id.bt_registercode_view)
    LinearLayout bt_registercode_view;

    /**
     * The four boxes in reading order: the watchers find the next and previous box by index, and
     * getCode joins them in this order.
     */
    private EditText[] mCodeViews;
    private UserService mUserService;
    private String mPhone;
    private String mMcc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_phone_code);
        ButterKnife.bind(this);
        showStatusBar(Color.argb(50, 0, 0, 0));
        mUserService = new UserService();
        mPhone = getIntent().getStringExtra("PhoneNumber");
        mMcc = PreferenceManager.getInstance().getMccThisMcc();
        // The tip shows the number with its country code; for example, mcc 44 and phone 7700900123
        // give "+44 7700900123".
        etRegistercodeTip1.setText(getString(R.string.s_bind_phone_code_tip, "+" + mMcc + " " + mPhone));
        mCodeViews = new EditText[]{et_registercode_yzm1, et_registercode_yzm2, et_registercode_yzm3, et_registercode_yzm4};
        for (int i = 0; i < mCodeViews.length; i++) {
            watchCodeView(i);
        }
        // Starts disabled because all boxes are empty; afterTextChanged enables it once four
        // digits are in.
        bt_registercode_continue.setEnabled(false);
        setOnClickViews(findViewById(R.id.iv_tool_bar_left), bt_registercode_continue, et_registercode_tip2);
    }

    /**
     * One digit per box: a typed digit moves on to the next box, delete in an empty box goes back
     * to the one before. Continue is enabled while all four hold a digit.
     */
    private void watchCodeView(final int index) {
        final EditText view = mCodeViews[index];
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit, including clearing, hides a shown error, so the error disappears as
                // soon as the user types again.
                tv_registercode_error.setVisibility(View.INVISIBLE);
                if (s.length() > 0 && index < mCodeViews.length - 1) {
                    mCodeViews[index + 1].requestFocus();
                }
                // For example, boxes "1", "2", "3", "" give "123", length 3, so Continue stays
                // disabled; a fourth digit makes the length 4 and enables it.
                bt_registercode_continue.setEnabled(getCode().length() == mCodeViews.length);
            }
        });
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only a delete pressed in an empty box other than the first is handled here;
                // deleting a digit that is present is left to the EditText.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && view.getText().length() == 0 && index > 0) {
                    // Clearing the previous box fires its afterTextChanged with empty text, which
                    // disables Continue and does not push focus forward again.
                    mCodeViews[index - 1].setText("");
                    mCodeViews[index - 1].requestFocus();
                    return true;
                }
                return false;
            }
        });
    }

    private String getCode() {
        StringBuilder code = new StringBuilder();
        for (EditText view : mCodeViews) {
            code.append(view.getText().toString().trim());
        }
        return code.toString();
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_tool_bar_left:
                KeyboardManagement.closeKeyboard(this, et_registercode_yzm1);
                closeActivity();
                break;
            case R.id.bt_registercode_continue:
                // With no network nothing is sent and Continue stays enabled, so the user can tap
                // again.
                if (isNetworkConnected()) {
                    bindPhone(getCode());
                } else {
                    ToastUtil.showNoNetworkToast(this, getString(R.string.s_common_network_disconnected));
                }
                break;
            case R.id.et_registercode_tip2:
                if (isAppClick()) {
                    startClick();
                    resendCode();
                }
                break;
        }
    }

    /**
     * Sends the code with the number; the server binds the number to the signed-in account.
     */
    private void bindPhone(String code) {
        // The request body holds the country code, the number, this device's identifier from
        // PreferenceManager and the joined code.
        UserRegisterData data = new UserRegisterData();
        data.setMcc(mMcc);
        data.setPhone(mPhone);
        data.setDid(PreferenceManager.getInstance().getMyIdentifier());
        data.setCode(code);
        RequestData params = new RequestData();
        // The fastjson text of data is encoded with KeyAes and sent as the data field of
        // RequestData.
        params.setData(KeyAes.encode("YOUR_AES_KEY", JSON.toJSONString(data)));
        // Disabled while the request is out, so a second tap cannot send the code twice; the
        // refusal and failure paths change it again.
        bt_registercode_continue.setEnabled(false);
        showKPLoading(false);
        // The call runs on the io scheduler and its result is delivered on the main thread, since
        // both handlers touch views. Holding the Disposable lets onDestroy cancel it.
        compositeDisposable.add(mUserService.getUserApi().bindPhone(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        hideKPLoading();
                        BaseRes baseRes = JSONUtils.fromJson(s, BaseRes.class);
                        // 200 is success: the number is saved as the registered phone, returned to
                        // the caller in the result Intent, and the screen closes.
                        if (baseRes.getCode() == 200) {
                            PreferenceManager.getInstance().setRegisterPhone(mPhone);
                            Intent result = new Intent();
                            result.putExtra("PhoneNumber", mPhone);
                            setResult(RESULT_OK, result);
                            KeyboardManagement.closeKeyboard(SettingPhoneCodeActivity.this, et_registercode_yzm4);
                            closeActivity();
                            return;
                        }
                        // Refusals carry a JSON object in data; optInt yields 0 when msg_id is
                        // absent.
                        int msgId = new JSONObject(baseRes.getData()).optInt("msg_id");
                        // A wrong code is cleared for the next try; clearing hides the error, so
                        // the error is shown after it.
                        if (msgId == MSG_WRONG_CODE) {
                            clearCode();
                        } else {
                            bt_registercode_continue.setEnabled(true);
                        }
                        // For example, msg_id 1 keeps the digits, enables Continue and shows the
                        // taken text. msg_id 3 clears the boxes and shows the wrong code text.
                        // msg_id 7 keeps the digits and shows the wrong code text.
                        showCodeError(msgId == MSG_TAKEN ? getString(R.string.s_bind_phone_taken)
                                : getString(R.string.s_wrong_verification_code));
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        // On a request failure the loading indicator ends, Continue is enabled for
                        // a retry, and reporting is left to ExceptionHandler.
                        hideKPLoading();
                        bt_registercode_continue.setEnabled(true);
                        ExceptionHandler.handException(e, SettingPhoneCodeActivity.this);
                    }
                }));
    }

    /**
     * Asks for a new code for the same number; the earlier one is then no longer valid.
     */
    private void resendCode() {
        // Clearing first empties the boxes, disables Continue and moves focus to the first box
        // before the new code arrives.
        clearCode();
        // The request is built by SettingPhoneActivity.requestCode for the same country code and
        // number; only the result handling is moved to the main thread here.
        compositeDisposable.add(SettingPhoneActivity.requestCode(mUserService, this, mMcc, mPhone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        BaseRes baseRes = JSONUtils.fromJson(s, BaseRes.class);
                        // Any code other than 200 is shown as the code limit text in the error
                        // row. Resend uses no loading indicator.
                        if (baseRes.getCode() == 200) {
                            ToastUtil.showCenterShort(SettingPhoneCodeActivity.this, getString(R.string.s_bind_phone_code_sent));
                        } else {
                            showCodeError(getString(R.string.s_code_limit));
                        }
                    }
                }, new BooException() {
                    @Override
                    protected void handleException(Throwable e) {
                        ExceptionHandler.handException(e, SettingPhoneCodeActivity.this);
                    }
                }));
    }

    private void showCodeError(String text) {
        tv_registercode_error.setVisibility(View.VISIBLE);
        tv_registercode_error.setText(text);
    }

    /**
     * Each setText("") fires that box's watcher, which also disables Continue.
     */
    private void clearCode() {
        for (int i = mCodeViews.length - 1; i >= 0; i--) {
            mCodeViews[i].setText("");
        }
        et_registercode_yzm1.requestFocus();
    }

    @Override
    protected void onDestroy() {
        // Clearing before super disposes the pending bind and resend calls, so their handlers
        // never run against a destroyed screen.
        compositeDisposable.clear();
        super.onDestroy();
    }
}
