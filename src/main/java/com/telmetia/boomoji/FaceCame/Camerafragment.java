/*
 * Embeds the shared Unity camera view in a fragment, lays a BottomLensFragment control strip over
 * it, and turns Unity callbacks into navigation to a share screen. Taps on the strip's lens and
 * record buttons become UnitySendMessage calls. Unity answers through the BooMojiUnityPlus
 * listener, which posts to a main-looper Handler that shows the strip, hides the mask or opens the
 * share activity. rlBgViews is a touch-consuming mask shown while a capture runs. onCreate must
 * run before onCreateView, because it creates the Handler and the player that later steps use;
 * onResume reattaches the player and reloads the scenes each time.
 */
package com.telmetia.boomoji.FaceCame;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.FaceCame.event.AdsEvent;
import com.telmetia.boomoji.Friends.util.PageJumpUtil;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseSupportFragment;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.LocalData;
import com.telmetia.boomoji.discover.arcamera.arlens.DBmanager.lens;
import com.telmetia.boomoji.discover.arcamera.arlens.view.BottomLensFragment;
import com.telmetia.boomoji.home.userjson.LocalUser.LocalUserManage;
import com.telmetia.boomoji.manager.taskmanager.BoomojiTaskManager;
import com.telmetia.boomoji.photo.FacePhotoModel;
import com.telmetia.boomoji.photo.tools.BoomojiPhotoTask;
import com.telmetia.boomoji.share.FaceCamShareActivity;
import com.telmetia.boomoji.share.FaceCamShareNoADActivity;
import com.telmetia.boomoji.subscription.SubscriptionEvent;
import com.telmetia.boomoji.unity.BooMojiUnityPlus;
import com.telmetia.boomoji.unity.MyUnityPlayer;
import com.telmetia.boomoji.unity.unityclass;
import com.telmetia.boomoji.unity.unitysticker;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.telmetia.boomoji.utils.generalutils.LogUtil;
import com.telmetia.boomoji.utils.generalutils.NetworkUtils;
import com.elvishew.xlog.XLog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import io.objectbox.BoxStore;

import java.util.List;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements OnTouchListener so the mask layer can consume every touch it receives, which stops
 * those taps from reaching the views beneath it while it is visible.
 */
public class Camerafragment extends BaseSupportFragment implements View.OnTouchListener {
    private View mRootView;
    /**
     * Message codes for mMainHandler; handleMessage switches on msg.what alone, so each code must
     * differ from every other code declared in this class.
     */
    private final static int UNITY_REMOVE_RECORDBTN = 300;
    private final static int UNITY_DOWN_FAILURE = 610;
    private final static int SHOW_LOCK_DIALOG = 790;
    private final static int SHOW_MASK = 792;
    private static final int SHOW_ANIM = 793;


    @BindView(R.id.camera_effect)
    FrameLayout cameraEffect;

    @BindView(R.id.rl_bg_views)
    FrameLayout rlBgViews;
    Unbinder unbinder;
    @BindView(R.id.rl_unity_camera)
    RelativeLayout rlUnityCamera;
    private boolean isfrist = true;
    /**
     * A View can have only one parent, so initUnity detaches this player from whatever parent it
     * has before adding it to rlUnityCamera.
     */
    protected MyUnityPlayer mUnityPlayer;
    /**
     * Bound to the main looper, so handleMessage runs on the UI thread no matter which thread
     * posts the message.
     */
    private Handler mMainHandler;
    private static final int UNITY_LOAD_BOTTOM_LAYOUT = 750;
    private static final int UNITY_TOAST = 740;
    private static final int UPDATA_USER_AVATAR = 760;

    boolean recordready = false;
    boolean takephoteready = false;
    private static final int UNITY_TAKE_PHOTE_PATH = 720;
    private BottomLensFragment mBottomLensFragment = null;
    private ICameraChangedListener mICameraChangedListener = null;

    /**
     * Filter name passed to the share screen; it stays "Origin" until the strip reports a
     * selection through onFilterSelected.
     */
    private String mCurrentFilterName = "Origin";
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Reset to false by initUnity and set to true once a Memoji scene finishes loading its assets;
     * it gates showMask(true) and is what isunitystate reports.
     */
    private boolean mIsUnity = false;
    private BoxStore mBoxStore;

    public static Camerafragment newInstance() {
        return new Camerafragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The player and the Handler are created before UnityInterface registers its listener,
        // because that listener posts to mMainHandler and the later lifecycle steps use the
        // player.
        mUnityPlayer = MyUnityPlayer.getInstance(getActivity());
        initMainHandler();
        UnityInterface();
        mBoxStore = BooMojiApplication.getInstance().getBoxStore();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_camerafragment, container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        // Creates the strip, so it must run before the next line dereferences mBottomLensFragment;
        // the strip stays hidden until Unity's UNITY_LOAD_BOTTOM_LAYOUT message arrives.
        loadBottomLensFragment();
        mBottomLensFragment.setVisibility(View.GONE);
        rlBgViews.setOnTouchListener(this);
        registerEventBus();
        initAD();
        return mRootView;
    }

    /**
     * Requests a rewarded video ad so one is ready when an AdsEvent asks to show it. The listener
     * requests the next ad after each close or reward, so the following AdsEvent can find a loaded
     * ad.
     */
    private void initAD() {
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getContext());
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                XLog.d("BottomLensFragment onRewardedVideoAdLoaded");
            }

            @Override
            public void onRewardedVideoAdOpened() {
                XLog.d("BottomLensFragment onRewardedVideoAdOpened");
            }

            @Override
            public void onRewardedVideoStarted() {
                XLog.d("BottomLensFragment onRewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                XLog.d("BottomLensFragment onRewardedVideoAdClosed");
                mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000"
                        , new AdRequest.Builder().build());
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                XLog.d("BottomLensFragment onRewarded");
                mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000"
                        , new AdRequest.Builder().build());
                // After the reward the strip is told to refresh its ad position, which updates the
                // state tied to watching the video.
                if (null != mBottomLensFragment) {
                    mBottomLensFragment.updateAdPosition();
                }
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                XLog.d("BottomLensFragment onRewardedVideoAdLeftApplication");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                XLog.d("BottomLensFragment onRewardedVideoAdFailedToLoad");
                // A failed load is retried straight away only while the network is connected;
                // otherwise the next attempt comes from the delayed initAD in onResume.
                if (NetworkUtils.isConnected()) {
                    mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000"
                            , new AdRequest.Builder().build());
                }
            }

            @Override
            public void onRewardedVideoCompleted() {
                XLog.d("BottomLensFragment onRewardedVideoCompleted");
            }
        });
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000"
                , new AdRequest.Builder().build());
    }

    @Override
    public void onDestroyView() {
        // Unregisters from EventBus before the view is torn down, so the subscriber methods cannot
        // touch the strip or the ad after the bindings are released.
        unregisterEventBus();
        super.onDestroyView();
        unbinder.unbind();
        if (null != mRewardedVideoAd) {
            mRewardedVideoAd.destroy(getActivity());
            XLog.d("camerafragemnt mRewardedVideoAd destroy");
        }
    }

    @Override
    public void onResume() {
        // Resets the strip to its idle state and keeps it hidden until Unity reports that the
        // scene is ready, then rebuilds the ad one second later and reattaches the Unity player.
        super.onResume();
        if (null != mBottomLensFragment) {
            mBottomLensFragment.setCamera();
            mBottomLensFragment.initRbBtn();
            mBottomLensFragment.cancelSelLens();
            mBottomLensFragment.resume();
            mBottomLensFragment.selFilter();
            mBottomLensFragment.showCameraBtnView();
            mBottomLensFragment.updateHead();
            mBottomLensFragment.setVisibility(View.GONE);
        }
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initAD();
            }
        }, 1000);
        initUnity();
        // Cleared on every resume, so onPause releases the native camera only if other code sets
        // this flag again while the screen is showing.
        BooMojiApplication.boomojiForeground = false;


        if (null != mUnityPlayer)
            mUnityPlayer.resume();
        // Hides any mask left from a capture started before the pause, such as the one shown when
        // a photo was taken before the share screen opened.
        hideMaskView();
    }

    /**
     * Public re-entry point that reloads the scenes and the avatar head; it dereferences
     * mBottomLensFragment, so onCreateView must have run first.
     */
    public void init() {
        unityclass.getMunityclass().SetLoadScene("Home");
        initUnity();
        mBottomLensFragment.updateHead();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops any recording in progress and removes the mask, so a pause in the middle of a long
        // press does not leave the screen blocked when the user comes back.
        if (null != mBottomLensFragment) {
            mBottomLensFragment.initRbBtn();
            MyUnityPlayer.UnitySendMessage("ReplayCam", "StopRecordingMin", "");
            LogUtil.d("CameraMaskView", "onPause hide");
            hideMaskView();
        }


        if (BooMojiApplication.boomojiForeground) {
            unityclass.getMunityclass().ForceReleaseNatCam();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Sets the UI music value to "0", the counterpart of the "1" sent when a lens is chosen in
        // the strip's onClick.
        MyUnityPlayer.UnitySendMessage("UI", "OnMusicValueSet", "0");

    }


    //页面开关
    private boolean isshowbottom = true;

    /**
     * Clears the remembered lens, then creates the strip and adds it to cameraEffect on the first
     * call only; later calls just cancel the current lens selection.
     */
    private void loadBottomLensFragment() {
        tempLens = null;
        tempLensType = "";
        cameraEffect.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        if (cameraEffect != null)
            cameraEffect.setLayoutParams(rl);
        if (mBottomLensFragment == null) {
            mBottomLensFragment = new BottomLensFragment(getActivity(), "emoji", 999, 0);
            cameraEffect.addView(mBottomLensFragment);
            mBottomLensFragment.addBackChangeListener(new BottomLensFragment.IBottomLensFragmentListener() {
                @Override
                public void onClick(String scenarioId, String scenario_name, lens lens, String type) {
                    tempLensid = scenarioId;
                    tempLens = lens;
                    tempLensType = type;
                    BooMojiApplication.getLocalData().setString(LocalData.KEY_SCENARIO_NAME, scenario_name);
                    MyUnityPlayer.UnitySendMessage("UI", "OnMusicValueSet", "1");
                    MyUnityPlayer.UnitySendMessage("Scenario Player", "ARPlay", scenario_name);
                    BooMojiApplication.getLocalData().setString(LocalData.KEY_SCENARIO_NAME, scenario_name);
                }

                @Override
                public void back() {
                    PageJumpUtil.jumpSubscription(getActivity(), "camera");
                }

                @Override
                public void recordBtnClick() {
                    //拍照按钮
                    if (mBottomLensFragment != null)
                        mBottomLensFragment.hideCameraBtnView();
                    // Shows the mask until onResume or onPause hides it. Unity replies with the
                    // image path through UnityTakePhotePaths, which leads to the share screen.
                    takephoteready = true;
                    MyUnityPlayer.UnitySendMessage("Screenshot", "TakeScreenshot", buildParams());
                    LogUtil.d("CameraMaskView", "recordBtnClick");
                    showMaskView();
                }

                // Runs when a press was too short to count as a video. The buttons come back and
                // the toast shows at once, while the stop messages and the mask removal wait two
                // seconds.
                @Override
                public void recordBtnMinClick() {
                    //最短录像
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MyUnityPlayer.UnitySendMessage("ReplayCam", "StopRecordingMin", "");
                            MyUnityPlayer.UnitySendMessage("ReplayCam", "StopRecording", "");
                            LogUtil.d("CameraMaskView", "recordBtnMinClick hide");
                            hideMaskView();
                        }
                    }, 2000);

                    if (mBottomLensFragment != null)
                        mBottomLensFragment.showCameraBtnView();
                    ToastUtil.showFailToast(getActivity(), getResources().getString(R.string.s_video_too_short));
                }

                @Override
                public void recordBtnLongClickStart() {
                    //开始录像
                    recordready = false;
                    // Start time of the long press, read by recordBtnLongClickFinish to decide
                    // whether to delay the stop.
                    startime = System.currentTimeMillis();
                    LogUtil.d("CameraMaskView", "recordBtnLongClickStart");
                    showMaskView();
                    if (mBottomLensFragment != null)
                        mBottomLensFragment.hideCameraBtnView();
                    MyUnityPlayer.UnitySendMessage("ReplayCam", "StartRecording", "");
                }

                @Override
                public void recordBtnLongClickFinish() {
                    LogUtil.d("CameraMaskView", "recordBtnLongClickFinish");
                    // Delays the stop by 600 ms when the press lasted under 2000 ms. For example,
                    // a press that starts at t=0 and is released at 1500 sends StopRecording at
                    // 2100; a release at 2500 sends it at once.
                    long time = System.currentTimeMillis();
                    long delayTime = 0;
                    if (time - startime < 2000) {
                        delayTime = 600;
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MyUnityPlayer.UnitySendMessage("ReplayCam", "StopRecording", "");
                        }
                    }, delayTime);
                }

                @Override
                public void showMask(boolean isshow) {
                    // A show request is honoured only once the Unity scene is ready, while a hide
                    // request is always carried out.
                    if (isshow) {
                        if (mIsUnity) {
                            LogUtil.d("CameraMaskView", "showMask");
                            showMaskView();
                        }
                    } else {
                        LogUtil.d("CameraMaskView", "showMask hide");
                        hideMaskView();
                    }

                }

                @Override
                public void musicController() {

                }

                @Override
                public void closeViewPageMove(Boolean isclose) {

                }

                @Override
                public void onFilterSelected(String filterName) {
                    // 更新当前所选滤镜.
                    mCurrentFilterName = filterName;
                }

                @Override
                public void showSuperCamVideo() {
                    PageJumpUtil.jumpSuperCam(_mActivity);
                }
            });
        } else {
            mBottomLensFragment.cancelSelLens();
        }
    }

    /**
     * Sets Unity's avatar count and selected index from LocalUserManage, moves the shared player
     * into rlUnityCamera and focuses it. It then loads "Home" at once and "MemojiSingle" 200 ms
     * later; finishing that second scene triggers loadSceneAssetsComplete.
     */
    private void initUnity() {
        mIsUnity = false;
        unitysticker.getInstance().SetMaxCountOfAvatars(LocalUserManage.newInstance(BooMojiApplication.getAppContext()).getUserJsonList().size());
        unitysticker.getInstance().SetCurrentSelectedAvatarIndex(LocalUserManage.newInstance(BooMojiApplication.getAppContext()).getSelindex());
        rlUnityCamera.removeAllViews();
        if (null != mUnityPlayer) {
            ViewParent vp = mUnityPlayer.getParent();
            if (vp != null) {
                ViewGroup viewParent = (ViewGroup) vp;
                viewParent.removeView(mUnityPlayer);
            }
        }
        rlUnityCamera.addView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        mUnityPlayer.windowFocusChanged(true);
        unityclass.getMunityclass().SetLoadScene("Home");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                unityclass.getMunityclass().SetLoadScene("MemojiSingle");
            }
        }, 200);


        mUnityPlayer.resume();
    }


    /**
     * Builds the fastjson argument for Unity's TakeScreenshot message from a map with a height of
     * 0 and an empty path.
     */
    private String buildParams() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("height", 0);
        params.put("path", "");
        return JSON.toJSONString(params);
    }

    long startime = 0;

    /**
     * The mask is transparent and brought to the front, so the camera stays visible while onTouch
     * consumes every touch on it.
     */
    public void showMaskView() {
        LogUtil.d("CameraMaskView", "showMaskView");
        rlBgViews.setVisibility(View.VISIBLE);
        rlBgViews.setBackgroundColor(getResources().getColor(R.color.transparent));
        rlBgViews.bringToFront();
    }

    public void hideMaskView() {
        LogUtil.d("CameraMaskView", "hideMaskView");
        rlBgViews.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }


    /**
     * Picks the share mode from the file suffix: a path ending in ".png" opens the share screen in
     * mode 0, and any other path opens it in mode 1. The suffix check is case-sensitive, so ".PNG"
     * takes the video branch. Subscribers get FaceCamShareNoADActivity and everyone else gets
     * FaceCamShareActivity.
     */
    private void toVideoPlayerActivity(String localPath) {
        if (localPath.endsWith(".png")) {
            String type = "Photo";
            JSONObject object = new JSONObject();
            try {
                if (null != tempLens) {
                    object.put("id", tempLens.lenid);
                    object.put("type", type);
                    object.put("name", tempLens.effectname);
                } else {
                    object.put("id", "");
                    object.put("type", type);
                    object.put("name", "");
                }

            } catch (Exception ignored) {
            }
            if (PreferenceManager.getInstance().hasSubscription()) {
                PageJumpUtil.jumpFaceCamShare(_mActivity, localPath, mCurrentFilterName, 0, FaceCamShareNoADActivity.class);
            } else {
                PageJumpUtil.jumpFaceCamShare(_mActivity, localPath, mCurrentFilterName, 0, FaceCamShareActivity.class);
            }
        } else {
            String type = "Video";
            JSONObject object = new JSONObject();
            try {
                if (null != tempLens) {
                    object.put("id", tempLens.lenid);
                    object.put("type", type);
                    object.put("name", tempLens.effectname);
                } else {
                    object.put("id", "");
                    object.put("type", type);
                    object.put("name", "");
                }

            } catch (Exception ignored) {
            }
            if (PreferenceManager.getInstance().hasSubscription()) {
                PageJumpUtil.jumpFaceCamShare(_mActivity, localPath, mCurrentFilterName, 1, FaceCamShareNoADActivity.class);
            } else {
                PageJumpUtil.jumpFaceCamShare(_mActivity, localPath, mCurrentFilterName, 1, FaceCamShareActivity.class);
            }
        }

    }

    /**
     * Registers this fragment's listener with the BooMojiUnityPlus singleton; each method turns a
     * Unity callback into work for this screen.
     */
    private void UnityInterface() {
        BooMojiUnityPlus.getInstance().addChangeListener(new BooMojiUnityPlus.IFaceCamChangedListener() {
            @Override
            public void loadSceneComplete(String scene) {
            }

            @Override
            public void loadSceneAssetsComplete(final String scene) {
                // Only the two Memoji scenes count as ready. For a newly added user the flag is
                // cleared first, so finishSence fires once per addition.
                if (scene.equals("MemojiDouble") || scene.equals("MemojiSingle")) {
                    if (mICameraChangedListener != null && LocalUserManage.newInstance(BooMojiApplication.getAppContext()).isNewAdd()) {
                        LocalUserManage.newInstance(BooMojiApplication.getAppContext()).setNewAdd(false);
                        mICameraChangedListener.finishSence();
                    }
                    // The strip is shown 400 ms after the assets finish loading, through the
                    // Handler, so the view changes happen on the UI thread.
                    mMainHandler.sendEmptyMessageDelayed(UNITY_LOAD_BOTTOM_LAYOUT, 400);
                    mIsUnity = true;
                    String pic = LocalUserManage.newInstance(BooMojiApplication.getAppContext()).getcurrentEditUser();
                    // A pending edit user means a photo-based expression still has to be
                    // generated; createExpression clears that marker so a later scene load does
                    // not repeat the job.
                    if (!TextUtils.isEmpty(pic)) {
                        createExpression(pic);
                    }
                }

            }

            // This receives a capture path despite its name. An empty path is ignored, and so is one
            // that comes while another screen's scene shows (the listener outlives the camera).
            @Override
            public void SwitchFlashLight(String path) {
                if (path.length() == 0 || !unityclass.getMunityclass().mShowSceneName.equals("MemojiSingle"))
                    return;
                toVideoPlayerActivity(path);
            }

            @Override
            public void unityMemojiPhotoDetectFaceCount(int faceCount) {
            }

            @Override
            public void unityMemojiPhotoChangeAvatarSuccessWithIndex(int index) {
            }

            @Override
            public void UnityTakePhotePaths(String path) {
                LogUtil.e("unityScreentShot", "UnityTakePhotePaths: " + path);

                //拍照 生成图片
                String currentSenceName = unityclass.getMunityclass().mShowSceneName;
                // Paths that arrive while another scene is showing are dropped. The path goes
                // through the Handler so the activity launch happens on the UI thread.
                if (currentSenceName.equals("MemojiSingle")) {
                    Message msg = mMainHandler.obtainMessage(UNITY_TAKE_PHOTE_PATH, path);
                    mMainHandler.sendMessage(msg);
                }
            }


            @Override
            public void ActionDetectMoreFaceNow() {
                mMainHandler.sendEmptyMessage(SHOW_ANIM);
            }
        });
    }

    private void initMainHandler() {
        // Runs every Unity-driven UI change on the main thread; each case below matches one of the
        // message codes declared in this class.
        mMainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                String localPath = "";
                switch (msg.what) {
                    case UNITY_REMOVE_RECORDBTN:
                        BottomLensFragment lensFragment = mBottomLensFragment;
                        cameraEffect.setVisibility(View.GONE);
                        break;
                    case UNITY_DOWN_FAILURE:
                        ToastUtil.showNoNetworkToast(getActivity(), getActivity().getString(R.string.s_common_network_disconnected));
                        break;
                    // Besides hiding the mask, this case continues into SHOW_ANIM, so the
                    // subscribe animation also starts.
                    case SHOW_MASK:
                        LogUtil.d("CameraMaskView", "SHOW_MASK hide");
                        hideMaskView();
                        // fall through
                    case SHOW_ANIM:
                        if (mBottomLensFragment != null)
                            mBottomLensFragment.startSubscribeAnim();
                        break;
                    case SHOW_LOCK_DIALOG:
                        break;
                    case UNITY_TOAST:
                        String toast = (String) msg.obj;
                        ToastUtil.showNoNetworkToast(getActivity(), toast);
                        break;
                    case UNITY_LOAD_BOTTOM_LAYOUT:
                        // The strip becomes visible only if setShowBottom has not turned it off,
                        // but selFilter runs either way so the filter state stays current.
                        if (isshowbottom)
                            mBottomLensFragment.setVisibility(View.VISIBLE);
                        mBottomLensFragment.selFilter();
                        isfrist = false;
                        break;
                    case UNITY_TAKE_PHOTE_PATH:
                        localPath = (String) msg.obj;
                        toVideoPlayerActivity(localPath);
                        break;
                    case UPDATA_USER_AVATAR:
                        break;
                }
            }
        };
    }

    /**
     * Remembered by the strip's onClick and cleared in loadBottomLensFragment;
     * toVideoPlayerActivity reads tempLens when the capture finishes.
     */
    private String tempLensid;
    private String tempLensType;
    private lens tempLens;


    /**
     * Generates expressions for the given picture. It clears the pending edit user, loads every
     * stored FacePhotoModel and empties the task queue before adding the new task. Each item the
     * task reports back is saved to the box, and on finish Unity stops rendering the photo.
     */
    private void createExpression(String pic) {
        LocalUserManage.newInstance(BooMojiApplication.getAppContext()).setcurrentEditUser("");

        List<FacePhotoModel> helper = mBoxStore.boxFor(FacePhotoModel.class).getAll();

        BoomojiTaskManager.getInstance().clearAllTask();
        BoomojiPhotoTask task = new BoomojiPhotoTask(helper, pic);
        task.addTaskFinishListener(new BoomojiPhotoTask.BoomojiPhotoTaskListener() {
            @Override
            public void onFinish() {
                unityclass.getMunityclass().NativeStopRenderMojiPhoto();
            }

            @Override
            public void onItemback(FacePhotoModel facePhotoModel) {
                mBoxStore.boxFor(FacePhotoModel.class).put(facePhotoModel);
            }
        });
        BoomojiTaskManager.getInstance().addTask(task);
    }

    /**
     * The isRegistered check stops a second onCreateView, after a destroyed view, from registering
     * twice, which EventBus rejects.
     */
    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscriptionEvent(SubscriptionEvent event) {
        if (null != mBottomLensFragment) {
            mBottomLensFragment.updateSubscribeView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdsEvent(AdsEvent event) {
        if (null != mRewardedVideoAd && mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        } else {
            ToastUtil.showFailToast(getActivity(), "Failed to load");
        }
    }

    /**
     * Dereferences the strip without a null check, so it must be called only after onCreateView;
     * the same holds for showBottomLensFragment and hideBottomLensFragment.
     */
    public void updateHead() {
        mBottomLensFragment.updateHead();
    }

    /**
     * Shows the strip at once, regardless of the flag set by setShowBottom.
     */
    public void showBottomLensFragment() {
        mBottomLensFragment.setVisibility(View.VISIBLE);
        mBottomLensFragment.selFilter();
    }


    /**
     * The flag is read only when UNITY_LOAD_BOTTOM_LAYOUT is handled, so it must be set before the
     * scene finishes loading to have any effect.
     */
    public void setShowBottom(boolean showBottom) {
        isshowbottom = showBottom;
    }


    public void hideBottomLensFragment() {
        mBottomLensFragment.setVisibility(View.GONE);
    }


    /**
     * Holds a single listener: a new call replaces the previous one, and passing null stops
     * finishSence from being called.
     */
    public void addChangeListener(ICameraChangedListener mICameraChangedListener) {
        this.mICameraChangedListener = mICameraChangedListener;
    }

    public interface ICameraChangedListener {
        void finishSence();
    }

    public boolean isunitystate() {
        return mIsUnity;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }

}
