/*
 * Shows a three-column grid of photo booth entries next to an embedded Unity view. Booth type "1"
 * shows the user alone and type "2" shows the user with a friend. On resume the shared Unity
 * player is attached here and told to load the PhotoBooth scene; once Unity reports that load, the
 * presenter fetches the config list, showSelfJsonList stores unseen entries in ObjectBox, and
 * initSysPhotoData reads them back into the adapter and queues a SysPhotoTask whose
 * SysPhotoBoothEvent posts replace matching rows. Deletion goes through a DeletePhotoBus event, a
 * presenter call, then deleteSuccess or deleteError, and both refetch the list.
 */
package com.telmetia.boomoji.discover.photobooth;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.boomoji.Friends.LOGUtils;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.app.appupdata.InterfaceManagement;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.discover.photobooth.event.DeletePhotoBus;
import com.telmetia.boomoji.discover.photobooth.event.SysPhotoBoothEvent;
import com.telmetia.boomoji.discover.photobooth.itemviewbinder.PhotoBoothHeaderViewBinder;
import com.telmetia.boomoji.discover.photobooth.itemviewbinder.PhotoBoothItemViewBinder;
import com.telmetia.boomoji.discover.photobooth.model.PhotoBoothModel;
import com.telmetia.boomoji.discover.photobooth.model.PhotoBoothModel_;
import com.telmetia.boomoji.discover.photobooth.presenter.PhotoBoothJsonManager;
import com.telmetia.boomoji.discover.photobooth.presenter.PhotoBoothPressenter;
import com.telmetia.boomoji.discover.photobooth.service.PhototBoothDelegate;
import com.telmetia.boomoji.discover.photobooth.tools.SysPhotoTask;
import com.telmetia.boomoji.discover.photobooth.widget.DeletePhotoBottomDialog;
import com.telmetia.boomoji.discover.photobooth.widget.PhotoBoothGridLayoutManager;
import com.telmetia.boomoji.discover.sticker.share.ShareStickerActivity;
import com.telmetia.boomoji.discover.widget.AppBarStateChangeListener;
import com.telmetia.boomoji.manager.taskmanager.BoomojiTaskManager;
import com.telmetia.boomoji.unity.BooMojiUnityPlus;
import com.telmetia.boomoji.unity.MyUnityPlayer;
import com.telmetia.boomoji.unity.unityclass;
import com.telmetia.boomoji.unity.unitysticker;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.telmetia.boomoji.utils.fileutils.DigestUtils;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.telmetia.boomoji.utils.generalutils.LogUtil;
import com.telmetia.boomoji.utils.generalutils.RxUtil;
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
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoBoothActivity extends BaseActivityLogin implements PhotoBoothItemViewBinder.PhotoBoothClickListener, View.OnClickListener, PhotoBoothJsonManager.View {
    private static final String BOOMOJI_BASE_PATH = "/.boomojifile/";
    /**
     * Static, so every instance shares one Box taken from the application's BoxStore when the
     * class loads. The insert in showSelfJsonList, the queries in initSysPhotoData and the removal
     * in deleteSuccess all go through it.
     */
    private static final Box<PhotoBoothModel> boomojiBox = BooMojiApplication.getInstance().getBoxStore().boxFor(PhotoBoothModel.class);

    private MyUnityPlayer mUnityPlayer;
    private RelativeLayout rl_photos_booth_unity_view;
    /**
     * Set true only by loadSceneAssetsComplete; the create button ignores taps until then.
     */
    private boolean mIsUnityLoad;

    private boolean mUnityReady;

    private ImageView iv_toolbar_back;

    @BindView(R.id.recycler_view_photo_booth)
    RecyclerView mRecyclerView;
    private List<PhotoBoothModel> mList;
    private PhotoBoothItemViewBinder mPhotoBoothItemViewBinder;
    private PhotoBoothHeaderViewBinder mPhotoBoothHeaderViewBinder;
    private MultiTypeAdapter mAdapter;
    private PhotoBoothPressenter mPhotoBoothPressenter;
    private InterfaceManagement mInterfaceManagement;
    private Context mContext;
    private SysPhotoTask mSysPhotoTask;
    private PhotoBoothGridLayoutManager mLayoutManager;
    private String mType;

    private int mSex;
    private Button btn_creat;
    private KProgressHUD hud;
    /**
     * Captured in onDeletePhotoBus and read back in deleteSuccess, which removes this row index
     * from mList and this model from the store.
     */
    private int mDeletePosition;

    /**
     * "1" selects the solo booth and "2" the booth with a friend. friendJson stays empty in solo
     * mode. boothFriendId becomes the "type" of every user-created entry, so querying by it
     * separates user entries from system ones.
     */
    private String boothType = "";
    private String friendJson = "";
    private String boothFriendId = "";
    /**
     * Stays true until the first PhotoBooth scene load completes. Until then onResume leaves
     * fetching to the Unity callback.
     */
    private boolean mIsFirst = true;
    private boolean isnet =true;
    /**
     * Cleared whenever the screen leaves for the create screen or closes, and set again in
     * onResume. While false, no download task is queued and SysPhotoBoothEvent posts are ignored.
     */
    private boolean misrun =true;
    /**
     * Blocks a second tap on the create button from opening the create screen twice; onResume
     * resets it.
     */
    private boolean isclick=false;
    private PhotoBoothModel mDeleteModel;
    private boolean isArScene;
    private boolean isBackIndex;
    /**
     * Runs as a field initializer, at construction before onCreate, and is read only by
     * copyJsonAndPic.
     */
    String sdPath = getInnerSDCardPath();
 


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mInterfaceManagement = new InterfaceManagement();
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        hud.setCancellable(false);
        // The theme is set before setContentView so that the inflated layout is styled with it.
        setTheme(R.style.NoTranslucent);
        setContentView(R.layout.activity_photot_booth);
        // Binding must precede initView, which hands the bound mRecyclerView its adapter.
        ButterKnife.bind(this);
        showStatusBar(Color.argb(50, 0, 0, 0));
        setSwipeBackEnable(false);
        mPhotoBoothPressenter = new PhotoBoothPressenter(this);
        Intent intent = getIntent();
        boothType = intent.getStringExtra("photoboothtype");
        // boothType comes from the intent extra. Solo mode uses the user's own registered id.
        // Friend mode takes the friend's JSON from local data and the friend's id from the intent.
        if (boothType.equalsIgnoreCase("1")) {
            friendJson = "";
            boothFriendId = PreferenceManager.getInstance().getRegisterBooId();
        } else if (boothType.equalsIgnoreCase("2")) {
            friendJson = BooMojiApplication.getLocalData().getString("friendjson");
            LogUtil.e("photo booth friendJson:" + friendJson);
            boothFriendId = intent.getStringExtra("friendbooid");
        }
        Logger.d("photo booth is load:" + mIsUnityLoad);

        mList = new ArrayList<>();
        rl_photos_booth_unity_view = (RelativeLayout) findViewById(R.id.rl_photos_booth_unity_view);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        final View lineView = findViewById(R.id.title_line_view);
        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        // The toolbar stays visible in both states. It becomes white with a divider line only when
        // the app bar is fully collapsed, and is transparent with the line hidden otherwise.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.COLLAPSED) {
                    toolbar.setVisibility(View.VISIBLE);
                    toolbar.setBackgroundColor(Color.WHITE);
                    lineView.setVisibility(View.VISIBLE);
                } else {
                    toolbar.setVisibility(View.VISIBLE);
                    toolbar.setBackgroundColor(Color.TRANSPARENT);
                    lineView.setVisibility(View.INVISIBLE);
                }
            }
        });
        initView();
    }

    private void initView() {
        btn_creat = findViewById(R.id.btn_creat_photo);
        iv_toolbar_back = findViewById(R.id.toolbar_back);
        btn_creat.setOnClickListener(this);
        iv_toolbar_back.setOnClickListener(this);
        mAdapter = new MultiTypeAdapter();
        mPhotoBoothItemViewBinder = new PhotoBoothItemViewBinder(this);
        // The grid manager is created here but is attached to the RecyclerView only after the
        // first query result arrives in initSysPhotoData.
        mLayoutManager = new PhotoBoothGridLayoutManager(mContext, 3);
        // Only PhotoBoothModel items are registered, so the adapter list may hold nothing else.
        mAdapter.register(PhotoBoothModel.class, mPhotoBoothItemViewBinder);
        mRecyclerView.setAdapter(mAdapter);
    }


    @Override
    protected void onResume() {
        // Every resume re-attaches the Unity player, because initUnity takes the shared instance
        // off whatever parent currently holds it.
        initUnity();
        super.onResume();
        isclick = false;
        // Image caches are cleared on every resume, so thumbnails are decoded afresh rather than
        // served from cache.
        GlideCacheUtil.getInstance().clearImageAllCache(mContext);
        misrun = true;
        // onResume runs many times but unregister only happens in onDestroy, so registering
        // without this guard would fail on the second resume.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mUnityPlayer.resume();
        // On the first resume the fetch waits for loadSceneAssetsComplete. Later resumes fetch
        // directly.
        if (!mIsFirst) {
            if (boothType.equalsIgnoreCase("1")) {
                mPhotoBoothPressenter.getSelfJsonList();
            } else if (boothType.equalsIgnoreCase("2")) {
                mPhotoBoothPressenter.getDoubleJsonList(boothFriendId);
            }
        }


    }

    private void initUnity() {
        mUnityPlayer = MyUnityPlayer.getInstance(this);
        Log.e("initunity","unitywidth:"+mUnityPlayer.getWidth() +"height:"+mUnityPlayer.getHeight());
        // A View may have only one parent and addView throws if it already has one. The container
        // is therefore emptied and the player detached from its old parent first.
        rl_photos_booth_unity_view.removeAllViews();
        if (mUnityPlayer != null) {
            if (mUnityPlayer.getParent() != null) {
                ViewGroup parent = (ViewGroup) mUnityPlayer.getParent();
                parent.removeView(mUnityPlayer);
            }
        }

        rl_photos_booth_unity_view.addView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        // The listener and the friend JSON are set before the scene load is requested at the end
        // of this method.
        UnityInterface();
        SendParamToUnity();
        mUnityReady = true;
        unityclass.getMunityclass().SetLoadScene("PhotoBooth");


    }


    private void SendParamToUnity() {
        LogUtil.e("photo booth记载"+friendJson);
        // Solo mode sends an empty string, so friend data from an earlier friend booth is
        // replaced.
        if (boothType.equalsIgnoreCase("1")) {
            unitysticker.getInstance().SetPhotoBoothOtherJson("");
        } else if (boothType.equalsIgnoreCase("2")) {
            unitysticker.getInstance().SetPhotoBoothOtherJson(friendJson);
        }

    }

    private void UnityInterface() {
        BooMojiUnityPlus.getInstance().addPhotoBoothChangeListener(new BooMojiUnityPlus.IunityPhotoBoothChangedListener() {

            @Override
            public void loadSceneAssetsComplete(String info) {
                LogUtil.e("photo booth reder stop------" + info);
                // Acts only when this activity is on top and the loaded scene is PhotoBooth.
                // Completions for other scenes, or while another screen is in front, do nothing
                // here.
                if (DevUtil.getTopActivity(mContext).equalsIgnoreCase("com.telmetia.boomoji.discover.photobooth.PhotoBoothActivity")&&"PhotoBooth".equalsIgnoreCase(info)) {
                    mIsUnityLoad = true;
                    Logger.d("photo booth is load:::::" + mIsUnityLoad);
                    if (boothType.equalsIgnoreCase("1")) {
                        mPhotoBoothPressenter.getSelfJsonList();
                    } else if (boothType.equalsIgnoreCase("2")) {
                        mPhotoBoothPressenter.getDoubleJsonList(boothFriendId);
                    }
                    mIsFirst = false;
                }

            }

            @Override
            public void unityStopPhotoBoothRenderSucces(String info) {

            }

            @Override
            public void PhotoBoothSaveConfig(String info) {
                LogUtil.e("photot  save json :" + info);

            }

            @Override
            public void unityCanNotAddSticker(String info) {

            }


        });

    }


    @Override
    public void showSelfJsonList(List<String> selfList) {
        LOGUtils.LOGE("#########Photo Booth  list" + selfList);
        // Loads every stored entry of all types. It is used only for the contains check below,
        // which depends on PhotoBoothModel's equals.
        Query<PhotoBoothModel> boomojiModelQuery = boomojiBox.query().orderDesc(PhotoBoothModel_.order).build();
        List<PhotoBoothModel> boomojiModelArray = boomojiModelQuery.find();
        boomojiModelQuery.close();
        if (selfList.size() > 0) {
            for (int i = 0; i < selfList.size(); i++) {
                PhotoBoothModel model = new PhotoBoothModel();
                // The id is the last ten characters of the config string's MD5 digest, so the same
                // config always yields the same id and display name.
                String md5str = DigestUtils.getMD5String(selfList.get(i));
                String shortmd5 = md5str.substring(md5str.length() - 10, md5str.length());
                model.setId(shortmd5);
                // Tagging the entry with boothFriendId is what lets the user-entry query in
                // initSysPhotoData find it.
                model.setType(boothFriendId);
                model.setConfigFile(selfList.get(i));
                model.setTemp1("can delete");
                model.setTemp3("");
                model.setShowName("user creat" + shortmd5);

                // Only configs not already stored are decoded and saved, so entries that already
                // exist keep their stored fields.
                if (!boomojiModelArray.contains(model)) {
                    String decoded = "";
                    try {
                        // The config is Base64 text of a JSON object whose create_date becomes
                        // temp3. If decoding or parsing fails, or the date is "null" or empty, the
                        // entry is still saved with temp3 empty. parseCreateDate then reads that
                        // as 0, so the entry sorts last.
                        decoded = new String(Base64.decode(selfList.get(i), Base64.NO_WRAP), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(decoded);
                        String date = jsonObject.getString("create_date");
                        if (!"null".equalsIgnoreCase(date) && !"".equalsIgnoreCase(date)) {
                            model.setTemp3(date);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    boomojiBox.put(model);
                }
            }


        }
        // Called even when the list is empty, so system entries still appear.
        initSysPhotoData(boothType);


    }

    /**
     * Builds the grid from two queries. First come the user entries (type equal to boothFriendId),
     * sorted by create date with the newest first. Then come the system entries (type equal to the
     * booth type), ordered by order descending. mList is cleared here and refilled on the main
     * thread from the io thread's result, and the same list is then set on the adapter.
     */
    public void initSysPhotoData(String type) {
        mType = type;
        mList.clear();
        // The adapter is told the list is empty at once, so stale rows are not shown while the
        // background query runs.
        mAdapter.notifyDataSetChanged();
        // The stored sex is parsed only when present and non-empty; otherwise mSex keeps its
        // previous value.
        if (BooMojiApplication.getLocalData().getString(Constant.SEX) != null && !BooMojiApplication.getLocalData().getString(Constant.SEX).equals("")) {
            mSex = Integer.parseInt(BooMojiApplication.getLocalData().getString(Constant.SEX));
        }

        Observable.create(new ObservableOnSubscribe<List<PhotoBoothModel>>() {
            @Override
            public void subscribe(ObservableEmitter<List<PhotoBoothModel>> e) {
                Query<PhotoBoothModel> userBtyes = boomojiBox.query().equal(PhotoBoothModel_.type, boothFriendId).orderDesc(PhotoBoothModel_.order).build();
                Query<PhotoBoothModel> boomojis = boomojiBox.query().equal(PhotoBoothModel_.type, type).orderDesc(PhotoBoothModel_.order).build();
                List<PhotoBoothModel> userBodyArray = userBtyes.find();
                // Collections.sort is stable, so entries with equal dates keep the
                // order-descending sequence from the query.
                if (userBodyArray.size() > 0) {
                    // newest creation date first
                    Collections.sort(userBodyArray, new Comparator<PhotoBoothModel>() {
                        @Override
                        public int compare(PhotoBoothModel photoBoothModel, PhotoBoothModel other) {
                            String dateStr = photoBoothModel.getTemp3();
                            String otherstr = other.getTemp3();
                            Long dateleft = parseCreateDate(dateStr);
                            Long dateright = parseCreateDate(otherstr);
                            // The arguments are reversed to sort descending. For left "200" and
                            // right "100", Long.compare(100, 200) is -1, so "200" comes first.
                            return Long.compare(dateright, dateleft);
                        }
                    });
                }

                List<PhotoBoothModel> boomojiArraybak = boomojis.find();
                // Queries are closed after find so their native resources are released on the io
                // thread.
                userBtyes.close();
                boomojis.close();

                List<PhotoBoothModel> result = new ArrayList<>();
                result.addAll(userBodyArray);
                result.addAll(boomojiArraybak);
                e.onNext(result);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<PhotoBoothModel>>() {
                    @Override
                    public void accept(List<PhotoBoothModel> list) throws Exception {

                        Logger.d("#########Photo Booth size" + list.size());

                        // mList is the same list handed to setItems. The later set and remove
                        // calls on mList therefore change what the adapter shows directly.
                        mList.clear();
                        mList.addAll(list);
                        mAdapter.setItems(mList);
                        mAdapter.notifyDataSetChanged();

                        //设置布局管理者

                        mRecyclerView.setLayoutManager(mLayoutManager);

                        // The download task receives the merged list, user entries first and
                        // system entries after.
                        startDownloadsysPhoto(list);


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                        Logger.d("#########Photo Booth 失败");

                    }
                });


    }

    /**
     * Any non-numeric value maps to 0. For example "abc", "" and null all return 0, because
     * Long.parseLong throws NumberFormatException for null as well.
     */
    private static long parseCreateDate(String date) {
        try {
            return Long.parseLong(date);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    private void startDownloadsysPhoto(List<PhotoBoothModel> list) {
        // Nothing is queued while the screen is leaving. Otherwise all pending tasks are dropped
        // before the new task is added, so results from an older fetch are not queued beside it.
        if (misrun) {
            Log.e("PhotoBooth", "PhotoBooth" + 2);
            BoomojiTaskManager.getInstance().clearAllTask();
            if (boothType.equalsIgnoreCase("1")) {
                // Solo mode passes empty friend JSON and id; friend mode passes both.
                mSysPhotoTask = new SysPhotoTask("", "", list);
            } else if (boothType.equalsIgnoreCase("2")) {
                mSysPhotoTask = new SysPhotoTask(friendJson, boothFriendId, list);
            }

            BoomojiTaskManager.getInstance().addTask(mSysPhotoTask);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSysPhotoBoothEvent(SysPhotoBoothEvent bundle) {
        // Late events arriving after the screen started leaving are dropped.
        if (!misrun) return;
        PhotoBoothModel boomojiProfileModel = bundle.getBoomojiProfileModel();
        Logger.e("==boomoji== photo booth bundle get model" + boomojiProfileModel.getId() + "--" + boomojiProfileModel.getShowName() + "--" + boomojiProfileModel.getFirstSequencePath());
        if (null != mList && mList.size() > 0 && boomojiProfileModel != null) {
            // The first row whose id matches the event's model is replaced in place. The changed
            // model is passed as payload to notifyItemChanged, so only that cell rebinds.
            for (Object object : mList) {
                if (object instanceof PhotoBoothModel) {
                    PhotoBoothModel boomojiProfileModel2 = (PhotoBoothModel) object;
                    if (boomojiProfileModel.getId().equals(boomojiProfileModel2.getId())) {
                        int index = mList.indexOf(boomojiProfileModel2);
                        if (index != -1 && index < mList.size()) {
                            mList.set(index, boomojiProfileModel);
                            mAdapter.notifyItemChanged(index, boomojiProfileModel);
                        }
                        break;
                    }
                }
            }
        }
    }


    @Override
    public void onPhotoBoothClick(View view, PhotoBoothModel model, boolean pressed) {

        // Passes the entry's id, type, display name and first sequence path to the share screen.
        Intent intent = new Intent(mContext, ShareStickerActivity.class);
        intent.putExtra(ShareStickerActivity.PHONT_SHARE_TYPE, "photo_booth");
        intent.putExtra(ShareStickerActivity.PHONT_BOOTH_ID, model.getId());
        intent.putExtra(ShareStickerActivity.PHONT_BOOTH_TYPE, model.getType());
        intent.putExtra(ShareStickerActivity.PHONT_BOOTH_RESNAME, model.getShowName());
        intent.putExtra(ShareStickerActivity.PHONT_BOOT_PATH, model.getFirstSequencePath());
        intent.putExtra(ShareStickerActivity.PHONT_BOOTH, ShareStickerActivity.PHONT_BOOTH);
        startActivity(intent);
    }

    @Override
    public void onPhotoBoothDeleteClick(View view, PhotoBoothModel model, boolean pressed, int position) {
        Logger.d("#########Photo Booth position" + position);
        // The confirm dialog is shown only with a network connection, because deletion needs the
        // presenter's request. Without one, a toast is shown instead.
        isnet = mInterfaceManagement.isNetworkConnected(mContext);
        if (isnet){
            DeletePhotoBottomDialog deleteProfileBottomDialog = DeletePhotoBottomDialog.newInstance(model, position);
            deleteProfileBottomDialog.show(getFragmentManager(), "DeletePhotoBottomDialog");
        }else {
            ToastUtil.showNoNetworkToast(mContext,getResources().getString(R.string.s_common_network_disconnected));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_creat_photo:
                // Needs the PhotoBooth scene loaded and no earlier tap. Rendering is stopped, the
                // Unity editor reset and the edit bundle data fetched before the create screen
                // opens 200 ms later, carrying the booth type, friend JSON and id.
                if (!isclick && mIsUnityLoad) {
                    isclick=true;
                // Cleared so task queuing and download events stop while the create screen takes
                // over.
                misrun = false;
                unityclass.getMunityclass().stopRenderPhotoBooth();

                mUnityPlayer.UnitySendMessage("PhotoBoothRender", "RestEditerPhotoBooth", "");
                PhototBoothDelegate.instance(BooMojiApplication.getAppContext()).fetchEditBundleDatas(null);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Intent intent = new Intent(mContext, PhotoBoothCreatActivity.class);
                        intent.putExtra("creatphototype", boothType);
                        intent.putExtra("creatphotojson", friendJson);
                        intent.putExtra("creatphotobooid", boothFriendId);
                        intentTo(intent);
                    }
                }, 200L);

            }
                break;
            case R.id.toolbar_back:
            // The toolbar back clears tasks and stops texture rendering, then finishes 200 ms
            // later. It does not switch the Unity scene.
            misrun = false;
            BoomojiTaskManager.getInstance().clearAllTask();
            mUnityPlayer.UnitySendMessage("PhotoBoothRender", "StopPhotoBoothTextueRender", "");

            new Handler().postDelayed(() -> finish(), 200L);

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike the toolbar back, the system back switches Unity to the Home scene and finishes
        // at once.
        unityclass.getMunityclass().SetLoadScene("Home");
        BoomojiTaskManager.getInstance().clearAllTask();
        misrun = false;
        finish();
    }

    @Override
    public void showPhotoBoothJsonError() {
        // The toast is posted to the main thread, so this callback may arrive from any thread.
        RxUtil.doOnMain(() -> {

            ToastUtil.showFailToast(mContext, getResources().getString(R.string.s_common_network_disconnected));


        });
    }

    @Override
    public void showEmptyView() {
        LOGUtils.LOGE("#########Photo Booth self listsize = 0");
        // An empty fetch shows the same failure toast as a fetch error.
        RxUtil.doOnMain(() -> {

            ToastUtil.showFailToast(mContext, getResources().getString(R.string.s_common_network_disconnected));

        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeletePhotoBus(DeletePhotoBus photoBus) {
        LOGUtils.LOGE("#########Photo Booth delete position" + photoBus.getPosition());
        // The progress indicator was made non-cancellable in onCreate, so it blocks input until
        // deleteSuccess or deleteError dismisses it.
        hud.show();
        mDeletePosition = photoBus.getPosition();
        mDeleteModel = photoBus.getPhotoBoothModel();
        // The stored config string itself identifies the entry to delete on the server side.
        String deleteJson = photoBus.getPhotoBoothModel().getConfigFile();
        LOGUtils.LOGE("#########要保存的Photo Booth json:" + deleteJson);
        if (boothType.equalsIgnoreCase("1")) {

            mPhotoBoothPressenter.deleteSelfPhoto(deleteJson);
        } else if (boothType.equalsIgnoreCase("2")) {

            mPhotoBoothPressenter.deleteDoublePhoto(deleteJson, boothFriendId);
        }
    }


    @Override
    public void deleteSuccess() {
        LOGUtils.LOGE("#########Photo Booth self delete success" + mDeletePosition);
        // The row leaves mList, which the adapter shares, and the entry leaves the store before
        // the main-thread notify. The list is then refetched, which reruns showSelfJsonList and
        // initSysPhotoData to rebuild the grid.
        mList.remove(mDeletePosition);
        boomojiBox.remove(mDeleteModel);
        RxUtil.doOnMain(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyItemRemoved(mDeletePosition);
                hud.dismiss();
                if (boothType.equalsIgnoreCase("1")) {
                    mPhotoBoothPressenter.getSelfJsonList();
                } else if (boothType.equalsIgnoreCase("2")) {
                    mPhotoBoothPressenter.getDoubleJsonList(boothFriendId);
                }


            }
        });

    }

    @Override
    public void deleteError() {
        LOGUtils.LOGE("#########Photo Booth self delete erro");
        RxUtil.doOnMain(new Runnable() {
            @Override
            public void run() {
                // The list is also refetched after a failed delete, so the grid again matches what
                // the server returns.
                hud.dismiss();
                ToastUtil.showFailToast(mContext, getResources().getString(R.string.s_common_network_disconnected));
                if (boothType.equalsIgnoreCase("1")) {
                    mPhotoBoothPressenter.getSelfJsonList();
                } else if (boothType.equalsIgnoreCase("2")) {
                    mPhotoBoothPressenter.getDoubleJsonList(boothFriendId);
                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        // Cleared before teardown so events still queued on the main thread are ignored.
        misrun = false;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The presenter is cleared after unregistering, so no EventBus callbacks reach this
        // activity once the presenter is gone.
        mPhotoBoothPressenter.clear();
    }

    @Override
    protected void onPause() {
        // Each time the screen leaves the foreground, downloads stop and texture rendering halts;
        // onResume restarts both.
        BoomojiTaskManager.getInstance().clearAllTask();
        mUnityPlayer.UnitySendMessage("PhotoBoothRender", "StopPhotoBoothTextueRender", "");
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical level is passed on to the Unity player; milder trim levels are not.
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
        // The player is assigned in onResume through initUnity, so a focus change before then has
        // no player to notify.
        if (mUnityPlayer != null) {
            mUnityPlayer.windowFocusChanged(hasFocus);
        }

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void uploadSuccess() {

    }

    @Override
    public void uploadError() {

    }


    /**
     * 返回手机内置SD卡的完整路径
     */
    private String getInnerSDCardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    private void copyJsonAndPic(PhotoBoothModel model, String jsonfile, String picPath) {
        // Files go under sdPath/.boomojifile/SYSTEMPHOTOBOOTH/<showName>/. For showName "abc" that
        // gives abc.txt holding the JSON and abc.png copied from picPath, and the directory is
        // created first when missing.
        String jsonPath = sdPath + "/.boomojifile/SYSTEMPHOTOBOOTH/" + model.getShowName() + "/";
        String picPathStr = jsonPath + model.getShowName() + ".png";
        String jsonPathStr = jsonPath + model.getShowName() + ".txt";
        File file = new File(jsonPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        WriteStringToFile(jsonPathStr, jsonfile);
        DevUtil.copyfile(new File(picPath), new File(picPathStr), false);
    }


    private void WriteStringToFile(String fileName, String info) {

        File file = new File(fileName);
        try {

            // Overwrites any existing file and writes the string's bytes in the platform default
            // charset. Failures are printed and not reported to the caller.
            FileOutputStream outputStream = new FileOutputStream(file);
            outputStream.write(info.getBytes());
            outputStream.close();
        } catch (Exception e) {

            e.printStackTrace();
        }


    }

}
