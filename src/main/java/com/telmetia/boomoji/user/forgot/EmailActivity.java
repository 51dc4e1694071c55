/*
 * Checks the shape of an email address, then posts it to the server to ask for a verification
 * code. On code 200 it opens VerificationCodeActivity with the address and finishes. Any other
 * answer shows an error under the field. The continue button's refresh flag marks a request as in
 * flight: sendCode sets it before posting, both callbacks clear it, and onViewClick ignores clicks
 * while it is set.
 */
package com.telmetia.boomoji.user.forgot;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.activity.VerificationCodeActivity;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.user.utils.StringUtils;
import com.telmetia.boomoji.utils.fileutils.KeyAes;
import com.telmetia.boomoji.utils.okgoutils.MyHttpUtils;
import com.telmetia.boomoji.utils.okgoutils.MyHttpUtilsInterface;
import com.telmetia.boomoji.widget.dialogwiget.LoadingButton;
import com.lzy.okgo.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Password reset by email: asks for a code to be sent to the account's email, then goes on to
 * VerificationCodeActivity and closes with RESULT_OK.
 */
public class EmailActivity extends BaseActivityLogin {

    private EditText mEmailEditText;
    private TextView mErrorTextView;
    private LoadingButton mContinueButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_email);
        showStatusBar(Color.argb(0, 0, 0, 0));
        mEmailEditText = findViewById(R.id.input_text_email);
        mErrorTextView = findViewById(R.id.txt_error_email);
        mContinueButton = findViewById(R.id.bt_continued);
        mContinueButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
        setOnClickViews(findViewById(R.id.iv_tool_bar_left), mContinueButton);
    }

    @Override
    protected void onViewClick(View view) {
        if (view.getId() == R.id.iv_tool_bar_left) {
            closeActivity();
        } else if (view == mContinueButton && !mContinueButton.getRefresh()) {
            // Trimmed so that spaces around a pasted address neither fail isEmail nor reach the
            // server.
            String email = mEmailEditText.getText().toString().trim();
            if (StringUtils.isEmail(email)) {
                // INVISIBLE rather than GONE keeps the error line's space, so the layout does not
                // shift when the error comes and goes.
                mErrorTextView.setVisibility(View.INVISIBLE);
                sendCode(email);
            } else {
                mErrorTextView.setVisibility(View.VISIBLE);
                mErrorTextView.setText(getResources().getString(R.string.s_enter_valid_email));
            }
        }
    }

    /**
     * The body is nested. The map {"email": email} becomes JSON text, which is encoded with KeyAes
     * under Constant.AES256KEY. That encoded text is the only field of the outer object, as
     * {"data": encoded text}.
     */
    private void sendCode(final String email) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        Map<String, String> body = new HashMap<>();
        body.put("data", KeyAes.encode(Constant.AES256KEY, new JSONObject(params).toString()));
        // Set before the post so that a second tap during the request is ignored. Both onSuccess
        // and onError clear it again.
        mContinueButton.setRefresh(true);
        new MyHttpUtils(this).postJsonUtils(Constant.SENDEMAILVERURL, new JSONObject(body), new MyHttpUtilsInterface() {
            @Override
            public void onStart(BaseRequest request) {
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Cleared before parsing, so the button works again even when the answer is not
                // valid JSON.
                mContinueButton.setRefresh(false);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Any code other than 200 is taken as a refusal. Its reason is the msg_id
                    // inside data, which is itself JSON text. getInt throws JSONException if code
                    // is missing.
                    if (jsonObject.getInt("code") == 200) {
                        Intent intent = new Intent(EmailActivity.this, VerificationCodeActivity.class);
                        intent.putExtra(Constant.FORGETPSDEMSIL, email);
                        startActivity(intent);
                        // RESULT_OK tells the caller that the code went out. finish() drops this
                        // screen, so going back from the verification screen skips it.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        int msgId = new JSONObject(jsonObject.getString("data")).getInt("msg_id");
                        mErrorTextView.setVisibility(View.VISIBLE);
                        mErrorTextView.setText(Constant.gerErroMsg(msgId, EmailActivity.this));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                mContinueButton.setRefresh(false);
                mErrorTextView.setVisibility(View.VISIBLE);
                // Network and HTTP failures show one generic message. A msg_id is read only from a
                // parsed answer whose code is not 200.
                mErrorTextView.setText(getResources().getString(R.string.s_common_unable_refresh));
            }

            @Override
            public void onAfter(String s, Exception e) {
            }
        });
    }
}
