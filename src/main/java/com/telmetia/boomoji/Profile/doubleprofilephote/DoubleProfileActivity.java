/*
 * Shows a two-column grid of "doubleframe" profile photo templates for the current user's sex,
 * with a Unity player view embedded in the same screen. onCreate reads the friend info and list
 * mode from the intent and attaches the Unity view. It then queries matching ProfileModel rows
 * from ObjectBox on a background thread, shows the filtered list, and queues a DoubleProfileTask
 * with BoomojiTaskManager. DoubleProfileEvent posts on the EventBus replace grid items that have
 * the same download URL. Tapping an unlocked item opens ProfilePhoteSelectActivity, while Unity
 * callbacks reach the UI thread as mMainHandler messages.
 */
package com.telmetia.boomoji.Profile.doubleprofilephote;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.boomoji.Friends.service.response.ShowRes;
import com.telmetia.boomoji.Profile.ProfilePhoto.ProfilePhoteSelectActivity;
import com.telmetia.boomoji.Profile.ProfilePhoto.StoreProfilePhoteDelegate;
import com.telmetia.boomoji.Profile.ProfilePhoto.service.ProfileModel;
import com.telmetia.boomoji.Profile.ProfilePhoto.service.ProfileModel_;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.discover.sticker.widget.LockClickDialogFragment;
import com.telmetia.boomoji.manager.BundlePathManager;
import com.telmetia.boomoji.manager.taskmanager.BoomojiTaskManager;
import com.telmetia.boomoji.unity.BooMojiUnityPlus;
import com.telmetia.boomoji.unity.MyUnityPlayer;
import com.telmetia.boomoji.unity.unityclass;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.telmetia.boomoji.utils.generalutils.LogUtil;
import com.telmetia.boomoji.utils.viewutils.GlideCacheUtil;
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
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoubleProfileActivity extends BaseActivityLogin implements DoubleProfileItemViewBinder.DoubleProfileClickListener{
    private static final String TAG = "DoubleProfileActivity";
    @BindView(R.id.rl_double_profile_unity_view)
    RelativeLayout rlDoubleProfileUnityView;
    @BindView(R.id.iv_tool_bar_left)
    ImageView ivToolBarLeft;
    @BindView(R.id.tv_title4)
    TextView tvTitle4;
    @BindView(R.id.rv_double_profile)
    RecyclerView rcDoubleProfile;
    @BindView(R.id.ll_double_profile_photo)
    LinearLayout llDoubleProfilePhoto;

    /**
     * Static, so it is resolved once when the class is first loaded and shared by every instance;
     * the application's BoxStore must already exist at that point.
     */
    private static final Box<ProfileModel> boomojiBox =
            BooMojiApplication.getInstance().getBoxStore().boxFor(ProfileModel.class);

    private boolean isArScene;
    private Context mContext;
    /**
     * Message codes sent to mMainHandler by the Unity listener. handleMessage only acts on
     * UNITY_WANT_BACK, UNITY_LOADSCENE_COMPLETE and UNITY_TOAST; any other code reaching it falls
     * through the switch with no effect.
     */
    private final static int UNITY_WANT_BACK = 100;
    private final static int UNITY_SHOW_RECORDBTN = 200;
    private final static int UNITY_REMOVE_RECORDBTN = 300;
    private final static int UNITY_SETUPCOMPLETE = 400;
    private final static int UNITY_GIF_COUNT = 500;
    private final static int UNITY_DOWN_STATUS = 600;
    private final static int UNITY_LOADSCENE_COMPLETE = 700;
    private final static int UNITY_SHOW_LOADING_GIF = 710;
    private final static int UNITY_TAKE_PHOTE_PATH = 720;
    private final static int UNITY_DOWNLOAD_PROCESS = 730;
    private final static int UNITY_TOAST = 740;
    private String currentSceneName;
    private KProgressHUD hud;

    private MyUnityPlayer mUnityPlayer;
    private Handler mMainHandler;


    /**
     * initUnity sets this to true before it returns, even though the Unity calls it schedules run
     * 300 ms later.
     */
    private boolean mUnityReady;
    /**
     * While true, a UNITY_LOADSCENE_COMPLETE message leaves the progress HUD showing. It is set to
     * true in onCreate, in back(), in setUpComplete() and on UNITY_WANT_BACK.
     */
    private boolean isBackIndex;
    private String mType;

    private List<ProfileModel> mList = new ArrayList<>();
    /**
     * The list currently shown in the grid. It is replaced wholesale when the query result
     * arrives, and single entries are swapped by onProfileEvent.
     */
    private List<ProfileModel> mProfileList = new ArrayList<>();
    private MultiTypeAdapter mDoubleProfileAdapter;
    private DoubleProfileItemViewBinder mDoubleProfileItemViewBinder;
    private GridLayoutManager mLayoutManager;
    /**
     * Filters the ObjectBox query by sex. It is parsed from local data in onCreate and defaults to
     * 1 when that value is missing or empty.
     */
    private int mSex;
    private DoubleProfileTask mProfileStickerTask;
    private ShowRes showRes = null;
    /**
     * List mode taken from the "type" intent extra, default 0. It chooses the filter in
     * initDoubleProfileData and the star/crush flags sent on click; values other than 0, 1 and 2
     * produce no list.
     */
    private int  type = 0;
    private String friendsBooid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate but before setContentView, so the layout is inflated with
        // this theme.
        setTheme(R.style.NoTranslucent);
        setContentView(R.layout.activity_double_profile_photo);
        // Binding must happen before tvTitle4 is used and before initUnity touches
        // rlDoubleProfileUnityView.
        ButterKnife.bind(this);
        showStatusBar(Color.argb(0,0,0,0));
        setSwipeBackEnable(false);
        // The handler has to exist before initUnity, which posts a delayed runnable to it.
        initMainHandler();
        tvTitle4.setText(getString(R.string.s_profile_photos));
        mContext = this;
        isBackIndex = true;
        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        hud.setCancellable(false);
        mUnityPlayer = MyUnityPlayer.getInstance(mContext);
        initUnity();
        GlideCacheUtil.getInstance().clearImageAllCache(mContext);
        Intent intent =  this.getIntent();
        type = intent.getIntExtra("type",0);
        // The friend info is dereferenced on the next line, so starting this screen without a
        // "friendinfo" extra throws a NullPointerException here.
        showRes = (ShowRes) intent.getSerializableExtra("friendinfo");
        friendsBooid = showRes.getData().getUser().getBooid();
        // A stored sex value that is present but not numeric makes Integer.parseInt throw a
        // NumberFormatException and stops onCreate.
        if(BooMojiApplication.getLocalData().getString(Constant.SEX)!=null&&!"".equalsIgnoreCase(BooMojiApplication.getLocalData().getString(Constant.SEX))){
            mSex = Integer.parseInt(BooMojiApplication.getLocalData().getString(Constant.SEX));
        }else{
            mSex = 1;
        }
        StoreProfilePhoteDelegate.instance(BooMojiApplication.getAppContext()).fetchDatas(null);
        initDoubleProfileView();
        // initUnity has already set mUnityReady, so the list loads at once. The branch that
        // retries 800 ms later on a new main-thread Handler runs only if the flag were false.
        if (mUnityReady){
            initDoubleProfileData();
        }else{
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initDoubleProfileData();
                }
            },800);
        }
        // EventBus throws if the same subscriber registers twice, hence the check; onDestroy
        // unregisters it again.
        if (EventBus.getDefault().isRegistered(this) == false) {
            EventBus.getDefault().register(this);
        }

    }

    private void initDoubleProfileView() {
        mDoubleProfileAdapter = new MultiTypeAdapter();
        mDoubleProfileItemViewBinder = new DoubleProfileItemViewBinder(this);
        // Created here but only attached to the RecyclerView once data arrives (see the subscriber
        // below).
        mLayoutManager  = new GridLayoutManager(mContext,2);
        mDoubleProfileAdapter.register(ProfileModel.class,mDoubleProfileItemViewBinder);
        rcDoubleProfile.setAdapter(mDoubleProfileAdapter);
    }


    private void initDoubleProfileData() {
        Observable.create(new ObservableOnSubscribe<List<ProfileModel>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ProfileModel>> emitter) throws Exception {
                // Selects rows of type "doubleframe" for mSex, newest order value first; the query
                // is closed as soon as find() has run.
                Query<ProfileModel> iconPackModelQuery = boomojiBox.query().equal(ProfileModel_.type, "doubleframe")
                        .equal(ProfileModel_.sex,mSex)
                        .orderDesc(ProfileModel_.order)
                        .build();
                List<ProfileModel> stickerModels = iconPackModelQuery.find();
                // Clears firstSequencePath on every matched row and writes them back to the box,
                // so any previously stored value is reset before the task is queued.
                for(int i = 0;i<stickerModels.size();i++){
                    stickerModels.get(i).setFirstSequencePath("");
                }
                boomojiBox.put(stickerModels);
                List<ProfileModel> stickerList = new ArrayList<>();
                iconPackModelQuery.close();
                LogUtil.e("DoubleProfileActivitystickerModels:",""+stickerModels.size());
                // Star mode. It adds rows whose id matches one of the star's profile_photo ids
                // (case-insensitive, in the id list's order), then every row whose extraInfo is ""
                // or "0". For example, ids ["b","a"] with rows a(extra "1"), b("0"), c("") give
                // [b, a, b, c].
                if(type == 0){
                    // When no row matches, the emitter is never called, so the grid stays empty
                    // and no task is queued.
                    if (stickerModels.size() > 0) {
                        List<String> profileId = showRes.getData().getStar().getProfile_photo();
                        for (int i = 0;i<profileId.size();i++){
                            final String profileId_item = profileId.get(i);
                            LogUtil.e("DoubleProfileActivityprofileId:",profileId_item);
                            for(int j = 0;j<stickerModels.size();j++){
                                    if(profileId_item.equalsIgnoreCase(stickerModels.get(j).getId())){
                                        stickerList.add(stickerModels.get(j));
                                    }
                                }
                            }
                        for (int i = 0; i < stickerModels.size(); i++) {
                            if ("".equalsIgnoreCase(stickerModels.get(i).getExtraInfo())||
                                    stickerModels.get(i).getExtraInfo().equals("0")) {
                                stickerList.add(stickerModels.get(i));
                            }
                        }
                        emitter.onNext(stickerList);
                        emitter.onComplete();
                        }
                    }else if(type == 1){
                    if (stickerModels.size() > 0) {
                        for (int i = 0; i < stickerModels.size(); i++) {
                            if ("".equalsIgnoreCase(stickerModels.get(i).getExtraInfo())||
                                    stickerModels.get(i).getExtraInfo().equals("0")) {
                                    stickerList.add(stickerModels.get(i));
                            }
                        }
                        emitter.onNext(stickerList);
                        emitter.onComplete();
                    }
                }else if(type == 2){
                    if (stickerModels.size() > 0) {
                        for (int i = 0; i < stickerModels.size(); i++) {
                            if (stickerModels.get(i).getExtraInfo().equals("3")) {
                                stickerList.add(stickerModels.get(i));
                            }
                        }
                        for (int i = 0; i < stickerModels.size(); i++) {
                            if ("".equalsIgnoreCase(stickerModels.get(i).getExtraInfo())||
                                    stickerModels.get(i).getExtraInfo().equals("0")) {
                                stickerList.add(stickerModels.get(i));
                            }
                        }
                        emitter.onNext(stickerList);
                        emitter.onComplete();
                    }
                }
        }
        }).subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ProfileModel>>() {
                    @Override
                    public void accept(List<ProfileModel> boomojiStickerModels) throws Exception {
                        mProfileList = boomojiStickerModels;
                        Logger.d("====数据显示  double profile list 长度为:" + boomojiStickerModels.size());
                        mDoubleProfileAdapter.setItems(mProfileList);
                        mDoubleProfileAdapter.notifyDataSetChanged();
                        // The layout manager is attached only after the items are set, so the grid
                        // has no layout before the first result.
                        rcDoubleProfile.setLayoutManager(mLayoutManager);
                        startDownloadDoubleProfile(mProfileList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.d("获取boomoji sticker 失败");
                    }
                });
    }

    private void startDownloadDoubleProfile(List<ProfileModel> boomojiStickerModels) {
        // Every task in the shared BoomojiTaskManager is cleared first, so the new task for this
        // list is what remains queued.
        BoomojiTaskManager.getInstance().clearAllTask();
        mProfileStickerTask = new DoubleProfileTask(showRes.getData()
                .getUser().getBooid(),boomojiStickerModels);
        BoomojiTaskManager.getInstance().addTask(mProfileStickerTask);
    }

    /**
     * Delivered on the main thread. It finds the first list item whose download URL equals the
     * event model's URL, replaces it with the event model, and refreshes only that position,
     * passing the model as the change payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileEvent(DoubleProfileEvent profileEvent) {
        ProfileModel boomojiProfileModel = profileEvent.getBoomojiProfileModel();
        if (mProfileList != null && mProfileList.size() > 0 && boomojiProfileModel != null) {
            for (Object data : mProfileList) {
                if (data instanceof ProfileModel) {
                    ProfileModel boomojiStickerModel = (ProfileModel) data;
                    String downloadUrl = boomojiStickerModel.getDownloadUrl();
                    if (downloadUrl.equals(boomojiProfileModel.getDownloadUrl())) {
                        int index = mProfileList.indexOf(boomojiStickerModel);
                        if (index != -1) {
                            if (index < mProfileList.size()) {
                                mProfileList.set(index, boomojiProfileModel);
                                mDoubleProfileAdapter.notifyItemChanged(index, boomojiProfileModel);
                            }
                        }
                        break;
                    }
                }
            }

        }
    }
    @OnClick(R.id.iv_tool_bar_left)
    public void onViewClicked() {
        closeActivity();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeActivity();
    }
    /**
     * The first onResume comes straight after onCreate, which already queues the task, so it is
     * skipped. Later resumes follow onStop, which cleared all tasks, so after 500 ms they re-queue
     * a task for the current list if a task existed before.
     */
    private boolean mIsFirst = true;
    @Override protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();
        if (mIsFirst){
            mIsFirst = false;
        }else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mProfileStickerTask != null) {
                        BoomojiTaskManager.getInstance().clearAllTask();
                        if (mProfileList.size() > 0) {
                            mProfileStickerTask = new DoubleProfileTask(showRes.getData()
                                    .getUser().getBooid(), mProfileList);
                            BoomojiTaskManager.getInstance().addTask(mProfileStickerTask);
                        }
                    }
                }
            }, 500);
        }
    }
    private void initUnity() {
        // Removes the player from any previous parent first, because Android throws
        // IllegalStateException when a view that already has a parent is added to another one.
        rlDoubleProfileUnityView.removeAllViews();
        if (mUnityPlayer != null) {
            ViewGroup parent = (ViewGroup) mUnityPlayer.getParent();
            if (parent != null) {
                parent.removeView(mUnityPlayer);
            }
        }
        rlDoubleProfileUnityView.addView(mUnityPlayer);
        // Focus, listener registration and Unity parameters are applied 300 ms after the view is
        // attached, not in the same pass.
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mUnityPlayer.requestFocus();
                UnityInterface();
                SendParamToUnity();
            }
        }, 300);
        mUnityReady = true;

    }
    private void SendParamToUnity()
    {
        // Sends Unity the bundle folder, creating the directory if absent. It then sends the user
        // info folder, formed as userInfoPath followed directly by the registered booid with no
        // separator added.
        unityclass.getMunityclass().SetCurrentFeatureSaveBundleFolder(BundlePathManager.bundlePath);
        File file = new File(BundlePathManager.bundlePath + "/");
        if (!file.exists()) file.mkdirs();
        String currentBooid = PreferenceManager.getInstance().getRegisterBooId();
        Log.e(TAG, "SendParamToUnity: " + currentBooid);
        unityclass.getMunityclass().SetCurrentUserInfoFolder(BundlePathManager.userInfoPath + currentBooid);
    }
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override protected void onPause()
    {
        super.onPause();
    }
    @Override protected void onStop()
    {
        super.onStop();
        // Pending tasks are dropped whenever the screen is no longer visible; onResume queues them
        // again.
        BoomojiTaskManager.getInstance().clearAllTask();
    }
    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }
    @Override
    public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the critical running level is passed on to the Unity player; every other trim level
        // is handled by the superclass alone.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL)
        {
            mUnityPlayer.lowMemory();
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Configuration and focus changes are forwarded so the embedded Unity player can react to
        // them.
        mUnityPlayer.configurationChanged(newConfig);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }
    private void UnityInterface() {
        // Registers the callbacks Unity invokes on this screen. Callbacks that affect the UI send
        // messages to mMainHandler instead of touching views directly; most of the others are
        // empty or only log.
        BooMojiUnityPlus.getInstance().addChangeListener(new BooMojiUnityPlus.IunityPlusChangedListener() {
            @Override
            public void unityFeaturesInvariant() {

            }

            @Override
            public void unityReloadData() {

            }

            @Override
            public void unityFeatureItemLock(String lockJson) {
                LogUtil.e("show lock dialog" + lockJson);
            }

            @Override
            public void back() {
                // Tells Unity's "home" object to load the "Home" scene, then marks the screen as
                // back at index.
                MyUnityPlayer.UnitySendMessage("home", "LoadScene", "Home");
                isBackIndex = true;
                mMainHandler.sendEmptyMessage(UNITY_WANT_BACK);
            }

            @Override
            public void pauseRecording() {

            }

            @Override
            public void resumRecording() {

            }

            @Override
            public void stopRecordButton() {

            }

            @Override
            public void showRecordButton() {
            }

            @Override
            public void unityToast(String message) {
                mMainHandler.sendMessage(mMainHandler.obtainMessage(UNITY_TOAST,message));
            }

            @Override
            public void SaveVideo(String videoUrl) {
            }

            @Override
            public void setUpComplete(String stringExra) {
                isBackIndex = true;
                // Records in local data that an avatar has been created once Unity reports setup
                // complete.
                BooMojiApplication.getLocalData().setBoolean(Constant.HASCREATAvate, true);
                Log.e("DoubleProfileActivity", "characterJson:" + stringExra);
                mMainHandler.sendEmptyMessage(UNITY_SETUPCOMPLETE);
            }

            @Override
            public void ShareToMore(String path) {

            }

            @Override
            public void UnityGifCounts(String gifCount) {

            }

            @Override
            public void loadSceneAssetsComplete(String currentScene) {
                Log.e(TAG, "load_scene_complete:" + currentScene);
                currentSceneName = currentScene;
                mMainHandler.sendEmptyMessage(UNITY_LOADSCENE_COMPLETE);
            }

            @Override
            public void loadSceneComplete(String currentScene) {

            }

            @Override
            public void SwitchFlashLight(String isLight) {

            }

            @Override
            public void UnityReloadDataWithPath(String datapath) {
                Log.e("DoubleProfileActivity", "UnityReloadDataWithPath: " + datapath);
                mMainHandler.sendEmptyMessage(UNITY_SHOW_LOADING_GIF);
            }

            @Override
            public void UnityAvatatDataWithPath(String taskJson) {
            }

            @Override
            public void UnityDownStatus(String status) {
                Log.e("DoubleProfileActivity", "UnityDownStatus:" + status);
            }

            @Override
            public void UnityGifMainfestJson(String gifManifestJson) {

            }

            @Override
            public void UnityTakePhotePaths(String savePath) {

            }

            @Override
            public void UnityDialogCallbackType(String callbackType) {

            }

            @Override
            public void UnityDownloadingProcess(String process) {
                Log.e("DoubleProfileActivity", "UnityDownloadingProcess:" + process);
                // The progress string is read as a fraction: "0.456" becomes 45.6, is floored to
                // 45 and sent as a whole percentage. A non-numeric string throws a
                // NumberFormatException in this callback.
                double process_num = Double.parseDouble(process);
                int process_int = new Double(Math.floor(process_num * 100)).intValue();
                mMainHandler.sendMessage(mMainHandler.obtainMessage(UNITY_DOWNLOAD_PROCESS, process_int));
            }

            @Override
            public void UnityCallbacFeatureChanged(String name, String charJson) {
                Log.e("DoubleProfileActivity", "UnityCallbacFeatureChanged: " + name + "--charJson:" + charJson);
            }

            @Override
            public void UnityCallNativeAddPage(String relaxInfo) {

            }

            @Override
            public void UnityCurrentScenarioName(String curScenarioName) {

            }
        });
    }
    private void initMainHandler() {
        // Tied to the main looper, so handleMessage runs on the UI thread whichever thread sends
        // the message.
        mMainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case UNITY_WANT_BACK:
                        isBackIndex = true;
                        break;
                    case UNITY_REMOVE_RECORDBTN:
                        break;
                    case UNITY_SHOW_RECORDBTN:
                        break;
                    case UNITY_LOADSCENE_COMPLETE:
                        // The HUD is dismissed on scene load only when the screen is not at the
                        // back index.
                        if (!isBackIndex) {
                            changeView();
                        }
                        break;
                    case UNITY_TOAST:
                        // The toast text travels in msg.obj, as set by unityToast().
                        String errorMessage = (String) msg.obj;
                        ToastUtil.showNoNetworkToast(mContext,errorMessage);
                        break;
                }
            }
        };
    }
    private void changeView() {
        hud.dismiss();
    }
    @Override
    public void onDoubleProfileClick(View view,String path,ProfileModel profileModel,boolean needLocked) {
        // Locked items only show the lock dialog; unlocked ones play the scale animation and open
        // the photo selection screen.
        if (needLocked) {
            LockClickDialogFragment stickerLockDialog = LockClickDialogFragment.newInstance();
            stickerLockDialog.show(getFragmentManager(),"LockClickDialogFragment");
        }else {
            view.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.set_anim_sacle));
            Intent mIntent = new Intent(mContext, ProfilePhoteSelectActivity.class);
            mIntent.putExtra(Constant.PHOTEPATH, path);
            mIntent.putExtra("pf_id",profileModel.getId());
            mIntent.putExtra("pf_type",profileModel.getType());
            mIntent.putExtra("pf_name",profileModel.getResName());
            mIntent.putExtra("pf_friendsBooid",friendsBooid);
            // Flags derived from type: mode 2 sends star "0" and crush "1", mode 0 sends star "1"
            // and crush "0", and mode 1 keeps both at "0".
            String star_type = "0";
            String crush_type = "0";
            if(type == 2){
                star_type = "0";
                crush_type = "1";
            }else if(type == 0){
                star_type = "1";
                crush_type = "0";
            }
            mIntent.putExtra("pf_star_type",star_type);
            mIntent.putExtra("pf_crush_type",crush_type);
            startActivity(mIntent);
        }
    }
}
