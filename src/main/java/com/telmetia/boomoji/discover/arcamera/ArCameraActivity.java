/*
 * Hosts the shared Unity player and the lens bar on one screen: onCreate picks the camera from the
 * "totype" extra, builds the lens bar and sets up the Unity listener and the rewarded ad, while
 * onResume reattaches the player to this layout, loads the MemojiSingle scene and registers for
 * EventBus. Lens bar taps become Unity messages that play a scenario, take a screenshot, or start
 * and stop recording. Unity's returned photo or video path is posted to the main thread and opens
 * a share screen along with the filter last chosen. onPause unregisters and stops recording and
 * music, and onDestroy drops pending posts and puts the player back on the Home scene.
 */
package com.telmetia.boomoji.discover.arcamera;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.telmetia.boomoji.FaceCame.event.AdsEvent;
import com.telmetia.boomoji.FaceCame.event.FacecamEvent;
import com.telmetia.boomoji.Friends.util.PageJumpUtil;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.character.CharacterNewActivity;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.config.LocalData;
import com.telmetia.boomoji.discover.arcamera.arlens.DBmanager.lens;
import com.telmetia.boomoji.discover.arcamera.arlens.view.BottomLensFragment;
import com.telmetia.boomoji.home.userjson.LocalUser.LocalUserManage;
import com.telmetia.boomoji.photo.FacePhotoActivity;
import com.telmetia.boomoji.share.FaceCamShareActivity;
import com.telmetia.boomoji.share.FaceCamShareNoADActivity;
import com.telmetia.boomoji.subscription.SubscriptionActivity;
import com.telmetia.boomoji.subscription.SubscriptionDialog;
import com.telmetia.boomoji.unity.BooMojiUnityPlus;
import com.telmetia.boomoji.unity.MyUnityPlayer;
import com.telmetia.boomoji.unity.unityclass;
import com.telmetia.boomoji.unity.unitysticker;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Arrays;

/**
 * The AR lens camera on its own screen: the shared Unity player in the single-avatar scene with
 * the lens bar below it. Extras: Constant.LENSTYPE (the lens bar's kind, e.g. "singlelens") and
 * "totype" (0 front camera, 1 back camera). A photo or video from Unity opens the share screen.
 * While in front it answers the lens bar's events as the face camera does: the album, the
 * subscription, the avatar (its editor) and a filter unlocked by a rewarded ad.
 */
public class ArCameraActivity extends BaseActivityLogin {
    /**
     * Scene set on each resume; the Unity callbacks compare the shown scene with it, so paths
     * produced while another screen's scene is shown are ignored.
     */
    private static final String SCENE = "MemojiSingle";

    /**
     * Shared instance from MyUnityPlayer.getInstance; it may still be attached to another screen's
     * layout, which onResume handles before adding it here.
     */
    private MyUnityPlayer mUnityPlayer;
    private BottomLensFragment mBottomLensFragment;
    /**
     * Unity callbacks and the delayed stop-recording messages are posted here, so they run on the
     * main thread and onDestroy can drop them all at once.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Last filter reported by the lens bar, handed to the share screen; "Origin" until one is
     * chosen.
     */
    private String mCurrentFilterName = "Origin";
    /** When the long press began, to hold short recordings a little longer. */
    private long startTime;
    /**
     * Created in initAd and used by onAdsEvent to show an ad and by onDestroy to release it.
     */
    private RewardedVideoAd mRewardedVideoAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Alpha 0 makes the status bar fully transparent over the camera.
        showStatusBar(Color.argb(0, 0, 0, 0));
        // Swipe back is off; the screen closes through the lens bar's back callback or the system
        // back.
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_ar_camera);
        mUnityPlayer = MyUnityPlayer.getInstance(this);
        // A missing "totype" counts as 0, the front camera, sent to Unity as "1"; any other value
        // picks the back camera, sent as "0".
        boolean frontCamera = getIntent().getIntExtra("totype", 0) == 0;
        unitysticker.getInstance().SetunityARInitWithFrontCamera(frontCamera ? "1" : "0");
        String lensType = getIntent().getStringExtra(Constant.LENSTYPE);
        // Without a Constant.LENSTYPE extra the lens bar gets "singlelens".
        initLensBar(lensType == null ? "singlelens" : lensType);
        // The Unity listener and the ad are set up once per activity here, not on each resume.
        unityInterface();
        initAd();
    }

    /** As the face camera's Camerafragment: a rewarded ad, whose reward unlocks the filter tapped. */
    private void initAd() {
        // One rewarded-video instance per activity; the listener reloads an ad after each reward
        // and each close so the next onAdsEvent can find one loaded.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewarded(RewardItem reward) {
                // After a reward the next ad is requested at once and the lens bar's
                // updateAdPosition is called, which is how the filter tied to the ad gets
                // unlocked.
                mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
                mBottomLensFragment.updateAdPosition();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Closing the ad, rewarded or not, also requests the next one.
                mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoCompleted() {
            }
        });
        // First load; onAdsEvent only shows an ad after isLoaded turns true.
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
    }

    /**
     * The lens bar's buttons, as FaceCamActivity answers them: album (3) the photo screen,
     * subscribe (2) the subscription, the avatar (0) the editor of the current avatar (what the
     * face camera's avatar list opens to edit it).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFacecamEvent(FacecamEvent event) {
        // Only the album, subscribe and avatar types are handled; any other FacecamEvent type does
        // nothing here.
        if (event.getType() == FacecamEvent.TYPE_ALBUM) {
            startActivity(new Intent(this, FacePhotoActivity.class));
            // The photo screen opens with no transition animation.
            overridePendingTransition(0, 0);
        } else if (event.getType() == FacecamEvent.TYPE_SUBSCRIBE) {
            showSubscriptionUI(event.getSubFrom());
        } else if (event.getType() == FacecamEvent.TYPE_AVATAR) {
            Intent intent = new Intent(this, CharacterNewActivity.class);
            // Opens the avatar editor on the current user's avatar, with SHOW_FASHION false and
            // marked as coming from "avatar".
            intent.putExtra(CharacterNewActivity.FROM_TYPE, CharacterNewActivity.TYPE_ONE);
            intent.putExtra("com.telmetia.boomoji.character.SHOW_FASHION", false);
            intent.putExtra(CharacterNewActivity.PARAM_FROM, "avatar");
            intent.putExtra(CharacterNewActivity.USER_ID, LocalUserManage.newInstance(this).getcurrentUserId());
            startActivity(intent);
        }
    }

    /** A filter that needs an ad: the ad when one has loaded. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdsEvent(AdsEvent event) {
        // isLoaded is false while a load is pending or has failed; then only the toast shows and
        // updateAdPosition is never called.
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        } else {
            ToastUtil.showFailToast(this, "Failed to load");
        }
    }

    /**
     * As FaceCamActivity: nothing for a subscriber; view type "E" of release 1.3.1 is the
     * dialog, the other types (or none) the subscription screen.
     */
    private void showSubscriptionUI(String subFrom) {
        // Subscribers never see either the dialog or the subscription screen.
        if (PreferenceManager.getInstance().hasSubscription()) {
            return;
        }
        // releaseVersion is a comma-separated list: for "1.3.0,1.3.1" the split contains "1.3.1",
        // so subscriptionViewType is read; for "1.3.0" alone, or no stored value, viewType stays
        // null.
        String release = PreferenceManager.getInstance().getString("releaseVersion");
        String viewType = release != null && Arrays.asList(release.split(",")).contains("1.3.1")
                ? PreferenceManager.getInstance().getString("subscriptionViewType") : null;
        // "E" shows the dialog; null or one of A, B, C, D, F opens the subscription screen; any
        // other stored type shows nothing.
        if ("E".equals(viewType)) {
            SubscriptionDialog.newInstance().show(getSupportFragmentManager(), "SubscriptionDialog");
        } else if (viewType == null || Arrays.asList("A", "B", "C", "D", "F").contains(viewType)) {
            PageJumpUtil.jumpSubscription(this, subFrom, SubscriptionActivity.class);
        }
    }

    private void initLensBar(String lensType) {
        FrameLayout lensBar = findViewById(R.id.fl_ar_camera_lens);
        // The lens bar is a view added into the frame, built once per activity; onResume refreshes
        // it on each return.
        mBottomLensFragment = new BottomLensFragment(this, lensType, 1, 0);
        lensBar.addView(mBottomLensFragment);
        mBottomLensFragment.addBackChangeListener(new BottomLensFragment.IBottomLensFragmentListener() {
            @Override
            public void onFilterSelected(String name) {
                // Kept so toShare passes the filter in use to the share screen.
                mCurrentFilterName = name;
            }

            @Override
            public void back() {
                // Back from the lens bar goes through finish(), so the slide-down exit applies.
                finish();
            }

            @Override
            public void onClick(String scenarioId, String scenarioName, lens data, String category) {
                // The scenario name is stored in local data, the music value is set to "1", then
                // the Scenario Player plays the picked scenario by name; onPause sets the music
                // value back to "0".
                BooMojiApplication.getLocalData().setString(LocalData.KEY_SCENARIO_NAME, scenarioName);
                MyUnityPlayer.UnitySendMessage("UI", "OnMusicValueSet", "1");
                MyUnityPlayer.UnitySendMessage("Scenario Player", "ARPlay", scenarioName);
            }

            @Override
            public void closeViewPageMove(Boolean close) {
            }

            @Override
            public void showMask(boolean isShow) {
            }

            @Override
            public void musicController() {
            }

            @Override
            public void showSuperCamVideo() {
                PageJumpUtil.jumpSuperCam(ArCameraActivity.this);
            }

            @Override
            public void recordBtnClick() {
                // The camera buttons hide during a capture and come back in toShare once Unity
                // returns the path.
                mBottomLensFragment.hideCameraBtnView();
                // A tap takes a screenshot; Unity answers through UnityTakePhotePaths.
                MyUnityPlayer.UnitySendMessage("Screenshot", "TakeScreenshot", "");
            }

            @Override
            public void recordBtnLongClickStart() {
                // Start time read by recordBtnLongClickFinish to pick the stop delay.
                startTime = System.currentTimeMillis();
                mBottomLensFragment.hideCameraBtnView();
                MyUnityPlayer.UnitySendMessage("ReplayCam", "StartRecording", "");
            }

            @Override
            public void recordBtnLongClickFinish() {
                // A recording under 2 s is stopped 600 ms late, as on the face camera.
                long delay = System.currentTimeMillis() - startTime < 2000 ? 600 : 0;
                // Example: released after 1500 ms gives a 600 ms delay; released after 2500 ms
                // gives delay 0 and the stop is posted at once. Going through mMainHandler lets
                // onDestroy cancel a stop still pending.
                mMainHandler.postDelayed(() -> MyUnityPlayer.UnitySendMessage("ReplayCam", "StopRecording", ""), delay);
            }

            @Override
            public void recordBtnMinClick() {
                // StopRecordingMin is sent 2000 ms later, while the camera buttons come back right
                // away.
                mMainHandler.postDelayed(() -> MyUnityPlayer.UnitySendMessage("ReplayCam", "StopRecordingMin", ""), 2000);
                mBottomLensFragment.showCameraBtnView();
            }
        });
    }

    /**
     * Unity hands the photo (UnityTakePhotePaths) or the video (SwitchFlashLight) path back. The
     * listener outlives the screen, so only a path taken in this screen's scene is shared.
     */
    private void unityInterface() {
        // Only the photo and video path callbacks act; the scene, face-count and avatar callbacks
        // are left empty.
        BooMojiUnityPlus.getInstance().addChangeListener(new BooMojiUnityPlus.IFaceCamChangedListener() {
            @Override
            public void loadSceneAssetsComplete(String scene) {
            }

            @Override
            public void loadSceneComplete(String scene) {
            }

            @Override
            public void unityMemojiPhotoDetectFaceCount(int faceSuccess) {
            }

            @Override
            public void ActionDetectMoreFaceNow() {
            }

            @Override
            public void unityMemojiPhotoChangeAvatarSuccessWithIndex(int isSuccess) {
            }

            @Override
            public void SwitchFlashLight(String path) {
                // A null or empty path is dropped; a valid one is posted to the main thread, since
                // toShare touches the lens bar and starts an activity.
                if (path != null && path.length() > 0 && SCENE.equals(unityclass.getMunityclass().mShowSceneName)) {
                    mMainHandler.post(() -> toShare(path));
                }
            }

            @Override
            public void UnityTakePhotePaths(String path) {
                // Same checks as the video path: non-empty, and only while this screen's scene is
                // shown.
                if (path != null && path.length() > 0 && SCENE.equals(unityclass.getMunityclass().mShowSceneName)) {
                    mMainHandler.post(() -> toShare(path));
                }
            }
        });
    }

    /** A ".png" is shared as a photo (0), anything else as a video (1); subscribers see no ads. */
    private void toShare(String path) {
        // Brings back the buttons that a capture hid before the share screen opens.
        mBottomLensFragment.showCameraBtnView();
        // Example: a path ending "shot.png" gives 0 (photo); one ending "clip.mp4" gives 1
        // (video).
        int shareType = path.endsWith(".png") ? 0 : 1;
        // The subscription is checked at share time, so a purchase made during this screen already
        // opens the ad-free share screen.
        Class<?> target = PreferenceManager.getInstance().hasSubscription() ? FaceCamShareNoADActivity.class : FaceCamShareActivity.class;
        PageJumpUtil.jumpFaceCamShare(this, path, mCurrentFilterName, shareType, target);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The holder is emptied and the shared player detached from whatever parent it has first,
        // because addView throws for a view that already has a parent.
        RelativeLayout unityHolder = findViewById(R.id.rl_ar_camera_unity);
        unityHolder.removeAllViews();
        if (mUnityPlayer.getParent() != null) {
            ((ViewGroup) mUnityPlayer.getParent()).removeView(mUnityPlayer);
        }
        unityHolder.addView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        // The player resumes only after it is attached here, then the scene switches to SCENE.
        mUnityPlayer.resume();
        unityclass.getMunityclass().SetLoadScene(SCENE);
        // On each return the lens bar's buttons, state and selected filter are restored and the
        // camera buttons shown.
        mBottomLensFragment.initRbBtn();
        mBottomLensFragment.resume();
        mBottomLensFragment.selFilter();
        mBottomLensFragment.showCameraBtnView();
        // The isRegistered check avoids EventBus's error on a second registration; since onPause
        // unregisters, events are only handled while the screen is in front.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        // Leaving the screen stops any recording still running and sets the music value to "0".
        MyUnityPlayer.UnitySendMessage("ReplayCam", "StopRecordingMin", "");
        MyUnityPlayer.UnitySendMessage("UI", "OnMusicValueSet", "0");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending stop-recording and share posts so none runs after the activity is gone.
        mMainHandler.removeCallbacksAndMessages(null);
        mRewardedVideoAd.destroy(this);
        // The shared player goes back to its home scene for the screen below.
        unityclass.getMunityclass().SetLoadScene("Home");
    }

    @Override
    public void finish() {
        super.finish();
        // Exit slides down, with no enter animation for the screen beneath.
        overridePendingTransition(0, R.anim.slide_out_to_bottom);
    }
}
