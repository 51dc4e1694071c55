/*
 * Shows a congratulation screen after sign-up. onCreate sets the layout and binds views. initView
 * refreshes the push token, logs a sign-up event, starts the ribbon animation and schedules
 * message 9999 for three seconds later. The local message and contact tables are cleared after
 * that. When the message arrives, the handler starts UnityInitactivity in a new task with two flag
 * extras and finishes this screen. Back presses do nothing while isBack is false.
 */
package com.telmetia.boomoji.user.school;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.telmetia.boomoji.Friends.db.BoomDBManager;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.activity.UnityInitactivity;
import com.telmetia.boomoji.manager.fabricmanage.FabricManagement;
import com.telmetia.boomoji.manager.fcmmanage.FcmToken;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.facebook.drawee.view.SimpleDraweeView;

public class CongratulateActivity extends BaseActivityLogin {

    @BindView(R.id.txt_life_style)
    TextView txtLifeStyle;
    @BindView(R.id.image_welcome_icon)
    SimpleDraweeView imageWelcomeIcon;
    @BindView(R.id.lav_ribbon)
    LottieAnimationView lavRibbon;
    /**
     * Gate for onBackPressed; it starts false and nothing in this class changes it.
     */
    private boolean isBack = false;
    private static String ANONYMOUS_LEFT_COUNT = "package com.telmetia.boomoji.CongratulateActivity";

    public static String SIGN_UP_BOOMOJI = "com.telmetia.boomoji.CongratulateActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_congratulate);
        showStatusBar(Color.argb(50, 0, 0, 0));
        // Binding must come after setContentView, because the fields are looked up in that layout;
        // initView then relies on lavRibbon being set.
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        initView();
        // 清空db
        BoomDBManager.getInstance(this).deleteAllMessage();
        BoomDBManager.getInstance(this).deleteAllContact();
    }


    private void initView() {
        //保存token
        FcmToken.getInstance().updateFcmToken(PreferenceManager.getInstance().getAccessToken(), this);
        FabricManagement.getInstance(this).addFlurrySignUp();

        // The what value 9999 is the only one handleMessage acts on; the ribbon plays for these
        // 3000 ms before the screen is replaced.
        handler.sendEmptyMessageDelayed(9999,3000);

        lavRibbon.setVisibility(View.VISIBLE);
        lavRibbon.playAnimation();
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed unless isBack is true, so this screen is normally left through the
        // timed hand-off.
        if (isBack) {
            super.onBackPressed();
        }
    }

    /**
     * A Handler built without a Looper uses the looper of the constructing thread, which is the
     * main thread for an activity field, so handleMessage runs on the UI thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 9999) {

                Intent intent = new Intent(CongratulateActivity.this, UnityInitactivity.class);
                // Each extra uses its key as its value, so it works as a presence flag.
                intent.putExtra(ANONYMOUS_LEFT_COUNT, ANONYMOUS_LEFT_COUNT);
                intent.putExtra(SIGN_UP_BOOMOJI, SIGN_UP_BOOMOJI);
                // CLEAR_TASK together with NEW_TASK makes UnityInitactivity the root of a fresh
                // task and removes the activities already in it, so back cannot return to the
                // sign-up screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentTo(intent);
                finish();

            }
        };
    };
}
