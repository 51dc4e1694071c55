/*
 * Runs the sign-in screen. It builds a LoginReq from the username and password fields, hands it to
 * a SignInPresenter, and reacts to the presenter's results through the SignInContract.View
 * callbacks. While a request runs, the fields, the forgot-password link and the button are
 * disabled and isRequested is true. Each failure callback, the no-network branch and a 60-second
 * handler message restore them. The button is wired only while both fields hold at least six
 * characters; two text watchers and onResume recheck this. Touch, IME and focus listeners move
 * focusability between the two fields, and success opens UnityInitactivity in a fresh task.
 */
package com.telmetia.boomoji.user.sign;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.boomoji.Friends.util.AppUtil;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.activity.UnityInitactivity;
import com.telmetia.boomoji.app.DialogTypeBase2;
import com.telmetia.boomoji.manager.fabricmanage.FabricManagement;
import com.telmetia.boomoji.manager.fcmmanage.FcmToken;
import com.telmetia.boomoji.user.forgot.EmailActivity;
import com.telmetia.boomoji.user.forgot.ForgotPasswordActivity;
import com.telmetia.boomoji.user.net.ExceptionHandler;
import com.telmetia.boomoji.user.usermodel.LoginReq;
import com.telmetia.boomoji.user.utils.KeyboardManagement;
import com.telmetia.boomoji.user.utils.Letter2Uppcase;
import com.telmetia.boomoji.user.utils.PhoneInfo;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.telmetia.boomoji.user.widget.LoginLoadingButton;
import com.humrousz.sequence.AnimationImageView;
import com.humrousz.sequence.AnimationSequenceDrawable;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class SignInActivity extends BaseActivityLogin implements SignInContract.View {
    /**
     * Holds the most recently created instance; onCreate assigns it as its very last step.
     */
    public static SignInActivity instance;
    /**
     * Request code used by both forgot-password screens. onActivityResult finishes this screen
     * with RESULT_OK when either of them returns RESULT_OK under this code.
     */
    public static final int FINISH_CREATE_CODE = 101;

    @BindView(R.id.top_image_view_start)
    LinearLayout topImageViewStart;
    @BindView(R.id.user_name)
    EditText mUserNameEditText;
    @BindView(R.id.user_password)
    EditText mPasswordEditText;
    @BindView(R.id.loading_button)
    LoginLoadingButton mLoadingButton;
    @BindView(R.id.login_error)
    TextView mErrorTextView;
    @BindView(R.id.layout)
    LinearLayout mMainLayout;
    @BindView(R.id.image_welcome_icon_start)
    AnimationImageView image_welcome_icon_start;
    @BindView(R.id.age_hint)
    TextView mAgeTextView;
    @BindView(R.id.forget_password)
    TextView mForgotPasswordTextView;
    @BindView(R.id.ll_password_layout)
    LinearLayout llPasswordLayout;
    /**
     * Looked up with findViewById in initfind rather than through ButterKnife, so each onCreate
     * reassigns this static field to the new activity's view.
     */
    public static ImageView mBackImageView;
    private AnimationSequenceDrawable	drawable;
    private SignInPresenter mSignInPresenter;
    /**
     * True from signIn until a failure callback, the timeout message or the no-network branch
     * resets it. While true, the back icon does nothing and onResume keeps the button disabled.
     */
    private boolean isRequested = false;
    private final int CLICK_TIME = 1000;
    private String mNeedPhoneVerify = null;
    /**
     * Read from the "initGoLogin" extra. When it is non-null, the screen shows a back arrow and
     * allows swipe-back. It also prefills and locks the username, and back closes the screen
     * through closeActivity instead of finish.
     */
    private String initGoLoginEmail;
    private String mNewCurritem;
    /**
     * Used as both the key and the value of an extra handed to UnityInitactivity after a
     * successful sign-in.
     */
    private static String ANONYMOUS_LEFT_COUNT = "package com.telmetia.boomoji.CongratulateActivity" ;
    private int count_i = 0;
    private DialogTypeBase2 mDialogTypeBase2;
    /**
     * isEditUser is cleared by landWelcomeUser and set again by landWelcomeNormal. isPassword is
     * never changed in this class, so it stays true. isonclick is cleared by handler message 0.
     */
    private boolean isErrorPush = true;
    private boolean isEditUser = true;
    private boolean isPassword = true;
    private boolean isonclick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate and setContentView so that the layout is inflated under
        // this theme.
        setTheme(R.style.NoTranslucent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        // Resets the stored flag to false on every creation of this screen, before any view is
        // bound.
        PreferenceManager.getInstance().setBoomojiFromBoo(false);
        // Fills the @BindView fields. It must come before initView and initData, which read those
        // fields.
        ButterKnife.bind(this);
        // Must run before initView, because initView passes mBackImageView to setOnClickViews.
        initfind();
        // Alpha 0 makes the status bar colour fully transparent.
        showStatusBar(Color.argb(0, 0, 0, 0));
        initView();
        initData();
        // Applied after the layout is inflated, so views that already exist keep their
        // NoTranslucent styling.
        setTheme(R.style.DialogStyle);
        instance = this;
    }

    private void initfind() {
        mBackImageView = (ImageView) findViewById(R.id.iv_tool_bar_left);
        // getNotchHeight returns a top offset; when it is above zero the back icon is pushed down by that
        // margin. The cast requires the icon's parent to be a RelativeLayout, otherwise it throws
        // ClassCastException.
        if (getNotchHeight(this)>0){
            RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) mBackImageView.getLayoutParams();
            layoutParams.setMargins(0, getNotchHeight(this),0,0);
            mBackImageView.setLayoutParams(layoutParams);
        }
    }

    private void initView() {
        // The presenter keeps this view and answers through the showSignInResult, showSignInError,
        // hideLoading and hideReset callbacks.
        mSignInPresenter = new SignInPresenter(this);
        ButterKnife.bind(this);
        // onViewClick below tells these views apart by reference comparison.
        setOnClickViews(mBackImageView, mForgotPasswordTextView);
        initGoLoginEmail = getIntent().getStringExtra("initGoLogin");
        // The same getGoogleVersion check also chooses the forgot-password route and the sign-in
        // error text.
        if (AppUtil.getGoogleVersion(SignInActivity.this)) {
            mUserNameEditText.setHint(getResources().getString(R.string.s_common_usename_email));
        } else {
            mUserNameEditText.setHint(getResources().getString(R.string.s_common_username));
        }
        // Disabling long click stops the selection and paste menu on both fields.
        mPasswordEditText.setLongClickable(false);
        mUserNameEditText.setLongClickable(false);
        mUserNameEditText.setFocusable(true);
        mPasswordEditText.setFocusable(true);
        // Only changes how the text is displayed. signIn upper-cases the trimmed text itself
        // before sending it, whatever this transformation shows.
        mUserNameEditText.setTransformationMethod(new Letter2Uppcase());
        mPasswordEditText.addTextChangedListener(passwordTextWatcher);
        mUserNameEditText.addTextChangedListener(userNameTextWatcher);
        initEnter();
        if (PreferenceManager.getInstance().getRegisterUsername() != null) {
            mUserNameEditText.setText(PreferenceManager.getInstance().getRegisterUsername());
        }
        initFoucsView();
    }

    private void initFoucsView(){
        mUserNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    // Focus on each field calls the matching landWelcome hook with the welcome
                    // image view.
                    landWelcomeUser(image_welcome_icon_start);
                }
            }
        });
        mPasswordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    landWelcomePassword(image_welcome_icon_start);
                }
            }
        });
    }

    @Override
    protected void onViewClick(View view) {
        if (view == mBackImageView) {
            // The back icon is ignored while a request is in flight, so the screen cannot be left
            // mid-request this way.
            if (!isRequested) {
                // Opened with an initGoLogin email, it closes through closeActivity. Otherwise it
                // finishes with no enter animation and the slide-out-from-top exit.
                if (initGoLoginEmail != null) {
                    closeActivity();
                    landWelcomeNormal(image_welcome_icon_start);
                } else {
                    finish();
                    overridePendingTransition(0,
                             R.anim.slide_out_from_top);
                }
                // Both fields are passed because either one may own the soft keyboard.
                KeyboardManagement.closeKeyboard(SignInActivity.this, mUserNameEditText);
                KeyboardManagement.closeKeyboard(SignInActivity.this, mPasswordEditText);
            }
        }
        if (view == mLoadingButton) {
            // Sign-in proceeds only when isNetworkConnected() returns true. Otherwise the form
            // is reset the same way the error callbacks reset it.
            if (isNetworkConnected()){
                KeyboardManagement.closeKeyboard(getApplicationContext(), mUserNameEditText);
                signIn();
                // After 60000 ms the handler restores the form, but only if the button is still in
                // its refreshing state.
                mHandler.sendEmptyMessageDelayed(9999, 60000);
            } else {
                ToastUtil.showNoNetworkToast(SignInActivity.this, getResources().getString(R.string.s_common_network_disconnected));
                mLoadingButton.setRefresh(false);
                mLoadingButton.setOnClick(true);
                mLoadingButton.setEnabled(true);
                setSwipeBackEnable(true);
                isRequested = false;
                mUserNameEditText.setFocusable(true);
                mUserNameEditText.setFocusableInTouchMode(true);
                mPasswordEditText.setFocusable(true);
                mPasswordEditText.setFocusableInTouchMode(true);
                mUserNameEditText.setEnabled(true);
                mPasswordEditText.setEnabled(true);
                setOnClickViews(mForgotPasswordTextView, mLoadingButton);
            }
        }
        if (view == mForgotPasswordTextView) {
            // The getGoogleVersion case offers a choice between phone and email; otherwise it goes
            // straight to the phone route.
            if (AppUtil.getGoogleVersion(this)) {
                showDialog();
            } else {
                forGotPassword();
            }
        }
    }

    private void showDialog() {
            // The three buttons map to the phone route, the email route and cancel. onClose does
            // nothing, so closing the dialog any other way leaves the screen unchanged.
            mDialogTypeBase2 = new DialogTypeBase2(this, false, -1, getResources().getString(R.string.s_reset_password),
                    getResources().getString(R.string.s_choose_reset), null,
                    getResources().getString(R.string.s_via_phone), DialogTypeBase2.DialogType.RED,
                    getResources().getString(R.string.s_via_email), DialogTypeBase2.DialogType.RED,
                    getResources().getString(R.string.s_cancel), DialogTypeBase2.DialogType.WRITE, true,
                    new DialogTypeBase2.OnDialogBackListener(){
                @Override
                public void onClose() {

                }

                @Override
                public void onButton1Back() {
                    SignInActivity.this.forGotPassword();
                }

                @Override
                public void onButton2Back() {
                    forGotPasswordEmail();
                }

                @Override
                public void onButton3Back() {
                    // Guarded because the dialog field is assigned only after the constructor
                    // returns.
                    if (mDialogTypeBase2 != null) mDialogTypeBase2.dismiss();
                }
            });
            mDialogTypeBase2.show();
    }

    public void forGotPassword() {
        // Records the route in preferences before starting the screen: false means phone, true
        // means email. forGotPasswordEmail does the same with true.
        PreferenceManager.getInstance().setForgotPhoneEmail(false);
        Intent intent = new Intent(this, ForgotPasswordActivity.class);
        startActivityForResult(intent, FINISH_CREATE_CODE);
        overridePendingTransition(R.anim.slide_in_from_right,  R.anim.slide_out_from_left);
    }

    public void forGotPasswordEmail() {
        PreferenceManager.getInstance().setForgotPhoneEmail(true);
        Intent intent = new Intent(this, EmailActivity.class);
        startActivityForResult(intent, FINISH_CREATE_CODE);
        overridePendingTransition(R.anim.slide_in_from_right,  R.anim.slide_out_from_left);
    }

    private void initData() {
        mNeedPhoneVerify = getIntent().getStringExtra("package com.telmetia.user.phone.UserActivity");
        // Posts message 9090 after 1700 ms. handleMessage acts only on 9999 and 0.
        mHandler.sendEmptyMessageDelayed(9090,1700);
        landWelcomeStart(image_welcome_icon_start);
        // The initGoLogin extra chooses the icon and whether swipe-back is allowed: back arrow
        // with swipe on, or close icon with swipe off.
        if (initGoLoginEmail != null) {
            mBackImageView.setImageResource(R.drawable.general_icon_back_w2x);
            setSwipeBackEnable(true);
        } else {
            mBackImageView.setImageResource(R.drawable.general_icon_close_login2x);
            setSwipeBackEnable(false);
        }
        // With a stored registered username, that name is filled in and the caret placed after it.
        // For example, "ABCDEF" gives selection 6. An initGoLogin email then replaces the text,
        // and either way the username is locked and the password made focusable.
        if (!"".equals(PreferenceManager.getInstance().getRegisterUsername())) {
            String username = PreferenceManager.getInstance().getRegisterUsername();
            mUserNameEditText.setText(username);
            mUserNameEditText.setSelection(username.length());
            if (initGoLoginEmail != null) {
                mUserNameEditText.setText(initGoLoginEmail);
            }
            mUserNameEditText.setCursorVisible(false);
            mUserNameEditText.setFocusable(false);
            mUserNameEditText.setFocusableInTouchMode(false);

            mPasswordEditText.setCursorVisible(true);
            mPasswordEditText.setFocusable(true);
            mPasswordEditText.setFocusableInTouchMode(true);
        } else {
            mPasswordEditText.setCursorVisible(false);
            mPasswordEditText.setFocusable(false);
            mPasswordEditText.setFocusableInTouchMode(false);

            mUserNameEditText.setCursorVisible(true);
            mUserNameEditText.setFocusable(true);
            mUserNameEditText.setFocusableInTouchMode(true);
            if (initGoLoginEmail != null) {
                mUserNameEditText.setText(initGoLoginEmail);
                mUserNameEditText.setCursorVisible(false);
                mUserNameEditText.setFocusable(false);
                mUserNameEditText.setFocusableInTouchMode(false);

                mPasswordEditText.setCursorVisible(true);
                mPasswordEditText.setFocusable(true);
                mPasswordEditText.setFocusableInTouchMode(true);
            }
        }

        // On ACTION_DOWN only one field is made focusable at a time. Returning false lets the
        // EditText still handle the touch, so the touched field takes focus and the cursor.
        mPasswordEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mUserNameEditText.setCursorVisible(false);
                    mUserNameEditText.setFocusable(false);
                    mUserNameEditText.setFocusableInTouchMode(false);

                    mPasswordEditText.setCursorVisible(true);
                    mPasswordEditText.setFocusable(true);
                    mPasswordEditText.setFocusableInTouchMode(true);
                }
                return false;
            }
        });
        mUserNameEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mPasswordEditText.setCursorVisible(false);
                    mPasswordEditText.setFocusable(false);
                    mPasswordEditText.setFocusableInTouchMode(false);

                    mUserNameEditText.setCursorVisible(true);
                    mUserNameEditText.setFocusable(true);
                    mUserNameEditText.setFocusableInTouchMode(true);
                }
                return false;
            }
        });
        initDone();
    }

    private void initDone() {
        // Any of NEXT, DONE or IME_NULL (a hardware enter) just closes the keyboard. Returning
        // true consumes every editor action, so the IME's own handling never runs.
        mPasswordEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mPasswordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_NULL) {
                    KeyboardManagement.closeKeyboard(SignInActivity.this, mPasswordEditText);

                }
                return true;
            }
        });
    }

    private void signIn() {
        // For example, " abc123 " becomes "ABC123". The password is sent exactly as typed, without
        // trimming.
        final String username = mUserNameEditText.getText().toString().trim().toUpperCase();
        final String password = mPasswordEditText.getText().toString();

        // Stores the input username only when it is non-empty after trimming.
        if (!username.equals("")) {
            PreferenceManager.getInstance().setLoginInputUsername(username);
        }

        LoginReq loginReq = new LoginReq();
        loginReq.setAccount(username);
        loginReq.setPassword(password);
        // The device id comes from preferences and mcc is sent empty. dversion is the SDK level as
        // text, for example 30 becomes "30".
        loginReq.setDid(PreferenceManager.getInstance().getMyIdentifier());

        loginReq.setMcc("");
        loginReq.setDtype("android");
        loginReq.setCversion(PhoneInfo.getVersion(this));
        loginReq.setDversion(String.valueOf(Build.VERSION.SDK_INT));
        // The form is locked and isRequested set before the presenter call, so a second tap cannot
        // start another request.
        mLoadingButton.setRefresh(true);
        isRequested = true;
        mUserNameEditText.setFocusable(false);
        mUserNameEditText.setFocusableInTouchMode(false);
        mPasswordEditText.setFocusable(false);
        mPasswordEditText.setFocusableInTouchMode(false);
        mUserNameEditText.setEnabled(false);
        mPasswordEditText.setEnabled(false);
        mForgotPasswordTextView.setOnClickListener(null);
        mLoadingButton.setEnabled(false);
        mSignInPresenter.signIn(loginReq);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void showSignInResult() {
        // On success the form stays locked with the button spinning, since the screen finishes
        // right after.
        mLoadingButton.setRefresh(true);
        mLoadingButton.setOnClickListener(null);
        mLoadingButton.setEnabled(false);
        mUserNameEditText.setFocusable(false);
        mUserNameEditText.setFocusableInTouchMode(false);
        mPasswordEditText.setFocusable(false);
        mPasswordEditText.setFocusableInTouchMode(false);
        mUserNameEditText.setEnabled(false);
        mPasswordEditText.setEnabled(false);
        mErrorTextView.setVisibility(View.INVISIBLE);
        PreferenceManager.getInstance().setLoginState(true);
        // Reads the access token from preferences, so it must already be stored by the time this
        // callback runs.
        FcmToken.getInstance().updateFcmToken(PreferenceManager.getInstance().getAccessToken(), this);
        FabricManagement.getInstance(this).addFlurrySignIn();
        Intent intent = new Intent(this,UnityInitactivity.class);
        intent.putExtra(ANONYMOUS_LEFT_COUNT,ANONYMOUS_LEFT_COUNT);
        // CLEAR_TASK together with NEW_TASK removes the existing task's activities, so back from
        // the next screen does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentTo(intent);
        SignInActivity.this.finish();
    }

    @Override
    public void showSignInError(String content) {
            KeyboardManagement.closeKeyboard(getApplicationContext(), mUserNameEditText);
            mErrorTextView.setVisibility(View.VISIBLE);
            if (AppUtil.getGoogleVersion(this)) {
                mErrorTextView.setText(getResources().getString(R.string.s_common_incorret_uername));
            } else {
                mErrorTextView.setText(getResources().getString(R.string.s_common_error_login));
            }
            // Restores the same state the no-network branch and the timeout restore, then calls
            // the error hook for the welcome image.
            mLoadingButton.setRefresh(false);
            mLoadingButton.setEnabled(true);
            setSwipeBackEnable(true);
            isRequested = false;
            mUserNameEditText.setFocusable(true);
            mUserNameEditText.setFocusableInTouchMode(true);
            mPasswordEditText.setFocusable(true);
            mPasswordEditText.setFocusableInTouchMode(true);
            mUserNameEditText.setEnabled(true);
            mPasswordEditText.setEnabled(true);
            setOnClickViews(mForgotPasswordTextView, mLoadingButton);
            landWelcomeError(image_welcome_icon_start);
    }

    @Override
    public void showSignInError(Throwable e) {
        // Unlike the String overload, the error text view is left as it is, and ExceptionHandler
        // decides how the failure is presented.
        mLoadingButton.setRefresh(false);
        mLoadingButton.setEnabled(true);
        setSwipeBackEnable(true);
        isRequested = false;
        ExceptionHandler.handException(e, this);
        mUserNameEditText.setFocusable(true);
        mUserNameEditText.setFocusableInTouchMode(true);
        mPasswordEditText.setFocusable(true);
        mPasswordEditText.setFocusableInTouchMode(true);
        mUserNameEditText.setEnabled(true);
        mPasswordEditText.setEnabled(true);
        setOnClickViews(mForgotPasswordTextView, mLoadingButton);
    }

    @Override
    public void hideLoading() {
        // Restores the form and shows a failure toast. The error text view is left untouched.
        mLoadingButton.setRefresh(false);
        isRequested = false;
        mLoadingButton.setEnabled(true);
        ToastUtil.showFailToast(this, getResources().getString(R.string.s_common_unable_refresh));
        setOnClickViews(mForgotPasswordTextView, mLoadingButton);
        mUserNameEditText.setFocusable(true);
        mUserNameEditText.setFocusableInTouchMode(true);
        mPasswordEditText.setFocusable(true);
        mPasswordEditText.setFocusableInTouchMode(true);
        mUserNameEditText.setEnabled(true);
        mPasswordEditText.setEnabled(true);
    }

    @Override
    public void hideReset() {
        // Does the same restore as hideLoading, with the toast shown last.
        mLoadingButton.setRefresh(false);
        isRequested = false;
        mLoadingButton.setEnabled(true);
        setOnClickViews(mForgotPasswordTextView, mLoadingButton);
        mUserNameEditText.setFocusable(true);
        mUserNameEditText.setFocusableInTouchMode(true);
        mPasswordEditText.setFocusable(true);
        mPasswordEditText.setFocusableInTouchMode(true);
        mUserNameEditText.setEnabled(true);
        mPasswordEditText.setEnabled(true);
        setOnClickViews(mForgotPasswordTextView, mLoadingButton);
        ToastUtil.showFailToast(this, getResources().getString(R.string.s_common_unable_refresh));
    }

    @Override
    protected void onDestroy() {
        // The watchers are removed before super.onDestroy, so text changes during teardown no
        // longer reach them.
        mUserNameEditText.removeTextChangedListener(userNameTextWatcher);
        mPasswordEditText.removeTextChangedListener(passwordTextWatcher);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Adds a swipe listener each time the screen resumes.
        initBcakSwiplayout();
        final String username = mUserNameEditText.getText().toString();
        final String password = mPasswordEditText.getText().toString();
        if (!isRequested) {
            // Checks the same rule as the watchers on the raw, untrimmed text. A five-character
            // username such as "ABCDE" keeps the button disabled.
            if (username.length() >= 6 && password.length() >= 6) {
                mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
                setOnClickViews(mLoadingButton);
            } else {
                mLoadingButton.setOnClickListener(null);
                mLoadingButton.setOnClick(false);
                mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
            }
        } else {
            // While a request is running, the button stays disabled whatever the field lengths
            // are.
            mLoadingButton.setOnClickListener(null);
            mLoadingButton.setOnClick(false);
            mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
        }
    }

    private void initBcakSwiplayout() {
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onEdgeTouch(int edgeFlag) {

                // Starting a swipe from the edge closes the keyboard for both fields and resets
                // the welcome image.
                KeyboardManagement.closeKeyboard(SignInActivity.this, mUserNameEditText);
                KeyboardManagement.closeKeyboard(SignInActivity.this, mPasswordEditText);
                landWelcomeStart(image_welcome_icon_start);
            }

            @Override
            public void onScrollStateChange(int state, float scrollPercent) {

            }

            @Override
            public void onScrollOverThreshold() {

            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result leaves this screen open.
        if (requestCode == FINISH_CREATE_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void initEnter(){
        // NEXT moves focusability to the password only when the trimmed username is non-empty, so
        // blank input keeps focus here. Returning true consumes the action.
        mUserNameEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        mUserNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_NEXT ||
                        actionId == EditorInfo.IME_FLAG_NO_ENTER_ACTION ||
                        actionId == EditorInfo.IME_NULL
                        ){
                    if (!TextUtils.isEmpty(mUserNameEditText.getText().toString().trim())){
                        mPasswordEditText.setCursorVisible(true);
                        mPasswordEditText.setFocusable(true);
                        mPasswordEditText.setFocusableInTouchMode(true);

                        mUserNameEditText.setCursorVisible(false);
                        mUserNameEditText.setFocusable(false);
                        mUserNameEditText.setFocusableInTouchMode(false);
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Same routing as the back icon, but without the isRequested check and without closing the
        // keyboard.
        if (initGoLoginEmail != null) {
            closeActivity();
            landWelcomeNormal(image_welcome_icon_start);
        } else {
            finish();
            overridePendingTransition(0,
                    R.anim.slide_out_from_top);
        }

    }

    private void landWelcomeUser(AnimationImageView view){
        // Clearing the flag makes the username watcher call this once per entry. Typing "A" calls
        // it, later characters skip it, and emptying the field calls landWelcomeNormal, which sets
        // the flag again.
        isEditUser = false;
    }
    private void landWelcomeNormal(AnimationImageView view){
        isEditUser = true;
    }
    private void landWelcomePassword(AnimationImageView view){
    }
    private void landWelcomeError(AnimationImageView view){
    }
    private void landWelcomeStart(AnimationImageView view){
    }


    private TextWatcher  userNameTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().trim().equals("-")){
            }
        }
        @Override
        public void afterTextChanged(Editable s) {
             // Rechecks the six-character rule on every edit, counting spaces. For example,
             // username "ABCDEF" with password "12345" unwires the button; one more password
             // character wires it.
             String username = mUserNameEditText.getText().toString();
             String password = mPasswordEditText.getText().toString();
             if (username == null || username.length() < 6 || password == null || password.length() < 6){
                 mLoadingButton.setOnClickListener(null);
                 mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
             }else {
                 mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
                 setOnClickViews(mLoadingButton);
             }
            // Runs the user hook only while isEditUser is true, and goes back to normal whenever
            // the field is emptied.
            if (mUserNameEditText.getText().toString().length() > 0) {
                if (isEditUser) {
                    landWelcomeUser(image_welcome_icon_start);
                }
            }else {
                landWelcomeNormal(image_welcome_icon_start);
            }
        }
    };

    private TextWatcher passwordTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any password edit hides a sign-in error left from the previous attempt.
            mErrorTextView.setVisibility(View.INVISIBLE);
            final String username = mUserNameEditText.getText().toString();
            final String password = mPasswordEditText.getText().toString();
            if (username == null || username.length() < 6 || password == null || password.length() < 6){
                mLoadingButton.setOnClickListener(null);
                mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
            }else {
                mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
                setOnClickViews(mLoadingButton);
            }
            if (mPasswordEditText.getText().toString().length() > 0) {
                // isPassword never becomes false here, so the password hook runs on every edit
                // while the field is non-empty.
                if (isPassword) {
                    landWelcomePassword(image_welcome_icon_start);
                }
            }else {
                landWelcomeNormal(image_welcome_icon_start);
            }
        }
    };

    /**
     * Bound to the main looper, so handleMessage can safely touch the views.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            // 9999: sign-in request still running after the timeout, restore the form
            if(msg.what == 9999){
                // Checking getRefresh makes the timeout a no-op when a callback has already
                // restored the form. Unlike the callbacks, it also resets the button background.
                if(mLoadingButton.getRefresh()){
                    mLoadingButton.setRefresh(false);
                    isRequested = false;
                    mUserNameEditText.setFocusable(true);
                    mUserNameEditText.setFocusableInTouchMode(true);
                    mPasswordEditText.setFocusable(true);
                    mPasswordEditText.setFocusableInTouchMode(true);
                    mUserNameEditText.setEnabled(true);
                    mPasswordEditText.setEnabled(true);
                    mLoadingButton.setEnabled(true);
                    setOnClickViews(mForgotPasswordTextView, mLoadingButton);
                    mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
                }
            }else if(msg.what == 0){
                isonclick = false;
            }
        }
    };

}
