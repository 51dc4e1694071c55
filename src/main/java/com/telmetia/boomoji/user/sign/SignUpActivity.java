/*
 * Runs the sign-up entry screen. onCreate binds the views, sets the BoomojiFromBoo preference to
 * false, creates the PhonePresenter and a loading dialog, and sizes the banner image once layout
 * has measured it. The sign-up button opens a bottom dialog and the back icon closes the screen; a
 * shared one-second lock drops repeat taps on both. gotoFaceBookUI starts phone verification
 * through FacebookAccountKitClass, and onActivityResult hands the result back to it. On scuess,
 * the listener stores the number and passes it to the presenter. The presenter's callbacks dismiss
 * the dialog and open AccountActivity or UnityInitactivity.
 */
package com.telmetia.boomoji.user.sign;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.activity.UnityInitactivity;
import com.telmetia.boomoji.manager.fcmmanage.FcmToken;
import com.telmetia.boomoji.user.UserStatisticsHelper;
import com.telmetia.boomoji.user.acceptcode.PhoneCodeContract;
import com.telmetia.boomoji.user.acceptcode.PhonePresenter;
import com.telmetia.boomoji.user.acceptcode.UserRegisterData;
import com.telmetia.boomoji.user.account.AccountActivity;
import com.telmetia.boomoji.user.dialog.ShowLoadingDialog;
import com.telmetia.boomoji.user.dialog.SignUpBottomDialog;
import com.telmetia.boomoji.user.net.ExceptionHandler;
import com.telmetia.boomoji.user.net.MobileMcc;
import com.telmetia.boomoji.user.phone.PhoneRegisterActivity;
import com.telmetia.boomoji.user.utils.FacebookAccountKitClass;
import com.telmetia.boomoji.user.utils.PhoneUtil;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.telmetia.boomoji.user.utils.WopConstant;
import com.humrousz.sequence.AnimationImageView;

public class SignUpActivity extends BaseActivityLogin implements PhoneCodeContract.View {

    @BindView(R.id.btn_sign_up)
    TextView btnSignUp;
    @BindView(R.id.rel_sign_up)
    RelativeLayout relSignUp;
    @BindView(R.id.ll_top_bar)
    RelativeLayout llTopBar;
    @BindView(R.id.iv_tool_bar_left)
    ImageView ivToolBarLeft;
    @BindView(R.id.txt_name_terms)
    TextView txtNameTerms;
    @BindView(R.id.bt_terms)
    TextView btTerms;
    @BindView(R.id.bt_priacy)
    TextView btPriacy;
    @BindView(R.id.image_welcome_icon_start)
    AnimationImageView imageWelcomeIconStart;
    @BindView(R.id.top_image_view_start)
    LinearLayout topImageViewStart;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.ll_guide_one_point)
    LinearLayout llGuideOnePoint;

    @BindView(R.id.image_sigin_up)
    ImageView imageSiginUp;
    @BindView(R.id.text_logo)
    TextView textLogo;
    private ShowLoadingDialog mLoadingDialog;

    private PhonePresenter mRegisterPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // Binding must follow setContentView, since initData and the click routing use the bound
        // fields.
        ButterKnife.bind(this);
        showStatusBar(Color.argb(50, 0, 0, 0));

        PreferenceManager.getInstance().setBoomojiFromBoo(false);
        // The presenter gets this activity as its PhoneCodeContract.View; the callbacks of that
        // interface are implemented below.
        mRegisterPresenter = new PhonePresenter(this);
        mLoadingDialog = new ShowLoadingDialog(this);

        initData();
    }

    private void initData() {
        // A global layout listener runs after every layout pass and stays registered, so its body
        // must not force layout again without end.
        relSignUp.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = relSignUp.getMeasuredWidth();
                int height = relSignUp.getMeasuredHeight();
                // A height of 0 means relSignUp has not been measured yet, so the padding is
                // skipped. Example: a height of 1000 gives a top padding of 200 px.
                if (height != 0) {
                    textLogo.setPadding(0, height / 5, 0, 0);
                }
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) imageSiginUp.getLayoutParams();
                // Example: width 1080 gives (1080+100)/4 = 295 px. Width 0 still yields 25.
                // Set only when it changes: setting the params asks for another layout pass, which
                // would call this listener again without end.
                if (param.height != (width+100) / 4) {
                    param.height = (width+100) / 4;
                    imageSiginUp.setLayoutParams(param);
                }
            }
        });
    }

    /**
     * Shared lock for both buttons. A tap sets it, and mHandler clears it with message 0 after
     * CLICK_TIME, so further taps within that second are ignored.
     */
    private boolean isonclick = false;
    /**
     * Delay in milliseconds before isonclick is reset.
     */
    private final int CLICK_TIME = 1000;

    @OnClick({R.id.iv_tool_bar_left, R.id.btn_sign_up})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_tool_bar_left:
                if (!isonclick) {
                    isonclick = true;
                    // The unlock is queued before acting, so it is scheduled whatever
                    // closeActivity does.
                    mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
                    closeActivity();
                }
                break;
            case R.id.btn_sign_up:
                if (!isonclick) {
                    isonclick = true;
                    mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
                    SignUpBottomDialog.newInstance().show(getFragmentManager(), "OK");
                }
                break;
            default:
                break;
        }
    }

    /**
     * The listener is registered before phoneLogin starts, so it is in place when the verification
     * result comes back.
     */
    public void gotoFaceBookUI() {
        FacebookAccountKitClass.getInstance(this).addChangeListener(new FacebookAccountKitClass.IFacebookAccountKitClassChangedListener() {
            @Override
            public void scuess(String code, String phoneNumber) {
                UserRegisterData rd = new UserRegisterData();
                // getMccFormat builds a MobileMcc from the returned code and the stored MCC; its
                // two parts are saved to preferences and copied into rd.
                MobileMcc mccFormat = PhoneUtil.getMccFormat(SignUpActivity.this, code, PreferenceManager.getInstance().getMccThisMcc());
                PreferenceManager.getInstance().setRegisterPhone(mccFormat.getPhone() + "");
                PreferenceManager.getInstance().setMccThisMcc(mccFormat.getMcc() + "");

                // Concatenating with "" turns the values into text, giving "null" for a null
                // object.
                String mcc = "" + mccFormat.getMcc();
                String phone = "" + mccFormat.getPhone();

                rd.setMcc(mcc);
                rd.setPhone(phone);
                rd.setDid(PreferenceManager.getInstance().getMyIdentifier());
                PreferenceManager.getInstance().setRegisterPhone(phone);
                UserStatisticsHelper.eventSignUpAKVerified();

                // Registration is attempted only with a network connection; otherwise a toast is
                // shown and the loading dialog never opens.
                if (isNetworkConnected()) {
                    mLoadingDialog.show();
                    mRegisterPresenter.registerDigitsSync(rd);
                } else {
                    ToastUtil.showNoNetworkToast(SignUpActivity.this, getResources().getString(R.string.s_common_network_disconnected));
                }
            }

            @Override
            public void error() {
                // On error only this flag is reset; no message or dialog is shown here.
                WopConstant.IS_OPEN_SEX_PHONE_PAGE = false;
            }
        });
        PreferenceManager.getInstance().getMccShortName();
        FacebookAccountKitClass.getInstance(this).phoneLogin(null, SignUpActivity.this, null);
    }


    /**
     * Opens PhoneRegisterActivity with request code 111 and a flag extra. onActivityResult acts
     * only on FacebookAccountKitClass.APP_REQUEST_CODE with RESULT_OK.
     */
    public void goToEmail() {
        Intent intent = new Intent(SignUpActivity.this, PhoneRegisterActivity.class);
        intent.putExtra(INTENT_URL_SIGN_FIRST, INTENT_URL_SIGN_FIRST);
        startActivityForResult(intent, 111);
        // The transition override applies to the activity started just before it.
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_from_top);
    }

    public static final String INTENT_URL_LOGIN_FIRST = "package com.telmetia.user.phone.UserActivity";
    public static final String INTENT_URL_SIGN_FIRST = "package com.telmetia.user.phone.SignUpActivity";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Other request codes, and results other than RESULT_OK, are dropped without touching the
        // loading dialog.
        if (requestCode == FacebookAccountKitClass.APP_REQUEST_CODE && resultCode == RESULT_OK) {
            FacebookAccountKitClass.getInstance(this).PhoneAccountState(data);
        }
    }

    /**
     * This has the same key text as CongratulateActivity's private ANONYMOUS_LEFT_COUNT, so both
     * screens send UnityInitactivity the same extra.
     */
    public static String ANONYMOUS_LEFT_COUNT = "package com.telmetia.boomoji.CongratulateActivity";
    public static String BOOMOJI_DAY_COMMON = "com.telmetia.boomoji.user.SignUpActivity";

    @Override
    public void showRegisterResult() {
        // After the dialog is dismissed, AccountActivity opens on top, and this screen stays in
        // the back stack.
        if (null != mLoadingDialog) {
            mLoadingDialog.dismiss();
        }
            Intent intent = new Intent(this, AccountActivity.class);
            startActivity(intent);
    }

    @Override
    public void showRegisterError(Throwable e) {
        // The dialog is closed first, then the exception is handed to ExceptionHandler with this
        // activity as context.
        mLoadingDialog.dismiss();
        ExceptionHandler.handException(e, this);
    }

    @Override
    public void hideLoading() {
        mLoadingDialog.dismiss();
    }

    @Override
    public void showHome() {
        // Marks the user as logged in and refreshes the push token with the stored access token
        // before leaving for UnityInitactivity.
        PreferenceManager.getInstance().setLoginState(true);
        FcmToken.getInstance().updateFcmToken(PreferenceManager.getInstance().getAccessToken(), SignUpActivity.this);
        mLoadingDialog.dismiss();
        PreferenceManager.getInstance().setLoginState(true);
        Intent intent = new Intent(SignUpActivity.this, UnityInitactivity.class);
        intent.putExtra(ANONYMOUS_LEFT_COUNT, ANONYMOUS_LEFT_COUNT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        closeTo(intent);
    }

    /**
     * Bound to the main looper, so message 0 resets isonclick on the UI thread, where onClick
     * reads it.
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
