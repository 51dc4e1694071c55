/*
 * Prepares the home screen's "uires" sticker set for one gender, hands it to a HomeTask, and then
 * starts follow-up data loads. initUiResStickerData runs on an io thread. It uses the locally
 * stored stickers if they are usable. Otherwise it fetches them with fetchUiResDatas, which also
 * replaces the stored stickers through updateOrInsertUiResItem. In both cases addUserSelfie may
 * append the user's selfie entry. On the main thread the list starts a new HomeTask, and when that
 * task finishes, initStickersData starts the discover fetches and posts UiGifDoneBus.
 */
package com.telmetia.boomoji.FaceCame;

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

public class FaceCamPresenter {

  private StickerService stickerService;
  private final Box<StickerModel> stickerModelBox;
  private boolean isFirst = true;
  private final BoxStore mBoxStore;
  private final CompositeDisposable compositeDisposable = new CompositeDisposable();
  private ProfilePhoteService profilePhoteService;
  /**
   * Opened once when the class loads, so the application instance and its BoxStore must already
   * exist by then; every presenter shares it.
   */
  private static final Box<ProfileModel> boomojiProfileBox = BooMojiApplication.getInstance().getBoxStore().boxFor(ProfileModel.class);
  /**
   * The HomeTask started most recently by initUiResStickerData; each successful run replaces it.
   */
  private HomeTask mHomeTask;

  public FaceCamPresenter() {
    stickerModelBox = BooMojiApplication.getInstance().getBoxStore().boxFor(StickerModel.class);
    mBoxStore = BooMojiApplication.getInstance().getBoxStore();
  }

  /**
   * Clears every queued task in the shared task manager, not only this presenter's, and disposes
   * whatever compositeDisposable holds.
   */
  public void stop(){
    BoomojiTaskManager.getInstance().clearAllTask();
    compositeDisposable.clear();
  }

  /**
   * gender is a numeric sex code held as a string, e.g. "1". A value that does not parse makes
   * Integer.parseInt throw inside subscribe, which RxJava routes to the empty error handler below.
   */
  public void initUiResStickerData(String gender) {
    Logger.d("==home task == sticker  initStickerTypeData gender:" + gender);
    Observable.create(new ObservableOnSubscribe<List<StickerModel>>() {
      @Override
      public void subscribe(ObservableEmitter<List<StickerModel>> emitter) throws Exception {
        // Stored uires rows of this sex, with the highest order value first.
        Query<StickerModel> menuListQuery = stickerModelBox.query().equal(StickerModel_.sex, Integer.parseInt(gender)).equal(StickerModel_.type, "uires").orderDesc(StickerModel_.order).build();
        List<StickerModel> stickerModles = menuListQuery.find();
        menuListQuery.close();
        // The stored set counts as usable only if it is non-empty and some row's show name is
        // "icon", compared ignoring case; otherwise the set is fetched again.
        boolean hasiIcon = false;
        for (StickerModel model : stickerModles) {
          if (model.getShowName().equalsIgnoreCase("icon")) {
            hasiIcon = true;
          }
        }
        if (stickerModles.size() > 0 && hasiIcon) {
          Logger.d("==home task == sticker  initStickerTypeData stickermodlesize:" + stickerModles.size());
          StickerModel user_selfie = addUserSelfie();
          // addUserSelfie never returns null; a null resName means no selfie was resolved. A
          // resolved selfie is stored and appended last, in place of any selfie row stored earlier.
          if (user_selfie.getResName() != null) {//add user selfie
            Iterator<StickerModel> oldIterator = stickerModles.iterator();
            while (oldIterator.hasNext()) {
              StickerModel oldSticker = oldIterator.next();
              if ("selfie".equals(oldSticker.getExtraInfo())) {
                stickerModelBox.remove(oldSticker);
                oldIterator.remove();
              }
            }
            stickerModelBox.put(user_selfie);
            stickerModles.add(user_selfie);
          }
          emitter.onNext(stickerModles);
          emitter.onComplete();
        } else {
          //本地没有数据需要重新拉取
          Logger.d("==home task == sticker  initStickerTypeData stickermodlesize:we  重新拉取" + stickerModles.size());
          // Blocking network fetch, run here on the io thread that subscribeOn selects.
          List<StickerModel> stickerModels = fetchUiResDatas(gender);
          boolean isHasIcon = false;
          for (StickerModel model : stickerModels) {
            if (model.getShowName().equalsIgnoreCase("icon")) {
              isHasIcon = true;
            }
          }
          if (stickerModels.size() > 0 && isHasIcon) {
            // The fetch returns rows of every sex and stores all of them, but only rows whose sex
            // matches gender are passed on.
            List<StickerModel> usefulStickerModels = new ArrayList<>();
            for (int i = 0; i < stickerModels.size(); i++) {
              if (stickerModels.get(i).getSex() == Integer.parseInt(gender)) {
                usefulStickerModels.add(stickerModels.get(i));
              }
            }
            // No earlier selfie row is removed on this path, because the fetch has just replaced
            // every stored sticker.
            StickerModel user_selfie = addUserSelfie();
            if (user_selfie.getResName() != null) {
              stickerModelBox.put(user_selfie);
              usefulStickerModels.add(user_selfie);
            }
            emitter.onNext(usefulStickerModels);
            emitter.onComplete();
          } else {
            Logger.d("==home task == sticker  initStickerTypeData stickermodlesize:weo 0 拉取数据失败");
            // Reached when the fetch failed or returned no "icon" row; the error handler does
            // nothing, so no HomeTask starts.
            emitter.onError(new Throwable("拉取数据失败"));
          }
        }
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<StickerModel>>() {
      @Override
      public void accept(List<StickerModel> stickerModels) throws Exception {
        Logger.d("==home task == sticker  initStickerTypeData stickermodlesize: 开始task" + stickerModels.size());
        // Runs on the main thread and drops every queued task, so the new HomeTask is the only one
        // left queued.
        BoomojiTaskManager.getInstance().clearAllTask();
        mHomeTask = new HomeTask(stickerModels);
        BoomojiTaskManager.getInstance().addTask(mHomeTask);
        // When the HomeTask finishes, the discover data loads start.
        mHomeTask.addTaskFinishListener(() -> {
          initStickersData(gender);
        });
      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) throws Exception {
      }
    });
  }

  /**
   * Fetches all uires groups synchronously and flattens them into one list, setting each sticker's
   * type to its group's type and dropping stickers without a download URL. On success the list
   * also replaces the stored stickers. On an HTTP failure or an IOException the result is empty,
   * e.g. a 500 reply gives an empty list and leaves the box unchanged.
   */
  public List<StickerModel> fetchUiResDatas(String gender) {
    stickerService = new StickerService();
    List<StickerModel> snapArraylist = new ArrayList<>();
    if (!gender.equalsIgnoreCase("") && !gender.equalsIgnoreCase("0")) {
      Integer.parseInt(gender);
    }
    Call<HomeResponse<List<HomeInfo<StickerModel>>>> call = stickerService.getApi().getUiResourceStickers(3, "android", "boomoji", "uires");
    try {
      Response<HomeResponse<List<HomeInfo<StickerModel>>>> response = call.execute();
      if (response.isSuccessful()) {
        for (int i = 0; i < response.body().getData().size(); i++) {
          List<StickerModel> stickerModles = new ArrayList<>();
          String title = response.body().getData().get(i).getType();
          for (StickerModel model : response.body().getData().get(i).getInfo()) {
            if (model.getDownloadUrl() != null) {
              model.setType(title);
              stickerModles.add(model);
            }
          }
          snapArraylist.addAll(stickerModles);
        }
        updateOrInsertUiResItem(snapArraylist);
        return snapArraylist;
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return snapArraylist;
  }

  /**
   * Runs in one transaction, so no reader sees the box empty between removeAll and put. removeAll
   * deletes every StickerModel row whatever its type, so afterwards the box holds exactly the
   * given list.
   */
  private void updateOrInsertUiResItem(final List<StickerModel> list) {
    Logger.d("==home task == sticker  initStickerTypeData 同步拉取插入数据库" + list.size());
    mBoxStore.runInTx(new Runnable() {
      @Override
      public void run() {
        final Box mStickerModel = mBoxStore.boxFor(StickerModel.class);
        List<StickerModel> all = mStickerModel.getAll();
        for (StickerModel model : list) {
          // Pairs each incoming sticker with each stored one that has the same entity id, skipping
          // pairs where either sticker id is empty, and calls copy on the stored object.
          for (StickerModel templateModel : all) {
            if (templateModel != null && model != null) {
              if (!TextUtils.isEmpty(templateModel.getStickerId()) && !TextUtils.isEmpty(model.getStickerId())) {
                if (templateModel.getId() == model.getId()) {
                  templateModel.copy(model);
                }
              }
            }
          }
        }
        mStickerModel.removeAll();
        mStickerModel.put(list);
      }
    });
  }

  /**
   * Builds the selfie sticker from the resource name saved under USER_SELFIE. An empty name, or
   * one starting with "http", yields a blank StickerModel. Otherwise the ProfileModel with the
   * same sex and resName is looked up locally, fetched from the server if absent, and used only
   * when it has a download URL. A match fills in the sticker. No match, a non-200 body code or a
   * missing URL resets USER_SELFIE to "" so later calls skip the lookup.
   */
  private StickerModel addUserSelfie() {
    String resName = BooMojiApplication.getLocalData().getString(Constant.USER_SELFIE);
    StickerModel mstickerModle = new StickerModel();
    Logger.d("==home task == sticker  user selfie:" + resName);
    if (!"".equalsIgnoreCase(resName)) {
      if (!resName.startsWith("http")) {
        // SEX is stored as a string and must parse as an int, e.g. "1".
        int sex = Integer.parseInt(BooMojiApplication.getLocalData().getString(Constant.SEX));
        Query<ProfileModel> query = boomojiProfileBox.query().equal(ProfileModel_.sex, sex).equal(ProfileModel_.resName, resName).build();
        ProfileModel profileModel = query.findFirst();
        query.close();
        if (profileModel == null) {
          Logger.d("==home task == sticker  user selfie:Profile is  null  ");
          profilePhoteService = new ProfilePhoteService();
          // Synchronous call that runs on the caller's io thread.
          Call<SelfieInfo> call = profilePhoteService.getApi().getUserSelfie(3, "android", "boomoji", "Profilephoto");
          try {
            Response<SelfieInfo> response = call.execute();
            if (response.isSuccessful()) {
              // HTTP success is not enough, because the body's own code must also be 200. An HTTP
              // failure or an IOException leaves USER_SELFIE untouched, so the next call tries
              // again.
              if (response.body().getCode() == 200) {
                List<SelfieInfo.Info> tempmodel = response.body().getData();
                Logger.d("==home task == sticker  user selfie:tempModel:" + tempmodel.size());
                for (SelfieInfo.Info info : tempmodel) {
                  List<ProfileModel> model = info.getInfo();
                  Logger.d("==home task == sticker  user selfie:profileModels:" + model.size());
                  for (int i = 0; i < model.size(); i++) {
                    if (model.get(i).getDownloadUrl() != null) {
                      Logger.d("==home task == sticker  user selfie:Profile is  comple  122222" + model.get(i).getResName() + "sex:" + model.get(i).getSex());
                      // Stores every fetched profile photo that has a download URL, not only the
                      // one requested, so the query below can find it.
                      boomojiProfileBox.put(model.get(i));
                    }
                  }
                }
                Logger.d("==home task == sticker  user selfie:Profile is  comple  ");
                // Repeats the same lookup against the rows just stored.
                query = boomojiProfileBox.query().equal(ProfileModel_.sex, sex).equal(ProfileModel_.resName, resName).build();
                ProfileModel profileModel1 = query.findFirst();
                query.close();
                if (profileModel1 != null) {
                  Logger.d("==home task == sticker  user selfie:" + profileModel1.getResName() + profileModel1.getSex());
                  if (profileModel1.getDownloadUrl() != null) {
                    Logger.d("==home task == sticker  user selfie:Profile is  comple  122222");
                    mstickerModle.setDownloadUrl(profileModel1.getDownloadUrl());
                    // The show name and the resource name are both the selfie's resName. The
                    // extraInfo value "selfie" is how initUiResStickerData finds and replaces this
                    // row later.
                    mstickerModle.setShowName(resName);
                    mstickerModle.setResName(resName);
                    mstickerModle.setStickerId(profileModel1.getId());
                    mstickerModle.setSex(sex);
                    mstickerModle.setType("uires");
                    mstickerModle.setStatus(0);
                    mstickerModle.setExtraInfo("selfie");
                    BooMojiApplication.getLocalData().setString(Constant.USER_SELFIE, resName);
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
          if (profileModel.getDownloadUrl() != null) {
            Logger.d("==home task == sticker  user selfie:selfie download url" + profileModel.getDownloadUrl() + "---" + profileModel.getType());
            mstickerModle.setDownloadUrl(profileModel.getDownloadUrl());
            mstickerModle.setShowName(resName);
            mstickerModle.setResName(resName);
            mstickerModle.setStickerId(profileModel.getId());
            mstickerModle.setSex(sex);
            mstickerModle.setType("uires");
            mstickerModle.setStatus(0);
            mstickerModle.setExtraInfo("selfie");
            BooMojiApplication.getLocalData().setString(Constant.USER_SELFIE, resName);
          } else {
            BooMojiApplication.getLocalData().setString(Constant.USER_SELFIE, "");
          }
        }
      }
    }
    Logger.d("==home task == sticker  user selfie:Profile is  selfmodel" + mstickerModle.getExtraInfo() + "----" + mstickerModle.getDownloadUrl());
    return mstickerModle;
  }

  /**
   * Called when the HomeTask finishes. It starts the discover fetches, sets
   * IS_PROFILE_UPLOAD_SUCCESS to true and posts UiGifDoneBus.
   */
  private void initStickersData(final String gender) {
    getDiscoverDatas();

    Logger.d("==home task == sticker  initStickersData");

    BooMojiApplication.getLocalData().setBoolean(Constant.IS_PROFILE_UPLOAD_SUCCESS, true);

    // Posted through the default EventBus to the subscribers registered for UiGifDoneBus.
    EventBus.getDefault().post(new UiGifDoneBus());
  }

  /**
   * Asks each data delegate, given the application context, to fetch its content; both photo booth
   * calls go to the same instance.
   */
  private void getDiscoverDatas() {
    HomeResDelegate.instance(BooMojiApplication.getAppContext()).fetchHomeResDatas();
    Logger.d("￥￥￥￥￥￥￥￥￥￥￥￥￥￥￥￥￥￥￥￥boomoji 开始拉取数据");
    StoreStickerDelegate.instance().fetchDatas(BooMojiApplication.getAppContext());
    StoreLensDelegate.instance(BooMojiApplication.getAppContext()).fetchDatas(3, null);
    VrFilmDataDelegate.instance(BooMojiApplication.getAppContext()).fetchDatas(null);
    PhototBoothDelegate.instance(BooMojiApplication.getAppContext()).fetchDatas(null);
    PhototBoothDelegate.instance(BooMojiApplication.getAppContext()).fetchEditBundleDatas(null);

    StoreProfilePhoteDelegate.instance(BooMojiApplication.getAppContext()).fetchDatas(null);
  }
}
