/*
 * Hosts the sticker screen: a title bar, a StickerFragment in R.id.container and a Unity player
 * view. onCreate binds views, moves the header below a notch, adds the fragment once and creates a
 * main-thread handler. onResume attaches the shared MyUnityPlayer into rlStickersUnityView and
 * resumes it. onPause stops GIF recording, clears queued sticker tasks and pauses the player.
 * Memory, configuration and window-focus callbacks are forwarded to the player, which exists only
 * after the first onResume.
 */
package com.telmetia.boomoji.discover.sticker;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.AppCompatImageView;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.app.appupdata.InterfaceManagement;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.manager.taskmanager.BoomojiTaskManager;
import com.telmetia.boomoji.unity.BooMojiUnityPlus;
import com.telmetia.boomoji.unity.MyUnityPlayer;
import com.telmetia.boomoji.unity.unityclass;
import com.telmetia.boomoji.utils.generalutils.LogUtil;
import com.kaopiz.kprogresshud.KProgressHUD;

public class StickersActivity extends BaseActivityLogin {

    @BindView(R.id.rl_stickers_unity_view)
    RelativeLayout rlStickersUnityView;
    @BindView(R.id.nac_btn_back)
    AppCompatImageView nacBtnBack;
    @BindView(R.id.nav_tv_title2)
    TextView navTvTitle2;
    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    /**
     * Message codes for mMainHandler; the Unity listener sends UNITY_CANNOT_LOAD_MORE_STICKER.
     */
    private static final int UNITY_CANNOT_LOAD_MORE_STICKER = 10000;
    private static final int UNITY_CAN_BACK = 10001;

    private Handler mMainHandler;
    private MyUnityPlayer mUnityPlayer;
    private int sex;
    private boolean isnet = true;
    private Context mContext;
    private InterfaceManagement mInterfaceManagement;
    private KProgressHUD hud;
    private boolean canBack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so it applies to the inflated layout.
        setTheme(R.style.NoTranslucent);
        setContentView(R.layout.activity_stickers);
        mContext = this;
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        // A positive getNotchHeight value becomes rlBg's top margin. The cast requires rlBg's parent to
        // be a LinearLayout.
        if (getNotchHeight(this) > 0) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rlBg.getLayoutParams();
            lp.setMargins(0, getNotchHeight(this), 0, 0);
            rlBg.setLayoutParams(lp);
        }

        navTvTitle2.setText(getResources().getString(R.string.s_stickers));

        // Color.argb(50,0,0,0) is black at alpha 50 of 255, about 20% opaque.
        showStatusBar(Color.argb(50,0,0,0));
        initView();
        initMainHandler();
    }

    private void initView() {
        // The stored sex string is handed to StickerFragment.newInstance as it is.
        String sex = BooMojiApplication.getLocalData().getString(Constant.SEX);
        // The sticker fragment is added unless one was restored into the container.
        if (getFragmentManager().findFragmentById(R.id.container) == null) {
            getFragmentManager().beginTransaction().add(R.id.container, StickerFragment.newInstance(sex)).commit();
        }
    }

    @OnClick(R.id.nac_btn_back)
    public void onViewClicked() {
        finish();
    }

    private void initMainHandler() {
        // Bound to the main looper, so messages sent from Unity callbacks are handled on the UI
        // thread.
        mMainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // 绑定消息事件
                switch (msg.what) {
                    case UNITY_CANNOT_LOAD_MORE_STICKER:
                        break;
                    case UNITY_CAN_BACK:
                        break;
                }
            }
        };
    }

    /**
     * Runs on every onResume and reuses the instance from MyUnityPlayer.getInstance. A view can
     * have only one parent, so the player is detached from any earlier one before addView, which
     * would otherwise throw IllegalStateException.
     */
    private void initUnity() {
        mUnityPlayer = MyUnityPlayer.getInstance(this);
        rlStickersUnityView.removeAllViews();
        if(mUnityPlayer != null) {
            ViewGroup parent = (ViewGroup) mUnityPlayer.getParent();
            if (parent != null) {
                parent.removeView(mUnityPlayer);
            }
        }
        rlStickersUnityView.addView(mUnityPlayer);

        mUnityPlayer.requestFocus();
        UnityInterface();
        SendParamToUnity();
    }

    private void UnityInterface() {
        // Of the four callbacks, only unityCanNotAddSticker reaches the handler;
        // loadSceneAssetsComplete only logs.
        BooMojiUnityPlus.getInstance().addPhotoBoothChangeListener(new BooMojiUnityPlus.IunityPhotoBoothChangedListener() {
            @Override
            public void unityCanNotAddSticker(String msg) {
                mMainHandler.sendEmptyMessage(UNITY_CANNOT_LOAD_MORE_STICKER);
            }

            @Override
            public void loadSceneAssetsComplete(String msg) {
                LogUtil.e("photo booth reder stop------" + msg);
            }

            @Override
            public void unityStopPhotoBoothRenderSucces(String msg) {

            }

            @Override
            public void PhotoBoothSaveConfig(String msg) {

            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // GIF recording stops and queued tasks are cleared before the player pauses.
        unityclass.getMunityclass().stopRecordingGif();
        BoomojiTaskManager.getInstance().clearAllTask();
        LogUtil.e("stickers task clear all");
        mUnityPlayer.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // initUnity must run first, because it assigns mUnityPlayer, which resume() then uses.
        initUnity();
        mUnityPlayer.resume();
        super.onResume();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // If app is running low on memory, notify Unity!
        if (level == TRIM_MEMORY_RUNNING_CRITICAL /*15*/) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    private void SendParamToUnity() {
    }
}
