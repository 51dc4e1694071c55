/*
 * Collects an email address for sign-up, checks its format locally, then asks the user service
 * whether the address is already registered. Typing hides old messages and enables the continue
 * button once the text is longer than six characters. Tapping continue validates the address,
 * locks the form and runs the lookup on an IO thread, with results handled on the main thread. A
 * registered address shows an error with a link to sign-in; a new one opens a confirmation dialog
 * that either returns focus to the field or opens the account screen. Clicks are throttled by a
 * shared flag that a main-looper handler clears after a delay, and onDestroy drops both the
 * pending request and pending handler messages.
 */
package com.telmetia.boomoji.user.email;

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
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import butterknife.OnClick;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.app.DialogTypeBase1;
import com.telmetia.boomoji.app.appupdata.InterfaceManagement;
import com.telmetia.boomoji.config.LocalData;
import com.telmetia.boomoji.user.account.AccountActivity;
import com.telmetia.boomoji.user.net.ExceptionHandler;
import com.telmetia.boomoji.user.service.UserService;
import com.telmetia.boomoji.user.sign.SignInActivity;
import com.telmetia.boomoji.user.utils.BooException;
import com.telmetia.boomoji.user.utils.KeyboardManagement;
import com.telmetia.boomoji.user.utils.Letter2Uppcase;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.user.utils.StringUtils;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.telmetia.boomoji.utils.viewutils.TextUtil;
import com.telmetia.boomoji.widget.dialogwiget.LoadingButton;
import com.humrousz.sequence.AnimationImageView;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class SingUpEmailActivity extends BaseActivityLogin {
    @BindView(R.id.iv_tool_bar_left)
    ImageView ivToolBarLeft;
    @BindView(R.id.top_image_view_start)
    LinearLayout topImageViewStart;
    @BindView(R.id.input_text_email)
    EditText inputTextEmail;
    @BindView(R.id.txt_email_number)
    TextView txtEmailNumber;
    @BindView(R.id.txt_error_email)
    TextView txtErrorEmail;
    @BindView(R.id.bt_continued)
    LoadingButton mLoadingButtoned;
    @BindView(R.id.ll_email_sigin)
    LinearLayout llEmailSigin;
    @BindView(R.id.circle_view_poll)
    RelativeLayout circleViewPoll;
    @BindView(R.id.txt_login_in)
    TextView txtLoginIn;
    /**
     * Read only in afterTextChanged; while true, any non-empty text triggers the success hook on
     * the welcome icon.
     */
    private boolean isEdittext = true;
    /**
     * Looked up in initView and passed to every welcome-icon hook; being static, it is shared by
     * all instances of this screen.
     */
    public static AnimationImageView image_welcome_icon_start;
    private UserService userService;
    /**
     * Holds the confirmation dialog built in initGoAccount; each lookup that finds a new address
     * replaces it.
     */
    private DialogTypeBase1 mDialogTypeBase1_;
    /**
     * Click throttle flag: set on an accepted click and cleared when the handler receives message
     * 0 after CLICK_TIME.
     */
    private boolean isonclick = false;
    /**
     * Set when a lookup starts and cleared by the termination and success callbacks.
     */
    private boolean isRequested = false;
    /**
     * Collects the lookup subscription so onDestroy can cancel it before the views it touches are
     * gone.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Throttle window in milliseconds: after a tap is accepted at 0 ms, taps are ignored until
     * message 0 arrives about 1000 ms later.
     */
    private final int CLICK_TIME = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the window is created with it.
        setTheme(R.style.NoTranslucent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_email);
        ButterKnife.bind(this);
        // Tints the status bar black at alpha 50 of 255, about 20 percent opacity.
        showStatusBar(Color.argb(50, 0, 0, 0));
        getIntent();
        setTheme(R.style.DialogStyle);
        initView();
    }

    /**
     * @描述 加载该页面的View
     */
    private void initView() {
        image_welcome_icon_start = (AnimationImageView) findViewById(R.id.image_welcome_icon_start);
        // Asks for the soft keyboard on the email field as the screen opens.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputTextEmail, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        inputTextEmail.setFocusable(true);
        inputTextEmail.setText("");
        inputTextEmail.setFocusableInTouchMode(true);
        inputTextEmail.requestFocus();
        inputTextEmail.setFocusable(true);
        // Letter2Uppcase is a transformation method, so it changes how the text is shown, not the
        // stored characters; the submitted value is uppercased separately in initSendMessage.
        inputTextEmail.setTransformationMethod(new Letter2Uppcase());
        initBcakSwiplayout();
        inputTextEmail.setFocusable(true);
        // Created here so it exists before any click can reach initSendMessage.
        userService = new UserService();
        landWelcomeStart(image_welcome_icon_start);
        initData();
    }

    /**
     * @描述 加载数据
     */
    private void initData() {
        // Prefills the field with a stored account, if any, and enables continue here. The text
        // watcher is attached further down, so it does not react to this setText.
        String sUseAccount = BooMojiApplication.getLocalData().getString(LocalData.KEY_USE_ACCOUNT);
        if (!TextUtil.isNull(sUseAccount)) {
            inputTextEmail.setText(sUseAccount);
            mLoadingButtoned.setLoadingBackground(getResources().getDrawable(R.drawable.user_sign_up_bg));
            mLoadingButtoned.setEnabled(true);
            Editable etext = inputTextEmail.getText();
            if (etext instanceof Spannable) {
                // Moves the caret to the end of the prefilled text.
                Selection.setSelection((Spannable) etext, etext.length());
            }
        }
        inputTextEmail.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Returns true for every action, so the editor's default handling never runs; only DONE,
        // the no-enter flag value and UNSPECIFIED also close the keyboard.
        inputTextEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_FLAG_NO_ENTER_ACTION ||
                        actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    KeyboardManagement.closeKeyboard(SingUpEmailActivity.this, inputTextEmail);
                }
                return true;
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
                // Any edit hides the previous error and sign-in link, so an earlier lookup result
                // is not shown against new text.
                txtErrorEmail.setVisibility(View.INVISIBLE);
                txtLoginIn.setVisibility(View.INVISIBLE);
                // Picks the welcome-icon hook: success for non-empty text while isEdittext is
                // true, normal for empty text.
                if (inputTextEmail.getText().toString().length() > 0) {
                    if (isEdittext) {
                        landWelcomeSucess(image_welcome_icon_start);
                    }
                } else {
                    landWelcomeNormal(image_welcome_icon_start);
                }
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

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground.
        KeyboardManagement.closeKeyboard(this, inputTextEmail);
    }

    @Override
    protected void onDestroy() {
        // Clearing disposes the in-flight lookup so none of its callbacks touch views after
        // destruction; removing handler messages stops any delayed messages from reaching a
        // finished activity.
        mCompositeDisposable.clear();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * @param v
     * @描述 点击事件处理
     */
    @OnClick({R.id.bt_continued, R.id.iv_tool_bar_left, R.id.txt_error_email, R.id.input_text_email, R.id.txt_login_in})
    public void onClick(View v) {
        // Every case first checks and sets isonclick, then posts message 0 after CLICK_TIME.
        // Across all five views, at most one tap per window is acted on; taps on the field and the
        // error label only use up the window.
        switch (v.getId()) {
            case R.id.input_text_email:
                if (isonclick) {
                    return;
                }
                isonclick = true;
                mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
                break;
            case R.id.txt_error_email:
                if (isonclick) {
                    return;
                }
                isonclick = true;
                mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
                break;
            case R.id.iv_tool_bar_left:
                if (isonclick) {
                    return;
                }
                isonclick = true;
                mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
                closeActivity();
                break;
            case R.id.bt_continued:
                if (isonclick) {
                    return;
                }
                isonclick = true;
                mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
                initDateSumbit();
                break;
            case R.id.txt_login_in:
                if (isonclick) {
                    return;
                }
                isonclick = true;
                mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
                // Passes the current, untrimmed field text to the sign-in screen under the
                // "initGoLogin" extra.
                Intent intent = new Intent(SingUpEmailActivity.this, SignInActivity.class);
                intent.putExtra("initGoLogin", inputTextEmail.getText().toString());
                intentTo(intent);
                break;
        }
    }

    /**
     * @描述 （点击提交）校验邮箱格式是否正确
     */
    private void initDateSumbit() {
        // Validation runs on trimmed text, so surrounding spaces do not fail the check; only input
        // that passes reaches the network lookup.
        if (StringUtils.isEmail(inputTextEmail.getText().toString().trim())) {
            initSendMessage();
        } else {
            // On invalid input, shows the red error text, hides the sign-in link and switches the
            // button to its disabled-look background.
            landWelcomeError(image_welcome_icon_start);
            txtErrorEmail.setVisibility(View.VISIBLE);
            txtLoginIn.setVisibility(View.INVISIBLE);
            txtErrorEmail.setText(getResources().getString(R.string.s_enter_valid_email));
            txtErrorEmail.setTextColor(getResources().getColor(R.color.text_red));
            mLoadingButtoned.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
        }
    }

    /**
     * @描述 （点击提交）校验邮箱是否存在
     */
    public void initSendMessage() {
        final String sEmail = inputTextEmail.getText().toString().trim().toUpperCase();
        KeyboardManagement.closeKeyboard(this, inputTextEmail);
        InterfaceManagement mInterfaceManagement = new InterfaceManagement();
        // Without a connection only a toast is shown, and the form stays as it was.
        if (mInterfaceManagement.isNetworkConnected(this)) {
            // Locks the form while the lookup runs: spinner on, swipe-back off, button disabled,
            // field unfocusable and caret hidden.
            mLoadingButtoned.setRefresh(true);
            setSwipeBackEnable(false);
            isRequested = true;
            mLoadingButtoned.setLoadingBackground(getResources().getDrawable(R.drawable.user_login_bg_not_enable));
            mLoadingButtoned.setEnabled(false);
            txtEmailNumber.setEnabled(false);
            inputTextEmail.setFocusable(false);
            inputTextEmail.setCursorVisible(false);//失去光标
            inputTextEmail.setFocusableInTouchMode(false);
            mHandler.sendEmptyMessageDelayed(9998, 60000);
            // verifyUser receives the email as its third argument, with the other three empty; the
            // request runs on an IO thread and its callbacks run on the main thread.
            mCompositeDisposable.add(
                    userService.getUserApi().verifyUser("", "", sEmail, "")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnTerminate(new Action() {
                                @Override
                                public void run() throws Exception {
                                    // Runs when the stream ends, with success or error, undoing
                                    // the locks set above and also re-enabling the field and the
                                    // email number label.
                                    mLoadingButtoned.setRefresh(false);
                                    mLoadingButtoned.setEnabled(true);
                                    setSwipeBackEnable(true);
                                    inputTextEmail.setFocusable(true);
                                    inputTextEmail.setCursorVisible(true);//开启光标
                                    inputTextEmail.setFocusableInTouchMode(true);
                                    isRequested = false;
                                    inputTextEmail.setEnabled(true);
                                    txtEmailNumber.setEnabled(true);
                                    mLoadingButtoned.setLoadingBackground(getResources()
                                            .getDrawable(R.drawable.user_sign_up_bg));
                                }
                            })
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    try {
                                        Logger.d("s=" + s);
                                        // Reads "data" as text and parses it again as an object
                                        // holding an "exist" string. A missing key or malformed
                                        // JSON is caught below and only printed.
                                        JSONObject jsonObject = new JSONObject(s);
                                        String data = jsonObject.getString("data");
                                        JSONObject jsonData = new JSONObject(data);
                                        String exist = jsonData.getString("exist");
                                        // Restores the form here as well, before a branch is
                                        // chosen.
                                        mLoadingButtoned.setRefresh(false);
                                        mLoadingButtoned.setEnabled(true);
                                        setSwipeBackEnable(true);
                                        inputTextEmail.setFocusable(true);
                                        inputTextEmail.setCursorVisible(true);//开启光标
                                        inputTextEmail.setFocusableInTouchMode(true);
                                        isRequested = false;
                                        mLoadingButtoned.setLoadingBackground(getResources()
                                                .getDrawable(R.drawable.user_sign_up_bg));
                                        // "1" means the address is registered: shows the
                                        // registered message with the sign-in link. Any other
                                        // value opens the confirmation dialog.
                                        if (exist.equals("1")) {
                                            txtErrorEmail.setVisibility(View.VISIBLE);
                                            txtLoginIn.setVisibility(View.VISIBLE);
                                            txtErrorEmail.setText(getResources()
                                                    .getString(R.string.s_registered_boo));
                                            txtErrorEmail.setTextColor(Color.parseColor("#FF3D00"));
                                            landWelcomeError(image_welcome_icon_start);
                                        } else {
                                            initGoAccount(sEmail);
                                        }
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                }
                            }, new BooException() {
                                @Override
                                protected void handleException(Throwable e) {
                                    // Restores the form much like the termination step, then
                                    // passes the failure to ExceptionHandler.
                                    mLoadingButtoned.setRefresh(false);
                                    mLoadingButtoned.setEnabled(true);
                                    setSwipeBackEnable(true);
                                    inputTextEmail.setFocusable(true);
                                    inputTextEmail.setCursorVisible(true);//开启光标
                                    inputTextEmail.setFocusableInTouchMode(true);
                                    mLoadingButtoned.setLoadingBackground(getResources()
                                            .getDrawable(R.drawable.user_sign_up_bg));
                                    ExceptionHandler.handException(e, SingUpEmailActivity.this);
                                }
                            })
            );
        } else {
            ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_common_network_disconnected));
        }
    }

    /**
     * @描述 弹窗确认邮箱
     */
    private void initGoAccount(String email) {
        // Stores the uppercased email in preferences before the dialog appears, whichever button
        // is pressed later.
        PreferenceManager.getInstance().setRegisterInputEmail(email);
        String sCHECKEMAIL = email;
        // Shortens only the dialog text: a 60-character address shows its first 50 characters plus
        // "....", while the full value is stored above.
        if (email.trim().length() > 50) {
            sCHECKEMAIL = email.trim().substring(0, 50) + "....";
        }
        // Button 1 (edit) goes back to the field through initFIXEmail, button 2 (yes) goes on
        // through initEmailGO, and closing does nothing.
        mDialogTypeBase1_ = new DialogTypeBase1(this,
                false,
                -1,
                "",
                sCHECKEMAIL + "\n" + getResources().getString(R.string.s_email_secure_acct_chk),
                null, getResources().getString(R.string.s_common_edit),
                DialogTypeBase1.DialogType.RED, getResources().getString(R.string.s_common_yes),
                DialogTypeBase1.DialogType.RED, true, new DialogTypeBase1.OnDialogBackListener() {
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
    }

    public void initEmailGO() {
        // Hides the back arrow, then opens the account screen with a fixed age extra of "12" and
        // the uppercased field text.
        ivToolBarLeft.setVisibility(View.GONE);
        Intent intent = new Intent(SingUpEmailActivity.this, AccountActivity.class);
        intent.putExtra("com.telmetia.user.account.AGE","12");
        intent.putExtra("com.telmetia.user.account.email",inputTextEmail.getText().toString().toUpperCase());
        intentTo(intent);
    }

    public void initFIXEmail() {
        // Makes the field editable again, puts the caret at the end and brings back the keyboard
        // so the address can be corrected.
        inputTextEmail.setFocusable(true);
        inputTextEmail.setCursorVisible(true);//开启光标
        inputTextEmail.setFocusableInTouchMode(true);
        inputTextEmail.requestFocus();

        Editable etext = inputTextEmail.getText();
        if (etext instanceof Spannable) {
            Selection.setSelection((Spannable) etext, etext.length());
        }

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputTextEmail, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private void initBcakSwiplayout() {
        // Hides the keyboard as soon as an edge swipe starts, before the screen is dragged away.
        getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {

            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
                KeyboardManagement.closeKeyboard(SingUpEmailActivity.this, inputTextEmail);
            }

            @Override
            public void onScrollOverThreshold() {

            }
        });
    }

    /**
     * Called when the format is invalid and when the address is already registered.
     */
    private void landWelcomeError(AnimationImageView iview_welcome_icon) {

    }

    /**
     * Called when an edit leaves the field empty.
     */
    private void landWelcomeNormal(AnimationImageView iview_welcome_icon) {

    }

    /**
     * Called once from initView.
     */
    private void landWelcomeStart(AnimationImageView iview_welcome_icon) {
    }

    /**
     * Called on each edit that leaves text in the field while isEdittext is true.
     */
    private void landWelcomeSucess(AnimationImageView iview_welcome_icon) {

    }

    /**
     * Runs on the main looper, so isonclick is only changed on the UI thread; message 0 ends the
     * throttle window, and other message codes are ignored.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                isonclick = false;
            }
        }
    };
}
