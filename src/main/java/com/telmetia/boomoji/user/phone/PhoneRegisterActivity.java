/*
 * Runs a sign-up screen that takes either a phone number with a country code or an email address
 * and sends it to the server through UserService. On the phone path the number is checked with
 * PhoneUtil, a KeyAes-encoded VerificationCodeReq is posted, and PhoneCodeActivity opens on
 * success. On the email path the server is asked whether the address exists; the screen then
 * either offers log-in or confirms and opens AccountActivity. The country code is kept in
 * PreferenceManager and set from mcc.json, SelectCodeActivity's result or an MccEvent.
 * isRequested, mHandler's 60-second timeouts and mCompositeDisposable tie each request to whether
 * the form is locked.
 */
package com.telmetia.boomoji.user.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.Friends.util.AppUtil;
import com.telmetia.boomoji.Friends.util.SharedPreferencesUtil;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.activity.UnityInitactivity;
import com.telmetia.boomoji.app.DialogTypeBase1;
import com.telmetia.boomoji.app.DialogTypeBase2;
import com.telmetia.boomoji.app.appupdata.InterfaceManagement;
import com.telmetia.boomoji.user.UserStatisticsHelper;
import com.telmetia.boomoji.user.acceptcode.PhoneCodeActivity;
import com.telmetia.boomoji.user.acceptcode.PhoneCodeContract;
import com.telmetia.boomoji.user.acceptcode.PhonePresenter;
import com.telmetia.boomoji.user.acceptcode.UserRegisterData;
import com.telmetia.boomoji.user.account.AccountActivity;
import com.telmetia.boomoji.user.code.Mcc;
import com.telmetia.boomoji.user.code.RequestData;
import com.telmetia.boomoji.user.code.SelectCodeActivity;
import com.telmetia.boomoji.user.code.VerificationCodeReq;
import com.telmetia.boomoji.user.dialog.ShowLoadingDialog;
import com.telmetia.boomoji.user.net.ErrorRes;
import com.telmetia.boomoji.user.net.ExceptionHandler;
import com.telmetia.boomoji.user.net.MobileMcc;
import com.telmetia.boomoji.user.service.UserService;
import com.telmetia.boomoji.user.sign.SignInActivity;
import com.telmetia.boomoji.user.usermodel.BaseRes;
import com.telmetia.boomoji.user.utils.BooException;
import com.telmetia.boomoji.user.utils.FacebookAccountKitClass;
import com.telmetia.boomoji.user.utils.JSONUtils;
import com.telmetia.boomoji.user.utils.KeyboardManagement;
import com.telmetia.boomoji.user.utils.Letter2Uppcase;
import com.telmetia.boomoji.user.utils.PhoneInfo;
import com.telmetia.boomoji.user.utils.PhoneUtil;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.user.utils.StringUtils;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.telmetia.boomoji.user.utils.WopConstant;
import com.telmetia.boomoji.user.widget.LoginLoadingButton;
import com.telmetia.boomoji.utils.fileutils.KeyAes;
import com.telmetia.boomoji.widget.dialogwiget.LoadingButton;
import com.facebook.accountkit.PhoneNumber;
import com.humrousz.sequence.AnimationImageView;
import com.jakewharton.rxbinding2.view.RxView;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.adapter.rxjava2.HttpException;

/**
 * Serves as the PhoneCodeContract.View for the PhonePresenter built in onCreate. The presenter's
 * outcomes for the phone sign-up started in gotoFaceBookUI arrive through showRegisterResult,
 * showRegisterError, hideLoading and showHome.
 */
public class PhoneRegisterActivity extends BaseActivityLogin implements PhoneCodeContract.View {
    @BindView(R.id.input_text_phone)
    EditText input_text_phone;

    @BindView(R.id.txt_phone_register)
    TextView txt_phone_register;
    @BindView(R.id.txt_email_phone)
    TextView txt_email_phone;

    @BindView(R.id.txt_phone_mcc)
    TextView txt_phone_mcc;
    @BindView(R.id.input_text_email)
    public EditText inputTextEmail;
    /**
     * Static, so it holds the view from whichever instance last ran initfind. It is looked up with
     * findViewById rather than bound by ButterKnife, and every landWelcome call passes it.
     */
    public static AnimationImageView image_welcome_icon_start;

    @BindView(R.id.ll_phone_number)
    LinearLayout llPhoneNumber;

    @BindView(R.id.view_phone_number)
    View viewPhoneNumber;
    @BindView(R.id.circle_view_poll)
    RelativeLayout circleViewPoll;
    @BindView(R.id.ll_email_sigin)
    LinearLayout llEmailSigin;
    @BindView(R.id.txt_error_phone)
    TextView txt_error_phone;
    @BindView(R.id.txt_error_email)
    TextView txtErrorEmail;
    @BindView(R.id.rel_mcc)
    RelativeLayout relMcc;
    @BindView(R.id.bt_continue)
    LoginLoadingButton mLoadingButton;

    @BindView(R.id.bt_continued)
    LoadingButton mLoadingButtoned;
    @BindView(R.id.iv_tool_bar_left)
    ImageView ivToolBarLeft;
    /**
     * Static and set in initfind by findViewById with the same id that ButterKnife binds to
     * ivToolBarLeft. The notch margin, the click listener, the close icon and onResume's
     * visibility all act through this field.
     */
    public static ImageView iv_tool_bar_left;
    @BindView(R.id.txt_error_login)
    TextView txtErrorLogin;
    @BindView(R.id.txt_email_number)
    TextView txtEmailNumber;
    @BindView(R.id.top_image_view_start)
    LinearLayout topImageViewStart;
    private UserService userService;
    private InputMethodManager mInputMethodManager;
    /**
     * Holds the two network subscriptions, from registerPhoneNumber and registerEmail. clear() in
     * onStop and initEmailGO disposes any request still in flight. It leaves the container usable,
     * so a later request can still be added. The RxView click subscriptions are not added to it.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private ShowLoadingDialog mLoadingDialog;
    /**
     * Used only as an intent extra key. The value read under it becomes mPhoneMessage and is
     * forwarded to PhoneCodeActivity under CODE_URL_PATH.
     */
    private static final String INTENT_URL_PATH = "package com.telmetia.useinitGoAccountr.phone.PhoneRegisterActivity";
    private static final String CODE_URL_PATH = "package com.telmetia.user.phone.PhoneCodeActivity";
    private String mPhoneMessage;
    private PhonePresenter mRegisterPresenter;
    private String signUp_name;
    private Activity mComtext = this;
    /**
     * Request code for SelectCodeActivity. onActivityResult matches it together with RESULT_OK
     * before refreshing the country label.
     */
    public static final int SELECT_CODE = 101;
    private String loginName;
    private String mAge;
    /**
     * Only registerEmail sets this to true. While it is true, switchPhoneNumber ignores clicks, so
     * the form cannot change during an email request. Each completion path of both requests, and
     * each timeout case in mHandler, sets it back to false.
     */
    private boolean isRequested = false;
    private final int CLICK_TIME = 1500;
    private boolean isonclick = false;
    private int count_i = 0;
    /**
     * Copied into a local in submitEmail and not otherwise read in this class.
     */
    private boolean isErrorPush = true;
    /**
     * Gates the success animation in the email watcher. Nothing in this class sets it to false.
     */
    private boolean isEdittext = true;

    private DialogTypeBase2 mDialogTypeBase2_;
    private DialogTypeBase1 mDialogTypeBase1_;

    /**
     * Steps run in a fixed order. The theme is set before super.onCreate so the window uses it.
     * Views are bound before initfind and initView touch them. The intent extras are read before
     * initView, because initView branches on signUp_name.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.NoTranslucent);
        super.onCreate(savedInstanceState);
        // The same getGoogleVersion check picks between the two layouts here and also picks
        // behaviour throughout the class: the hint text, country picker, phone length threshold
        // and default country code. Both layouts must contain every id bound above.
        if (AppUtil.getGoogleVersion(this)) {
            setContentView(R.layout.activity_register_phone);
        } else {
            setContentView(R.layout.activity_china_register_phone);
        }
        ButterKnife.bind(this);
        initfind();
        UserStatisticsHelper.eventSignUpMobile();
        showStatusBar(Color.argb(0, 0, 0, 0));
        Intent intent = getIntent();
        // loginName is only compared with null, in the back handlers. signUp_name decides in
        // initView whether the email form is shown first.
        loginName = intent.getStringExtra("package com.telmetia.user.phone.UserActivity");
        signUp_name = intent.getStringExtra("package com.telmetia.user.phone.SignUpActivity");
        mLoadingDialog = new ShowLoadingDialog(this);
        mPhoneMessage = intent.getStringExtra(INTENT_URL_PATH);
        // The presenter gets this activity as its view. Its results come back through the
        // PhoneCodeContract.View overrides further down.
        mRegisterPresenter = new PhonePresenter(this);
        initView();
        initData();
        initSumbitButton();
        // Runs after the content view already exists, so it does not restyle the window built
        // above.
        setTheme(R.style.DialogStyle);
    }

    /**
     * Fills the two static view fields and wires the back button. It must run after
     * setContentView, because findViewById returns views from the layout that was inflated.
     */
    private void initfind() {
        image_welcome_icon_start = (AnimationImageView) findViewById(R.id.image_welcome_icon_start);
        iv_tool_bar_left = (ImageView) findViewById(R.id.iv_tool_bar_left);

        // When positive, the value from getNotchHeight becomes the back button's top margin. The cast
        // requires the button's parent to be a RelativeLayout in both layouts.
        if (getNotchHeight(this) > 0) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_tool_bar_left.getLayoutParams();
            lp.setMargins(0, getNotchHeight(this), 0, 0);
            iv_tool_bar_left.setLayoutParams(lp);
        }

        // Either branch finishes the activity and replaces the default exit animation with a slide
        // out toward the top, with no enter animation.
        iv_tool_bar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginName == null) {
                    finish();
                    overridePendingTransition(0, R.anim.slide_out_from_top);
                } else {
                    finish();
                    overridePendingTransition(0, R.anim.slide_out_from_top);
                }
            }
        });
    }




    /**
     * Registers with EventBus so onUserEvent receives MccEvent. onDestroy unregisters it, and the
     * two calls must stay paired. The continue button starts disabled until the phone watcher sees
     * a long enough number.
     */
    private void initView() {
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mLoadingButton.setEnabled(false);
        input_text_phone.setFocusable(true);
        input_text_phone.setFocusableInTouchMode(true);
        input_text_phone.requestFocus();
        // When getGoogleVersion is true the hint gets a second line from s_your_num_wont_pub;
        // otherwise only the verification-code line is shown.
        if (AppUtil.getGoogleVersion(this)) {
            txt_phone_register.setText(getResources().getString(R.string.s_we_verif_code) + "\n" +
                    getResources().getString(R.string.s_your_num_wont_pub));
        } else {
            txt_phone_register.setText(getResources().getString(R.string.s_we_verif_code));
        }
        initBcakSwiplayout();
        input_text_phone.setFocusable(true);

        userService = new UserService();
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Fills the country label. On one path this happens asynchronously, so the label may be
        // empty for a moment after onCreate.
        initMcc();
        // The country picker is only clickable when getGoogleVersion is true. Otherwise the label
        // keeps the fixed CN+86 that initMcc writes.
        if (AppUtil.getGoogleVersion(this)) {
            txt_phone_mcc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PhoneRegisterActivity.this, SelectCodeActivity.class);
                    startActivityForResult(intent, SELECT_CODE);
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }
            });
        }
        input_text_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs on every edit, including the setText("") calls below, and first hides all three
            // error labels. The button is enabled only above a length threshold. For example
            // "5551234" (7 chars) enables it when getGoogleVersion is true, while the other branch
            // needs 11 chars. Each enabling edit saves the text under
            // input_text_phone_phone_number, and shorter text does not clear what was saved.
            @Override
            public void afterTextChanged(Editable s) {
                txtErrorEmail.setVisibility(View.INVISIBLE);
                txtErrorLogin.setVisibility(View.INVISIBLE);
                txt_error_phone.setVisibility(View.INVISIBLE);
                if (AppUtil.getGoogleVersion(PhoneRegisterActivity.this)) {
                    if (s.length() > 6) {
                        mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
                        mLoadingButton.setEnabled(true);
                        SharedPreferencesUtil.share().save("input_text_phone_phone_number",s.toString());
                    } else {
                        mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
                        mLoadingButton.setEnabled(false);
                    }
                } else {
                    if (s.length() > 10) {
                        mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
                        mLoadingButton.setEnabled(true);
                        SharedPreferencesUtil.share().save("input_text_phone_phone_number",s.toString());
                    } else {
                        mLoadingButton.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
                        mLoadingButton.setEnabled(false);
                    }
                }
            }
        });
        // A non-empty signUp_name opens the email form first and hides txtEmailNumber, so no link
        // back to the phone form is offered. The else branch shows the phone form and hides
        // txt_email_phone. Both branches disable swipe-back and show the close icon.
        if (signUp_name != null && !TextUtils.isEmpty(signUp_name)) {
            llPhoneNumber.setVisibility(View.GONE);
            llEmailSigin.setVisibility(View.VISIBLE);
            KeyboardManagement.closeKeyboard(this, input_text_phone);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // showSoftInput followed by toggleSoftInput with SHOW_FORCED asks the input method to
            // open the keyboard even though the field's focus is requested a few lines later.
            imm.showSoftInput(inputTextEmail, InputMethodManager.SHOW_FORCED);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            inputTextEmail.setFocusable(true);
            inputTextEmail.setText("");
            inputTextEmail.setFocusableInTouchMode(true);
            inputTextEmail.requestFocus();
            inputTextEmail.setFocusable(true);
            // Letter2Uppcase is set as a transformation method, which changes only how the text is
            // displayed. The field's text stays as typed, which is why registerEmail upper-cases
            // it itself.
            inputTextEmail.setTransformationMethod(new Letter2Uppcase());
            iv_tool_bar_left.setImageResource(R.drawable.general_icon_close_login2x);
            setSwipeBackEnable(false);
            txtEmailNumber.setVisibility(View.GONE);
        } else {
            llEmailSigin.setVisibility(View.GONE);
            llPhoneNumber.setVisibility(View.VISIBLE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(input_text_phone, InputMethodManager.SHOW_FORCED);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            input_text_phone.setFocusable(true);
            input_text_phone.setText("");
            input_text_phone.setFocusableInTouchMode(true);
            input_text_phone.requestFocus();
            input_text_phone.setFocusable(true);
            input_text_phone.setTransformationMethod(new Letter2Uppcase());
            iv_tool_bar_left.setImageResource(R.drawable.general_icon_close_login2x);
            setSwipeBackEnable(false);
            txt_email_phone.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the keyboard for both fields when a swipe-back gesture touches the edge, so the
     * keyboard is not left open while the screen slides away.
     */
    private void initBcakSwiplayout() {
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
                KeyboardManagement.closeKeyboard(PhoneRegisterActivity.this, input_text_phone);
                KeyboardManagement.closeKeyboard(PhoneRegisterActivity.this, inputTextEmail);
            }

            @Override
            public void onScrollOverThreshold() {

            }
        });
    }

    /**
     * When getGoogleVersion is true, mcc.json is parsed on an io thread by getMcc and the label is
     * set on the main thread. Every entry whose mcc matches the stored default ignoring case
     * rewrites the label as short name plus "+" plus code, so the last match wins. Both
     * preferences are written with mMobileMcc.
     */
    private void initMcc() {
        if (AppUtil.getGoogleVersion(this)) {
            final String mMobileMcc = PreferenceManager.getInstance().getMccDefaultMcc();
            Observable.fromCallable(new Callable<List<Mcc>>() {
                @Override
                public List<Mcc> call() throws Exception {
                    return getMcc();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Mcc>>() {
                @Override
                public void accept(List<Mcc> mccs) throws Exception {
                    for (Mcc mcc : mccs) {
                        // mMobileMcc + "" turns the value into a String before comparing, and the
                        // match ignores case.
                        if (mcc.getMcc().equalsIgnoreCase(mMobileMcc + "")) {
                            String ss = mcc.getShortname() + "+" + mMobileMcc;
                            if (ss.length() > 5) {
                                txt_phone_mcc.setTextSize(21);
                            } else {
                                txt_phone_mcc.setTextSize(21);
                            }
                            txt_phone_mcc.setText(ss);
                            PreferenceManager.getInstance().setMccThisMcc(mMobileMcc);
                            PreferenceManager.getInstance().setMccShortName(mMobileMcc);
                        }
                    }
                }
            });
        } else {
            // The fixed label and both preferences are set together. initSumbitButton and
            // registerPhoneNumber read getMccThisMcc, so they send 86 on this path.
            txt_phone_mcc.setText("CN+86");
            PreferenceManager.getInstance().setMccThisMcc("86");
            PreferenceManager.getInstance().setMccShortName("CN");
        }
    }


    /**
     * Re-enables the country label and shows the back button each time the screen returns. This
     * undoes the lock that registerPhoneNumber applies if the user comes back from
     * PhoneCodeActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        txt_phone_mcc.setEnabled(true);
        iv_tool_bar_left.setVisibility(View.VISIBLE);
        AppUtil.getGoogleVersion(this);
    }

    /**
     * Saves the number under china_PhoneNumber and passes it to PhoneCodeActivity together with
     * mPhoneMessage. The mobSdk extra is added only when isMobSdk is true, and the one call here
     * passes false. The loading button is reset before leaving so it is usable if the user comes
     * back.
     */
    private void initDate(boolean isMobSdk) {
        SharedPreferencesUtil.share().save("china_PhoneNumber", input_text_phone.getText().toString());
        Intent intent = new Intent(this, PhoneCodeActivity.class);
        intent.putExtra("PhoneNumber", input_text_phone.getText().toString());
        intent.putExtra(CODE_URL_PATH, mPhoneMessage);
        if (isMobSdk) {
            intent.putExtra("mobSdk", "mobSdk");
        }

        Log.e("PhoneCodeActivity===", "input_text_phone=====" + input_text_phone.getText().toString());
        mLoadingButton.setRefresh(false);
        mLoadingButton.setEnabled(true);
        intentTo(intent);
        KeyboardManagement.closeKeyboard(this, input_text_phone);
    }

    /**
     * Each click stream uses throttleFirst(1, SECONDS): the first click in a one-second window
     * passes and the rest are dropped. For example, clicks at 0 ms, 400 ms and 1200 ms let the
     * first and third through.
     */
    private void initSumbitButton() {
        RxView.clicks(mLoadingButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Reads the code written by initMcc, onActivityResult or gotoFaceBookUI.
                        // onUserEvent writes only the short name.
                        String mcc = PreferenceManager.getInstance().getMccThisMcc();
                        String mphone = input_text_phone.getText().toString().trim();
                        // An empty trimmed number does nothing at all; no error label is shown.
                        if (!TextUtils.isEmpty(mphone)) {
                            // Anything over 17 characters is rejected before PhoneUtil sees it.
                            // For example, an 18-character entry shows s_enter_vaild_phone. The
                            // button stays enabled so the user can correct the number and retry.
                            if (mphone.length() > 17) {
                                txt_error_phone.setVisibility(View.VISIBLE);
                                txt_error_phone.setText(getResources().getString(R.string.s_enter_vaild_phone));
                                txt_error_phone.setTextColor(getResources().getColor(R.color.text_red));
                                mLoadingButton.setEnabled(true);
                                landWelcomeError(image_welcome_icon_start);
                            } else {
                                // PhoneUtil.checkPhoneNumber decides validity from the trimmed
                                // number and the stored code. Only a true result starts the
                                // network request.
                                boolean isMobileNO = PhoneUtil.checkPhoneNumber(mphone, mcc);
                                if (isMobileNO) {
                                    txt_error_phone.setVisibility(View.INVISIBLE);
                                    registerPhoneNumber();
                                } else {
                                    txt_error_phone.setVisibility(View.VISIBLE);
                                    txt_error_phone.setText(getResources().getString(R.string.s_enter_vaild_phone));
                                    txt_error_phone.setTextColor(getResources().getColor(R.color.text_red));
                                    mLoadingButton.setEnabled(true);
                                    landWelcomeError(image_welcome_icon_start);
                                }
                            }
                        }
                    }
                });
        RxView.clicks(txt_email_phone)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        switchEmail();
                    }
                });
        RxView.clicks(mLoadingButtoned)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        submitEmail();
                    }
                });
        RxView.clicks(txtErrorLogin)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        initGoLogin();

                    }
                });
        RxView.clicks(txtEmailNumber)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        switchPhoneNumber();

                    }
                });
        // Asks for the soft keyboard for the phone field after all click streams are set up, using
        // the same show-then-toggle pair as initView.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(input_text_phone, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Reached from txtErrorLogin, which registerEmail makes visible only when the server reports
     * the email already exists. The typed address goes to SignInActivity under the extra
     * initGoLogin.
     */
    private void initGoLogin() {
        Intent intent = new Intent(this, SignInActivity.class);

        intent.putExtra("initGoLogin", inputTextEmail.getText().toString());
        intentTo(intent);

    }

    /**
     * Ignored while isRequested is true, that is, while an email request is running. Clearing the
     * phone field fires its watcher, which disables the continue button until a long enough number
     * is typed again.
     */
    private void switchPhoneNumber() {

        if (!isRequested) {
            llPhoneNumber.setVisibility(View.VISIBLE);
            llEmailSigin.setVisibility(View.GONE);
            KeyboardManagement.closeKeyboard(this, inputTextEmail);
            InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm1.showSoftInput(input_text_phone, InputMethodManager.SHOW_FORCED);
            imm1.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            input_text_phone.setFocusable(true);
            input_text_phone.setText("");
            input_text_phone.setFocusableInTouchMode(true);
            input_text_phone.requestFocus();
            input_text_phone.setFocusable(true);
        }


    }

    /**
     * Not guarded by isRequested. setText("") fires the email watcher, which calls
     * landWelcomeNormal and disables mLoadingButtoned because the length becomes 0.
     */
    private void switchEmail() {
        llPhoneNumber.setVisibility(View.GONE);
        llEmailSigin.setVisibility(View.VISIBLE);
        KeyboardManagement.closeKeyboard(this, input_text_phone);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputTextEmail, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        inputTextEmail.setFocusable(true);
        inputTextEmail.setText("");
        inputTextEmail.setFocusableInTouchMode(true);
        inputTextEmail.requestFocus();
        inputTextEmail.setFocusable(true);
        inputTextEmail.setTransformationMethod(new Letter2Uppcase());
    }

    /**
     * Message 9009 is posted with zero delay, so landWelcomeStart runs on a later main-looper turn
     * rather than inside onCreate. The value 6 passed to setImeOptions is
     * EditorInfo.IME_ACTION_DONE.
     */
    private void initData() {
        mHandler.sendEmptyMessageDelayed(9009, 0);
        input_text_phone.setImeOptions(6);
        input_text_phone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // When the action matches, the keyboard is hidden and the phone field's cursor is
                // turned off. Returning true in every case consumes the editor action, so the
                // input method performs no default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_FLAG_NO_ENTER_ACTION
                        || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    if (getCurrentFocus().getWindowToken() != null) {
                        mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(), 0);
                        input_text_phone.setCursorVisible(false);
                    }
                }
                return true;
            }
        });
        inputTextEmail.setImeOptions(6);
        inputTextEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_FLAG_NO_ENTER_ACTION
                        || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    if (getCurrentFocus().getWindowToken() != null) {
                        mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(), 0);
                        input_text_phone.setCursorVisible(false);
                    }
                }
                return true;
            }
        });
        // Brings back the cursor that the Done handlers hide. Returning false lets the EditText
        // process the touch normally for focus and cursor placement.
        input_text_phone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                input_text_phone.setCursorVisible(true);
                return false;
            }
        });
        inputTextEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                txtErrorEmail.setVisibility(View.INVISIBLE);
                txtErrorLogin.setVisibility(View.INVISIBLE);
                if(inputTextEmail.getText().toString().length()>0){
                    if(isEdittext){
                        landWelcomeSucess(image_welcome_icon_start);
                    }
                }else{
                    landWelcomeNormal(image_welcome_icon_start);
                }
                txt_error_phone.setVisibility(View.INVISIBLE);
                if (s.length() > 6) {
                    mLoadingButtoned.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
                    mLoadingButtoned.setEnabled(true);


                } else {
                    mLoadingButtoned.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
                    mLoadingButtoned.setEnabled(false);
                }
            }
        });
    }


    /**
     * Unregisters from EventBus to match initView. It also drops any pending 9998, 9999 or 9009
     * message, so none of them touches views after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Delivered on the main thread. The label shows the event's short name and code. Only the
     * short-name preference is written, and it receives the event's mcc; getMccThisMcc keeps its
     * old value. The continue button is enabled whatever the length of the current number.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(MccEvent mccEvent) {

        // getCurrentFocus() must return a view here, because its window token is read directly.
        mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                .getWindowToken(), 0);
        String mccs = mccEvent.getShortname() + "+" + mccEvent.getMcc();
        if (mccs.trim().length() > 5) {
            txt_phone_mcc.setTextSize(21);
        } else {
            txt_phone_mcc.setTextSize(21);
        }
        txt_phone_mcc.setText(mccs);
        PreferenceManager.getInstance().setMccShortName(mccEvent.getMcc());
        mLoadingButton.setEnabled(true);
    }

    /**
     * Sends a request for a verification code. PhoneInfo.getIdentifier(this) is called before the
     * device identifier is read from PreferenceManager into the request's did field.
     */
    public void registerPhoneNumber() {
        KeyboardManagement.closeKeyboard(this, input_text_phone);
        KeyboardManagement.closeKeyboard(this, inputTextEmail);

        String mcc = PreferenceManager.getInstance().getMccThisMcc();
        String mphone = input_text_phone.getText().toString().trim();
        PhoneInfo.getIdentifier(this);
        VerificationCodeReq data = new VerificationCodeReq();
        data.setPhone(mphone);
        data.setMcc(mcc);
        data.setDid(PreferenceManager.getInstance().getMyIdentifier());

        // With no connection, only a toast appears and the form is left unlocked.
        if (new InterfaceManagement().isNetworkConnected(PhoneRegisterActivity.this)) {


            RequestData params = new RequestData();
            // The request is serialized with fastjson. That JSON then goes through KeyAes.encode
            // and is sent as RequestData's data field.
            String str = JSON.toJSONString(data);
            // Locks the form while the request runs: spinner on, the button, the country label and
            // the email switch disabled, the phone field unfocusable and swipe-back off.
            // isRequested stays false, so the phone request does not block switchPhoneNumber.
            mLoadingButton.setRefresh(true);
            mLoadingButton.setEnabled(false);
            txt_phone_mcc.setEnabled(false);
            input_text_phone.setFocusable(false);

            input_text_phone.setFocusableInTouchMode(false);
            input_text_phone.setFocusable(false);
            txt_email_phone.setEnabled(false);
            setSwipeBackEnable(false);
            isRequested = false;
            // A 60-second fallback. When 9999 arrives, mHandler unlocks the form only if the
            // button is still refreshing. For example, if a response came at 2 s, the refresh is
            // already off and the message at 60 s changes nothing.
            mHandler.sendEmptyMessageDelayed(9999, 60000);
            Logger.d("data=" + str);
            params.setData(KeyAes.encode("YOUR_AES_KEY", str));

            mCompositeDisposable.add(userService.getUserApi().getPhoneCode(params).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnTerminate(new Action() {
                        @Override
                        public void run() throws Exception {
                            mLoadingButton.setRefresh(false);
                            mLoadingButton.setEnabled(true);
                            txt_phone_mcc.setEnabled(true);
                            input_text_phone.setFocusable(true);
                            input_text_phone.setCursorVisible(true);
                            input_text_phone.setFocusableInTouchMode(true);
                            txt_email_phone.setEnabled(true);
                            setSwipeBackEnable(true);
                            isRequested = false;

                        }
                    }).subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            try {
                                // The response body is parsed into BaseRes and its data field is
                                // passed to KeyAes.decode, whose result is not kept. Reaching
                                // initDate(false) depends only on getting this far without a
                                // NullPointerException. For example, if baseRes is null the
                                // exception is printed and the screen stays where it is.
                                BaseRes baseRes = JSONUtils.fromJson(s, BaseRes.class);
                                String typeEntityRetrofit = baseRes.getData();
                                KeyAes.decode("YOUR_AES_KEY", typeEntityRetrofit);

                                mLoadingButton.setRefresh(false);
                                mLoadingButton.setEnabled(true);
                                txt_phone_mcc.setEnabled(true);
                                input_text_phone.setFocusable(true);

                                input_text_phone.setCursorVisible(true);
                                input_text_phone.setFocusableInTouchMode(true);
                                txt_email_phone.setEnabled(true);
                                setSwipeBackEnable(true);
                                isRequested = false;

                                initDate(false);


                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new BooException() {
                        @Override
                        protected void handleException(Throwable e) {
                            // For an HTTP error, the error body is parsed into ErrorRes. Any
                            // non-null result shows the fixed s_code_limit text in orange-red,
                            // whatever the message says. An IOException while reading the body is
                            // only printed.
                            if (e instanceof HttpException) {
                                mLoadingButton.setRefresh(false);
                                mLoadingButton.setEnabled(true);
                                txt_phone_mcc.setEnabled(true);
                                txt_email_phone.setEnabled(true);
                                setSwipeBackEnable(true);
                                input_text_phone.setFocusable(true);
                                input_text_phone.setCursorVisible(true);
                                input_text_phone.setFocusableInTouchMode(true);
                                isRequested = false;
                                try {
                                    ErrorRes res = JSONUtils.
                                            fromJson(((HttpException) e).response().errorBody().string(), ErrorRes.class);
                                    if (res != null) {
                                        res.getMessage();
                                        txt_error_phone.setVisibility(View.VISIBLE);
                                        txt_error_phone.setText(getResources().getString(R.string.s_code_limit));
                                        txt_error_phone.setTextColor(Color.parseColor("#FF3D00"));
                                    }
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                            } else {
                                mLoadingButton.setRefresh(false);
                                mLoadingButton.setEnabled(true);
                                setSwipeBackEnable(true);
                                txt_phone_mcc.setEnabled(true);
                                inputTextEmail.setFocusable(true);
                                inputTextEmail.setCursorVisible(true);
                                txt_email_phone.setEnabled(true);
                                inputTextEmail.setFocusableInTouchMode(true);
                                input_text_phone.setFocusable(true);
                                input_text_phone.setCursorVisible(true);
                                input_text_phone.setFocusableInTouchMode(true);
                                isRequested = false;
                                ExceptionHandler.handException(e, PhoneRegisterActivity.this);
                            }
                        }
                    }));

        } else {
            ToastUtil.showNoNetworkToast(PhoneRegisterActivity.this, getResources().getString(R.string.s_common_network_disconnected));
        }
    }

    /**
     * Registers a listener on the FacebookAccountKitClass instance, then starts phoneLogin with
     * the stored code and the typed number. The outcome comes back through onActivityResult, which
     * passes it to PhoneAccountState.
     */
    public void gotoFaceBookUI() {
        FacebookAccountKitClass.getInstance(this).addChangeListener(new FacebookAccountKitClass.IFacebookAccountKitClassChangedListener() {

            // On success, PhoneUtil.getMccFormat splits the returned number using the stored code
            // as context. The split phone and code are saved to PreferenceManager and copied into
            // a UserRegisterData with the device identifier.
            @Override
            public void scuess(String phoneNumber, String country_code) {
                UserRegisterData userVerificationDigitsData = new UserRegisterData();
                String phone = phoneNumber;
                MobileMcc mccFormat = PhoneUtil.getMccFormat(PhoneRegisterActivity.this, phone, PreferenceManager.getInstance().getMccThisMcc());

                PreferenceManager.getInstance().setRegisterPhone("" + mccFormat.getPhone());

                PreferenceManager.getInstance().setMccThisMcc("" + mccFormat.getMcc());

                String s_mcc = "" + mccFormat.getMcc();
                String s_phone = mccFormat.getPhone() + "";
                Logger.d("phone = " + s_phone + "   /    mccValue = " + s_mcc);
                userVerificationDigitsData.setMcc(s_mcc);
                userVerificationDigitsData.setPhone(s_phone);
                userVerificationDigitsData.setDid(PreferenceManager.getInstance().getMyIdentifier());
                PreferenceManager.getInstance().setRegisterPhone(s_phone);
                UserStatisticsHelper.eventSignUpAKVerified();
                // Registration goes ahead only when isNetworkConnected() returns true; otherwise
                // the offline toast shows.
                if (isNetworkConnected()) {
                    mLoadingDialog.show();
                    // The loading dialog stays up until the presenter calls showRegisterResult,
                    // showRegisterError or hideLoading, each of which dismisses it.
                    mRegisterPresenter.registerDigitsSync(userVerificationDigitsData);
                } else {
                    ToastUtil.showNoNetworkToast(PhoneRegisterActivity.this, getResources().getString(R.string.s_common_network_disconnected));
                }
            }

            @Override
            public void error() {
                // On failure the WopConstant flag is reset and the keyboard hidden.
                // getCurrentFocus() must not be null at this point.
                WopConstant.IS_OPEN_SEX_PHONE_PAGE = false;
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

            }
        });
        String mccs = PreferenceManager.getInstance().getMccThisMcc();
        String mphone = input_text_phone.getText().toString();
        PhoneNumber phoneNumber = new PhoneNumber(mccs, mphone);
        FacebookAccountKitClass.getInstance(this).phoneLogin(null, PhoneRegisterActivity.this, phoneNumber);
    }

    /**
     * Disposes any in-flight request so its callbacks cannot touch the views while the activity is
     * stopped. Their doOnTerminate then never runs, so the 60-second messages in mHandler are what
     * unlock the form.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mCompositeDisposable.clear();
    }

    /**
     * Shows a red dialog titled s_code_failed with a single OK button. Every listener callback is
     * empty, so pressing a button only dismisses the dialog.
     */
    private void initFailed() {
        mDialogTypeBase2_ = new DialogTypeBase2(PhoneRegisterActivity.this, false
                , -1, getResources().getString(R.string.s_code_failed), getResources().getString(R.string.sigin_with_code_failed_message1), null, getResources().getString(R.string.s_common_ok),
                DialogTypeBase2.DialogType.RED, null, null, null, null, true, new DialogTypeBase2.OnDialogBackListener() {
            @Override
            public void onButton1Back() {

            }

            @Override
            public void onButton2Back() {

            }

            @Override
            public void onButton3Back() {

            }

            @Override
            public void onClose() {

            }
        });
        mDialogTypeBase2_.show();
    }

    /**
     * Opens AccountActivity without finishing this one, so Back returns to the sign-up form.
     */
    @Override
    public void showRegisterResult() {
        if (mLoadingDialog != null)
            mLoadingDialog.dismiss();
        Intent intent = new Intent(this, AccountActivity.class);
        startActivity(intent);
    }

    /**
     * Dismisses the loading dialog before ExceptionHandler reports the error, so the dialog never
     * stays over the message.
     */
    @Override
    public void showRegisterError(Throwable e) {
        hideLoading();
        ExceptionHandler.handException(e, this);
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null)
            mLoadingDialog.dismiss();
    }

    /**
     * Marks the user as logged in, closes both keyboards and opens UnityInitactivity with
     * FLAG_ACTIVITY_CLEAR_TASK through closeTo.
     */
    @Override
    public void showHome() {
        PreferenceManager.getInstance().setLoginState(true);
        KeyboardManagement.closeKeyboard(this, inputTextEmail);
        KeyboardManagement.closeKeyboard(this, input_text_phone);
        PreferenceManager.getInstance().setLoginState(true);
        Intent intent = new Intent(this, UnityInitactivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        closeTo(intent);
    }

    // 9999 and 9998 reset the phone and email buttons when a request times out; 9009 shows the start icon.
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9998:
                    // Acts only if the email button is still refreshing, so a timeout that arrives
                    // after the response was handled changes nothing. It also re-enables the email
                    // field and the phone-form link that registerEmail disabled.
                    if (mLoadingButtoned.getRefresh()) {
                        mLoadingButtoned.setRefresh(false);
                        mLoadingButtoned.setEnabled(true);
                        setSwipeBackEnable(true);
                        inputTextEmail.setFocusable(true);
                        inputTextEmail.setCursorVisible(true);
                        inputTextEmail.setFocusableInTouchMode(true);
                        isRequested = false;
                        inputTextEmail.setEnabled(true);
                        txtEmailNumber.setEnabled(true);
                        mLoadingButtoned.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
                    }
                    break;
                // The phone timeout also calls setOnClick(true) on the button, which the success
                // and error paths of registerPhoneNumber do not do.
                case 9999:
                    if (mLoadingButton.getRefresh()) {
                        mLoadingButton.setRefresh(false);
                        mLoadingButton.setEnabled(true);
                        mLoadingButton.setOnClick(true);
                        txt_phone_mcc.setEnabled(true);
                        input_text_phone.setFocusable(true);
                        input_text_phone.setCursorVisible(true);
                        input_text_phone.setFocusableInTouchMode(true);
                        txt_email_phone.setEnabled(true);
                        setSwipeBackEnable(true);
                        isRequested = false;
                    }
                    break;
                case 9009:
                    landWelcomeStart(image_welcome_icon_start);
                    break;
            }
        }
    };

    /**
     * Clears isonclick when it receives a message with what == 0.
     */
    private Handler mHandler1 = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                isonclick = false;
            }
        }
    };

    private void landWelcomeStart(final AnimationImageView imageWelcomeIcon) {
    }

    private void landWelcomeNormal(final AnimationImageView imageWelcomeIcon) {
    }

    private void landWelcomeSucess(final AnimationImageView imageWelcomeIcon) {
    }

    private void landWelcomeError(final AnimationImageView imageWelcomeIcon) {
    }

    /**
     * Two independent checks, each requiring RESULT_OK, so a cancelled picker or login leaves the
     * screen as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FacebookAccountKitClass.APP_REQUEST_CODE && resultCode == RESULT_OK) {

            FacebookAccountKitClass.getInstance(this).PhoneAccountState(data); // login or error

        }
        // Rebuilds the country label from both preferences. Font size depends on the trimmed
        // length: "US+1" (4) and "GB+44" (5) get 26, while "HK+852" (6) gets 20. The short name is
        // written back unchanged, and the button is enabled whatever the number's length.
        if (requestCode == SELECT_CODE && resultCode == RESULT_OK) {
            String mMcc = PreferenceManager.getInstance().getMccThisMcc();
            String mShortname = PreferenceManager.getInstance().getMccShortName();
            String mccs = mShortname + "+" + mMcc;
            if (mccs.trim().length() > 5) {
                txt_phone_mcc.setTextSize(20);
            } else {
                txt_phone_mcc.setTextSize(26);
            }
            txt_phone_mcc.setText(mccs);
            PreferenceManager.getInstance().setMccShortName(mShortname);
            mLoadingButton.setEnabled(true);
            txtErrorEmail.setVisibility(View.INVISIBLE);
            txt_error_phone.setVisibility(View.INVISIBLE);
            txtErrorLogin.setVisibility(View.GONE);
            iv_tool_bar_left.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns early once the activity is finishing or destroyed, since a delayed click could
     * otherwise touch views that are being torn down. mComtext is this activity.
     */
    private void submitEmail() {
        if (mComtext.isDestroyed() || mComtext.isFinishing() || mComtext == null) {
            return;
        }
        // Only StringUtils.isEmail on the trimmed text decides whether the request is sent. The
        // watcher's length check only controls the button.
        boolean email = StringUtils.isEmail(inputTextEmail.getText().toString().trim());
        if (email) {
            registerEmail();
        } else {
            boolean sEmail = isErrorPush;
            landWelcomeError(image_welcome_icon_start);
            txtErrorEmail.setVisibility(View.VISIBLE);
            txtErrorEmail.setText(getResources().getString(R.string.s_enter_valid_email));
            txtErrorLogin.setVisibility(View.GONE);
            txtErrorEmail.setTextColor(getResources().getColor(R.color.text_red));
            // On an invalid address the button gets the disabled background, but setEnabled is not
            // called, so it still accepts clicks.
            mLoadingButtoned.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
        }
    }

    /**
     * The address is trimmed and upper-cased before use, so the server query and the stored value
     * are both in capitals.
     */
    public void registerEmail() {
        String emailAdd = inputTextEmail.getText().toString().trim().toUpperCase();
        KeyboardManagement.closeKeyboard(this, input_text_phone);
        KeyboardManagement.closeKeyboard(this, inputTextEmail);
        if (new InterfaceManagement().isNetworkConnected(this)) {

            mLoadingButtoned.setRefresh(true);
            // isSelected is true while the email check runs. It goes back to false on a response,
            // in initGoAccount, or when there is no network.
            isSelected = true;

            setSwipeBackEnable(false);
            // Setting isRequested to true stops switchPhoneNumber until one of the completion
            // paths clears it.
            isRequested = true;

            mLoadingButtoned.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
            mLoadingButtoned.setEnabled(false);
            mLoadingButtoned.setOnClick(false);
            txtEmailNumber.setEnabled(false);
            inputTextEmail.setFocusable(false);

            inputTextEmail.setCursorVisible(false);
            inputTextEmail.setFocusableInTouchMode(false);
            // A 60-second fallback matching the phone path. The 9998 case unlocks the email form
            // only if the button is still refreshing.
            mHandler.sendEmptyMessageDelayed(9998, 60000);

            // The address is the third argument to verifyUser, and the other three are empty
            // strings.
            mCompositeDisposable.add(userService.getUserApi().verifyUser("", "", emailAdd, "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnTerminate(new Action() {
                        @Override
                        public void run() throws Exception {
                            mLoadingButtoned.setRefresh(false);
                            setSwipeBackEnable(true);
                            inputTextEmail.setFocusable(true);
                            inputTextEmail.setCursorVisible(true);
                            inputTextEmail.setFocusableInTouchMode(true);
                            isRequested = false;

                            inputTextEmail.setEnabled(true);
                            txtEmailNumber.setEnabled(true);
                            mLoadingButtoned.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));

                        }
                    })
                    .subscribe(new Consumer<String>() {
                                   @Override
                                   public void accept(String s) throws Exception {
                                       isSelected = false;
                                       try {
                                           Logger.d("s=" + s);
                                           // The response's data field is parsed again as JSON.
                                           // getString returns the text of a nested object as well
                                           // as a plain string, so both shapes parse. For example,
                                           // {"data":{"exist":"1"}} yields exist = "1".
                                           JSONObject jb = new JSONObject(s);
                                           String entityData = jb.getString("data");
                                           JSONObject jp = new JSONObject(entityData);
                                           String exist = jp.getString("exist");
                                           // "1" means the address is already registered: the
                                           // error label shows s_email_regis in orange-red and the
                                           // log-in link appears. Any other value goes to the
                                           // confirmation dialog. A missing key throws
                                           // JSONException, which is only printed, and
                                           // doOnTerminate still unlocks the form.
                                           if (exist.equals("1")) {

                                               mLoadingButtoned.setRefresh(false);
                                               mLoadingButtoned.setEnabled(false);
                                               setSwipeBackEnable(true);
                                               inputTextEmail.setFocusable(true);
                                               inputTextEmail.setCursorVisible(true);
                                               inputTextEmail.setFocusableInTouchMode(true);
                                               isRequested = false;
                                               mLoadingButtoned.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
                                               txtErrorEmail.setVisibility(View.VISIBLE);
                                               txtErrorLogin.setVisibility(View.VISIBLE);
                                               mLoadingButtoned.setEnabled(true);
                                               txtErrorEmail.setText(getResources().getString(R.string.s_email_regis) + " ");
                                               txtErrorLogin.setText(getResources().getString(R.string.s_log_in));
                                               txtErrorEmail.setTextColor(Color.parseColor("#FF3D00"));
                                               landWelcomeError(image_welcome_icon_start);
                                           } else {
                                               initGoAccount(emailAdd);
                                           }
                                       } catch (JSONException e) {
                                           e.printStackTrace();
                                       } catch (Exception e) {
                                           e.printStackTrace();
                                       }
                                   }
                               },
                            new BooException() {
                                // Unlocks the email form and leaves reporting to ExceptionHandler.
                                // The error label is not touched.
                                @Override
                                protected void handleException(Throwable e) {
                                    mLoadingButtoned.setRefresh(false);
                                    mLoadingButtoned.setEnabled(true);
                                    setSwipeBackEnable(true);
                                    inputTextEmail.setFocusable(true);
                                    inputTextEmail.setCursorVisible(true);
                                    inputTextEmail.setFocusableInTouchMode(true);
                                    isRequested = false;
                                    mLoadingButtoned.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
                                    ExceptionHandler.handException(e, PhoneRegisterActivity.this);
                                }
                            }));
        } else {
            ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_common_network_disconnected));
            isSelected = false;
            return;
        }
    }

    private boolean isSelected = false;

    /**
     * The full address is saved to PreferenceManager before it is shortened for display. Over 50
     * trimmed characters, the dialog shows the first 50 followed by "....". For example, a
     * 60-character address shows 50 characters and four dots.
     */
    private void initGoAccount(String emailAdd) {
        PreferenceManager.getInstance().setRegisterInputEmail(emailAdd);
        if (emailAdd.trim().length() > 50) {
            emailAdd = emailAdd.trim().substring(0, 50) + "....";
        }
        isSelected = false;

        // The first button is labelled s_common_edit and calls initFIXEmail; the second, labelled
        // s_common_yes, calls initEmailGO. onClose does nothing.
        mDialogTypeBase1_ = new DialogTypeBase1(PhoneRegisterActivity.this, false
                , -1, "", emailAdd + "\n" + getResources().getString(R.string.s_email_secure_acct_chk),
                null, getResources().getString(R.string.s_common_edit),
                DialogTypeBase1.DialogType.RED, getResources().getString(R.string.s_common_yes), DialogTypeBase1.DialogType.RED
                , true, new DialogTypeBase1.OnDialogBackListener() {
            @Override
            public void onButton1Back() {
                initFIXEmail();
            }

            @Override
            public void onButton2Back() {
                initEmailGO();
            }

            @Override
            public void onClose() {
            }
        });
        mDialogTypeBase1_.show();
        mLoadingButtoned.setRefresh(false);
        // The submit button is left disabled while the dialog is up. initFIXEmail, or any further
        // edit through the email watcher, enables it again.
        mLoadingButtoned.setEnabled(false);
        setSwipeBackEnable(true);
        inputTextEmail.setFocusable(true);
        inputTextEmail.setCursorVisible(true);
        inputTextEmail.setFocusableInTouchMode(true);
        isRequested = false;
        mLoadingButtoned.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
    }

    /**
     * Clears the disposables before navigating, so no leftover request callback runs afterwards.
     * The upper-cased field text goes to AccountActivity under com.telmetia.user.account.email.
     */
    public void initEmailGO() {
        UserStatisticsHelper.eventSignUpEmailConfirmed();
        mCompositeDisposable.clear();
        Intent intent = new Intent(PhoneRegisterActivity.this, AccountActivity.class);
        intent.putExtra("com.telmetia.user.account.email", inputTextEmail.getText().toString().toUpperCase());
        intentTo(intent);
    }

    /**
     * Returns focus to the email field and places the cursor at the end. An EditText's text is an
     * Editable, and therefore a Spannable, so the selection can be set directly. It then reopens
     * the keyboard.
     */
    public void initFIXEmail() {

        inputTextEmail.setFocusable(true);
        inputTextEmail.setCursorVisible(true);
        inputTextEmail.setFocusableInTouchMode(true);
        inputTextEmail.requestFocus();
        mLoadingButtoned.setEnabled(true);
        CharSequence text = inputTextEmail.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputTextEmail, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }


    /**
     * Does not call super.onBackPressed. The activity is finished here so the slide-out-to-top
     * animation replaces the default one.
     */
    @Override
    public void onBackPressed() {
        if (loginName == null) {
            finish();
            overridePendingTransition(0, R.anim.slide_out_from_top);
        } else {
            finish();
            overridePendingTransition(0, R.anim.slide_out_from_top);
        }

    }

    /**
     * Closes both keyboards whenever the screen leaves the foreground, so neither stays open over
     * the next activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        KeyboardManagement.closeKeyboard(this, input_text_phone);
        KeyboardManagement.closeKeyboard(this, inputTextEmail);
    }

    /**
     * Called on an io thread from initMcc. It reads assets/mcc.json in 1024-byte chunks into a
     * ByteArrayOutputStream, decodes the bytes as UTF-8 and lets fastjson build the Mcc list. An
     * IOException while opening or reading propagates to the caller's stream.
     */
    public List<Mcc> getMcc() throws IOException {
        List<Mcc> obj = new ArrayList<>();
        InputStream in = getAssets().open("mcc.json");
        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream sb = new ByteArrayOutputStream();
        // read returns -1 at end of stream. Each chunk writes exactly len bytes, so a short final
        // read adds no stale bytes from the buffer.
        while ((len = in.read(buffer)) != -1) {
            sb.write(buffer, 0, len);
        }
        in.close();
        String res = sb.toString("utf-8");
        if (res != null) {
            obj = JSON.parseArray(res, Mcc.class);
        }
        return obj;
    }

}
