/*
 * Keeps a local ObjectBox copy of the home resource catalogue in step with the server.
 * fetchHomeResDatas reads the stored resource version and asks the server for its own. When the
 * two differ, it clears the downloaded tab images, re-downloads images for stored type models,
 * fetches the catalogue and converts each tab and its children into local entities. It then
 * replaces both boxes in one transaction, saves the new version and reapplies purchases. When the
 * versions match, only purchases are reapplied. A lazily created singleton holds the boxes, the
 * progress state, the fetched version and one optional callback.
 */
package com.telmetia.boomoji.home.homeunity.service;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.app.BoomojiFileManager;
import com.telmetia.boomoji.config.LocalData;
import com.telmetia.boomoji.discover.sticker.tools.BoomojiDownloadUtil;
import com.telmetia.boomoji.home.homeunity.model.HomeDesignTypeModel;
import com.telmetia.boomoji.home.homeunity.model.HomeResItemModel;
import com.telmetia.boomoji.home.homeunity.model.database.HomeResInfoLocalData;
import com.telmetia.boomoji.home.homeunity.model.database.HomeResInfoLocalData_;
import com.telmetia.boomoji.home.homeunity.model.database.HomeResTypeLocalData;
import com.telmetia.boomoji.home.homeunity.model.newmodel.HomeResInfoData;
import com.telmetia.boomoji.home.homeunity.model.newmodel.HomeResResponseData;
import com.telmetia.boomoji.home.homeunity.tools.HomeResPicTask;
import com.telmetia.boomoji.home.model.ProductModel;
import com.telmetia.boomoji.utils.generalutils.LogUtil;
import com.orhanobut.logger.Logger;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.Query;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomeResDelegate {

    private static final String TAG = "HomeResDelegate";

    private Context mContext;
    /**
     * Set by the version-check step and read later inside the save transaction, so both stages of
     * one fetch share it through this field.
     */
    private int newResVersion;
    /**
     * Progress of the latest fetch: FETCHING when it starts, SUCCESS inside the save transaction,
     * FAILED on error. START is only set by the constructor.
     */
    private static final int STATE_START = 1;
    private static final int STATE_FETCHING = 2;
    private static final int STATE_FAILED = 3;
    private static final int STATE_SUCCESS = 4;
    /**
     * These three boxes are looked up once in the no-arg constructor and reused by every query and
     * write.
     */
    private final Box<HomeResTypeLocalData> homeResTypeLocalDataBox;
    private final Box<HomeResInfoLocalData> homeResInfoLocalDataBox;
    private final Box<ProductModel> productModelBox;

    /**
     * complete is called after a new catalogue has been stored, and error gets the failing
     * throwable's message. The no-update path and the empty-catalogue path call neither.
     */
    public interface Callback {
        void complete();

        void error(String msg);
    }

    ;

    private static HomeResDelegate sHolder;

    /**
     * Synchronized lazy singleton. The Context is used only on the first call, and later calls
     * return the existing instance and ignore their argument.
     */
    public static synchronized HomeResDelegate instance(Context ctx) {
        if (sHolder == null) {
            sHolder = new HomeResDelegate(ctx);
        }
        return sHolder;
    }

    private BoxStore mBoxStore;

    /**
     * Static, so it is evaluated when the class is initialized and needs the application's
     * BoxStore to exist at that moment.
     */
    private static final Box<HomeDesignTypeModel> boomojiTypeBox = BooMojiApplication.getInstance().getBoxStore().boxFor(HomeDesignTypeModel.class);

    /**
     * Runs after the instance initializer below, so homeDesignService already exists when the
     * boxes are looked up.
     */
    private HomeResDelegate() {
        state = STATE_START;
        homeResTypeLocalDataBox = BooMojiApplication.getInstance().getBoxStore().boxFor(HomeResTypeLocalData.class);
        homeResInfoLocalDataBox = BooMojiApplication.getInstance().getBoxStore().boxFor(HomeResInfoLocalData.class);
        productModelBox = BooMojiApplication.getInstance().getBoxStore().boxFor(ProductModel.class);
    }

    /**
     * Chains to the no-arg constructor for the boxes, then stores the BoxStore and the Context.
     */
    private HomeResDelegate(Context ctx) {
        this();
        mBoxStore = BooMojiApplication.getInstance().getBoxStore();
        mContext = ctx;
    }

    private int mResVersion;
    private int state;

    private HomeDesignService homeDesignService;
    private HomeResPicTask homeResPicTask;

    {
        homeDesignService = new HomeDesignService();
    }

    private Callback mCallback;

    /**
     * Deletes depth-first, because a directory can only be removed once it is empty. It stops and
     * returns false at the first child that fails, leaving the remaining entries in place.
     */
    private boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // 目录此时为空，可以删除
        return dir.delete();
    }

    /**
     * 根据资源版本变化删除异常文件
     */
    private void deleteTypeDrawable() {
        //删除本地已经下载的图片
        String dir = null;
        // The whole tab-image directory is removed, not single files, so every tab icon must be
        // downloaded again afterwards.
        dir = BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).getHomeResTypePath();

        if (null != dir) {
            File file = new File(dir);
            if (file.exists()) {
                deleteDir(file);
            }
        }
    }

    /**
     * Call addCallback before this if results are needed, because the callback is read only when
     * the request finishes.
     */
    public void fetchHomeResDatas() {
        state = STATE_FETCHING;
        //先拉取版本号，检测版本，再决定是否拉取数据
        mResVersion = BooMojiApplication.getLocalData().getInt(LocalData.HOME_RES_VERSION);
        // A negative stored version is clamped to 0 before it is sent to the server.
        if (mResVersion < 0) {
            mResVersion = 0;
        }
        Logger.e("home_res_version Delegate:request home_res_version-----check version" + mResVersion);
        homeDesignService.checkVersion(mResVersion).flatMap(new Function<JSONObject, ObservableSource<List<HomeResResponseData>>>() {
            @Override
            public ObservableSource<List<HomeResResponseData>> apply(JSONObject jsonObject) throws Exception {
                newResVersion = jsonObject.getIntValue("res_version");
                Logger.e("home_res_version Delegate:request home_res_version-----check version" + mResVersion + "new:" + newResVersion);
                // Any difference triggers a full refresh, including a lower server version. Stored
                // 5 and server 6 refreshes, while stored 5 and server 5 only reapplies purchases.
                // A failed version check yields 0, so a stored 0 takes the no-refresh path.
                if (newResVersion != mResVersion) {
                    // The images are deleted before checkFileDownloaded runs, so that check finds
                    // them missing and re-downloads every stored type model's icons.
                    deleteTypeDrawable();
                    //有新版本，需要去拉取
                    //先拉tab图片
                    checkFileDownloaded();
                    return homeDesignService.getHomeResDatas();
                } else {
                    //不需要更新的情况 只处理购买商品
                    getPurchase();
                    // An empty Observable completes without emitting, so the consumer below is not
                    // called and no callback fires on this path.
                    return Observable.empty();
                }
            }
        }).subscribe(new Consumer<List<HomeResResponseData>>() {
            @Override
            public void accept(final List<HomeResResponseData> resData) throws Exception {
                // A null or empty catalogue clears both boxes but does not save the version or
                // notify the callback.
                if (resData != null && resData.size() > 0) {
                    final List<HomeResTypeLocalData> typeResLocal = new ArrayList<>();
                    List<HomeResInfoLocalData> infoResLocal = new ArrayList<>();
                    LogUtil.e("== homeres == resData:" + typeResLocal.toString());
                    for (HomeResResponseData data : resData) {
                        //tab图片下载逻辑
                        downloadFile(data.getNormalUrl());
                        downloadFile(data.getPressedUrl());
                        // 处理tab即父级item
                        HomeResTypeLocalData tab = new HomeResTypeLocalData();
                        tab.setExtraInfo(data.getExtraInfo());
                        tab.setResId(data.getResId());
                        tab.setGender(data.getGender());
                        tab.setName(data.getName());
                        tab.setNormalIcon(data.getNormalUrl());
                        tab.setPressedIcon(data.getPressedUrl());
                        tab.setVisible(data.getVisible());
                        tab.setUid(data.getUid());
                        tab.setU3dType(data.getU3dType());
                        tab.setOrder(data.getOrder());
                        tab.setCategoryType(data.getCategoryType());
                        tab.setActiveId(data.getActiveId());
                        tab.setActiveName(data.getActiveName());
                        typeResLocal.add(tab);
                        // 处理tab集
                        for (HomeResInfoData infoData : data.getHomeResInfoData()) {
                            HomeResInfoLocalData info = new HomeResInfoLocalData();
                            info.setExtraInfo(infoData.getExtraInfo());
                            info.setGender(infoData.getGender());
                            info.setIconUrl(infoData.getIconUrl());
                            info.setIsDefault(infoData.getIsDefault());
                            info.setLastAppVersion(infoData.getLastSupAppVersion());
                            info.setLockStatus(infoData.getLockStatus());
                            info.setLockType(infoData.getLockType());
                            info.setOrder(infoData.getOrder());
                            info.setResName(infoData.getResName());
                            info.setShowName(infoData.getShowName());
                            info.setSize(infoData.getSize());
                            info.setVisible(infoData.getVisible());
                            info.setUid(infoData.getUid());
                            info.setResVersion(infoData.getResVersion());
                            info.setResId(infoData.getResId());
                            info.setHomeResInfoTypeUid(tab.getUid());
                            // Pay info is read here without a null check, so every child in the
                            // reply must carry it.
                            info.setPrice(infoData.getPayInfo().getPrice());
                            info.setDiscount(infoData.getPayInfo().getDiscount());
                            info.setResFormat(infoData.getResFormat());
                            // A price above 0 gives status 0, and a price of 0 or below gives 1.
                            // getPurchase later overwrites owned items with 3.
                            if (infoData.getPayInfo().getPrice() > 0) {
                                info.setProductStatus(0);
                            } else {
                                info.setProductStatus(1);
                            }
                            infoResLocal.add(info);
                        }
                    }
                    final List<HomeResTypeLocalData> finalTypeResLocal = typeResLocal;
                    final List<HomeResInfoLocalData> finalInfoResLocal = infoResLocal;
                    // The removal and the insertion share one transaction, so the boxes hold
                    // either the old catalogue or the new one. The version is saved only after
                    // both puts succeed, and an exception in them leaves the old version for the
                    // next fetch to compare.
                    BooMojiApplication.getInstance().getBoxStore().runInTx(() -> {
                        homeResTypeLocalDataBox.removeAll();
                        homeResInfoLocalDataBox.removeAll();
                        homeResTypeLocalDataBox.put(finalTypeResLocal);
                        homeResInfoLocalDataBox.put(finalInfoResLocal);
                        //改状态为成功
                        state = STATE_SUCCESS;
                        if (mCallback != null) {
                            mCallback.complete();
                        }
                        //  缓存数据库版本号
                        BooMojiApplication.getLocalData().setInt(LocalData.HOME_RES_VERSION, newResVersion);
                        //  更新购买记录
                        getPurchase();
                    });
                } else {
                    // 返回无数据 清空box
                    mBoxStore.boxFor(HomeResTypeLocalData.class).removeAll();
                    mBoxStore.boxFor(HomeResInfoLocalData.class).removeAll();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                //失败回调与界面关联

                state = STATE_FAILED;
                if (mCallback != null) {
                    mCallback.error(throwable.getMessage());
                }
            }
        });
    }

    /**
     * Marks local items as bought by matching each stored product's resName against item resName.
     * Every match gets status 3 and visible 1, and all changes are written in one put. For
     * example, one product "hat" matching two items updates both. This runs after a refresh
     * because the replaced rows come back with status 0 or 1.
     */
    private void getPurchase() {
        // 更新购买记录
        List<ProductModel> mProductModel = productModelBox.query().build().find();
        if (mProductModel.size() > 0) {
            List<HomeResInfoLocalData> localInfoList = new ArrayList<>();
            Logger.e("home_res_version Delegate:request home_res_version-----check version 获取商品购买历史成功 》 mProductModel.size()" + mProductModel.size());
            for (ProductModel product : mProductModel) {
                List<HomeResInfoLocalData> infoDataList = homeResInfoLocalDataBox.query().equal(HomeResInfoLocalData_.resName, product.getResName()).build().find();
                if (infoDataList.size() > 0) {
                    Logger.e("home_res_version Delegate:request home_res_version-----check version 获取商品购买历史成功 》 0");
                    for (HomeResInfoLocalData infoData : infoDataList) {
                        infoData.setProductStatus(3);
                        infoData.setVisible(1);
                        localInfoList.add(infoData);
                    }
                } else {
                    Logger.e("home_res_version Delegate:request home_res_version-----check version 无购买历史成功");
                }
            }
            if (localInfoList.size() > 0) {
                homeResInfoLocalDataBox.put(localInfoList);
                Logger.e("home_res_version Delegate:request home_res_version-----check version 更新购买状态成功");
            }
        }
    }

    /**
     * For every stored type model, the file name is taken as the text after the URL's last slash,
     * so ".../icons/tab_a.png" becomes "tab_a.png". It is looked up in the tab-image directory,
     * and the icon is downloaded when the file is missing or has zero length.
     */
    private void checkFileDownloaded() {
        /**
         * 遍历未下载的图片信息
         */
        Query<HomeDesignTypeModel> query = boomojiTypeBox.query().build();
        List<HomeDesignTypeModel> typeModels = query.find();
        // The query is closed as soon as its results are read.
        query.close();
        for (HomeDesignTypeModel typeModel : typeModels) {
            // 判断是否已经下载
            String mNormalImgUrl, nomalFileName;
            String mPressImgUrl, pressFileName;
            mNormalImgUrl = typeModel.getNormalImgUrl();
            mPressImgUrl = typeModel.getPressImgUrl();
            nomalFileName = mNormalImgUrl.substring(mNormalImgUrl.lastIndexOf("/") + 1);
            String nomalFilePath = BoomojiFileManager.newInstance(BooMojiApplication.getAppContext())
                    .getHomeResTypePath() + nomalFileName;
            if (nomalFilePath == null) {
                downloadFile(mNormalImgUrl);
            } else {
                File file = new File(nomalFilePath);
                if (!file.exists()) {
                    downloadFile(mNormalImgUrl);
                }
                if (file.length() == 0) {
                    downloadFile(mNormalImgUrl);
                }
            }

            pressFileName = mPressImgUrl.substring(mPressImgUrl.lastIndexOf("/") + 1);
            String pressFilePath = BoomojiFileManager.newInstance(BooMojiApplication.getAppContext())
                    .getHomeResTypePath() + pressFileName;
            if (pressFilePath == null) {
                downloadFile(mPressImgUrl);
            } else {
                File file = new File(pressFilePath);
                if (!file.exists()) {
                    downloadFile(mPressImgUrl);
                }
                if (file.length() == 0) {
                    downloadFile(mPressImgUrl);
                }
            }

            LogUtil.d(TAG, typeModel.toString());
        }
    }

    /**
     * The success log is written as soon as download() returns, so it does not confirm that the
     * file arrived.
     */
    private void downloadFile(String mNormalImgUrl) {
        new BoomojiDownloadUtil().download(mNormalImgUrl,
                BoomojiFileManager.newInstance(BooMojiApplication.getAppContext())
                        .getHomeResTypePath(), 0L);
        Logger.d("==boomoji== tab 图片下载成功");
    }

    /**
     * Inside one transaction, copies each fresh type into a stored type with the same non-empty
     * typeId. It then empties the box and stores the fresh list, so the box ends up holding
     * exactly freshTypes. The "home_res_insert_success" flag is set after the transaction returns.
     */
    private void updateOrInsertTypes(final List<HomeDesignTypeModel> freshTypes){
        mBoxStore.runInTx(new Runnable() {
            @Override
            public void run() {
                Box<HomeDesignTypeModel> box = mBoxStore.boxFor(HomeDesignTypeModel.class);
                List<HomeDesignTypeModel> oldTypes = box.getAll();
                for (HomeDesignTypeModel freshType : freshTypes) {
                    for (HomeDesignTypeModel oldType : oldTypes) {
                        if (freshType != null && oldType != null &&
                                !TextUtils.isEmpty(freshType.getTypeId()) &&
                                !TextUtils.isEmpty(oldType.getTypeId()) &&
                                freshType.getTypeId().equals(oldType.getTypeId())) {
                            oldType.copy(freshType);
                        }
                    }
                }
                box.removeAll();
                box.put(freshTypes); // persist data and generates ids for new entities
            }
        });
        BooMojiApplication.getLocalData().setBoolean("home_res_insert_success", true);
    }

    /**
     * Same pattern as updateOrInsertTypes, but matched by non-empty id. The box ends up holding
     * exactly freshResList, and no flag is set.
     */
    private void updateOrInsertPhotoBoothItem(final List<HomeResItemModel> freshResList){
        mBoxStore.runInTx(new Runnable() {
            @Override
            public void run() {
                Box<HomeResItemModel> box = mBoxStore.boxFor(HomeResItemModel.class);
                List<HomeResItemModel> oldResList = box.getAll();
                for (HomeResItemModel freshRes : freshResList) {
                    for (HomeResItemModel oldRes : oldResList) {
                        if (oldRes != null && freshRes != null &&
                                !TextUtils.isEmpty(oldRes.getId()) &&
                                !TextUtils.isEmpty(freshRes.getId()) &&
                                oldRes.getId().equals(freshRes.getId())) {
                            oldRes.copy(freshRes);
                        }
                    }
                }
                box.removeAll();
                box.put(freshResList);
            }
        });
    }

    /**
     * Removes duplicate type ids, keeping first-seen order, and joins them with commas. For
     * example, ids a, b, a become "a,b", and an empty list gives "".
     */
    private String extractTypesStr(List<HomeDesignTypeModel> typeModels) {
        StringBuilder idBuilder = new StringBuilder();
        List<String> ids = new ArrayList<>();
        for (HomeDesignTypeModel item : typeModels) {
            if (ids.contains(item.getTypeId())) {
                continue;
            }
            ids.add(item.getTypeId());
        }
        for (String id : ids) {
            idBuilder.append(id);
            idBuilder.append(",");
        }
        // drop the trailing separator, if any
        if (idBuilder.length() > 0) {
            // Only the final comma is removed, which is the separator added after the last id.
            idBuilder.deleteCharAt(idBuilder.lastIndexOf(","));
        }
        String idStr = idBuilder.toString().trim();
        return idStr;
    }

    /**
     * Replaces any previous callback, so only one listener is notified at a time.
     */
    public void addCallback(Callback cb) {
        mCallback = cb;
    }

}
