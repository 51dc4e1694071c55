/*
 * Lets a logged-in user pick a profile selfie from a three-column grid of locally stored models
 * while a shared Unity player is embedded in the same screen. onCreate checks login, registers on
 * EventBus and builds the grid; onResume attaches the Unity player, and once Unity reports the
 * "Home" scene loaded, initProfileData queries ObjectBox (or fetches remotely when empty), renders
 * a header plus the models, and queues a ProfileStickerTask. ProfileEvent messages then refresh
 * single cells and restore the selection mark, while taps in onStickClick move the selection and
 * show the Done button. Done uploads the chosen model's first sequence file, sends the resulting
 * avatar URL and selfie name to the server, stores the name locally, posts AvatarChangeEvent and
 * finishes.
 */
package com.telmetia.boomoji.Profile.ProfilePhoto;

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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.boomoji.Friends.LOGUtils;
import com.telmetia.boomoji.Profile.ProfilePhoto.event.ProfileEvent;
import com.telmetia.boomoji.Profile.ProfilePhoto.item.ProfileItemViewBinder;
import com.telmetia.boomoji.Profile.ProfilePhoto.item.ProfileTextItemViewBinder;
import com.telmetia.boomoji.Profile.ProfilePhoto.service.ProfileModel;
import com.telmetia.boomoji.Profile.ProfilePhoto.service.ProfileModel_;
import com.telmetia.boomoji.Profile.ProfilePhoto.service.TextModel;
import com.telmetia.boomoji.Profile.event.AvatarChangeEvent;
import com.telmetia.boomoji.Profile.event.NetworkDisConnect;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.app.appupdata.InterfaceManagement;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.config.LocalData;
import com.telmetia.boomoji.discover.sticker.itemviewbinder.AdsViewBinder;
import com.telmetia.boomoji.discover.sticker.model.AdsModel;
import com.telmetia.boomoji.discover.sticker.widget.LockClickDialogFragment;
import com.telmetia.boomoji.home.tools.UserInfoContract;
import com.telmetia.boomoji.home.tools.UserInfoData;
import com.telmetia.boomoji.home.tools.UserInfoPresenter;
import com.telmetia.boomoji.manager.ActivityManager;
import com.telmetia.boomoji.manager.BundlePathManager;
import com.telmetia.boomoji.manager.taskmanager.BoomojiTaskManager;
import com.telmetia.boomoji.splash.SplashActivity;
import com.telmetia.boomoji.unity.BooMojiUnityPlus;
import com.telmetia.boomoji.unity.MyUnityPlayer;
import com.telmetia.boomoji.unity.unityclass;
import com.telmetia.boomoji.unity.unitysticker;
import com.telmetia.boomoji.user.net.ExceptionHandler;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.telmetia.boomoji.utils.fileutils.DigestUtils;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.telmetia.boomoji.utils.generalutils.LogUtil;
import com.telmetia.boomoji.utils.okgoutils.MyHttpUtils;
import com.telmetia.boomoji.utils.okgoutils.UploadUtil;
import com.telmetia.boomoji.utils.viewutils.GlideCacheUtil;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.orhanobut.logger.Logger;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ProfileClickListener so the item binder can route cell taps into onStickClick, and
 * UserInfoContract.View so user info data can be handed to the Unity sticker layer in
 * notifyUserInfo.
 */
public class ProfileActivity extends BaseActivityLogin implements ProfileItemViewBinder.ProfileClickListener, UserInfoContract.View {
    /**
     * Static, so it is created once when the class loads and is shared by every instance;
     * initProfileData queries it.
     */
    static final Box<ProfileModel> boomojiBox = BooMojiApplication.getInstance().getBoxStore().boxFor(ProfileModel.class);
    private static final String TAG = "ProfileActivity";
    /**
     * "what" codes for mMainHandler; handleMessage switches on some of these codes plus the
     * literal 1001.
     */
    private static final int UNITY_WANT_BACK = 100;
    private static final int UNITY_SHOW_RECORDBTN = 200;
    private static final int UNITY_REMOVE_RECORDBTN = 300;
    private static final int UNITY_SETUPCOMPLETE = 400;
    private static final int UNITY_GIF_COUNT = 500;
    private static final int UNITY_DOWN_STATUS = 600;
    private static final int UNITY_LOADSCENE_COMPLETE = 700;
    private static final int UNITY_SHOW_LOADING_GIF = 710;
    private static final int UNITY_TAKE_PHOTE_PATH = 720;
    private static final int UNITY_DOWNLOAD_PROCESS = 730;
    private static final int UNITY_TOAST = 740;
    /**
     * Filled in onCreate from local data: an empty string gives 2, and "1" gives 1. Any other
     * non-numeric value makes Integer.parseInt throw. Used as the sex filter for both the local
     * query and the remote callback.
     */
    int mSex;
    /**
     * Models currently shown, without the header entry; filled on the io thread in initProfileData
     * and reused in onResume to rebuild the download task.
     */
    List<ProfileModel> mList = new ArrayList<>();
    @BindView(R.id.tv_title4)
    TextView tvTitle4;
    @BindView(R.id.rl_profile_unity_view)
    RelativeLayout rlProfileUnityView;
    @BindView(R.id.rv_user_profile)
    RecyclerView rvUserProfile;
    @BindView(R.id.bt_done)
    Button btDone;
    @BindView(R.id.ll_profile_photo)
    LinearLayout llProfilePhoto;
    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * building the activity; io-thread code posts to it to show the timeout toast, and the message
     * content is ignored.
     */
    Handler errorHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ToastUtil.showNoNetworkToast(ProfileActivity.this, "Request timed out,please try again.");
        }
    };
    @BindView(R.id.iv_tool_bar_left)
    ImageView ivToolBarLeft;
    private MultiTypeAdapter mAdapter;
    private Items items;
    private ProfileItemViewBinder mProfileItemViewBinder;
    private GridLayoutManager mLayoutManager;
    private Context mContext;
    /**
     * Intent extra; only the exact value "boo_my_boomoji" triggers the extra steps: the
     * activity-info request, reloading on UNITY_DOWN_STATUS, and ending the process in onDestroy.
     */
    private String boomojiFromBoo;
    /**
     * Stays true until the first "Home" scene completes; onResume rebuilds the download task only
     * once this is false.
     */
    private boolean mIsFirst = true;
    private boolean isArScene;
    private Handler mMainHandler;
    /**
     * Model that matched the stored or remembered selection when its ProfileEvent arrived; stands
     * for the current avatar in onStickClick's comparison.
     */
    private ProfileModel selectModel;
    /**
     * Most recently tapped model; Done uploads this one, and while it is null, ProfileEvents may
     * mark the stored selfie as selected.
     */
    private ProfileModel newselectModel;
    private ProfileModel currentTempSelectModel;

    private ProfileStickerTask mProfileStickerTask;

    private String mType;
    private MyUnityPlayer mUnityPlayer;
    private boolean mUnityReady;
    private unityclass mUnityclass;
    private String currentSceneName;
    private UserInfoPresenter userInfoPresenter;
    /**
     * While true, UNITY_LOADSCENE_COMPLETE leaves the grid visible instead of switching to the
     * Unity view.
     */
    private boolean isBackIndex;
    /**
     * Empty until the user taps a model other than selectModel; once set, onProfileEvent selects
     * by this name instead of the stored selfie.
     */
    private String currentSelectResname = "";
    /**
     * Read only by handler message 1001, which returns it as the activity result when non-empty.
     */
    private String booAvaterPath="";
    /**
     * Spinner shown during the upload; not cancellable, so the user cannot dismiss it before the
     * io work ends.
     */
    private KProgressHUD hud;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.e("profile select: current currentSelectResname" + currentSelectResname);
        // Applied before setContentView so the layout inflates with this theme.
        setTheme(R.style.NoTranslucent);
        setContentView(R.layout.activity_profile_photo);
        // Binding must happen before tvTitle4 and the views used in initView are touched.
        ButterKnife.bind(this);
        initMainHandler();
        showStatusBar(Color.argb(0, 0, 0, 0));
        PreferenceManager.getInstance().setBoomojiFromBoo(false);

        // Without a login, the user is sent to the splash screen and the method returns before
        // EventBus registration and grid setup.
        if (!PreferenceManager.getInstance().getLoginState()) {
            Intent intent = new Intent(ProfileActivity.this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            ProfileActivity.this.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.alpha_normal);
            finish();
            return;
        }

        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (!PreferenceManager.getInstance().getLoginState()) {
            DevUtil.restartApp(this, this);
        }
        setSwipeBackEnable(false);

        BooMojiApplication.getLocalData().setBoolean(LocalData.KEY_HASSHOWPRO, true);
        String sex = BooMojiApplication.getLocalData().getString(Constant.SEX);
        mSex = sex.equalsIgnoreCase("")?2:Integer.parseInt(sex);
                LogUtil.e("profile sex:"+mSex);
        tvTitle4.setText(getString(R.string.s_choose_selfie));
        mContext = this;
        // Keeps the grid in front when the Unity scene finishes loading.
        isBackIndex = true;
        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        hud.setCancellable(false);
        initView();

    }

    private void initView() {
        // Clears Glide's cache on every creation so thumbnails are reloaded rather than shown from
        // earlier files.
        GlideCacheUtil.getInstance().clearImageAllCache(this);

        mAdapter = new MultiTypeAdapter();

        mProfileItemViewBinder = new ProfileItemViewBinder(this);
        mLayoutManager = new GridLayoutManager(mContext, 3);
        // The binder gets this activity as its click listener, which is how taps reach
        // onStickClick.
        mAdapter.register(ProfileModel.class, mProfileItemViewBinder);
        //在设置adpter
        mAdapter.register(AdsModel.class, new AdsViewBinder());
        mAdapter.register(TextModel.class, new ProfileTextItemViewBinder());
        rvUserProfile.setAdapter(mAdapter);

        // Position 0 holds the TextModel header and spans all three columns; every other cell
        // takes one. With 7 models the rows are header, 3, 3, 1. The manager is attached to the
        // RecyclerView only in initProfileData.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? mLayoutManager.getSpanCount() : 1;
            }
        });

        //判断是否从boo跳转过来
        boomojiFromBoo = getIntent().getStringExtra("boo_my_boomoji");

        // The activity info request runs only when opened with the "boo_my_boomoji" extra and a
        // network is connected.
        if (boomojiFromBoo != null
            && "boo_my_boomoji".equals(boomojiFromBoo)
            && new InterfaceManagement().isNetworkConnected(this)) {
            UserInfoPresenter.newInstance(this).getActivityInfo();
        }

        // Acts only with a connection and a tapped model; the file uploaded is that model's first
        // sequence path.
        btDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //添加网络状态判断
                if (!isNetworkConnected()) {
                    ToastUtil.showNoNetworkToast(ProfileActivity.this, getResources().getString(R.string.s_common_network_disconnected));
                } else {
                    if (newselectModel != null) {
                        upLoadGifToBoo(newselectModel.getFirstSequencePath(), newselectModel);
                    }
                }
            }
        });

    }

    /**
     * Runs the whole upload chain on the io scheduler: MD5 of the file, the file upload, parsing
     * the response, then upLoadAvaProfile on the same thread. The callable always returns "", so
     * the success branch only dismisses the hud. IO and JSON failures are caught inside and
     * reported through errorHandler, so they never reach the throwable branch.
     */
    public void upLoadGifToBoo(String path, ProfileModel model) {
        if (hud != null) {
            hud.show();
        }
        Observable.fromCallable(() -> {

            try {
                String fileMD5String = DigestUtils.getFileMD5String(new File(path));
                File file = new File(path);
                // A missing or zero-length file is only logged; the hud is dismissed and nothing
                // is sent.
                if (file.exists() && file.length() > 0) {
                    Log.e("home task ", "文件存在  path  ... " + path);
                    String s = UploadUtil.uploadGifFile(file, Constant.Uri_Upload_Avatar, fileMD5String);
                    Log.e("home task ", "上传 upload png  完成---------- " + s);
                    JSONObject jsonObject = null;
                    try {
                        // A null upload response counts as a timeout and shows the toast 100 ms
                        // later.
                        if (s == null) {
                            errorHandler.sendEmptyMessageDelayed(0, 100);
                        } else {
                            jsonObject = new JSONObject(s);
                            String dataStr = "";
                            // If "data" is null, dataStr stays "" and new JSONObject("") throws a
                            // JSONException, which lands in the catch below and shows the timeout
                            // toast.
                            if (!jsonObject.isNull("data")) {
                                dataStr = jsonObject.getString("data");
                            }

                            JSONObject dataJsonObject = new JSONObject(dataStr);
                            String avartUrl = dataJsonObject.getString("avatarUrl");

                            // An empty avatarUrl ends the chain silently, with no toast and no
                            // profile update.
                            if (!avartUrl.equals("")) {
                                Log.e("ProfileActivity", "avartUrl = :" + avartUrl);
                                // Request body is {"icon": avatar URL, "selfie": model resource
                                // name}.
                                Map<String, String> upData = new HashMap<>();
                                upData.put("icon", avartUrl);
                                upData.put("selfie", model.getResName());
                                JSONObject jsonParam = new JSONObject(upData);
                                // Called synchronously on the io thread, so the hud stays up until
                                // the profile update has also finished.
                                upLoadAvaProfile(jsonParam, path, model);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        errorHandler.sendEmptyMessageDelayed(0, 100);
                    }

                } else {
                    Log.e("home task ", "文件不存在");
                }
            } catch (IOException e) {
                e.printStackTrace();
                errorHandler.sendEmptyMessageDelayed(0, 100);
            }

            return "";
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    if (hud != null) {
                        hud.dismiss();
                    }
                }, throwable -> {
                    if (hud != null) {
                        hud.dismiss();
                    }
                    ExceptionHandler.handException(throwable, this);
                });
    }

    /**
     * Posts the JSON with a bearer token synchronously, so it must run off the main thread, as it
     * does from upLoadGifToBoo. Code 200 stores the selfie name, posts AvatarChangeEvent with the
     * local file path and finishes; 401 shows the timeout toast; any other code does nothing.
     */
    private void upLoadAvaProfile(JSONObject data, String path, ProfileModel model) {

        Log.e("ProfileActivity", "----" + path);
        String accessToken = PreferenceManager.getInstance().getAccessToken();
        // Header value is "Bearer " followed by the saved access token.
        String authorization = "Bearer " + accessToken;
        MyHttpUtils myHttpUtils = new MyHttpUtils(BooMojiApplication.getAppContext());
        try {//保存user info 到服务器
            Response response = myHttpUtils.postJsonWithTokenUtils(Constant.UPLOAD_MOJI_V2_INFO, data, authorization);
            // The response body can be read only once, so it is parsed directly into a JSONObject.
            JSONObject jsonObject = new JSONObject(response.body().string());
            Log.e("ProfileActivity", "data=" + jsonObject.toString());

            int upLoadCode = jsonObject.getInt("code");
            Log.e("ProfileActivity", "upLoadCode:" + upLoadCode);
            if (upLoadCode == 200) {
                BooMojiApplication.getLocalData().setString(Constant.USER_SELFIE, model.getResName());
                EventBus.getDefault().post(new AvatarChangeEvent(path));
                finish();
            } else if (upLoadCode == 401) {
                ToastUtil.showNoNetworkToast(this, "Request timed out,please try again.");
            }
        } catch (IOException e) {
            e.printStackTrace();
            errorHandler.sendEmptyMessageDelayed(0, 100);
        } catch (JSONException e) {
            e.printStackTrace();
            errorHandler.sendEmptyMessageDelayed(0, 100);
        }

    }


    /**
     * Resets mList and items, then on the io thread queries models of type key and sex mSex. An
     * empty result triggers a remote fetch, and the emitter stays open until that callback fires.
     * Exactly one list is emitted, and the main-thread subscriber renders it.
     */
    public void initProfileData(final String key) {
        mType = key;
        mList.clear();
        // A new Items instance each call so the adapter receives a fresh list.
        items = new Items();
        items.clear();
        Observable.<List<ProfileModel>>create(emitter -> {

            // Filters type equal to key and sex equal to mSex, sorted by order descending: orders
            // 1, 5, 3 come out as 5, 3, 1.
            Query<ProfileModel> query = boomojiBox.query().equal(ProfileModel_.type, key).equal(ProfileModel_.sex, mSex).orderDesc(ProfileModel_.order).build();
            List<ProfileModel> datas = query.find();
            for (ProfileModel item : datas) {
                Logger.d("==home task == sticker  profile" + item.getResName() + "order" + item.getOrder());
            }
            // Closed once find() has returned, releasing the query's resources.
            query.close();
            // Added before the size check, so an empty result leaves mList empty for the callbacks
            // below.
            mList.addAll(datas);
            if (datas.size() == 0) {
                LogUtil.e("ProfileDelegate:", "size = 0 Profile get data");
                StoreProfilePhoteDelegate.instance(BooMojiApplication.getAppContext()).fetchDatas(null);
                StoreProfilePhoteDelegate.instance(BooMojiApplication.getAppContext()).addCallback(new ProfilePhotoCallback() {
                    @Override
                    public void OnSuccess(List<ProfileModel> list) {
                        LogUtil.e("ProfileDelegate:", "size = 0 Profile get new data" + list.size());
                        // The remote list is filtered in Java by the same sex and type rules but
                        // keeps the server's order; an empty list leaves mList unchanged.
                        if (list != null && list.size() > 0) {
                            mList.clear();
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getSex() == mSex && list.get(i).getType().equals(key)) {
                                    mList.add(list.get(i));
                                }
                            }
                        }
                        // Emits the shared mList itself, so the subscriber and onResume see the
                        // same list object.
                        emitter.onNext(mList);
                        emitter.onComplete();
                    }

                    @Override
                    public void OnFailed() {
                        LogUtil.e("ProfileDelegate:", "get Profile");
                        // On failure the current (empty) mList is emitted, so the grid shows only
                        // the header.
                        emitter.onNext(mList);
                        emitter.onComplete();
                    }
                });
            } else {
                emitter.onNext(mList);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(boomojiProfileModels -> {
                    // Done stays hidden after each reload until a new tap.
                    btDone.setVisibility(View.GONE);
                    String userSelfie = BooMojiApplication.getLocalData().getString(Constant.USER_SELFIE);
                    // With no stored selfie, the first model (highest order) becomes the default,
                    // which lets onProfileEvent mark it as selected.
                    if ((userSelfie == null || userSelfie.equals("")) && boomojiProfileModels != null && boomojiProfileModels.size() > 0) {
                        BooMojiApplication.getLocalData().setString(Constant.USER_SELFIE, boomojiProfileModels.get(0).getResName());
                    }
                    // The header goes at index 0 to match the span lookup.
                    items.add(new TextModel());
                    items.addAll(boomojiProfileModels);
                    mAdapter.setItems(items);
                    mAdapter.notifyDataSetChanged();
                    rvUserProfile.setLayoutManager(mLayoutManager);
                    startDownloadProfile(boomojiProfileModels);
                }, throwable -> {
                    // Query errors are only logged; the grid stays empty.
                    Logger.d("获取boomoji profile 失败" + "");
                });
    }

    private void startDownloadProfile(List<ProfileModel> boomojiProfileModels) {
        // Clears every queued task first, so only this ProfileStickerTask runs.
        BoomojiTaskManager.getInstance().clearAllTask();
        mProfileStickerTask = new ProfileStickerTask(boomojiProfileModels);
        BoomojiTaskManager.getInstance().addTask(mProfileStickerTask);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileEvent(ProfileEvent event) {//回调显示刷新item

        // The event's model replaces the matching grid entry. Its select flag is reset here and
        // set again only if it matches the remembered tap or, when no tap has happened, the stored
        // selfie.
        ProfileModel boomojiProfileModel = event.getBoomojiProfileModel();
        boomojiProfileModel.setSelect(false);

        if (!currentSelectResname.equalsIgnoreCase("")) {
            if (currentSelectResname != null && !currentSelectResname.equals("")
                && currentSelectResname.equals(boomojiProfileModel.getResName())) {
                boomojiProfileModel.setSelect(true);
                selectModel = boomojiProfileModel;
            }
        } else {
            String user_selfie = BooMojiApplication.getLocalData().getString(Constant.USER_SELFIE);
            if (user_selfie != null && !user_selfie.equals("")) {
                if (user_selfie.equals(boomojiProfileModel.getResName())) {
                    if (newselectModel == null) {
                        boomojiProfileModel.setSelect(true);
                        selectModel = boomojiProfileModel;
                    }
                }
            }
        }


        // Matches by download URL and updates only the first match. set keeps the list size
        // unchanged, and the break ends iteration right after it. The payload lets the binder
        // rebind the cell partially.
        if (items != null && items.size() > 0) {
            for (Object obj : items) {
                if (obj instanceof ProfileModel) {
                    ProfileModel model = (ProfileModel) obj;
                    if (model.getDownloadUrl().equals(boomojiProfileModel.getDownloadUrl())) {
                        int position = items.indexOf(model);
                        if (position != -1 && position < items.size()) {

                            items.set(position, boomojiProfileModel);
                            LOGUtils.LOGE("Choose a Selfie  == position  ==== " + position);
                            mAdapter.notifyItemChanged(position, boomojiProfileModel);
                        }
                        break;
                    }
                }
            }
        }


    }

    /*选择的机型 item的点击事件*/
    @Override
    public void onStickClick(View view, ProfileModel selectModel, boolean isLock) {
        // Locked models open a dialog and change nothing. Otherwise the flags of the previous tap
        // and of the original selection are cleared in mList, the tapped model is marked and
        // stored in newselectModel, and Done appears only if the tap differs from the current
        // avatar.
        Logger.d("==home task == sticker  profile" + selectModel.getResName());
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.set_anim_sacle);
        view.startAnimation(anim);
        if (isLock) {
            LockClickDialogFragment.newInstance().show(getFragmentManager(), "LockClickDialogFragment");
            return;
        } else {
            //当上一个模型的select状态不为空状态下
            if (mList != null && mList.size() > 0) {
                // Both being null means this is the first tap, so there is no earlier flag to
                // clear.
                if ((newselectModel != null || this.selectModel != null)) {//这两个必须有一个不为null 否则就是第一次
                    //先设置刷新上次选择的模型
                    for (Object obj : mList) {
                        if (obj instanceof ProfileModel) {
                            ProfileModel model = (ProfileModel) obj;
                            if (newselectModel != null && model.getResName().equals(newselectModel.getResName())) {
                                int position = mList.indexOf(model);
                                if (position != -1 && position < mList.size()) {
                                    newselectModel.setSelect(false);
                                    mList.set(position, newselectModel);
                                    mAdapter.notifyItemChanged(position, newselectModel);
                                }
                                break;
                            }
                        }
                    }

                    //在与上一次原始的selectModel 对比
                    for (Object obj : mList) {
                        if (obj instanceof ProfileModel) {
                            ProfileModel model = (ProfileModel) obj;
                            if (this.selectModel != null && model.getResName().equals(this.selectModel.getResName())) {
                                int position = mList.indexOf(model);
                                if (position != -1 && position < mList.size()) {
                                    this.selectModel.setSelect(false);
                                    mList.set(position, this.selectModel);
                                    mAdapter.notifyItemChanged(position, this.selectModel);
                                }
                                break;
                            }
                        }
                    }
                }

            }
            //判断当原始selectModel 不为空  对比当前点击的模式是否为同一个
            if (this.selectModel != null) {
                if (!selectModel.getResName().equals(this.selectModel.getResName())) {
                    currentSelectResname = selectModel.getResName();
                    btDone.setVisibility(View.VISIBLE);
                } else {
                    btDone.setVisibility(View.GONE);
                }
            } else {//第一次不为空 初始化的时候
                btDone.setVisibility(View.VISIBLE);
            }
            selectModel.setSelect(true);
            newselectModel = selectModel;
            // Full refresh so every cell reflects the cleared and new flags.
            mAdapter.notifyDataSetChanged();
        }

    }


    @OnClick(R.id.iv_tool_bar_left)
    public void onViewClicked() {

        finish();
    }

    /**
     * Runs on every onResume: takes the singleton player, detaches it from any old parent (a view
     * can have only one parent, and addView throws otherwise), adds it here, registers the scene
     * listener, then asks for the "Home" scene.
     */
    private void initUnity() {
        mUnityPlayer = MyUnityPlayer.getInstance(this);
        rlProfileUnityView.removeAllViews();
        if (mUnityPlayer != null) {
            ViewGroup parent = (ViewGroup) mUnityPlayer.getParent();
            if (parent != null) {
                parent.removeView(mUnityPlayer);
            }
        }
        rlProfileUnityView.addView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        // Registered before the scene load is requested, so the completion callback has a
        // listener.
        UnityInterface();//添加回调
        mUnityReady = true;
        mUnityclass = new unityclass(this, mUnityPlayer);
        unityclass.getMunityclass().SetLoadScene("Home");//加载Home 场景
    }

    /**
     * Points Unity at the bundle folder, creating it if absent, and at the user info folder formed
     * by appending the registered id to userInfoPath.
     */
    private void SendParamToUnity() {
        unityclass.getMunityclass().SetCurrentFeatureSaveBundleFolder(BundlePathManager.bundlePath);
        File file = new File(BundlePathManager.bundlePath + "/");
        //noinspection ResultOfMethodCallIgnored
        if (!file.exists()) file.mkdirs();
        String registerBooId = PreferenceManager.getInstance().getRegisterBooId();
        Log.e(TAG, "SendParamToUnity: " + registerBooId);
        unityclass.getMunityclass().SetCurrentUserInfoFolder(BundlePathManager.userInfoPath + registerBooId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initUnity();
        LogUtil.e("load_sce top act:" + DevUtil.getTopActivity(mContext));
        mUnityPlayer.resume();
        if (!mIsFirst) {//当二次重新进来onResum的时候 重新加载boomoji模型就够了 不要去unity
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mProfileStickerTask != null) {
                        if (mList.size() > 0) {
                            BoomojiTaskManager.getInstance().clearAllTask();
                            mProfileStickerTask = new ProfileStickerTask(mList);
                            BoomojiTaskManager.getInstance().addTask(mProfileStickerTask);
                        }
                    }
                }
            }, 500);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops queued downloads while the screen is hidden; onResume re-adds them.
        BoomojiTaskManager.getInstance().clearAllTask();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the selfie listener so Unity callbacks stop reaching this destroyed activity.
        BooMojiUnityPlus.getInstance().addSelfieListener(null);
        EventBus.getDefault().unregister(this);
        BooMojiUnityPlus.getInstance().addSelfieListener(null);
        //从首页过来的 finish时候杀死整个进程
        if (boomojiFromBoo != null && "boo_my_boomoji".equals(boomojiFromBoo)) {
            LogUtil.e("profile finish");
            ActivityManager.getInstance().clearAll();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any GIF recording in progress when the screen loses the foreground.
        unityclass.getMunityclass().stopRecordingGif();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical level while running is forwarded to Unity; other trim levels are
        // ignored.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
            mUnityPlayer.lowMemory();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the Unity player can react to rotation and other configuration changes.
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mUnityPlayer != null)
            mUnityPlayer.windowFocusChanged(hasFocus);
    }

    /**
     * On scene completion, stores the scene name; each "Home" completion reloads the
     * "Profilephoto" data and clears mIsFirst. Every completion is then passed to the main
     * handler.
     */
    private void UnityInterface() {
        BooMojiUnityPlus.getInstance().addSelfieListener(new BooMojiUnityPlus.IunitySelfieListener() {
            @Override
            public void loadSceneAssetsComplete(String arg) {
                Log.e(TAG, "load_scene_complete:" + arg);
                currentSceneName = arg;
                if ("Home".equalsIgnoreCase(currentSceneName)) {//加载场景完成
                    initProfileData("Profilephoto");
                    mIsFirst = false;
                }
                mMainHandler.sendEmptyMessage(UNITY_LOADSCENE_COMPLETE);
            }

        });
    }

    private void initMainHandler() {
        // Bound to the main looper, so its cases can touch views whatever thread sends the
        // message.
        mMainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Returns from the Unity view to the grid and sets isBackIndex so later scene
                    // loads keep the grid shown.
                    case UNITY_WANT_BACK:
                        rlProfileUnityView.setVisibility(View.GONE);
                        llProfilePhoto.setVisibility(View.VISIBLE);
                        llProfilePhoto.requestFocus();
                        isBackIndex = true;
                        break;

                    // Reloads the grid only for the "boo_my_boomoji" entry path.
                    case UNITY_DOWN_STATUS:
                        if (boomojiFromBoo != null && "boo_my_boomoji".equals(boomojiFromBoo)) {
                            LogUtil.e("profile data init1111111");
                            initProfileData("Profilephoto");
                        }
                        break;

                    case UNITY_TOAST:
                        // The sender must put a String in obj; it is shown as the toast text.
                        String errorMessage = (String) msg.obj;
                        ToastUtil.showNoNetworkToast(mContext, errorMessage);
                        break;

                    case UNITY_LOADSCENE_COMPLETE:
                        // Switches to the Unity view only while isBackIndex is false.
                        if (!isBackIndex) {
                            changeView();
                        }
                        break;

                    case 1001:
                        // Returns booAvaterPath to the caller as "profilePhotoAddress" with
                        // RESULT_OK; an empty path sets no result and keeps the screen open.
                        if (!"".equals(booAvaterPath)) {
                            Intent intent = new Intent();
                            intent.putExtra("profilePhotoAddress", booAvaterPath);
                            ProfileActivity.this.setResult(RESULT_OK, intent);
                            closeActivity();
                        }
                        break;

                }
            }
        };
    }



    private void changeView() {
        // Hides the spinner and swaps visibility so only the Unity container shows.
        hud.dismiss();
        llProfilePhoto.setVisibility(View.GONE);
        rlProfileUnityView.setVisibility(View.VISIBLE);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkDisConnect(NetworkDisConnect event) {
        LogUtil.e("profile---net disconnect");
        // Shows the network-disconnected toast whenever a NetworkDisConnect event is posted.
        ToastUtil.showNoNetworkToast(this, getResources().getString(R.string.s_common_network_disconnected));
    }

    @Override
    public void showNoBooMojiView() {

    }

    @Override
    public void notifyUserInfo(UserInfoData dataList) {
        // Hands the user resource path to the sticker layer as its own JSON and clears the
        // photo-booth JSON with an empty string.
        Log.e("ProfileActivity", "#######load_scene_complete:------------ data ok");
        LOGUtils.LOGE("#############FriendsPresenter############# home userPath" + dataList.getUserResoucePath() + "homejson::" + dataList.getHomeResourcePath());
        String userResoucePath = dataList.getUserResoucePath();
        unitysticker.getInstance().SetMeJson(userResoucePath);
        unitysticker.getInstance().SetPhotoBoothOtherJson("");

    }

    @Override
    public void showNetErro() {

    }
}
