/*
 * Runs an email sign-up screen. Two text watchers keep the sign-up button enabled only while the
 * space-stripped password has at least six characters. A click then checks the email form and a
 * 20-character password cap, and a popup asks the user to confirm the address. Confirming builds a
 * request, encrypts it and posts it under a "data" key; during the call the button shows its
 * loading state and back, terms and privacy stop taking clicks. The shared username and password
 * fields, refreshed by each watcher, are the values the click checks, the popup shows and the
 * request sends.
 */
package com.telmetia.boomoji.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.app.appupdata.InterfaceManagement;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.config.LocalData;
import com.telmetia.boomoji.manager.ActivityManager;
import com.telmetia.boomoji.manager.fabricmanage.FabricManagement;
import com.telmetia.boomoji.manager.fcmmanage.FcmToken;
import com.telmetia.boomoji.user.usermodel.BaseModel;
import com.telmetia.boomoji.user.usermodel.RegisterModel;
import com.telmetia.boomoji.user.usermodel.RegisterReq;
import com.telmetia.boomoji.utils.fileutils.KeyAes;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.telmetia.boomoji.utils.okgoutils.MyHttpUtils;
import com.telmetia.boomoji.utils.okgoutils.MyHttpUtilsInterface;
import com.telmetia.boomoji.utils.viewutils.TextUtil;
import com.telmetia.boomoji.widget.dialogwiget.LoadingButton;
import com.telmetia.boomoji.widget.generalview.CustomPopwindow;
import com.telmetia.boomoji.widget.generalview.MyInputFilter;
import com.telmetia.boomoji.widget.generalview.SpaceEditText;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterEmailActivity extends BaseActivity implements View.OnClickListener{

	private static final String TAG = "RegisterActivity";
    private Button    btn_back;
	private TextView tv_title,tv_can_loginIn,tv_tapping,tv_privacy,tv_unvaild_email;
	private SpaceEditText   etUsername;
	private EditText   etPassword;
    private Context context;
	private LoadingButton btnRegister;
    private CustomPopwindow mSignUpWindow;
	private RegisterModel registerModel;
	private InterfaceManagement mInterfaceManagement;
	/**
	 * Written only by the two text watchers, always with spaces removed; both stay null until
	 * either field first changes.
	 */
	private String username, password;
    /**
     * Holds the result of the latest network check, made each time the popup's confirm button is
     * tapped.
     */
    private boolean isnet=true;
    private LinearLayout ll_hasSingUp;
    private TextView tv_email;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_email;
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        context=this;
		initView();
		Fresco.initialize(this);
		mInterfaceManagement = new InterfaceManagement();
	}


	private void initView() {
		
        btn_back = (Button) findViewById(R.id.nac_btn_back);
		tv_title = (TextView) findViewById(R.id.nav_tv_title2);
        tv_title.setText(getString(R.string.s_sign_up));

        ll_hasSingUp = (LinearLayout) findViewById(R.id.ll_hasSingUp);
        tv_can_loginIn = (TextView) findViewById(R.id.tv_can_loginIn);
        tv_unvaild_email = (TextView) findViewById(R.id.tv_unvaild_email);

		tv_privacy = (TextView) findViewById(R.id.tv_privacy);
        tv_tapping = (TextView) findViewById(R.id.tv_taping);

		SpannableStringBuilder sp = new SpannableStringBuilder();
		sp.append(getResources().getString(R.string.s_agree_term_policy));
		// Colours the characters from index 32 up to, but not including, 48 of the agreement text.
		// The offsets are fixed, so the string resource must be at least 48 characters long, or
		// setSpan throws an IndexOutOfBoundsException.
		sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_blue)), 32, 48, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv_tapping.setText(sp);
        tv_tapping.setMovementMethod(LinkMovementMethod.getInstance());
        // A tap anywhere on this text reaches onClick as the tv_taping case, which opens the terms
        // screen.
        tv_tapping.setOnClickListener(this);

		etUsername = (SpaceEditText) findViewById(R.id.et_reg_username);
		etPassword = (EditText) findViewById(R.id.et_reg_password);
        // With long click off, the text selection menu does not open on either field.
        etUsername.setLongClickable(false);
        etPassword.setLongClickable(false);
		etUsername.setFilters(new InputFilter[] { new MyInputFilter()});
		etPassword.setFilters(new InputFilter[] { new MyInputFilter()});

		btnRegister =  findViewById(R.id.btn_reg_sign_up);
		// The button starts disabled, with the disabled background, until a watcher finds
		// acceptable input.
		btnRegister.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
		btnRegister.setEnabled(false);

        btn_back.setOnClickListener(this);
		tv_privacy.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        tv_can_loginIn.setOnClickListener(this);

		etUsername.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
                // Any edit hides the invalid-email message and the already-signed-up row left from
                // an earlier attempt.
                if (tv_unvaild_email.getVisibility()==View.VISIBLE){
                    tv_unvaild_email.setVisibility(View.INVISIBLE);
                }

                if (ll_hasSingUp.getVisibility()==View.VISIBLE){
                    ll_hasSingUp.setVisibility(View.INVISIBLE);
                }

				// Both fields are read here, not just this one, because the button state depends
				// on the pair.
				username = etUsername.getText().toString();
				password = etPassword.getText().toString();

				// Spaces are removed before the length test, so a password typed as "ab cd ef"
				// becomes "abcdef", exactly six characters, which is enough to enable the button.
				username = username.replace(" ", "");
				password = password.replace(" ", "");

				// After toString and replace, neither string can be null, so the length and
				// containSpace tests decide. The username's length is not tested, so an empty
				// email still enables the button once the password is long enough; the email form
				// is only checked on click.
				if (username != null && password != null && password.length()>=6&&!TextUtil.containSpace(username)&&!TextUtil.containSpace(password)) {
					btnRegister.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_enable));
					btnRegister.setEnabled(true);

				} else {
					btnRegister.setEnabled(false);
					btnRegister.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
				}
			}
		});

		etPassword.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same rule as the username watcher with the steps in a different order; the
				// hiding and the enable test do not depend on each other, so the outcome is the
				// same.
				username = etUsername.getText().toString();
				password = etPassword.getText().toString();

				username = username.replace(" ", "");
				password = password.replace(" ", "");
                if (tv_unvaild_email.getVisibility()==View.VISIBLE){
                    tv_unvaild_email.setVisibility(View.INVISIBLE);
                }

                if (ll_hasSingUp.getVisibility()==View.VISIBLE){
                    ll_hasSingUp.setVisibility(View.INVISIBLE);
                }
				if (username != null && password != null && password.length()>=6&&!TextUtil.containSpace(username)&&!TextUtil.containSpace(password)) {
					btnRegister.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_enable));
					btnRegister.setEnabled(true);

				} else {
					btnRegister.setEnabled(false);
					btnRegister.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
				}
			}
		});
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.nac_btn_back:
				finish();
				break;

            case R.id.tv_can_loginIn:
                Intent intent=new Intent(context,LoginActivity.class);
                // Hands the current stripped username to the login screen under the FORGETPSDEMSIL
                // key.
                intent.putExtra(Constant.FORGETPSDEMSIL,username);
                startActivity(intent);
                break;

			case R.id.btn_reg_sign_up:
                // The button only fires once a watcher has enabled it, so username is set by this
                // point.
                boolean b=TextUtil.isEmail(username);
			    if (!b){
                    // Only visibility changes here; the message keeps whatever text was last set
                    // on it, and both the password branch below and a 400 reply change that text.
                    tv_unvaild_email.setVisibility(View.VISIBLE);
                }else {
                    // The watchers already require at least 6 characters, so the popup opens only
                    // for 6 to 20. A 21-character password shows the s_password_short text
                    // instead.
                    if (password.length()>20){
                        tv_unvaild_email.setVisibility(View.VISIBLE);
                        tv_unvaild_email.setText(getString(R.string.s_password_short));
                    }else {
                        tv_unvaild_email.setVisibility(View.INVISIBLE);
                        showSignUpHintPop();
                    }
                }

		        break;


			case R.id.tv_privacy:
				Intent policy=new Intent(context,TermActivity.class);
				policy.putExtra(Constant.TERM,getString(R.string.s_priva_poli));
				startActivity(policy);
				break;


            case R.id.tv_taping:
                Intent taping=new Intent(context,TermActivity.class);
                taping.putExtra(Constant.TERM,getString(R.string.s_menu_privacy));
                startActivity(taping);
                break;

		}
	}
    private void showSignUpHintPop() {
        // Inflated with no parent and rebuilt each time, so tv_email always points at the newest
        // popup's view.
        final View contentView = LayoutInflater.from(this).inflate(R.layout.pop_signup, null);
        tv_email=contentView.findViewById(R.id.tv_signup_email);
        tv_email.setText(username);
        // Listeners are wired before the window exists. They read mSignUpWindow only when tapped,
        // and by then it holds the window returned by the builder chain below.
        handleLogic(contentView);
        mSignUpWindow = new CustomPopwindow.PopupWindowBuilder(context)
                .setBgDarkAlpha(0.6f)
                .setView(contentView)
                .enableOutsideTouchableDissmiss(false)
                .enableBackgroundDark(true)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                })
                .create()
                .showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

    }

    private void handleLogic(View contentView) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is closed before the branch runs, whichever button was tapped.
                if (mSignUpWindow != null) {
                    mSignUpWindow.dissmiss();
                }
                switch (view.getId()) {
                    case R.id.btn_edit:
                        mSignUpWindow.dissmiss();
                        // Focus returns to the email field so the user can correct the address
                        // shown in the popup.
                        etUsername.setFocusable(true);
                        etUsername.setFocusableInTouchMode(true);
                        etUsername.requestFocus();
                        break;

                    case R.id.btn_yes:
                        // The email is checked again before sending. Account, password and the
                        // fixed appkey "android" go into the request, and Gson turns it into JSON.
                        if (TextUtil.isEmail(username)){
                            RegisterReq registerReq = new RegisterReq();
                            registerReq.setAccount(username);
                            registerReq.setAppkey("android");
                            registerReq.setPassword(password);
                            String registerJson = new Gson().toJson(registerReq);
                            // The loading state starts before the network check, so the offline
                            // branch has to turn it off again.
                            btnRegister.setRefresh(true);
                            isnet = mInterfaceManagement.isNetworkConnected(context);
                            if (isnet) {
                                register(registerJson);
                            } else {
                                DevUtil.showInfo(RegisterEmailActivity.this, getString(R.string.s_common_network_disconnected));
                                btnRegister.setRefresh(false);
                            }
                        }else {
                            tv_unvaild_email.setVisibility(View.VISIBLE);
                            ll_hasSingUp.setVisibility(View.INVISIBLE);
                        }

                        break;
                    default:
                        break;
                }
            }
        };


        contentView.findViewById(R.id.btn_edit).setOnClickListener(listener);
        contentView.findViewById(R.id.btn_yes).setOnClickListener(listener);

    }



	/**
	 * Posts the sign-up JSON, encrypted, to the register URL. The reply must be JSON with an
	 * integer "code" and a string "data". Fields and views are locked here, and each callback
	 * unlocks them.
	 */
	public void register(String registerJson) {
        etUsername.setFocusable(true);
        etUsername.setFocusableInTouchMode(true);
        etUsername.requestFocus();
		// The password field stops taking focus during the request; onSuccess and onError both
		// restore it.
		etPassword.setFocusable(false);

        // These three views stop taking clicks until a callback runs.
        btn_back.setClickable(false);
        tv_tapping.setClickable(false);
        tv_privacy.setClickable(false);

        // The whole JSON is encrypted with the fixed key and sent as the only field of the body,
        // {"data": content}.
        String content= KeyAes.encode(Constant.AES256KEY,registerJson);
		HashMap<String, Object> requestMap = new HashMap<>();
		requestMap.put("data", content);
		JSONObject jsonObject = new JSONObject(requestMap);
        MyHttpUtils myHttpUtils = new MyHttpUtils(context);
        myHttpUtils.postJsonUtils(Constant.REGISTERURL, jsonObject, new MyHttpUtilsInterface() {
            @Override
            public void onStart(BaseRequest request) {
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {

                // The unlocking runs before parsing, so the screen is usable again even if parsing
                // throws below.
                btnRegister.setRefresh(false);
                etUsername.setFocusable(true);
                etUsername.setFocusableInTouchMode(true);
                etPassword.setFocusable(true);
                etPassword.setFocusableInTouchMode(true);
                btn_back.setClickable(true);
                tv_tapping.setClickable(true);
                tv_privacy.setClickable(true);
                try {
                    // A missing "code" or "data" key throws a JSONException, which is only
                    // printed. Codes other than 200 and 400 change nothing further.
                    JSONObject jsonObject1 = new JSONObject(s.toString());
                    int result = jsonObject1.getInt("code");
                    String data = jsonObject1.getString("data");
                    if (result == 200) {
                        // On 200, data is decrypted with the same key and parsed into a
                        // RegisterModel, whose token and username are then stored locally.
                        String decode_str= KeyAes.decode(Constant.AES256KEY,data);
                        registerModel=BaseModel.getGson().fromJson(decode_str.toString(),RegisterModel.class);
                        BooMojiApplication.getLocalData().setString(LocalData.KEY_USE_TOKEN, registerModel.getToken());
                        BooMojiApplication.getLocalData().setString(LocalData.KEY_USE_ACCOUNT, registerModel.getUsername());
                        FabricManagement.getInstance(context).addFlurrySignUp();
                        // The FCM token is refreshed against the new account token before the main
                        // screen opens.
                        FcmToken.getInstance().updateFcmToken(registerModel.getToken(), context);
                        Intent intent=new Intent(RegisterEmailActivity.this,MainActivity.class);
                        // The extra ISLOGIN set to "login" is passed along with the switch to the
                        // main screen.
                        intent.putExtra(Constant.ISLOGIN,"login");
                        startActivity(intent);
                        ActivityManager.getInstance().clearAll();
                    } else if (result == 400) {
                        // On 400, data is itself JSON with an integer msg_id, which
                        // Constant.gerErroMsg turns into a message. That message goes into the
                        // error view, which stays hidden, while the already-signed-up row is
                        // shown.
                        JSONObject datajson = new JSONObject(data);
                        int msg_id = datajson.getInt("msg_id");
                        String mess=Constant.gerErroMsg(msg_id,context);
                        tv_unvaild_email.setVisibility(View.INVISIBLE);
                        tv_unvaild_email.setText(mess);
                        ll_hasSingUp.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Logs the response object, which may be null when no reply arrived.
                Log.e(TAG, "错误：" + response);
                btnRegister.setRefresh(false);

                // The failure notice uses DevUtil with the s_common_unable_refresh string, and
                // then the locked views are restored just as in onSuccess.
                DevUtil.showInfo(context, getString(R.string.s_common_unable_refresh));

                etUsername.setFocusable(true);
                etUsername.setFocusableInTouchMode(true);
                etPassword.setFocusable(true);
                etPassword.setFocusableInTouchMode(true);
                btn_back.setClickable(true);
                tv_tapping.setClickable(true);
                tv_privacy.setClickable(true);
            }

            @Override
            public void onAfter(String s, Exception e) {

            }
        });
	}


    @Override
    protected void onDestroy() {
        // Cancels OkGo requests tagged with this activity before the activity is torn down.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
