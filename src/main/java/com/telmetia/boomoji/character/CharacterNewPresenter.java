/*
 * Loads the character and store category lists for one gender from the local ObjectBox database on
 * an io thread. Before handing each list to the view on the main thread, it makes sure every
 * category's normal and pressed icons exist on disk. loadStoreFromLocal first calls
 * saveCharacter2Store, guarded by a saved flag. That method copies character types, subtypes and
 * items into the store tables, marked isFromChacater 1, so the store screen can show them beside
 * its own categories. Every load is tracked in the CompositeDisposable, which clear() empties.
 */
package com.telmetia.boomoji.character;

import android.util.Log;

import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.app.BoomojiFileManager;
import com.telmetia.boomoji.character.api.CharacterService;
import com.telmetia.boomoji.character.database.CharacterLocalData;
import com.telmetia.boomoji.character.database.CharacterLocalData_;
import com.telmetia.boomoji.character.database.CharacterSubTypeLocalData;
import com.telmetia.boomoji.character.database.CharacterSubTypeLocalData_;
import com.telmetia.boomoji.character.database.CharacterTypeLocalData;
import com.telmetia.boomoji.character.database.CharacterTypeLocalData_;
import com.telmetia.boomoji.character.database.StoreLocalData;
import com.telmetia.boomoji.character.database.StoreLocalData_;
import com.telmetia.boomoji.character.database.StoreSubTypeLocalData;
import com.telmetia.boomoji.character.database.StoreSubTypeLocalData_;
import com.telmetia.boomoji.character.database.StoreTypeLocalData;
import com.telmetia.boomoji.character.database.StoreTypeLocalData_;
import com.telmetia.boomoji.discover.sticker.tools.BoomojiDownloadUtil;
import com.orhanobut.logger.Logger;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CharacterNewPresenter extends CharacterNewContract.Presenter {

    //  persist
    private final Box<CharacterTypeLocalData> mCharacterTypeLocalDataBox;
    private final Box<CharacterLocalData> mCharacterLocalDataBox;

    /**
     * The three store boxes also hold the copies written by saveCharacter2Store, told apart from
     * the store's own rows by isFromChacater 1.
     */
    private final Box<StoreTypeLocalData> mStoreTypeLocalDataBox;
    private final Box<CharacterSubTypeLocalData> mCharacterSubTypeLocalDataBox;
    private final Box<StoreSubTypeLocalData> mStoreSubTypeLocalDataBox;
    private final Box<StoreLocalData> mStoreLocalDataBox;
    //  remote servers
    private final CharacterService mCharacterService;
    //  View interface
    private final CharacterNewContract.View mView;
    //  RxJava subscription manager
    private final CompositeDisposable mCompositeDisposable;
    //  Utils
    private final String mStorePath, mCharacterPath;

    /**
     * All six boxes come from the same BoxStore, which also runs the copy transaction in
     * saveCharacter2Store.
     */
    public CharacterNewPresenter(CharacterNewContract.View view) {
        mView = view;
        mCharacterTypeLocalDataBox = BooMojiApplication.getInstance().getBoxStore().boxFor(CharacterTypeLocalData.class);

        mCharacterLocalDataBox = BooMojiApplication.getInstance().getBoxStore().boxFor(CharacterLocalData.class);

        mStoreTypeLocalDataBox = BooMojiApplication.getInstance().getBoxStore().boxFor(StoreTypeLocalData.class);

        mCharacterSubTypeLocalDataBox = BooMojiApplication.getInstance().getBoxStore().boxFor(CharacterSubTypeLocalData.class);

        mStoreSubTypeLocalDataBox = BooMojiApplication.getInstance().getBoxStore().boxFor(StoreSubTypeLocalData.class);

        mStoreLocalDataBox = BooMojiApplication.getInstance().getBoxStore().boxFor(StoreLocalData.class);
        mCharacterService = new CharacterService();
        mCompositeDisposable = new CompositeDisposable();
        // Store category icons are downloaded under the store path, and character category icons
        // under the character path.
        mStorePath = BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).getStorePath();
        mCharacterPath = BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).getCharacterPath();
    }

    /**
     * Drops the loads still running, so none calls the view after the screen is destroyed.
     */
    public void clear() {
        mCompositeDisposable.clear();
    }

    /**
     * Emits, on the main thread, the visible character categories of the given gender, one per
     * u3dType, with their icon paths resolved. Any exception thrown while querying, downloading or
     * saving goes to showCharacterFailure instead.
     */
    @Override
    void loadCharacterFromLocal(String gender) {
        // Added to the composite so that clear() can dispose of it; once it is disposed, its
        // results are not delivered to the view.
        mCompositeDisposable.add(Observable.create((ObservableEmitter<List<CharacterTypeLocalData>> emitter) -> {
            // Sorted by order descending, so the deduplication below keeps the highest-ordered
            // category of each u3dType.
            List<CharacterTypeLocalData> characterTypeLocalData = mCharacterTypeLocalDataBox.query()
                    .equal(CharacterTypeLocalData_.gender, gender)
                    .equal(CharacterTypeLocalData_.visible, 1)
                    .orderDesc(CharacterTypeLocalData_.order)
                    .build()
                    .find();
            List<CharacterTypeLocalData> reTypeDatas = new ArrayList<>();
            List<String> reTypeLists = new ArrayList<>();
            // 去掉重复分类
            for (CharacterTypeLocalData data : characterTypeLocalData) {
                // Example: a row with u3dType 5 and order 9, then a row with u3dType 5 and order
                // 3, keeps only the order 9 row. Seen types are kept as strings in a list, so each
                // check scans every type kept so far.
                if (reTypeLists.contains(String.valueOf(data.getU3dType()))) {
                    continue;
                }
                reTypeLists.add(String.valueOf(data.getU3dType()));
                reTypeDatas.add(data);
            }
            for (CharacterTypeLocalData data : reTypeDatas) {
                BoomojiDownloadUtil downloadUtil = new BoomojiDownloadUtil();
                // 下载分类缩略图
                String normalPath = data.getLocalNormalIconPath();
                // An icon is downloaded when no local path is stored yet; an already stored path
                // is used as is if its file still exists.
                if (normalPath == null) {
                    normalPath = downloadUtil.download(data.getNormalIcon(), mCharacterPath);
                }
                // Also applies right after a fresh download, so a returned path whose file is
                // missing gets one more download attempt.
                if (normalPath != null && !new File(normalPath).exists()) {
                    normalPath = downloadUtil.download(data.getNormalIcon(), mCharacterPath);
                }
                // A null download result skips the setter, leaving whatever path the entity
                // already held.
                if (normalPath != null) {
                    Logger.d("==character== 特征分类图标normal下载成功");
                    data.setLocalNormalIconPath(normalPath);
                }

                // 下载分类缩略图
                String pressedPath = data.getLocalPressedIconPath();
                // The pressed icon goes through the same null check and missing-file check as the
                // normal icon.
                if (pressedPath == null) {
                    pressedPath = downloadUtil.download(data.getPressedIcon(), mCharacterPath);
                }
                if (pressedPath != null && !new File(pressedPath).exists()) {
                    pressedPath = downloadUtil.download(data.getPressedIcon(), mCharacterPath);
                }
                if (pressedPath != null) {
                    Logger.d("==character== 特征分类图标normal下载成功");
                    data.setLocalPressedIconPath(pressedPath);
                }

                // Writing the list back keeps the resolved icon paths, so the next load skips
                // downloads for files that still exist.
                if (reTypeDatas.size() > 0) {
                    mCharacterTypeLocalDataBox.put(reTypeDatas);
                }
            }

            // Emitted once and then completed; an empty query result still reaches showCharacter
            // as an empty list.
            emitter.onNext(reTypeDatas);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(results -> {
            Logger.d("==character== 获取特征数据 成功");
            mView.showCharacter(results);
        }, throwable -> {
            throwable.printStackTrace();
            mView.showCharacterFailure();
            Logger.d("==character== 获取特征数据 出错");
        }));
    }

    /**
     * Emits the visible store categories of the given gender, the store's own first and then those
     * copied from character data. Each u3dType appears once and icons are resolved under the store
     * path; failures go to showStoreFailure.
     */
    @Override
    void loadStoreFromLocal(String gender) {
        mCompositeDisposable.add(Observable.create((ObservableEmitter<List<StoreTypeLocalData>> emitter) -> {
            // The copy runs on every store load until it has once succeeded, because
            // saveCharacter2Store sets this flag as its last step.
            boolean hasCharacter = BooMojiApplication.getLocalData().getBoolean("saveCharacter2Store");
            if (!hasCharacter) {
                saveCharacter2Store();
            }
            Query<StoreTypeLocalData> nomalQuery = mStoreTypeLocalDataBox.query()
                    .equal(StoreTypeLocalData_.gender, gender)
                    .equal(StoreTypeLocalData_.isFromChacater, 0)
                    .equal(StoreTypeLocalData_.visible, 1)
                    .orderDesc(StoreTypeLocalData_.order)
                    .build();

            Query<StoreTypeLocalData> characterQuery = mStoreTypeLocalDataBox.query()
                    .equal(StoreTypeLocalData_.gender, gender)
                    .equal(StoreTypeLocalData_.isFromChacater, 1)
                    .equal(StoreTypeLocalData_.visible, 1)
                    .orderDesc(StoreTypeLocalData_.order)
                    .build();

            // The store's own categories come first, so when both queries hold the same u3dType
            // the store's own row wins. Example: a store category and a copied character category
            // both with u3dType 7 yield just the store one.
            List<StoreTypeLocalData> mStoreTypeLocalData = nomalQuery.find();
            mStoreTypeLocalData.addAll(characterQuery.find());
            //去重
            List<StoreTypeLocalData> reTypeDatas = new ArrayList<>();
            List<String> reTypeLists = new ArrayList<>();
            // 去掉重复分类
            for (StoreTypeLocalData data : mStoreTypeLocalData) {
                if (reTypeLists.contains(String.valueOf(data.getU3dType()))) {
                    continue;
                }
                reTypeLists.add(String.valueOf(data.getU3dType()));
                reTypeDatas.add(data);
            }
            // Icons are resolved as in loadCharacterFromLocal: download when no path is stored or
            // the stored file is missing, and keep the old path when the download returns null.
            for (StoreTypeLocalData data : reTypeDatas) {
                BoomojiDownloadUtil downloadUtil = new BoomojiDownloadUtil();
                // 下载分类缩略图
                String normalPath = data.getLocalNormalIconPath();
                if (normalPath == null) {
                    normalPath = downloadUtil.download(data.getNormalIcon(), mStorePath);
                }
                if (normalPath != null && !new File(normalPath).exists()) {
                    normalPath = downloadUtil.download(data.getNormalIcon(), mStorePath);
                }
                if (normalPath != null) {
                    Logger.d("==character== 商城分类图标normal下载成功");
                    data.setLocalNormalIconPath(normalPath);
                }

                // 下载分类缩略图
                String pressedPath = data.getLocalPressedIconPath();
                if (pressedPath == null) {
                    pressedPath = downloadUtil.download(data.getPressedIcon(), mStorePath);
                }
                if (pressedPath != null && !new File(pressedPath).exists()) {
                    pressedPath = downloadUtil.download(data.getPressedIcon(), mStorePath);
                }
                if (pressedPath != null) {
                    Logger.d("==character== 商城分类图标normal下载成功");
                    data.setLocalPressedIconPath(pressedPath);
                }

            }
            // Saved once after all icons are resolved, so the next load reuses those paths.
            if (reTypeDatas.size() > 0) {
                mStoreTypeLocalDataBox.put(reTypeDatas);
            }
            emitter.onNext(reTypeDatas);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(results -> {
            Log.e("liuqiang-->","获取商城数据 成功");
            mView.showStore(results);
        }, throwable -> {
            throwable.printStackTrace();
            mView.showStoreFailure();
            Logger.d("==character== 获取商城数据 出错");
        }));
    }


    /**
     * 将特征数据缓存到商城
     */
    private void saveCharacter2Store() {
        // Takes character categories with productType 1 of every gender and visibility; only the
        // items further down are filtered to visible ones.
        List<CharacterTypeLocalData> characterTypeLocalDataList = mCharacterTypeLocalDataBox.query()
                .equal(CharacterTypeLocalData_.productType, 1)
                .build()
                .find();
        // 特征转换分类
        List<StoreTypeLocalData> storeTypeLocalDataList = new ArrayList<>();
        List<StoreSubTypeLocalData> storeSubTypeLocalDataList = new ArrayList<>();
        List<StoreLocalData> storeLocalDataList = new ArrayList<>();
        for (CharacterTypeLocalData characterTypeLocalData : characterTypeLocalDataList) {
            // 从模型转换为store模型
            StoreTypeLocalData storeTypeLocalData = new StoreTypeLocalData();
            storeTypeLocalData.setExtraInfo(characterTypeLocalData.getExtraInfo());
            storeTypeLocalData.setGender(characterTypeLocalData.getGender());
            storeTypeLocalData.setName(characterTypeLocalData.getName());
            storeTypeLocalData.setVisible(characterTypeLocalData.getVisible());
            storeTypeLocalData.setUid(characterTypeLocalData.getUid());
            storeTypeLocalData.setU3dType(characterTypeLocalData.getU3dType());
            storeTypeLocalData.setNormalIcon(characterTypeLocalData.getNormalIcon());
            storeTypeLocalData.setPressedIcon(characterTypeLocalData.getPressedIcon());
            storeTypeLocalData.setOrder(characterTypeLocalData.getOrder());
            storeTypeLocalData.setCategoryType(characterTypeLocalData.getCategoryType());
            storeTypeLocalData.setProductType(characterTypeLocalData.getProductType());
            storeTypeLocalData.setLocalNormalIconPath(characterTypeLocalData.getLocalNormalIconPath());
            storeTypeLocalData.setLocalPressedIconPath(characterTypeLocalData.getLocalPressedIconPath());
            // The mark lets the next run find and delete this copy, and lets loadStoreFromLocal
            // list copied categories after the store's own.
            storeTypeLocalData.setIsFromChacater(1);
            storeTypeLocalDataList.add(storeTypeLocalData);
            //找出特征子分类
            List<CharacterSubTypeLocalData> characterSubTypeLocalDataList = mCharacterSubTypeLocalDataBox.query()
                    .equal(CharacterSubTypeLocalData_.u3dType, characterTypeLocalData.getU3dType())
                    .equal(CharacterSubTypeLocalData_.gender, characterTypeLocalData.getGender())
                    .build()
                    .find();
            // Subtypes are matched to their category by u3dType and gender.
            for (CharacterSubTypeLocalData characterSubTypeLocalData : characterSubTypeLocalDataList) {
                StoreSubTypeLocalData storeSubTypeLocalData = new StoreSubTypeLocalData();
                storeSubTypeLocalData.setVisible(characterSubTypeLocalData.getVisible());
                storeSubTypeLocalData.setGender(characterSubTypeLocalData.getGender());
                storeSubTypeLocalData.setIconUrl(characterSubTypeLocalData.getIconUrl());
                storeSubTypeLocalData.setName(characterSubTypeLocalData.getName());
                storeSubTypeLocalData.setU3dType(characterSubTypeLocalData.getU3dType());
                storeSubTypeLocalData.setOrder(characterSubTypeLocalData.getOrder());
                storeSubTypeLocalData.setUid(characterSubTypeLocalData.getUid());
                storeSubTypeLocalData.setCategoryType(characterSubTypeLocalData.getCategoryType());
                storeSubTypeLocalData.setColors(characterSubTypeLocalData.getColors());
                storeSubTypeLocalData.setIsFromChacater(1);
                storeSubTypeLocalDataList.add(storeSubTypeLocalData);
                // 找出特征本地数据
                List<CharacterLocalData> characterLocalDataList = mCharacterLocalDataBox.query()
                        .equal(CharacterLocalData_.u3dType, characterSubTypeLocalData.getU3dType())
                        .equal(CharacterLocalData_.gender, characterSubTypeLocalData.getGender())
                        .equal(CharacterLocalData_.visible,1)
                        .equal(CharacterLocalData_.subtypeId, characterSubTypeLocalData.getUid())
                        .build()
                        .find();
                // An item belongs to this subtype when its u3dType and gender match and its
                // subtypeId equals the subtype's uid; only visible items are copied.
                for (CharacterLocalData characterLocalData : characterLocalDataList) {
                    StoreLocalData storeLocalData = new StoreLocalData();
                    storeLocalData.setExtraInfo(characterLocalData.getExtraInfo());
                    storeLocalData.setGender(characterLocalData.getGender());
                    storeLocalData.setIconUrl(characterLocalData.getIconUrl());
                    storeLocalData.setIsDefault(characterLocalData.getIsDefault());
                    storeLocalData.setLastAppVersion(characterLocalData.getLastAppVersion());
                    storeLocalData.setLockStatus(characterLocalData.getLockStatus());
                    storeLocalData.setLockType(characterLocalData.getLockType());
                    storeLocalData.setOrder(characterLocalData.getOrder());
                    storeLocalData.setResName(characterLocalData.getResName());
                    storeLocalData.setShowName(characterLocalData.getShowName());
                    storeLocalData.setSubtypeId(characterLocalData.getSubtypeId());
                    storeLocalData.setSize(characterLocalData.getSize());
                    storeLocalData.setVisible(characterLocalData.getVisible());
                    storeLocalData.setU3dType(characterLocalData.getU3dType());
                    storeLocalData.setUid(characterLocalData.getUid());
                    storeLocalData.setResVersion(characterLocalData.getResVersion());
                    storeLocalData.setPrice(characterLocalData.getPrice());
                    storeLocalData.setResId(characterLocalData.getResId());
                    storeLocalData.setStatus(characterLocalData.getStatus());
                    storeLocalData.setIsFromChacater(1);
                    storeLocalData.setColors(characterLocalData.getColors());
                    storeLocalData.setLocalBundlePath(characterLocalData.getLocalBundlePath());
                    storeLocalData.setLocalZipPath(characterLocalData.getLocalZipPath());
                    storeLocalDataList.add(storeLocalData);
                }
            }
        }
        // 存入store表
        BooMojiApplication.getInstance().getBoxStore().runInTx(() -> {
            // 先删除以前缓存到商城的特征数据
            List<StoreTypeLocalData> storeTypeLocalDataList1 = mStoreTypeLocalDataBox.query().equal(StoreTypeLocalData_.isFromChacater, 1).build().find();
            // Within one transaction, every earlier copy is removed before the new lists are put,
            // so copies do not pile up and the new rows are not caught by the delete. If any step
            // throws, the transaction is aborted and the exception reaches loadStoreFromLocal's
            // error handler.
            if (storeTypeLocalDataList1.size() > 0) {
                mStoreTypeLocalDataBox.remove(storeTypeLocalDataList1);
            }
            List<StoreSubTypeLocalData> storeSubTypeLocalDataList1 = mStoreSubTypeLocalDataBox.query().equal(StoreSubTypeLocalData_.isFromChacater, 1).build().find();
            if (storeSubTypeLocalDataList1.size() > 0) {
                mStoreSubTypeLocalDataBox.remove(storeSubTypeLocalDataList1);
            }
            List<StoreLocalData> mStoreLocalDataList = mStoreLocalDataBox.query().equal(StoreLocalData_.isFromChacater, 1).build().find();
            if (mStoreLocalDataList.size() > 0) {
                mStoreLocalDataBox.remove(mStoreLocalDataList);
            }
            // When no character category matched, the deletes above have still run, so the store
            // is left with no copied rows.
            mStoreTypeLocalDataBox.put(storeTypeLocalDataList);
            mStoreSubTypeLocalDataBox.put(storeSubTypeLocalDataList);
            mStoreLocalDataBox.put(storeLocalDataList);
            // Reached only when every delete and put above returned without throwing, so a copy
            // that fails part-way is attempted again on the next store load.
            BooMojiApplication.getLocalData().setBoolean("saveCharacter2Store", true);
        });
    }
}
