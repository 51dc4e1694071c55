/*
 * Collects a username and password for sign-up, checks them as the user types, asks the presenter
 * whether the name is taken, and then submits a registration request. Two TextWatchers re-run the
 * input rules on every edit and switch the LoadingButton between an enabled background with a
 * click handler and a disabled one. A click reaches judeUsenameExists, and the presenter answers
 * through the AccountContract.View callbacks: showUserNotExist goes on to signUp, while
 * showUserNameExists and the error callbacks unlock the form. A main-looper Handler shares state
 * with these paths: message 0 clears the double-tap guard, 9999 unlocks a request still spinning
 * after a minute, and 9090 is posted from onResume.
 */
package com.telmetia.boomoji.user.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.boomoji.Friends.LOGUtils;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.user.UserStatisticsHelper;
import com.telmetia.boomoji.user.acceptcode.UserRegisterData;
import com.telmetia.boomoji.user.email.SingUpEmailActivity;
import com.telmetia.boomoji.user.net.ExceptionHandler;
import com.telmetia.boomoji.user.phone.PhoneRegisterActivity;
import com.telmetia.boomoji.user.school.CongratulateActivity;
import com.telmetia.boomoji.user.utils.KeyboardManagement;
import com.telmetia.boomoji.user.utils.Letter2Uppcase;
import com.telmetia.boomoji.user.utils.PhoneInfo;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.telmetia.boomoji.widget.dialogwiget.LoadingButton;
import com.humrousz.sequence.AnimationImageView;
import com.humrousz.sequence.AnimationSequenceDrawable;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountActivity extends BaseActivityLogin implements AccountContract.View {

    /**
     * Intent extra key for the age string that initData reads into mAge. getBirthdayByAge later
     * turns it into a birth year, and whether it is null also decides which AnimationImageView is
     * used.
     */
    public static final String AGE = "com.telmetia.user.account.AGE";
    public static final String REGISTER_EMAIL = "com.telmetia.user.account.email";

    /**
     * Intent extra key read into registerEmail. When the extra is present, signUp sends the stored
     * email instead of the phone number and MCC.
     */
    public static final String EMAIL = "com.telmetia.user.account.email";

    @BindView(R.id.age_hint)
    TextView ageHint;
    @BindView(R.id.top_image_view_start)
    LinearLayout topImageViewStart;
    @BindView(R.id.image_welcome_icon_start)
    AnimationImageView imageWelcomeIconStart;
    /**
     * The animation view passed to every land* call. initData sets it either to the bound view or
     * to the static view held by SingUpEmailActivity.
     */
    private AnimationImageView image_welcome_icon_start;
    private AnimationSequenceDrawable drawable;

    @BindView(R.id.root_view)
    LinearLayout mRootView;

    @BindView(R.id.show_password)
    ImageView mShowPassword;
    @BindView(R.id.user_name)
    EditText mUsernameEditText;
    @BindView(R.id.user_password)
    EditText mPasswordEditText;
    @BindView(R.id.login_password_error)
    TextView mPasswordErrorTextView;
    @BindView(R.id.loading_button)
    LoadingButton mLoadingButton;

    /**
     * onBackPressed passes the back press on to super only while this is true; otherwise the press
     * is ignored.
     */
    private boolean isSelected;

    /**
     * Cleared by landWelcomeUser and set again by landWelcomeNormal and landWelcomeError. Because
     * of this, landWelcomeUser runs once when the username gains text, and not again until the
     * field is emptied or an error is shown.
     */
    private boolean isEditUser = true;
    /**
     * Checked before landWelcomePassword is called. landWelcomeNormal sets it back to true.
     */
    private boolean isPassword = true;
    private String mAge;
    private String mNewCurritem;

    private AccountPresenter mAccountPresenter;

    /**
     * Only whether it is null matters here: signUp takes the email itself from PreferenceManager,
     * not from this field.
     */
    private String registerEmail;//从email传递过来的就有值

    /**
     * Holds the last birth year computed by getBirthdayByAge, or 0 for the three non-numeric age
     * choices.
     */
    private int select;

    /**
     * Counts calls to showSignUpError. The first call retries through registerDigitsSync; the
     * second and later calls show the username-taken message instead.
     */
    private int mCount = 0;

    /**
     * Delay in milliseconds before Handler message 0 clears isonclick. Any tap within this second
     * after the first is dropped by judeUsenameExists.
     */
    private final int CLICK_TIME = 1000;//防止点击过快，影响正常UI显示

    /**
     * Double-tap guard: judeUsenameExists sets it, and Handler message 0 clears it.
     */
    private boolean isonclick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that the window is built with this theme before the layout
        // is inflated.
        setTheme(R.style.NoTranslucent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        UserStatisticsHelper.eventSignUpUserName();
        ButterKnife.bind(this);
        // Alpha 0 makes the status bar colour fully transparent.
        int argb = Color.argb(0, 0, 0, 0);
        showStatusBar(argb);
        initView();
        initData();
        setTheme(R.style.DialogStyle);
        // Runs after initView, so the focus listeners registered here replace the ones set by
        // initFocused, because a view keeps only one focus listener.
        initFoucsView();
    }

    private void initFoucsView() {
        // On focus gain this calls landWelcomeUser with no text or flag check, unlike the listener
        // in initFocused.
        mUsernameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    landWelcomeUser(image_welcome_icon_start);
                }
            }
        });
        mPasswordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    landWelcomePassword(image_welcome_icon_start);
                }
            }
        });

    }

    /**
     * An even count means the password is masked and an odd count means it is shown; onClick
     * increments it on every tap.
     */
    private int mShowCount;//控制密码明密文显示

    /**
     * Set to true whenever the form is unlocked for editing, and to false while a request is in
     * flight or the input breaks a rule.
     */
    private boolean isRequested = true;

    private void initFind() {
    }

    private void initView() {
        ButterKnife.bind(this);
        mAccountPresenter = new AccountPresenter(this);
        // Disabling long press on both fields keeps the text selection and paste menu from
        // opening.
        mPasswordEditText.setLongClickable(false);
        mUsernameEditText.setLongClickable(false);
        // A transformation method changes only how the text is displayed; the stored text stays as
        // typed. That is why judeUsenameExists and signUp call toUpperCase themselves.
        mUsernameEditText.setTransformationMethod(new Letter2Uppcase());

        // 进行edittext动态监听
        mUsernameEditText.addTextChangedListener(userNameTextWatcher);

        mPasswordEditText.addTextChangedListener(passwordTextWatcher);
        setSwipeBackEnable(false);
        // Hides a static toolbar view owned by PhoneRegisterActivity, but only if that screen has
        // already set it.
        if (PhoneRegisterActivity.iv_tool_bar_left!=null){
            PhoneRegisterActivity.iv_tool_bar_left.setVisibility(View.GONE);
        }
        initFind();
        initFocused();
    }

    private void initFocused() {
        // If the field has text and isEditUser is still set, landWelcomeUser runs; if the field is
        // empty, everything resets through landWelcomeNormal. The password listener below follows
        // the same pattern using isPassword.
        mUsernameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (mUsernameEditText.getText().toString().length() > 0) {
                        if (isEditUser) {
                            landWelcomeUser(image_welcome_icon_start);
                        }
                    } else {
                        landWelcomeNormal(image_welcome_icon_start);
                    }
                }
            }
        });

        mPasswordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    LOGUtils.LOGE("input_text_phone====BBBBB");
                    if (mPasswordEditText.getText().toString().length() > 0) {
                        if (isPassword) {
                            landWelcomePassword(image_welcome_icon_start);
                        }
                    } else {
                        landWelcomeNormal(image_welcome_icon_start);
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back navigation is ignored unless isSelected is true.
        if (isSelected) {
            super.onBackPressed();
        }
    }

    /**
     * Returns true only for a non-empty name that starts with an ASCII letter, is 6 to 20
     * characters long and does not end with an underscore. Each failed rule writes its own message
     * into mPasswordErrorTextView, checked in that order. For example, "1a" gets the letter
     * message, "abc" gets the length message and "abcdef_" gets the underscore message. An empty
     * name returns false without touching the error view.
     */
    private boolean pdusername() {

        String usernameEditText = mUsernameEditText.getText().toString();
        int length = usernameEditText.length();
        if (length == 0) {
            return false;
        }
        String substring = usernameEditText.substring(0, 1);
        boolean judgeZm = isStringzm(substring);
        if (!judgeZm) {
            mPasswordErrorTextView.setVisibility(View.VISIBLE);
            mPasswordErrorTextView.setText(getResources().getString(R.string.s_username_letter));
            return false;
        }
        if (length < 6 || length > 20) {
            mPasswordErrorTextView.setVisibility(View.VISIBLE);
            mPasswordErrorTextView.setText(getResources().getString(R.string.s_username_characters));
            return false;
        }

        String substring2 = usernameEditText.substring(length - 1, length);


        if (substring2.equals("_")) {

            mPasswordErrorTextView.setVisibility(View.VISIBLE);
            mPasswordErrorTextView.setText(getResources().getString(R.string.s_username_underline));
            return false;
        }

        mPasswordErrorTextView.setVisibility(View.INVISIBLE);
        return true;
    }

    /**
     * 是否是字母
     *
     * @param inputText
     * @return
     */
    public static boolean isStringzm(String inputText) {
        // matches() needs the whole input to consist of letters, so for the one-character
        // substrings passed here it tests a single ASCII letter. An empty string fails, because
        // the pattern requires at least one character.
        Pattern pattern = Pattern.compile("[a-zA-Z]+");
        Matcher matcher = pattern.matcher(inputText);
        return matcher.matches();

    }

    /**
     * Runs after each username edit. The button is enabled only when both fields are 6 to 20
     * characters long and pdusername passes. Otherwise the first username rule that fails is shown
     * and the button is disabled; password errors are never shown from here.
     */
    TextWatcher userNameTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String input_text_phone_zuc = mUsernameEditText.getText().toString();
            String input_text_password_zuc = mPasswordEditText.getText().toString();
            // pdusername is evaluated last, so it runs only when both length ranges already hold.
            // If it fails, it writes its message and the else branch below writes the same message
            // again.
            if (input_text_phone_zuc != null && input_text_phone_zuc.length() >= 6 &&
                input_text_phone_zuc.length() <= 20 &&
                input_text_password_zuc != null &&
                input_text_password_zuc.length() >= 6 &&
                input_text_password_zuc.length() <= 20 &&
                pdusername()) {//符合规则
                mPasswordErrorTextView.setVisibility(View.INVISIBLE);
                mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
                setOnClickViews(mLoadingButton);
            } else {
                //输入的字符串没有到达规定长度字段  or是字母
                if (input_text_phone_zuc.length() > 0) {
                    if (!isStringzm(input_text_phone_zuc.substring(0, 1))) {
                        isRequested = false;
                        mPasswordErrorTextView.setVisibility(View.VISIBLE);
                        mPasswordErrorTextView.setText(getResources().getString(R.string.s_username_letter));
                    } else if (input_text_phone_zuc.length() < 6 || input_text_phone_zuc.length() > 20) {
                        isRequested = false;
                        mPasswordErrorTextView.setVisibility(View.VISIBLE);
                        mPasswordErrorTextView.setText(getResources().getString(R.string.s_username_characters));

                    } else {
                        String substring2 = input_text_phone_zuc.substring(input_text_phone_zuc.length() -
                                                                           1, input_text_phone_zuc.length());
                        if (substring2.equals("_")) {
                            isRequested = false;
                            mPasswordErrorTextView.setVisibility(View.VISIBLE);
                            mPasswordErrorTextView.setText(getResources().getString(R.string.s_username_underline));

                        } else {
                            isRequested = true;
                            mPasswordErrorTextView.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    isRequested = true;
                    mPasswordErrorTextView.setVisibility(View.INVISIBLE);
                }
                // The button is disabled by removing its listener and swapping the background;
                // setOnClickViews registers it again when the input becomes valid.
                mLoadingButton.setOnClickListener(null);
                mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable
                        .user_login_bg_not_enable));
            }


            // A non-empty name with isEditUser set calls landWelcomeUser, which clears the flag.
            // So it fires on the first character and not again until the field is emptied.
            if (mUsernameEditText.getText().toString().length() > 0) {
                if (isEditUser) {
                    landWelcomeUser(image_welcome_icon_start);
                }
            } else {
                landWelcomeNormal(image_welcome_icon_start);
            }
        }
    };


    /**
     * Runs after each password edit, but changes the button and error view only when pdusername
     * passes. With an invalid username, the username error and the current button state are left
     * as they are. A password outside 6 to 20 characters shows s_password_short, for example
     * "abc12" with its 5 characters.
     */
    TextWatcher passwordTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            String input_text_phone_zuc = mUsernameEditText.getText().toString();
            String input_text_password_zuc = mPasswordEditText.getText().toString();
            if (pdusername()) {//符合规则
                if (input_text_phone_zuc != null && input_text_phone_zuc.length
                        () >= 6 && input_text_phone_zuc.length() <= 20 && input_text_password_zuc != null &&
                    input_text_password_zuc.length() >= 6 &&
                    input_text_password_zuc.length() <= 20) {
                    mPasswordErrorTextView.setVisibility(View.INVISIBLE);
                    mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
                    setOnClickViews(mLoadingButton);
                } else {
                    if (input_text_password_zuc.length() > 0) {
                        if (input_text_password_zuc.length() < 6 || input_text_password_zuc.length() > 20) {
                            isRequested = false;
                            mPasswordErrorTextView.setVisibility(View.VISIBLE);
                            mPasswordErrorTextView.setText(getResources().getString(R.string.s_password_short));
                        } else {
                            isRequested = true;
                            mPasswordErrorTextView.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        isRequested = true;
                        mPasswordErrorTextView.setVisibility(View.INVISIBLE);
                    }
                    mLoadingButton.setOnClickListener(null);
                    mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable
                            .user_login_bg_not_enable));
                }
            }

            // landWelcomePassword does not clear isPassword, so it is called again on every edit
            // while the field has text.
            if (mPasswordEditText.getText().toString().length() > 0) {
                if (isPassword) {
                    landWelcomePassword(image_welcome_icon_start);
                }
            } else {
                landWelcomeNormal(image_welcome_icon_start);
            }
        }
    };

    @Override
    protected void onViewClick(View view) {
        // Only the loading button is handled; clicks on other views are ignored.
        if (view == mLoadingButton) {
            judeUsenameExists();
        }
    }

    /**
     * Sends the username-availability check after locking the fields, the show-password toggle and
     * the button. The answer arrives through showUserNotExist, showUserNameExists or showError,
     * each of which unlocks the form again.
     */
    private void judeUsenameExists() {
        if (isonclick) {
            return;
        }

        isonclick = true;
        // Message 0 clears isonclick after CLICK_TIME, whether or not the request has finished.
        mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
        // When isNetworkConnected() returns true, the form is locked and the name check is sent.
        // Otherwise the form is reopened and the no-network toast is shown.
        if (isNetworkConnected()) {
            mLoadingButton.setRefresh(true);
            mShowPassword.setEnabled(false);
            isRequested = false;
            KeyboardManagement.closeKeyboard(this, mUsernameEditText);
            mUsernameEditText.setFocusable(false);
            mUsernameEditText.setFocusableInTouchMode(false);
            mPasswordEditText.setFocusable(false);
            mPasswordEditText.setFocusableInTouchMode(false);
            mUsernameEditText.setEnabled(false);
            mPasswordEditText.setEnabled(false);

            mLoadingButton.setOnClick(false);
            mLoadingButton.setEnabled(false);
            // Upper-cased so the name sent matches what Letter2Uppcase displays.
            String username = mUsernameEditText.getText().toString().toUpperCase();

            mAccountPresenter.usernameExists(username, null, null, null);
            // One-minute timeout: message 9999 unlocks the form, but only if the button is still
            // showing its loading state at that point.
            mHandler.sendEmptyMessageDelayed(9999, 60 * 1000);
        } else {
            isRequested = false;
            mUsernameEditText.setFocusable(true);
            mUsernameEditText.setFocusableInTouchMode(true);
            mPasswordEditText.setFocusable(true);
            mPasswordEditText.setFocusableInTouchMode(true);
            mUsernameEditText.setEnabled(true);
            mPasswordEditText.setEnabled(true);
            mLoadingButton.setEnabled(true);
            setOnClickViews(mLoadingButton);
            ToastUtil.showNoNetworkToast(this, getResources().getString(R.string
                    .s_common_network_disconnected));
        }

    }

    /**
     * Bound to the main looper, so every message can safely change views.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 9999://请求超时了刷新按钮点击状态
                    // The getRefresh check stops a timeout from undoing a form that an answer has
                    // already unlocked.
                    if (mLoadingButton.getRefresh()) {
                        LOGUtils.LOGI("mAccountPresenter===999999999999999999");
                        mLoadingButton.setRefresh(false);
                        setSwipeBackEnable(true);
                        mShowPassword.setEnabled(true);
                        isRequested = false;
                        mPasswordEditText.setFocusable(true);
                        mUsernameEditText.setFocusableInTouchMode(true);
                        mPasswordEditText.setFocusable(true);
                        mPasswordEditText.setFocusableInTouchMode(true);
                        mUsernameEditText.setEnabled(true);
                        mPasswordEditText.setEnabled(true);
                        setOnClickViews(mLoadingButton);
                        mLoadingButton.setEnabled(true);
                        mLoadingButton.setOnClick(true);
                        mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
                    }
                    break;
                case 9090:
                    initFind();
                    break;
                case 0:
                    isonclick = false;
                    break;
            }
        }
    };

    /**
     * Builds the registration request from the upper-cased name and the password as typed. It uses
     * the stored email when registerEmail is set, and the stored phone number and MCC otherwise.
     * It then either sends the request through the presenter or, when offline, unlocks the form
     * and shows a toast. showUserNotExist and showRegisterResult both lead here.
     */
    private void signUp() {

        String username = mUsernameEditText.getText().toString().toUpperCase();
        String password = mPasswordEditText.getText().toString();
        LoginRequestBean mRegisterReq = new LoginRequestBean();
        mRegisterReq.setUsername(username);
        mRegisterReq.setPassword(password);
        PreferenceManager.getInstance().getForgotPhoneEmail();
        if (registerEmail != null) {
            mRegisterReq.setEmail(PreferenceManager.getInstance().getRegisterInputEmail());
        } else {
            String register_phone = PreferenceManager.getInstance().getRegisterPhone();
            String mccThisMcc = PreferenceManager.getInstance().getMccThisMcc();
            mRegisterReq.setPhone(register_phone);
            mRegisterReq.setMcc(mccThisMcc);
        }
        mRegisterReq.setCversion(PhoneInfo.getVersion(BooMojiApplication.getAppContext()));
        // Sends the platform API level as a decimal string, for example "30".
        mRegisterReq.setDversion(Build.VERSION.SDK_INT + "");
        mRegisterReq.setDid(PreferenceManager.getInstance().getMyIdentifier());
        mRegisterReq.setDtype("android");
        mRegisterReq.setVerifycode("");
        // Null when the activity was started without the AGE extra.
        mRegisterReq.setBirthyear(getBirthdayByAge(mAge));
        mRegisterReq.setFacebookId(PreferenceManager.getInstance().getRegisterInputFacebook());
        mRegisterReq.setAvatar("");
        // Locks the fields and shows the spinner before sending, so the values in the request
        // cannot be edited while it is in flight.
        if (isNetworkConnected()) {
            isRequested = false;
            mUsernameEditText.setFocusable(false);
            mUsernameEditText.setFocusableInTouchMode(false);
            mPasswordEditText.setFocusable(false);
            mPasswordEditText.setFocusableInTouchMode(false);
            mUsernameEditText.setEnabled(false);
            mPasswordEditText.setEnabled(false);
            mLoadingButton.setRefresh(true);
            mShowPassword.setEnabled(false);
            mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable
                    .user_login_bg_not_enable));

            mAccountPresenter.signUp(mRegisterReq);

        } else {
            isRequested = true;
            mLoadingButton.setRefresh(false);
            mShowPassword.setEnabled(true);
            mLoadingButton.setOnClick(true);
            mUsernameEditText.setFocusable(true);
            mUsernameEditText.setFocusableInTouchMode(true);
            mPasswordEditText.setFocusable(true);
            mPasswordEditText.setFocusableInTouchMode(true);
            mUsernameEditText.setEnabled(true);
            mPasswordEditText.setEnabled(true);
            setOnClickViews(mLoadingButton);
            mLoadingButton.setOnClick(true);
            mLoadingButton.setEnabled(true);
            setOnClickViews(mLoadingButton);
            mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
            ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_common_network_disconnected));
        }
    }

    /**
     * Returns null for a null age. The "21+", less-than-13 and keep-private choices all give "0".
     * Any other value is parsed as a number of years and subtracted from the current year, so age
     * "18" gives the current year minus 18. A non-numeric string that is not one of those three
     * choices makes Integer.valueOf throw NumberFormatException.
     */
    private String getBirthdayByAge(String age) {
        if (age == null) {
            return null;
        }
        String less_than_13 = getResources().getString(R.string.s_less_than_13);
        String keep_private = getResources().getString(R.string.s_keep_private);

        if (age.equals("21+") || age.equals(less_than_13) || age.equals(keep_private)) {
            select = 0;
        } else {
            int mCurrentAge = Integer.valueOf(age);
            final Calendar c = Calendar.getInstance();
            int mCurrentYear = c.get(Calendar.YEAR);
            select = mCurrentYear - mCurrentAge;
        }


        return select + "";
    }

    private void initData() {
        Intent intent = getIntent();
        mAge = intent.getStringExtra(AGE);
        registerEmail = intent.getStringExtra(EMAIL);
        // With no age extra, this screen's own bound view is used; with an age extra, the static
        // view from SingUpEmailActivity is used.
        if (mAge == null) {
            image_welcome_icon_start = imageWelcomeIconStart;
        } else {
            image_welcome_icon_start = SingUpEmailActivity.image_welcome_icon_start;
        }
        // Starts both edit flags in the idle state.
        landWelcomeNormal(image_welcome_icon_start);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Recomputes the button state when returning to the screen. This check uses only the
     * 6-character minimum for both fields, not the upper limit or pdusername. While a request is
     * loading, the button stays disabled.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String input_text_phone_zuc = mUsernameEditText.getText().toString();
        String input_text_password_zuc = mPasswordEditText.getText().toString();
        if (input_text_phone_zuc != null && input_text_phone_zuc.length() >= 6 &&
            input_text_password_zuc != null &&
            input_text_password_zuc.length() >= 6) {
            if (mLoadingButton.getRefresh()) {
                mLoadingButton.setOnClickListener(null);
                mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable
                        .user_login_bg_not_enable));
            } else {
                mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
                setOnClickViews(mLoadingButton);
            }
        } else {

            mLoadingButton.setOnClickListener(null);
            mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
        }
        // Posts message 9090 half a second after resume; the Handler answers it with initFind.
        mHandler.sendEmptyMessageDelayed(9090, 500);


    }

    @Override
    public void showSignUpError(Throwable e) {

        mCount++;
        // The first error retries through registerDigitsSync; the second and later errors treat
        // the name as taken and unlock the form.
        if (mCount >= 2) {//显示用户名已经被占用

            isRequested = true;
            mLoadingButton.setRefresh(false);
            mShowPassword.setEnabled(true);
            mLoadingButton.setOnClick(true);
            mUsernameEditText.setFocusable(true);
            mUsernameEditText.setFocusableInTouchMode(true);
            mPasswordEditText.setFocusable(true);
            mPasswordEditText.setFocusableInTouchMode(true);
            mUsernameEditText.setEnabled(true);
            mPasswordEditText.setEnabled(true);
            setOnClickViews(mLoadingButton);
            mLoadingButton.setOnClick(true);
            mLoadingButton.setEnabled(true);
            setOnClickViews(mLoadingButton);

            mPasswordErrorTextView.setVisibility(View.VISIBLE);
            mPasswordErrorTextView.setText(getResources().getString(R.string.s_username_taken));
        } else {

            // The retry request carries only the stored MCC and phone number.
            UserRegisterData userdata = new UserRegisterData();
            userdata.setMcc(PreferenceManager.getInstance().getMccThisMcc());
            userdata.setPhone(PreferenceManager.getInstance().getRegisterPhone());

            if (isNetworkConnected()) {
                mUsernameEditText.setFocusable(false);
                mUsernameEditText.setFocusableInTouchMode(false);
                mPasswordEditText.setFocusable(false);
                mPasswordEditText.setFocusableInTouchMode(false);
                mUsernameEditText.setEnabled(false);
                mPasswordEditText.setEnabled(false);

                mLoadingButton.setOnClick(true);
                mLoadingButton.setRefresh(true);
                mShowPassword.setEnabled(false);
                setOnClickViews(mLoadingButton);
                isRequested = false;
                mAccountPresenter.registerDigitsSync(userdata);

            } else {
                mUsernameEditText.setFocusable(true);
                mUsernameEditText.setFocusableInTouchMode(true);
                mPasswordEditText.setFocusable(true);
                mPasswordEditText.setFocusableInTouchMode(true);
                mUsernameEditText.setEnabled(true);
                mPasswordEditText.setEnabled(true);

                mLoadingButton.setRefresh(false);
                mShowPassword.setEnabled(true);
                mLoadingButton.setOnClick(true);

                mLoadingButton.setEnabled(true);
                setOnClickViews(mLoadingButton);
                isRequested = true;
                mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
                setOnClickViews(mLoadingButton);
                ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_common_network_disconnected));
            }
        }
    }

    /**
     * Unlocks the fields and stops the spinner, but leaves the enabled state of the show-password
     * toggle and the button as they were.
     */
    @Override
    public void hideLoading() {
        mUsernameEditText.setFocusable(true);
        mUsernameEditText.setFocusableInTouchMode(true);
        mPasswordEditText.setFocusable(true);
        mPasswordEditText.setFocusableInTouchMode(true);
        mUsernameEditText.setEnabled(true);
        mPasswordEditText.setEnabled(true);
        mLoadingButton.setRefresh(false);
        mLoadingButton.setOnClick(true);
    }

    @Override
    public void showUserNameExists(String usernameOLD) {
        // Unlocks the whole form so the user can pick another name, then shows the username-taken
        // message.
        mUsernameEditText.setFocusable(true);
        mUsernameEditText.setFocusableInTouchMode(true);
        mPasswordEditText.setFocusable(true);
        mPasswordEditText.setFocusableInTouchMode(true);
        mUsernameEditText.setEnabled(true);
        mPasswordEditText.setEnabled(true);
        mLoadingButton.setRefresh(false);
        mShowPassword.setEnabled(true);
        mLoadingButton.setOnClick(true);
        mLoadingButton.setEnabled(true);
        setOnClickViews(mLoadingButton);
        isRequested = true;
        mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
        setOnClickViews(mLoadingButton);
        mPasswordErrorTextView.setVisibility(View.VISIBLE);
        mPasswordErrorTextView.setText(getResources().getString(R.string.s_username_taken));
        // Clears the stored registration email by writing an empty string.
        PreferenceManager.getInstance().setRegisterInputEmail("");
        // landWelcomeError sets isEditUser again, so the next username edit calls landWelcomeUser
        // once more.
        landWelcomeError(image_welcome_icon_start);
    }


    @Override
    public void showUserNotExist() {
        // The name is free, so registration continues straight away.
        signUp();
    }

    @Override
    public void showRegisterResult() {
        signUp();
    }

    @Override
    public void showError(Throwable e) {

        // ExceptionHandler reports the error, then the form is unlocked and the keyboard is
        // closed.
        ExceptionHandler.handException(e, this);
        mUsernameEditText.setFocusable(true);
        mUsernameEditText.setFocusableInTouchMode(true);
        mPasswordEditText.setFocusable(true);
        mPasswordEditText.setFocusableInTouchMode(true);
        mUsernameEditText.setEnabled(true);
        mPasswordEditText.setEnabled(true);
        mLoadingButton.setRefresh(false);
        mShowPassword.setEnabled(true);
        mLoadingButton.setOnClick(true);

        mLoadingButton.setEnabled(true);
        setOnClickViews(mLoadingButton);
        isRequested = true;

        mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
        setOnClickViews(mLoadingButton);
        KeyboardManagement.closeKeyboard(this, mUsernameEditText);
        landWelcomeError(image_welcome_icon_start);
    }

    @Override
    protected void onDestroy() {
        // Both watchers are removed before the base class tears the activity down.
        mUsernameEditText.removeTextChangedListener(userNameTextWatcher);
        mPasswordEditText.removeTextChangedListener(passwordTextWatcher);
        super.onDestroy();

    }


    @Override
    public void showRegisterError(Throwable e) {
        ExceptionHandler.handException(e, this);
        mShowPassword.setEnabled(true);
        mLoadingButton.setOnClick(true);
        mLoadingButton.setEnabled(true);
        setOnClickViews(mLoadingButton);
    }

    @Override
    public void showHome() {
        // The login state is saved as true both before and after starting CongratulateActivity
        // through intentTo.
        mLoadingButton.setRefresh(false);
        isRequested = true;
        KeyboardManagement.closeKeyboard(this, mUsernameEditText);
        PreferenceManager.getInstance().setLoginState(true);
        Intent intent = new Intent(this, CongratulateActivity.class);
        intentTo(intent);
        PreferenceManager.getInstance().setLoginState(true);
    }

    @Override
    public void hideReset() {
        // Unlocks the whole form and stops the spinner without showing any message.
        mUsernameEditText.setFocusable(true);
        mUsernameEditText.setFocusableInTouchMode(true);
        mPasswordEditText.setFocusable(true);
        mPasswordEditText.setFocusableInTouchMode(true);
        mUsernameEditText.setEnabled(true);
        mPasswordEditText.setEnabled(true);
        mLoadingButton.setRefresh(false);
        mShowPassword.setEnabled(true);
        mLoadingButton.setOnClick(true);
        mLoadingButton.setEnabled(true);
        setOnClickViews(mLoadingButton);
    }

    @OnClick(R.id.show_password)
    public void onClick() {
        // Decides from the parity of mShowCount: even shows the plain text with the unlocked icon,
        // odd masks it again. Either way the cursor is then placed at the end of the text.
        if (mShowCount % 2 == 0) {
            mShowCount++;
            mShowPassword.setImageResource(R.drawable.login_unlocked_b2x);
            mPasswordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            CharSequence text = mPasswordEditText.getText();
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
        } else {
            mShowCount++;
            mShowPassword.setImageResource(R.drawable.show_password2x);
            mPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            CharSequence text = mPasswordEditText.getText();
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
        }
    }

    /**
     * 用户编辑狀态
     *
     * @param image_welcome_icon_start
     */
    private void landWelcomeUser(AnimationImageView image_welcome_icon_start) {
        // Only clears isEditUser. This stops the watcher and the focus listener from calling it
        // again until landWelcomeNormal or landWelcomeError sets the flag back.
        isEditUser = false;
    }

    /**
     * 密码编辑状态
     * @param image_welcome_icon_start
     */
    private void landWelcomePassword(AnimationImageView image_welcome_icon_start) {
    }

    /**
     * 用户名和密码都未编辑状态
     *
     * @param image_welcome_icon_start
     */
    private void landWelcomeNormal(AnimationImageView image_welcome_icon_start) {
        // Resets both edit flags, so the next text in either field triggers its land* call again.
        isEditUser = true;
        isPassword = true;

    }

    /**
     * 请求错误
     *
     * @param image_welcome_icon_start
     */
    private void landWelcomeError(AnimationImageView image_welcome_icon_start) {
        // Resets only isEditUser; isPassword keeps its current value.
        isEditUser = true;

    }
}
