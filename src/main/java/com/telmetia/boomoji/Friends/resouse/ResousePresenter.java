/*
 * Presenter behind the resource screen that fetches lens categories and resource records from the
 * network and writes them into local databases. getLensInfo is the main path. It saves the fetched
 * categories through CharacterDbDao, joins the ids of child categories into a string, and passes
 * that string to getResouseBean. getResouseBean fetches the matching resource records and hands
 * them to saveInfoLens, which stores them through StickerInfoDBManager. deleteRealm clears the
 * category database, and several other operations have empty bodies.
 */
package com.telmetia.boomoji.Friends.resouse;

import android.util.Log;

import com.telmetia.boomoji.Friends.resouse.db.StickerInfoDBManager;
import com.telmetia.boomoji.Friends.resouse.db.StickerInfoDao;
import com.telmetia.boomoji.Friends.resouse.info.StickerResouceInfo;
import com.telmetia.boomoji.Friends.resouse.net.ResouseManager;
import com.telmetia.boomoji.Friends.resouse.net.ResouseService;
import com.telmetia.boomoji.Friends.resouse.utils.RxObserver;
import com.telmetia.boomoji.Friends.service.FriendService;
import com.telmetia.boomoji.character.newcharacter.NewService;
import com.telmetia.boomoji.character.newcharacter.bean.CategoryNewInfo;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.character.newcharacter.db.CharacterDbDao;
import com.telmetia.boomoji.character.newcharacter.db.modle.CategoryInfoBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ResousePresenter extends BoomojiResouseConstracts.Presenter {
    /**
     * The screen kept for callbacks; no shown method calls it.
     */
    private final BoomojiResouseConstracts.View view;
    private CompositeDisposable mCompositeDisposable;
    private ResouseService mAuthService;
    private FriendService mFriendService;
    private ResouseManager mDataManager;
    private CharacterDbDao mRelamDbDao;
    private StickerInfoDBManager resouseManager;
    private NewService userService;


    public ResousePresenter(BoomojiResouseConstracts.View view) {
        this.view = view;
        mCompositeDisposable = new CompositeDisposable();
        mAuthService = new ResouseService();
        mFriendService = new FriendService();
        mDataManager = new ResouseManager();
        mRelamDbDao = new CharacterDbDao();
        // Built with the application context, so the database manager keeps no reference to the
        // activity.
        resouseManager = new StickerInfoDBManager(BooMojiApplication.getAppContext());
    }

    @Override
    protected void onStop() {

    }
    @Override
    protected void onDestory() {

    }

    @Override
    protected void getLensInfo() {
        Observable<List<CategoryNewInfo>> resouseLensObservable = mDataManager.getUserResouceLens();
        Observable<List<CategoryNewInfo>> resouseSitcker = mDataManager.getUserResouceSticker();

        // The zipped observable is built but never subscribed to.
        Observable<List<CategoryNewInfo>> result = Observable.zip(resouseLensObservable, resouseSitcker, new BiFunction<List<CategoryNewInfo>, List<CategoryNewInfo>, List<CategoryNewInfo>>() {
            @Override
            public List<CategoryNewInfo> apply(List<CategoryNewInfo> integer, List<CategoryNewInfo> integer2) throws Exception {
                return integer;
            }
        });



        // Subscribing starts the request. The list is delivered on the main thread, so saving and
        // id joining both run there.
        mDataManager.getUserResouceLens().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<CategoryNewInfo>>() {

                    @Override
                    public void doOnNext(List<CategoryNewInfo> mListInfo) {
                        // Categories are saved before any filtering, so every category is stored,
                        // whether it is a parent or a child.
                        saveLens(mListInfo);
                        String listAllId = "";
                        if (mListInfo.size() > 0) {
                            for (CategoryNewInfo infoLens : mListInfo) {
                                // Only entries with a non-zero p_id are added, each preceded by a
                                // comma. For example, ids 3 (p_id 0), 7 (p_id 3) and 9 (p_id 3)
                                // give ",7,9".
                                if (infoLens.getP_id() != 0)
                                    listAllId = listAllId + "," + infoLens.getId();
                            }
                        }
                        // An empty list, or one with only p_id 0 entries, leaves the string empty,
                        // so no resource request is made.
                        if (!listAllId.equals(""))
                            getResouseBean(listAllId);
                    }

                    @Override
                    public void doOnError(Throwable e) {

                    }
                });

    }


    @Override
    protected void getResouseInfo() {

        // Both map steps return their input unchanged. The second runs on an io thread, and the
        // result is delivered on the main thread to a consumer that does nothing with it.
        mDataManager
                .getUserResouceLens()
                .map(new Function<List<CategoryNewInfo>, List<CategoryNewInfo>>() {
                    @Override
                    public List<CategoryNewInfo> apply(List<CategoryNewInfo> categoryNewInfos) throws Exception {
                        return categoryNewInfos;
                    }
                })
                .observeOn(Schedulers.io())
               .map(new Function<List<CategoryNewInfo>, List<CategoryNewInfo>>() {
                   @Override
                   public List<CategoryNewInfo> apply(List<CategoryNewInfo> categoryNewInfos) throws Exception {
                       return categoryNewInfos;
                   }
               })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CategoryNewInfo>>() {
                    @Override
                    public void accept(List<CategoryNewInfo> categoryNewInfos) throws Exception {

                    }
                });

        // A separate subscription to the lens request, whose observer overrides no handler.
        mDataManager.getUserResouceLens().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<CategoryNewInfo>>() {});

    }


    /**
     * listAllId is sent as built, leading comma included, for example ",7,9".
     */
    private void getResouseBean(String listAllId) {
        Log.e("ResousePresenter==", "mListInfo==  " + listAllId);
        mDataManager.getResouceInfoList(listAllId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxObserver<List<StickerResouceInfo>>() {
                    @Override
                    public void doOnNext(List<StickerResouceInfo> listInfoLens) {
                        saveInfoLens(listInfoLens);
                        }


                    @Override
                    public void doOnError(Throwable e) {

                    }
                });

    }

    /**
     * Copies each network record into a new StickerInfoDao field by field, flattening pay_info and
     * lock_info into flat fields, and then stores it. Every record must have non-null pay_info and
     * lock_info, or the getters below throw and later records in the list are not stored.
     */
    private void saveInfoLens(List<StickerResouceInfo> mListInfoLens) {
        for (StickerResouceInfo mlistInfo : mListInfoLens) {
            StickerInfoDao listInfo = new StickerInfoDao();

            listInfo.setId(mlistInfo.getId());
            listInfo.setAndroid_file_size(mlistInfo.getAndroid_file_size());
            listInfo.setAndroid_file_url(mlistInfo.getAndroid_file_url());
            listInfo.setAndroid_last_app_version(mlistInfo.getAndroid_last_app_version());
            listInfo.setAndroid_res_version(mlistInfo.getAndroid_res_version());
            listInfo.setCreate_ts(mlistInfo.getCreate_ts());
            listInfo.setOrder(mlistInfo.getOrder());
            listInfo.setC_id(mlistInfo.getC_id());
            listInfo.setUser_count(mlistInfo.getUser_count());

            listInfo.setDiscount(mlistInfo.getPay_info().getDiscount());
            listInfo.setPrice(mlistInfo.getPay_info().getPrice());

            listInfo.setLock_status(mlistInfo.getLock_info().getLock_status());
            listInfo.setLock_type(mlistInfo.getLock_info().getLock_type());

            listInfo.setIos_file_size(mlistInfo.getIos_file_size());
            listInfo.setIos_file_url(mlistInfo.getIos_file_url());
            listInfo.setIos_last_app_version(mlistInfo.getIos_last_app_version());
            listInfo.setIos_res_version(mlistInfo.getIos_res_version());

            listInfo.setGender(mlistInfo.getGender());
            listInfo.setUpdate_ts(mlistInfo.getUpdate_ts());
            listInfo.setDisplay(mlistInfo.getDisplay());
            listInfo.setIcon(mlistInfo.getIcon());
            listInfo.setParams(mlistInfo.getParams());
            listInfo.setTips(mlistInfo.getTips());
            listInfo.setU3d_type(mlistInfo.getU3d_type());

            listInfo.setRes_format(mlistInfo.getRes_format());
            listInfo.setRace(mlistInfo.getRace());
            listInfo.setRes_name(mlistInfo.getRes_name());
            listInfo.setRes_type(mlistInfo.getRes_type());
            listInfo.setIs_default(mlistInfo.getIs_default());
            listInfo.setExtra_info(mlistInfo.getExtra_info());
            listInfo.setShow_name(mlistInfo.getShow_name());
            listInfo.setColor_list(mlistInfo.getColor_list());

            Log.e("CategoryInfoBean===", "CategoryInfoBean==" + listInfo.getRes_name() + " Id=  " + listInfo.getId());

            // Each record is handed to addOneTest and then to addInsert, whose boolean result is
            // logged. The two calls run in that order for every record.
            resouseManager.addOneTest(listInfo);
            boolean insert = resouseManager.addInsert(listInfo);
            Log.e("CategoryInfoBean===", "存储是否成功==" + insert);
        }
    }

    @Override
    protected void getReseouseRealm() {
    }

    @Override
    protected void getResouseSpecial() {

    }

    @Override
    protected void deleteRealm() {
        // Clears the category database that saveLens fills.
        mRelamDbDao.clearDatabase();
    }

    @Override
    protected void updateRealm() {
        // Replaces userService with a new NewService instance on each call.
        userService = new NewService();
    }

    /**
     * Maps each fetched category to a CategoryInfoBean, flattening its pay_info and lock_info, and
     * inserts it through CharacterDbDao one at a time. Like saveInfoLens, it throws on the first
     * category with null pay_info or lock_info, and the categories after it are not inserted.
     */
    private void saveLens(List<CategoryNewInfo> mListInfoLens) {
        for (CategoryNewInfo mlistInfo : mListInfoLens) {
            CategoryInfoBean listInfo = new CategoryInfoBean();
            listInfo.setId(mlistInfo.getId());
            listInfo.setRes_version(mlistInfo.getRes_version());
            listInfo.setP_icon(mlistInfo.getP_icon());
            listInfo.setCreate_ts(mlistInfo.getCreate_ts());
            listInfo.setOrder(mlistInfo.getOrder());
            listInfo.setCover(mlistInfo.getCover());
            listInfo.setM_id(mlistInfo.getM_id());
            listInfo.setDescription(mlistInfo.getDescription());
            listInfo.setP_id(mlistInfo.getP_id());
            listInfo.setUser_count(mlistInfo.getUser_count());
            listInfo.setIs_product(mlistInfo.getIs_product());
            listInfo.setName(mlistInfo.getName());

            listInfo.setDiscount(mlistInfo.getPay_info().getDiscount());
            listInfo.setPrice(mlistInfo.getPay_info().getPrice());

            listInfo.setLock_status(mlistInfo.getLock_info().getLock_status());
            listInfo.setLock_type(mlistInfo.getLock_info().getLock_type());

            listInfo.setDisplay(mlistInfo.getDisplay());
            listInfo.setN_icon(mlistInfo.getN_icon());
            listInfo.setGender(mlistInfo.getGender());
            listInfo.setUpdate_ts(mlistInfo.getUpdate_ts());
            mRelamDbDao.insert(listInfo);
        }
    }
}
