/*
 * Hosts a screen where the user fills a fixed number of character slots with friends, downloads
 * each friend's avatar data, loads it into an embedded Unity film scene and records a video that
 * is handed to a share screen. The slot count comes from the "filmdata" extra. mList (the adapter
 * rows) and mSelectListInfos hold one entry per slot at the same index, and positionCount and
 * position name the slot being worked on. Picks come back through onActivityResult with request
 * 101. Downloads run through mPresenter, whose callbacks and the Unity listeners post codes to
 * mHandler; the handler updates rows on the main thread and starts the next pending download,
 * while isSelectClick allows one download at a time and isonclick throttles taps.
 */
package com.telmetia.boomoji.discover.vrfilm;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.Friends.LOGUtils;
import com.telmetia.boomoji.Friends.service.model.BoomojiFriendInfo;
import com.telmetia.boomoji.Friends.share.BoomojiShareVideoActivity;
import com.telmetia.boomoji.Friends.util.AppUtil;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.discover.vrfilm.adapter.BoomojiVrFilmAdapter;
import com.telmetia.boomoji.discover.vrfilm.event.SelectVideoInfo;
import com.telmetia.boomoji.discover.vrfilm.event.VirFileEvent;
import com.telmetia.boomoji.discover.vrfilm.event.VirFilePositionEvent;
import com.telmetia.boomoji.discover.vrfilm.model.database.ThreaterInfoLocalData;
import com.telmetia.boomoji.discover.vrfilm.select.BoomojiFriendActivity;
import com.telmetia.boomoji.unity.BooMojiUnityPlus;
import com.telmetia.boomoji.unity.MyUnityPlayer;
import com.telmetia.boomoji.unity.unityclass;
import com.telmetia.boomoji.unity.unitysticker;
import com.telmetia.boomoji.user.net.CacheActivity;
import com.telmetia.boomoji.user.utils.GsonUtil;
import com.telmetia.boomoji.user.utils.JSONUtils;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.telmetia.boomoji.utils.generalutils.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 创建vr影院
 */
public class BoomojiVirfilmActivity extends BaseActivityLogin implements BoomojiFriendContract.View {

    @BindView(R.id.fl_vrflim_unity)
    RelativeLayout flVrflimunity;
    /**
     * Taken from MyUnityPlayer.getInstance, so the same view may already sit in another layout;
     * initUnity detaches it before adding it to flVrflimunity.
     */
    protected MyUnityPlayer mUnityPlayer;
    @BindView(R.id.ll_profile_show)
    LinearLayout llProfileShow;
    @BindView(R.id.rel_text_button)
    TextView relTextButton;
    @BindView(R.id.rel_text_des)
    TextView relTextDes;
    @BindView(R.id.rel_title)
    RelativeLayout relTitle;
    /**
     * Overlay whose touch listener consumes every event, blocking the Unity view until message
     * 1005 hides it after the Film scene loads; while it is visible backActivity returns without
     * closing.
     */
    @BindView(R.id.unitytouchview)
    RelativeLayout unitytouchview;
    @BindView(R.id.rv_whall_recycler_view)
    RecyclerView rvWhallRecyclerView;
    @BindView(R.id.nac_btn_back)
    ImageView nacBtnBack;
    /**
     * Height-to-width ratio that the layout listener compares with 16/9 to choose between
     * stretching the Unity view to the full width or to the full height.
     */
    private float screenbl = 0;
    private BoomojiVrFilmAdapter mVirFilmAdapter;
    /**
     * Set by backActivity so onPause and onResume stop pausing or resuming the Unity player while
     * the screen closes.
     */
    private boolean isback = false;
    /**
     * Becomes true once Unity reports the Film scene assets loaded; onResume resumes the player
     * only after that.
     */
    private boolean isunity = false;
    /**
     * Set just before this screen opens another one; onPause pauses the Unity player only when it
     * is set, and onResume clears it.
     */
    private boolean ispause = false;
    private String unityStatus;
    private String unityPath;
    /**
     * Counts global layout passes so the sizing code in initUnity runs on the first pass only.
     */
    private int selindex = 0;
    /**
     * Number of character slots, read from the film data's user count; stays 0 when the extra is
     * missing, and then no slots are created.
     */
    private int countMax = 0;
    /**
     * Starts at 1 to count the user; showFriendCount adds the reported friend count and compares
     * the total with countMax.
     */
    private int countFriend = 1;
    private String mstrVrFilmPath = "";
    private String mstrVrFilmId = "";
    private String mstrVrFilmName = "";
    public static String VIRFILM_CONTACT_ID = "com.telmetia.boomoji.discover.vrfilm.BoomojiVirfilmActivity.id";
    public static String VIRFILM_CONTACT_PATH = "com.telmetia.boomoji.discover.vrfilm.BoomojiVirfilmActivity.path";
    public static String VIRFILM_CONTACT_NAME = "com.telmetia.boomoji.discover.vrfilm.BoomojiVirfilmActivity.name";
    public static String VIRFILM_TYPE = "com.telmetia.boomoji.discover.vrfilm.BoomojiVirfilmActivity.type";
    public static String VIRFILM_CONTACT_ACTICITY = "com.telmetia.boomoji.discover.vrfilm.BoomojiVirfilmActivity";
    public static String VIRFILM_SELECTION_FRIEND = "com.telmetia.boomoji.discover.vrfilm.friend";

    /**
     * Tap throttle: set on a handled tap and cleared by message 0 after CLICK_TIME milliseconds,
     * so repeat taps within one second are ignored.
     */
    private boolean isonclick = false;
    private final int CLICK_TIME = 1000;
    private BoomojiFriendPresenter mPresenter;
    private BoomojiFriendInfo mBoomojiInfo;
    /**
     * Unity download progress as a whole percentage, from a fraction string such as "0.42"
     * becoming 42.
     */
    private int processName;
    /**
     * True while no profile download is running; cleared when one starts and set back by
     * showLoadSuccess, showLoadFail and Unity's download status callback.
     */
    private boolean isSelectClick = true;
    /**
     * Path of the last recorded video, reused by initVideo when the slot lineup has not changed
     * since that recording.
     */
    private String videPath;
    /**
     * One entry per slot, indexed like mList; a status of "true" marks a slot loaded in Unity,
     * "false" a failed one and "" a slot just picked.
     */
    private List<SelectVideoInfo> mSelectListInfos = new ArrayList<>();
    private KProgressHUD hud;
    private int screenwidth = 0;
    private int screenheight = 0;
    int viewheight = 0;
    int viewwidth = 0;
    private ThreaterInfoLocalData vrFilmModel;
    private String theaterType = "1";
    /**
     * Chooses what the main button does: true records the film through initVideo, false sends an
     * SMS invite.
     */
    private boolean isCreate = false;
    private List<BoomojiFriendInfo> mList;
    private int failType = 0;
    /**
     * Slot last reported by the presenter's success or failure callback; the Unity status
     * callback, mHandler and TimeCount all act on this index.
     */
    private int positionCount;
    /**
     * Slot chosen in the picker or named by a retry event; -1 until then, and message 9090
     * refreshes a finished row only after it is set.
     */
    private int position = -1;
    /**
     * Set after the share screen returns RESULT_OK; initVideo then compares the lineup with
     * mVideList to decide whether to reuse videPath.
     */
    private boolean isFromShare = false;
    /**
     * Counts picks and is stored as each slot's compare position, so a later pick gets a higher
     * value.
     */
    private int count = 0;
    private TimeCount mTimeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boomoji_vrfilm);
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        setStatusBarName(Color.argb(0, 0, 0, 0));
        // A positive getNotchHeight value becomes the title's top margin, pushing the title below the
        // cutout.
        if (getNotchHeight(this) > 0) {
            LinearLayout.LayoutParams rl = (LinearLayout.LayoutParams) relTitle.getLayoutParams();
            rl.setMargins(0, getNotchHeight(this), 0, 0);
            relTitle.setLayoutParams(rl);
        }
        // The presenter has to exist before initView, which calls getAnonymousList on it.
        mPresenter = new BoomojiFriendPresenter(this);
        if (!CacheActivity.activityList.contains(this)) {// 判断activity对象是否已存在
            CacheActivity.addActivity(this);
        }

        screenbl = (float) screenheight / (float) screenwidth;
        Intent intent = getIntent();
        // The film data is read before initRecycle because that method creates one empty slot per
        // countMax.
        vrFilmModel = (ThreaterInfoLocalData) intent.getSerializableExtra("filmdata");
        theaterType = intent.getStringExtra("filmtype");
        if (vrFilmModel != null) {
            LogUtil.e("film data :" + vrFilmModel.getShowName());
            mstrVrFilmPath = vrFilmModel.getLocalZipPath();
            mstrVrFilmName = vrFilmModel.getShowName();
            mstrVrFilmId = vrFilmModel.getResId();
            countMax = vrFilmModel.getUserCount();
        }

        initRecycle();
        initView();
        initUnity();
        // The spinner cannot be cancelled by the user; it is dismissed by the record-done callback
        // or in onPause.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDetailsLabel(getResources().getString(R.string.s_create_not_leave));
        hud.setCancellable(false);
        // Five seconds with 50 ms ticks; started with each profile download to move that slot's
        // loading indicator.
        mTimeCount = new TimeCount(5000, 50);
    }

    private void initUnity() {
        // Listeners are registered before SendParamToUnity requests the Film scene, so the
        // scene-load and record callbacks have a receiver.
        UnityInterface();
        mUnityPlayer = MyUnityPlayer.getInstance(this);
        flVrflimunity.removeAllViews();
        if (mUnityPlayer != null) {
            // A View can have only one parent, and addView throws IllegalStateException if the
            // player is still attached elsewhere.
            ViewGroup parent = (ViewGroup) mUnityPlayer.getParent();
            if (parent != null) {
                parent.removeView(mUnityPlayer);
            }
        }
        flVrflimunity.addView(mUnityPlayer);
        // Sets the film's zip path first, then asks Unity to load the Film scene that uses it.
        SendParamToUnity();
        flVrflimunity.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // Incremented on every layout pass; from the second pass on the listener
                        // returns at once.
                        selindex += 1;
                        if (selindex > 1) {
                            return;
                        }
                        if (screenwidth == 0 && screenwidth != ((View) flVrflimunity.getParent()).getHeight()) {
                            screenwidth = ((View) flVrflimunity.getParent()).getWidth();
                            screenheight = ((View) flVrflimunity.getParent()).getHeight();
                            // Keeps a 9:16 Unity view and crops the overflow evenly; for a 1080 by
                            // 1800 area the height becomes 1080*16/9 = 1920 with a top margin of
                            // -(1920-1800)/2 = -60.
                            if (screenbl < 16f / 9) {
                                viewheight = (int) (screenwidth * 16 / 9.0f);
                                viewwidth = screenwidth;
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(viewwidth, viewheight);
                                params.topMargin = -(viewheight - screenheight) / 2;
                                mUnityPlayer.setLayoutParams(params);
                                mUnityPlayer.setWidth(viewwidth);
                            } else {
                                // For a 1080 by 2340 area the width becomes 2340*9/16 = 1316 and
                                // the left margin -(1316-1080)/2 = -118, centring the view
                                // horizontally.
                                viewwidth = (int) (screenheight * 9 / 16.0);
                                viewheight = screenheight;
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(viewwidth, viewheight);
                                params.leftMargin = -(viewwidth - screenwidth) / 2;
                                mUnityPlayer.setLayoutParams(params);
                                mUnityPlayer.setWidth(viewwidth);
                            }
                        }
                    }
                });
    }

    private void SendParamToUnity() {
        // Both Unity helpers are singletons, so the path and scene name go to the shared Unity
        // instance.
        unitysticker.getInstance().SetFilmPath(mstrVrFilmPath);
        unityclass.getMunityclass().SetLoadScene("Film");
    }

    private void UnityInterface() {
        BooMojiUnityPlus.getInstance().addVrFlimChangeListener(new BooMojiUnityPlus.IunityVrFlimChangedListener() {
            @Override
            public void FilmAllCharaterLoadDoneCallback() {
                LOGUtils.LOGE("=====#############user详情=开始录制视频");
                // Delayed 100 ms to message 1009, which enables the button only if every slot
                // reports loaded.
                mHandler.sendEmptyMessageDelayed(1009, 100);
            }

            @Override
            public void loadSceneAssetsComplete(String asserString) {
                // Only the Film scene counts; the overlay is hidden one second later through
                // message 1005.
                if (asserString.equals("Film")) {
                    isunity = true;
                    mHandler.sendEmptyMessageDelayed(1005, 1000);
                }
            }

            @Override
            public void VrFilmRecordDoneCallback(String path) {
                LOGUtils.LOGE("=====#############user详情=完成录制视频:" + path);
                // The callback's work is posted to the main looper because it changes views and
                // starts an activity.
                new Handler(Looper.getMainLooper()).post(() -> {
                    //主线程中执行代码
                    if (DevUtil.getTopActivity(BooMojiApplication.getAppContext()).equalsIgnoreCase("com.telmetia.boomoji.discover.vrfilm.BoomojiVirfilmActivity")) {
                        relTextButton.setEnabled(true);
                        relTextButton.setText(getResources().getString(R.string.s_create));
                        relTextButton.setTextColor(getResources().getColor(R.color.white));
                        relTextButton.setBackground(getDrawable(R.drawable.btn_download_boo_click));
                        mList = mVirFilmAdapter.getData();
                        // A blank path re-enables the button and hides the spinner; nothing is
                        // handed to the share screen. A null path passes this check.
                        if (path != null && (path.length() == 0 || path.trim().equals(""))) {
                            hud.dismiss();
                            return;
                        }
                        videPath = path;
                        // Keeps a snapshot of the lineup that produced this video, used by
                        // initVideo to spot an unchanged lineup.
                        initSavePath(videPath);
                        ispause = true;
                        Intent intent = new Intent(BoomojiVirfilmActivity.this, BoomojiShareVideoActivity.class);
                        intent.putExtra(BoomojiShareVideoActivity.VIDEO_CONTACT_PATH, path);
                        intent.putExtra(VIRFILM_CONTACT_ID, mstrVrFilmId);
                        intent.putExtra(VIRFILM_CONTACT_NAME, mstrVrFilmName);
                        intent.putExtra(VIRFILM_TYPE, theaterType);
                        intent.putExtra(BoomojiShareVideoActivity.SHARE_VIDEO_TYPE, "vrfilm");
                        // Request 102 comes back to onActivityResult, where RESULT_OK restores the
                        // button and code 105 closes this screen.
                        startActivityForResult(intent, 102);
                        hud.dismiss();
                    }
                });
            }
        });

        BooMojiUnityPlus.getInstance().addVrChangeListener(new BooMojiUnityPlus.IunityPlusVrChangedListener() {
            @Override
            public void UnityDownStatus(String status) {
                Log.e("positionCount", "positionCount:" + positionCount);
                LOGUtils.LOGE("=====#############user详情===status=" + status);
                isSelectClick = true;
                // "true" marks the current slot loaded and sends 1010 to start the next pending
                // download; any other status goes to 1011 after 50 ms, which marks the slot
                // failed.
                if (status.equals("true")) {
                    mSelectListInfos.get(positionCount).setVideoStatus(status);
                    mHandler.sendEmptyMessageDelayed(1010, 0);
                } else {
                    mHandler.sendEmptyMessageDelayed(1011, 50);
                }
            }

            @Override
            public void UnityDownloadingProcess(String process) {
                LOGUtils.LOGE("=====#############user详情===process=" + process);
                // A value such as "0.42" becomes 42; a string that is not a number makes
                // parseFloat throw NumberFormatException.
                float process1 = Float.parseFloat(process);
                processName = (int) (process1 * 100);
                LOGUtils.LOGE("=====#############user详情===processName=" + processName);
                mHandler.sendEmptyMessageDelayed(9090, 0);
            }
        });
    }

    private void initSavePath(String path) {
        List<BoomojiFriendInfo> beens = mVirFilmAdapter.getData();
        mVideList = new ArrayList<>();
        mVideList.clear();
        mVideList.addAll(beens);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mUnityPlayer != null) mUnityPlayer.windowFocusChanged(hasFocus);
    }

    /**
     * Bound to the main looper so Unity and presenter callbacks can post here from any thread and
     * still update views safely.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1005:
                    unitytouchview.setVisibility(View.GONE);
                    break;
                case 1008:
                    // Restores the enabled create button and refreshes mList from the adapter.
                    relTextButton.setEnabled(true);
                    relTextButton.setText(getResources().getString(R.string.s_create));
                    relTextButton.setTextColor(getResources().getColor(R.color.white));
                    relTextButton.setBackground(getDrawable(R.drawable.btn_download_boo_click));
                    mList = mVirFilmAdapter.getData();
                    break;
                case 1009:
                    boolean isTrue = false;
                    // isTrue turns true when any slot status differs from "true"; with statuses
                    // "true", "true" and "" the button stays disabled.
                    for (int i = 0; i < mSelectListInfos.size(); i++) {
                        if (!mSelectListInfos.get(i).getVideoStatus().equals("true")) {
                            isTrue = true;
                        }
                    }
                    if (!isTrue) {
                        relTextButton.setEnabled(true);
                        relTextButton.setTextColor(getResources().getColor(R.color.white));
                        relTextButton.setBackground(getDrawable(R.drawable.btn_download_boo_click));
                        mList = mVirFilmAdapter.getData();
                    }
                    break;
                case 1010: {
                    List<BoomojiFriendInfo> Boomojis = mVirFilmAdapter.getData();
                    LOGUtils.LOGE("AAAAAAAAA+===111111" + GsonUtil.get().toJson(Boomojis));
                    // Marks the reported slot done (scale type 0), then, if no download is
                    // running, starts the first slot in order whose status is not "true" and that
                    // has a jsonPath.
                    Boomojis.get(positionCount).setScaleType(0);
                    if (isSelectClick) {
                        for (int i = 0; i < mSelectListInfos.size(); i++) {
                            if (!mSelectListInfos.get(i).getVideoStatus().equals("true")) {
                                if (isSelectClick && mSelectListInfos.get(i).getJsonPath() != null) {
                                    // A download starts only when isNetworkConnected() returns
                                    // true; a false result shows the disconnected toast instead.
                                    if (isNetworkConnected()) {
                                        // This queue keeps to one download at a time:
                                        // isSelectClick is cleared here and is set back only by
                                        // the next success, failure or Unity status.
                                        Boomojis.get(i).setScaleType(1);
                                        mVirFilmAdapter.setLoadingType(i, 0);
                                        mPresenter.downProfile(mSelectListInfos.get(i).getJsonPath(), mSelectListInfos.get(i).getBooid(), mSelectListInfos.get(i).getPisition());
                                        isSelectClick = false;
                                    } else {
                                        mList.get(i).setScaleType(2);
                                        ToastUtil.showNoNetworkToast(BoomojiVirfilmActivity.this, getResources().getString(R.string.s_common_network_disconnected));
                                    }
                                    // Leaves the loop after the first candidate whether or not its
                                    // download started, so at most one slot is handled per
                                    // message.
                                    break;
                                }

                            }
                        }
                    }
                    mVirFilmAdapter.setData(Boomojis, positionCount);
                    break;
                }
                case 1011:
                    // Runs only once a friend has been picked; it marks the current slot failed
                    // (scale type 2) unless Unity already reported it loaded.
                    if (mBoomojiInfo != null) {
                        List<BoomojiFriendInfo> Boomojis = mVirFilmAdapter.getData();
                        LOGUtils.LOGE("AAAAAAAAA+===222222222" + GsonUtil.get().toJson(Boomojis));
                        if (mSelectListInfos.size() > 0) {
                            if (!mSelectListInfos.get(positionCount).getVideoStatus().equals("true")) {
                                Boomojis.get(positionCount).setScaleType(2);
                                mList.set(positionCount, Boomojis.get(positionCount));
                                mVirFilmAdapter.setData(mList, positionCount);
                                failType = 1;
                                mSelectListInfos.get(positionCount).setVideoStatus("false");
                            }
                        }
                    }
                    break;

                case 9090:
                    // At 100 the finished row replaces its mList entry; any other value only moves
                    // the slot's progress indicator.
                    if (processName == 100) {
                        if (position != -1) {
                            List<BoomojiFriendInfo> Boomojis = mVirFilmAdapter.getData();
                            LOGUtils.LOGE("AAAAAAAAA+===000000" + GsonUtil.get().toJson(Boomojis));
                            mList.set(positionCount, Boomojis.get(positionCount));
                            mVirFilmAdapter.setData(mList, positionCount);
                        }
                    } else {
                        LOGUtils.LOGE("=====#############user详情====" + processName);
                        mVirFilmAdapter.setLoadingType(positionCount, processName);
                    }
                    break;
                case 0:
                    // Message 0 ends the one-second tap throttle started by clicks, events and
                    // backActivity.
                    isonclick = false;
                    break;
            }
        }
    };

    private void initView() {
        unitytouchview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });
        // Asks the presenter for the list that drives the slot and button setup.
        mPresenter.getAnonymousList();
    }

    private void initRecycle() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Slots are laid out in a single horizontal row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvWhallRecyclerView.setLayoutManager(manager);
        mVirFilmAdapter = new BoomojiVrFilmAdapter(this);
        rvWhallRecyclerView.setAdapter(mVirFilmAdapter);
        mList = new ArrayList<>();
        // Creates countMax empty friend rows and matching SelectVideoInfo entries whose position
        // is their index, keeping both lists parallel.
        for (int i = 0; i < countMax; i++) {
            BoomojiFriendInfo mBoomojiInfo = new BoomojiFriendInfo();
            mList.add(mBoomojiInfo);
            SelectVideoInfo info = new SelectVideoInfo();
            info.setPisition(i);
            mSelectListInfos.add(info);
        }
        // The adapter gets a list only when there is at least one slot.
        if (mList.size() > 0) {
            mVirFilmAdapter.setDataList(mList);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // EventBus is registered in onStart, so slot taps and retry events reach this screen only
        // while it is started; onDestroy unregisters again.
        EventBus.getDefault().unregister(this);
    }

    List<BoomojiFriendInfo> mVideList;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactNoMore(VirFileEvent event) {
        // Ignores a second slot tap within CLICK_TIME of the first.
        if (isonclick) {
            return;
        }
        isonclick = true;
        mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
        int position = event.getPosition();
        // The current rows go to the picker as a JSON string together with the tapped slot index.
        String jsonString = JSON.toJSONString(mVirFilmAdapter.getData());
        ispause = true;
        Intent toFriendsList = new Intent(BoomojiVirfilmActivity.this, BoomojiFriendActivity.class);
        toFriendsList.putExtra(VIRFILM_CONTACT_ACTICITY, position);
        toFriendsList.putExtra(VIRFILM_SELECTION_FRIEND, jsonString);
        startActivityForResult(toFriendsList, 101);
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_from_top);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReteyJson(VirFilePositionEvent event) {
        LOGUtils.LOGE("count == mRetryJsonEvent====0000");
        // A retry names its slot directly; the same slot's json and booid are downloaded again and
        // the progress timer restarts.
        position = event.getPosition();
        LOGUtils.LOGE("count == mRetryJsonEvent====user详情==");
        List<BoomojiFriendInfo> friendList = mVirFilmAdapter.getData();
        String booid = friendList.get(event.getPosition()).getBooid();
        String jsonString = friendList.get(event.getPosition()).getJson();
        mPresenter.downProfile(jsonString, booid, event.getPosition());
        mTimeCount.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void showBoomojiFriend(List<BoomojiFriendInfo> boomojiFriendInfos) {

    }

    @Override
    public void showCrushBoomojiFriend(List<BoomojiFriendInfo> boomojiFriendInfoCrush) {

    }

    @Override
    public void showFriendCount(int count) {
        LOGUtils.LOGE("count == " + count);
        LOGUtils.LOGE("count ==countMax== " + countMax);

        // Example: countMax 4 and a count of 1 give countFriend 2, so two slots remain and the
        // button reads s_var_add_frd with "2" and sends invites.
        if (count > 0) {
            countFriend = count + countFriend;
        }
        LOGUtils.LOGE("count == countFriend==" + countFriend);

        // With more slots than users the button invites friends; otherwise the screen switches to
        // create mode.
        if (countMax > countFriend) {
            if (countMax - countFriend == 1) {
                String des = getResources().getString(R.string.s_1_frd);
                relTextDes.setText(des);
            } else {
                if (countMax == 1) {
                    String des = getResources().getString(R.string.s_1_role);
                    relTextDes.setText(des);
                } else if (countMax - countFriend > 1) {
                    String des = getResources().getString(R.string.s_var_frd);
                    relTextDes.setText(String.format(des, "" + (countMax - 1)));
                } else {
                    String des = getResources().getString(R.string.s_var_frd);
                    relTextDes.setText(String.format(des, "" + (countMax - 1)));
                }
            }

            if (countMax - countFriend == 1) {
                relTextButton.setBackground(getDrawable(R.drawable.btn_download_boo_click));
                String button = getResources().getString(R.string.s_add_1_frd);
                relTextButton.setText(button);
                relTextButton.setVisibility(View.VISIBLE);
                isCreate = false;
            } else {
                if (countMax == 1) {
                    String button = getResources().getString(R.string.s_create);
                    relTextButton.setText(button);
                    relTextButton.setEnabled(false);
                    relTextButton.setVisibility(View.VISIBLE);
                    isCreate = true;
                } else if (countMax - countFriend > 1) {
                    relTextButton.setBackground(getDrawable(R.drawable.btn_download_boo_click));
                    relTextButton.setVisibility(View.VISIBLE);
                    String button = getResources().getString(R.string.s_var_add_frd);
                    relTextButton.setText(String.format(button, "" + (countMax - countFriend)));
                    isCreate = false;
                } else {
                    relTextButton.setBackground(getDrawable(R.drawable.crush_add_normal_bg));
                    relTextButton.setVisibility(View.VISIBLE);
                    String button = getResources().getString(R.string.s_create);
                    relTextButton.setEnabled(false);
                    relTextButton.setText(button);
                    isCreate = true;
                }

            }
        } else {
            // Create mode: the button shows s_create but stays disabled, and the adapter is
            // disabled; message 1009 enables the button once every slot is loaded.
            if (countMax == 1) {
                String des = getResources().getString(R.string.s_1_role);
                relTextDes.setText(des);
            } else {
                String des = getResources().getString(R.string.s_var_roles);
                relTextDes.setText(String.format(des, "" + countMax));
            }
            isCreate = true;
            String button = getResources().getString(R.string.s_create);
            relTextButton.setText(button);
            relTextButton.setVisibility(View.VISIBLE);
            mVirFilmAdapter.setEnable(false);
            relTextButton.setEnabled(false);
            relTextButton.setBackground(getDrawable(R.drawable.crush_add_normal_bg));
        }

    }

    @Override
    public void showLoadFail(int counts) {
        // Frees the download gate and records the failed slot so the handler and timer act on it.
        isSelectClick = true;
        positionCount = counts;
        // Only after a pick; marks the row failed (scale type 2) and sets the slot's status to
        // "false".
        if (mBoomojiInfo != null) {
            List<BoomojiFriendInfo> Boomojis = mVirFilmAdapter.getData();
            LOGUtils.LOGE("AAAAAAAAA+===5555555" + GsonUtil.get().toJson(Boomojis));
            Boomojis.get(positionCount).setScaleType(2);
            mList.set(positionCount, Boomojis.get(positionCount));
            mVirFilmAdapter.setData(mList, positionCount);
            failType = 1;
            if (mSelectListInfos.size() > 0) {
                for (int i = 0; i < mSelectListInfos.size(); i++) {
                    if (i == counts) {
                        mSelectListInfos.get(i).setVideoStatus("false");
                    }
                }

            }
        }
    }


    @Override
    public void showLoadSuccess(String json, int counts) {
        // Without a connection the downloaded profile is not sent to Unity; it is treated as a
        // failure and the disconnected toast is shown.
        if (isNetworkConnected()) {
            LOGUtils.LOGE("=====#############user详情===0000" + json);
            unityPath = json;
            positionCount = counts;
            // The last downloaded profile JSON is also saved in local data under "friendjson".
            BooMojiApplication.getLocalData().setString("friendjson", json);
            JSONObject jsonObject = new JSONObject();
            LOGUtils.LOGE("=====#############user详情=position==" + (positionCount + 1));
            // Unity numbers slots from 1, so slot index 0 is sent as "1" with the profile JSON as
            // "p".
            jsonObject.put("r", "" + (positionCount + 1));
            jsonObject.put("p", json);
            Log.e("nndpath", "nndpath:" + jsonObject.toJSONString());
            // Passes the JSON object to the FilmComponent object's addCharaterWithIndex method in
            // the Unity scene.
            MyUnityPlayer.UnitySendMessage("FilmComponent", "addCharaterWithIndex", jsonObject.toJSONString());
            mSelectListInfos.get(positionCount).setVideoStatus("true");
            isSelectClick = true;
            mVirFilmAdapter.setLoadingType(counts, 100);
            // Sends 1010 at once so the next pending slot can start downloading.
            mHandler.sendEmptyMessageDelayed(1010, 0);
            if (mSelectListInfos.size() > 0) {
                for (int i = 0; i < mSelectListInfos.size(); i++) {
                    if (i == counts) {
                        mSelectListInfos.get(i).setVideoPath(json);
                    }
                }

            }
        } else {
            showLoadFail(counts);
            ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_common_network_disconnected));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked friend arrives as JSON together with the slot index it fills.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            String jsonPath = data.getExtras().getString(BoomojiFriendActivity.SELECT_NEW_FRIEND);
            position = data.getExtras().getInt(BoomojiFriendActivity.SELECT_NEW_CRUSH_POSITION);
            mBoomojiInfo = JSONUtils.fromJson(jsonPath, new TypeToken<BoomojiFriendInfo>() {
            });

            // Scale type 1 if the download can start now, 3 if another download is running and
            // this slot must wait for message 1010.
            if (isSelectClick) {
                mBoomojiInfo.setScaleType(1);
            } else {
                mBoomojiInfo.setScaleType(3);
            }
            // Replaces the slot's row in place, so picking again for a filled slot overwrites the
            // earlier friend.
            mList.set(position, mBoomojiInfo);
            count = count + 1;
            mSelectListInfos.get(position).setBooid(mBoomojiInfo.getBooid());
            mSelectListInfos.get(position).setPisition(position);
            mSelectListInfos.get(position).setJsonPath(mBoomojiInfo.getJson());
            // Resets the slot's download fields and status so the queue in message 1010 treats it
            // as pending.
            mSelectListInfos.get(position).setLoadingType(0);
            mSelectListInfos.get(position).setRequestType(0);
            mSelectListInfos.get(position).setComparePosition(count);
            mSelectListInfos.get(position).setVideoPath("");
            mSelectListInfos.get(position).setVideoStatus("");
            // Starts the download only when none is running; without a connection the slot is
            // marked failed (scale type 2) instead.
            if (isSelectClick) {
                if (isNetworkConnected()) {
                    mList.get(position).setScaleType(1);
                    mVirFilmAdapter.setLoadingType(position, 0);
                    mPresenter.downProfile(mBoomojiInfo.getJson(), mBoomojiInfo.getBooid(), position);
                    mTimeCount.start();
                } else {
                    mList.get(position).setScaleType(2);
                }
                isSelectClick = false;
            }

            mVirFilmAdapter.setData(mList, position);
            // Once the user count reaches the slot count, the button is shown as a disabled create
            // button.
            if (countFriend >= countMax) {
                relTextButton.setEnabled(false);
                String button = getResources().getString(R.string.s_create);
                relTextButton.setText(button);
                relTextButton.setTextColor(getResources().getColor(R.color.white));
                relTextButton.setBackground(getDrawable(R.drawable.crush_add_normal_bg));
            }
        }
        if (requestCode == 102) {
            // After sharing, the button is usable again and all rows drop their state marks (scale
            // type 0).
            if (resultCode == RESULT_OK) {
                relTextButton.setEnabled(true);
                relTextButton.setBackground(getDrawable(R.drawable.btn_download_boo_click));
                String button = getResources().getString(R.string.s_create);
                relTextButton.setText(button);
                isFromShare = true;
                List<BoomojiFriendInfo> Boomojis = mVirFilmAdapter.getData();
                LOGUtils.LOGE("AAAAAAAAA+===000000" + GsonUtil.get().toJson(Boomojis));
                for (int i = 0; i < Boomojis.size(); i++) {
                    Boomojis.get(i).setScaleType(0);
                }

                mVirFilmAdapter.setDataList(mList);
            }
            // Result code 105 from the share screen closes this screen through backActivity.
            if (resultCode == 105) {
                backActivity();
            }
        }
    }

    /**
     * Drives a timed loading indicator for positionCount during a download, independent of the
     * real Unity progress.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Leaves the indicator at 90 when time runs out; the success path later sets it to
            // 100.
            mVirFilmAdapter.setLoadingType(positionCount, 90);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Progress is (4000 - remaining) / 100; with 2000 ms remaining that gives 20, and with
            // 1000 ms remaining it gives 30.
            long process = (4000 - millisUntilFinished) / 100;
            mVirFilmAdapter.setLoadingType(positionCount, (int) process);
        }
    }

    @OnClick({R.id.bart_txt_back, R.id.nac_btn_back, R.id.rel_text_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nac_btn_back:
                backActivity();
                break;
            case R.id.rel_text_button:
                // Throttles the main button like the slot taps, clearing after CLICK_TIME.
                if (isonclick) {
                    return;
                }
                isonclick = true;
                mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
                if (!isCreate) {
                    ispause = true;
                    String url = "";
                    // AppUtil.getGoogleVersion chooses which of the two invite texts is appended
                    // to the s_invite_theater string.
                    if (AppUtil.getGoogleVersion(this)) {
                        url = getResources().getString(R.string.s_invite_theater) + "https://link.example/theater-google";
                    } else {
                        url = getResources().getString(R.string.s_invite_theater) + "https://link.example/theater";
                    }
                    // The "smsto:" URI with "sms_body" opens an SMS app with the invite text
                    // filled in and no recipient.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                    intent.putExtra("sms_body", url);
                    startActivity(intent);

                } else {
                    // Create mode records the film or reopens the earlier video via initVideo.
                    initVideo();
                    setStatusBarFit();
                }
                break;

        }

    }

    private void initVideo() {
        List<BoomojiFriendInfo> beens = mVirFilmAdapter.getData();
        boolean isTrue = false;
        // Reuse is considered only after returning from the share screen and when the current rows
        // and the snapshot have the same size.
        if (beens != null && mVideList != null && beens.size() == mVideList.size() && isFromShare) {
            if (beens.size() > 0) {
                if (mVideList.size() > 0) {
                    for (int i = 0; i < beens.size(); i++) {
                        // Slots are compared by booid in order, so the same friends in a different
                        // order also trigger a new recording.
                        if (!beens.get(i).getBooid().equals(mVideList.get(i).getBooid())) {
                            isTrue = true;
                        }
                    }
                }

            }
            // An unchanged lineup reopens the share screen with the earlier video instead of
            // recording again.
            if (!isTrue) {
                ispause = true;
                Intent intent = new Intent(BoomojiVirfilmActivity.this, BoomojiShareVideoActivity.class);
                intent.putExtra(BoomojiShareVideoActivity.VIDEO_CONTACT_PATH, videPath);
                intent.putExtra(VIRFILM_CONTACT_ID, mstrVrFilmId);
                intent.putExtra(VIRFILM_CONTACT_NAME, mstrVrFilmName);
                intent.putExtra(VIRFILM_TYPE, theaterType);
                intent.putExtra(BoomojiShareVideoActivity.SHARE_VIDEO_TYPE, "vrfilm");
                startActivityForResult(intent, 102);
            } else {

                // Starts a new recording; the spinner stays up until the record-done callback
                // dismisses it.
                unityclass.getMunityclass().startRecordVrFilm();
                hud.show();
                setStatusBarName(Color.argb(0, 0, 0, 0));
                relTextButton.setText(getResources().getString(R.string.s_creating));
            }
        } else {
            unityclass.getMunityclass().startRecordVrFilm();
            hud.show();
            setStatusBarName(Color.argb(0, 0, 0, 0));
            relTextButton.setText(getResources().getString(R.string.s_creating));
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen always stops recording and playback, so a recording cannot finish in
        // the background.
        unityclass.getMunityclass().stopRecordVrFilm();
        unityclass.getMunityclass().StopFilm("0");
        if (mUnityPlayer != null && !isback) {
            if (ispause) {
                // The Unity player is paused 150 ms later, and only when this screen opened
                // another one.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        //execute the task
                        mUnityPlayer.pause();
                    }
                }, 150);
            }
            hud.dismiss();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // ispause is cleared so a later onPause pauses Unity only if another screen is opened
        // again.
        ispause = false;
        if (mUnityPlayer != null && isunity && !isback) {
            mUnityPlayer.resume();
            unityclass.getMunityclass().StopFilm("1");
        }
        // StopFilm("1") runs on every resume, also when the player is not resumed.
        unityclass.getMunityclass().StopFilm("1");
        // In create mode the button text goes back to s_create, replacing the s_creating text set
        // in initVideo.
        if (isCreate) {
            String button = getResources().getString(R.string.s_create);
            relTextButton.setText(button);
        }
    }

    @Override
    public void onBackPressed() {
        backActivity();
    }

    private void backActivity() {
        // No exit while a tap is throttled or while the overlay still covers the Unity view during
        // scene load.
        if (unitytouchview != null && (isonclick || unitytouchview.getVisibility() == View.VISIBLE)) {
            return;
        }

        // Restores the shared Unity view to the full area with no margins before other screens
        // reuse it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenwidth, screenheight);
        params.topMargin = 0;
        params.leftMargin = 0;
        mUnityPlayer.setLayoutParams(params);

        // isback stops onPause and onResume from pausing or resuming Unity, and isonclick blocks
        // further taps during the close delay.
        isback = true;
        isonclick = true;
        mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
        // Clears the film, stops recording and playback, and switches Unity back to the Home
        // scene.
        unityclass.getMunityclass().clearVrfilm();
        unityclass.getMunityclass().stopRecordVrFilm();
        unityclass.getMunityclass().StopFilm("0");
        unityclass.getMunityclass().SetLoadScene("Home");
        // Passing null replaces this screen's film listener so later Unity callbacks do not reach
        // this activity.
        BooMojiUnityPlus.getInstance().addVrFlimChangeListener(null);
        // The screen closes 200 ms later, after the Unity calls above have been issued.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                closeActivity();
            }
        }, 200);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters EventBus again and clears the presenter when the activity is destroyed.
        EventBus.getDefault().unregister(this);
        mPresenter.clear();
    }

}
