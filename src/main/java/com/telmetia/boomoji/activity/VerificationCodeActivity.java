/*
 * Shows the screen where the user types the emailed verification code during a password reset. The
 * address comes in as an intent extra and is put into every request. A 30-second TimeCount keeps
 * the resend button locked, and each resend starts a new one. Once VerifyCodeView reports a full
 * code, verCode posts it, and a 200 reply stores the address and code, opens ResetPasswordActivity
 * and closes this screen. onDestroy cancels OkGo requests tagged with this activity.
 */
package com.telmetia.boomoji.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.utils.fileutils.KeyAes;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.telmetia.boomoji.utils.generalutils.PrefUtils;
import com.telmetia.boomoji.utils.okgoutils.MyHttpUtils;
import com.telmetia.boomoji.utils.okgoutils.MyHttpUtilsInterface;
import com.telmetia.boomoji.utils.viewutils.TextUtil;
import com.telmetia.boomoji.widget.generalview.VerifyCodeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class VerificationCodeActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "VerificationCodeActivit";
    private Button btn_back, btn_ver;
    private TextView tv_title, tv_userEmail, tv_erro_hint;
    private VerifyCodeView verifyCodeView;
    private Context mContext;
    /**
     * Read from the intent extra Constant.FORGETPSDEMSIL, so it is null when the extra is missing,
     * and it is still sent in both request bodies.
     */
    private String userEmail;
    /**
     * Set only by the input-complete callback, just before verCode runs, so it always holds the
     * digits that were just submitted.
     */
    private String verification_code;
    /**
     * Holds the most recently started countdown; initView and sendVerCode each create and start a
     * new one.
     */
    private TimeCount mTimeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initData();
        initView();
    }

    /**
     * Must run before initView, which shows userEmail on screen.
     */
    private void initData() {
        userEmail = getIntent().getStringExtra(Constant.FORGETPSDEMSIL);
    }


    private void initView() {
        btn_back = findViewById(R.id.nac_btn_back);
        btn_ver = findViewById(R.id.btn_ver);
        tv_title = findViewById(R.id.nav_tv_title2);
        tv_userEmail = findViewById(R.id.tv_has_sent_email);
        tv_erro_hint = findViewById(R.id.tv_ver_code_info);

        // The layout's default text is replaced only when an address was passed in.
        if (!TextUtil.isNull(userEmail)) {
            tv_userEmail.setText(userEmail);
        }

        tv_title.setText(getString(R.string.s_enter_confir_code));

        verifyCodeView = findViewById(R.id.verify_code_view);

        // Typing the last digit submits at once, so no separate confirm button is needed.
        verifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                verification_code = verifyCodeView.getEditContent();
                verCode();
            }

            @Override
            public void invalidContent() {

            }
        });
        btn_ver.setOnClickListener(this);
        // The button stays unclickable until the first countdown ends; onTick re-applies this each
        // second and onFinish enables it.
        btn_ver.setClickable(false);
        // 30000 ms in total with ticks every 1000 ms, so the label counts down in whole seconds.
        mTimeCount = new TimeCount(30000, 1000);//构造CountDownTimer对象
        mTimeCount.start();
        btn_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ver:
                sendVerCode();
                break;
            case R.id.nac_btn_back:
                finish();
                break;
        }
    }

    /**
     * The countdown restarts before the request is sent, so the button locks right away whatever
     * the network outcome.
     */
    private void sendVerCode() {
        mTimeCount = new TimeCount(30000, 1000);//构造CountDownTimer对象
        mTimeCount.start();
        Map<String, String> params = new HashMap<>();
        params.put("email", userEmail);
        JSONObject jsonParams = new JSONObject(params);

        // The plain JSON {"email": ...} is encrypted with KeyAes under Constant.AES256KEY and sent
        // wrapped as {"data": <ciphertext>}; verCode uses the same envelope.
        String encode = KeyAes.encode(Constant.AES256KEY, jsonParams.toString());

        Map<String, String> params2 = new HashMap<>();
        params2.put("data", encode);
        JSONObject jsonParams2 = new JSONObject(params2);
        new MyHttpUtils(mContext).postJsonUtils(Constant.SENDEMAILVERURL, jsonParams2, new MyHttpUtilsInterface() {
            @Override
            public void onStart(BaseRequest request) {

            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s.toString());
                    if (jsonObject.getString("data").equals("OK")) {

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter(String s, Exception e) {

            }
        });
    }

    /**
     * Sends both email and code in the encrypted envelope and acts on the numeric "code" field of
     * the reply.
     */
    private void verCode() {
        Map<String, String> params = new HashMap<>();
        params.put("email", userEmail);
        params.put("code", verification_code);
        JSONObject jsonParams = new JSONObject(params);

        String encode = KeyAes.encode(Constant.AES256KEY, jsonParams.toString());

        Map<String, String> params2 = new HashMap<>();
        params2.put("data", encode);
        JSONObject jsonParams2 = new JSONObject(params2);
        new MyHttpUtils(mContext).postJsonUtils(Constant.VEREMAILCODEURL, jsonParams2, new MyHttpUtilsInterface() {
            @Override
            public void onStart(BaseRequest request) {

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                Log.e(TAG, "错误：" + response);
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e(TAG, "返回数据：" + s);

                try {
                    JSONObject jsonObject = new JSONObject(s.toString());
                    // getInt and getString throw JSONException when a field is missing, so that
                    // reply falls to the catch block and nothing changes on screen.
                    int code = jsonObject.getInt("code");
                    String data = jsonObject.getString("data");
                    // On success the address and code are saved under Constant.EMAIL and
                    // Constant.VERCODE, the address is also passed as an extra, and finish() stops
                    // Back from returning here.
                    if (code == 200) {
                        PrefUtils.setString(mContext, Constant.EMAIL, userEmail);
                        PrefUtils.setString(mContext, Constant.VERCODE, verification_code);
                        Intent intent = new Intent(mContext, ResetPasswordActivity.class);
                        intent.putExtra(Constant.FORGETPSDEMSIL, userEmail);
                        startActivity(intent);
                        finish();
                    } else if (code == 500) {
                        DevUtil.showInfo(mContext, getString(R.string.s_common_unable_refresh));
                    } else {
                        tv_erro_hint.setText(getString(R.string.s_wrong_verification_code));
                        verifyCodeView.clearContent();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onAfter(String s, Exception e) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops OkGo requests tagged with this activity so their callbacks don't touch views after
        // the activity is destroyed.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verification_code;
    }

    /**
     * Kept as a non-static inner class because its callbacks change btn_ver on the enclosing
     * activity.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btn_ver.setBackgroundResource(R.drawable.user_login_bg_enable);
            btn_ver.setClickable(true);
            btn_ver.setFocusable(true);
            btn_ver.setText(getResources().getString(R.string.s_common_resend));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btn_ver.setBackgroundResource(R.drawable.user_login_bg_not_enable);
            btn_ver.setClickable(false);
            // Integer division drops the fraction: for example 29400 ms remaining shows as "(29)".
            btn_ver.setText(getResources().getString(R.string.s_common_resend) + "  (" + millisUntilFinished / 1000 + ")");
        }

    }

}
