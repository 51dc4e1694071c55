/*
 * Shows one sticker category in a three-column grid and queues preview work for its stickers. When
 * a StickerPageChangedEvent names this fragment's type, it waits 500 ms and then loads stickers on
 * an IO thread from StickerProviderDelegate. It drops every model for which
 * VersionCompareUtils.isSupportAssets returns true and caches the rest in the application by type,
 * or falls back to that cache when the query returns nothing. The result replaces mList on the
 * main thread and goes to startDownloadSticker, which clears queued tasks and schedules one
 * BoomojiStickerTask. GifEvent swaps in one updated item by download URL, and ResumeStickerBus or
 * a later onResume restarts downloads only while the visibility hint is true.
 */
package com.telmetia.boomoji.discover.sticker;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.config.LocalData;
import com.telmetia.boomoji.discover.sticker.event.GifEvent;
import com.telmetia.boomoji.discover.sticker.event.ResumeStickerBus;
import com.telmetia.boomoji.discover.sticker.event.StickerPageChangedEvent;
import com.telmetia.boomoji.discover.sticker.itemviewbinder.AdsViewBinder;
import com.telmetia.boomoji.discover.sticker.itemviewbinder.StickerItemViewBinder;
import com.telmetia.boomoji.discover.sticker.model.AdsModel;
import com.telmetia.boomoji.discover.sticker.model.StickerModel;
import com.telmetia.boomoji.discover.sticker.model.UserStickerModel;
import com.telmetia.boomoji.discover.sticker.provider.StickerProviderDelegate;
import com.telmetia.boomoji.discover.sticker.share.ShareStickerActivity;
import com.telmetia.boomoji.discover.sticker.tools.BoomojiStickerTask;
import com.telmetia.boomoji.discover.sticker.widget.LockClickDialogFragment;
import com.telmetia.boomoji.manager.taskmanager.BoomojiTaskManager;
import com.telmetia.boomoji.unity.unityclass;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.utils.generalutils.LogUtil;
import com.telmetia.boomoji.utils.generalutils.VersionCompareUtils;
import com.telmetia.boomoji.utils.viewutils.GlideCacheUtil;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StickerTabFragment extends Fragment implements StickerContract.View, StickerItemViewBinder.StickerClickListener {
    /**
     * Extras key under which onStickClick passes the clicked StickerModel to ShareStickerActivity.
     */
    public static String VIRFILM_SELECTION_FRIEND = "com.telmetia.boomoji.discover.sticker";
    /**
     * Delay in milliseconds for the runnable posted in onStickClick.
     */
    private final int FINFISH_APP = 1000;
    private static final String PARAM_TYPE = "type";
    private static final String PARAM_SEX = "sex";
    private static final String PARAM_POSITION = "position";
    /**
     * Lets onResume skip its first call, so only later resumes restart downloads.
     */
    private boolean mIsFirst = true;
    /**
     * Current adapter items, replaced whole by each load and read by the span lookup, onGifEvent
     * and the download restarts.
     */
    List<Object> mList = new ArrayList<>();

    @BindView(R.id.m_recycler_view)
    RecyclerView mRecyclerView;
    Unbinder unbinder;
    private String mType;
    private int mSex;
    private int mPosition;
    private View mView;
    private boolean mIsViewCreadted = false;
    /**
     * Written only by setUserVisibleHint; gates the download restarts in onResume and
     * onResumeStickerBus.
     */
    private boolean mIsVisibleToUser = false;
    private MultiTypeAdapter mAdapter;
    private StickerItemViewBinder mStickerItemViewBinder;
    private GridLayoutManager mLayoutManager;
    private boolean mIsStart = false;
    /**
     * The single pending download timer, cancelled before a new one is created.
     */
    private Timer mTimerLongnew = null;
    /**
     * Subscription of the running load, disposed before each new load and in onDestroyView so an
     * older query cannot overwrite newer results.
     */
    private Disposable mStickerDisposable;

    public StickerTabFragment() {
        // Required empty public constructor

    }

    /**
     * Only type and position are stored, so onCreate reads 0 for PARAM_SEX; getStickerData
     * recomputes mSex before it is used.
     */
    public static StickerTabFragment newInstance(String type, int position) {
        Bundle args = new Bundle();
        args.putString(PARAM_TYPE, type);
        args.putInt(PARAM_POSITION, position);
        StickerTabFragment fragment = new StickerTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mType = args.getString(PARAM_TYPE);
            mSex = args.getInt(PARAM_SEX);
            mPosition = args.getInt(PARAM_POSITION);
        }
        // Resets the shared UserStickerModel singleton to an empty friend id and the registered
        // booid each time a tab is created.
        UserStickerModel.getInstance().setFriendid("");
        UserStickerModel.getInstance().setBooid(PreferenceManager.getInstance().getRegisterBooId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d("==boomoji== setUserVisibleHint mType=" + mType + " onCreateView");
        // Removes an earlier mView from the container's parent before a new view is inflated for
        // this instance.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) container.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        // onCreateView can run again for the same instance after onDestroyView unregisters, so
        // registration is guarded to happen once per view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mView = inflater.inflate(R.layout.fragment_sticker_tab, container, false);
        unbinder = ButterKnife.bind(this, mView);
        initView();
        return mView;
    }

    /**
     * Only records the flag; loading is driven by StickerPageChangedEvent, not by visibility.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.mIsVisibleToUser = isVisibleToUser;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStickerPageChangedEvent(StickerPageChangedEvent stickerPageChangedEvent) {
        Logger.e("StickerFragment onPageSelected position typessss=" + stickerPageChangedEvent.getModelTtype());
        // Types match case-insensitively, so only the tab for the selected page loads.
        if (stickerPageChangedEvent.getModelTtype().equalsIgnoreCase(mType)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The view may have been destroyed during the 500 ms wait; unbind sets
                    // mRecyclerView to null.
                    if (mRecyclerView == null) {
                        return;
                    }
                    getStickerData(mType);
                    LogUtil.e("sticker type:::::::::::::::::" + stickerPageChangedEvent.getModelTtype());
                }
            }, 500);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Both StickerModel and AdsModel are registered because mList mixes them; the layout manager
     * is attached later, once the span lookup exists.
     */
    private void initView() {
        mAdapter = new MultiTypeAdapter();
        mStickerItemViewBinder = new StickerItemViewBinder(this);
        mLayoutManager = new GridLayoutManager(getActivity(), 3);
        mAdapter.register(StickerModel.class, mStickerItemViewBinder);
        mAdapter.register(AdsModel.class, new AdsViewBinder());
        mRecyclerView.setAdapter(mAdapter);

    }


    /**
     * 得到资源
     */
    private void getStickerData(final String type) {
        // The Glide image cache is cleared on every load.
        GlideCacheUtil.getInstance().clearImageAllCache(BooMojiApplication.getAppContext());
        String sex = BooMojiApplication.getLocalData().getString(Constant.SEX);
        // A stored sex of "0" becomes 2, and any other value is parsed, for example "1" to 1; a
        // non-numeric value throws NumberFormatException on the calling thread.
        if(sex.equalsIgnoreCase("0")) {
            mSex = 2;
        }else {
            mSex = Integer.parseInt(sex);
        }

        if (mStickerDisposable != null) {
            mStickerDisposable.dispose();
        }
        // The query reads the field mType, which is the value the only caller passes as type.
        mStickerDisposable = Observable.create((ObservableOnSubscribe<List<Object>>) emitter -> {
            List<Object> items = new ArrayList<>();
            List<StickerModel> stickerHttpModels = new StickerProviderDelegate().queryStickersByType(BooMojiApplication.getAppContext(), mType, String.valueOf(mSex));
            if (stickerHttpModels.size() > 0) {
                items.addAll(stickerHttpModels);
                List<Object> removeList = new ArrayList<>();
                for (Object obj : items
                ) {
                    if (obj instanceof StickerModel) {
                        StickerModel booMojiStickerModel = (StickerModel) obj;
                        // Matches are collected and removed after the loop, because removing
                        // inside a for-each would throw ConcurrentModificationException.
                        if (VersionCompareUtils.isSupportAssets(BooMojiApplication.getAppContext(), booMojiStickerModel.getLastSupAppVersion())) {
                            removeList.add(obj);
                        }
                    }
                }
                items.removeAll(removeList);
                // The filtered list is cached under the type so an empty query later can fall back
                // to it.
                BooMojiApplication.getInstance().putStickers(mType, items);
                emitter.onNext(items);
                emitter.onComplete();
            } else {
                List<Object> locaStickerList = BooMojiApplication.getInstance().getStickers(mType);
                if (locaStickerList == null) {
                    // With no cached list nothing is emitted and the stream never completes, so
                    // the subscriber does not run and the grid keeps its previous items.
                    return;
                }
                emitter.onNext(locaStickerList);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(items -> {
            // In the fallback case this is the same list object the application cache holds.
            mList = items;
            mAdapter.setItems(mList);
            mAdapter.notifyDataSetChanged();
            Logger.d("==boomoji== setUserVisibleHint mType=" + mType + " 数据刷新成功");

            // Ads take all 3 columns and stickers 1; for items [sticker, sticker, ad, sticker] the
            // ad cannot fit in the one free column, so it fills row 2 and the last sticker starts
            // row 3.
            GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return mList.get(position) instanceof AdsModel ? 3 : 1;
                }
            };
            mLayoutManager.setSpanSizeLookup(spanSizeLookup);
            mRecyclerView.setLayoutManager(mLayoutManager);

            startDownloadSticker(items);
        }, e -> {
            e.printStackTrace();
            Logger.d("==boomoji== setUserVisibleHint mType=" + mType + "获取boomoji sticker 失败");
        });
    }

    @Override
    public void showTabContent(List<StickerModel> stickerModels, String type) {
        if (stickerModels != null && stickerModels.size() > 0) {
            Logger.d("==boomoji== setUserVisibleHint mType=33" + mType + " showTabContent 开始刷新数据");
        }
    }

    @Override
    public void showTabContentError(String e) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGifEvent(GifEvent event) {
        StickerModel booMojiStickerModel = event.getBoomojiStickerModel();
        // An empty list or a null model leaves everything unchanged.
        if (mList == null || mList.size() <= 0 || booMojiStickerModel == null) {

        } else {

            for (Object obj : mList) {
                if (obj instanceof StickerModel) {
                    StickerModel stickerModelTemp = (StickerModel) obj;
                    // Entries without a URL are skipped, since neither side can be compared.
                    if (stickerModelTemp.getDownloadUrl() == null || booMojiStickerModel.getDownloadUrl() == null) {

                    } else if (stickerModelTemp.getDownloadUrl().equals(booMojiStickerModel.getDownloadUrl())) {
                        int index = mList.indexOf(stickerModelTemp);
                        if (index != -1 && index < mList.size()) {
                            mList.set(index, booMojiStickerModel);
                            // The model is passed as the change payload so the binder can rebind
                            // just that cell.
                            mAdapter.notifyItemChanged(index, booMojiStickerModel);
                        }
                        return;
                    }
                }
            }

        }
    }


    /**
     * Copies the StickerModel entries into a new list, so ads are left out and later changes to
     * items do not reach the task.
     */
    private void startDownloadSticker(List<Object> items) {
        Logger.d("==boomoji== setUserVisibleHint mType=" + mType + " 数据开始下载");
        List<StickerModel> booMojiStickerModelList = new ArrayList<>();
        for (Object obj :
                items) {
            if (obj instanceof StickerModel) {
                booMojiStickerModelList.add((StickerModel) obj);
            }
        }
        // Recording stops and queued tasks are cleared before scheduling, so work started for
        // another tab does not run alongside this one.
        unityclass.getMunityclass().stopRecordingGif();
        BoomojiTaskManager.getInstance().clearAllTask();

        if (mTimerLongnew != null) {
            mTimerLongnew.cancel();
            mTimerLongnew = null;
        }
        mTimerLongnew = new Timer();
        // First run after 200 ms, with a period of 2000 * 1000 = 2,000,000 ms; the task cancels
        // its own timer on that first run, so it fires once, on the timer thread.
        mTimerLongnew.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mTimerLongnew != null) {
                    mTimerLongnew.cancel();
                    mTimerLongnew = null;
                }
                BoomojiStickerTask boomojiStickerTask = new BoomojiStickerTask(booMojiStickerModelList);
                // One task is queued for the whole snapshot of stickers.
                BoomojiTaskManager.getInstance().addTask(boomojiStickerTask);
            }
        }, 200, 2000 * 1000);
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls mRecyclerView, which the delayed load checks before it runs.
        unbinder.unbind();
        if (mStickerDisposable != null) {
            mStickerDisposable.dispose();
            mStickerDisposable = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onStickClick(View view, final StickerModel stickerModel, final boolean isLock) {
        // The animation and the intent both need an attached activity, so nothing happens when it
        // is detached.
        if (getActivity() != null) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.set_anim_sacle);
            view.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Unlocked taps clear queued preview tasks as soon as the animation starts.
                    if (!isLock)
                        stopDoubleGifRecorder();
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    LogUtil.e("stickerPath--:" + stickerModel.getLocalGifPath());
                    if (isLock) {
                        LockClickDialogFragment dialogFragment = LockClickDialogFragment.newInstance(stickerModel);
                        dialogFragment.show(getFragmentManager(), "LockClickDialogFragment");
                    } else {
                        // The counter rises only while below 3: 0 to 1, 1 to 2, 2 to 3, then it
                        // stays at 3.
                        int countShare = BooMojiApplication.getLocalData().getInt(LocalData.KEY_SHARE_COUNT);
                        if (countShare < 3) {
                            BooMojiApplication.getLocalData().setInt(LocalData.KEY_SHARE_COUNT, countShare+1);
                            if (countShare + 1 == 2) {
                                new Handler().postDelayed(() -> getActivity(), FINFISH_APP);
                            }
                        }
                    }
                    String sendJsonData = JSON.toJSONString(stickerModel);
                    Intent intent = new Intent(getActivity(), ShareStickerActivity.class);
                    intent.putExtra(ShareStickerActivity.PHONT_SHARE_TYPE, "sticker");
                    Bundle mBundle = new Bundle();
                    // The model travels as a Serializable extra under VIRFILM_SELECTION_FRIEND.
                    mBundle.putSerializable(VIRFILM_SELECTION_FRIEND, stickerModel);
                    intent.putExtras(mBundle);
                    startActivity(intent);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    private void stopDoubleGifRecorder() {
        // The task manager is a shared singleton, so this clears queued tasks for every tab.
        BoomojiTaskManager.getInstance().clearAllTask();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResumeStickerBus(ResumeStickerBus stickerBus) {
        Logger.d("onTaskStartEvent 开始刷新数据" + mType);
        if (mIsVisibleToUser) {
            LogUtil.e("sticker fragment----- mList------:" + mList.size());
            startDownloadSticker(mList);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mIsFirst) {
            mIsFirst = false;
        } else {

            if (mIsVisibleToUser) {
                LogUtil.e("sticker fragment----- mList------:" + mList.size());
                startDownloadSticker(mList);
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
