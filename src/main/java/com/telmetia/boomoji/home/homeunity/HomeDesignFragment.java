/*
 * Shows one category of home-decoration resources as a horizontal list. The list is read from the
 * local ObjectBox store on an IO thread, with duplicate resource ids dropped and, in one sort
 * mode, unpurchased paid items moved to the end; the result goes to the adapter and to a
 * picture-download task on the main thread. The category uid comes from the JSON model that
 * newInstance puts in the arguments and onCreate parses, so every query depends on onCreate having
 * run first. EventBus events either reload the whole list (a page change with the same uid) or
 * replace one row in place. Taps pass through lock checks that may open an unlock dialog or an ad,
 * and otherwise send a JSON description to HomeDesignActivity.sendHomePicJsonToUnity; selection
 * changes edit the activity's shared selection map and refresh its purchase view.
 */
package com.telmetia.boomoji.home.homeunity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.action.HomeGiftsActivity;
import com.telmetia.boomoji.advertisement.vungleClass;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.character.character.LockDialogFragment;
import com.telmetia.boomoji.config.LocalData;
import com.telmetia.boomoji.discover.photobooth.tools.PhotoBoothPicTask;
import com.telmetia.boomoji.discover.sticker.widget.LockClickDialogFragment;
import com.telmetia.boomoji.greeting.creation.main.model.ActivityModel;
import com.telmetia.boomoji.home.homeunity.event.HomeDesignPageChangedEvent;
import com.telmetia.boomoji.home.homeunity.event.HomeResItemEvent;
import com.telmetia.boomoji.home.homeunity.itemviewbinder.HomeDesignItemViewBinder;
import com.telmetia.boomoji.home.homeunity.model.database.HomeResInfoLocalData;
import com.telmetia.boomoji.home.homeunity.model.database.HomeResInfoLocalData_;
import com.telmetia.boomoji.home.homeunity.model.database.HomeResTypeLocalData;
import com.telmetia.boomoji.home.homeunity.tools.HomeResPicTask;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.telmetia.boomoji.utils.generalutils.LogUtil;
import com.orhanobut.logger.Logger;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * homedesign menu fragment
 */

public class HomeDesignFragment extends Fragment implements HomeDesignItemViewBinder.HomeResClickListener, LockDialogFragment.ActionCallBlack {

    /**
     * Argument keys written by newInstance and read back in onCreate; a key present in only one of
     * the two yields the Bundle default (null or 0).
     */
    private static final String PARAM_TYPE = "type";
    private static final String PARAM_CREAT_TYPE = "param_creat_type";
    private static final String PARAM_CREAT_JSON = "param_creat_json";
    private static final String PARAM_CREAT_FRIENDID = "param_creat_friendid";
    private static final String PARAM_SEX = "sex";
    private static final String PARAM_POSITION = "position";
    /**
     * Static and built when the class loads, so the application instance and its BoxStore must
     * already exist; every page of this fragment queries through this one box.
     */
    private static final Box<HomeResInfoLocalData> boomojiBox = BooMojiApplication.getInstance().getBoxStore().boxFor(HomeResInfoLocalData.class);

    @BindView(R.id.m_recycler_view)
    RecyclerView mRecyclerView;
    Unbinder unbinder;
    @BindView(R.id.tv_unpurchased_tip)
    TextView mTvUnpurchasedTip;

    /**
     * Replaced wholesale by each reload, but onHomeResItemEvent edits it in place with set, so it
     * always holds the rows the adapter was last given.
     */
    private List<HomeResInfoLocalData> mList = new ArrayList<>();
    private MultiTypeAdapter mAdapter;
    private HomeDesignItemViewBinder homeDesignItemViewBinder;
    private boolean mIsViewCreadted = false;
    private boolean mIsVisibleToUser = false;
    private boolean mIsFirst = true;
    private String mType;
    private String mCreatType;
    private String mCreatJson;
    private String mFriendBooId;
    private int mSex;
    private int mPosition;
    private LinearLayoutManager mLayoutManager;
    /**
     * Category uid from the parsed type model; getHomeItemData filters rows by it.
     */
    private String mResType;
    private HomeResTypeLocalData homeResTypeLocalData;
    private final Box<ActivityModel> mActivityModelBox = BooMojiApplication.getInstance().getBoxStore().boxFor(ActivityModel.class);
    private PhotoBoothPicTask mPhotoBoothPicTask;
    private HomeResPicTask homeResPicTask;
    /**
     * The lock dialog currently shown, kept so closeDialog can dismiss it; reset to null after
     * dismissal.
     */
    private LockDialogFragment fragment;
    /**
     * Holds the reload subscriptions; onDestroyView clears it so a query that finishes late does
     * not write to unbound views, and clear keeps it usable for the next created view.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Set on every tap, true when productStatus is 0; addStickersSuccess only adds a selection
     * while it is true.
     */
    private boolean isProduct;
    /**
     * Name of the last paid resource chosen in onHomeStoreLocalDataSelected; addStickersSuccess
     * compares against it.
     */
    private String currentStickers;
    private View mView;

    /**
     * The type model is stored as a fastjson string under a literal key that onCreate must read
     * with the same spelling; position and the creation values go in as plain extras.
     */
    public static HomeDesignFragment newInstance(String type, int position, String creatType, String creatJson, String creatfriendId, HomeResTypeLocalData homeResItemModel) {
        Bundle fragment_bundle = new Bundle();
        fragment_bundle.putString(PARAM_TYPE, type);
        fragment_bundle.putInt(PARAM_POSITION, position);
        fragment_bundle.putString(PARAM_CREAT_TYPE, creatType);
        fragment_bundle.putString(PARAM_CREAT_JSON, creatJson);
        fragment_bundle.putString(PARAM_CREAT_FRIENDID, creatfriendId);
        fragment_bundle.putString("homeresTypeLocalData", JSON.toJSONString(homeResItemModel));
        HomeDesignFragment photoBoothFragment = new HomeDesignFragment();
        photoBoothFragment.setArguments(fragment_bundle);
        return photoBoothFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getString(PARAM_TYPE);
            mCreatType = bundle.getString(PARAM_CREAT_TYPE);
            mCreatJson = bundle.getString(PARAM_CREAT_JSON);
            mFriendBooId = bundle.getString(PARAM_CREAT_FRIENDID);
            Logger.d("==boomoji photo booth mType=" + mType);
            mSex = bundle.getInt(PARAM_SEX);
            mPosition = bundle.getInt(PARAM_POSITION);
            // Rebuilds the model from its JSON; its uid becomes mResType, the query key used by
            // getHomeItemData.
            homeResTypeLocalData = JSON.parseObject(getArguments().getString("homeresTypeLocalData"), HomeResTypeLocalData.class);
            mResType = homeResTypeLocalData.getUid();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When a view from an earlier creation exists, it is removed from the container's parent
        // before a fresh layout is inflated, so the old instance is not left attached.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) container.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        mView = inflater.inflate(R.layout.fragment_home_design, container, false);
        unbinder = ButterKnife.bind(this, mView);
        // EventBus throws if the same subscriber is registered twice, and onCreateView can run
        // again for a retained fragment, hence the check; onDestroyView undoes this.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must follow bind, because initView uses the bound mRecyclerView.
        initView();
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load starts only once the view exists, because the result callback writes to
        // mRecyclerView and the adapter.
        getHomeItemData();
    }

    private void initView() {
        mAdapter = new MultiTypeAdapter();
        // The selection map is a static in HomeDesignActivity, so all pages and their binders see
        // and edit the same entries.
        Map<String, String> mSelectedMap = HomeDesignActivity.mSelectedMap;
        homeDesignItemViewBinder = new HomeDesignItemViewBinder(this, mSelectedMap);
        // Created here but only attached in the load callback, so the list has no layout manager
        // until the first query returns.
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mAdapter.register(HomeResInfoLocalData.class, homeDesignItemViewBinder);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)     //update data on checked changed
    public void onHomeDesignPageChangedEvent(HomeDesignPageChangedEvent event) {
        // Every page receives this event; only the page whose category uid matches, ignoring case,
        // reloads.
        if (event.getmUid().equalsIgnoreCase(homeResTypeLocalData.getUid())) {
            getHomeItemData();
        }
    }

    /**
     * The query and sorting run in the callable on an IO thread; the subscriber runs on the main
     * thread and is the only place that touches views.
     */
    private void getHomeItemData() {
        mCompositeDisposable.add(Observable.fromCallable(() -> {
            List<HomeResInfoLocalData> homeResInfoLocalDataList = new ArrayList<>();
            // Rows of this category with visible equal to 1, highest order value first.
            Query<HomeResInfoLocalData> resLocalDataQuery = boomojiBox.query().equal(HomeResInfoLocalData_.homeResInfoTypeUid, mResType)
                    .equal(HomeResInfoLocalData_.visible, 1L).orderDesc(HomeResInfoLocalData_.order).build();
            List<HomeResInfoLocalData> localDataList = resLocalDataQuery.find();
            // Closed right after find so the query's native resources are released on this worker
            // thread.
            resLocalDataQuery.close();
            for (HomeResInfoLocalData homeResInfoLocalData : localDataList) {
                Logger.d("homeres localdata:" + homeResInfoLocalData.getResName());
            }

            // Keeps the first row for each resId, which after the descending sort is the one with
            // the highest order; for example rows (7, order 5), (7, order 3), (9, order 1) give
            // resIds 7 and 9, keeping the order-5 row. String.valueOf turns a null resId into
            // "null", so all null-id rows collapse into one.
            List<HomeResInfoLocalData> localDataNoHaveSameList = new ArrayList<>();
            if (localDataList.size() > 0) {
                List<String> temp = new ArrayList<>();
                for (HomeResInfoLocalData homeResInfo : localDataList) {
                    Logger.d("==boomoji home res == setUserVisibleHint ResId=" + homeResInfo.getResId() + " uid:" + homeResInfo.getUid() + "id:" + homeResInfo.getId());
                    if (!temp.contains(String.valueOf(homeResInfo.getResId()))) {
                        temp.add(String.valueOf(homeResInfo.getResId()));
                        localDataNoHaveSameList.add(homeResInfo);
                    }
                }
                homeResInfoLocalDataList.addAll(localDataNoHaveSameList);
            }

            //把付费的放在最后
            int homeSor = BooMojiApplication.getLocalData().getInt("homesor");
            if (homeSor == -1) {
                homeSor = 1;
            }
            if (homeSor == 2) {
                List<HomeResInfoLocalData> productList = new ArrayList<>();
                for (HomeResInfoLocalData homeResInfo : homeResInfoLocalDataList) {
                    // A paid, still unpurchased item here means price above 0, visible, and
                    // productStatus 0.
                    if (homeResInfo.getPrice() > 0 && homeResInfo.getVisible() == 1 && homeResInfo.getProductStatus() == 0) {
                        productList.add(homeResInfo);
                    }
                }
                if (productList.size() > 0) {
                    // Removing and re-appending keeps the relative order inside both groups; for
                    // example [A paid, B, C paid, D] becomes [B, D, A, C].
                    homeResInfoLocalDataList.removeAll(productList);
                    homeResInfoLocalDataList.addAll(productList);
                    for (HomeResInfoLocalData homeResInfoLocalData : productList) {
                        Logger.d("homeres:" + homeResInfoLocalData.getResName());
                    }
                }
            }
            return homeResInfoLocalDataList;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(homeResLists -> {
            // The same layout manager instance is set on every reload.
            mRecyclerView.setLayoutManager(mLayoutManager);
            mList = homeResLists;
            mAdapter.setItems(mList);
            mAdapter.notifyDataSetChanged();

            Logger.d("==boomoji home res == setUserVisibleHint mType=" + mType + " 数据刷新成功 size:" + mList.size());

            // A separate copy goes to the download task, so later in-place edits of mList by
            // onHomeResItemEvent do not change the list the task was given.
            List<HomeResInfoLocalData> localDataList = new ArrayList<HomeResInfoLocalData>();
            localDataList.addAll(mList);
            startDownloadHomePic(localDataList);
        }, Throwable::printStackTrace));
    }

    private void startDownloadHomePic(List<HomeResInfoLocalData> localDataList) {
        // Each reload starts a new task for the whole list and replaces the reference; the earlier
        // task is not stopped here.
        homeResPicTask = new HomeResPicTask(localDataList);
        homeResPicTask.doTask();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)     //update data on checked changed
    public void onHomeResItemEvent(HomeResItemEvent event) {
        // Nothing happens for an empty list or a null model.
        HomeResInfoLocalData homeResItemModel = event.getHomeResItemModel();
        if (mList == null || mList.size() <= 0 || homeResItemModel == null)
            return;
        // Finds the first row whose resId equals the event's resId, skipping rows where either id
        // is null, replaces it and redraws only that row; for example an event for resId 9 in [7,
        // 9, 12] replaces index 1. set does not change the list's size, and the method returns
        // right after, so iteration never continues over the changed list.
        for (Object item : mList) {
            if (item instanceof HomeResInfoLocalData) {
                HomeResInfoLocalData data = (HomeResInfoLocalData) item;
                if (data.getResId() == null || homeResItemModel.getResId() == null || !data.getResId().equals(homeResItemModel.getResId()))
                    continue;
                int index = mList.indexOf(data);
                if (index != -1 && index < mList.size()) {  //更新数据源
                    mList.set(index, homeResItemModel);
                    //因为某个数据有改动，需要调用该方法，得到对应的UI上的数据然后重新绘制该条数据
                    mAdapter.notifyItemChanged(index);
                }
                return;
            }
        }
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration from onCreateView; clearing the disposables before unbind stops
        // a pending load from writing to views that unbind is about to null.
        EventBus.getDefault().unregister(this);
        mCompositeDisposable.clear();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        // Hides the activity's loading indicator, which toStartview shows before playing an ad.
        super.onResume();
        ((HomeDesignActivity) getActivity()).hideKPLoading();
    }

    @Override
    public void onHomeResClick(View view, HomeResInfoLocalData homeResInfoLocalData, int type) {
        Logger.d("photo fragment :" + homeResInfoLocalData.getShowName() + "producestatus:" + homeResInfoLocalData.getProductStatus());
        // Set before any lock check, so even a tap that ends at a dialog changes what
        // addStickersSuccess will accept.
        if (homeResInfoLocalData.getProductStatus() == 0)
            isProduct = true;
        else
            isProduct = false;
        int maxNumber = PreferenceManager.getInstance().getMaxFriendCount();
        boolean mAc_Boo = BooMojiApplication.getLocalData().getBoolean(LocalData.ACTIVITYBOO);
        if (homeResInfoLocalData.getProductStatus() != 3) {  //付费资源不加锁
            if (type == 1 && !mAc_Boo) {
                LockClickDialogFragment.newInstance().show(getFragmentManager(), "LockClickDialogFragment");
            } else if (type == 2 && !PreferenceManager.getInstance().getPropLookAdv(homeResInfoLocalData.getUid())) {
                if (maxNumber < homeResInfoLocalData.getLockStatus()) {
                    fragment = LockDialogFragment.newInstance(homeResInfoLocalData.getUid(), homeResInfoLocalData.getResName(), homeResInfoLocalData.getHomeResInfoTypeUid(), 2);
                    fragment.setActionCallBlack(this);
                    fragment.show(getFragmentManager(), LockDialogFragment.class.getSimpleName());
                } else {
                    PreferenceManager.getInstance().setPropLookAdv(homeResInfoLocalData.getUid(), true);
                    sendItemTounity(homeResInfoLocalData);
                }
            } else if (type == 3 && !PreferenceManager.getInstance().getPropLookAdv(homeResInfoLocalData.getUid())) {
                fragment = LockDialogFragment.newInstance(homeResInfoLocalData.getUid(), homeResInfoLocalData.getResName(), homeResInfoLocalData.getHomeResInfoTypeUid(), 3);
                fragment.setActionCallBlack(this);
                fragment.show(getFragmentManager(), LockDialogFragment.class.getSimpleName());
            } else
                sendItemTounity(homeResInfoLocalData);
        } else
            sendItemTounity(homeResInfoLocalData);

    }

    private void sendItemTounity(HomeResInfoLocalData homeResLockInfo) {
        // "floor_" is checked first, so a name containing both markers counts as floor (2); names
        // with neither become 3.
        String picType = "1";            // 1为wall， 2为floor  3其它
        if (homeResLockInfo.getResName().contains("floor_"))
            picType = "2";
        else if (homeResLockInfo.getResName().contains("wall_"))
            picType = "1";
        else
            picType = "3";
        // For a resource named "wall_blue" this produces resPath, type "1" and resName
        // "wall_blue".
        JSONObject json = new JSONObject();
        try {
            json.put("resPath", homeResLockInfo.getLocalZipPath());
            json.put("type", picType);
            json.put("resName", homeResLockInfo.getResName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.e("photo booth  item  json:" + json.toString());

        // getActivity is null once the fragment is detached; in that case nothing is sent.
        if (((HomeDesignActivity) getActivity()) != null)
            ((HomeDesignActivity) getActivity()).sendHomePicJsonToUnity(json.toString());
    }

    @Override
    public void onHomeStoreLocalDataSelected(HomeResInfoLocalData homeResInfoLocalData, Map<String, String> mSelectd) {
        LogUtil.e("mselesct size:" + mSelectd.size());
        if (homeResInfoLocalData.getProductStatus() == 0) {   // 付费资源
            currentStickers = homeResInfoLocalData.getResName();
            if (homeResInfoLocalData.getResName().contains("floor_")) {
                String floorKey = "";
                for (String key : mSelectd.keySet()) {
                    if (key.contains("floor_")) {
                        floorKey = key;
                    }
                }
                mSelectd.remove(floorKey);
            } else if (homeResInfoLocalData.getResName().contains("wall_")) {
                String wallKey = "";
                for (String key : mSelectd.keySet()) {
                    if (key.contains("wall_")) {
                        wallKey = key;
                    }
                }
                mSelectd.remove(wallKey);
            }
        } else if (homeResInfoLocalData.getProductStatus() != 0) {   // 免费资源
            if (homeResInfoLocalData.getResName().contains("floor_")) {
                String floorKey = "";
                for (String key : mSelectd.keySet()) {
                    if (key.contains("floor_")) {
                        floorKey = key;
                        LogUtil.e("== home res :floor免费 key:" + floorKey);
                    }
                }
                // The removal is skipped when no floor_ key was found.
                if (!"".equalsIgnoreCase(floorKey))
                    mSelectd.remove(floorKey);
            } else if (homeResInfoLocalData.getProductStatus() != 0 && homeResInfoLocalData.getResName().contains("wall_")) {
                String wallKey = "";
                for (String key : mSelectd.keySet()) {
                    if (key.contains("wall_")) {
                        wallKey = key;
                    }
                }
                if (!"".equalsIgnoreCase(wallKey))
                    mSelectd.remove(wallKey);
            }
        }
        notifyViewUpdata(mSelectd);
    }

    /**
     * @param key
     * @param mSelectd 选择的所有key
     */
    public void removeStickers(String key, Map<String, String> mSelectd) {
        if (mSelectd.containsKey(key)) {
            mSelectd.remove(key);
            notifyViewUpdata(mSelectd);
        }
    }

    /**
     * @param needShowUid
     * @param mSelectd    选择的所有key
     */
    public void addStickersSuccess(String needShowUid, Map<String, String> mSelectd) {
        // Adds the key, stored as both key and value, only when the last tap was on a paid item
        // and the name matches currentStickers ignoring case; an existing key causes no refresh.
        if (isProduct && currentStickers.equalsIgnoreCase(needShowUid))
            if (!mSelectd.containsKey(needShowUid)) {
                mSelectd.put(needShowUid, needShowUid);
                notifyViewUpdata(mSelectd);
            }
    }

    /**
     * Redraws every row so the binder re-reads the shared map, then passes the selected values to
     * the activity's purchase view.
     */
    private void notifyViewUpdata(Map<String, String> mSelectd) {
        List<String> alreadySelectUid = new ArrayList<String>();
        for (String uidStr : mSelectd.values()) {
            alreadySelectUid.add(uidStr);
        }
        mAdapter.notifyDataSetChanged();    //刷新后找父activity的集合
        ((HomeDesignActivity) getActivity()).showPurchaseView(alreadySelectUid);
    }


    @Override
    public void toStartview(String uid, String productUid, String uniqueId, int type) {
        if (type == 2) {
            startActivity(new Intent(getActivity(), HomeGiftsActivity.class));
        } else if (type == 3) {
            if (((HomeDesignActivity) getActivity()).isNetworkConnected()) {   // 判断是否有网络
                ((HomeDesignActivity) getActivity()).showKPLoading();
                vungleClass.newInstance(BooMojiApplication.getAppContext()).PlayVungle(new vungleClass.IvungleClassChangedListener() {
                    @Override
                    public void loadad(boolean cached, String message) {
                        ((HomeDesignActivity) getActivity()).hideKPLoading();
                        // An ad that was not cached cannot play, so the loading indicator is
                        // hidden and a cannot-refresh toast appears instead.
                        if (!cached)
                            ToastUtil.showNoNetworkToast(getActivity(), getResources().getString(R.string.s_common_unable_refresh));
                    }

                    @Override
                    public void playadend(boolean completed) {
                        if (completed) {
                            PreferenceManager.getInstance().setPropLookAdv(uid, true);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void playadstart() {
                    }

                    @Override
                    public void initSDK(boolean success, String error) {
                    }
                });
            }
        }
    }

    @Override
    public void closeDialog() {
        // Dismisses the dialog kept by onHomeResClick and drops the reference; a second call does
        // nothing.
        if (fragment != null) {
            fragment.dismiss();
            fragment = null;
        }
    }
}
