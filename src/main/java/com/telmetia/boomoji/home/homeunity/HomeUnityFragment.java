/*
 * Shows the user's own 3D home scene in a shared Unity player view, with a visitors strip, coin
 * counters, a gift icon and buttons that open other screens. onCreateView reuses a cached root
 * view and binds it, and onViewCreated then builds the visitor list, asks the greeting presenter
 * for greetings, creates the main-thread handler and reads the stored activity records. Greeting
 * results become a JSON string handed to unitysticker, and initUnity attaches the player and loads
 * the "MyHome" scene. Photo and video callbacks from the scene pass through mMainHandler to the
 * share screens, and a delayed message sets HomeActivity.isMyHomeLoadDone, which most buttons
 * check first.
 */
package com.telmetia.boomoji.home.homeunity;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.Friends.LOGUtils;
import com.telmetia.boomoji.Friends.share.BoomojiShareVideoActivity;
import com.telmetia.boomoji.Friends.share.OpenShareType;
import com.telmetia.boomoji.Friends.util.AppUtil;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.action.ActionDialogFragment;
import com.telmetia.boomoji.action.HomeGiftsActivity;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.character.CharacterNewActivity;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.fragment.BaseFragment;
import com.telmetia.boomoji.greeting.creation.main.CreationActivity;
import com.telmetia.boomoji.greeting.creation.main.model.ActivityModel;
import com.telmetia.boomoji.greeting.creation.model.GreetingInfo;
import com.telmetia.boomoji.home.HomeActivity;
import com.telmetia.boomoji.home.homegreeting.GreetingUpdaBus;
import com.telmetia.boomoji.home.homegreeting.HomeGreetingContract;
import com.telmetia.boomoji.home.homegreeting.HomeGreetingPresenter;
import com.telmetia.boomoji.home.homeunity.homecamera.BoomojiSharePhotoActivity;
import com.telmetia.boomoji.home.homeunity.service.HomeActService;
import com.telmetia.boomoji.home.homeunity.service.HomeResDelegate;
import com.telmetia.boomoji.home.model.HomeGreeting;
import com.telmetia.boomoji.home.model.UnityRequestData;
import com.telmetia.boomoji.home.visitors.RecentVisitorsActivity;
import com.telmetia.boomoji.home.visitors.api.VisitorsManager;
import com.telmetia.boomoji.home.visitors.api.VisitorsPressenter;
import com.telmetia.boomoji.home.visitors.itemviewbinder.HomeVisitorsItemViewBinder;
import com.telmetia.boomoji.home.visitors.model.VisitorsListModel;
import com.telmetia.boomoji.home.visitors.model.VisitorsModel;
import com.telmetia.boomoji.unity.BooMojiUnityPlus;
import com.telmetia.boomoji.unity.MyUnityPlayer;
import com.telmetia.boomoji.unity.unityclass;
import com.telmetia.boomoji.unity.unitysticker;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.telmetia.boomoji.utils.generalutils.LogUtil;
import com.telmetia.boomoji.widget.generalview.CustomPopwindow;
import com.orhanobut.logger.Logger;

import io.objectbox.Box;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeUnityFragment extends BaseFragment implements HomeVisitorsItemViewBinder.VisitorClickListener, VisitorsManager.View, ActionDialogFragment.ActionCallBlack, HomeGreetingContract.View {
    public static final String SEX = "sex";
    public static final String OUTFIT = "outfit";
    public static final String FACE = "face";
    public static final String CHARACTER_TYPE = "character_type";
    private static final String TAG = "HomeUnityFragment";
    /**
     * Values for the what field of messages sent to mMainHandler; its switch acts on
     * UNITY_TAKE_MEDIA_DONE and UNITY_RESET_HOME_STATUS.
     */
    private static final int UNITY_DOWN_STATUS = 600;
    private static final int UNITY_LOADSCENE_COMPLETE = 700;
    private static final int UNITY_DOWNLOAD_PROCESS = 730;
    private static final int UNITY_TAKE_PHOTE_PATH = 720;
    private static final int UNITY_TOAST = 740;
    private static final int UNITY_CHANGE_VIEW = 770;
    private static final int SHOW_LOCK_DIALOG = 790;
    private static final int UPDATA_USER_AVATAR = 760;
    private static final int UNITY_TAKE_MEDIA_DONE = 792;
    private static final int UNITY_RESET_HOME_STATUS = 793;
    /**
     * Filled from the ObjectBox store by initActData. The gift click and inToHomeGiftActivity read
     * it, and inToHomeGiftActivity also takes the name and URL of element 0, so both need
     * initActData to have run.
     */
    List<ActivityModel> activityModels;
    /**
     * Set to true by initUnity. onResume re-attaches the player only while this is true, so the
     * first attach needs a direct call to initUnity.
     */
    public boolean hasInitUnity;
    /**
     * Single player instance from MyUnityPlayer.getInstance. It can still sit in another parent,
     * so initUnity detaches it before adding it to this fragment's container.
     */
    protected MyUnityPlayer mUnityPlayer;
    /**
     * Dialog that inToHomeGiftActivity and closeDialog dismiss; both check it for null first.
     */
    ActionDialogFragment fragment;
    Unbinder unbinder;

    @BindView(R.id.ibtn_outfit)
    ImageButton ibtnOutfit;
    @BindView(R.id.ibtn_face)
    ImageButton ibtnFace;
    @BindView(R.id.ibtn_home)
    ImageButton ibtnHome;
    @BindView(R.id.ibtn_greeting)
    ImageButton ibtnGreeting;
    @BindView(R.id.tv_total_vistor)
    TextView tvTotalVistor;
    @BindView(R.id.tv_new_vistor)
    TextView tvNewVistor;
    @BindView(R.id.rcv_visitors)
    RecyclerView rcvVisitors;
    @BindView(R.id.iv_more_visitors)
    ImageView ivMoreVisitors;
    @BindView(R.id.rl_rate_bg)
    RelativeLayout rlRateBg;
    @BindView(R.id.iv_home_gifts)
    ImageView ivHomeGifts;
    @BindView(R.id.ll_luck_boo_coins)
    RelativeLayout llLuckBooCoins;
    @BindView(R.id.iv_luck_tiger)
    AppCompatImageView ivLuckTiger;
    @BindView(R.id.ll_boo_coins)
    LinearLayout llBooCoins;
    @BindView(R.id.tv_luck_boo_coins_count)
    AppCompatTextView tvLuckBooCoinsCount;
    @BindView(R.id.tv_boo_coins_count)
    AppCompatTextView tvBooCoinsCount;
    /**
     * Kept across view recreation. onCreateView inflates it only the first time and then reuses
     * the same tree.
     */
    private View mRootView;
    private RelativeLayout rl_home_unity;
    private CustomPopwindow mRatePopWindow;
    /**
     * Static so that hideNativeView and showNativeView work without an instance. It holds the view
     * found by the latest onCreateView and is null before the first one.
     */
    private static RelativeLayout rlNative;
    private MultiTypeAdapter mAdapter;
    private HomeVisitorsItemViewBinder mHomeVisitorsItemViewBinder;
    private LinearLayoutManager mLayoutManager;
    private VisitorsPressenter visitorsPressenter;
    /**
     * Replaced by the users list of each visitors result in showVisitorsData.
     */
    private List<VisitorsListModel.UsersBean> usersBeans = new ArrayList<>();
    private final Box<ActivityModel> mActivityModelBox = BooMojiApplication.getInstance().getBoxStore().boxFor(ActivityModel.class);
    private CompositeDisposable compositeDisposable;
    private HomeActService homeActService;
    /**
     * Created in onViewCreated. onResume and onPause both post to it or cancel from it, so they
     * rely on onViewCreated having run first.
     */
    private Handler mMainHandler;

    private String currentSceneName;
    private HomeGreetingPresenter mHomeGreetingPresenter;
    /**
     * Last greeting JSON sent to the scene, or an empty string when there are none. initUnity
     * sends it again so a scene reload gets the current greetings.
     */
    private String homeGreetingJson = "";
    /**
     * True between onPause and onResume. The scene's media callbacks read it to decide between
     * closing the camera and opening a share screen.
     */
    private boolean isonpause =false;

    public static HomeUnityFragment newInstance() {
        return new HomeUnityFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated with no parent, and only when no cached root exists yet.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_home_unity, null);
        }
        if (mRootView != null) {
            // A View can have only one parent, and a cached root may still be attached to the old
            // container. Removing it first keeps the fragment's own addView from throwing.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        mUnityPlayer =MyUnityPlayer.getInstance(getActivity());
        compositeDisposable = new CompositeDisposable();
        homeActService = new HomeActService();
        rlNative = mRootView.findViewById(R.id.rl_native);
        visitorsPressenter = new VisitorsPressenter(this);
        unbinder = ButterKnife.bind(this, mRootView);
        // onCreateView runs again for each new view, but unregistering happens only in onDestroy.
        // EventBus throws if the same subscriber registers twice, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initGreeting();
        initMainHandler();
        initActData();
    }

    private void initGreeting() {
        mHomeGreetingPresenter = new HomeGreetingPresenter(this);
        mHomeGreetingPresenter.getGreetings();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGreetingUpdaBus(GreetingUpdaBus greetingUpdaBus) {
        unitysticker.getInstance().SetUnityFriendGreetJson("");
        Logger.d("greeting size: ==greeting== json = updata");
        mHomeGreetingPresenter.getGreetings();
    }

    @Override
    public void showGreetings(List<GreetingInfo> listAll) {

        Logger.d("HomeUnityFragment", "greeting size111:" + listAll.size());
        UnityRequestData unityRequestData = new UnityRequestData();
        List<HomeGreeting> friendGreetItemLst = new ArrayList<>();
        for (GreetingInfo greetingInfo : listAll) {
            if (greetingInfo.getLocalZipPath() != null && new File(greetingInfo.getLocalZipPath()).exists()) {
                HomeGreeting greetingModel = new HomeGreeting();
                greetingModel.setId(greetingInfo.getGreetingId());
                String animPath = "";
                // The anim path is the zip path up to and including its last underscore, plus
                // "male" for stored SEX "1" or "female" for "2". For example, "/d/g_12_pack.zip"
                // with SEX "1" gives "/d/g_12_male". With no underscore, lastIndexOf is -1 and the
                // result is just "male". Any other SEX leaves it empty.
                if ("1".equals(BooMojiApplication.getLocalData().getString(Constant.SEX))) {
                    animPath = greetingInfo.getLocalZipPath().substring(0, greetingInfo.getLocalZipPath().lastIndexOf("_") + 1) + "male";
                }
                if ("2".equals(BooMojiApplication.getLocalData().getString(Constant.SEX))) {
                    animPath = greetingInfo.getLocalZipPath().substring(0, greetingInfo.getLocalZipPath().lastIndexOf("_") + 1) + "female";
                }
                greetingModel.setAnimPath(animPath);
                greetingModel.setAudioPath(greetingInfo.getLocalVoicePath());
                friendGreetItemLst.add(greetingModel);
            }
        }
        unityRequestData.setFriendGreetItemLst(friendGreetItemLst);
        // Stored as well as sent, so initUnity can resend the same JSON when the scene reloads.
        homeGreetingJson = JSON.toJSONString(unityRequestData);
        Logger.d("greeting size: ==greeting== json = " + homeGreetingJson);
        unitysticker.getInstance().SetUnityFriendGreetJson(homeGreetingJson);
    }

    @Override
    public void showGreetingsEmpty() {
        homeGreetingJson = "";
        Logger.d("greeting size: ==greeting== json = " + homeGreetingJson);
        unitysticker.getInstance().SetUnityFriendGreetJson(homeGreetingJson);
    }

    public void initActData() {
        // The gift icon is shown only when at least one record exists and the first record's URL
        // is non-null and non-empty. Otherwise it stays GONE, as set in initView.
        activityModels = mActivityModelBox.getAll();
        if (activityModels.size() > 0 && activityModels.get(0).getUrl() != null && !"".equalsIgnoreCase(activityModels.get(0).getUrl())) {
            showIvGifts(ivHomeGifts);
        }
    }

    /**
     * Picks the gift drawable from the stored max friend count: below 3 gives gift_2, 3 to 4 gives
     * gift_3, 5 to 9 gives gift_4, and 10 to 19 gives gift_5. At 20 or more the icon is hidden
     * again. For example, 7 gives gift_4, and a negative count falls into gift_2.
     */
    private void showIvGifts(final ImageView iv_home_gifts) {
        iv_home_gifts.setVisibility(View.VISIBLE);
        int maxFriendCount = PreferenceManager.getInstance().getMaxFriendCount();
        if (maxFriendCount < 3) {
            iv_home_gifts.setBackground(getResources().getDrawable(R.drawable.gift_2));
        } else if (maxFriendCount >= 3 && maxFriendCount < 5) {
            iv_home_gifts.setBackground(getResources().getDrawable(R.drawable.gift_3));
        } else if (maxFriendCount >= 5 && maxFriendCount < 10) {
            iv_home_gifts.setBackground(getResources().getDrawable(R.drawable.gift_4));
        } else if (maxFriendCount >= 10 && maxFriendCount < 20) {
            iv_home_gifts.setBackground(getResources().getDrawable(R.drawable.gift_5));
        } else {
            iv_home_gifts.setVisibility(View.GONE);
        }
    }

    private void initView() {
        rl_home_unity = mRootView.findViewById(R.id.rl_home_unity_views);
        // Shows "0" as the total until showVisitorsData fills in the real count.
        tvTotalVistor.setText(String.format(getActivity().getResources().getString(R.string.s_var_total_visit), "0"));
        ivHomeGifts.setVisibility(View.GONE);
        initVisitorsView();
    }

    /**
     * Must not run before any onCreateView, because rlNative starts as null.
     */
    public static void hideNativeView() {
        rlNative.setVisibility(View.GONE);
    }

    public static void showNativeView() {
        rlNative.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a horizontal visitor list. The MultiTypeAdapter maps UsersBean items to the binder,
     * and the binder reports clicks back to this fragment through onVisitorClick.
     */
    private void initVisitorsView() {
        mAdapter = new MultiTypeAdapter();
        mHomeVisitorsItemViewBinder = new HomeVisitorsItemViewBinder(this);
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mAdapter.register(VisitorsListModel.UsersBean.class, mHomeVisitorsItemViewBinder);
        rcvVisitors.setHasFixedSize(true);
        rcvVisitors.setNestedScrollingEnabled(false);
        rcvVisitors.setLayoutManager(mLayoutManager);
        rcvVisitors.setAdapter(mAdapter);
    }

    @Override
    public void onVisitorClick() {
        // Ignored until the delayed reset message from onResume has set the load flag. The cast
        // means the host must be HomeActivity.
        if (!HomeActivity.isMyHomeLoadDone) {
            return;
        }
        Intent intent = new Intent(getActivity(), RecentVisitorsActivity.class);
        intent.putExtra("visitorsbooid_friend", "visitorsbooid_friend");
        intent.putExtra("visitorsbooid", PreferenceManager.getInstance().getRegisterBooId());
        ((HomeActivity) getActivity()).intentTo(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        mUnityPlayer.resume();
        isonpause =false;
        // The string flag is sent to unitysticker as given on every resume.
        unitysticker.getInstance().SetunityCheckBOtherHomeNow("0");
        if (hasInitUnity) {
            // When coming back from the friends screen, the flag is cleared and the "Home" scene
            // is loaded first. initUnity then loads "MyHome" 300 ms later; otherwise it loads it
            // right away.
            boolean isFromFriends = BooMojiApplication.getLocalData().getBoolean(Constant.ISFROMFRINDSACTIVITY);
            LogUtil.e("load_s:has Init load_scene_complete isFromFriends:" + isFromFriends);
            if (isFromFriends == true) {
                BooMojiApplication.getLocalData().setBoolean(Constant.ISFROMFRINDSACTIVITY, false);
                unityclass.getMunityclass().SetLoadScene("Home");
                mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initUnity();
                    }
                }, 300);
            } else {
                initUnity();
            }
        }
        showBooCoinsStatus();
        unityclass.getMunityclass().OpenOrCloseEditModle("0");
        // Both calls use the registered boo id. The list result comes back through
        // showVisitorsData.
        visitorsPressenter.access(PreferenceManager.getInstance().getRegisterBooId());
        visitorsPressenter.getVisitorsList(PreferenceManager.getInstance().getRegisterBooId(), 3);
        Logger.e("home reset send");
        // After 2500 ms the handler sets isMyHomeLoadDone to true, which enables the gated
        // buttons. onPause removes this message, so leaving sooner does not set the flag.
        mMainHandler.sendEmptyMessageDelayed(UNITY_RESET_HOME_STATUS,2500);
    }

    public void showBooCoinsStatus(){
        // When the tiger state is false, the luck panel and the tiger image show the count;
        // otherwise the plain coin panel does. In both cases a stored "userboocoins" of -1 is
        // shown as 0.
        if (!PreferenceManager.getInstance().getTigerState()) {
            llLuckBooCoins.setVisibility(View.VISIBLE);
            ivLuckTiger.setVisibility(View.VISIBLE);
            llBooCoins.setVisibility(View.INVISIBLE);
            Long userboocoins = BooMojiApplication.getLocalData().getLong("userboocoins");
            if (userboocoins == -1) {
                userboocoins = 0l;
            }
            tvLuckBooCoinsCount.setText(userboocoins + "");
        } else {
            llLuckBooCoins.setVisibility(View.INVISIBLE);
            ivLuckTiger.setVisibility(View.INVISIBLE);
            llBooCoins.setVisibility(View.VISIBLE);
            Long userboocoins = BooMojiApplication.getLocalData().getLong("userboocoins");
            if (userboocoins == -1) {
                userboocoins = 0l;
            }
            tvBooCoinsCount.setText(userboocoins + "");

        }
    }

    @Override
    public void onPause() {
        Logger.e("home reset cancel");
        // Cancels the pending load-flag message posted by onResume.
        mMainHandler.removeMessages(UNITY_RESET_HOME_STATUS);
        super.onPause();
        // When HomeActivity reports its camera fragment, the camera is closed and the scene
        // listener is cleared with null. No media callbacks reach this fragment until initUnity
        // registers a listener again.
        if (((HomeActivity) getActivity()).IsHomeCameraFragment()) {
            ((HomeActivity) getActivity()).closeCamera();
            BooMojiUnityPlus.getInstance().addMyHomeChangeListener(null);
        }
        stopGreetingAudio();
        isonpause =true;

    }

    public void stopGreetingAudio() {
        // Stops greeting audio only when a player instance exists.
        if (mUnityPlayer != null)
            unityclass.getMunityclass().StopGreetingAudio();
    }

    @Override
    public void showVisitorsData(VisitorsListModel visitorsListModel) {
        LOGUtils.LOGE("#########visitors result" + visitorsListModel.getTotal());
        // A total above zero is formatted as is; zero or a negative total shows "0".
        if (visitorsListModel.getTotal() > 0) {
            tvTotalVistor.setText(String.format(getActivity().getResources().getString(R.string.s_var_total_visit), visitorsListModel.getTotal()));
        } else {
            tvTotalVistor.setText(String.format(getActivity().getResources().getString(R.string.s_var_total_visit), "0"));
        }
        usersBeans.clear();
        // The field now points at the result's own list, which is what the adapter receives below.
        usersBeans = visitorsListModel.getUsers();

        // A non-empty list fills the adapter and shows the list. An empty one appends "0" to the
        // new-visitors label and hides the list.
        if (usersBeans.size() > 0) {
            tvNewVistor.setText((getActivity().getResources().getString(R.string.s_var_new_visitors)));
            rcvVisitors.setVisibility(View.VISIBLE);
            mAdapter.setItems(usersBeans);
            mAdapter.notifyDataSetChanged();
        } else {
            tvNewVistor.setText((getActivity().getResources().getString(R.string.s_var_new_visitors)) + "0");
            rcvVisitors.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAccessData(VisitorsModel visitorsModel) {
    }

    @Override
    public void showError() {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreateView, and runs only when the fragment itself
        // is destroyed, not its view.
        EventBus.getDefault().unregister(this);
        compositeDisposable.dispose();
    }


    public void initUnity() {
        // Registers the scene callbacks before the scene is loaded, so completion and media events
        // have a listener.
        UnityInterface();
        Log.e(TAG, "#######load_scene_complete:------------ load  my Home");
        hasInitUnity = true;
        rl_home_unity.removeAllViews();
        // The shared player may still belong to another container, and addView throws for a view
        // that already has a parent.
        if (mUnityPlayer != null && mUnityPlayer.getParent() != null) {
            ViewGroup parent = (ViewGroup) mUnityPlayer.getParent();
            if (parent != null) {
                parent.removeView(mUnityPlayer);
            }
        }
        rl_home_unity.setVisibility(View.VISIBLE);
        rl_home_unity.addView(mUnityPlayer);
        // The greeting JSON is sent before the "MyHome" load request, so the loaded scene can read
        // it. Requesting focus lets the player receive input.
        unitysticker.getInstance().SetUnityFriendGreetJson(homeGreetingJson);
        unityclass.getMunityclass().SetLoadScene("MyHome");
        mUnityPlayer.requestFocus();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        if (mUnityPlayer != null) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Forwards only the TRIM_MEMORY_RUNNING_CRITICAL level; other levels do nothing here.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL && mUnityPlayer != null) {
            mUnityPlayer.lowMemory();
        }
    }

    // Pass configuration changes to the plugin
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mUnityPlayer != null)
            mUnityPlayer.configurationChanged(newConfig);
    }

    private void UnityInterface() {
        // Most callbacks of this listener are left empty. Only the photo-saved and film-recorded
        // callbacks act, and both hand a media path to the share flow.
        BooMojiUnityPlus.getInstance().addMyHomeChangeListener(new BooMojiUnityPlus.IunityMyHomeChangedListener() {
            @Override
            public void unityCanNotAddHomeSticker(String s) {

            }

            @Override
            public void unityDelStickerName(String s) {

            }

            @Override
            public void UnityDownStatus(String s) {

            }

            @Override
            public void UnityDownloadingProcess(String s) {

            }

            @Override
            public void unityShowCurrentSceneSuccess(String s) {
                LogUtil.e("load_scene_complete showcurrent:" + s);
            }

            @Override
            public void loadSceneAssetsComplete(String s) {
                Log.e(TAG, "load_scene_complete aaaaa:" + s);
            }

            @Override
            public void unityMyHomePhotoSaveDone(String s) {
                LogUtil.e(TAG, "photo path:" + s);
                // While paused, the camera is only closed. Otherwise the path is sent to
                // mMainHandler, which runs on the main looper, but only when DevUtil reports the
                // given activity name as top (compared ignoring case).
                if(isonpause){
                    LogUtil.e(TAG, "photo path:" + s);
                    ((HomeActivity) getActivity()).closeCamera();
                }else {
                    if (DevUtil.getTopActivity(BooMojiApplication.getAppContext()).equalsIgnoreCase("com.telmetia.boomoji.Home.HomeActivity")) {
                        mMainHandler.sendMessage(mMainHandler.obtainMessage(UNITY_TAKE_MEDIA_DONE, s));
                    }
                }
            }

            @Override
            public void unityAddStickerSuccess(String s) {

            }

            @Override
            public void unitySenderMyhomeJsonConfig(String s) {

            }

            @Override
            public void unityMyhomeIsChange(String s) {

            }

            @Override
            public void VrFilmRecordDoneCallback(String s) {
                LogUtil.e(TAG, "video path:" + s);
                // Same rule as the photo callback: close the camera while paused, or else queue
                // the path for the main-thread handler.
                if(isonpause){
                    ((HomeActivity) getActivity()).closeCamera();
                }else {
                    if (DevUtil.getTopActivity(BooMojiApplication.getAppContext()).equalsIgnoreCase("com.telmetia.boomoji.Home.HomeActivity")) {
                        mMainHandler.sendMessage(mMainHandler.obtainMessage(UNITY_TAKE_MEDIA_DONE, s));
                    }
                }
            }
        });
    }

    private void initMainHandler() {
        mMainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {

                // For UNITY_TAKE_MEDIA_DONE, a path ending in ".png" opens the photo share screen,
                // and any other path opens the video share screen with type home_camera. For
                // example, "shot.png" opens the photo screen and "clip.mp4" opens the video
                // screen. UNITY_RESET_HOME_STATUS sets the static load flag.
                switch (msg.what) {
                    case UNITY_TAKE_MEDIA_DONE:
                        ((HomeActivity) getActivity()).closeCamera();
                        String path = (String) msg.obj;
                        LogUtil.e(TAG, path);
                        if (path.endsWith(".png")) {
                            Intent intent = new Intent(getActivity(), BoomojiSharePhotoActivity.class);
                            intent.putExtra(BoomojiSharePhotoActivity.MEDIA_PATH, path);
                            ((HomeActivity) getActivity()).intentTo(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), BoomojiShareVideoActivity.class);
                            intent.putExtra(BoomojiShareVideoActivity.VIDEO_CONTACT_PATH, path);
                            intent.putExtra(BoomojiShareVideoActivity.SHARE_VIDEO_TYPE, OpenShareType.home_camera);
                            ((HomeActivity) getActivity()).intentTo(intent);
                        }
                        break;
                    case UNITY_RESET_HOME_STATUS:
                        Logger.e("home reset true");
                        HomeActivity.isMyHomeLoadDone = true;
                        break;
                }
            }
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The greeting loads started with this view end with it; a new view starts them again.
        mHomeGreetingPresenter.onStop();
        // Clears the ButterKnife bindings; the next onCreateView binds them again against the
        // cached root.
        unbinder.unbind();
    }

    @OnClick({R.id.ibtn_outfit, R.id.ibtn_face, R.id.ibtn_home, R.id.ibtn_greeting, R.id.iv_more_visitors, R.id.tv_new_vistor, R.id.tv_total_vistor, R.id.iv_home_gifts, R.id.rl_rate_bg})
    public void onViewClicked(View view) {

        // Every branch except the gift icon and the no-op views returns early until the load flag
        // is set. The outfit branch hides the operation dialog before that check, while the face
        // branch checks first.
        switch (view.getId()) {
            case R.id.ibtn_face:
                if (HomeActivity.isMyHomeLoadDone == false) {
                    return;
                }
                ((HomeActivity) getActivity()).hideOperationDialog();
                // Each launch below happens only when DevUtil.isClickAllowed() returns true.
                if (DevUtil.isClickAllowed()) {
                    Intent intent_face = new Intent(getActivity(), CharacterNewActivity.class);
                    // Face and outfit both open CharacterNewActivity and differ only in the
                    // FROM_TYPE extra, TYPE_ONE here and TYPE_TWO below.
                    intent_face.putExtra("com.telmetia.boomoji.character.FROM_TYPE", "com.telmetia.boomoji.character.TYPE_ONE");
                    intent_face.putExtra("com.telmetia.boomoji.character.SHOW_FASHION", true);
                    ((HomeActivity) getActivity()).intentTo(intent_face);
                }
                break;
            case R.id.ibtn_outfit:
                ((HomeActivity) getActivity()).hideOperationDialog();
                if (HomeActivity.isMyHomeLoadDone == false) {
                    return;
                }
                if (DevUtil.isClickAllowed()) {
                    Intent intent_avatar = new Intent(getActivity(), CharacterNewActivity.class);
                    intent_avatar.putExtra("com.telmetia.boomoji.character.FROM_TYPE", "com.telmetia.boomoji.character.TYPE_TWO");
                    intent_avatar.putExtra("com.telmetia.boomoji.character.SHOW_FASHION", true);
                    ((HomeActivity) getActivity()).intentTo(intent_avatar);
                }
                break;
            case R.id.ibtn_greeting:
                if (HomeActivity.isMyHomeLoadDone == false) {
                    return;
                }
                if (DevUtil.isClickAllowed()) {
                    goToGreetingActivity();
                }
                break;
            case R.id.ibtn_home:
                if (HomeActivity.isMyHomeLoadDone == false) {
                    return;
                }
                if (DevUtil.isClickAllowed()) {
                    // Starts fetching home resource data before the design screen opens.
                    HomeResDelegate.instance(BooMojiApplication.getAppContext()).fetchHomeResDatas();
                    Intent intent_home = new Intent(getActivity(), HomeDesignActivity.class);
                    ((HomeActivity) getActivity()).intentTo(intent_home);
                }
                break;
            case R.id.iv_more_visitors:
                if (HomeActivity.isMyHomeLoadDone == false) {
                    return;
                }
                if (DevUtil.isClickAllowed()) {
                    Intent intent = new Intent(getActivity(), RecentVisitorsActivity.class);
                    intent.putExtra("visitorsbooid_friend", "visitorsbooid_friend");
                    intent.putExtra("visitorsbooid", PreferenceManager.getInstance().getRegisterBooId());
                    ((HomeActivity) getActivity()).intentTo(intent);
                }
                break;
            case R.id.tv_new_vistor:
                break;
            case R.id.tv_total_vistor:
                break;
            case R.id.iv_home_gifts:
                if (DevUtil.isClickAllowed()) {
                    // Opens the gifts screen without the name and URL extras that
                    // inToHomeGiftActivity adds.
                    if (activityModels.size() > 0) {
                        Intent intent = new Intent(getActivity(), HomeGiftsActivity.class);
                        ((HomeActivity) getActivity()).intentTo(intent);
                    }
                }
                break;
            case R.id.rl_rate_bg:
                break;

        }
    }

    private void goToGreetingActivity() {
        // Starts the activity through the fragment itself rather than through
        // HomeActivity.intentTo, as the other launches do.
        startActivity(new Intent(getActivity(), CreationActivity.class));
    }


    @Override
    public void inToHomeGiftActivity() {

        if (fragment != null) {
            fragment.dismiss();
        }
        if (activityModels.size() > 0) {
            Intent intent = new Intent(getActivity(), HomeGiftsActivity.class);
            intent.putExtra("gift_action_name", activityModels.get(0).getName());
            intent.putExtra("gift_h5_url", activityModels.get(0).getUrl());
            ((HomeActivity) getActivity()).intentTo(intent);
        }
    }

    @Override
    public void closeDialog() {
        if (fragment != null) {
            fragment.dismiss();
        }
    }

    public void showRateUsPop() {
        // Runs at most once while the stored HASCREATHOME flag stays true. The flag is set at
        // once, and showRatePop is called after 1500 ms only if AppUtil.getGoogleVersion returns
        // true.
        if (!BooMojiApplication.getLocalData().getBoolean(Constant.HASCREATHOME)) {
            BooMojiApplication.getLocalData().setBoolean(Constant.HASCREATHOME, true);
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (AppUtil.getGoogleVersion(BooMojiApplication.getAppContext())) {
                        showRatePop();
                    }
                }
            }, 1500);
        }
    }

    private void showRatePop() {
    }

    @OnClick(2131297676)
    public void onViewClicked() {
    }
}
