/*
 * Shows another user's 3D avatar profile in an embedded Unity view, with a native bar of buttons
 * for stickers, photo booth, theater, AR lenses and add-friend or chat. onCreate reads the intent
 * extras, greys out the bar and calls getUserinfo, which uses the star endpoint for type 0 and the
 * user endpoint otherwise. A successful reply starts UserInfoManager.downProfile, and its
 * notifyUnityWithJsonListener callback loads the "Profile Show" scene and passes the avatar json
 * path to Unity. Unity callbacks registered in UnityInterface post to mMainHandler, which forwards
 * to mHandler; mHandler switches the bar between loading, ready, retry and no-avatar states.
 * currentSceneName, isArScene and isBackIndex are shared flags that onPause, onResume and the back
 * key read to decide which scene to restore or leave. The AR path asks for camera and then
 * microphone permission before loading "AR Kudan Double" and the lens fragment.
 */
package com.telmetia.boomoji.me;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.boomoji.Friends.LOGUtils;
import com.telmetia.boomoji.Friends.dialog.AddFriendDialog;
import com.telmetia.boomoji.Friends.schooltool.data.SchoolFriendInfo;
import com.telmetia.boomoji.Friends.service.FriendService;
import com.telmetia.boomoji.Friends.service.model.EaseUser;
import com.telmetia.boomoji.Friends.service.model.Follow;
import com.telmetia.boomoji.Friends.service.model.FriendsSchoolBean;
import com.telmetia.boomoji.Friends.service.request.UserinfoReq;
import com.telmetia.boomoji.Friends.service.response.ShowRes;
import com.telmetia.boomoji.Friends.util.InputMethodHelper;
import com.telmetia.boomoji.Friends.util.OpenType;
import com.telmetia.boomoji.Profile.doublestickers.DoubleStickersActivity;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.activity.VideoPlayActivity;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.app.BoomojiFileManager;
import com.telmetia.boomoji.app.networkcontroller.NetworkConnectBus;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.config.LocalData;
import com.telmetia.boomoji.discover.arcamera.arlens.DBmanager.lens;
import com.telmetia.boomoji.discover.arcamera.arlens.controller.SetBarsFit;
import com.telmetia.boomoji.discover.arcamera.arlens.server.StoreLensDelegate;
import com.telmetia.boomoji.discover.arcamera.arlens.view.BottomLensFragment;
import com.telmetia.boomoji.discover.photobooth.PhotoBoothActivity;
import com.telmetia.boomoji.discover.photobooth.service.PhototBoothDelegate;
import com.telmetia.boomoji.discover.sticker.model.StickerModel;
import com.telmetia.boomoji.discover.vrfilm.VrFilmActivity;
import com.telmetia.boomoji.home.widget.BooGuideDialog;
import com.telmetia.boomoji.manager.UserInfoManager;
import com.telmetia.boomoji.me.setting.util.BooidSort;
import com.telmetia.boomoji.unity.BooMojiUnityPlus;
import com.telmetia.boomoji.unity.MyUnityPlayer;
import com.telmetia.boomoji.unity.unityclass;
import com.telmetia.boomoji.unity.unitysticker;
import com.telmetia.boomoji.user.utils.BooException;
import com.telmetia.boomoji.user.utils.JSONUtils;
import com.telmetia.boomoji.user.utils.LogOutUtils;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.telmetia.boomoji.utils.generalutils.LogUtil;
import com.telmetia.boomoji.utils.generalutils.PermissonUtils;
import com.telmetia.boomoji.utils.okgoutils.BooMojiUploadUtils;
import com.telmetia.boomoji.widget.dialogwiget.LoadingGif;
import com.telmetia.boomoji.widget.generalview.FontFitTextView;
import com.humrousz.sequence.AnimationImageView;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Serves as the UserInfoManager listener (avatar json ready or connection failed), the LoadingGif
 * retry listener and the presenter's view at once. Many of these callbacks have empty bodies; only
 * those with bodies change the screen.
 */
public class ProfileShowActivity extends BaseActivityLogin implements UserInfoManager.UserManagerListener, LoadingGif.LoadingGifListener, ProfileShowContract.View {
    /**
     * Set to this in onCreate. Toasts, DevUtil checks and the permission dialogs use it.
     */
    private Context mContext;
    @BindView(R.id.ll_top_bar_5)
    RelativeLayout llTopBar5;
    @BindView(R.id.nac_btn_back)
    ImageButton nacBtnBack;
    /**
     * Extra keys that gotoChatRoom puts on the chat-room intent for the external app.
     */
    public static final String BOO_ID = "boo_id";
    public static final String ROOM_ID = "room_id";
    @BindView(R.id.nav_ins)
    ImageButton navIns;
    @BindView(R.id.tv_title4)
    FontFitTextView tvTitle4;
    @BindView(R.id.ll_native_button)
    RelativeLayout llNativeButton;
    @BindView(R.id.rl_profile_show_view)
    RelativeLayout rlProfileShowView;
    @BindView(R.id.text_friend_meassgae)
    TextView textFriendMeassgae;
    @BindView(R.id.image_add_friends)
    ImageView image_add_friends;
    @BindView(R.id.text_add_friend)
    TextView textAddFriend;
    @BindView(R.id.ll_chat)
    LinearLayout llChat;
    @BindView(R.id.rel_add_friend)
    RelativeLayout relAddFriend;
    @BindView(R.id.btn_double_sticks)
    ImageButton btnDoubleSticks;
    @BindView(R.id.btn_profile_theater)
    ImageButton btnProfileTheater;
    @BindView(R.id.btn_double_profile_phote)
    ImageButton btnDoubleProfilePhote;
    @BindView(R.id.btn_double_lens)
    ImageButton btnDoubleLens;
    @BindView(R.id.image_guide_friend)
    AnimationImageView image_guide_friend;
    @BindView(R.id.text_profile)
    TextView text_profile;
    @BindView(R.id.rel_no_boomoji)
    RelativeLayout rel_no_boomoji;
    @BindView(R.id.rel_sticker)
    LinearLayout relSticker;
    @BindView(R.id.rel_theater)
    LinearLayout relTheater;
    @BindView(R.id.rel_photo_booth)
    LinearLayout relPhotoBooth;
    @BindView(R.id.rel_rensens)
    LinearLayout relRensens;
    @BindView(R.id.image_no_boomoji)
    ImageView imageNoBoomoji;
    @BindView(R.id.text_no_boomoji)
    TextView textNoBoomoji;
    @BindView(R.id.rel_profile_fail)
    RelativeLayout relProfileFail;
    @BindView(R.id.text_anony_fail)
    ImageView textAnonyFail;
    @BindView(R.id.rl_loading_profile_view)
    RelativeLayout rlLoadingProfileView;
    @BindView(R.id.camera_effect_profile)
    FrameLayout cameraEffectProfile;
    @BindView(R.id.rl_bg_view_profile)
    RelativeLayout rlBgViews;
    @BindView(R.id.view_space)
    View viewSpace;
    @BindView(R.id.view_theater)
    View view_theater;
    @BindView(R.id.edit_hide)
    EditText edit_hide;
    @BindView(R.id.rl_show_back)
    RelativeLayout rl_show_back;
    /**
     * Stays null until loadBottomLensFragment looks it up. backToProfile and the
     * UNITY_REMOVE_RECORDBTN case read it, so they assume the lens screen was opened at least
     * once.
     */
    private FrameLayout cameraEffect;

    /**
     * Main-looper handler built by initMainHandler. Unity callbacks post here so their view
     * changes run on the main thread. It is null before initMainHandler runs in onCreate.
     */
    private Handler mMainHandler;

    /**
     * From the "type" extra, defaulting to 0. 0 selects the star endpoint, hides add-friend and
     * theater, and makes the nav button open insUrl. 2 marks the capture as crush in
     * toVideoPlayerActivity. Any other value uses the user endpoint.
     */
    private int type = 0;

    private List<StickerModel> mList = new ArrayList<>();

    /**
     * Written only by loadSceneAssetsComplete for scenes loaded while this activity is on top. It
     * stays "" until the first load, and onKeyDown treats "" as leaving to home.
     */
    private String currentSceneName = "";
    /**
     * Taken from the star data of a 200 reply. Only the type 0 nav button reads it, and it does
     * nothing while this is null or empty.
     */
    private String insUrl;
    /**
     * Holds the last parsed server reply, including non-200 replies, because it is assigned before
     * the code check. While it is null the sticker and photo booth buttons ignore taps. The
     * sticker screen receives it as an extra.
     */
    private ShowRes showRes = null;
    protected String[] camPermissions = {Manifest.permission.CAMERA};
    protected String[] mirPermissions = {Manifest.permission.RECORD_AUDIO};
    /**
     * The viewed user's id from the "booid" extra. Requests are built from it. Comparing it with
     * the registered booid tells whether the viewed profile is the user's own, in which case
     * add-friend is hidden.
     */
    private String booid;
    private String username;
    /**
     * The id returned by the server. It is "" until a 200 reply arrives. It serves as the
     * local-data key that stores the last avatar URL, and a non-empty value tells onResume and
     * retry that a profile json can be replayed.
     */
    private String friendsBooid;
    private String nickName;
    /**
     * True after onCreate and after Unity's back or setUpComplete callbacks. Every
     * sendSceneNameToUnity call sets it to false. onKeyDown only looks at the scene name while it
     * is false, and UNITY_LOADSCENE_COMPLETE only calls changeView while it is false.
     */
    private boolean isBackIndex;

    private EaseUser mEaseUser;
    private int mSex;

    private int isBoo;

    /**
     * Only sendSceneNameToUnity(true, ...) sets it to true. Each scene load completion and the
     * photo booth, sticker and chat handlers clear it. While it is true, onPause and onResume
     * neither pause nor re-attach the Unity player.
     */
    private boolean isArScene; // 是否进入增强现实场景


    /**
     * Request codes for startActivityForResult. 3 is the video player, 4 is the external profile
     * page and 5 is the external chat room; onActivityResult matches each of them.
     */
    private static final int VIDEOPLAY_REQUESTCODE = 3;
    private static final int BOOGIUIDE_REQUESTCODE = 4;
    private static final int OPEN_BOO_CATROOM = 5;
    private static final String TAG = "ProfileShowActivity";

    private BooMojiUploadUtils booMojiUploadUtils;
    /**
     * The unread count from the intent. 1 shows the single-message text, any larger number fills
     * the formatted count, and 0 or less leaves the chat label. The chat-room result resets it to
     * 0.
     */
    private int messageCount;
    /**
     * On the first onResume the server request from onCreate is still running, so only this flag
     * is cleared. Later resumes replay the cached json.
     */
    private boolean mIsFirst = true;
    /**
     * Cleared when onCreate found no network. onNetworkConnectBus then fetches once and sets it
     * back to true, so repeated connect events do not refetch.
     */
    private boolean inNet = true;
    /**
     * Starts as "". For "", the failure-view tap falls into its last branch and requests the
     * server again, while retry() does nothing.
     */
    private String failreStatus = "";  //访问失败的类型  nativeloadfail 网络访问失败，  failure 通知 unity下载失败,   两个失败time需要区分开
    /**
     * From the "open_profile_show" extra. handAddFriend passes true as its third argument to
     * addFriendList only when this equals scan_camera or scan_photolib.
     */
    private String opentype = "";
    /**
     * Set to false when the user endpoint returns no moji or an empty avatar URL. Message 9990
     * then shows the no-avatar view instead of retry. A Unity "failure" status is acted on only
     * while this is false.
     */
    private boolean hasCreatBoomoji = true;

    /**
     * Set when the photo booth opens. The next onResume reloads the "Profile Show" scene after 100
     * ms and clears the flag.
     */
    private boolean toPhotoBooth = false;
    private MyUnityPlayer mUnityPlayer;
    private LoadingGif mLoadingGif = null;
    private BottomLensFragment mBottomLensFragment = null;
    /**
     * Set to true once the "Profile Show" scene reports loaded, and never cleared in this class.
     * notifyUnityWithJsonListener uses it to choose between sending the json at once and sending
     * it after a 1000 ms delay.
     */
    private boolean mUnityReady;
    /**
     * A non-cancellable spinner. toKudanScene shows it, and the UNITY_LOAD_BOTTOM_LAYOUT message
     * dismisses it once the AR scene has loaded.
     */
    private KProgressHUD hud;
/**
 * Set by hideGifLoading. Once it is true, network-connect events no longer start getUserinfo.
 */
private  boolean isUserShow;
private ProfileShowPresenter mShowPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView so the inflated layout picks it up.
        setTheme(R.style.NoTranslucent);
        setContentView(R.layout.activity_profile_show);
        // Every @BindView field is null until this bind, so no view can be touched above it.
        ButterKnife.bind(this);
        showStatusBar(Color.argb(0, 0, 0, 0));
        setSwipeBackEnable(false);
        mShowPresenter=new ProfileShowPresenter(this);
        relProfileFail.setVisibility(View.GONE);
        mContext = this;
        // Cleared on each start. gotoChatRoom and goToBooProfile set it to true just before they
        // hand off to the external app.
        PreferenceManager.getInstance().setBoomojiFromBoo(false);
        // An empty id makes onResume and retry treat the profile json as not loaded yet.
        friendsBooid = "";
        booMojiUploadUtils = new BooMojiUploadUtils(mContext);
        Intent intent = getIntent();
        booid = intent.getStringExtra("booid");
        username = intent.getStringExtra("username");
        nickName = intent.getStringExtra("nickname");
        messageCount = intent.getIntExtra("messageCount", 0);
        isBoo = intent.getIntExtra("isBoo", 0);
        opentype = intent.getStringExtra("open_profile_show");
        // Asks the presenter for this username's friend relation. The answer comes back through
        // the view callbacks further down (refreshUI, showBoomojiUser and the like), which set the
        // add-friend/chat button.
        mShowPresenter.getBoomojiUserName(username,false);
        type = intent.getIntExtra("type", 0);
        LogUtil.e("profile friend type:" + type);
        // A missing or empty stored sex falls back to 1. Any other stored value goes through
        // parseInt, which throws NumberFormatException if it is not numeric.
        if (BooMojiApplication.getLocalData().getString(Constant.SEX) == null || "".equalsIgnoreCase(BooMojiApplication.getLocalData().getString(Constant.SEX))) {
            mSex = 1;
        } else {
            mSex = Integer.parseInt(BooMojiApplication.getLocalData().getString(Constant.SEX));
        }
        // The handler must exist before initShowView, because its offline branch sends
        // UNITY_DOWN_FAILURE through mMainHandler.
        initMainHandler();
        // Greys and disables the feature buttons. The true argument also disables add-friend with
        // the verifying background until refreshUI re-enables it.
        showLoadingProfile(true);
        initShowView();
        isBackIndex = true;

        // Built once here so that toKudanScene and the bottom-layout message share the same
        // spinner.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        hud.setCancellable(false);
        rlLoadingProfileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拦截加载层的点击
            }
        });
        // Needed for onSetBarsFitBus and onNetworkConnectBus. It is matched by the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * The title uses the nickname, falls back to the username, and stays unchanged if both are
     * empty; refreshUI may later replace it with a remark name.
     */
    private void initShowView() {
        if (nickName != null && !nickName.equals("")) {
            tvTitle4.setText(nickName);
        } else if (username != null && !username.equals("")) {
            tvTitle4.setText(username);
        }

        // A true result from isNetworkConnected() starts the request here. False marks the start
        // as offline, shows the disconnected toast and reaches the retry view through
        // UNITY_DOWN_FAILURE and 9990.
        if (isNetworkConnected()) {
            getUserinfo(booid, type);
        } else {
            inNet = false;
            ToastUtil.showNoNetworkToast(mContext, getString(R.string.s_common_network_disconnected));
            failreStatus = "nativeloadfail";
            mMainHandler.sendEmptyMessage(UNITY_DOWN_FAILURE);
            LOGUtils.LOGE("9090===9990====8888888");

        }

    }

    /**
     * Runs from hideLoadingProfile once the avatar is shown. For type 0, add-friend, theater and
     * chat are hidden. The nav button appears only if insUrl is non-empty; otherwise it keeps the
     * INVISIBLE state set by showLoadingProfile. It is greyed and disabled when KEY_HASINS is
     * false. For other types the nav button becomes the details icon that opens goToBooProfile.
     */
    private void showInsStatus() {
        if (type == 0) {
            relAddFriend.setVisibility(View.INVISIBLE);
            relTheater.setVisibility(View.GONE);
            view_theater.setVisibility(View.GONE);
            llChat.setVisibility(View.GONE);
            if (insUrl != null && !"".equalsIgnoreCase(insUrl)) {
                navIns.setVisibility(View.VISIBLE);
            }
            if (!BooMojiApplication.getLocalData().getBoolean(LocalData.KEY_HASINS)) {
                navIns.setEnabled(false);
                navIns.setClickable(false);
                navIns.setBackground(getResources().getDrawable(R.drawable.ins_gray));
            } else {
                navIns.setEnabled(true);
                navIns.setClickable(true);
                navIns.setBackground(getResources().getDrawable(R.drawable.btn_ins_click));
            }
        } else {
            navIns.setVisibility(View.VISIBLE);
            navIns.setEnabled(true);
            navIns.setClickable(true);
            navIns.setBackground(getResources().getDrawable(R.drawable.chat_icon_details2x));
            // On the user's own profile the add-friend area stays invisible, and theater keeps
            // whatever state showLoadingProfile left.
            if (booid.equals(PreferenceManager.getInstance().getRegisterBooId())) {
                relAddFriend.setVisibility(View.INVISIBLE);
            } else {
                relAddFriend.setVisibility(View.VISIBLE);
                relTheater.setVisibility(View.VISIBLE);
                view_theater.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds a new LoadingGif on each call and adds it to the loading overlay. The activity
     * becomes its listener, so the gif's retry taps reach retry(). The nav button is hidden while
     * the overlay is up.
     */
    private void showGifLoading() {
        if (navIns != null) {
            navIns.setVisibility(View.INVISIBLE);
        }

        mLoadingGif = new LoadingGif(this);
        mLoadingGif.setEventListener(this);

        mLoadingGif.pbLoading();

        rlLoadingProfileView.addView(mLoadingGif);
        rlLoadingProfileView.setVisibility(View.VISIBLE);

    }

    /**
     * Marks the user view as shown even when no gif exists. The overlay is hidden only when a gif
     * was created, and dropping the reference makes later mLoadingGif checks see null.
     */
    private void hideGifLoading() {
        isUserShow=true;
        if (mLoadingGif != null) {
            mLoadingGif.stopAnim();
            mLoadingGif = null;
            rlLoadingProfileView.setVisibility(View.GONE);
        }
    }

    /**
     * 好友信息 type=0 代表 网红用户
     *
     * @param booId
     * @param userType
     */
    private void getUserinfo(final String booId, int userType) {

        UserInfoManager.getInstance().setEventListener(this);
        if (userType == 0) {
            LogUtil.e(TAG, "            getUserinfo(booid, type)");
            UserinfoReq req = new UserinfoReq();
            req.setBooid(booId);
            FriendService service = new FriendService();
            new CompositeDisposable().add(
                    service.getFriendApi().boomojiStarinfo(req)
                            .subscribeOn(Schedulers.single())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    LOGUtils.LOGE("#############FriendsPresenter#############获取网红详情信息=" + s);
                                    // The reply is parsed and stored before its code is checked,
                                    // so a 401 or other error still replaces any earlier showRes.
                                    showRes = JSONUtils.fromJson(s, ShowRes.class);
                                    if (showRes.getCode() == 200) {
                                        // Drops any queued NATIVE_FAILURE message, so a late
                                        // failure cannot put up the retry view after this success.
                                        mMainHandler.removeMessages(NATIVE_FAILURE);
                                        friendsBooid = showRes.getData().getUser().getBooid();
                                        insUrl = showRes.getData().getStar().getIns_url();
                                        //开始下载 FreindsProFile
                                        UserInfoManager.getInstance().downProfile(showRes.getData().getMoji().getAvatar_3d_url(), friendsBooid);
                                        //头像地址变化时清除旧的好友文件
                                        String oldProfileUrl = BooMojiApplication.getLocalData().getString(friendsBooid);
                                        // A worked case: if the stored URL is "u1" and the reply
                                        // has "u2", or if nothing is stored yet, "u2" is saved
                                        // under friendsBooid and that friend's cached directory is
                                        // deleted. Matching URLs, compared without case, keep the
                                        // cache.
                                        if (oldProfileUrl == null || oldProfileUrl.equalsIgnoreCase("") || !oldProfileUrl.equalsIgnoreCase(showRes.getData().getMoji().getAvatar_3d_url())) {
                                            LogUtil.e("ProfileShowActivity", "-----freindInfo--- change");
                                            BooMojiApplication.getLocalData().setString(friendsBooid, showRes.getData().getMoji().getAvatar_3d_url());
                                            BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).deleteOneFriendDirectory(friendsBooid);
                                        }
                                    } else if (showRes.getCode() == 401) {
                                        // A 401 reply goes to LogOutUtils for re-authorisation. No
                                        // retry view is shown, so the loading state stays as it
                                        // is.
                                        new LogOutUtils().getAuth();
                                    } else {
                                        // Any other code only shows a toast. The bar stays greyed
                                        // until a later retry or event changes it.
                                        ToastUtil.showFailToast(mContext, getResources().getString(R.string.s_common_unable_refresh));
                                    }
                                }

                            }, new BooException() {
                                @Override
                                protected void handleException(Throwable e) {
                                    // Besides network and parse errors, RxJava 2 routes exceptions
                                    // thrown inside accept here, such as a null star or moji in
                                    // the reply. All of them end in 9990, which shows retry or
                                    // no-avatar depending on hasCreatBoomoji.
                                    mHandler.sendEmptyMessage(9990);
                                    LOGUtils.LOGE("9090===9990====222222");

                                }
                            }));
        } else {
            UserinfoReq req = new UserinfoReq();
            req.setBooid(booId);
            FriendService service = new FriendService();
            new CompositeDisposable().add(
                    service.getFriendApi().boomojiUserinfo(req)
                            .subscribeOn(Schedulers.single())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    LOGUtils.LOGE("#############FriendsPresenter#############获取通讯录中是boomoji用户的信息=" + s);
                                    showRes = JSONUtils.fromJson(s, ShowRes.class);
                                    if (showRes.getCode() == 200) {
                                        friendsBooid = showRes.getData().getUser().getBooid();
                                        // A user without a moji, or with an empty avatar URL, gets
                                        // the no-avatar view through 9090, and no download starts.
                                        // hasCreatBoomoji is set first because 9990 and
                                        // UnityDownStatus read it.
                                        if (showRes.getData().getMoji() == null || showRes.getData().getMoji().getAvatar_3d_url().equals("")) {
                                            hasCreatBoomoji = false;
                                            mHandler.sendEmptyMessage(9090);
                                        } else {
                                            hasCreatBoomoji = true;
                                            UserInfoManager.getInstance().downProfile(showRes.getData().getMoji().getAvatar_3d_url(), friendsBooid);
                                            String oldProfileUrl = BooMojiApplication.getLocalData().getString(friendsBooid);
                                            if (oldProfileUrl == null || oldProfileUrl.equalsIgnoreCase("") || !oldProfileUrl.equalsIgnoreCase(showRes.getData().getMoji().getAvatar_3d_url())) {
                                                LogUtil.e("ProfileShowActivity", "-----freindInfo--- change");
                                                BooMojiApplication.getLocalData().setString(friendsBooid, showRes.getData().getMoji().getAvatar_3d_url());
                                                BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).deleteOneFriendDirectory(friendsBooid);
                                            }
                                        }

                                    } else if (showRes.getCode() == 401) {
                                        new LogOutUtils().getAuth();
                                    } else {
                                        ToastUtil.showFailToast(mContext, getResources().getString(R.string.s_common_unable_refresh));
                                    }
                                }
                            }, new BooException() {
                                @Override
                                protected void handleException(Throwable e) {
                                    mHandler.sendEmptyMessage(9990);
                                    LOGUtils.LOGE("9090===9990====1111111");


                                }
                            }));
        }
    }

    /**
     * 好友 json 就绪后通知 unity 显示 FreindsProfile
     *
     * @param file
     */
    @Override
    public void notifyUnityWithJsonListener(File file) {
        LogUtil.e("=====#############user详情=friend json path:" + file.getAbsolutePath());
        BooMojiApplication.getLocalData().setString("friendjson", file.getAbsolutePath());
        sendSceneNameToUnity(false, "Profile Show", getResources().getColor(R.color.transparent));
        if (mUnityReady) {
            MyUnityPlayer.UnitySendMessage("Top bar", "showProfile", file.getAbsolutePath());
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MyUnityPlayer.UnitySendMessage("Top bar", "showProfile", file.getAbsolutePath());
                }
            }, 1000);
        }
    }

    /**
     * FreindsProFile 网路连接不正常时，显示重试按钮
     */
    @Override
    public void notifyUnityConnectFailed() {
        Log.e(TAG, "#############user详情=请求超时");
        // Marks the failure as native, so both the failure-view tap and retry() fetch the server
        // data again instead of replaying a cached json.
        failreStatus = "nativeloadfail";
        mMainHandler.sendEmptyMessage(UNITY_DOWN_FAILURE);
        LOGUtils.LOGE("9090===9990====99999");
    }

    /**
     * This and the other empty UserManagerListener callbacks below need no action on this screen.
     */
    @Override
    public void notifyUpdataUserAvatar(String imgPath) {

    }

    @Override
    public void notifyUserInfoChange() {

    }


    @Override
    public void notifyUnityWithHomeJsonListener(String url) {

    }

    @Override
    public void notifyUnityWithNullListener() {
    }

    @Override
    public void logOutListener() {

    }


    /**
     * 切换场景
     *
     * @param isArScene 是否为增强现实场景
     * @param sceneName
     * @param storeSceneBack
     */
    private void sendSceneNameToUnity(boolean isArScene, String sceneName, int storeSceneBack) {
        this.isArScene = isArScene;
        isBackIndex = false;

        if (isArScene) {
            requireCamMirPermission();
        } else {
            unityclass.getMunityclass().SetLoadScene(sceneName);
        }
    }

    /**
     * Runs from UNITY_LOAD_BOTTOM_LAYOUT after the AR scene has loaded. The camera-effect
     * container is stretched full screen and raised to the front. The lens fragment and its
     * listener are created only the first time; on later entries the existing fragment just clears
     * its lens selection.
     */
    private void loadBottomLensFragment() {
        setStatusBarFit();

        cameraEffect = findViewById(R.id.camera_effect_profile);

        cameraEffect.setVisibility(View.VISIBLE);
        cameraEffect.bringToFront();
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        if (cameraEffect != null) {
            cameraEffect.setLayoutParams(param);
        }
        if (mBottomLensFragment == null) {
            if (type == 0) {
                List<String> lens = showRes.getData().getStar().getLens();
                mBottomLensFragment = new BottomLensFragment(this, "doubleframe", type, lens);
            }
            mBottomLensFragment = new BottomLensFragment(this, "doubleframe", type, 0);
            cameraEffect.addView(mBottomLensFragment);
            mBottomLensFragment.addBackChangeListener(new BottomLensFragment.IBottomLensFragmentListener() {
                @Override
                public void onClick(String lensId, String lensName, lens mLens, String lensType) {
                    // The picked lens is kept so that toVideoPlayerActivity can write its id, name
                    // and type next to the capture.
                    tempLens = mLens;
                    tempLensType = lensType;
                    LogUtil.e(TAG, "lensName:" + lensName);
                    // The lens name is saved so that onResume and the video-player return can
                    // restore the same bundle after leaving the screen.
                    BooMojiApplication.getLocalData().setString(LocalData.KEY_SCENARIO_NAME, lensName);
                    // 设置 unity 中的镜头名称

                    unitysticker.getInstance().SetCurrentGifBundlePath(lensName);
                    // The double scene is replayed with the stored friend json, so the new lens
                    // shows with the viewed user's avatar.
                    MyUnityPlayer.UnitySendMessage("DoubleScenario Player", "DoubleARPlay", BooMojiApplication.getLocalData().getString("friendjson"));

                }

                @Override
                public void back() {
                    backToProfile();
                }

                // A single tap takes a photo. The mask goes up, and takephoteready blocks the back
                // key until the video-player result clears it. Unity returns the image path
                // through UnityTakePhotePaths, which opens the player.
                @Override
                public void recordBtnClick() {
                    Log.e(TAG, "click");
                    showMaskView();
                    takephoteready = true;
                    MyUnityPlayer.UnitySendMessage("Screenshot", "TakeScreenshot", "");
                    if (mBottomLensFragment != null) {
                        mBottomLensFragment.hideCameraBtnView();
                    }

                }

                @Override
                public void recordBtnMinClick() {
                    Log.e(TAG, "onNoMinRecord");
                    showMaskView();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MyUnityPlayer.UnitySendMessage("ReplayCam", "StopRecordingMin", "");
                            rlBgViews.setVisibility(View.GONE);
                        }
                    }, 2000);
                    if (mBottomLensFragment != null) {
                        mBottomLensFragment.showCameraBtnView();
                    }
                    ToastUtil.showFailToast(mContext, getResources().getString(R.string.s_video_too_short));
                }

                @Override
                public void recordBtnLongClickStart() {
                    Log.e(TAG, "onRecorStartListener");
                    recordready = false;
                    showMaskView();
                    if (mBottomLensFragment != null) {
                        mBottomLensFragment.hideCameraBtnView();
                    }
                    MyUnityPlayer.UnitySendMessage("ReplayCam", "StartRecording", "");

                }

                @Override
                public void recordBtnLongClickFinish() {
                    Log.e(TAG, "onRecordFinishedListener");
                    // A worked case: a recording released 1500 ms after startime is under 2000 ms,
                    // so StopRecording is sent after 600 ms. At 3000 ms it is sent at once. If
                    // startime is still 0, the difference is huge and the delay is 0.
                    long sub = System.currentTimeMillis() - startime;
                    long s = sub < 2000 ? 600 : 0;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MyUnityPlayer.UnitySendMessage("ReplayCam", "StopRecording", "");
                        }
                    }, s);
                }

                @Override
                public void onFilterSelected(String filterName) {

                }

                @Override
                public void showSuperCamVideo() {

                }

                @Override
                public void musicController() {

                }

                @Override
                public void closeViewPageMove(Boolean type) {

                }

                @Override
                public void showMask(boolean show) {
                }

            });

        } else {
            mBottomLensFragment.cancelSelLens();
        }
    }

    /**
     * Goes back from the AR lens screen to the profile. The cover view shows, the bar greys again
     * without the verifying state, and the stored lens name is cleared. The profile scene is
     * requested, the lens container is hidden and the native bars return. The stored json is
     * resent after 1000 ms. The buttons become active again only when Unity reports the download
     * status "true".
     */
    private void backToProfile() {
        rl_show_back.setVisibility(View.VISIBLE);

        showLoadingProfile(false);
        BooMojiApplication.getLocalData().setString(LocalData.KEY_SCENARIO_NAME, "");

        showStatusBar(Color.argb(50, 0, 0, 0));
        sendSceneNameToUnity(false, "Profile Show", getResources().getColor(R.color.transparent));
        cameraEffect.setVisibility(View.GONE);
        llNativeButton.setVisibility(View.VISIBLE);
        llTopBar5.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MyUnityPlayer.UnitySendMessage("Top bar", "showProfile", BooMojiApplication.getLocalData().getString("friendjson"));
            }
        }, 1000);


    }

    /**
     * A transparent full-size cover raised above everything while a capture runs. The
     * short-recording delay, the video-player result or a permission denial hides it again.
     */
    private void showMaskView() {
        rlBgViews.setVisibility(View.VISIBLE);
        rlBgViews.setBackgroundColor(getResources().getColor(R.color.transparent));
        rlBgViews.bringToFront();
    }

    /**
     * The AR entry checks camera permission first and microphone permission second. Only when both
     * are held does toKudanScene load the scene; otherwise the denied ones are requested and
     * onRequestPermissionsResult continues the chain.
     */
    private void requireCamMirPermission() {
        if (EasyPermissions.hasPermissions(this, camPermissions)) {
            checkMirPermission();
        } else {
            getPermission(camPermissions, PERMISSON_REQUESTCODE);
        }
    }


    /**
     * 获取权限
     */
    private void getPermission(String[] camPermissions2, int permissioncode) {
        // Only the permissions still denied are requested. If none are returned, no request is
        // made and no result callback follows.
        List<String> permissions = DevUtil.findDeniedPermissions(camPermissions2, mContext, this);
        if (permissions != null && permissions.size() > 0) {
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), permissioncode);
        }
    }

    private void checkMirPermission() {
        if (EasyPermissions.hasPermissions(this, mirPermissions)) {
            toKudanScene();
        } else {
            getPermission(mirPermissions, MICPERMISSON_REQUESTCODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSON_REQUESTCODE) {
            if (!PermissonUtils.verifyPermissions(grantResults)) {
                DevUtil devUtil = new DevUtil();
                devUtil.showMissingPermissionDialog(mContext, mContext.getResources().getString(R.string.s_use_camera), getResources().getString(R.string.s_allow_camera_access));
                devUtil.addChangeListener(new DevUtil.MissingPermissionDialogListener() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void setting() {
                        PermissonUtils.startAppSettings(requestCode, ProfileShowActivity.this);
                    }
                });
            } else {
                checkMirPermission();
            }
        } else if (requestCode == MICPERMISSON_REQUESTCODE) {
            if (!PermissonUtils.verifyPermissions(grantResults)) {
                DevUtil devUtil = new DevUtil();
                devUtil.showMissingPermissionDialog(mContext, mContext.getResources().getString(R.string.s_use_mcpe), getResources().getString(R.string.s_allow_access_micro));
                devUtil.addChangeListener(new DevUtil.MissingPermissionDialogListener() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void setting() {
                        PermissonUtils.startAppSettings(requestCode, ProfileShowActivity.this);
                    }
                });
            } else {
                toKudanScene();
            }
        }
    }

    /**
     * Clears the other user from the top bar and hides the native bar. The spinner stays up until
     * the scene-loaded callback posts UNITY_LOAD_BOTTOM_LAYOUT.
     */
    private void toKudanScene() {
        MyUnityPlayer.UnitySendMessage("Top bar", "ClearOtherUesr", "");
        llNativeButton.setVisibility(View.GONE);
        hud.show();
        unityclass.getMunityclass().SetLoadScene("AR Kudan Double");
    }

    /**
     * Cancels the pending Unity request, clears the shown user, signals OnBack and loads the Home
     * scene before finishing. The cover view hides the player while this happens.
     */
    private void backToHome() {

        rl_show_back.setVisibility(View.VISIBLE);
        rlProfileShowView.setVisibility(View.GONE);
        MyUnityPlayer.UnitySendMessage("home", "CancalRequest", "");
        MyUnityPlayer.UnitySendMessage("Top bar", "ClearOtherUesr", "");
        MyUnityPlayer.UnitySendMessage("Top bar", "OnBack", "");
        unityclass.getMunityclass().SetLoadScene("Home");
        finish();
    }

    /**
     * A View can have only one parent, so the player is taken out of its current parent before it
     * is added here; otherwise addView throws IllegalStateException. Focus and callback
     * registration wait 300 ms after the view is attached. This runs on every non-AR resume.
     */
    private void initUnity() {
        mUnityPlayer = MyUnityPlayer.getInstance(this);
        rlProfileShowView.removeAllViews();
        if (mUnityPlayer != null) {
            ViewGroup parent = (ViewGroup) mUnityPlayer.getParent();
            if (parent != null) {
                parent.removeView(mUnityPlayer);
            }
        }
        rlProfileShowView.addView(mUnityPlayer);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mUnityPlayer.requestFocus();
                UnityInterface();
            }
        }, 300);
    }

    @Override
    protected void onDestroy() {
        Log.e(TAG, "onDestroy: ------");
        // The stored json path is blanked, so later reads of "friendjson" find no path from this
        // screen.
        BooMojiApplication.getLocalData().setString("friendjson", "");
        if (mBottomLensFragment != null) {
            mBottomLensFragment.onDestroyView();
        }
        unityclass.getMunityclass().SetLoadScene("Home");
        super.onDestroy();
        compositeDisposable.dispose();
        // The listener registered in getUserinfo is released so that download callbacks stop
        // reaching this finished activity.
        UserInfoManager.getInstance().setEventListener(null);

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        // A recording still running when the screen leaves is stopped, and the record button is
        // reset.
        if (recordready) {
            Log.e(TAG, "PauseRecord: ----");
            MyUnityPlayer.UnitySendMessage("ReplayCam", "StopRecording", "");
            recordready = false;
            mBottomLensFragment.initRbBtn();
        }
        // Outside AR the Unity request is cancelled, the other user cleared and the player paused.
        // While isArScene is true the player keeps running.
        if (!isArScene) {
            MyUnityPlayer.UnitySendMessage("home", "CancalRequest", "");
            MyUnityPlayer.UnitySendMessage("Top bar", "ClearOtherUesr", "");
            mUnityPlayer.pause();
        }

        super.onPause();
        // In the AR scene the music is muted (0). The AR branch of onResume sets it back to 1.
        if (currentSceneName != null && currentSceneName.equalsIgnoreCase("AR Kudan Double")) {
            MyUnityPlayer.UnitySendMessage("UI", "OnMusicValueSet", "0");
        }
    }

    @Override
    protected void onResume() {
        // The player is re-attached to this container on every non-AR resume, because the instance
        // can be used elsewhere while this screen is hidden.
        if (!isArScene) {
            initUnity();
            mUnityPlayer.resume();
        }
        super.onResume();
        // The relation is re-queried on each resume, so the button reflects friend changes made on
        // other screens.
        mShowPresenter.getBoomojiUserName(username,false);
        if (toPhotoBooth) {
            rl_show_back.setVisibility(View.VISIBLE);
            toPhotoBooth = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendSceneNameToUnity(false, "Profile Show", getResources().getColor(R.color.transparent));
                }
            }, 100);
        }
        // Three cases. In the profile state the scene reloads after 800 ms when online. While AR
        // permissions are pending only the status bar is set. When the AR scene is loaded, its
        // lens and music are restored.
        if (!currentSceneName.equalsIgnoreCase("AR Kudan Double") && !isArScene) {
            if (isNetworkConnected()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendSceneNameToUnity(false, "Profile Show", getResources().getColor(R.color.transparent));
                    }
                }, 800);
            }
            // On later resumes the cached json is replayed after 1500 ms. If friendsBooid is still
            // empty, no profile ever loaded, so the disconnected toast and 9990 are used instead.
            // Users without an avatar get the no-avatar view again.
            if (mIsFirst) {   //初次进入

                mIsFirst = false;
            } else { //重新进入使用缓存，不重新下载
                showLoadingProfile(false);
                if (hasCreatBoomoji) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (friendsBooid != null && !"".equalsIgnoreCase(friendsBooid)) {
                                MyUnityPlayer.UnitySendMessage("Top bar", "showProfile", BooMojiApplication.getLocalData().getString("friendjson"));

                            } else {
                                ToastUtil.showNoNetworkToast(mContext, getString(R.string.s_common_network_disconnected));

                                mHandler.sendEmptyMessage(9990);
                                LOGUtils.LOGE("9090===9990====1111111");
                            }

                        }
                    }, 1500);

                } else {
                    showNoboomojiProfile();
                }
            }
            showStatusBar(Color.argb(50, 0, 0, 0));
        } else if (isArScene) {
            showStatusBar(Color.argb(50, 0, 0, 0));
        } else {
            setStatusBarFit();
            String bundleName = BooMojiApplication.getLocalData().getString(LocalData.KEY_SCENARIO_NAME);
            unitysticker.getInstance().SetCurrentGifBundlePath(bundleName);
            MyUnityPlayer.UnitySendMessage("DoubleScenario Player", "DoubleARPlay", BooMojiApplication.getLocalData().getString("friendjson"));
            MyUnityPlayer.UnitySendMessage("UI", "OnMusicValueSet", "1");
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetBarsFitBus(SetBarsFit setBarsFit) {
        if (currentSceneName.equalsIgnoreCase("AR Kudan Double")) {
            setStatusBarFit();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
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

    /**
     * Sets the character offset and registers the callbacks. Most callbacks act only while
     * DevUtil.getTopActivity reports this class, so events raised while another screen is on top
     * are ignored. The callbacks post to mMainHandler instead of touching views directly.
     */
    private void UnityInterface() { // 注册 unity 回调
        BooMojiUnityPlus.getInstance().SetProfileCharacterOffset("0.3");
        BooMojiUnityPlus.getInstance().addChangeListener(new BooMojiUnityPlus.IunityPlusChangedListener() {
            @Override
            public void resumRecording() {
            }

            @Override
            public void pauseRecording() {

            }

            @Override
            public void UnityDialogCallbackType(String callbackType) {

            }

            @Override
            public void showRecordButton() {

            }

            @Override
            public void stopRecordButton() {
            }

            @Override
            public void unityFeaturesInvariant() {

            }

            @Override
            public void unityFeatureItemLock(String pricID) {
                LogUtil.e("show lock dialog" + pricID);
            }

            @Override
            public void unityToast(String msg) {
                mMainHandler.sendMessage(mMainHandler.obtainMessage(UNITY_TOAST, msg));
            }

            @Override
            public void back() {
                unityclass.getMunityclass().SetLoadScene("Home");
                isBackIndex = true;
                mMainHandler.sendEmptyMessage(UNITY_WANT_BACK);
            }

            @Override
            public void setUpComplete(String path) {
                isBackIndex = true;
                BooMojiApplication.getLocalData().setBoolean(Constant.HASCREATAvate, true);
                Log.e(TAG, "characterJson:" + path);

                mMainHandler.sendEmptyMessage(UNITY_SETUPCOMPLETE);
            }

            @Override
            public void loadSceneAssetsComplete(String sceneName) {
                Log.e(TAG, "load_scene_complete:" + sceneName);
                if (DevUtil.getTopActivity(mContext).equalsIgnoreCase("com.telmetia.boomoji.me.ProfileShowActivity")) {//判断顶层activity
                    isArScene = false;
                    currentSceneName = sceneName;
                    if (sceneName.equals("Profile Show")) {
                        mUnityReady = true;
                    } else if (sceneName.equals("AR Kudan Double")) {
                        BooMojiApplication.getLocalData().setString(LocalData.KEY_SCENARIO_NAME, "");
                        unitysticker.getInstance().SetCurrentDoubleLensBundlePath("");
                        MyUnityPlayer.UnitySendMessage("DoubleScenario Player", "DoubleARPlay", BooMojiApplication.getLocalData().getString("friendjson"));
                        mMainHandler.sendEmptyMessage(UNITY_LOAD_BOTTOM_LAYOUT);
                    } else {
                        mMainHandler.sendEmptyMessage(UNITY_LOADSCENE_COMPLETE);
                    }
                }

            }

            @Override
            public void loadSceneComplete(String sceneName) {

            }

            @Override
            public void SaveVideo(String path) {

            }

            @Override
            public void ShareToMore(String path) {
            }

            @Override
            public void unityReloadData() {
                Log.e(TAG, "unityReloadData: ------");
                if (DevUtil.getTopActivity(mContext).equalsIgnoreCase("com.telmetia.boomoji.me.ProfileShowActivity")) {//判断顶层activity
                    recordready = true;
                    startime = System.currentTimeMillis();
                }
            }

            @Override
            public void UnityReloadDataWithPath(String path) {
                Log.e(TAG, "UnityReloadDataWithPath: " + path);
            }

            @Override
            public void SwitchFlashLight(String saveSuperVideoPath) {
                if (DevUtil.getTopActivity(mContext).equalsIgnoreCase("com.telmetia.boomoji.me.ProfileShowActivity")) {//判断顶层activity
                    if (saveSuperVideoPath.length() == 0) {
                        return;
                    }
                    toVideoPlayerActivity(saveSuperVideoPath);
                }
            }

            @Override
            public void UnityGifCounts(String count) {

            }

            @Override
            public void UnityGifMainfestJson(String json) {
            }

            @Override
            public void UnityAvatatDataWithPath(String path) {
            }

            @Override
            public void UnityCurrentScenarioName(String scenarioName) {

            }

            @Override
            public void UnityCallbacFeatureChanged(String boomojiGif, String charJson) {
                Log.e(TAG, "UnityCallbacFeatureChanged: " + boomojiGif + "--" + "charJson:" + charJson);
            }

            @Override
            public void UnityDownStatus(String status) {
                if (DevUtil.getTopActivity(mContext).equalsIgnoreCase("com.telmetia.boomoji.me.ProfileShowActivity")) {//判断顶层activity
                    Log.e(TAG, "UnityDownStatus:" + status);
                    if (status.equalsIgnoreCase("true")) {
                        mMainHandler.sendEmptyMessage(UNITY_DOWN_STATUS);
                    } else if (status.equals("failure") && !hasCreatBoomoji) {
                        failreStatus = status;
                        mMainHandler.sendEmptyMessage(UNITY_DOWN_FAILURE);
                        LOGUtils.LOGE("9090===9990====676767");

                    }

                }
            }

            @Override
            public void UnityCallNativeAddPage(String pageName) {

            }

            @Override
            public void UnityTakePhotePaths(String paths) {
                // Unlike most callbacks, this one has no top-activity check. The photo path always
                // goes to the video player.
                mMainHandler.sendMessage(mMainHandler.obtainMessage(UNITY_TAKE_PHOTE_PATH, paths));
            }

            @Override
            public void UnityDownloadingProcess(String process) {
                if (DevUtil.getTopActivity(mContext).equalsIgnoreCase("com.telmetia.boomoji.me.ProfileShowActivity")) {//判断顶层activity
                    Log.e(TAG, "UnityDownloadingProcess:" + process);
                    // A worked case: "0.457" gives 45.7, which floors to 45 and shows as "45 %".
                    // "1.2" gives 120, which the handler caps at "100 %". A non-numeric string
                    // throws NumberFormatException.
                    double progress = Double.parseDouble(process);
                    int buffer = new Double(Math.floor(progress * 100)).intValue();
                    mMainHandler.sendMessage(mMainHandler.obtainMessage(UNITY_DOWNLOAD_PROCESS, buffer));
                }
            }
        });
    }

    /**
     * The last lens picked in the lens fragment. It stays null until one is chosen, and then
     * toVideoPlayerActivity clears the lens keys.
     */
    private String tempLensType;
    private lens tempLens;

    /**
     * Writes the capture's lens metadata to local data for the player screen. Type 2 sets crush
     * "1". Type 0 sets star "1". Any other type writes "0" for both. The user id is written even
     * when no lens was picked. Music is muted, and the VIDEOPLAY_REQUESTCODE result restores it.
     */
    private void toVideoPlayerActivity(String videoPath) {
        String isStar = "0";
        String isCrush = "0";
        if (tempLens != null) {
            LogUtil.e("lensData:ID" + tempLens.lenid + "lensName--" + tempLens.effectname + "--lensType" + tempLensType);
            BooMojiApplication.getLocalData().setString(Constant.LENSID, tempLens.lenid);
            BooMojiApplication.getLocalData().setString(Constant.LENSNAME, tempLens.effectname);
            BooMojiApplication.getLocalData().setString(Constant.LENSTYPE, tempLensType);
            BooMojiApplication.getLocalData().setString(Constant.LENSUSERID, friendsBooid);
            if (this.type == 2) {
                isCrush = "1";
                isStar = "0";
            } else {
                isStar = this.type == 0 ? "1" : "0";
                isCrush = "0";
            }
            BooMojiApplication.getLocalData().setString(Constant.LENSISSTAR, isStar);
            BooMojiApplication.getLocalData().setString(Constant.LENSISCRUSH, isCrush);
        } else {
            BooMojiApplication.getLocalData().setString(Constant.LENSID, "");
            BooMojiApplication.getLocalData().setString(Constant.LENSNAME, "");
            BooMojiApplication.getLocalData().setString(Constant.LENSTYPE, "");
            BooMojiApplication.getLocalData().setString(Constant.LENSUSERID, friendsBooid);
            if (this.type == 2) {
                isCrush = "1";
                isStar = "0";
            } else {
                isStar = this.type == 0 ? "1" : "0";
                isCrush = "0";
            }
            BooMojiApplication.getLocalData().setString(Constant.LENSISSTAR, isStar);
            BooMojiApplication.getLocalData().setString(Constant.LENSISCRUSH, isCrush);
        }
        MyUnityPlayer.UnitySendMessage("UI", "OnMusicValueSet", "0");
        Intent intent = new Intent();
        intent.putExtra(Constant.VIDEOPATH, videoPath);
        intent.setClass(mContext, VideoPlayActivity.class);
        startActivityForResult(intent, VIDEOPLAY_REQUESTCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These two codes come back from the app settings page. With the permission now held, the
        // chain continues; otherwise the capture cover is removed.
        if (requestCode == PERMISSON_REQUESTCODE) {
            if (EasyPermissions.hasPermissions(this, camPermissions)) {
                checkMirPermission();
            } else {
                rlBgViews.setVisibility(View.GONE);
            }
        } else if (requestCode == MICPERMISSON_REQUESTCODE) {
            if (EasyPermissions.hasPermissions(this, mirPermissions)) {
                toKudanScene();
            } else {
                rlBgViews.setVisibility(View.GONE);
            }
        } else if (requestCode == 2) {
            // 不处理
        } else if (requestCode == VIDEOPLAY_REQUESTCODE) {
            // After the player closes, the capture flags are reset so that back works again. The
            // old mp4 is deleted, and the stored lens is replayed with music on.
            recordready = false;
            takephoteready = false;
            if (rlBgViews != null) {
                rlBgViews.setVisibility(View.GONE);
            }
            if (mBottomLensFragment != null) {
                mBottomLensFragment.showCameraBtnView();
            }
            booMojiUploadUtils.deleteOldMp4();
            String bundleName = BooMojiApplication.getLocalData().getString(LocalData.KEY_SCENARIO_NAME);
            unitysticker.getInstance().SetCurrentGifBundlePath(bundleName);
            MyUnityPlayer.UnitySendMessage("DoubleScenario Player", "DoubleARPlay", BooMojiApplication.getLocalData().getString("friendjson"));
            MyUnityPlayer.UnitySendMessage("UI", "OnMusicValueSet", "1");

        } else if (requestCode == BOOGIUIDE_REQUESTCODE) {
            // The status bar tint is restored 200 ms after returning from the external profile
            // page.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showStatusBar(Color.argb(50, 0, 0, 0));
                }
            }, 200);

        } else if (requestCode == OPEN_BOO_CATROOM) {
            // Returning from the chat room counts the messages as read. The unread badge gives way
            // to the plain chat label.
            LOGUtils.LOGE("OPEN_BOO_CATROOM==5");
            messageCount = 0;
            textAddFriend.setText(getResources().getString(R.string.s_chat_on_boo));
            textAddFriend.setVisibility(View.VISIBLE);
            relAddFriend.setBackgroundResource(R.drawable.add_friend_normal_bg);
            image_add_friends.setVisibility(View.GONE);
            textFriendMeassgae.setVisibility(View.GONE);
        }
    }


    /**
     * Request codes 0 and 1 serve both the permission results and the settings return. The rest
     * are message codes handled by mMainHandler.
     */
    private static final int PERMISSON_REQUESTCODE = 0;
    private static final int MICPERMISSON_REQUESTCODE = 1;
    private static final int UNITY_WANT_BACK = 100;
    private static final int UNITY_SHOW_RECORDBTN = 200;
    private static final int UNITY_REMOVE_RECORDBTN = 300;
    private static final int UNITY_SETUPCOMPLETE = 400;
    private static final int UNITY_DOWN_STATUS = 600;
    private static final int UNITY_DOWN_FAILURE = 610;
    private static final int NATIVE_FAILURE = 910;
    private static final int UNITY_GIF_COUNT = 500;
    private static final int UNITY_LOADSCENE_COMPLETE = 700;
    private static final int UNITY_SHOW_LOADING_GIF = 710;
    private static final int UNITY_TAKE_PHOTE_PATH = 720;
    private static final int UNITY_DOWNLOAD_PROCESS = 730;
    private static final int UNITY_TOAST = 740;
    private static final int UNITY_LOAD_BOTTOM_LAYOUT = 750;


    /**
     * handler  message 初始化

     */
    private void initMainHandler() {
        mMainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case UNITY_REMOVE_RECORDBTN:
                        cameraEffect.setVisibility(View.GONE);
                        break;
                    case UNITY_DOWN_STATUS:
                        LOGUtils.LOGE("hideLoadingProfile=====9090");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mHandler.sendEmptyMessage(9999);
                            }
                        }, 500);
                        break;
                    case UNITY_LOADSCENE_COMPLETE:
                        rlProfileShowView.setVisibility(View.VISIBLE);
                        rl_show_back.setVisibility(View.GONE);
                        if (!isBackIndex) {
                            if (!isArScene) {
                                changeView();
                            }
                        }
                        break;
                    case UNITY_LOAD_BOTTOM_LAYOUT:
                        hud.dismiss();
                        llTopBar5.setVisibility(View.GONE);
                        loadBottomLensFragment();
                        break;
                    case UNITY_TAKE_PHOTE_PATH:
                        String path = (String) msg.obj;
                        toVideoPlayerActivity(path);
                        break;
                    case UNITY_DOWN_FAILURE:
                        mHandler.sendEmptyMessage(9990);
                        LOGUtils.LOGE("9090===9990====00000");
                        break;
                    case NATIVE_FAILURE:
                        failreStatus = "nativeloadfail";
                        mMainHandler.sendEmptyMessage(UNITY_DOWN_FAILURE);
                        LOGUtils.LOGE("9090===9990====666666");
                        break;
                    case UNITY_DOWNLOAD_PROCESS:
                        int progress = (Integer) msg.obj;
                        LOGUtils.LOGE("progress==" + progress);
                        if (progress >= 100) { //达到 100 时固定显示 100 %
                            text_profile.setText("100 %");
                        } else {
                            LOGUtils.LOGE("progress====AAAAA===" + progress + " %");
                            text_profile.setText(progress + " %");
                        }

                        break;
                    case UNITY_TOAST:
                        String toastStr = (String) msg.obj;
                        ToastUtil.showNoNetworkToast(mContext, toastStr);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void changeView() {
        rlProfileShowView.setVisibility(View.VISIBLE);
    }

    /**
     * While either capture flag is true, onKeyDown swallows the back key. startime holds the
     * recording start that recordBtnLongClickFinish compares against.
     */
    boolean recordready = false;
    boolean takephoteready = false;
    long startime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            Log.e(TAG, "onKeyDown--: " + recordready);
            if (recordready || takephoteready) {
                return true;
            }
            if (currentSceneName.equalsIgnoreCase("")) {
                backToHome();
            }
            Log.e(TAG, "onKeyDown: " + currentSceneName + "isback" + isBackIndex);
            if (!isBackIndex) {
                switch (currentSceneName) {
                    case "Profile Show":
                        backToHome();
                        break;
                    case "":
                        backToHome();
                        break;
                    case "AR Kudan Double":
                        backToProfile();
                        break;
                }
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        LogUtil.e(TAG, "finish");
        if (rlProfileShowView != null) {
            rlProfileShowView.setVisibility(View.GONE);
        }
        super.finish();

    }

    @BindView(R.id.btn_double_chat)
    ImageButton btnDoubleChat;

    /**
     * A false isClickAllowed result drops the tap. Without Boo (KEY_HASBOO false) a guide dialog
     * appears.
     */
    private void gotoChatRoom() {
        if (!DevUtil.isClickAllowed()) {
            return;
        }
        isArScene = false;
        if (!BooMojiApplication.getLocalData().getBoolean(LocalData.KEY_HASBOO)) { // 没有boo
            BooGuideDialog.newInstance().show(getFragmentManager(), "BooGuideDialog");
        } else {
            // Boo version 105 or later opens the chat room in com.telmetia.boochat by class name. The
            // room id is built from the user's own booid and the viewed booid. Older versions open
            // the banner URL instead.
            if (DevUtil.getBooVersionCode(mContext) >= 105) {
                // Sets the flag that onCreate clears, marking that the user left through the
                // external app.
                PreferenceManager.getInstance().setBoomojiFromBoo(true);
                Intent intent = new Intent();
                String boo_room_id = BooidSort.friendCreateRoomid("private_chat", PreferenceManager.getInstance().getRegisterBooId(), booid);
                intent.putExtra(ROOM_ID, boo_room_id);
                intent.putExtra(BOO_ID, booid);
                intent.putExtra("user_boomoji", "boo_my_boomoji");
                intent.setClassName("com.telmetia.boochat", "com.telmetia.easechat.room.ChatRoomActivity");
                // OPEN_BOO_CATROOM makes onActivityResult reset the unread count and the chat
                // label on return.
                startActivityForResult(intent, OPEN_BOO_CATROOM);
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(Constant.BOOMOJI_BANNER_PROFILE));// 设置一个URL地址
                startActivity(intent);
            }
        }

    }

    @OnClick({R.id.btn_double_lens, R.id.btn_double_profile_phote, R.id.btn_profile_theater, R.id.btn_double_sticks, R.id.nav_ins, R.id.nac_btn_back, R.id.rel_add_friend, R.id.rel_profile_fail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_add_friend:
                // The action is chosen by the button's current label, which refreshUI and
                // showAccpteFriend set. The add-friend label starts the request dialog, and the
                // chat label or unread badge opens the chat room.
                if (textAddFriend.getText().toString().equals(getResources().getString(R.string.s_add_frd_profile))) { //加好友
                    addFriend();
                } else {
                    gotoChatRoom();
                }

                break;
            case R.id.btn_double_lens:
                // Here a true isClickAllowed result lets the action run.
                if (DevUtil.isClickAllowed()) {
                    // Lens store data is fetched before the AR switch; the switch itself waits on
                    // the permission chain.
                    StoreLensDelegate.instance(BooMojiApplication.getAppContext()).fetchDatas(3, null);
                    BooMojiApplication.isRunning = false;
                    sendSceneNameToUnity(true, "AR Kudan Double", getResources().getColor(R.color.transparent));
                }
                break;
            case R.id.btn_double_profile_phote:
                isArScene = false;
                if (DevUtil.isClickAllowed()) {
                    // Ignored until the server reply is parsed. toPhotoBooth makes the next
                    // onResume reload the profile scene.
                    if (showRes != null) {
                        toPhotoBooth = true;
                        BooMojiApplication.isRunning = true;
                        MyUnityPlayer.UnitySendMessage("Top bar", "ClearOtherUesr", "");
                        PhototBoothDelegate.instance(BooMojiApplication.getAppContext()).fetchDatas(null);
                        PhototBoothDelegate.instance(BooMojiApplication.getAppContext()).fetchEditBundleDatas(null);
                        Intent intent = new Intent(this, PhotoBoothActivity.class);
                        intent.putExtra("friendbooid", booid);
                        intent.putExtra("photoboothtype", "2");
                        intentTo(intent);
                    }
                }
                break;
            case R.id.btn_profile_theater:
                // Unlike the other feature buttons, the theater button has no click throttle and
                // no showRes check.
                Intent intent = new Intent(this, VrFilmActivity.class);
                intent.putExtra("theatertype", "2");
                intentTo(intent);
                break;
            case R.id.btn_double_sticks:
                isArScene = false;
                if (DevUtil.isClickAllowed()) {
                    if (showRes != null) {
                        BooMojiApplication.isRunning = true;
                        MyUnityPlayer.UnitySendMessage("Top bar", "ClearOtherUesr", "");
                        Intent intent1 = new Intent(this, DoubleStickersActivity.class);
                        // The full parsed reply and the type go to the sticker screen.
                        intent1.putExtra("friendinfo", showRes);
                        intent1.putExtra("type", type);
                        intentTo(intent1);
                    }
                }
                break;
            case R.id.nav_ins:
                if (type == 0) {
                    if (insUrl != null && !"".equalsIgnoreCase(insUrl)) {
                        Uri uri = Uri.parse(insUrl);
                        Intent inst = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(inst);
                    }
                } else { //进入好友在 boo 中的主页
                    goToBooProfile();
                }
                break;
            case R.id.nac_btn_back:
                if (DevUtil.isClickAllowed()) {
                    backToHome();
                }
                break;
            case R.id.rel_profile_fail:
                if (isNetworkConnected()) {
                    // The relation is re-queried if it is missing or belongs to another username.
                    // The rest depends on failreStatus. "nativeloadfail" or "" fetches again from
                    // the server and brings the progress views back. "failure" cancels the Unity
                    // request and replays the cached json.
                    if (mEaseUser == null || !mEaseUser.getUsername().equals(username)) {
                        mShowPresenter.getBoomojiUserName(username, false);
                    }
                    if (failreStatus.equalsIgnoreCase("nativeloadfail")) {
                        if (isNetworkConnected()) {
                            getUserinfo(booid, type);
                            relProfileFail.setVisibility(View.GONE);
                            image_guide_friend.setVisibility(View.VISIBLE);
                            text_profile.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtil.showNoNetworkToast(mContext, getString(R.string.s_common_network_disconnected));
                        }

                    } else if (failreStatus.equalsIgnoreCase("failure")) {
                        relProfileFail.setVisibility(View.GONE);
                        image_guide_friend.setVisibility(View.VISIBLE);
                        text_profile.setVisibility(View.VISIBLE);
                        MyUnityPlayer.UnitySendMessage("home", "CancalRequest", "");
                        if (friendsBooid != null && !"".equalsIgnoreCase(friendsBooid)) {
                            MyUnityPlayer.UnitySendMessage("Top bar", "showProfile", BooMojiApplication.getLocalData().getString("friendjson"));
                        }
                        if (!isNetworkConnected()) {
                            ToastUtil.showNoNetworkToast(mContext, getString(R.string.s_common_network_disconnected));
                        }

                    } else {
                        if (isNetworkConnected()) {
                            getUserinfo(booid, type);
                            relProfileFail.setVisibility(View.GONE);
                            image_guide_friend.setVisibility(View.VISIBLE);
                            text_profile.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtil.showNoNetworkToast(mContext, getString(R.string.s_common_network_disconnected));
                        }
                    }
                } else {
                    ToastUtil.showNoNetworkToast(mContext, getString(R.string.s_common_network_disconnected));
                }
                break;
        }
    }

    /**
     * The loading bar state: every feature button is at 0.6 alpha and disabled until mHandler's
     * 1001 case restores them. With a true argument, add-friend is also disabled with the
     * verifying background. The own-profile check after the type block overrides add-friend
     * visibility.
     */
    private void showLoadingProfile(boolean isVerificationAnonymous) {
        if (navIns != null) {
            if (type != 0) {
                navIns.setVisibility(View.VISIBLE);
                navIns.setEnabled(true);
                navIns.setClickable(true);

                navIns.setBackground(getResources().getDrawable(R.drawable.chat_icon_details2x));
                relAddFriend.setVisibility(View.VISIBLE);
                relTheater.setVisibility(View.VISIBLE);
                view_theater.setVisibility(View.VISIBLE);
            } else {
                navIns.setVisibility(View.INVISIBLE);
            }
        }
        if (booid.equals(PreferenceManager.getInstance().getRegisterBooId())) {
            relAddFriend.setVisibility(View.INVISIBLE);
        } else {
            if (type == 0) {
                relAddFriend.setVisibility(View.INVISIBLE);
                relTheater.setVisibility(View.GONE);
                view_theater.setVisibility(View.GONE);
            } else {
                relAddFriend.setVisibility(View.VISIBLE);
                relTheater.setVisibility(View.VISIBLE);
                view_theater.setVisibility(View.VISIBLE);
            }

        }
        relSticker.setAlpha(0.6f);
        relTheater.setAlpha(0.6f);
        relPhotoBooth.setAlpha(0.6f);
        relRensens.setAlpha(0.6f);
        btnDoubleSticks.setEnabled(false);
        btnProfileTheater.setEnabled(false);
        btnDoubleProfilePhote.setEnabled(false);
        btnDoubleLens.setEnabled(false);
        if (isVerificationAnonymous) {
            relAddFriend.setEnabled(false);
            relAddFriend.setBackgroundResource(R.drawable.userprofile_verifying_bg);
        }
        image_guide_friend.setVisibility(View.VISIBLE);
        loadInviteFriend(image_guide_friend);
        text_profile.setVisibility(View.VISIBLE);
        relProfileFail.setVisibility(View.GONE);
    }

    /**
     * 展示重新获取按钮
     */
    private void showRetryProfile() {

        relSticker.setAlpha(0.6f);
        relTheater.setAlpha(0.6f);
        relPhotoBooth.setAlpha(0.6f);
        relRensens.setAlpha(0.6f);

        btnDoubleSticks.setEnabled(false);
        btnProfileTheater.setEnabled(false);
        btnDoubleProfilePhote.setEnabled(false);
        btnDoubleLens.setEnabled(false);
        relProfileFail.setVisibility(View.VISIBLE);
        image_guide_friend.setVisibility(View.GONE);
        text_profile.setVisibility(View.GONE);
        rel_no_boomoji.setVisibility(View.GONE);
    }

    /**
     * For a viewed user without an avatar, the bar stays disabled and the no-avatar notice
     * replaces the progress. This state offers no retry.
     */
    private void showNoboomojiProfile() {
        relSticker.setAlpha(0.6f);
        relTheater.setAlpha(0.6f);
        relPhotoBooth.setAlpha(0.6f);
        relRensens.setAlpha(0.6f);
        btnDoubleSticks.setEnabled(false);
        btnProfileTheater.setEnabled(false);
        btnDoubleProfilePhote.setEnabled(false);
        btnDoubleLens.setEnabled(false);
        text_profile.setVisibility(View.GONE);
        rel_no_boomoji.setVisibility(View.VISIBLE);
        image_guide_friend.setVisibility(View.GONE);
        text_profile.setVisibility(View.GONE);
    }

    /**
     * The guide image pulses for 200 ms, scaling 1, 2, 1 and fading 1, 0, 1. The buttons are
     * enabled at 100 ms (1001), and the cover and guide are hidden at 150 ms (1002).
     */
    private void hideLoadingProfile() {
        showInsStatus();
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(image_guide_friend, "scaleX", 1, 2, 1);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(image_guide_friend, "scaleY", 1, 2, 1);
        ObjectAnimator objectAnimatorAlpha = ObjectAnimator.ofFloat(image_guide_friend, "alpha", 1f, 0f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimatorX).with(objectAnimatorY).with(objectAnimatorAlpha);

        animatorSet.setDuration(200).start();
        rlProfileShowView.setVisibility(View.VISIBLE);

        mHandler.sendEmptyMessageDelayed(1001, 100);
        mHandler.sendEmptyMessageDelayed(1002, 150);
    }

    /**
     * Created at field initialisation, so it exists before onCreate. The codes: 9999 avatar ready,
     * 9090 no avatar, 9990 failure, 1001 enable bar, 1002 hide cover. hasCreatBoomoji starts true,
     * so a network error before any reply shows retry.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 9999:
                    hideLoadingProfile();
                    break;

                case 9090:
                    LOGUtils.LOGE("9090===");
                    showNoboomojiProfile();
                    break;
                case 9990:
                    if (hasCreatBoomoji) {
                        showRetryProfile();
                    } else {
                        showNoboomojiProfile();
                    }

                    LOGUtils.LOGE("9090===9990");
                    break;
                case 1001:
                    relSticker.setAlpha(1.0f);
                    relTheater.setAlpha(1.0f);
                    relPhotoBooth.setAlpha(1.0f);
                    relRensens.setAlpha(1.0f);

                    btnDoubleSticks.setEnabled(true);
                    btnProfileTheater.setEnabled(true);
                    btnDoubleProfilePhote.setEnabled(true);
                    btnDoubleLens.setEnabled(true);

                    rel_no_boomoji.setVisibility(View.GONE);
                    relProfileFail.setVisibility(View.GONE);
                    text_profile.setVisibility(View.GONE);
                    image_guide_friend.setVisibility(View.GONE);
                    break;
                case 1002:
                    rl_show_back.setVisibility(View.GONE);
                    image_guide_friend.setVisibility(View.GONE);
                    rlProfileShowView.setVisibility(View.VISIBLE);
                    LOGUtils.LOGE("9090===9990=====8989898");
                    break;

            }
        }
    };


    /**
     * addFriends
     */
    private void addFriend() {

        InputMethodHelper mInputHelper = new InputMethodHelper(mContext);
        LayoutInflater inflater = LayoutInflater.from(mContext);

        View inflate = inflater.inflate(R.layout.w_me_home_edit_dialog, null);
        EditText mEditText = (EditText) inflate.findViewById(R.id.meEditNicknameEditNickName);
        mEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        mEditText.requestFocus();
        mEditText.setFocusable(true);
        mInputHelper.showInputMethod(mEditText);

        String registerNickname = PreferenceManager.getInstance().getRegisterNickname();
        String msg;
        if (registerNickname.length() > 0) {
            msg = "I am " + PreferenceManager.getInstance().getRegisterNickname();
        } else {
            msg = "I am " + PreferenceManager.getInstance().getRegisterUsername();
        }
        mEditText.selectAll();
        String sendFriendRequest = mContext.getResources().getString(R.string.s_send_friend_request_1);

        AddFriendDialog.newInstance(msg).show(getFragmentManager(), "OK");

    }

    /**
     * The remark is only logged. With network on, handAddFriend builds and sends the real
     * greeting.
     */
    public void addFriendRequest(String remark) {
        LOGUtils.LOGE("/MeNewFriendsVerificationDialog_wop  " + remark);

        if (isNetworkConnected()) {
            handAddFriend();
        } else {
            ToastUtil.showNoNetworkToast(mContext, getResources().getString(R.string.s_common_network_disconnected));
        }

    }

    private void handAddFriend() {

        // These locals hold the user's own registered names and shadow the field. this.username
        // further down is the viewed user.
        String username = PreferenceManager.getInstance().getRegisterUsername();
        String nickname = PreferenceManager.getInstance().getRegisterNickname();

        String msg = getResources().getString(R.string.s_var_add_hello_msg, username);
        if (nickname != null && nickname.length() > 0) {
            msg = getResources().getString(R.string.s_var_add_hello_msg, nickname);
        }

        Follow follow = new Follow();
        follow.setUsername(this.username);
        follow.setMsg(msg);
        follow.setBooid(booid);
        follow.setRequestName(username);
        if (nickname != null && nickname.length() > 0) {
            follow.setRequestName(nickname);
        }

        FriendsSchoolBean friendsSchoolBean = new FriendsSchoolBean();
        friendsSchoolBean.setBooid(booid);
        friendsSchoolBean.setUsername(this.username);
        friendsSchoolBean.setNickname(nickname);

        // Needs mEaseUser from an earlier refreshUI. When isBeInContacts() is false, a request
        // goes through addFriendList, passing true for the two scan open types and false
        // otherwise. When it is true, accpteFriend is called with the school bean.
        if (!mEaseUser.isBeInContacts()) {
            if (opentype != null) {
                if (opentype.equals(OpenType.scan_camera.toString())) {
                    mShowPresenter.addFriendList(follow, friendsSchoolBean, true, opentype);
                } else if (opentype.equals(OpenType.scan_photolib.toString())) {
                    mShowPresenter.addFriendList(follow, friendsSchoolBean, true, opentype);
                } else {
                    mShowPresenter.addFriendList(follow, friendsSchoolBean, false, opentype);
                }

            } else {
                mShowPresenter.addFriendList(follow, friendsSchoolBean, false, opentype);
            }

        } else {
            mShowPresenter.accpteFriend(this, friendsSchoolBean);
        }

    }


    @Override
    public void showAddSucess() {
        LOGUtils.LOGE("profileshow==添加好友成功-==");
        // The relation is re-queried with true as the second argument so the button label follows
        // the new state.
        mShowPresenter.getBoomojiUserName(username, true);
    }


    @Override
    public void showBoomojiUser(SchoolFriendInfo user, boolean isShowToast) {
        LOGUtils.LOGE(" SchoolFriendInfo UI ----- messageCount ====" + messageCount);
    }

    @Override
    public void showBoomojiUserError(Throwable e) {

    }

    @Override
    public  void refreshUI(boolean isRequested, EaseUser user) {
        if (!user.getRemarkName().equals("")) {
            tvTitle4.setText(user.getRemarkName());
        } else if (!user.getNickname().equals("")) {
            tvTitle4.setText(user.getNickname());
        } else {
            tvTitle4.setText(user.getUsername());
        }

        mEaseUser = new EaseUser(username);
        mEaseUser = user;
        if (booid.equals(PreferenceManager.getInstance().getRegisterBooId())) {
            relAddFriend.setVisibility(View.INVISIBLE);
        } else {
            if (!isRequested) {
                if (textAddFriend.getText().toString().equals(getResources().getString(R.string.s_common_veri))) {
                    return;
                }
                //判断是否是好友关系
                relAddFriend.setEnabled(true);
                if (user.isInMyContacts()) {
                    textAddFriend.setText(getResources().getString(R.string.s_chat_on_boo));
                    relAddFriend.setBackgroundResource(R.drawable.add_friend_normal_bg);
                    image_add_friends.setVisibility(View.GONE);

                    // A worked case: messageCount 1 shows the fixed one-message text, while 3
                    // fills s_var_new_msg with "3". In both cases the chat label is hidden behind
                    // the badge.
                    if (messageCount > 0) {
                        if (messageCount == 1) {
                            textFriendMeassgae.setVisibility(View.VISIBLE);
                            textAddFriend.setVisibility(View.GONE);
                            textFriendMeassgae.setText(getResources().getString(R.string.s_1_new_msg));
                            relAddFriend.setBackgroundResource(R.drawable.add_friend_normal_bg);
                        } else {
                            textFriendMeassgae.setVisibility(View.VISIBLE);
                            textAddFriend.setVisibility(View.GONE);
                            String msg = BooMojiApplication.getAppContext().getResources().getString(R.string.s_var_new_msg);
                            relAddFriend.setBackgroundResource(R.drawable.add_friend_normal_bg);
                            textFriendMeassgae.setText(String.format(msg, messageCount + ""));
                        }
                    }
                } else {
                    textFriendMeassgae.setVisibility(View.GONE);
                    textAddFriend.setVisibility(View.VISIBLE);
                    textAddFriend.setText(getResources().getString(R.string.s_add_frd_profile));
                    relAddFriend.setBackgroundResource(R.drawable.add_friend_normal_bg);
                    image_add_friends.setVisibility(View.GONE);
                }
            } else {
                if (textAddFriend.getText().toString().equals(getResources().getString(R.string.s_common_veri))) {
                    return;
                }
                if (user.isInMyContacts()) {
                    image_add_friends.setVisibility(View.GONE);
                    if (messageCount > 0) {
                        if (messageCount == 1) {
                            textFriendMeassgae.setVisibility(View.VISIBLE);
                            textAddFriend.setVisibility(View.GONE);
                            textFriendMeassgae.setText(getResources().getString(R.string.s_1_new_msg));
                            relAddFriend.setBackgroundResource(R.drawable.add_friend_normal_bg);
                        } else {
                            textFriendMeassgae.setVisibility(View.VISIBLE);
                            textAddFriend.setVisibility(View.GONE);
                            String msg = BooMojiApplication.getAppContext().getResources().getString(R.string.s_var_new_msg);
                            relAddFriend.setBackgroundResource(R.drawable.add_friend_normal_bg);
                            textFriendMeassgae.setText(String.format(msg, messageCount + ""));
                        }
                    } else {

                        textAddFriend.setText(getResources().getString(R.string.s_chat_on_boo));
                        relAddFriend.setBackgroundResource(R.drawable.add_friend_normal_bg);
                        image_add_friends.setVisibility(View.GONE);
                    }
                } else {
                    textAddFriend.setText(getResources().getString(R.string.s_common_veri));
                    relAddFriend.setBackgroundResource(R.drawable.userprofile_verifying_bg);
                    relAddFriend.setEnabled(false);

                }
            }
        }
    }

    @Override
    public void showAccpteFriend(EaseUser user) {
        relAddFriend.setEnabled(true);
        if (booid.equals(PreferenceManager.getInstance().getRegisterBooId())) {
            relAddFriend.setVisibility(View.INVISIBLE);
        } else {
            if (textAddFriend.getText().toString().equals(getResources().getString(R.string.s_common_veri))) {
                return;
            }
            if (user.isInMyContacts()) {
                image_add_friends.setVisibility(View.GONE);
                if (messageCount > 0) {
                    if (messageCount == 1) {
                        textFriendMeassgae.setVisibility(View.VISIBLE);
                        textAddFriend.setVisibility(View.GONE);
                        textFriendMeassgae.setText(getResources().getString(R.string.s_1_new_msg));
                        relAddFriend.setBackgroundResource(R.drawable.add_friend_normal_bg);
                    } else {
                        textFriendMeassgae.setVisibility(View.VISIBLE);
                        textAddFriend.setVisibility(View.GONE);
                        String msg = BooMojiApplication.getAppContext().getResources().getString(R.string.s_var_new_msg);
                        relAddFriend.setBackgroundResource(R.drawable.add_friend_normal_bg);
                        textFriendMeassgae.setText(String.format(msg, messageCount + ""));
                    }
                } else {
                    textAddFriend.setText(getResources().getString(R.string.s_chat_on_boo));
                    relAddFriend.setBackgroundResource(R.drawable.add_friend_normal_bg);
                    image_add_friends.setVisibility(View.GONE);
                }
            } else {
                textAddFriend.setText(getResources().getString(R.string.s_common_veri));
                relAddFriend.setBackgroundResource(R.drawable.userprofile_verifying_bg);
                relAddFriend.setEnabled(false);

            }
        }
    }

    @Override
    public void accpteFriendError(Throwable error) {

    }

    /**
     * 打开该用户在 boo 中的主页
     */
    public void goToBooProfile() {
        if (!DevUtil.isClickAllowed()) {
            return;
        }
        isArScene = false;
        if (!BooMojiApplication.getLocalData().getBoolean(LocalData.KEY_HASBOO)) { // 没有boo

            BooGuideDialog.newInstance().show(getFragmentManager(), "BooGuideDialog");
        } else {
            if (DevUtil.getBooVersionCode(mContext) >= 105) {
                PreferenceManager.getInstance().setBoomojiFromBoo(true);
                Intent intent = new Intent();
                intent.putExtra("request_boo_id", booid);
                intent.putExtra("user_name", username);
                intent.putExtra("user_boomoji", "boo_my_boomoji");
                intent.setClassName("com.telmetia.boochat", "com.telmetia.my.profile.UserProfileActivity");
                startActivityForResult(intent, BOOGIUIDE_REQUESTCODE);
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(Constant.BOOMOJI_BANNER_PROFILE));
                startActivity(intent);
            }
        }
    }

    private void loadInviteFriend(AnimationImageView animationImageView) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkConnectBus(NetworkConnectBus networkConnectBus) {
        LogUtil.e("---net connect");
        if (!isUserShow&&!inNet) {
            getUserinfo(booid, type);
            inNet = true;
            if (rlLoadingProfileView.getVisibility()==View.VISIBLE) {
                mLoadingGif.showProfileNormalView();
            }
        }
    }


    @Override
    public void retry() {
        if (failreStatus.equalsIgnoreCase("nativeloadfail")) {
            if (isNetworkConnected()) {
                getUserinfo(booid, type);
            } else {
                ToastUtil.showNoNetworkToast(mContext, getString(R.string.s_common_network_disconnected));
                if (mLoadingGif!=null){
                    mLoadingGif.showFailureView();
                }

            }
        } else if (failreStatus.equalsIgnoreCase("failure")) {
            MyUnityPlayer.UnitySendMessage("home", "CancalRequest", "");
            if (friendsBooid != null && !"".equalsIgnoreCase(friendsBooid)) {
                MyUnityPlayer.UnitySendMessage("Top bar", "showProfile", BooMojiApplication.getLocalData().getString("friendjson"));

                if (rlLoadingProfileView.getVisibility()==View.VISIBLE){
                    mLoadingGif.setProgress(0);
                }
            }

            if (!isNetworkConnected()) {
                ToastUtil.showNoNetworkToast(mContext, getString(R.string.s_common_network_disconnected));
            }

        }

    }


}
