/*
 * Loads the home screen's UI-resource stickers for one gender and hands them to a HomeTask queued
 * in BoomojiTaskManager. The stickers come from the local ObjectBox store, or from the sticker API
 * when the store has no entry whose showName is "icon". The user's selfie, taken from stored or
 * freshly fetched profile photos, is added as one more sticker marked "selfie". Loading runs on
 * the io scheduler and the result arrives on the main thread, where the task is queued. When that
 * task finishes, the content delegates are asked to refresh, a profile flag is set and
 * UiGifDoneBus is posted, while errors reach the view through showDataError.
 */
package com.telmetia.boomoji.home.tools;

import android.text.TextUtils;

import com.telmetia.boomoji.Profile.ProfilePhoto.StoreProfilePhoteDelegate;
import com.telmetia.boomoji.Profile.ProfilePhoto.service.ProfileModel;
import com.telmetia.boomoji.Profile.ProfilePhoto.service.ProfileModel_;
import com.telmetia.boomoji.Profile.ProfilePhoto.service.ProfilePhoteService;
import com.telmetia.boomoji.Profile.ProfilePhoto.service.SelfieInfo;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.discover.arcamera.arlens.server.StoreLensDelegate;
import com.telmetia.boomoji.discover.photobooth.service.PhototBoothDelegate;
import com.telmetia.boomoji.discover.sticker.model.StickerModel;
import com.telmetia.boomoji.discover.sticker.model.StickerModel_;
import com.telmetia.boomoji.discover.sticker.service.StickerService;
import com.telmetia.boomoji.discover.sticker.tools.StoreStickerDelegate;
import com.telmetia.boomoji.discover.vrfilm.server.VrFilmDataDelegate;
import com.telmetia.boomoji.home.homeunity.service.HomeInfo;
import com.telmetia.boomoji.home.homeunity.service.HomeResDelegate;
import com.telmetia.boomoji.home.homeunity.service.HomeResponse;
import com.telmetia.boomoji.home.task.HomeTask;
import com.telmetia.boomoji.home.task.UiGifDoneBus;
import com.telmetia.boomoji.manager.taskmanager.BoomojiTaskManager;
import com.orhanobut.logger.Logger;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.Query;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class HomePresenter {
    private final Box<StickerModel> stickerModelBox;
    private boolean isFirst = true;
    private final HomeView homeView;
    private final CompositeDisposable compositeDisposable;
    private StickerService stickerService;
    private ProfilePhoteService profilePhoteService;
    /**
     * Shared by all instances and opened when the class is first loaded, so the application's
     * BoxStore must already exist at that point.
     */
    private final static  Box<ProfileModel> boomojiProfileBox = BooMojiApplication.getInstance().getBoxStore().boxFor(ProfileModel.class);
    private final BoxStore mBoxStore;
    /**
     * Replaced on each successful load; it is held so the finish listener can be attached after
     * the task is queued.
     */
    private HomeTask mHomeTask;

    public HomePresenter(HomeView homeView) {
        this.stickerModelBox = BooMojiApplication.getInstance().getBoxStore().boxFor(StickerModel.class);
        this.mBoxStore = BooMojiApplication.getInstance().getBoxStore();
        this.homeView = homeView;
        this.compositeDisposable = new CompositeDisposable();

    }

    /**
     * Clears the task manager's queue and the disposables held by compositeDisposable.
     */
    public void stop() {
        BoomojiTaskManager.getInstance().clearAllTask();
        compositeDisposable.clear();
    }

    public void initStickerTypeData(final String gender) {

    }


    /**
     * gender must be a decimal string: Integer.parseInt throws inside subscribe for anything else,
     * Observable.create turns that into onError, and the view shows its data error. For example,
     * gender "2" selects stored rows with sex 2.
     */
    public void initUiResStickerData(final String gender) {
        Logger.d("==home task == sticker  initStickerTypeData gender:" + gender);
        Observable.create(new ObservableOnSubscribe<List<StickerModel>>() {
            @Override
            public void subscribe(ObservableEmitter<List<StickerModel>> emitter) throws Exception {
                // Stored rows for this gender, highest order first; the query is closed right
                // after find.
                Query<StickerModel> stickerModleQuery = stickerModelBox.query()
                        .equal(StickerModel_.sex, Integer.parseInt(gender))
                        .orderDesc(StickerModel_.order)
                        .build();

                List<StickerModel> stickermodles = stickerModleQuery.find();
                stickerModleQuery.close();
                // The store counts as usable only if some row's showName equals "icon", ignoring
                // case; an empty list fails too.
                boolean isHasIcon = false;
                for (StickerModel stickermodle : stickermodles) {
                    if (stickermodle.getShowName().equalsIgnoreCase("icon")) {
                        isHasIcon = true;
                    }
                }
                if (stickermodles.size() > 0 && isHasIcon) {
                    Logger.d("==home task == sticker  initStickerTypeData stickermodlesize:" + stickermodles.size());
                    // addUserSelfie returns an empty model with a null resName when no selfie
                    // resolves. Only a filled model is stored and appended, in place of any
                    // selfie row stored earlier.
                    StickerModel sticker = addUserSelfie();
                    if (sticker.getResName() != null) {
                        // Removing through the iterator drops older selfie rows from both the box
                        // and the returned list without a ConcurrentModificationException.
                        Iterator<StickerModel> oldIterator = stickermodles.iterator();
                        while (oldIterator.hasNext()) {
                            StickerModel oldSticker = oldIterator.next();
                            if ("selfie".equals(oldSticker.getExtraInfo())) {
                                stickerModelBox.remove(oldSticker);
                                oldIterator.remove();
                            }
                        }
                        stickerModelBox.put(sticker);
                        stickermodles.add(sticker);
                    }
                    emitter.onNext(stickermodles);
                    emitter.onComplete();
                } else {
                    // Fallback path: fetchUiResDatas makes a blocking network call and rewrites
                    // the whole sticker table, which is why this code runs on the io scheduler.
                    Logger.d("==home task == sticker  initStickerTypeData stickermodlesize:we  重新拉取" + stickermodles.size());
                    List<StickerModel> datas = fetchUiResDatas(gender);

                    boolean isRefetchHasIcon = false;
                    for (StickerModel datastiter : datas) {
                        if (datastiter.getShowName().equalsIgnoreCase("icon")) {
                            isRefetchHasIcon = true;
                        }
                    }

                    // The refetched list holds every gender, so it is filtered to the requested
                    // sex; with gender "1", rows of sex 0 and 2 are dropped. No old selfie row
                    // needs removing here, because the rewrite has already replaced the table with
                    // network rows.
                    if (datas.size() > 0 && isRefetchHasIcon) {
                        List<StickerModel> usersterdatas = new ArrayList<>();
                        for (int i = 0; i < datas.size(); i++) {
                            if (datas.get(i).getSex() == Integer.parseInt(gender))
                                usersterdatas.add(datas.get(i));
                        }
                        StickerModel sticker = addUserSelfie();
                        if (sticker.getResName() != null) {
                            stickerModelBox.put(sticker);
                            usersterdatas.add(sticker);
                        }
                        emitter.onNext(usersterdatas);
                        emitter.onComplete();
                    } else {
                        // Reached when neither the store nor the network yields an icon entry,
                        // including an empty, unsuccessful or failed request.
                        Logger.d("==home task == sticker  initStickerTypeData stickermodlesize:weo 0 拉取数据失败");
                        emitter.onError(new Throwable("拉取数据失败"));
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<StickerModel>>() {
                    @Override
                    public void accept(List<StickerModel> stickermodlesuser) throws Exception {
                        Logger.d("==home task == sticker  initStickerTypeData stickermodlesize: 开始task" + stickermodlesuser.size());
                        // Earlier queued tasks are dropped before the new HomeTask is added, so
                        // repeated loads do not stack tasks.
                        BoomojiTaskManager.getInstance().clearAllTask();
                        mHomeTask = new HomeTask(stickermodlesuser);
                        BoomojiTaskManager.getInstance().addTask(mHomeTask);
                        // The follow-up refresh starts only when this HomeTask reports that it has
                        // finished.
                        mHomeTask.addTaskFinishListener(() -> {
                            initStickersData(gender);
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Covers the fetch failure above and any exception thrown inside
                        // subscribe, such as a non-numeric gender.
                        homeView.showDataError();
                    }
                });
    }

    /**
     * Runs the uires request synchronously with execute, so it must not be called on the main
     * thread. Each returned group's type is written into the type of its stickers, and only
     * stickers with a downloadUrl are kept. On success the store is rewritten with the result.
     * After an IOException or an unsuccessful response, an empty list is returned and the store is
     * left as it was.
     */
    public List<StickerModel> fetchUiResDatas(final String sex) {
        stickerService = new StickerService();
        List<StickerModel> models = new ArrayList<>();
        int mSex = 0;
        // An empty sex or "0" leaves mSex at 0; any other value must parse as an integer.
        if (!sex.equalsIgnoreCase("") && !sex.equalsIgnoreCase("0")) {
            mSex = Integer.parseInt(sex);
        }
        Call<HomeResponse<List<HomeInfo<StickerModel>>>> uiResourceStickers =
                stickerService.getApi().getUiResourceStickers(Integer.valueOf(3),
                        "android", "boomoji", "uires");
        try {
            Response<HomeResponse<List<HomeInfo<StickerModel>>>> response = uiResourceStickers.execute();
            if (response.isSuccessful()) {
                for (int i = 0; i < response.body().getData().size(); i++) {
                    /*筛选出有下载地址的数据*/
                    List<StickerModel> uiStickers = new ArrayList<>();
                    String group_name = response.body().getData().get(i).getType();
                    List<StickerModel> stickerModels = response.body().getData().get(i).getInfo();
                    for (StickerModel stickerModle : stickerModels) {
                        if (stickerModle.getDownloadUrl() != null) {
                            stickerModle.setType(group_name);
                            uiStickers.add(stickerModle);
                        }
                    }
                    models.addAll(uiStickers);
                }
                updateOrInsertUiResItem(models);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return models;
    }

    /**
     * 更新或这插入ui 数据
     */
    private void updateOrInsertUiResItem(final List<StickerModel> list) {
        Logger.d("==home task == sticker  initStickerTypeData 同步拉取插入数据库" + list.size());
        mBoxStore.runInTx(new Runnable() {
            @Override
            public void run() {
                Box<StickerModel> stickerModelBox = mBoxStore.boxFor(StickerModel.class);
                List<StickerModel> stickerModels = stickerModelBox.getAll();
                for (StickerModel stickerModelnew : list) {
                    for (StickerModel stickerModel : stickerModels) {
                        if (stickerModel != null && stickerModelnew != null
                                && !TextUtils.isEmpty(stickerModel.getStickerId())
                                && !TextUtils.isEmpty(stickerModelnew.getStickerId())) {
                            if (stickerModel.getId() == (stickerModelnew.getId())) {
                                stickerModel.copy(stickerModelnew);
                            }
                        }
                    }
                }
                stickerModelBox.removeAll();
                stickerModelBox.put(list);
            }
        });
    }

    /**
     * Builds a sticker for the user's chosen selfie. resName is set only when the saved name is
     * non-empty, is not a URL, and matches a profile photo of the saved sex that has a
     * downloadUrl; otherwise resName stays null. The local profile box is searched first. On a
     * miss, the whole profile-photo list is downloaded, entries with a downloadUrl are stored, and
     * the search runs again.
     */
    private StickerModel addUserSelfie() {
        String selfieName = BooMojiApplication.getLocalData().getString(Constant.USER_SELFIE);
        StickerModel mSelfieModel = new StickerModel();
        Logger.d("==home task == sticker  user selfie:" + selfieName);
        if (!"".equalsIgnoreCase(selfieName) && !selfieName.startsWith("http")) {
            // SEX in local data must be numeric; parseInt throws otherwise, which ends the
            // caller's observable with an error.
            int sex = Integer.parseInt(BooMojiApplication.getLocalData().getString(Constant.SEX));
            Query<ProfileModel> query = boomojiProfileBox.query().equal(ProfileModel_.sex, sex)
                    .equal(ProfileModel_.resName, selfieName).build();
            ProfileModel model = query.findFirst();
            query.close();

            if (model == null) {
                Logger.d("==home task == sticker  user selfie:Profile is  null  ");
                profilePhoteService = new ProfilePhoteService();
                Call<SelfieInfo> responseCall = profilePhoteService.getApi().getUserSelfie(
                        Integer.valueOf(3), "android", "boomoji",
                        "Profilephoto");
                try {
                    Response<SelfieInfo> response = responseCall.execute();
                    if (response.isSuccessful()) {
                        // Only API code 200 counts. Any other code clears the saved selfie name,
                        // so later calls skip the lookup, while an unsuccessful HTTP response or
                        // IOException leaves the name so the next call tries again.
                        if (response.body().getCode() == 200) {
                            List<SelfieInfo.Info> tempModels = response.body().getData();
                            Logger.d("==home task == sticker  user selfie:tempModel:" + tempModels.size());

                            for (SelfieInfo.Info tempModel : tempModels) {
                                List<ProfileModel> profileModels = tempModel.getInfo();
                                Logger.d("==home task == sticker  user selfie:profileModels:" + profileModels.size());
                                for (int j = 0; j < profileModels.size(); j++) {
                                    if (profileModels.get(j).getDownloadUrl() != null) {
                                        Logger.d("==home task == sticker  user selfie:Profile is  comple  122222"
                                                + profileModels.get(j).getResName() + "sex:" + profileModels.get(j).getSex());
                                        boomojiProfileBox.put(profileModels.get(j));
                                    }
                                }
                            }
                            Logger.d("==home task == sticker  user selfie:Profile is  comple  ");
                            // Same query as before, now run against the profiles just stored.
                            Query<ProfileModel> query1 = boomojiProfileBox.query()
                                    .equal(ProfileModel_.sex, sex)
                                    .equal(ProfileModel_.resName, selfieName)
                                    .build();
                            ProfileModel mproFileModel = query1.findFirst();
                            query1.close();
                            if (mproFileModel != null) {
                                Logger.d("==home task == sticker  user selfie:" + mproFileModel.getResName() + mproFileModel.getSex());
                                if (mproFileModel.getDownloadUrl() != null) {
                                    Logger.d("==home task == sticker  user selfie:Profile is  comple  122222");
                                    mSelfieModel.setDownloadUrl(mproFileModel.getDownloadUrl());
                                    mSelfieModel.setShowName(selfieName);
                                    mSelfieModel.setResName(selfieName);
                                    mSelfieModel.setStickerId(mproFileModel.getId());
                                    mSelfieModel.setSex(sex);
                                    mSelfieModel.setType("uires");
                                    mSelfieModel.setStatus(0);
                                    // initUiResStickerData uses this marker to find and replace a
                                    // stored selfie row.
                                    mSelfieModel.setExtraInfo("selfie");
                                    BooMojiApplication.getLocalData().setString(Constant.USER_SELFIE, selfieName);
                                } else {
                                    BooMojiApplication.getLocalData().setString(Constant.USER_SELFIE, "");
                                }
                            } else {
                                BooMojiApplication.getLocalData().setString(Constant.USER_SELFIE, "");
                            }
                        } else {
                            BooMojiApplication.getLocalData().setString(Constant.USER_SELFIE, "");
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else {
                if (model.getDownloadUrl() != null) {
                    Logger.d("==home task == sticker  user selfie:selfie download url" + model.getDownloadUrl()+"---"+model.getType());
                    mSelfieModel.setDownloadUrl(model.getDownloadUrl());
                    mSelfieModel.setShowName(selfieName);
                    mSelfieModel.setResName(selfieName);
                    mSelfieModel.setStickerId(model.getId());
                    mSelfieModel.setSex(sex);
                    mSelfieModel.setType("uires");
                    mSelfieModel.setStatus(0);
                    mSelfieModel.setExtraInfo("selfie");
                    BooMojiApplication.getLocalData().setString(Constant.USER_SELFIE, selfieName);
                } else {
                    // A stored profile without a downloadUrl clears the saved selfie name, so
                    // later calls return an empty model at once.
                    BooMojiApplication.getLocalData().setString(Constant.USER_SELFIE, "");
                }
            }
        }
        Logger.d("==home task == sticker  user selfie:Profile is  selfmodel" + mSelfieModel.getExtraInfo() + "----" + mSelfieModel.getDownloadUrl());
        return mSelfieModel;
    }

    /**
     * Runs from the HomeTask finish listener, on whatever thread that listener is called from.
     */
    private void initStickersData(String gender) {
        getDiscoverDatas();
        Logger.d("==home task == sticker  initStickersData");
        BooMojiApplication.getLocalData().setBoolean(Constant.IS_PROFILE_UPLOAD_SUCCESS, true);
        // Subscribers learn from this event that the home UI resources are done.
        EventBus.getDefault().post(new UiGifDoneBus());

    }


    /**
     * Asks each content delegate, obtained through the application context, to refresh its data.
     */
    private void getDiscoverDatas() {
        HomeResDelegate.instance(BooMojiApplication.getAppContext()).fetchHomeResDatas();
        Logger.d("￥￥￥￥￥￥￥￥￥￥￥￥￥￥￥￥￥￥￥￥boomoji 开始拉取数据");
        StoreStickerDelegate.instance().fetchDatas(BooMojiApplication.getAppContext());
        StoreLensDelegate.instance(BooMojiApplication.getAppContext()).fetchDatas(3, null);                         //lp
        VrFilmDataDelegate.instance(BooMojiApplication.getAppContext()).fetchDatas(null);                            //vf
        PhototBoothDelegate.instance(BooMojiApplication.getAppContext()).fetchDatas(null);                           //pb
        PhototBoothDelegate.instance(BooMojiApplication.getAppContext()).fetchEditBundleDatas(null);                //pb
        StoreProfilePhoteDelegate.instance(BooMojiApplication.getAppContext()).fetchDatas(null);       //profile
    }



}
