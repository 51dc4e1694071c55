/*
 * Hosts the Unity home-design scene together with a tabbed pager that holds one page per home
 * resource category. onCreate binds the views, registers on EventBus, builds the main-looper
 * handler and loads the visible categories from ObjectBox on an io thread; if there are none, it
 * asks HomeResDelegate to fetch them and retries. onResume attaches the shared Unity player and
 * loads the "MyHome" scene, and Unity callbacks are turned into handler messages that update the
 * current page's fragment, show toasts or finish. Saving (done button or a PurchaseEvent) asks
 * Unity to save; the JSON file path Unity reports is uploaded on a worker thread, and a success
 * posts HomeUpdaBus and finishes. The static mSelectedMap is shared with the fragments and cleared
 * in onDestroy.
 */
package com.telmetia.boomoji.home.homeunity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.Friends.LOGUtils;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.app.appupdata.InterfaceManagement;
import com.telmetia.boomoji.character.shoppingcart.ShoppingCartFragment;
import com.telmetia.boomoji.character.store.PurchaseEvent;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.discover.photobooth.widget.NoScrollViewPager;
import com.telmetia.boomoji.discover.sticker.widget.TabItemView;
import com.telmetia.boomoji.greeting.creation.main.model.ActivityModel;
import com.telmetia.boomoji.home.homeunity.adapter.HomeDesignFragmentPagerAdapter;
import com.telmetia.boomoji.home.homeunity.event.HomeDesignPageChangedEvent;
import com.telmetia.boomoji.home.homeunity.event.HomeUpdaBus;
import com.telmetia.boomoji.home.homeunity.model.database.HomeResTypeLocalData;
import com.telmetia.boomoji.home.homeunity.model.database.HomeResTypeLocalData_;
import com.telmetia.boomoji.home.homeunity.service.HomeResDelegate;
import com.telmetia.boomoji.home.homeunity.widget.HomeDesignCancelDialogFragment;
import com.telmetia.boomoji.home.tools.UserInfoContract;
import com.telmetia.boomoji.home.tools.UserInfoData;
import com.telmetia.boomoji.home.tools.UserInfoPresenter;
import com.telmetia.boomoji.home.widget.CommoditySortDialog;
import com.telmetia.boomoji.unity.BooMojiUnityPlus;
import com.telmetia.boomoji.unity.MyUnityPlayer;
import com.telmetia.boomoji.unity.unityclass;
import com.telmetia.boomoji.user.utils.LogOutUtils;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.telmetia.boomoji.utils.generalutils.LogUtil;
import com.telmetia.boomoji.utils.okgoutils.MyHttpUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.orhanobut.logger.Logger;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the UserInfoContract view, whose three callbacks are left empty, and as the sort
 * dialog's listener, which stores the chosen sort and refreshes the current page.
 */
public class HomeDesignActivity extends BaseActivityLogin implements UserInfoContract.View, CommoditySortDialog.CommodityClickListener {
    /**
     * Intent extra key; its value is a category uid, and initView opens the page whose uid matches
     * it.
     */
    public static String HOME_DESIGN = "com.telmetia.boomoji.home.homeunity";
    private static final int UNITY_WANT_BACK = 100;
    private static final int UNITY_SHOW_RECORDBTN = 200;
    private static final int UNITY_REMOVE_RECORDBTN = 300;
    private static final int UNITY_SETUPCOMPLETE = 400;
    /**
     * Message codes for mMainHandler. 500 and 600 report the upload result. 800 and 900 carry a
     * sticker resource name in msg.obj. 10000 carries a limit type string.
     */
    private static final int HOME_RES_UPLOAD_SUCCESS = 500;
    private static final int HOME_RES_UPLOAD_ERRO = 600;
    private static final int HOME_FINISH = 700;
    private static final int HOME_ADD_STICKER_SUCCESS = 800;
    private static final int HOME_DELETE_STICKER_SUCCESS = 900;
    private static final int UNITY_CANNOT_LOAD_MORE_STICKER = 10000;
    private static final int UNITY_CAN_BACK = 10001;
    /**
     * Local-data key for the sort mode: sortArrivals stores 1, sortMine stores 2, and onDestroy
     * resets it to -1.
     */
    public static final String HOMESORT = "homesor";
    @BindView(R.id.m_creat_view_pager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.m_creat_tab_layout)
    TabLayout mCreatTabLayout;
    @BindView(R.id.iv_tab_line)
    View ivTabLine;
    @BindView(R.id.ll_boo_coins)
    LinearLayout llBooCoins;
    @BindView(R.id.tv_boo_coins_count)
    AppCompatTextView tvBooCoinsCount;
    @BindView(R.id.rl_home_design_unity)
    RelativeLayout rlHomeDesignUnity;
    @BindView(R.id.ll_native_view)
    LinearLayout llNativeView;
    @BindView(R.id.ll_home_sort)
    LinearLayout llHomeSort;
    @BindView(R.id.tv_sort_type)
    AppCompatTextView tvSortType;
    @BindView(R.id.ll_home_design_title)
    LinearLayout llHomeDesignTitle;
    @BindView(R.id.nac_btn_ok)
    ImageView nacBtnOk;
    @BindView(R.id.nac_btn_back)
    ImageView nacBtnBack;
    @BindView(R.id.rel_title)
    RelativeLayout relTitle;
    @BindView(R.id.home_purchase_ll)
    LinearLayout homePurchaseLl;
    @BindView(R.id.home_shopping_cart_count)
    AppCompatTextView homeShoppingCartCount;

    private Context mContext;
    /**
     * creatType, creatJson and booId are passed unchanged to every HomeDesignFragment created in
     * initView.
     */
    private String creatType = "1";
    private String creatJson = "";
    private String booId = "";
    private boolean isnet = true;
    /**
     * Category uid from the intent, or null when no extra was given.
     */
    private String home_designId;
    private boolean canBack = false;
    /**
     * Plain (not Base64) text of the last uploaded home file, set only after a 200 response and
     * posted in HomeUpdaBus.
     */
    private String myHomeJson = "";
    private InterfaceManagement mInterfaceManagement;
    private MyUnityPlayer mUnityPlayer;
    private UserInfoPresenter userInfoPresenter;
    /**
     * Static and built when the class loads, so the application's BoxStore must already exist by
     * then; every instance shares this box.
     */
    private static final Box<HomeResTypeLocalData> boomojiBox = BooMojiApplication.getInstance().getBoxStore()
            .boxFor(HomeResTypeLocalData.class);
    private final Box<ActivityModel> mActivityModelBox = BooMojiApplication.getInstance().getBoxStore().boxFor(ActivityModel.class);
    private HomeDesignFragmentPagerAdapter madapter;
    /**
     * Stays -1 until initView runs; the sort callbacks post nothing while it is -1, and the
     * sticker messages use it to pick the fragment.
     */
    private int mCurrentposition = -1;
    /**
     * Static map of selected resources, filled and trimmed by the fragments through
     * addStickersSuccess and removeStickers. purchase serialises its values, and onDestroy clears
     * it so the next instance starts empty.
     */
    public static Map<String, String> mSelectedMap = new HashMap<>();
    /**
     * Copy of the categories shown, indexed by mCurrentposition in sortArrivals and sortMine.
     */
    List<HomeResTypeLocalData> list = new ArrayList<>();
    private int sex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout inflates with it.
        setTheme(R.style.NoTranslucent);
        setContentView(R.layout.activity_home_design);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; onPurchaseEvent depends on this
        // registration.
        EventBus.getDefault().register(this);
        showStatusBar(Color.rgb(0, 0, 0));
        // On notched screens the title bar is pushed down by the notch height so it is not hidden
        // under the cutout.
        if (getNotchHeight(this) > 0) {
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) relTitle.getLayoutParams();
            layoutParams1.setMargins(0, getNotchHeight(this), 0, 0);
            relTitle.setLayoutParams(layoutParams1);
        }

        setSwipeBackEnable(false);
        // The handler must exist before onResume attaches Unity, because every Unity callback that
        // touches the UI posts to it.
        initMainHandler();
        mContext = this;
        userInfoPresenter = UserInfoPresenter.newInstance(this);
        mInterfaceManagement = new InterfaceManagement();
        // The empty listener makes the native panel clickable, so taps on it are consumed instead
        // of reaching the views underneath.
        llNativeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        initData();
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        hud.setCancellable(false);
        if (hud.isShowing()) {
            hud.dismiss();
        }
        // This read still comes before initView uses home_designId: the subscriber observes on the
        // main thread, which is busy running onCreate, so initView cannot run until onCreate
        // returns.
        initDesignation();
    }

    private void initDesignation() {
        Intent intent = getIntent();
        home_designId = intent.getStringExtra(HOME_DESIGN);
    }

    /**
     * Loads the categories off the main thread. When the box holds visible ones, it filters them
     * and emits them once. When it holds none, it emits nothing; it registers a HomeResDelegate
     * callback and starts a fetch, and on complete initData runs again against the refilled box.
     */
    private void initData() {
        Observable
                .create(new ObservableOnSubscribe<List<HomeResTypeLocalData>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<HomeResTypeLocalData>> e) throws Exception {
                        // Only rows with visible equal to 1 are read; the query is closed right
                        // after find.
                        Query<HomeResTypeLocalData> query = boomojiBox.query().equal(HomeResTypeLocalData_.visible, 1).build();
                        List<HomeResTypeLocalData> findDatas = query.find();
                        query.close();
                        List<ActivityModel> models = mActivityModelBox.getAll();
                        List<HomeResTypeLocalData> typeModels = new ArrayList<>();
                        // Category type 2 belongs to an activity and is only shown for the current one
                        if (findDatas.size() > 0) {
                            // Example: if the first ActivityModel has uid "A", a type-2 category
                            // with activeId "A" is kept and one with activeId "B" is dropped. With
                            // no ActivityModel stored, every type-2 category is dropped, as the
                            // else branch shows.
                            if(models.size()>0){
                                for (HomeResTypeLocalData type : findDatas) {
                                    if (type.getCategoryType() == 2) {
                                        if (type.getActiveId().equalsIgnoreCase(models.get(0).getUid())) {
                                            typeModels.add(type);
                                        }
                                    } else {
                                        typeModels.add(type);
                                    }
                                }
                            }else{
                                for (HomeResTypeLocalData type : findDatas) {
                                    if (type.getCategoryType() == 2) {
                                        continue;
                                    }
                                    typeModels.add(type);
                                }
                            }

                            // Can emit an empty list when every visible category was type 2; the
                            // subscriber then shows the disconnected toast instead of building
                            // pages.
                            e.onNext(typeModels);
                            e.onComplete();
                        } else {
                            HomeResDelegate.instance(mContext).addCallback(new HomeResDelegate.Callback() {
                                @Override
                                public void complete() {
                                    initData();
                                }

                                @Override
                                public void error(String error) {
                                    Logger.d("\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5boomoji home  res 获取数据出错   回调");
                                    ToastUtil.showFailToast(mContext,mContext.getResources().getString(R.string.s_common_unable_refresh));
                                }
                            });
                            // The fetch starts after the callback is added, so a completion cannot
                            // happen before there is a listener to rerun initData.
                            HomeResDelegate.instance(BooMojiApplication.getAppContext()).fetchHomeResDatas();
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<HomeResTypeLocalData>>() {
                    @Override
                    public void accept(final List<HomeResTypeLocalData> typeModels) throws Exception {
                        // The pager is only built for a non-empty list; list is replaced rather
                        // than appended so the sort callbacks index the pages actually shown.
                        if (typeModels.size() > 0) {
                            list.clear();
                            list.addAll(typeModels);
                            initView(typeModels);
                        } else {
                            ToastUtil.showFailToast(mContext,getResources().getString(R.string.s_common_network_disconnected));
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }


    /**
     * Builds one HomeDesignFragment per category, passing its index, and installs the adapter and
     * tabs. mCurrentposition starts at 0 unless the intent uid matches a category.
     */
    private void initView(final List<HomeResTypeLocalData> typeModels) {
        madapter = new HomeDesignFragmentPagerAdapter(this.getFragmentManager());
        int i = 0;
        for (HomeResTypeLocalData type : typeModels) {
            madapter.addFragment(HomeDesignFragment.newInstance(type.getUid(), i, creatType, creatJson, booId, type));
            i++;
        }
        // The offscreen limit equals the page count, so the pager keeps every page alive instead
        // of destroying distant ones.
        mViewPager.setOffscreenPageLimit(typeModels.size());
        mViewPager.setNoScroll(true);
        mViewPager.setAdapter(madapter);
        initTabLayout(typeModels);
        mCurrentposition = 0;
        if (home_designId != null) {
            // The loop does not stop at a match, so if several uids match, the last one becomes
            // the current page.
            for (int j = 0; j < typeModels.size(); j++) {
                if (String.valueOf(typeModels.get(j).getUid()).equalsIgnoreCase(home_designId)) {
                    mViewPager.setCurrentItem(j);
                    mCurrentposition = j;
                }
            }
        }
        // The listener is added after the initial setCurrentItem, so the preselected page does not
        // post a HomeDesignPageChangedEvent; only later page changes do.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Posts the selected category's uid on the bus each time the page changes, and
                // tracks the position for the sticker messages.
                mCurrentposition = position;
                HomeResTypeLocalData resTypeModel = typeModels.get(position);
                HomeDesignPageChangedEvent pageChangedEvent = new HomeDesignPageChangedEvent(resTypeModel.getUid());
                EventBus.getDefault().post(pageChangedEvent);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initTabLayout(List<HomeResTypeLocalData> models) {
        // setupWithViewPager creates one tab per adapter page, so getTabAt(i) exists for each
        // model before its custom view is set.
        mCreatTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < models.size(); i++) {
            mCreatTabLayout.getTabAt(i).setCustomView(createTab(models.get(i)));
        }
    }

    /**
     * Builds a tab view with pressed and normal icons, sized to a fixed 44 by 44 dp square.
     * Existing layout params are reused and resized; if there are none, new ones are created.
     */
    private TabItemView createTab(HomeResTypeLocalData model) {
        TabItemView itemView = new TabItemView(mContext, "homeres");
        itemView.setImageUrl(model.getPressedIcon(), model.getNormalIcon());
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(DevUtil.dip2px(BooMojiApplication.getAppContext(), 44),
                    DevUtil.dip2px(BooMojiApplication.getAppContext(), 44));
        } else {
            layoutParams.width = DevUtil.dip2px(BooMojiApplication.getAppContext(), 44);
            layoutParams.height = DevUtil.dip2px(BooMojiApplication.getAppContext(), 44);
        }
        itemView.setLayoutParams(layoutParams);
        return itemView;
    }


    private KProgressHUD hud;

    /**
     * Runs on every onResume. The player is a shared instance, so it is first detached from any
     * current parent; a View with a parent cannot be added again, and addView would throw
     * IllegalStateException. It then registers the home listener and loads the "MyHome" scene.
     */
    private void initUnity() {
        mUnityPlayer = MyUnityPlayer.getInstance(this);
        rlHomeDesignUnity.removeAllViews();
        if (mUnityPlayer != null) {
            ViewGroup parent = (ViewGroup) mUnityPlayer.getParent();
            if (parent != null) {
                parent.removeView(mUnityPlayer);
            }
        }
        rlHomeDesignUnity.addView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        UnityInterface();
        unityclass.getMunityclass().SetLoadScene("MyHome");
    }

    /**
     * Registers the Unity home callbacks. The ones that change UI state post to mMainHandler, and
     * the save callback starts a worker thread; the download, photo and recording callbacks do
     * nothing.
     */
    private void UnityInterface() {
        BooMojiUnityPlus.getInstance().addMyHomeChangeListener(new BooMojiUnityPlus.IunityMyHomeChangedListener() {

            @Override
            public void unitySenderMyhomeJsonConfig(final String myHomelJsonPath) {
                LogUtil.e("save_home_json:" + myHomelJsonPath);
                // The upload makes a blocking HTTP call, so it runs on its own thread; its result
                // comes back through mMainHandler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        uploadHomeJsonToService(myHomelJsonPath);
                    }
                }).start();

            }

            @Override
            public void UnityDownStatus(String status) {

            }

            @Override
            public void UnityDownloadingProcess(String process) {

            }

            @Override
            public void loadSceneAssetsComplete(String assetsName) {
                Logger.d("homedesign load scene complete:" + assetsName);
            }

            @Override
            public void unityShowCurrentSceneSuccess(String assetsName) {
                Logger.d("homedesign show scene complete:" + assetsName);
                // Edit mode is switched on with "1" once the scene is shown, so the user can place
                // items straight away.
                unityclass.getMunityclass().OpenOrCloseEditModle("1");
            }

            @Override
            public void unityMyhomeIsChange(String b) {
                LogUtil.e("home design result:" + b);
                // A result of "1" shows the cancel dialog and keeps the activity open; any other
                // value finishes it through the handler.
                if (b.equalsIgnoreCase("1")) {
                    HomeDesignCancelDialogFragment.newInstance().show(HomeDesignActivity.this.getSupportFragmentManager(),
                            "HomeDesignCancelDialogFragment");
                } else {
                    mMainHandler.sendEmptyMessage(HOME_FINISH);
                }
            }

            @Override
            public void unityMyHomePhotoSaveDone(String pathName) {
            }

            @Override
            public void unityAddStickerSuccess(String stickerRes) {
                LogUtil.e("== home res success" + stickerRes);
                // The resource name travels in msg.obj; the handler applies it to the current
                // page's fragment on the main looper.
                Message message = mMainHandler.obtainMessage(HOME_ADD_STICKER_SUCCESS, stickerRes);
                mMainHandler.sendMessage(message);
            }

            @Override
            public void unityDelStickerName(String stickerRes) {
                LogUtil.e("== home res delete success" + stickerRes);
                Message message = mMainHandler.obtainMessage(HOME_DELETE_STICKER_SUCCESS, stickerRes);
                mMainHandler.sendMessage(message);
            }

            @Override
            public void unityCanNotAddHomeSticker(String type) {
                // The type string picks the toast: "1" gives the animated-items limit message,
                // anything else gives the items-limit message.
                Message message = mMainHandler.obtainMessage(UNITY_CANNOT_LOAD_MORE_STICKER, type);
                mMainHandler.sendMessage(message);
            }

            @Override
            public void VrFilmRecordDoneCallback(String responseJson) {

            }
        });
    }

    /**
     * Called on the upload thread after a 200 response. The text is stored before the message is
     * sent, so the handler sees it when it runs on the main thread.
     */
    private void updataMyHomeJson(String uploadHomeJsonPath) {
        myHomeJson = uploadHomeJsonPath;
        Logger.e("#############FriendsPresenter home json------:" + myHomeJson);
        mMainHandler.sendEmptyMessage(HOME_RES_UPLOAD_SUCCESS);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // hud is created in onCreate; the null check covers a destroy that happens before that
        // point.
        if (hud != null) {
            if (hud.isShowing()) {
                hud.dismiss();
            }
        }
        mSelectedMap.clear();
        EventBus.getDefault().unregister(this);
        // Resets the stored sort mode so a later screen does not inherit it.
        BooMojiApplication.getLocalData().setInt(HOMESORT, -1);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (hud.isShowing()) {
            hud.dismiss();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The Unity view is attached before the player is resumed; doing it the other way would
        // resume a player that has no place in this layout.
        initUnity();
        mUnityPlayer.resume();
        Long userBooCoinsCount = BooMojiApplication.getLocalData().getLong("userboocoins");
        // A stored -1 is treated as "no value" and shown as 0 coins.
        if (userBooCoinsCount == -1) {
            userBooCoinsCount = Long.valueOf("0");
        }
        tvBooCoinsCount.setText("" + userBooCoinsCount);
        super.onResume();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Memory warnings are forwarded to the Unity player; onTrimMemory forwards only the
        // running-critical level.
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
        // Configuration and window-focus changes are passed on so the Unity player can follow
        // them.
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the activity directly; it goes through Unity's save call.
        backActivity();
    }

    private void backActivity() {
        // Asks Unity to save with "0", whereas homeDesignDone passes "1" and also checks the
        // network and shows the progress HUD.
        unityclass.getMunityclass().NativeSaveMyhomeData("0");
    }

    /**
     * Resets the Unity home, resumes the player and closes the activity, without any save call.
     */
    public void closeCurrentActivity() {
        unityclass.getMunityclass().ResetMyhome();
        mUnityPlayer.resume();
        closeActivity();
    }

    /**
     * Runs on the main looper so that callbacks from Unity and from the upload thread can safely
     * touch views, dialogs and fragments.
     */
    private void initMainHandler() {
        mMainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case UNITY_SHOW_RECORDBTN:
                        break;
                    case UNITY_REMOVE_RECORDBTN:
                        break;
                    case UNITY_SETUPCOMPLETE:
                        break;
                    case UNITY_CAN_BACK:

                        break;
                    case HOME_RES_UPLOAD_SUCCESS:
                        // The update event is posted only when upload text exists. The HUD is then
                        // dismissed and the activity finishes.
                        if (!"".equalsIgnoreCase(myHomeJson)) {
                            HomeUpdaBus homeUpdaBus = new HomeUpdaBus(myHomeJson);
                            EventBus.getDefault().post(homeUpdaBus);
                        }

                        if (hud.isShowing()) {
                            hud.dismiss();
                        }
                        finish();
                        break;
                    case HOME_RES_UPLOAD_ERRO:
                        // On an upload failure the activity stays open with a toast, so the user
                        // can try saving again.
                        if (hud.isShowing()) {
                            hud.dismiss();
                        }

                        ToastUtil.showFailToast(mContext,getResources().getString(R.string.s_common_unable_refresh));
                        break;
                    case HOME_FINISH:
                        finish();
                        break;
                    case HOME_DELETE_STICKER_SUCCESS:
                        String sticker2 = (String) msg.obj;
                        // The fragment lookup can return null, for example before initView has
                        // built the adapter pages; the sticker result is then dropped.
                        if (madapter.getFragment(mCurrentposition) != null) {
                            madapter.getFragment(mCurrentposition).removeStickers(sticker2, mSelectedMap);
                        }
                        break;
                    case HOME_ADD_STICKER_SUCCESS:
                        String sticker = (String) msg.obj;
                        if (madapter.getFragment(mCurrentposition) != null) {
                            madapter.getFragment(mCurrentposition).addStickersSuccess(sticker, mSelectedMap);
                        }
                        break;
                    case UNITY_CANNOT_LOAD_MORE_STICKER:
                        String type = (String) msg.obj;
                        // "1" selects the animated-items limit message and any other type the
                        // items-limit message, matching unityCanNotAddHomeSticker.
                        if (type.equalsIgnoreCase("1")) {
                            ToastUtil.showFailToast(mContext,getResources().getString(R.string.s_3_animated_most));
                        } else {
                            ToastUtil.showFailToast(mContext,getResources().getString(R.string.s_20_items_most));
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void notifyUserInfo(UserInfoData userinfo) {

    }

    @Override
    public void showNoBooMojiView() {

    }

    @Override
    public void showNetErro() {

    }

    /**
     * Stores sort mode 1 and posts the current category's uid again so the page can reload with
     * that order. For example, on page 2 it posts list.get(2).getUid().
     */
    @Override
    public void sortArrivals() {
        LogUtil.e("boocoins arrr");
        BooMojiApplication.getLocalData().setInt(HOMESORT, 1);
        if (mCurrentposition != -1) {
            HomeResTypeLocalData resTypeModel = list.get(mCurrentposition);
            HomeDesignPageChangedEvent pageChangedEvent = new HomeDesignPageChangedEvent(resTypeModel.getUid());
            EventBus.getDefault().post(pageChangedEvent);
        }
    }

    @Override
    public void sortMine() {
        LogUtil.e("boocoins mine");
        // Same as sortArrivals, but stores sort mode 2.
        BooMojiApplication.getLocalData().setInt(HOMESORT, 2);
        if (mCurrentposition != -1) {
            HomeResTypeLocalData resTypeModel = list.get(mCurrentposition);
            HomeDesignPageChangedEvent pageChangedEvent = new HomeDesignPageChangedEvent(resTypeModel.getUid());
            EventBus.getDefault().post(pageChangedEvent);
        }
    }

    @OnClick({2131297410, 2131297411, 2131297263, 2131297288, 2131297026})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_home_sort:
                if (DevUtil.isClickAllowed()) {
                    // CommodityHome selects the dialog's home variant, and this activity receives
                    // the choice through sortArrivals or sortMine.
                    CommoditySortDialog dialog = new CommoditySortDialog(this, CommoditySortDialog.CommodityHome);
                    dialog.show(getSupportFragmentManager(), "CommoditySortDialog");
                }
                break;
            case R.id.nac_btn_back:
                if (DevUtil.isClickAllowed()) {
                    backActivity();
                }
                break;
            case R.id.nac_btn_ok:
                if (DevUtil.isClickAllowed()) {
                    homeDesignDone();
                }
                break;
            case R.id.home_purchase_ll:
                purchase();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseEvent(PurchaseEvent event) {
        Logger.d("==shoppingcart== 购买成功 home shang chuan ");
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                homeDesignDone();
            }
        }, 500);
    }

    /**
     * Checks the network first. When online it shows the HUD and asks Unity to save with "1". The
     * upload begins when Unity reports a file path through unitySenderMyhomeJsonConfig, and the
     * HUD is dismissed by the handler's success or error case.
     */
    private void homeDesignDone() {
        isnet = mInterfaceManagement.isNetworkConnected(mContext);
        Logger.d("==shoppingcart== 购买成功 home shang chuan 1");
        if (isnet) {
            hud.show();
            Logger.d("==shoppingcart== 购买成功 home shang chuan 2");
            unityclass.getMunityclass().NativeSaveMyhomeData("1");
        } else {
            ToastUtil.showNoNetworkToast(mContext,getResources().getString(R.string.s_common_network_disconnected));
        }
    }

    /**
     * Runs on a worker thread. It reads the saved file, Base64-encodes its bytes with NO_WRAP so
     * there are no line breaks, and sends them as the "home" field. Example: a file containing {}
     * becomes {"home":"e30="}.
     */
    private void uploadHomeJsonToService(String uploadHomeJsonPath) {
        String jsonConta = DevUtil.getFileContent(new File(uploadHomeJsonPath));
        LOGUtils.LOGE("#########要保存的home res json:" + jsonConta + "current t:" + Thread.currentThread().getName());

        try {
            byte[] encode = jsonConta.getBytes();
            String encode64 = new String(Base64.encode(encode, Base64.NO_WRAP), "utf-8");
            HashMap<Object, Object> myhome = new HashMap<>();
            myhome.put("home", encode64);
            JSONObject jsonObject = new JSONObject(myhome);
            upLoadProfile(jsonObject, jsonConta);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


    }

    /**
     * Makes a blocking POST with the access token as a Bearer header. On code 200 it passes the
     * plain file text to updataMyHomeJson. On 401 it hands over to LogOutUtils.getAuth. Any other
     * code, or an IO or JSON failure, sends HOME_RES_UPLOAD_ERRO.
     */
    private void upLoadProfile(JSONObject myhomeJson, String jsongString) {
        String tonken = "Bearer " + PreferenceManager.getInstance().getAccessToken();
        MyHttpUtils http = new MyHttpUtils(BooMojiApplication.getAppContext());
        try {
            Response response = http.postJsonWithTokenUtils(Constant.UPLOAD_MOJI_V2_INFO, myhomeJson, tonken);
            String jsonString = response.body().string();
            JSONObject jsonObject = new JSONObject(jsonString);
            int code = jsonObject.getInt("code");
            if (code == 200) {
                updataMyHomeJson(jsongString);
            } else if (code == 401) {
                LogOutUtils logOutUtils = new LogOutUtils();
                logOutUtils.getAuth();
            } else {
                mMainHandler.sendEmptyMessage(HOME_RES_UPLOAD_ERRO);
            }
        } catch (IOException e) {
            mMainHandler.sendEmptyMessage(HOME_RES_UPLOAD_ERRO);
            e.printStackTrace();
        } catch (JSONException e) {
            mMainHandler.sendEmptyMessage(HOME_RES_UPLOAD_ERRO);
            e.printStackTrace();
        }
    }

    /**
     * Created in initMainHandler during onCreate; every post to it comes after that.
     */
    private Handler mMainHandler;

    /**
     * Passes a change-info JSON path to Unity so it applies those changes to the home scene.
     */
    public void sendHomePicJsonToUnity(String jsonPath) {
        unityclass.getMunityclass().NativeChangeHomeWithChangeInfo(jsonPath);
    }

    /**
     * With at least one selection, the done button is swapped for the purchase row, and the row
     * shows the count; three selections show "3". An empty list restores the done button.
     */
    public void showPurchaseView(List<String> selectList) {
        if (selectList.size() > 0) {
            nacBtnOk.setVisibility(View.GONE);
            homePurchaseLl.setVisibility(View.VISIBLE);
            homeShoppingCartCount.setText("" + selectList.size());

        } else {
            nacBtnOk.setVisibility(View.VISIBLE);
            homePurchaseLl.setVisibility(View.GONE);
        }
    }

    /**
     * Serialises only the map's values as a JSON array; {"a":"x","b":"y"} gives a two-element
     * array, in HashMap iteration order. The cart opens in home mode, and a PurchaseEvent received
     * later on the bus triggers the save.
     */
    private void purchase() {
        final String json = JSON.toJSONString(mSelectedMap.values());
        LogUtil.e("home design resnames:" + json);
        ShoppingCartFragment.newInstance("com.telmetia.boomoji.character.shoppingcart.HOME_TYPE", json).show(getSupportFragmentManager(), "ShoppingCartFragment");
    }


}
