/*
 * Lets a user set a new password after a verification step: two password fields control the submit
 * button, a click checks that the entries match and are under 20 characters, and resetPwd posts
 * the new password. The request carries the email and verification code read from preferences.
 * Both text watchers keep new_pwd and confirm_new_pwd current, and onClick and resetPwd read those
 * fields. The button starts unclickable, and only a watcher's enable branch makes it clickable. A
 * 200 response opens ResetDoneActivity, passing on the email that came in through the starting
 * intent.
 */
package com.telmetia.boomoji.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.utils.fileutils.KeyAes;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.telmetia.boomoji.utils.generalutils.PrefUtils;
import com.telmetia.boomoji.utils.okgoutils.MyHttpUtils;
import com.telmetia.boomoji.utils.okgoutils.MyHttpUtilsInterface;
import com.telmetia.boomoji.utils.viewutils.TextUtil;
import com.telmetia.boomoji.widget.generalview.MyInputFilter;
import com.lzy.okgo.request.BaseRequest;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Email from the launching intent under Constant.FORGETPSDEMSIL; it is only forwarded to
     * ResetDoneActivity, while the request itself uses the email stored in preferences.
     */
    private String userEmail;
    /**
     * Latest text of the new-password field with spaces removed, refreshed by either watcher on
     * every edit.
     */
    private String new_pwd;
    private String confirm_new_pwd;
    private EditText et_new_pwd;
    private EditText et_confirm_new_pwd;
    private TextView tv_erro_hint;
    private Context mContext;
    private static final String TAG = "ResetPasswordActivity";
    private TextView tv_title;
    private Button btn_back;
    private Button btn_submit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = ResetPasswordActivity.this;
        initData();
        initView();
    }
    private void initData() {
        userEmail = getIntent().getStringExtra(Constant.FORGETPSDEMSIL);
    }

    private void initView(){
        btn_back = findViewById(R.id.nac_btn_back);
        btn_submit = findViewById(R.id.btn_submit);
        tv_title = findViewById(R.id.nav_tv_title2);
        tv_erro_hint = findViewById(R.id.tv_erro_info);
        et_new_pwd = findViewById(R.id.et_reset_pwd);
        et_confirm_new_pwd = findViewById(R.id.et_reset_confirm_pwd);
        // The same MyInputFilter is applied to both fields so they accept the same characters.
        et_new_pwd.setFilters(new InputFilter[]{new MyInputFilter()});
        et_confirm_new_pwd.setFilters(new InputFilter[]{new MyInputFilter()});
        // Turning off long click blocks the text selection menu, so the fields cannot be filled by
        // pasting from it.
        et_new_pwd.setLongClickable(false);
        et_confirm_new_pwd.setLongClickable(false);
        tv_title.setText(getString(R.string.s_reset_password));
        btn_submit.setOnClickListener(this);
        // Submit starts unclickable; only the watchers' enable branch calls setClickable(true).
        btn_submit.setClickable(false);
        btn_back.setOnClickListener(this);

        et_new_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields are re-read on an edit to either, so the button state always
                // reflects the pair, not just the edited field.
                new_pwd = et_new_pwd.getText().toString();
                confirm_new_pwd = et_confirm_new_pwd.getText().toString();
                // Spaces are dropped before measuring, so "ab cd ef" counts as 6 characters and
                // passes the length check.
                new_pwd = new_pwd.replace(" ","");
                confirm_new_pwd = confirm_new_pwd.replace(" ","");

                // Any edit hides a previous error, so a stale mismatch message never stays up
                // while typing.
                if (tv_erro_hint.getVisibility() == View.VISIBLE){
                    tv_erro_hint.setVisibility(View.INVISIBLE);
                }

                // Both stripped entries need at least 6 characters; for example 6 and 5 characters
                // leave the button disabled.
                if (new_pwd != null && new_pwd.length() >= 6 && confirm_new_pwd != null && confirm_new_pwd.length() >= 6 && !TextUtil.containSpace(new_pwd) && !TextUtil.containSpace(confirm_new_pwd)){
                    btn_submit.setBackground(getResources().getDrawable(R.drawable.user_login_bg_enable));
                    btn_submit.setEnabled(true);
                    btn_submit.setClickable(true);
                }else{
                    // A disabled view does not deliver clicks, so this branch blocks submission
                    // even though clickability is left as it was.
                    btn_submit.setEnabled(false);
                    btn_submit.setBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
                }
            }
        });


        // Mirrors the first watcher so editing the confirmation field updates the button the same
        // way.
        et_confirm_new_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                new_pwd = et_new_pwd.getText().toString();
                confirm_new_pwd = et_confirm_new_pwd.getText().toString();
                new_pwd = new_pwd.replace(" ","");
                confirm_new_pwd = confirm_new_pwd.replace(" ","");

                if (tv_erro_hint.getVisibility() == View.VISIBLE){
                    tv_erro_hint.setVisibility(View.INVISIBLE);
                }

                if (new_pwd != null && new_pwd.length() >= 6 && confirm_new_pwd != null && confirm_new_pwd.length() >= 6 && !TextUtil.containSpace(new_pwd) && !TextUtil.containSpace(confirm_new_pwd)){
                    btn_submit.setBackground(getResources().getDrawable(R.drawable.user_login_bg_enable));
                    btn_submit.setEnabled(true);
                    btn_submit.setClickable(true);
                }else{
                    btn_submit.setEnabled(false);
                    btn_submit.setBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_submit:
                // Passes only equal entries of fewer than 20 characters; with the watcher's
                // minimum this means 6 to 19, e.g. "abcdef" twice submits.
                if (new_pwd.equals(confirm_new_pwd)  && new_pwd.length() < 20 && confirm_new_pwd.length() < 20){
                    tv_erro_hint.setVisibility(View.INVISIBLE);
                    // resetPwd runs only when DevUtil.isClickAllowed() returns true. The button
                    // then stays unclickable until onSuccess or onError makes it clickable again.
                    if (DevUtil.isClickAllowed()){
                        resetPwd();
                        btn_submit.setClickable(false);
                    }
                }else {
                    // At exactly 20 characters with equal entries neither branch below shows a
                    // message, and nothing is sent.
                    if (new_pwd.length() > 20 || confirm_new_pwd.length() > 20){
                        tv_erro_hint.setVisibility(View.VISIBLE);
                        tv_erro_hint.setText(getString(R.string.s_password_short));
                    }else {
                        if (!new_pwd.equals(confirm_new_pwd)){
                            tv_erro_hint.setVisibility(View.VISIBLE);
                            tv_erro_hint.setText(getString(R.string.s_pwd_unmatch));
                        }
                    }
                }

                break;
            case R.id.nac_btn_back:
                finish();
                break;
        }
    }

    /**
     * Builds the request from the stored email and code plus new_pwd, encrypts the inner JSON and
     * posts it through MyHttpUtils.
     */
    private void resetPwd() {
        final String email = PrefUtils.getString(mContext, Constant.EMAIL,null);
        final String code = PrefUtils.getString(mContext,Constant.VERCODE,null);

        HashMap<String,Object> param = new HashMap<>();
        param.put("email",email);
        param.put("code",code);
        param.put("data",new_pwd);

        // The inner object holds email, code and the stripped new password under "data".
        org.json.JSONObject jsonObject = new org.json.JSONObject(param);

        // The inner JSON text is encoded with KeyAes under Constant.AES256KEY, and the outer
        // object carries only that result under "data".
        String encodeData = KeyAes.encode(Constant.AES256KEY, jsonObject.toString());
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("data",encodeData);


        org.json.JSONObject json = new org.json.JSONObject(hashMap);

        MyHttpUtils myHttpUtils = new MyHttpUtils(mContext);
        MyHttpUtilsInterface myHttpUtilsInterface = new MyHttpUtilsInterface() {
            @Override
            public void onStart(BaseRequest request) {

            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Clickability is restored before parsing, so every reply, including one that
                // fails to parse, lets the user retry.
                btn_submit.setClickable(true);
                Log.e(TAG,"返回数据："+s);
                org.json.JSONObject jsonObject = null;
                try {
                    jsonObject = new org.json.JSONObject(s.toString());
                    // getString and getInt throw JSONException when "data" or "code" is missing,
                    // which lands in the catch below with no message shown.
                    String data = jsonObject.getString("data");
                    int code = jsonObject.getInt("code");
                    // 200 opens the done screen, 500 shows a generic notice, 400 shows a
                    // server-chosen error; any other code is ignored.
                    if (code == 200){
                        Intent intent = new Intent(mContext,ResetDoneActivity.class);
                        intent.putExtra(Constant.FORGETPSDEMSIL,userEmail);
                        startActivity(intent);
                    }else if (code == 500){
                        DevUtil.showInfo(mContext,getString(R.string.s_common_unable_refresh));
                    }else if (code == 400){
                        // For 400 the "data" value is itself a JSON string whose msg_id
                        // Constant.gerErroMsg turns into the text shown.
                        org.json.JSONObject object = new org.json.JSONObject(data);
                        int msg_id = object.getInt("msg_id");
                        String gerErroMsg =  Constant.gerErroMsg(msg_id,mContext);
                        tv_erro_hint.setVisibility(View.VISIBLE);
                        tv_erro_hint.setText(gerErroMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Transport failures re-enable the button and show the same generic notice as a
                // 500 reply.
                Log.e(TAG,"错误："+ response);
                btn_submit.setClickable(true);
                DevUtil.showInfo(mContext,getString(R.string.s_common_unable_refresh));
            }

            @Override
            public void onAfter(String s, Exception e) {

            }
        };

        myHttpUtils.postJsonUtils(Constant.RESETPWDEURL,json,myHttpUtilsInterface);
    }
}
