/*
 * Lists the film categories stored in ObjectBox, each as a title row followed by a row of its
 * films, filtered by the "theatertype" extra, and keeps a shared Unity player view attached to the
 * screen. When the local store has no visible categories, initData asks VrFilmDataDelegate for
 * data and runs again once that finishes. A tap on a film goes through lock type, friend count,
 * app-version check and the presence of an unpacked bundle, and leads to a lock dialog, the gifts
 * page, an update dialog, the film player, or the download screen.
 */
package com.telmetia.boomoji.discover.vrfilm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.action.HomeGiftsActivity;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.discover.discovertab.DiscoverVideo;
import com.telmetia.boomoji.discover.discovertab.DiscoverVideoViewBinder;
import com.telmetia.boomoji.discover.sticker.widget.LockClickDialogFragment;
import com.telmetia.boomoji.discover.vrfilm.itemviewbinder.VideoTitle;
import com.telmetia.boomoji.discover.vrfilm.itemviewbinder.VideoTitleViewBinder;
import com.telmetia.boomoji.discover.vrfilm.model.database.ThreatTypeLocalData;
import com.telmetia.boomoji.discover.vrfilm.model.database.ThreatTypeLocalData_;
import com.telmetia.boomoji.discover.vrfilm.model.database.ThreaterInfoLocalData;
import com.telmetia.boomoji.discover.vrfilm.model.database.ThreaterInfoLocalData_;
import com.telmetia.boomoji.discover.vrfilm.server.VrFilmDataDelegate;
import com.telmetia.boomoji.discover.widget.ScRecyclerView;
import com.telmetia.boomoji.greeting.creation.main.model.ActivityModel;
import com.telmetia.boomoji.unity.MyUnityPlayer;
import com.telmetia.boomoji.unity.unityclass;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.telmetia.boomoji.utils.generalutils.LogUtil;
import com.telmetia.boomoji.utils.generalutils.VersionCompareUtils;
import com.telmetia.boomoji.widget.dialogwiget.AssetsNeedUploadDialog;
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

public class VideoListActivity extends BaseActivityLogin implements DiscoverVideoViewBinder.DiscoverVideoClickListeren {

    @BindView(R.id.video_list_back_aciv)
    AppCompatImageView videoListBackAciv;
    @BindView(R.id.video_list_title_tv)
    AppCompatTextView videoListTitleTv;
    @BindView(R.id.video_list_top_rl)
    RelativeLayout videoListTopRl;
    @BindView(R.id.rv_video_list)
    ScRecyclerView rvVideoList;
    private Context mContext;
    private MultiTypeAdapter multiTypeAdapter;
    /**
     * Set from the "theatertype" extra and forwarded to the next screens as "filmtype". "1" lists
     * every film and "2" lists only films with a user count above one.
     */
    private String theaterType="";
    private boolean isnet = true;
    /**
     * Boxes come from the application's single BoxStore, so they share data with other screens,
     * including the download screen that saves unpacked paths.
     */
    private final Box<ThreatTypeLocalData> mThreatTypeLocalDataBox = BooMojiApplication.getInstance().getBoxStore().boxFor(ThreatTypeLocalData.class);
    private final Box<ThreaterInfoLocalData> mThreaterInfoLocalDataBox =BooMojiApplication.getInstance().getBoxStore().boxFor(ThreaterInfoLocalData.class);
    private final Box<ActivityModel> mActivityModelBox = BooMojiApplication.getInstance().getBoxStore().boxFor(ActivityModel.class);

    @BindView(R.id.rl_unity)
    RelativeLayout rlunity;

    private MyUnityPlayer mUnityPlayer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        ButterKnife.bind(this);
        showStatusBar(Color.argb(50, 0, 0, 0));
        // A positive getNotchHeight value is used as a top margin that pushes the header below the
        // cutout.
        if (getNotchHeight(this) > 0) {
            RelativeLayout.LayoutParams headParams = (RelativeLayout.LayoutParams) videoListTopRl.getLayoutParams();
            headParams.setMargins(0, getNotchHeight(this), 0, 0);
            videoListTopRl.setLayoutParams(headParams);
        }
        setSwipeBackEnable(false);
        mContext = this;
        Intent intent = getIntent();
        theaterType = intent.getStringExtra("theatertype");
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        // Re-attaches the Unity player every time the screen returns, because another screen may
        // have taken the shared player while this one was hidden.
        super.onResume();
        //unity
        initUnity();
    }

    private void initView() {
        // Two item types share one list. VideoTitle renders category headers and DiscoverVideo
        // renders a row of films; the row binder reports taps back through this activity.
        multiTypeAdapter = new MultiTypeAdapter();
        multiTypeAdapter.register(VideoTitle.class, new VideoTitleViewBinder());
        multiTypeAdapter.register(DiscoverVideo.class, new DiscoverVideoViewBinder(VideoListActivity.this));
        rvVideoList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvVideoList.setAdapter(multiTypeAdapter);
        //Unity
        initUnity();
    }

    /**
     * Builds the list on the io scheduler and posts it to the adapter on the main thread. Each
     * call uses fresh lists, so a rerun after a fetch does not append to the earlier results.
     */
    private void initData() {
        List<Object> objects = new ArrayList<>();
        List<DiscoverVideo> discoverVideos = new ArrayList<>();
        Observable.create(new ObservableOnSubscribe<List<Object>>() {

            @Override
            public void subscribe(ObservableEmitter<List<Object>> emitter) {

                List<ThreatTypeLocalData> durhamLocalDataList = mThreatTypeLocalDataBox.query().equal(ThreatTypeLocalData_.visible, 1).build().find();
                // The empty-store branch never emits, so this run leaves the list untouched. The
                // completion callback calls initData again, and that run reads the freshly stored
                // categories.
                if (durhamLocalDataList.size() == 0) {
                    VrFilmDataDelegate.instance(BooMojiApplication.getAppContext()).fetchDatas(null);
                    VrFilmDataDelegate.instance(BooMojiApplication.getAppContext()).addCallback(new VrFilmDataDelegate.Callback() {
                        @Override
                        public void error(String msg) {

                        }

                        @Override
                        public void complete() {
                            initData();
                        }
                    });

                } else {
                    for (ThreatTypeLocalData tt : durhamLocalDataList) {
                        // Only visible films that belong to this category's uid are selected. The
                        // query is closed right after find so it does not outlive the loop
                        // iteration.
                        Query<ThreaterInfoLocalData> localVrfilmHomeModelQuery = mThreaterInfoLocalDataBox.query().equal(ThreaterInfoLocalData_.visible, 1).equal(ThreaterInfoLocalData_.threaterInfoTypeUid, tt.getUid()).build();
                        List<ThreaterInfoLocalData> DurhamInfoList = localVrfilmHomeModelQuery.find();
                        localVrfilmHomeModelQuery.close();

                        // Type "1" always adds a title and a row for each category, and names the
                        // title only when the category has films, so an empty category shows an
                        // unnamed header and an empty row.
                        if(theaterType.equalsIgnoreCase("1")){

                            VideoTitle videoTitle = new VideoTitle();
                            if (DurhamInfoList.size() > 0) {
                                videoTitle.setTitleName(tt.getName());
                            }
                            objects.add(videoTitle);
                            DiscoverVideo discoverVideo = new DiscoverVideo();
                            discoverVideo.setVrFilmModels(DurhamInfoList);
                            objects.add(discoverVideo);

                        }else if(theaterType.equalsIgnoreCase("2")){

                            // Type "2" keeps only films whose user count is above one and names
                            // the title only if at least one exists. Example: counts 1, 3 and 2
                            // give a named title and a row of two films. Any other type adds
                            // nothing, so the empty-list branch below runs.
                            VideoTitle videoTitle = new VideoTitle();
                            if (DurhamInfoList.size() > 0) {
                                for(int i = 0 ; i < DurhamInfoList.size(); i ++){
                                    if(DurhamInfoList.get(i).getUserCount()>1){
                                        videoTitle.setTitleName(tt.getName());
                                    }
                                }
                            }
                            objects.add(videoTitle);
                            DiscoverVideo discoverVideo = new DiscoverVideo();
                            List<ThreaterInfoLocalData> avatarThreaterInfoList = new ArrayList<>();
                            for(int i = 0 ; i < DurhamInfoList.size(); i ++){
                                if(DurhamInfoList.get(i).getUserCount()>1){
                                    avatarThreaterInfoList.add(DurhamInfoList.get(i));
                                }
                            }
                            discoverVideo.setVrFilmModels(avatarThreaterInfoList);
                            objects.add(discoverVideo);

                        }

                    }
                    emitter.onNext(objects);
                    emitter.onComplete();
                }


            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<Object>>() {
            @Override
            public void accept(List<Object> objects) throws Exception {
                if (objects.size() > 0) {
                    // Replaces the whole item list and redraws everything, because each load
                    // rebuilds all rows.
                    multiTypeAdapter.setItems(objects);
                    multiTypeAdapter.notifyDataSetChanged();

                } else {
                    showEmptyView();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                com.orhanobut.logger.Logger.d("获取boomoji profile 失败");
                showEmptyView();
            }
        });
    }


    private void showEmptyView() {
        ToastUtil.showFailToast(mContext,"no datas");
    }

    @OnClick(R.id.video_list_back_aciv)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onDiscoverVideoClick(View view, ThreaterInfoLocalData data, int uctype) {
        LogUtil.e("Video List",data.getShowName());
        LogUtil.e("Video locktype"+data.getLockType());
        String  uid = data.getUid();
        ThreaterInfoLocalData threaterInfoLocalData = mThreaterInfoLocalDataBox.query().equal(ThreaterInfoLocalData_.uid,uid).build().findFirst();
        int friendCount = PreferenceManager.getInstance().getMaxFriendCount();
        //1 locked, 2 gated by friend count, otherwise open
        if(uctype == 1){
            LockClickDialogFragment.newInstance().show(getFragmentManager(),"LockClickDialogFragment");
        }else if (uctype == 2){
            // not enough friends
            if(friendCount<threaterInfoLocalData.getLockStatus()){
                List<ActivityModel> activityModels = mActivityModelBox.getAll();
                if(activityModels.size()>0){
                    Intent gotoGiftAcIntent = new Intent(mContext, HomeGiftsActivity.class);
                    gotoGiftAcIntent.putExtra("gift_action_name",activityModels.get(0).getName());
                    gotoGiftAcIntent.putExtra("gift_h5_url",activityModels.get(0).getUrl());
                    intentTo(gotoGiftAcIntent);
                }
                return;
            }else {
                //to vir film
                toThreater(threaterInfoLocalData);
            }
        }else {
            toThreater(threaterInfoLocalData);
        }
    }

    private void toThreater(ThreaterInfoLocalData threaterInfoLocalData) {
        // The version check runs first. If the film names a last app version and isSupportAssets
        // returns true for it, only the update dialog is shown and no screen opens.
        String last_version = threaterInfoLocalData.getLastAppVersion();
        LogUtil.e("Video List last version"+last_version);
        if(last_version!=null){
            boolean  isNeedVersion = VersionCompareUtils.isSupportAssets(BooMojiApplication.getAppContext(),last_version);
            if(isNeedVersion){
                //前往更新
                AssetsNeedUploadDialog.newInstance().show(getFragmentManager(), "AssetsNeedUploadDialog");
                return;
            }
        }
        // The player opens only when the unpacked bundle path is set and the directory still
        // exists. Otherwise the download screen opens, and it starts the player itself once the
        // bundle is unpacked.
        if(threaterInfoLocalData.getLocalZipPath()!=null){
            if(new File(threaterInfoLocalData.getLocalZipPath()).exists()){
                Intent gotoAlacrityAcIntent = new Intent(BooMojiApplication.getAppContext(),BoomojiVirfilmActivity.class);
                gotoAlacrityAcIntent.putExtra("filmdata",threaterInfoLocalData);
                gotoAlacrityAcIntent.putExtra("filmtype",theaterType);
                intentTo(gotoAlacrityAcIntent);
            }else {
                Intent gotoAlacrityAcIntent = new Intent(BooMojiApplication.getAppContext(),BoomojiVirfilmDownloadActivity.class);
                gotoAlacrityAcIntent.putExtra("filmdata",threaterInfoLocalData);
                gotoAlacrityAcIntent.putExtra("filmtype",theaterType);
                intentTo(gotoAlacrityAcIntent);
            }
        }else {
            Intent gotoAlacrityAcIntent = new Intent(BooMojiApplication.getAppContext(),BoomojiVirfilmDownloadActivity.class);
            gotoAlacrityAcIntent.putExtra("filmdata",threaterInfoLocalData);
            gotoAlacrityAcIntent.putExtra("filmtype",theaterType);
            intentTo(gotoAlacrityAcIntent);
        }
    }

    /**
     * Runs from both initView and onResume, so on first launch it runs twice. Detaching the player
     * from any current parent first keeps the repeat harmless, because a View can only have one
     * parent and addView would otherwise throw.
     */
    private void initUnity() {
        mUnityPlayer = MyUnityPlayer.getInstance(VideoListActivity.this);
        rlunity.removeAllViews();
        if(mUnityPlayer != null){
            ViewGroup parent = (ViewGroup) mUnityPlayer.getParent();
            if(parent != null){
                parent.removeView(mUnityPlayer);
            }
        }
        rlunity.addView(mUnityPlayer);
        // Loads the "Home" scene every time the player is attached.
        unityclass.getMunityclass().SetLoadScene("Home");
    }
}
