/*
 * Sets up session state and immediately forwards to FaceCamActivity, then handles a result under
 * request code 1004 by passing a profile photo address back to its own caller. onCreate binds
 * views through ButterKnife and resets the boo flag in PreferenceManager. It registers with
 * ActivityManager, creates the presenter, refreshes the FCM token with the stored access token and
 * reads three intent extras. It then launches the camera with no transition animation. Destroying
 * this activity clears every activity held by ActivityManager and ends the process.
 */
package com.telmetia.boomoji.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.boomoji.FaceCame.FaceCamActivity;
import com.telmetia.boomoji.Friends.LOGUtils;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.home.HomeFriendContract;
import com.telmetia.boomoji.home.HomeFriendPresenter;
import com.telmetia.boomoji.home.popinfo.bean.PopInfoBean;
import com.telmetia.boomoji.manager.ActivityManager;
import com.telmetia.boomoji.manager.fcmmanage.FcmToken;
import com.telmetia.boomoji.unity.MyUnityPlayer;
import com.telmetia.boomoji.unity.unityclass;
import com.telmetia.boomoji.user.utils.KeyboardManagement;
import com.telmetia.boomoji.user.utils.PreferenceManager;

import java.util.List;

public class UnityInitactivity extends BaseActivityLogin implements HomeFriendContract.View {
    @BindView(R.id.etit_hide)
    EditText etitHide;

    public  static final String USERHOMEJSON = "userhomejson";
    public  static final String USERJSON = "userjson";
    public  static final String USERHOMEAVART = "userhomeavart";
    private Handler mMainHandler;
    private MyUnityPlayer mUnityPlayer;
    /**
     * Read from the "messageCount" extra and 0 when the extra is absent.
     */
    private int booOpenType = 0;
    private unityclass munityclass;
    private Context mContext;
    @BindView(R.id.rl_unity_view)
    RelativeLayout rlunityview;
    private HomeFriendPresenter mHomeFriendPresenter = null;
    private boolean isSucessCoin = false;

    private static final int UNITY_DOWN_FAILURE = 610;
    /**
     * These strings are used only as intent extra keys when onCreate reads boomojiAnony and
     * sign_up_boomoji.
     */
    private static String ANONYMOUS_LEFT_COUNT = "package com.telmetia.boomoji.CongratulateActivity";
    private String boomojiAnony;
    private static String SIGN_UP_BOOMOJI = "com.telmetia.boomoji.CongratulateActivity";
    private String sign_up_boomoji;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout uses it.
        setTheme(R.style.NoTranslucent);
        setContentView(R.layout.activity_test);
        ButterKnife.bind(this);
        mContext = this;
        KeyboardManagement.closeKeyboard(this, etitHide);
        PreferenceManager.getInstance().setBoomojiFromBoo(false);
        initMainHandler();
        ActivityManager.getInstance().addActivity(this);
        mHomeFriendPresenter = new HomeFriendPresenter(this);
        FcmToken.getInstance().updateFcmToken(PreferenceManager.getInstance().getAccessToken(),UnityInitactivity.this);
        Intent intent = getIntent();
        booOpenType = intent.getIntExtra("messageCount",0);
        boomojiAnony = intent.getStringExtra(ANONYMOUS_LEFT_COUNT);
        sign_up_boomoji = intent.getStringExtra(SIGN_UP_BOOMOJI);
        // 直接跳转相机
        intentTo(new Intent(this, FaceCamActivity.class));
        // Passing 0 for both animations makes the jump to the camera appear instant.
        overridePendingTransition(0,0);
    }

    private void initUnity() {
        // The player is detached from any previous parent before being added here, then unityclass
        // is asked to load the "Home" scene.
        rlunityview.removeAllViews();
        if (mUnityPlayer!=null){
            if (mUnityPlayer.getParent()!=null){
                ((ViewGroup)mUnityPlayer.getParent()).removeView(mUnityPlayer);
            }
        }
        rlunityview.addView(mUnityPlayer);
        unityclass.getMunityclass().SetLoadScene("Home");
    }


    private void initMainHandler() {
        mMainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {

                }
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // finish runs for any result under 1004, so the screen closes even when the result is not
        // OK or no address came back; only a non-null address is returned as RESULT_OK.
        if (requestCode == 1004){
            LOGUtils.LOGE("UnityInitactivity====00000000返回");
            if (resultCode == RESULT_OK){
                // With RESULT_OK the code reads extras from data without a null check, so the
                // returning activity must supply an intent.
                Bundle bundle = data.getExtras();
                String profilePhotoNameAddress = bundle.getString("profilePhotoNameAddress");
                if (profilePhotoNameAddress != null){
                    Intent intent = new Intent();
                    intent.putExtra("profilePhotoAddress",profilePhotoNameAddress);
                    setResult(RESULT_OK,intent);
                    closeActivity();
                }
            }
            finish();
        }
    }

    @Override
    public void showPopUpInfo(List<PopInfoBean.DataBean> popInfoList) {

    }

    @Override
    public void showNewFriendPoint(int count) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any destruction of this screen, including the finish after a 1004 result, clears all
        // managed activities and kills the process.
        ActivityManager.getInstance().clearAll();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

}
