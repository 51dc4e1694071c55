/*
 * Synchronises downloadable resources at startup and then hands the user's local avatar data to a
 * view. getActivityInfo first refreshes the face photo list when the server version is newer. When
 * that completes, it starts three follow-ups: the character version check, the face zip downloads
 * and the greeting catalogue fetch. The version check either rebuilds the character tables through
 * getCharacter, which converts the server tree into ObjectBox rows, downloads icons and default
 * bundles on thread pools and saves the new version, or goes straight to loading the local user
 * JSON. The character chain ends in notifyUserInfo, showNoBooMojiView or showNetErro on the shared
 * view, and one presenter instance is reused across callers.
 */
package com.telmetia.boomoji.home.tools;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.Friends.friendhome.download.DownloadOkHttp;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.app.BoomojiFileManager;
import com.telmetia.boomoji.character.api.CharacterService;
import com.telmetia.boomoji.character.api.CharacterVersion;
import com.telmetia.boomoji.character.database.CharacterLocalData;
import com.telmetia.boomoji.character.database.CharacterLocalData_;
import com.telmetia.boomoji.character.database.CharacterSubTypeLocalData;
import com.telmetia.boomoji.character.database.CharacterTypeLocalData;
import com.telmetia.boomoji.character.database.CharacterTypeLocalData_;
import com.telmetia.boomoji.character.model.CharacterItemResponse;
import com.telmetia.boomoji.character.model.CharacterResponseData;
import com.telmetia.boomoji.character.model.CharacterSubtypeItem;
import com.telmetia.boomoji.character.model.HSB;
import com.telmetia.boomoji.discover.sticker.tools.BoomojiDownloadUtil;
import com.telmetia.boomoji.discover.sticker.tools.StickerHelper;
import com.telmetia.boomoji.greeting.api.GreetingResourceService;
import com.telmetia.boomoji.greeting.api.ResponseData;
import com.telmetia.boomoji.greeting.creation.util.GreetingInfoUtil;
import com.telmetia.boomoji.manager.BundlePathManager;
import com.telmetia.boomoji.photo.FacePhotoModel;
import com.telmetia.boomoji.photo.data.FacePhotoDataManager;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.utils.generalutils.LogUtil;
import com.elvishew.xlog.XLog;
import com.orhanobut.logger.Logger;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class UserInfoPresenter extends UserInfoContract.Presenter  {


    /**
     * Client for the character version and body-info requests made by checkVersionnew and
     * getCharacterResources.
     */
    private final CharacterService mCharacterService;

    private final String mStorePath;

    /**
     * Directory that CharacterTypeLocalDataTask downloads the normal and pressed tab icons into.
     */
    private final String mCharacterPath;

    private final Box<CharacterTypeLocalData> mCharacterTypeLocalDataBox;

    private final Box<CharacterLocalData> mCharacterLocalDataBox;

    /**
     * The single shared presenter built on the first newInstance call and returned by every later
     * one.
     */
    private static UserInfoPresenter mUserInfoPresenter;

    /**
     * Static and replaced on every newInstance call, so callbacks of requests started earlier also
     * reach the most recently passed view.
     */
    private static UserInfoContract.View view;

    private final Box<CharacterSubTypeLocalData> mCharacterSubTypeLocalDataBox;

    private final BoxStore mBoxStore;

    /**
     * Holds the version-check, character-resource and greeting subscriptions so clear can cancel
     * them together; clearing rather than disposing leaves it able to accept later requests.
     */
    private final CompositeDisposable mCompositeDisposable;

    private final GreetingResourceService mGreetingService;

    /**
     * Set by getBoomojiLocaluserInfo on success and read by notifyUserInfofinish.
     */
    private  UserInfoData muserInfoData;


    //表情包业务类
    FacePhotoDataManager mFacePhotoDataManager;

    /**
     * Kept outside the composite, so clear does not stop face downloads; only disposeFace does.
     */
    private Disposable mFaceDispose;
    /**
     * All boxes are taken from the application's one BoxStore; the view argument is not kept here,
     * since newInstance assigns the static field.
     */
    private UserInfoPresenter(UserInfoContract.View view) {
        mCharacterService = new CharacterService();
        mCompositeDisposable = new CompositeDisposable();
        mGreetingService = new GreetingResourceService();
        mStorePath = BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).getStorePath();
        mCharacterPath = BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).getCharacterPath();
        mCharacterTypeLocalDataBox = BooMojiApplication.getInstance().getBoxStore().boxFor(CharacterTypeLocalData.class);
        mCharacterLocalDataBox = BooMojiApplication.getInstance().getBoxStore().boxFor(CharacterLocalData.class);
        mCharacterSubTypeLocalDataBox = BooMojiApplication.getInstance().getBoxStore().boxFor(CharacterSubTypeLocalData.class);
        mBoxStore = BooMojiApplication.getInstance().getBoxStore();

        mFacePhotoDataManager = new FacePhotoDataManager();
    }

    /**
     * Builds the presenter only on the first call; every call, the first included, swaps in the
     * given view.
     */
    public static UserInfoPresenter newInstance(UserInfoContract.View view) {
        if (mUserInfoPresenter ==null){
            mUserInfoPresenter = new UserInfoPresenter(view);
        }
        UserInfoPresenter.view = view;
        return mUserInfoPresenter;
    }

    /**
     * Checks the face resource version, replaces the stored face list when it is newer, and on
     * completion starts the character, face-download and greeting work.
     */
    public void getActivityInfo(){
        XLog.d("开始拉取数据");
        mFacePhotoDataManager.checkVersion().flatMap((remoteVersion) -> {
            // Example: local 3 and remote 4 fetch the list and store 4; remote 3 returns an empty
            // stream that completes at once, so the follow-ups still run.
            int localVersion = PreferenceManager.getInstance().getFaceResVersion();
            if (remoteVersion > localVersion) {
                return mFacePhotoDataManager.getFaceList().map((list) -> {
                    // Removing before putting leaves the box holding exactly the server list, and
                    // the version is saved only after both writes.
                    mBoxStore.boxFor(FacePhotoModel.class).removeAll();
                    mBoxStore.boxFor(FacePhotoModel.class).put(list);
                    PreferenceManager.getInstance().setFaceResVersion(remoteVersion);
                    return list;
                });
            }
            return Observable.empty();
        }).subscribeOn(Schedulers.io()).timeout(60, TimeUnit.SECONDS)
                .doOnComplete(()->{
                    // Runs on completion before observeOn, so the three follow-ups start from the
                    // background thread; an error or the 60-second timeout skips them and shows
                    // the network error instead.
                    XLog.d("开始检测资源更新");
                    checkVersionnew();
                    downloadFaceMojis();
                    getGreetingResources();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((object) -> {
                }, (e) -> {
                    // Any failure of the version check or list fetch ends here, and none of the
                    // follow-up requests are made.
                    LogUtil.d("LoadingFragmentLog", "showNetErro-17, msg: " + e.getMessage());
                    view.showNetErro();
                });
    }

    /**
     * Runs on an io thread from getCharacterResources and blocks until every download finishes. On
     * code 200 it flattens the server tree of types, subtypes and items into three row lists,
     * rebuilds the tables, then downloads the default bundles; info becomes the stored version
     * only if nothing threw.
     */
    void getCharacter(ResponseData<List<CharacterResponseData>> responseData, int info) throws Exception {
        XLog.json(JSON.toJSONString(responseData));
        // The type and subtype boxes are cleared only when the code is 200. Otherwise the stored
        // data stays and info is not saved as the version.
        //第一大类
        List<CharacterTypeLocalData> typeLocalDataList = new ArrayList<>();
        //第二大类
        List<CharacterSubTypeLocalData> subTypeLocalDataList = new ArrayList<>();

        List<CharacterLocalData> peripheralsListLocalDataList = new ArrayList<>();


        // With any other code the tables keep their old rows, yet the default bundles below are
        // still downloaded from them.
        if (responseData.getCode() == 200) {
            mCharacterSubTypeLocalDataBox.removeAll();
            mCharacterTypeLocalDataBox.removeAll();
            List<CharacterResponseData> data = responseData.getData();
            for (CharacterResponseData item : data) {
                CharacterTypeLocalData typeLocalData = new CharacterTypeLocalData();
                typeLocalData.setExtraInfo(item.getExtraInfo());
                typeLocalData.setGender(item.getGender());
                typeLocalData.setName(item.getName());
                typeLocalData.setVisible(item.getVisible());
                typeLocalData.setUid(item.getUid());
                typeLocalData.setU3dType(item.getU3dType());
                typeLocalData.setNormalIcon(item.getNormalUrl());
                typeLocalData.setPressedIcon(item.getPressedUrl());
                typeLocalData.setCategoryType(item.getCategoryType());
                typeLocalData.setOrder(item.getOrder());
                typeLocalData.setProductType(item.getProductType());
                typeLocalDataList.add(typeLocalData);

                List<CharacterSubtypeItem> subtypeItems = item.getSubtypeItems();
                // Each subtype row takes u3dType and categoryType from its parent type, not from
                // the subtype item.
                for (CharacterSubtypeItem subtypeItem : subtypeItems) {
                    CharacterSubTypeLocalData subTypeLocalData = new CharacterSubTypeLocalData();
                    subTypeLocalData.setVisible(subtypeItem.getVisible());
                    subTypeLocalData.setGender(subtypeItem.getGender());
                    subTypeLocalData.setIconUrl(subtypeItem.getIconUrl());
                    subTypeLocalData.setName(subtypeItem.getName());
                    subTypeLocalData.setU3dType(item.getU3dType());
                    subTypeLocalData.setOrder(subtypeItem.getOrder());
                    subTypeLocalData.setUid(subtypeItem.getUid());
                    subTypeLocalData.setCategoryType(item.getCategoryType());
                    List<HSB> subTypeBaseColors = new ArrayList<>();
                    // Null colour entries are dropped; the rest are copied with the owning
                    // subtype's uid and stored as one JSON string column.
                    for (HSB hsb : subtypeItem.getHsbList()) {
                        if (hsb != null) {
                            HSB sthsb = new HSB();
                            sthsb.setH(hsb.getH());
                            sthsb.setB(hsb.getB());
                            sthsb.setS(hsb.getS());
                            sthsb.setWb(hsb.getWb());
                            sthsb.setUid(subtypeItem.getUid());
                            subTypeBaseColors.add(sthsb);
                        }
                    }
                    subTypeLocalData.setColors(JSON.toJSONString(subTypeBaseColors));
                    subTypeLocalDataList.add(subTypeLocalData);

                    List<CharacterItemResponse> infoBeanList = subtypeItem.getInfo();
                    // Each item row records its subtype uid and the parent type's categoryType,
                    // and its price and discount come from the item's pay info.
                    for (CharacterItemResponse characterItemResponse : infoBeanList) {
                        CharacterLocalData resultDTO = new CharacterLocalData();
                        resultDTO.setDiscount(characterItemResponse.getPayInfo().getDiscount());
                        resultDTO.setExtraInfo(characterItemResponse.getExtraInfo());
                        resultDTO.setGender(characterItemResponse.getGender());
                        resultDTO.setIconUrl(characterItemResponse.getIconUrl());
                        resultDTO.setIsDefault(characterItemResponse.getIsDefault());
                        resultDTO.setLastAppVersion(characterItemResponse.getLastSupAppVersion());
                        resultDTO.setLockStatus(characterItemResponse.getLockStatus());
                        resultDTO.setLockType(characterItemResponse.getLockType());
                        resultDTO.setOrder(characterItemResponse.getOrder());
                        resultDTO.setPrice(characterItemResponse.getPayInfo().getPrice());
                        resultDTO.setResName(characterItemResponse.getResName());
                        resultDTO.setShowName(characterItemResponse.getShowName());
                        resultDTO.setSize(characterItemResponse.getSize());
                        resultDTO.setVisible(characterItemResponse.getVisible());
                        resultDTO.setU3dType(characterItemResponse.getU3dType());
                        resultDTO.setUid(characterItemResponse.getUid());
                        resultDTO.setResVersion(characterItemResponse.getResVersion());
                        resultDTO.setCategoryType(item.getCategoryType());
                        resultDTO.setSubtypeId(subtypeItem.getUid());
                        resultDTO.setResId(characterItemResponse.getResId());
                        List<HSB> hsbList = new ArrayList<>();
                        List<HSB> hsbList_response = characterItemResponse.getHsbList();
                        for (HSB hsb : hsbList_response) {
                            if (hsb != null) {
                                HSB sthsb = new HSB();
                                sthsb.setH(hsb.getH());
                                sthsb.setB(hsb.getB());
                                sthsb.setS(hsb.getS());
                                sthsb.setWb(hsb.getWb());
                                sthsb.setUid(characterItemResponse.getUid());
                                hsbList.add(sthsb);
                            }
                        }
                        resultDTO.setColors(JSON.toJSONString(hsbList));
                        peripheralsListLocalDataList.add(resultDTO);
                    }

                }

            }


            // Icons are fetched before the transaction, keeping network work outside it; a type
            // whose task threw is missing from this list and is not stored.
            final List<CharacterTypeLocalData> characterTypeLocalData = downloadTabsIcon(typeLocalDataList);
            // The item replacement and the three puts are committed together in one transaction.
            BooMojiApplication.getInstance().getBoxStore().runInTx(() -> {

                List<CharacterLocalData> characterLocalDataList = mCharacterLocalDataBox.getAll();
                List<CharacterLocalData> finalList = new ArrayList<>();
                // Merge by uid: old uid "a" at resVersion "2" with bundle path P and new "a" at
                // "2" keep P; new "a" at "3", or a uid not stored before, is added without local
                // paths.
                for (CharacterLocalData newData : peripheralsListLocalDataList) {
                    boolean stored = false;
                    for (CharacterLocalData oldData : characterLocalDataList) {
                        if (newData.getUid().equals(oldData.getUid())) {
                            if (oldData.getResVersion().equals(newData.getResVersion())) {
                                //版本相同，不进行资源更新，设置老数据的路径
                                newData.setLocalBundlePath(oldData.getLocalBundlePath());
                                newData.setLocalZipPath(oldData.getLocalZipPath());
                                finalList.add(newData);
                            } else {
                                //版本不同，更新数据库
                                finalList.add(newData);
                            }
                            stored = true;
                        }
                    }
                    if (!stored) {
                        finalList.add(newData);
                    }
                }
                // The item table is replaced as a whole, so items the server no longer sends
                // disappear.
                mCharacterLocalDataBox.removeAll();
                mCharacterLocalDataBox.put(finalList);
                mCharacterSubTypeLocalDataBox.put(subTypeLocalDataList);


                mCharacterTypeLocalDataBox.put(characterTypeLocalData);
                BooMojiApplication.getLocalData().setBoolean("saveCharacter2Store", false);
            });

        }



        // Default bundles come only from types whose categoryType is "1"; for each, items with
        // isDefault 1 and the type's u3dType and gender are gathered.
        List<CharacterTypeLocalData> localDataList1 = mCharacterTypeLocalDataBox.query()
                .equal(CharacterTypeLocalData_.categoryType, "1").build().find();

        List<CharacterLocalData> characterLocalDatas = new ArrayList<>();
        for (CharacterTypeLocalData characterTypeLocalData : localDataList1) {
            List<CharacterLocalData> defaultLocalDataList = mCharacterLocalDataBox.query()
                    .equal(CharacterLocalData_.isDefault, 1)//下载默认资源
                    .equal(CharacterLocalData_.u3dType, characterTypeLocalData.getU3dType())
                    .equal(CharacterLocalData_.gender, characterTypeLocalData.getGender()).build().find();
            for (CharacterLocalData peripheralsListLocalData : defaultLocalDataList) {
                // Items with a null or empty gender are logged and left out, since the bundle name
                // is built from the gender.
                if (peripheralsListLocalData.getGender() != null && !"".equals(peripheralsListLocalData.getGender())) {
                    characterLocalDatas.add(peripheralsListLocalData);
                } else {
                    Logger.d("==character== 下载文件出错 ，性别不详");
                }

            }
        }
        // When this throws, the version below is not saved.
        downloadCharacterSource(characterLocalDatas);
        // Only a 200 response moves the stored version, so with another code the next version
        // check compares against the old value.
        if (responseData.getCode() == 200) {
            BooMojiApplication.getLocalData().setInt("character_res_version", info); //设置资源版本号
        }
        }
    /**
     * Downloads both icons of every type in parallel and returns the updated rows; the pool has
     * twice the processor count plus one threads, for example 9 on four cores.
     */
    private List<CharacterTypeLocalData> downloadTabsIcon(List<CharacterTypeLocalData> characterTypeLocalDataList) {

        ExecutorService executorService = Executors.newFixedThreadPool(Runtime
                .getRuntime().availableProcessors() * 2 + 1);
        List<Future<CharacterTypeLocalData>> futureList = new ArrayList<>();

        for (CharacterTypeLocalData characterTypeLocalData : characterTypeLocalDataList) {
            Future<CharacterTypeLocalData> future = executorService.submit(new CharacterTypeLocalDataTask(characterTypeLocalData));
            futureList.add(future);
        }

        // shutdown refuses new tasks but lets the submitted ones finish, so the pool's threads end
        // once every icon is done.
        executorService.shutdown();
        final List<CharacterTypeLocalData> result = new ArrayList<>();
        for (Future<CharacterTypeLocalData> characterLocalDataFuture : futureList) {
            try {
                // Futures are awaited in submission order, so the result keeps the input order
                // minus any task that threw.
                result.add(characterLocalDataFuture.get());
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Downloads each default bundle in parallel, saves the rows, and throws if any download
     * failed, which keeps getCharacter from saving the new version.
     */
    private void downloadCharacterSource(List<CharacterLocalData> characterLocalDataList) {
        List<Future<CharacterLocalData>> futureList = new ArrayList<>();

        //创建线程池
        ExecutorService executorService = Executors.newFixedThreadPool(Runtime
                .getRuntime().availableProcessors() * 2 + 1);
        for (CharacterLocalData characterLocalData : characterLocalDataList) {
            // Items whose u3dType is one of these seven values get no bundle download and are
            // absent from result.
            if (characterLocalData.getU3dType() != 101
                    && characterLocalData.getU3dType() != 114
                    && characterLocalData.getU3dType() != 301
                    && characterLocalData.getU3dType() != 302
                    && characterLocalData.getU3dType() != 303
                    && characterLocalData.getU3dType() != 304
                    && characterLocalData.getU3dType() != 305) {
                Future<CharacterLocalData> future = executorService.submit(new CharacterLocalDataTask(characterLocalData));
                futureList.add(future);
            }
        }
        executorService.shutdown();
        boolean downloadFinish = true;
        List<CharacterLocalData> result = new ArrayList<>();
        for (Future<CharacterLocalData> characterLocalDataFuture : futureList) {
            try {
                result.add(characterLocalDataFuture.get());
            } catch (ExecutionException e) {
                // A task that threw marks the batch as failed, but the remaining futures are still
                // awaited.
                downloadFinish = false;
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Rows are saved before the check, so bundle paths from successful downloads are kept even
        // when the batch fails.
        mCharacterLocalDataBox.put(result);
        // A row still without a bundle path after its retries also counts as failure; three tasks
        // with one empty path store all three and then throw.
        for (CharacterLocalData peripheralsListLocalData : result) {
            if (peripheralsListLocalData.getLocalBundlePath() == null || "".equals(peripheralsListLocalData.getLocalBundlePath())) {
                downloadFinish = false;
                break;
            }
        }
        if (!downloadFinish) {
            // The exception passes up through getCharacter into the error handler of
            // getCharacterResources, which shows the network error.
            throw new IllegalArgumentException("文件下载失败");
        }
    }
    /**
     * Fills in local paths for a type's normal and pressed icons and returns the same row it was
     * given, changed in place.
     */
    private class CharacterTypeLocalDataTask implements Callable<CharacterTypeLocalData> {
        private final CharacterTypeLocalData characterTypeLocalData;

        private CharacterTypeLocalDataTask(CharacterTypeLocalData characterTypeLocalData) {
            this.characterTypeLocalData = characterTypeLocalData;
        }

        @Override
        public CharacterTypeLocalData call() throws Exception {
            BoomojiDownloadUtil boomojiDownloadUtil = new BoomojiDownloadUtil();

            String savedPath = characterTypeLocalData.getLocalNormalIconPath();
            // A row built from server data has no stored path, so the first download runs; the
            // existence check below downloads again when the returned file is missing.
            if (savedPath == null) {
                savedPath = boomojiDownloadUtil.download(characterTypeLocalData.getNormalIcon(), mCharacterPath);
            }
            if (savedPath != null && !new File(savedPath).exists()) {
                savedPath = boomojiDownloadUtil.download(characterTypeLocalData.getNormalIcon(), mCharacterPath);
            }
            // A null download result leaves the path unset, and the row is still returned and
            // stored.
            if (savedPath != null) {
                Logger.d("==character== 特征分类图标normal下载成功");
                characterTypeLocalData.setLocalNormalIconPath(savedPath);
            }

            // The pressed icon goes through the same steps independently of the normal one.
            String savedPath1 = characterTypeLocalData.getLocalPressedIconPath();
            if (savedPath1 == null) {
                savedPath1 = boomojiDownloadUtil.download(characterTypeLocalData.getPressedIcon(), mCharacterPath);
            }
            if (savedPath1 != null && !new File(savedPath1).exists()) {
                savedPath1 = boomojiDownloadUtil.download(characterTypeLocalData.getPressedIcon(), mCharacterPath);
            }
            if (savedPath1 != null) {
                Logger.d("==character== 特征分类图标normal下载成功");
                characterTypeLocalData.setLocalPressedIconPath(savedPath1);
            }

            return characterTypeLocalData;
        }
    }

    /**
     * Downloads and unzips the face resources that have no local path yet, saving each model as
     * soon as its path is set.
     */
    public  void downloadFaceMojis() {
        Log.d("downloadFaceMojis", "downloadFaceMojis  start");
        //遍历本地数据库的Model
        mFaceDispose =
                Observable.fromCallable(() -> mBoxStore.boxFor(FacePhotoModel.class).getAll())
                        .filter((list) -> {
                            // An empty or null stored list stops the stream here, so nothing is
                            // downloaded.
                            if (list != null && list.size() > 0) {
                                return true;
                            }
                            return false;
                        })
                        .flatMap(list -> Observable.fromIterable(list))
                        .filter(model -> TextUtils.isEmpty(model.getResPath()))
                        .flatMap(model -> {
                            Log.d("downloadFaceMojis", "FacePhotoModel: " + model.toString());
                            // zip pairs the downloaded zip path with its model, so the unzip step
                            // knows which model to update.
                            return Observable.zip(downloadFaceZip(model.getDownloadUrl()),
                                    Observable.just(model),
                                    new BiFunction<String, FacePhotoModel, FacePhotoModel>() {
                                        @Override
                                        public FacePhotoModel apply(String s,
                                                                    FacePhotoModel facePhotoModel) throws Exception {
                                            // Example: if unzipFile returns directory D and
                                            // resName is "smile", resPath becomes "D/smile".
                                            String outPath = new BundlePathManager().getUserPhotoPath();
                                            //unzip
                                            String unzipFilePath =
                                                    StickerHelper.unzipFile(s, outPath) + "/"
                                                            + facePhotoModel.getResName();
                                            Log.d("downloadFaceMojis", "s: " + s + ", outPath: "
                                                    + outPath + ", unzipFilePath: " + unzipFilePath);
                                            facePhotoModel.setResPath(unzipFilePath);
                                            return facePhotoModel;
                                        }
                                    });
                        })
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .subscribe((model) -> {
                            Log.d("downloadFaceMojis", "onNext: " + model.toString());
                            // Models are saved one by one; an error ends the whole stream, leaving
                            // the rest with an empty resPath so a later call picks them up.
                            mBoxStore.boxFor(FacePhotoModel.class).put(model);
                        }, (e) -> {
                            Log.e("downloadFaceMojis", "onError: " + e.getMessage());
                        });

    }

    /**
     * Names the file after the text following the last slash, for example "face1.zip" from
     * ".../b/face1.zip"; a URL with no slash gives index 0 and the whole URL as the name.
     */
    private Observable<String> downloadFaceZip(String url) {
        BundlePathManager bundlePathManager = new BundlePathManager();
        //下载zip
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        String path = bundlePathManager.getUserPhotoPath();
        // fromCallable defers the download until the zip inside downloadFaceMojis subscribes,
        // which happens on the io thread.
        return Observable.fromCallable(() -> {
            File result =
                    DownloadOkHttp.getInstance().download(url, path, fileName, null);
            return result.getAbsolutePath();
        });
    }

    /**
     * Stops a running face download stream; calling it when none runs or it has already ended does
     * nothing.
     */
    public void disposeFace() {
        if (mFaceDispose != null && !mFaceDispose.isDisposed()) {
            mFaceDispose.dispose();
        }
    }

    /**
     * Asks the server for the character resource version and either rebuilds the character data or
     * goes straight to loading the local user info.
     */
    private void checkVersionnew() {
        int oldCharacterResVersionnew = BooMojiApplication.getLocalData().getInt("character_res_version");
        // A stored -1 is treated as 0, so the request always sends a version of at least 0.
        if (oldCharacterResVersionnew == -1) {
            oldCharacterResVersionnew = 0;
        }
        // The one-element array lets the anonymous consumer write the server version; a non-200
        // reply leaves it at 0.
        int[] ints_new = new int[1];
        final int finalCharacterResVersion = oldCharacterResVersionnew;



        mCompositeDisposable.add(mCharacterService.getCharacterApi()
                .checkCharacterVersion(oldCharacterResVersionnew, "android", "boomoji")
                .timeout(60, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseData<CharacterVersion>>() {
                    @Override
                    public void accept(ResponseData<CharacterVersion> characterVersionResponse) throws Exception {
                        if (characterVersionResponse.getCode() == 200) {
                            ints_new[0] = characterVersionResponse.getData().getResVersion();

                        }
                        int newCharacterResVersion = ints_new[0];//请求失败的话默认是0不更新
                        // Example: stored 3 and server 5 rebuild with version 5; a failed reply
                        // gives 0, which never exceeds the stored value, so only the user info
                        // loads.
                        if (newCharacterResVersion > finalCharacterResVersion) {
                            //有版本更新，拉取资源，获取化妆品，文本等信息，然后进入主页
                            getCharacterResources(newCharacterResVersion);
                        } else {
                            //没有版本更新，也要拉取化妆品数据
                            getBoomojiLocaluserInfo();
                        }

                    }
                }, e -> {
                    e.printStackTrace();
                    // A failed request or the 60-second timeout shows the network error and loads
                    // no user info.
                    view.showNetErro();
                }));
    }

    /**
     * 更新化妆品资源
     */
    private void  getCharacterResources(int updateVersion ) {
        //思路，直接拉api
        mCompositeDisposable.add(mCharacterService.getCharacterApi().getBodyInfo(0, "android", "boomoji", 3)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(characterResponseData -> {
                    // getCharacter runs inside map on the io thread, so the icon and bundle
                    // downloads block that thread, and anything it throws, a failed download
                    // included, reaches the error handler.
                    getCharacter(characterResponseData, updateVersion);
                    return characterResponseData;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(characterResponseData -> {

                    // After a rebuild the local user JSON is loaded, the same step taken when no
                    // update exists.
                    getBoomojiLocaluserInfo();
                },e -> {
                    // Any failure, from the request or from getCharacter, ends with the network
                    // error view.
                    view.showNetErro();
                })


        );
    }


    /**
     * 拉取问候语资源: the greeting catalogue, stored (and each resource unpacked) by
     * GreetingInfoUtil.saveGreetingCatalogue on the io thread. A failure is only logged; the
     * loading does not wait for it.
     */
    private void getGreetingResources() {
        // The resources request is made only after the categories reply arrives, so both replies
        // are at hand together for saving.
        mCompositeDisposable.add(mGreetingService.getGreetingResourceApi().getGreetingCategories()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(categories -> mGreetingService.getGreetingResourceApi().getGreetingResources().map(greetings -> {
                    // If either code is not 200 nothing is saved, and the success logger still
                    // runs.
                    if (categories.getCode() == 200 && greetings.getCode() == 200) {
                        GreetingInfoUtil.saveGreetingCatalogue(categories.getData(), greetings.getData());
                    }
                    return greetings;
                }))
                .subscribe(greetings -> Logger.d("==greeting== 问候语资源保存完成"),
                        e -> Logger.d("==greeting== 问候语资源拉取失败 " + e.getMessage())));
    }

    /**
     * Loads the user JSON from the fixed user info path and tells the view whether a saved avatar
     * exists.
     */
    public void getBoomojiLocaluserInfo(){
        UserJsonRepository userJsonRepository = new UserJsonRepository();
        String path = new BundlePathManager().getuserInfoPathNew();
        userJsonRepository.getBoomojiLocaluserInfo(path, new UserJsonRepository.UserJsonCallBack() {
            @Override
            public void onSuccess(UserInfoData  s_network) {


                Logger.d("==userjsonww== path=" + s_network.getUserResoucePath());

                muserInfoData=s_network;
                // A non-empty resource path passes the data to the view; an empty one shows the
                // view for users without an avatar.
                if(!s_network.getUserResoucePath().equalsIgnoreCase("")){
                    Logger.d("==userjsonww== path=1");
                    notifyUserInfofinish();
                }
                else
                {
                    Logger.d("==userjsonww== path=2");
                    //定制化妆品

                    view.showNoBooMojiView();
                }

            }

            @Override
            public void onFailure() {
                    // A failed read is reported as the network error.
                    view.showNetErro();

            }
        });
    }


    /**
     * Hands the data stored by the last successful getBoomojiLocaluserInfo to the current view.
     */
    private void notifyUserInfofinish()
    {

        view.notifyUserInfo(muserInfoData);
    }

    /**
     * Cancels the subscriptions in the composite; the face download and the getActivityInfo
     * subscription are not in it and keep running.
     */
    public void clear() {
        mCompositeDisposable.clear();
    }

    /**
     * Downloads one item's bundle, retrying while no bundle path is set, and returns the row it
     * was given.
     */
    private class CharacterLocalDataTask implements Callable<CharacterLocalData> {
        private final CharacterLocalData characterLocalData;

        private CharacterLocalDataTask(CharacterLocalData characterLocalData) {
            this.characterLocalData = characterLocalData;
        }

        @Override
        public CharacterLocalData call() throws Exception {
            CharacterLocalData chardata = downloadCharacterLocalData(characterLocalData, characterLocalData.getGender());
            int trys = 0;
            // Up to four attempts in all: the first download plus three retries; a row that kept a
            // path from the merge is never retried, since its path is not empty.
            while (trys < 3 && ("".equals(chardata.getLocalBundlePath()) || chardata.getLocalBundlePath() == null)) {
                trys++;
                String res = chardata.getResName() + "_" + chardata.getResVersion() + "_" + characterLocalData.getGender() + "_android";
                String url = "https://cdn.example/srcfile/" + res;
                XLog.d(chardata.getResName() + " " + url + " 下载失败，重试第" + trys + "次下载 " + JSON.toJSONString(chardata));
                chardata = downloadCharacterLocalData(characterLocalData, characterLocalData.getGender());
            }
            // downloadCharacterLocalData changes and returns the same object, so this row carries
            // any bundle path that was set.
            return characterLocalData;
        }
    }

    /**
     * Downloads and unzips one item's bundle, setting the local bundle path only when both steps
     * succeed.
     */
    private CharacterLocalData downloadCharacterLocalData(CharacterLocalData characterLocalData, String gender) throws IOException {
        // Example: resName "hair01", resVersion "5" and gender "f" give "hair01_5_f_android",
        // appended to a fixed base URL.
        String res = characterLocalData.getResName() + "_" + characterLocalData.getResVersion() + "_" + gender + "_android";
        String url = "https://cdn.example/srcfile/" + res;
        String zipPath;
        String outPath = BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).getCharacterBundlePath();
        BoomojiDownloadUtil boomojiDownloadUtil = new BoomojiDownloadUtil();
        zipPath = boomojiDownloadUtil.downloadAddedZipWithSuffix(url, outPath, null);
        if (zipPath != null) {
            File file = new File(zipPath);
            if (file.exists()) {
                // A zero-length file is deleted and the path left unset, so the task's retry loop
                // downloads again.
                if (file.length() == 0) {
                    file.delete();
                } else {
                    // The archive is unpacked into the "unzip/" folder under the bundle directory,
                    // and the returned path is what gets stored.
                    zipPath = boomojiDownloadUtil.unzipFile(zipPath, outPath + "unzip/");
                    if (zipPath != null) {
                        //下载成功
                        XLog.d("xxx ==PreferenceManager== 下载成功......" + url);
                        characterLocalData.setLocalBundlePath(zipPath);
                    }
                }
            }
        }

        return characterLocalData;
    }


}
