/*
 * Hosts the avatar editor: an embedded Unity player above two tabbed panels, one for character
 * features and one for store props, each a ViewPager of fragments built from lists the presenter
 * loads from local data and hands back through showCharacter and showStore. onCreate clears
 * application-wide caches, reads the launch extras, embeds the player and asks Unity for the
 * "Character Setup" scene; the static mIsSceneLoaded flag, set 500 ms after Unity reports that
 * scene loaded, gates back, confirm and upload. Confirm checks the network and the subscription,
 * then upload writes the edited character JSON when it differs from the saved one, wipes old
 * rendered media in the background and runs a head task whose completion finishes the activity. A
 * map of paid items drives the purchase button, and rewarded ads unlock a chosen item for thirty
 * minutes.
 */
package com.telmetia.boomoji.character;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.FaceCame.FaceCamPresenter;
import com.telmetia.boomoji.FaceCame.HeadClass;
import com.telmetia.boomoji.FaceCame.HeadTask;
import com.telmetia.boomoji.Friends.LOGUtils;
import com.telmetia.boomoji.Friends.util.PageJumpUtil;
import com.telmetia.boomoji.Friends.util.SharedPreferencesUtil;
import com.telmetia.boomoji.Profile.event.SexChangeEvent;
import com.telmetia.boomoji.action.HomeGiftsActivity;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.advertisement.vungleClass;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.app.BoomojiFileManager;
import com.telmetia.boomoji.character.character.CharacterFragment;
import com.telmetia.boomoji.character.character.CharacterFragmentPager;
import com.telmetia.boomoji.character.character.CharacterPageChangedEvent;
import com.telmetia.boomoji.character.character.LockDialogFragment;
import com.telmetia.boomoji.character.database.CharacterLocalData;
import com.telmetia.boomoji.character.database.CharacterTypeLocalData;
import com.telmetia.boomoji.character.database.CharacterTypeLocalData_;
import com.telmetia.boomoji.character.database.StoreTypeLocalData;
import com.telmetia.boomoji.character.database.StoreTypeLocalData_;
import com.telmetia.boomoji.character.event.CharacterLocalDataDevent;
import com.telmetia.boomoji.character.shoppingcart.ShoppingCartFragment;
import com.telmetia.boomoji.character.store.PurchaseEvent;
import com.telmetia.boomoji.character.store.StoreFragment;
import com.telmetia.boomoji.character.store.StoreFragmentPager;
import com.telmetia.boomoji.character.store.StorePageChangedEvent;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.config.LocalData;
import com.telmetia.boomoji.discover.sticker.model.StickerModel;
import com.telmetia.boomoji.discover.sticker.model.StickerModel_;
import com.telmetia.boomoji.discover.sticker.provider.StickerProviderDelegate;
import com.telmetia.boomoji.greeting.creation.util.GreetingInfoUtil;
import com.telmetia.boomoji.greeting.menu.util.RecentInfoUtil;
import com.telmetia.boomoji.home.GenderActivity;
import com.telmetia.boomoji.home.HomeActivity;
import com.telmetia.boomoji.home.userjson.LocalUser.LocalUserManage;
import com.telmetia.boomoji.home.userjson.LocalUser.Localuser;
import com.telmetia.boomoji.home.userjson.UserJson;
import com.telmetia.boomoji.home.widget.CommoditySortDialog;
import com.telmetia.boomoji.manager.ActivityManager;
import com.telmetia.boomoji.manager.ActivityManagerNew;
import com.telmetia.boomoji.manager.BundlePathManager;
import com.telmetia.boomoji.manager.dipperhelp.DipperStatisticsHelper;
import com.telmetia.boomoji.manager.taskmanager.BoomojiTaskManager;
import com.telmetia.boomoji.subscription.SubscriptionActivity;
import com.telmetia.boomoji.subscription.SubscriptionBActivity;
import com.telmetia.boomoji.subscription.SubscriptionCActivity;
import com.telmetia.boomoji.subscription.SubscriptionDActivity;
import com.telmetia.boomoji.subscription.SubscriptionDialog;
import com.telmetia.boomoji.subscription.SubscriptionEvent;
import com.telmetia.boomoji.subscription.SubscriptionFActivity;
import com.telmetia.boomoji.unity.BooMojiUnityPlus;
import com.telmetia.boomoji.unity.MyUnityPlayer;
import com.telmetia.boomoji.unity.unityclass;
import com.telmetia.boomoji.unity.unitysticker;
import com.telmetia.boomoji.user.dialog.ShowLoadingDialog;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.telmetia.boomoji.user.utils.UserSaveLoginState;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.telmetia.boomoji.utils.generalutils.LogUtil;
import com.telmetia.boomoji.utils.generalutils.NetworkUtils;
import com.telmetia.boomoji.utils.viewutils.GlideCacheUtil;
import com.elvishew.xlog.XLog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.orhanobut.logger.Logger;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Character form
 */
public class CharacterNewActivity extends BaseActivityLogin implements View.OnClickListener, CharacterNewContract.View,
    CommoditySortDialog.CommodityClickListener, CharacterFragment.LockStateCallBack,
    LockDialogFragment.ActionCallBlack {
    /**
     * Value 1 is the form value that selects the new-user path in getParam, goBack, upload,
     * changeUserList and initHomeTask, although those branches compare form with the literal 1
     * rather than with this constant.
     */
    public static final int ACTIVTIY_FROM = 1;
    /**
     * Read with getInt, so a bundle without this key yields 0, the path that edits the existing
     * user's saved character.
     */
    public static final String FROM = "from";
    /**
     * Values of the FROM_TYPE extra: TYPE_TWO opens the store panel first, while TYPE_ONE or any
     * other value, null included, opens the character panel; the scene-load callback also uses
     * them to pick feature view "0" or "1".
     */
    public static final String TYPE_ONE = "com.telmetia.boomoji.character.TYPE_ONE";
    public static final String TYPE_TWO = "com.telmetia.boomoji.character.TYPE_TWO";
    /**
     * When this extra is present, both panels jump to the tab whose type uid equals it after their
     * tabs are built.
     */
    public static final String UID = "com.telmetia.boomoji.character.UID";
    public static final String GENDER = "com.telmetia.boomoji.character.GENDER";
    public static final String FROM_TYPE = "com.telmetia.boomoji.character.FROM_TYPE";
    public static final String PARAM_FROM = "com.telmetia.boomoji.character.PARAM_FROM";
    /**
     * Read with getBoolean, so a bundle that lacks this key hides the store switch, while a launch
     * with no extras at all keeps the field's default of true.
     */
    public static final String SHOW_FASHION = "com.telmetia.boomoji.character.SHOW_FASHION";
    public static final String USER_ID = "mUserid";

    /**
     * CHARACTER_REQUESRT_CODE_SURE is the request code for every subscription screen opened for
     * result; onActivityResult acts only on it paired with result code 1008.
     */
    public static final int CHARACTER_REQUESRT_CODE = 100;
    public static final int CHARACTER_REQUESRT_CODE_SURE = 101;
    /**
     * Static, so it outlives a single instance: onCreate resets it to false, the Unity scene
     * listener sets it true, and upload, onBackPressed and the back and confirm buttons do nothing
     * while it is false.
     */
    public static boolean mIsSceneLoaded = false;
    /**
     * Resolved once when the class is initialised from the application's box store; deleteOldInfo
     * uses it on an io thread to rewrite sticker rows.
     */
    private static final Box<StickerModel> stickerBox = BooMojiApplication.getInstance().getBoxStore().boxFor(StickerModel.class);
    protected MyUnityPlayer mUnityPlayer;
    /**
     * Form back button
     */
    private AppCompatImageView mBackAciv;
    /**
     * Form confirm button
     */
    private AppCompatImageView mSureAciv;
    /**
     * The two tab/pager pairs belong to the character panel (mCharacterRl) and the store panel
     * (mStoreRl); initStorePanel and switchStorePanel hide the first and show the second.
     */
    private TabLayout mCharacterTl;
    private NoScrollViewPager mCharacterVp;
    private TabLayout mStoreTl;
    private NoScrollViewPager mStoreVp;
    private RelativeLayout mStoreRl;
    private RelativeLayout mCharacterRl;
    private RelativeLayout mUnityLl;
    /**
     * 形象或道具切换按钮
     */
    private AppCompatImageView mStoreAciv;
    /**
     * 计数
     */
    private AppCompatTextView mTotalActv;
    /**
     * Purchase button
     */
    private LinearLayout mPurchaseLl;
    private RelativeLayout mCharacterLl;
    private AppCompatTextView mBooCoinActv;
    private AppCompatTextView mSortActv;
    private StoreFragmentPager mStoreFragmentPager;
    private RelativeLayout mBottomLayout;
    private ProgressBar mCharacterPb;
    private ProgressBar mStorePb;
    private String mUid;
    private String mGender;
    private String mFromType;
    /**
     * 0 edits the user named by mUserid and reads gender from that user's JSON; 1 builds a new
     * user from the temporary JSON and the GENDER extra.
     */
    private int form = 0;
    /**
     * Set in getParam and passed to Unity as the current JSON; upload reassigns it to the user's
     * new path once the edit is written.
     */
    private String mUserInfoPath = "";
    /**
     * Maps item uid to item name for paid items waiting to be bought; showPurchaseView keeps it,
     * its size is the cart count, and purchase sends its names as a JSON array.
     */
    private Map<String, String> mPurchaseMap = new HashMap<>();
    private List<CharacterTypeLocalData> mCharacterTypeLocalDataList = new ArrayList<>();
    private List<StoreTypeLocalData> mStoreTypeLocalDataList = new ArrayList<>();
    //记录当前的形象页面位置
    private int mCharactePageSelectedPosition = -1;
    //道具列表页面Position
    private int mStorePageSelectedPosition = -1;
    private CharacterNewPresenter mCharacterNewPresenter;
    private boolean isCreatGifNow;
    private ShowLoadingDialog mLoadingDialog;
    private boolean mIsShowFanshion = true;
    private String mUserid = "";
    /**
     * Google AD
     */
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Set by onCharacterLocalDataDeventt just before the rewarded ad is shown; onRewarded reads
     * it, so the reward goes to the item that was picked last.
     */
    private CharacterLocalData mSelectedCharacterLocalData;

    private String mParamFrom = null;
    /**
     * Turns true when a subscription screen returns result 1008; after that a confirm tap uploads
     * directly instead of showing the subscription screen again.
     */
    private boolean mIsFirstOpenSubscriptionUI = false;

    /**
     * Starts with no extras, so getExtras is null: form stays 0, mUserid stays "", fashion stays
     * shown and mFromType is null, which opens the character panel.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CharacterNewActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clear cache data
        BooMojiApplication.getInstance().getCharacterMap().clear();
        BooMojiApplication.getInstance().getStoreMap().clear();
        // Clear download progress, progress values and selected colors
        BooMojiApplication.getInstance().getDownloadingMap().clear();
        BooMojiApplication.getInstance().getProgressMap().clear();
        BooMojiApplication.getInstance().getSelectedColorMap().clear();

        setContentView(R.layout.activity_character_new);

        // Needed because the flag is static and may still be true from a previous instance; the
        // back and confirm gates rely on it starting false.
        mIsSceneLoaded = false;

        // Disable swipe-back
        setSwipeBackEnable(false);
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The scene-load listener is added before initView, whose initUnity asks Unity to load the
        // scenes, so the completion callback cannot arrive before anyone is listening.
        initGreetingCallback();
        // getParam must run before initView and initData because initData branches on mFromType
        // and loads by mGender, both filled in here.
        getParam();
        initView();
        initData();
        // Subscribers never get a rewarded ad object, so mRewardedVideoAd stays null for them and
        // onDestroy checks for null before destroying it.
        if (!PreferenceManager.getInstance().hasSubscription()) {
            initAD();
        }
        HomeActivity.isMyHomeLoadDone = false;
        facePresenter = new FaceCamPresenter();
        XLog.d("Constant.SUB_OPEN_COUNT = " + SharedPreferencesUtil.share().getInt("sub_open_count"));
        XLog.d("Constant.OPEN_COUNT = " + SharedPreferencesUtil.share().getInt("open_count"));
    }

    private FaceCamPresenter facePresenter;

    /**
     * Read the launch parameters from the intent
     */
    private void getParam() {
        // getExtras is null when the intent carries no extras, in which case form keeps 0 and the
        // other fields keep their defaults.
        Bundle extras = getIntent().getExtras();
        BundlePathManager manager = new BundlePathManager();
        if (extras != null) {
            form = extras.getInt(FROM);
            mUid = extras.getString(UID);
            mIsShowFanshion = extras.getBoolean(SHOW_FASHION);
            mParamFrom = extras.getString(CharacterNewActivity.PARAM_FROM, null);
            mUserid = extras.getString(USER_ID);
        }
        // Example: form 1 takes gender from the GENDER extra and points at the temporary JSON
        // path; form 0 points at mUserid's saved JSON and reads its sex field as the gender.
        if (form == 1) {
            mGender = getIntent().getStringExtra(GENDER);
            mUserInfoPath = manager.getuserInfoPathTemp();
        } else {
            mUserInfoPath = manager.getuserInfoPathNew(mUserid);
            mGender = UserJson.newInstance(BooMojiApplication.getAppContext()).getsex(mUserInfoPath);
        }
        Log.e("userid", "userid:" + mUserid + ", form: " + form);
        XLog.d("mUserInfoPath=" + mUserInfoPath);
        UserJson.newInstance(BooMojiApplication.getAppContext()).noclothes();
        UserJson.newInstance(BooMojiApplication.getAppContext()).getTempUserjson(form, mUserid);
        //根据当前的MeJSON路径去生成JSON对象
        unitysticker.getInstance().SetMeJson(mUserInfoPath);

        //刷新,生成新的Json对象
        //替换JSON文件颜色里面的值
        CharacterUtil.updateSelectedFiled(UserJson.newInstance(this).getCurrentJsonClass());

        // Read outside the null check; getStringExtra returns null when the extra is absent, which
        // initData treats like TYPE_ONE.
        mFromType = getIntent().getStringExtra(FROM_TYPE);
    }

    private void initView() {
        //数据再途中退出的时候清除一下
        BooMojiApplication.getInstance().getCharacterMap().clear();
        BooMojiApplication.getInstance().getStoreMap().clear();

        mBackAciv = (AppCompatImageView) findViewById(R.id.character_new_back_aciv);
        mSureAciv = (AppCompatImageView) findViewById(R.id.character_new_sure_aciv);
        mCharacterTl = (TabLayout) findViewById(R.id.character_new_tl);
        mCharacterVp = (NoScrollViewPager) findViewById(R.id.character_new_vp);
        mStoreTl = (TabLayout) findViewById(R.id.character_store_tl);
        mStoreVp = (NoScrollViewPager) findViewById(R.id.character_store_vp);
        mStoreRl = (RelativeLayout) findViewById(R.id.character_store_layout);
        mCharacterRl = (RelativeLayout) findViewById(R.id.character_character_layout);
        mStoreAciv = (AppCompatImageView) findViewById(R.id.character_new_store);
        mPurchaseLl = (LinearLayout) findViewById(R.id.character_purchase_ll);
        mTotalActv = (AppCompatTextView) findViewById(R.id.character_shopping_cart_count);
        mUnityLl = (RelativeLayout) findViewById(R.id.character_new_unity_ll);
        mCharacterLl = (RelativeLayout) findViewById(R.id.character_boocoin_ll);
        mBooCoinActv = (AppCompatTextView) findViewById(R.id.character_boocoin_actv);
        mSortActv = (AppCompatTextView) findViewById(R.id.character_store_sort);
        mStorePb = (ProgressBar) findViewById(R.id.store_loading_pb);
        mCharacterPb = (ProgressBar) findViewById(R.id.character_loading_pb);
        mBottomLayout = (RelativeLayout) findViewById(R.id.character_new_bottom_rl);

        // initUnity needs mUnityLl, so it runs only after the lookups above.
        initUnity();

        mBackAciv.setOnClickListener(this);
        // The confirm button looks dimmed and has no click listener until initCharacterPanel or
        // initStorePanel attaches one, so tapping it before panel data arrives does nothing.
        mSureAciv.setAlpha(50);

        mStoreAciv.setOnClickListener(this);

        mPurchaseLl.setOnClickListener(this);
        mCharacterLl.setOnClickListener(this);
        mSortActv.setOnClickListener(this);
    }

    private LockDialogFragment fragment;

    /**
     * The listener reloads an ad after each close and after a failed load while online, so a fresh
     * ad is usually ready for the next unlock; the first load is requested at the end of this
     * method.
     */
    private void initAD() {
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                XLog.d("CharacterNewActivity onRewardedVideoAdLoaded");
            }

            @Override
            public void onRewardedVideoAdOpened() {
                XLog.d("CharacterNewActivity onRewardedVideoAdOpened");
            }

            @Override
            public void onRewardedVideoStarted() {
                XLog.d("CharacterNewActivity onRewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                XLog.d("CharacterNewActivity onRewardedVideoAdClosed");
                mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                XLog.d("CharacterNewActivity onRewarded");
                // Runs the write on an io thread: the stored row is re-read by id, its unlock time
                // is set to now plus 30 * 60 * 1000 = 1,800,000 ms, it is saved and re-read for
                // the log. Example: a reward at time t unlocks the item until t + 1,800,000 ms.
                final Box characterLocalDataBox = BooMojiApplication.getInstance().getBoxStore().boxFor(CharacterLocalData.class);
                Observable.just(mSelectedCharacterLocalData).subscribeOn(Schedulers.io())
                    .map(new Function<CharacterLocalData, CharacterLocalData>() {
                        @Override
                        public CharacterLocalData apply(CharacterLocalData characterLocalData) throws Exception {
                            // Box.get returns null for an id no longer stored; the next call then
                            // throws inside map, and Rx delivers that error to the second consumer
                            // below, which only logs it.
                            CharacterLocalData first = (CharacterLocalData) characterLocalDataBox.get(characterLocalData.getId());
                            first.setUnlockTime(System.currentTimeMillis() + 30 * 60 * 1000L);
                            characterLocalDataBox.put(first);
                            return (CharacterLocalData) characterLocalDataBox.get(characterLocalData.getId());
                        }
                    }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<CharacterLocalData>() {
                        @Override
                        public void accept(CharacterLocalData characterLocalData) throws Exception {
                            XLog.d("看完广告后，更新成功  更新后的值为:" + JSON.toJSONString(characterLocalData));
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            XLog.d("看完广告后，更新出错");
                        }
                    });
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                XLog.d("CharacterNewActivity onRewardedVideoAdLeftApplication");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                XLog.d("CharacterNewActivity onRewardedVideoAdFailedToLoad");
                if (NetworkUtils.isConnected()) {
                    mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
                }
            }

            @Override
            public void onRewardedVideoCompleted() {
                XLog.d("CharacterNewActivity onRewardedVideoCompleted");
            }
        });
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
    }

    private void initData() {
        // The presenter is created here and cleared in onDestroy; its load methods answer through
        // showCharacter and showStore.
        mCharacterNewPresenter = new CharacterNewPresenter(this);

        // Missing network only triggers a toast; the panels still load because the presenter reads
        // local data.
        if (!NetworkUtils.isConnected()) {
            ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_common_network_disconnected));
        }

        if (TYPE_ONE.equals(mFromType)) {
            mCharacterPb.setVisibility(View.VISIBLE);
            Log.e("liuqiang-->", "获取底部按钮1=");
            mCharacterNewPresenter.loadCharacterFromLocal(mGender);

            // Hide the store switch when fashion is not shown
            if (!mIsShowFanshion) {
                mStoreAciv.setVisibility(View.GONE);
            }
        } else if (TYPE_TWO.equals(mFromType)) {
            // The store layout is made visible at once so its progress bar can be seen while the
            // store types load.
            mStorePb.setVisibility(View.VISIBLE);
            mStoreRl.setVisibility(View.VISIBLE);
            Log.e("liuqiang-->", "开始调用道具接口2");
            mCharacterNewPresenter.loadStoreFromLocal(mGender);
        } else {
            mCharacterPb.setVisibility(View.VISIBLE);
            Log.e("liuqiang-->", "获取底部按钮2=");
            mCharacterNewPresenter.loadCharacterFromLocal(mGender);

            // Hide the store switch when fashion is not shown
            if (!mIsShowFanshion) {
                mStoreAciv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化Unity
     */
    private void initUnity() {
        // The player comes from a shared getInstance call and may still sit in another layout; a
        // View can have only one parent, so it is removed from the old parent before being added
        // here.
        mUnityPlayer = MyUnityPlayer.getInstance(this);
        if (mUnityPlayer != null) {
            ViewGroup parent = (ViewGroup) mUnityPlayer.getParent();
            if (parent != null) {
                parent.removeView(mUnityPlayer);
            }
        }
        if (mUnityLl.indexOfChild(mUnityPlayer) == -1) {
            mUnityLl.addView(mUnityPlayer);
        }
        mUnityPlayer.requestFocus();
        //  先加载Home场景，再加载Character场景
        unityclass.getMunityclass().SetLoadScene("Home");
        // Home loads first and Character Setup 200 ms later; the Handler is created in onCreate on
        // the main thread, so the second request also runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                unityclass.getMunityclass().SetLoadScene("Character Setup");
            }
        }, 200);
    }

    /**
     * Builds one fragment per type, and setupWithViewPager makes one tab per page, so tab i and
     * list.get(i) describe the same type. Tab 0 decides the first state of the store switch
     * because the pager opens on page 0: product type 0 hides it, any other value shows it only
     * when fashion is allowed.
     */
    private void initCharacterPanel(final List<CharacterTypeLocalData> list) {
        mSureAciv.setAlpha(255);
        mSureAciv.setOnClickListener(this);
        mCharacterPb.setVisibility(View.GONE);
        this.mCharacterTypeLocalDataList = list;
        characterFragments = new ArrayList<>();
        for (CharacterTypeLocalData characterTypeLocalData : list) {
            CharacterFragment characterFragment = CharacterFragment.newInstance(characterTypeLocalData, mGender);
            characterFragment.setLockStateCallBack(this);
            characterFragments.add(characterFragment);
        }
        fragmentPager = new CharacterFragmentPager(getSupportFragmentManager());
        fragmentPager.setFragments(characterFragments);
        mCharacterVp.setAdapter(fragmentPager);
        mCharacterTl.setupWithViewPager(mCharacterVp);
        for (int i = 0; i < mCharacterTl.getTabCount(); i++) {
            CharacterTypeLocalData characterTypeLocalData = list.get(i);
            if (i == 0) {
                if (characterTypeLocalData.getProductType() == 0) {
                    mStoreAciv.setVisibility(View.GONE);
                } else {
                    if (mIsShowFanshion) {
                        mStoreAciv.setVisibility(View.VISIBLE);
                    } else {
                        mStoreAciv.setVisibility(View.GONE);
                    }
                }
            }
            mCharacterTl.getTabAt(i)
                .setCustomView(createTab(characterTypeLocalData.getPressedIcon(), characterTypeLocalData.getNormalIcon(),
                    characterTypeLocalData.getLocalPressedIconPath(), characterTypeLocalData.getLocalNormalIconPath()));
        }
        // Restores the page the user had selected if the panel is rebuilt; an incoming UID below
        // takes precedence because it is applied afterwards.
        if (mCharactePageSelectedPosition != -1) {
            mCharacterVp.setCurrentItem(mCharactePageSelectedPosition);
        }
        if (mUid != null) {
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getUid().equals(mUid)) {
                    mCharacterVp.setCurrentItem(j);
                    break;
                }
            }
        }

        // Attached after the setCurrentItem calls above, so those initial jumps neither post a
        // page event nor change the saved position.
        mCharacterVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCharactePageSelectedPosition = position;
                CharacterTypeLocalData characterTypeLocalData = list.get(position);
                // Only product type 1 can show the store switch; the posted event carries the
                // page's U3D type for whoever listens to page changes.
                if (characterTypeLocalData.getProductType() == 1) {
                    if (mIsShowFanshion) {
                        mStoreAciv.setVisibility(View.VISIBLE);
                    } else {
                        mStoreAciv.setVisibility(View.GONE);
                    }
                } else {
                    mStoreAciv.setVisibility(View.GONE);
                }
                CharacterPageChangedEvent event =
                    new CharacterPageChangedEvent(characterTypeLocalData.getU3dType());
                EventBus.getDefault().post(event);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume because the subscription state can change while a subscription
        // screen is in front.
        unitysticker.getInstance().SetBVIPNow(PreferenceManager.getInstance().hasSubscription());
        // Re-enables the confirm button that onClick disables before an upload or a subscription
        // screen.
        mSureAciv.setClickable(true);
        if (mUnityPlayer != null) {
            mUnityPlayer.resume();
        }
    }

    /**
     * Null until the matching panel is built; playAds checks them before refreshing the current
     * page after an ad.
     */
    CharacterFragmentPager fragmentPager;
    List<CharacterFragment> characterFragments;
    List<StoreFragment> storeFragments;

    /**
     * Switches the visible panel to the store, showing sort and coin views, then builds one
     * fragment and one tab per store type in list order, just as initCharacterPanel does.
     */
    private void initStorePanel(final List<StoreTypeLocalData> list) {
        mSureAciv.setAlpha(255);
        mSureAciv.setOnClickListener(this);
        this.mStoreTypeLocalDataList = list;
        mSortActv.setVisibility(View.VISIBLE);
        mStoreAciv.setVisibility(View.GONE);
        mCharacterLl.setVisibility(View.VISIBLE);
        mCharacterRl.setVisibility(View.GONE);
        mStoreRl.setVisibility(View.VISIBLE);
        storeFragments = new ArrayList<>();
        for (StoreTypeLocalData storeTypeLocalData : list) {
            StoreFragment storeFragment = StoreFragment.newInstance(storeTypeLocalData, mGender);
            storeFragment.setLockStateCallBack(this);
            storeFragments.add(storeFragment);
        }
        mStoreFragmentPager = new StoreFragmentPager(getSupportFragmentManager());
        mStoreFragmentPager.setFragments(storeFragments);
        mStoreVp.setAdapter(mStoreFragmentPager);
        mStoreTl.setupWithViewPager(mStoreVp);
        for (int i = 0; i < mStoreTl.getTabCount(); i++) {
            StoreTypeLocalData storeTypeLocalData = list.get(i);
            mStoreTl.getTabAt(i)
                .setCustomView(createTab(storeTypeLocalData.getPressedIcon(), storeTypeLocalData.getNormalIcon(),
                    storeTypeLocalData.getLocalPressedIconPath(), storeTypeLocalData.getLocalNormalIconPath()));
        }

        // Matches the store tab to the selected character page by U3D type. Example: character
        // page 2 has type 7 and store list index 4 is the first with type 7, so the store opens on
        // 4. With no match the store stays on page 0 and the saved position keeps its earlier
        // value.
        if (mCharactePageSelectedPosition != -1) {
            CharacterTypeLocalData characterTypeLocalData =
                mCharacterTypeLocalDataList.get(mCharactePageSelectedPosition);
            for (int h = 0; h < list.size(); h++) {
                if (characterTypeLocalData.getU3dType() == list.get(h).getU3dType()) {
                    mStoreVp.setCurrentItem(h);
                    mStorePageSelectedPosition = h;
                    break;
                }
            }
        } else {
            // No character page chosen yet means the store opens on page 0, and sorting can act on
            // it right away.
            mStorePageSelectedPosition = 0;
        }

        // A UID jump here moves the pager without updating mStorePageSelectedPosition, because the
        // listener is attached afterwards.
        if (mUid != null) {
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getUid().equals(mUid)) {
                    mStoreVp.setCurrentItem(j);
                    break;
                }
            }
        }

        mStoreVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mStorePageSelectedPosition = position;
                StoreTypeLocalData storeTypeLocalData = list.get(position);
                StorePageChangedEvent event = new StorePageChangedEvent(storeTypeLocalData);
                EventBus.getDefault().post(event);

                // Store types flagged as coming from character use feature view "0", the view
                // TYPE_ONE launches select after the scene loads; all other types use "1".
                if (storeTypeLocalData.getIsFromChacater() == 1) {
                    unityclass.getMunityclass().ChangeFeatureView("0");
                } else {
                    unityclass.getMunityclass().ChangeFeatureView("1");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private TabItemView createTab(String selectedUrl, String unselectedUrl, String localselctedUrl,
                                  String localunSelctedUrl) {
        // Both panels build tabs with the character tab layout's context; the view is sized to
        // fill its tab slot.
        TabItemView tabBtn = new TabItemView(mCharacterTl.getContext());
        tabBtn.setImageUrl(selectedUrl, unselectedUrl);
        tabBtn.setLocalPath(localselctedUrl, localunSelctedUrl);
        ViewGroup.LayoutParams layoutParams = tabBtn.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        tabBtn.setLayoutParams(layoutParams);
        return tabBtn;
    }

    @Override
    public void onClick(View v) {
        if (v == mBackAciv) {

            // Back is ignored until the Unity scene has finished loading.
            if (!mIsSceneLoaded) {
                return;
            }

            if (DevUtil.isClickAllowed()) {
                goBack();
            }
        } else if (v == mStoreAciv) {
            if (DevUtil.isClickAllowed()) {
                // 刷新,生成新的Json对象
                //替换JSON文件颜色里面的值
                CharacterUtil.updateSelectedFiled(UserJson.newInstance(this).getCurrentJsonClass());
                switchStorePanel();
            }
        } else if (v == mPurchaseLl) {
            if (DevUtil.isClickAllowed()) {
                purchase();
            }
        } else if (v == mSureAciv) {

            if (!mIsSceneLoaded) {
                return;
            }

            // isNetworkConnected() is true when a connection exists, as this branch and playAds
            // both show, so false here means no network.
            if (!isNetworkConnected()) {
                ToastUtil.showFailToast(this, getResources().getString(R.string.s_common_network_disconnected));
                return;
            }
            // Blocks repeat taps while the upload or a subscription screen is in progress;
            // onResume, the "E" dialog branch and an unknown view type turn clicks back on.
            mSureAciv.setClickable(false);
            // Subscribers close GenderActivity and upload; a non-subscriber who already came back
            // from a subscription screen with result 1008 uploads too; anyone else is sent to a
            // subscription screen.
            if (PreferenceManager.getInstance().hasSubscription()) {
                ActivityManager.getInstance().finishActivityclass(GenderActivity.class);
                upload();
                LogUtil.d("charaterUpload", "click");
            } else if (mIsFirstOpenSubscriptionUI) {
                upload();
            } else {
                showSubscriptionUI();
            }
        } else if (v == mCharacterLl) {
            // Coin balance view: no action
        } else if (v == mSortActv) {
            if (DevUtil.isClickAllowed()) {
                CommoditySortDialog sortDialog = new CommoditySortDialog(this, CommoditySortDialog.CommodityCharacter);
                sortDialog.show(getSupportFragmentManager(), "CommoditySortDialog");
            }
        }
    }

    //订阅界面
    private void showSubscriptionUI() {
        // Chooses the subscription screen. releaseVersion may hold one version or a
        // comma-separated list; if any entry equals "1.3.1", the stored subscriptionViewType picks
        // the screen, and otherwise, or when releaseVersion is null, the default
        // SubscriptionActivity opens. Example: "1.2.0,1.3.1" splits into two entries, the second
        // matches, so the type route is used.
        if (!PreferenceManager.getInstance().hasSubscription()) {
            String versionStr = PreferenceManager.getInstance().getString("releaseVersion");
            boolean readBookABC = true;
            //是否是1.3.1版本
            if (versionStr != null) {
                String releaseVersionString = PreferenceManager.getInstance().getString("releaseVersion");
                if (releaseVersionString.contains(",")) {
                    String[] via = releaseVersionString.split(",");
                    for (String s : via) {
                        if (s.equals("1.3.1")) {
                            readBookABC = false;
                            break;
                        }
                    }
                } else {
                    if (releaseVersionString.equals("1.3.1")) {
                        readBookABC = false;
                    }
                }
            }
            //老
            if (readBookABC) {
                PageJumpUtil.jumpSubscriptionForResult(CHARACTER_REQUESRT_CODE_SURE, this, "character", SubscriptionActivity.class);
            } else {
                //新
                if (PreferenceManager.getInstance().getString("subscriptionViewType") == null) {
                    PageJumpUtil.jumpSubscriptionForResult(CHARACTER_REQUESRT_CODE_SURE, this, "character", SubscriptionActivity.class);
                } else {
                    openSubscription(PreferenceManager.getInstance().getString("subscriptionViewType"));
                }
            }
        }
    }

    /**
     * Letters A to D and F open an activity for result with code 101; E shows a dialog that
     * returns no result, so confirm is re-enabled at once; any other string, null included, opens
     * nothing and only re-enables confirm.
     */
    private void openSubscription(String subscriptionviewtype) {
        if ("A".equals(subscriptionviewtype)) {
            PageJumpUtil.jumpSubscriptionForResult(CHARACTER_REQUESRT_CODE_SURE, this, "character", SubscriptionActivity.class);
        } else if ("B".equals(subscriptionviewtype)) {
            PageJumpUtil.jumpSubscriptionForResult(CHARACTER_REQUESRT_CODE_SURE, this, "character", SubscriptionBActivity.class);
        } else if ("C".equals(subscriptionviewtype)) {
            PageJumpUtil.jumpSubscriptionForResult(CHARACTER_REQUESRT_CODE_SURE, this, "character", SubscriptionCActivity.class);
        } else if ("D".equals(subscriptionviewtype)) {
            PageJumpUtil.jumpSubscriptionForResult(CHARACTER_REQUESRT_CODE_SURE, this, "character", SubscriptionDActivity.class);
        } else if ("E".equals(subscriptionviewtype)) {
            SubscriptionDialog subscriptionDialog = SubscriptionDialog.newInstance();
            subscriptionDialog.show(getSupportFragmentManager(), "SubscriptionDialog");
            mSureAciv.setClickable(true);
        } else if ("F".equals(subscriptionviewtype)) {
            PageJumpUtil.jumpSubscriptionForResult(CHARACTER_REQUESRT_CODE_SURE, this, "character", SubscriptionFActivity.class);
        } else {
            mSureAciv.setClickable(true);
        }
    }

    //Purchasing logic, jump to the purchase interface
    private void purchase() {
        // Hide the character panel
        mCharacterRl.setVisibility(View.GONE);
        //购物车RecyclerView数据
        final ShoppingCartFragment shoppingCartFragment =
            ShoppingCartFragment.newInstance("com.telmetia.boomoji.character.shoppingcart.SHOPPING_TYPE", JSON.toJSONString(mPurchaseMap.values()));
        // The cart receives the names held in mPurchaseMap, serialized with fastjson; the
        // character panel is hidden first.
        shoppingCartFragment.show(getSupportFragmentManager(), "ShoppingCartFragment");
    }

    //Show the confirm button
    public void showRightView() {
        this.mPurchaseLl.setVisibility(View.GONE);
        this.mSureAciv.setVisibility(View.VISIBLE);
    }

    /**
     * Display Purchase Buttons
     */
    public void showPurchaseView(String uid, String name, long price, int productType) {
        if (uid.equals("302") || uid.equals("303")) {
            if (mPurchaseMap.containsKey("301")) {
                mPurchaseMap.remove("301");
            }
        }
        if (uid.equals("301")) {
            if (mPurchaseMap.containsKey("302")) {
                mPurchaseMap.remove("302");
            }
            if (mPurchaseMap.containsKey("303")) {
                mPurchaseMap.remove("303");
            }
        }
        // If the entry is 0 bean exists, delete or not join the shopping cart
        if (0 != price && productType != 1) {
            mPurchaseMap.put(uid, name);
        } else {
            if (mPurchaseMap.containsKey(uid)) {
                mPurchaseMap.remove(uid);
            }
        }
        // An empty cart shows confirm; otherwise the purchase button replaces it and shows the
        // item count.
        if (mPurchaseMap.size() == 0) {
            this.mSureAciv.setVisibility(View.VISIBLE);
            this.mPurchaseLl.setVisibility(View.GONE);
        } else {
            this.mSureAciv.setVisibility(View.GONE);
            this.mPurchaseLl.setVisibility(View.VISIBLE);
            mTotalActv.setText(mPurchaseMap.size() + "");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseEvent(PurchaseEvent event) {
        mSortActv.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 500);
    }

    /**
     * 监听事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscriptionEvent(SubscriptionEvent event) {
        LogUtil.d("charaterUpload", "onSubscriptionEvent: " + event.isHasSubscription());
        if (PreferenceManager.getInstance().hasSubscription()) {
            if (event.isFromCharacter()) {
                return;
            }
        }
        if (PreferenceManager.getInstance().hasSubscription()) {
            if (form == 1) {
                upload();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCharacterLocalDataDeventt(CharacterLocalDataDevent characterLocalDataDevent) {
        // Stored before the ad plays so onRewarded knows which item to unlock.
        mSelectedCharacterLocalData = characterLocalDataDevent.getCharacterLocalData();
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        } else {
            ToastUtil.showFailToast(this, "Failed to load");
        }
    }

    /**
     * Empties the cart and hides both the purchase and confirm buttons.
     */
    public void clearPurchase() {
        this.mPurchaseLl.setVisibility(View.GONE);
        this.mSureAciv.setVisibility(View.GONE);
        mPurchaseMap.clear();
    }

    /**
     * Form 1 switches Unity to Home first. If the user's saved JSON file exists it is passed back
     * to Unity as the current JSON, so the editor's unsaved changes are not kept. Home is then
     * loaded through a new unityclass bound to this player before the activity finishes.
     */
    private void goBack(){
        if (form == 1) {
            unityclass.getMunityclass().SetLoadScene("Home");
        }
        BundlePathManager manager = new BundlePathManager();
        String userInfoPath = manager.getuserInfoPathNew();
        File file = new File(userInfoPath);
        if (file.exists()) {
            unitysticker.getInstance().SetMeJson(userInfoPath);
        }
        new unityclass(this, mUnityPlayer).SetLoadScene("Home");
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored until the scene has loaded, like the on-screen back button, but without
        // the click check.
        if (!mIsSceneLoaded) {
            return;
        }

        goBack();
    }

    /**
     * Show the props list
     */
    private void switchStorePanel() {
        mSortActv.setVisibility(View.VISIBLE);
        mStoreAciv.setVisibility(View.GONE);
        mCharacterLl.setVisibility(View.VISIBLE);
        Long userboocoins = BooMojiApplication.getLocalData().getLong("userboocoins");
        if (userboocoins == -1) {
            userboocoins = 0L;
        }
        mBooCoinActv.setText(String.valueOf(userboocoins));
        mCharacterRl.setVisibility(View.GONE);
        mStoreRl.setVisibility(View.VISIBLE);
        getStoreData();
    }

    private void getStoreData() {
        Log.e("liuqiang-->", "开始调用道具接口1");
        // Loads from local data first and only then warns about a missing network, so the store
        // still fills offline.
        mCharacterNewPresenter.loadStoreFromLocal(mGender);

        if (!NetworkUtils.isConnected()) {
            ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_common_network_disconnected));
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The presenter is cleared after EventBus unregisters, so no events reach this activity
        // while it is being torn down.
        mCharacterNewPresenter.clear();
        // sortArrivals and sortMine store 1 or 2 under "sort"; -1 here puts sorting back to its
        // unset state for the next visit.
        BooMojiApplication.getLocalData().setInt("sort", -1);//恢复排序状态
        //销毁RewardedVideoAd对象
        if (null != mRewardedVideoAd) {
            mRewardedVideoAd.destroy(this);
        }
        // On an io thread, clears the saved colour for every character and store type of this
        // gender. Example: gender G with U3D type 3 clears key character_selected_color_G_3.
        // Failures are only logged.
        Observable.just("").subscribeOn(Schedulers.io())
            .subscribe(s -> {
                //重置选中颜色
                Box<CharacterTypeLocalData> characterTypeLocalDataBox =
                    BooMojiApplication.getInstance().getBoxStore().boxFor(CharacterTypeLocalData.class);
                Query<CharacterTypeLocalData> query =
                    characterTypeLocalDataBox.query().equal(CharacterTypeLocalData_.gender, mGender).build();
                List<CharacterTypeLocalData> characterLocalDataList = query.find();
                for (CharacterTypeLocalData characterTypeLocalData : characterLocalDataList) {
                    BooMojiApplication.getLocalData().setString("character_selected_color_" + mGender + "_" + characterTypeLocalData.getU3dType(), null);
                }
                Box<StoreTypeLocalData> detailBox = BooMojiApplication.getInstance().getBoxStore().boxFor(StoreTypeLocalData.class);
                Query<StoreTypeLocalData> detailQuery = detailBox.query().equal(StoreTypeLocalData_.gender, mGender).build();
                List<StoreTypeLocalData> storeTypeLocalDataList = detailQuery.find();
                for (StoreTypeLocalData storeTypeLocalData : storeTypeLocalDataList) {
                    BooMojiApplication.getLocalData().setString("character_selected_color_" + mGender + "_" + storeTypeLocalData.getU3dType(), null);
                }
                Logger.d("==更新选中颜色值成功==");
            }, throwable -> {
                Logger.d("==更新选中颜色值失败==");
                throwable.printStackTrace();
            });

        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Forwards the low-memory signal to the Unity player so it can release memory too.
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // 15 is ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL; only that level is forwarded to
        // Unity as low memory.
        if (level == 15) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The Unity player has to be told of configuration and focus changes itself; it does not
        // receive them from the activity on its own.
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    /**
     * Upload json File
     */
    private void upload() {
        LogUtil.d("charaterUpload", "upload");
        // Returns early while the scene is still loading, which also covers the calls from
        // onSubscriptionEvent and onActivityResult.
        if (!mIsSceneLoaded) {
            return;
        }
        // Saves the progress value of each selected colour under the key plus value. Example: key
        // "hair" with value "2" looks up progress "hair2" and, if present, stores it as an int
        // under "hair2".
        for (Map.Entry<String, String> entry : BooMojiApplication.getInstance()
            .getSelectedColorMap().entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (null != BooMojiApplication.getInstance().getProgressMap().get(key + value)) {
                int selectedProgress =
                    (int) BooMojiApplication.getInstance().getProgressMap().get(key + value);
                //存选中的值
                BooMojiApplication.getLocalData().setInt(key + value, selectedProgress);
            }
        }

        // For a new user this creates and registers a fresh id and updates mUserid; for an
        // existing user it returns mUserid unchanged.
        String userid = changeUserList();
        Log.e("userid", "userid:" + userid);
        final BundlePathManager manager = new BundlePathManager();
        userjson = UserJson.newInstance(BooMojiApplication.getAppContext()).getCurrentjson();
        temppath = manager.getuserInfoFilePath(userid);
        mejson = UserJson.newInstance(BooMojiApplication.getAppContext()).getMeUserjson(userid);//默认路径的json（）
        currentjson = UserJson.newInstance(BooMojiApplication.getAppContext()).getCurrentjson();
        //编辑后的json
        if (!mejson.trim().equals(currentjson.trim())) {

            manager.getuserInfoFilePath(userid);
            characterChange();
            // When editing an existing user, the old directory at temppath is removed before the
            // new Character.json is written there.
            if (form == 0) {
                LocalUserManage.newInstance(BooMojiApplication.getAppContext()).deleteDirWihtFile(temppath);
            }
            Log.e("nnsdfsdfsdfsd", "dsfsfsdfsdf:" + temppath);
            try {
                // An IOException while writing is only logged; the upload, events and head task
                // below still run.
                UserJson.newInstance(BooMojiApplication.getAppContext()).UpdtateVersion();
                UserJson.newInstance(BooMojiApplication.getAppContext()).write(temppath, "Character.json", userjson);
            } catch (IOException e) {
                e.printStackTrace();
            }

            String gender = "";
            try {
                JSONObject currentJsonObject = new JSONObject(currentjson);
                // Gender comes from the edited JSON's "gender" field; if parsing fails it stays ""
                // and that empty value is saved and passed on to initHomeTask.
                gender = currentJsonObject.getString("gender");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String newPath = manager.getuserInfoPathNew(userid);
            // Marks the avatar JSON as needing upload, starts the upload if needed and posts the
            // new path to SexChangeEvent subscribers.
            BooMojiApplication.getLocalData().setString(LocalData.KEY_USER_AVART, "needuploadjson");
            AvatarJsonUpload.uploadIfNeeded(newPath);
            EventBus.getDefault().post(new SexChangeEvent(newPath));
            BooMojiApplication.getLocalData().setBoolean(Constant.HASCREATAvate,true);
            BooMojiApplication.getLocalData().setString(Constant.SEX,gender);
            GreetingInfoUtil.unpackGreetingCatalogue();
            mUserInfoPath = manager.getuserInfoPathNew(userid);
            // The activity stays open until the head task started here finishes; its listener is
            // what closes this screen.
            initHomeTask(gender);
            LocalUserManage.newInstance(BooMojiApplication.getAppContext()).setcurrentEditUser(userid);

        } else {
            CharacterUtil.updateSelectedFiled(UserJson.newInstance(this).getCurrentJsonClass());
            ActivityManagerNew.getInstance().clearAll();
            finish();
        }
    }

    /**
     * Clear the image cache and delete the old character data in the background
     */

    private void characterChange() {

        // Clears the image cache on the calling thread, then deletes the old renders on an io
        // thread; only a successful delete stamps STICKER_TIME_UPDATE with the current time, and
        // errors are dropped.
        GlideCacheUtil.getInstance().clearImageAllCache(this);
        Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                deleteOldInfo();
                return new Object();
            }
        }).subscribeOn(Schedulers.io())
            .subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    BooMojiApplication.getLocalData()
                        .setString(Constant.STICKER_TIME_UPDATE, String.valueOf(System.currentTimeMillis()));
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                }
            });
    }

    /**
     * Runs on an io thread. Besides deleting files, every sticker row is reset to status 2 with
     * empty paths, and rows whose extra info is "selfie" in any case are then removed. The query
     * is closed straight after find, before the rows are changed.
     */
    private void deleteOldInfo() {
        LOGUtils.LOGE("#############load_scene_complete user delete old info");
        // Clear the GreetingMessage setting
        GreetingInfoUtil.resetMyGreetingsWhenGenderOrClothesChange();
        // Mark the profile as not uploaded
        BooMojiApplication.getLocalData().setBoolean(Constant.IS_PROFILE_UPLOAD_SUCCESS, false);

        // Delete all old gifs and images
        BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).deleteGif();
        BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).deletePic();
        UserSaveLoginState.updateBoomojiGifPath(BooMojiApplication.getAppContext(), "");
        UserSaveLoginState.updateBooChatPath(BooMojiApplication.getAppContext(), "");
        UserSaveLoginState.updateBoomojiDownLoad(BooMojiApplication.getAppContext(), "");
        UserSaveLoginState.updateBooCodeGif(BooMojiApplication.getAppContext(), "");
        // Delete local friend avatars and photo booth pictures
        BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).deleteFriendsDirectory();
        BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).deletePhotoBoothPic();
        BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).deleteSysPhotoboothDirectory();
        StickerProviderDelegate delegate = new StickerProviderDelegate();
        delegate.deleteStickerGifs(BooMojiApplication.getAppContext());
        Query<StickerModel> query = stickerBox.query().orderDesc(StickerModel_.order).build();
        List<StickerModel> stickerModels = query.find();
        query.close();
        if (stickerModels.size() > 0) {
            for (StickerModel stickerModel : stickerModels) {
                stickerModel.setStatus(2);
                stickerModel.setLocalGifPath("");
                stickerModel.setFirstSequencePath("");
                stickerBox.put(stickerModel);
                if (stickerModel.getExtraInfo().equalsIgnoreCase("selfie")) {
                    stickerBox.remove(stickerModel);
                }
            }
        }
        RecentInfoUtil.clearRenderDatas();
    }

    // Listen for the Unity scene load completion
    private void initGreetingCallback() {
        // Only the "Character Setup" scene counts; the Home scene that initUnity loads first is
        // ignored here.
        BooMojiUnityPlus.getInstance().addgreetingFrendsChangedListener(new BooMojiUnityPlus.IgreetingFriendsChangedListener() {
            @Override
            public void loadSceneAssetsComplete(String s) {
                Logger.d("==greeting== loadSceneAssetsComplete " + s);
                if (s.equals("Character Setup")) {
                    // The flag flips 500 ms after the load report, on the main looper, so back and
                    // confirm stay blocked for that short delay.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mIsSceneLoaded = true;
                        }
                    }, 500);
                    Logger.d("==greeting== loadSceneAssetsComplete 111" + s);

                    // TYPE_ONE opens feature view "0" and TYPE_TWO view "1"; any other launch type
                    // leaves Unity's current view as it is.
                    if (TYPE_ONE.equals(mFromType)) {
                        unityclass.getMunityclass().ChangeFeatureView("0");
                    } else if (TYPE_TWO.equals(mFromType)) {
                        unityclass.getMunityclass().ChangeFeatureView("1");
                    }
                }
            }

            @Override
            public void unityGreetPlayNext(String greetName) {

            }

            @Override
            public void GreetPlayFinish(String greetName) {

            }
        });

    }

    @Override
    public void sortArrivals() {
        // The order is kept under "sort" in local data; posting the current store page event again
        // lets its subscribers reload with it. Nothing is posted while the store page position is
        // -1.
        BooMojiApplication.getLocalData().setInt("sort", 1);
        if (mStorePageSelectedPosition != -1) {
            StoreTypeLocalData storeTypeLocalData =
                mStoreTypeLocalDataList.get(mStorePageSelectedPosition);
            StorePageChangedEvent event = new StorePageChangedEvent(storeTypeLocalData);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void sortMine() {
        BooMojiApplication.getLocalData().setInt("sort", 2);
        if (mStorePageSelectedPosition != -1) {
            StoreTypeLocalData storeTypeLocalData =
                mStoreTypeLocalDataList.get(mStorePageSelectedPosition);
            StorePageChangedEvent event = new StorePageChangedEvent(storeTypeLocalData);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void showCharacter(List<CharacterTypeLocalData> characterDataList) {
        Log.e("liuqiang-->", "按钮个数11=" + characterDataList.size());
        initCharacterPanel(characterDataList);
        mCharacterPb.setVisibility(View.GONE);
    }

    @Override
    public void showCharacterFailure() {
    }

    @Override
    public void showStore(List<StoreTypeLocalData> storeDataList) {
        Log.e("liuqiang-->", "按钮个数=" + storeDataList.size());
        initStorePanel(storeDataList);
        mStorePb.setVisibility(View.GONE);
    }

    @Override
    public void showStoreFailure() {
    }

    @Override
    public void toStartview(String uid, String name, String type, final int memberLevels) {
        if(memberLevels==2){
            Intent intent = new Intent(this, HomeGiftsActivity.class);
            startActivity(intent);
        }else if(memberLevels==3){
            playAds(uid,name,type);
        }
    }

    /**
     * Shows a loading view that playadend, loadad and onStop each hide. A completed ad marks the
     * uid as watched and refreshes the current page of whichever panels exist; the statistics
     * event is sent whether or not the ad was completed.
     */
    private void playAds(final String uid, final String name, final String type) {
        if (isNetworkConnected()) {
            showKPLoading();
            vungleClass.newInstance(BooMojiApplication.getAppContext())
                .PlayVungle(
                    new vungleClass.IvungleClassChangedListener() {
                        @Override
                        public void initSDK(boolean isSDKInintSucceed, final String error) {
                        }

                        @Override
                        public void playadstart() {
                        }

                        @Override
                        public void playadend(boolean isCompleted) {
                            hideKPLoading();
                            if (isCompleted) {
                                PreferenceManager.getInstance().setPropLookAdv(uid, true);
                                if (storeFragments != null) {
                                    storeFragments.get(mStoreVp.getCurrentItem()).notifyDataSetChanged();
                                }
                                if (characterFragments != null) {
                                    characterFragments.get(mCharacterVp.getCurrentItem()).notifyDataSetChanged();
                                }
                            }
                            DipperStatisticsHelper.eventAdsViewFrom(name, type);
                        }

                        @Override
                        public void loadad(boolean isLoadadSucceed, String error) {
                            hideKPLoading();
                            if (!isLoadadSucceed) {
                                ToastUtil.showNoNetworkToast(CharacterNewActivity.this,
                                    getResources().getString(R.string.s_common_unable_refresh));
                            }
                        }
                    });
        } else {
            ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_common_network_disconnected));
        }
    }

    @Override
    public void onClickLock(String unLockType, String ticketNumber, String resName, int position) {
        fragment = LockDialogFragment.newInstance(unLockType, ticketNumber, resName, position);
        fragment.setActionCallBlack(this);
        fragment.show(getFragmentManager(), LockDialogFragment.class.getSimpleName());
    }

    @Override
    public void closeDialog() {
        // Safe to call twice: the field is cleared after the first dismiss.
        if (fragment != null) {
            fragment.dismiss();
            fragment = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides any loading view left by playAds when the screen leaves the foreground.
        hideKPLoading();
    }

    /**
     * Queues one head job built from the gender's bundle path and mUserid's head and info paths;
     * for a new user, changeUserList has already put the fresh id into mUserid. Pending tasks are
     * cleared first, and on finish the tasks are cleared again, the new-user flag is set from
     * form, statistics are sent and the activity finishes.
     */
    private void initHomeTask(String gender) {
        List<HeadClass> classes = new ArrayList<>();
        HeadClass headClass = new HeadClass();
        BundlePathManager manager = new BundlePathManager();
        headClass.setBoundlePath(manager.getuserBoublePath(gender));
        headClass.setSavePath(manager.getuserHeadPath(mUserid));
        headClass.setUserPath(manager.getuserInfoPathNew(mUserid));
        BoomojiTaskManager.getInstance().clearAllTask();
        classes.add(headClass);
        HeadTask task = new HeadTask(classes);
        task.addTaskFinishListener(new HeadTask.TaskFinishListener() {
            @Override
            public void onFinish() {
                BoomojiTaskManager.getInstance().clearAllTask();
                CharacterUtil.updateSelectedFiled(UserJson.newInstance(CharacterNewActivity.this).getCurrentJsonClass());
                ActivityManagerNew.getInstance().clearAll();
                if (form == 1) {
                    LocalUserManage.newInstance(BooMojiApplication.getAppContext()).setNewAdd(true);
                } else {
                    LocalUserManage.newInstance(BooMojiApplication.getAppContext()).setNewAdd(false);
                }
                DipperStatisticsHelper.eventAvatarGender(gender);
                DipperStatisticsHelper.eventAvatarCreate(UserJson.newInstance(BooMojiApplication.getAppContext()).getCurrentjson());
                finish();
            }
        });
        task.doTask();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 1008 for request 101 continues the upload; other results leave confirm
        // disabled until onResume turns it back on.
        if (requestCode == CHARACTER_REQUESRT_CODE_SURE && resultCode == 1008) {
            mIsFirstOpenSubscriptionUI = true;
            upload();
        }
    }

    /**
     * Filled in by upload: the saved JSON, the edited JSON (held twice) and the directory that
     * receives Character.json.
     */
    String mejson;
    String userjson;
    String currentjson;
    String temppath;

    /**
     * For a new user each call creates id "facecam" followed by the current millisecond count,
     * inserts it as the selected local user and stores it in mUserid, so later path lookups use
     * the new id.
     */
    private String changeUserList() {
        if (form == 1) {
            String userid = "facecam" + System.currentTimeMillis();
            LogUtil.d("mUserid:" + userid);
            Localuser user = new Localuser();
            user.setUserid(userid);
            user.setIssel(true);
            mUserid = userid;
            LocalUserManage.newInstance(CharacterNewActivity.this).insertUser(user);
        }
        return mUserid;
    }

}
