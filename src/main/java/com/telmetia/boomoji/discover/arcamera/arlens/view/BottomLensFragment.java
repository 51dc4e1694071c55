/*
 * Builds the bottom control bar of the AR lens camera as a FrameLayout that inflates its own
 * layout, wires its buttons and hosts a horizontal strip of filters. Button taps mostly post
 * FacecamEvent codes on EventBus or open dialogs, while record-button callbacks and filter choices
 * go to the single IBottomLensFragmentListener set by addBackChangeListener. Filter data is parsed
 * off the main thread and handed to BottomFilterAdapter, and choosing a filter sends its effect
 * name to the Unity side, using the double-effect call when the lens type is doubleframe. A shared
 * isclick flag, cleared by a delayed message on the main-thread handler, debounces most taps, and
 * a Unity camera listener keeps mIsFrontCamera current.
 */
package com.telmetia.boomoji.discover.arcamera.arlens.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telmetia.app.util.BooAppUtil;
import com.telmetia.boomoji.FaceCame.HomeRateUsDialog;
import com.telmetia.boomoji.FaceCame.event.AdsEvent;
import com.telmetia.boomoji.FaceCame.event.FacecamEvent;
import com.telmetia.boomoji.FaceCame.widget.InsConfirmDialog;
import com.telmetia.boomoji.Friends.util.GlideCircleTransform;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.discover.arcamera.arlens.DBmanager.grouplensdata;
import com.telmetia.boomoji.discover.arcamera.arlens.DBmanager.lens;
import com.telmetia.boomoji.discover.arcamera.arlens.controller.BottomFilterAdapter;
import com.telmetia.boomoji.discover.arcamera.arlens.controller.UtilCameraClass;
import com.telmetia.boomoji.discover.arcamera.arlens.model.FilterModel;
import com.telmetia.boomoji.discover.arcamera.arlens.model.FilterPlistData;
import com.telmetia.boomoji.discover.arcamera.arlens.videoview.NewRecordButton;
import com.telmetia.boomoji.home.userjson.LocalUser.LocalUserManage;
import com.telmetia.boomoji.manager.BundlePathManager;
import com.telmetia.boomoji.unity.BooMojiUnityPlus;
import com.telmetia.boomoji.unity.unityclass;
import com.telmetia.boomoji.unity.unitysticker;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.telmetia.boomoji.utils.generalutils.AppUtil;
import com.telmetia.boomoji.utils.generalutils.LogUtil;
import com.telmetia.boomoji.utils.generalutils.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elvishew.xlog.XLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the record button's listener for both taps and long presses; the host must call
 * onDestroyView when finished so the ButterKnife bindings made in loadView are released.
 */
public class BottomLensFragment extends FrameLayout implements NewRecordButton.OnLongClickListener, NewRecordButton.OnClickListener {

    private static final String TAG = "BottomLensFragment";
    @BindView(R.id.ib_ins)
    ImageButton ibIns;
    @BindView(R.id.cl_bottom_menu)
    ConstraintLayout clBottomMenu;
    @BindView(R.id.tv_doublets)
    TextView tvdoublets;
    @BindView(R.id.btn_lens)
    ImageView btnLens;
    @BindView(R.id.btn_ar_camerachange)
    ImageButton btnarcamerachange;
    @BindView(R.id.rv_filter)
    MyRecyclerView rvFilter;
    @BindView(R.id.rb_recorder)
    NewRecordButton rbRecorder;
    @BindView(R.id.btn_more)
    ImageButton btnmore;
    @BindView(R.id.btn_rate)
    ImageButton btnrate;
    @BindView(R.id.btn_subscribe)
    ImageButton btnsubscribe;
    @BindView(R.id.btn_album)
    ImageButton btnalbum;
    @BindView(R.id.btn_filter)
    ImageButton btnfilter;
    @BindView(R.id.rl_filter)
    FrameLayout rlfilter;
    /**
     * Returned by ButterKnife.bind in loadView and released in onDestroyView, after which the
     * bound view fields are null.
     */
    Unbinder unbinder;
    /**
     * Activity used both to inflate the layout and to build the horizontal layout manager.
     */
    private Activity mContext = null;
    private LinearLayoutManager mMenuLayoutManager;
    private View mView = null;
    /**
     * Only one listener is held; every forwarding site null-checks it, so record and filter
     * callbacks are dropped until addBackChangeListener runs.
     */
    private IBottomLensFragmentListener mIBottomLensFragmentListener = null;
    /**
     * Holds the running pulse animation of the subscribe button, or null once stopSubscribeAnim
     * has cancelled it.
     */
    private ValueAnimator mSubscribeAnim;
    private BottomFilterAdapter mBottomFilterAdapter;

    /**
     * Compared case-insensitively with "doubleframe" to pick DoubleAddEffectWithName over
     * AddEffectWithName and to show the doublets hint; it must be non-null because loadView calls
     * equalsIgnoreCase on it.
     */
    private String lensType = null;

    private List<String> lensList = new ArrayList<>();
    /**
     * Replaced by the parsed list inside loadFilterData; the adapter receives this same list
     * object, so setmIsSel changes here are what it displays after setList or
     * notifyDataSetChanged.
     */
    private ArrayList<FilterModel> mFilterlist = new ArrayList<>();
    private int friendType = 1;
    private int selindex = 0;
    /**
     * Effect name last applied from a filter tap, or reset to the first filter's name by
     * selFilter, which re-sends it to Unity.
     */
    private String Currentname = "";


    private ArrayList<grouplensdata> mGroupLensdata = new ArrayList<>();

    /**
     * Stays -1 when the list-taking constructor is used, so the doublets hint in loadView appears
     * only when the first constructor passes 0.
     */
    private int mIsMemoji = -1;

    private boolean mIsFrontCamera = true;

    /**
     * Set when a camera switch is requested and cleared when Unity reports the new facing through
     * unityCameraFrontNow.
     */
    private boolean mIsCameraChange = false;

    /**
     * Index of the last tapped filter, locked ones included, so updateAdPosition can mark that
     * index's ad as watched after the ad flow returns.
     */
    private int mCurrentPosition = -1;

    public BottomLensFragment(Activity context, String lenstype, int type, int isMemoji) {
        super(context);
        mContext = context;
        lensType = lenstype;
        friendType = type;
        mIsMemoji = isMemoji;
        loadView();
    }

    public BottomLensFragment(Activity context, String lenstype, int type, List<String> lensList1) {
        super(context);
        mContext = context;
        lensType = lenstype;
        friendType = type;
        lensList = lensList1;
        loadView();
    }

    /**
     * Order matters: binding must come before initView because it uses the bound views, and
     * loadFilterData must follow initView because its onNext calls setList on the adapter created
     * there.
     */
    private void loadView() {
        mView = View.inflate(mContext, R.layout.fragment_bottom_lens, null);
        unbinder = ButterKnife.bind(this, mView);
        addView(mView);
        initView();

        loadFilterData();

        //双子类型显示
        if (lensType.equalsIgnoreCase("doubleframe") && mIsMemoji == 0) {
            tvdoublets.setVisibility(VISIBLE);
            // Hides the hint after 3000 ms; the null check covers the case where onDestroyView has
            // already unbound the views.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (tvdoublets != null) {
                        tvdoublets.setVisibility(GONE);
                    }
                }
            }, 3000);
        }

        // Disables the record button until showCameraBtnView, initRbBtn, onRecordFinishedListener
        // or the record button's own click turns it back on.
        btnalbum.setOnClickListener(v -> {
            if (isclick) return;
            rbRecorder.setEnabled(false);
            enableClick(200L);
            EventBus.getDefault().post(new FacecamEvent(3));

            stopSubscribeAnim();
        });

        btnmore.setOnClickListener(v -> {
            if (isclick) return;
            stopSubscribeAnim();
            enableClick(200L);
            EventBus.getDefault().post(new FacecamEvent(1));
        });

        btnsubscribe.setOnClickListener(v -> {
            if (isclick) return;
            stopSubscribeAnim();
            enableClick(200L);
            EventBus.getDefault().post(new FacecamEvent("camera"));
        });

        // Checks the tap lock but neither sets it nor stops the subscribe pulse, unlike the other
        // buttons.
        btnrate.setOnClickListener(v -> {
            if (isclick) return;
            jumpRateDialog();
        });

        ibIns.setOnClickListener(v -> {
            if (isclick) return;
            stopSubscribeAnim();
            enableClick(200L);
            jumpInstagramFaceCamHome();
        });

        if (PreferenceManager.getInstance().getString("reviewOpen") != null) {
            PreferenceManager.getInstance().getString("reviewOpen").equals("1");
        }
    }

    /**
     * Opens Instagram only through the dialog's confirm action; cancelling just closes it.
     */
    private void jumpInstagramFaceCamHome() {
        InsConfirmDialog dialog = new InsConfirmDialog(getContext());
        dialog.setOnClickListener(new InsConfirmDialog.OnClickListener() {
            @Override
            public void onConfirmClick() {
                AppUtil.jumpInstagramFaceCamHome(getContext());
            }

            @Override
            public void onCancelClick() {

            }
        });
        dialog.show();
    }

    /**
     * Confirming sends the user to this app's Play Store page using its own package name.
     */
    private void jumpRateDialog() {
        HomeRateUsDialog dialog = new HomeRateUsDialog(getContext());
        dialog.setOnClickListener(new HomeRateUsDialog.OnClickListener() {
            @Override
            public void onConfirmClick() {
                BooAppUtil.launchAppDetailGooglePlay(getContext(), AppUtil.getPackageName(getContext()));
            }

            @Override
            public void onCancelClick() {

            }
        });
        dialog.show();
    }

    public void loadFilterData() {
        // Parses the filter list on an io thread and delivers it on the main thread, where the
        // adapter may be touched.
        Observable.create(new ObservableOnSubscribe<ArrayList<FilterModel>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<FilterModel>> e) throws Exception {
                FilterPlistData filterPlistData = new FilterPlistData();
                mFilterlist = filterPlistData.getFilterData();
                // Preselects the first filter; an empty list makes get(0) throw, which
                // Observable.create routes to onError, leaving the strip empty.
                mFilterlist.get(0).setmIsSel(true);
                e.onNext(mFilterlist);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<ArrayList<FilterModel>>() {

            @Override
            public void onNext(ArrayList<FilterModel> models) {
                if (models == null || models.size() == 0) {
                    LogUtil.e(TAG, "lensDataBase is null");
                } else {
                    mBottomFilterAdapter.setList(mFilterlist);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("onError", "onError");
            }

            @Override
            public void onComplete() {
                LogUtil.e("onComplete", "onComplete");
            }
        });
    }

    /**
     * Clears every selection flag, reselects index 0 and refreshes the adapter; it does not change
     * Currentname or the Unity effect.
     */
    public void cancelFilter() {
        if (mFilterlist != null && mFilterlist.size() > 0) {
            for (int i = 0; i < mFilterlist.size(); i++) {
                mFilterlist.get(i).setmIsSel(false);
            }
            mFilterlist.get(0).setmIsSel(true);
            mBottomFilterAdapter.setList(mFilterlist);
            mBottomFilterAdapter.SetSel(0);
        }
    }

    /**
     * Reapplies Currentname to Unity, first falling back to the first filter when the user has no
     * subscription and the current filter has lock type 4, the same case the item click gates
     * behind an ad.
     */
    public void selFilter() {
        boolean isremove = false;
        if (mFilterlist != null && mFilterlist.size() > 0) {
            if (!PreferenceManager.getInstance().hasSubscription()) {
                for (int i = 0; i < mFilterlist.size(); i++) {
                    if (mFilterlist.get(i).getMlocktype() == 4 && mFilterlist.get(i).getEffect_name().equals(Currentname)) {
                        isremove = true;
                        Currentname = mFilterlist.get(0).getEffect_name();
                        break;
                    }
                }
                // Example: with Currentname on a type-4 filter at index 5 and no subscription,
                // Currentname becomes the index-0 name, only index 0 stays selected, and that name
                // is what Unity receives below.
                if (isremove == true) {
                    for (int i = 0; i < mFilterlist.size(); i++) {
                        if (i == 0) {
                            mFilterlist.get(i).setmIsSel(true);
                        } else {
                            mFilterlist.get(i).setmIsSel(false);
                        }
                    }
                    mFilterlist.get(0).setmIsSel(true);
                    mBottomFilterAdapter.SetSel(0);
                }
            }
        }
        // Runs even when nothing changed, so the strip always redraws before the effect is
        // re-sent.
        mBottomFilterAdapter.notifyDataSetChanged();
        if (lensType.equalsIgnoreCase("doubleframe")) {
            unityclass.getMunityclass().DoubleAddEffectWithName(Currentname);
        } else {
            unityclass.getMunityclass().AddEffectWithName(Currentname);
        }
    }

    private void initView() {
        unityCameraCallBack();
        // Horizontal, non-reversed layout so filters scroll sideways.
        mMenuLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rvFilter.setLayoutManager(mMenuLayoutManager);
        mBottomFilterAdapter = new BottomFilterAdapter();
        // Registers the item-click listener before the adapter is attached to the list.
        BottomFilterAdapterCallBack();
        rvFilter.setAdapter(mBottomFilterAdapter);

        rbRecorder.setOnClickListener(this);
        rbRecorder.setOnLongClickListener(this);

        btnfilter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the menu for the filter overlay, then slides the strip up into place.
                rlfilter.setVisibility(VISIBLE);
                clBottomMenu.setVisibility(GONE);
                startFilterView();
            }
        });

        // Returning true claims the gesture from ACTION_DOWN, which is what lets the later UP or
        // CANCEL reach here and close the overlay.
        rlfilter.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    closeFilterView();
                }

                return true;
            }
        });

        // Locks taps for 1500 ms so a second switch cannot be requested while Unity is still
        // changing camera.
        btnarcamerachange.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isclick) return;
                enableClick(1500L);
                stopSubscribeAnim();
                mIsCameraChange = true;
                unityclass.getMunityclass().SwitchCamera();
            }
        });

    }

    @Override
    public void onRecorStartListener() {
        if (mIBottomLensFragmentListener != null)
            mIBottomLensFragmentListener.recordBtnLongClickStart();
    }

    @Override
    public void onLongClick() {

    }

    @Override
    public void onNoMinRecord(int totalTime) {
        if (mIBottomLensFragmentListener != null)
            mIBottomLensFragmentListener.recordBtnMinClick();
    }

    @Override
    public void onRecordFinishedListener() {
        rbRecorder.setEnabled(true);
        if (mIBottomLensFragmentListener != null)
            mIBottomLensFragmentListener.recordBtnLongClickFinish();
    }

    /**
     * A tap re-enables the button, locks further taps for 1500 ms and forwards recordBtnClick.
     */
    @Override
    public void onClick() {
        if (isclick) return;
        rbRecorder.setEnabled(true);
        enableClick(1500L);
        if (mIBottomLensFragmentListener != null)
            mIBottomLensFragmentListener.recordBtnClick();
    }

    /**
     * Bound to the main looper, so its cases run on the UI thread whichever thread sends the
     * message.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Releases the shared button-selection flag in UtilCameraClass, the same flag
                // resume clears.
                case 3:
                    UtilCameraClass.mIsSelButton = false;
                    break;
                case 4:
                    break;
                case 5:
                    break;
                // Hides the mask through the listener after queuing what 6.
                case 7:
                    mMainHandler.sendEmptyMessage(6);
                    if (mIBottomLensFragmentListener != null)
                        mIBottomLensFragmentListener.showMask(false);
                    break;
                case 8:
                    // click lock from enableClick() expires
                    isclick = false;
                    break;
            }
        }
    };


    /**
     * Debounce lock shared by most buttons; set by enableClick and cleared only by message 8.
     */
    private boolean isclick = false;

    public void showCameraBtnView() {
        rbRecorder.setEnabled(true);
        btnmore.setVisibility(VISIBLE);
        btnalbum.setVisibility(VISIBLE);
        btnLens.setVisibility(VISIBLE);
        rvFilter.setVisibility(VISIBLE);
        btnfilter.setVisibility(VISIBLE);
        btnarcamerachange.setVisibility(VISIBLE);
        // Subscribe button shows only while the user has no subscription.
        btnsubscribe.setVisibility(PreferenceManager.getInstance().hasSubscription() ? GONE : VISIBLE);
    }

    public void hideCameraBtnView() {
        btnmore.setVisibility(GONE);
        btnsubscribe.setVisibility(GONE);
        btnalbum.setVisibility(GONE);
        btnLens.setVisibility(GONE);
        rvFilter.setVisibility(GONE);
        btnfilter.setVisibility(GONE);
        btnarcamerachange.setVisibility(GONE);
        ibIns.setVisibility(GONE);
    }

    /**
     * Marks the first lens of the group at selindex as selected (issel = 1); with no group data
     * nothing happens.
     */
    public void cancelSelLens() {
        if (mGroupLensdata.size() > 0)
            mGroupLensdata.get(selindex).arraylens.get(0).issel = 1;
    }

    public void setFrontCamera() {
    }


    /**
     * Clears the selection flag, reloads the avatar and stops the subscribe pulse.
     */
    public void resume() {
        UtilCameraClass.mIsSelButton = false;
        updateHead();
        stopSubscribeAnim();
    }

    public void updateHead() {
        String headPath = new BundlePathManager().getuserHeadPath(LocalUserManage.newInstance(BooMojiApplication.getAppContext()).getcurrentUserId());
        File headFile = new File(headPath);
        // Loads only when the avatar file exists; otherwise btnLens keeps whatever image it
        // already shows.
        if (headFile.exists()) {
            // Crops the avatar to a circle and caches it on disk, falling back to the error
            // drawable if decoding fails.
            Glide.with(BottomLensFragment.this).load(headFile).apply(new RequestOptions()
                    .transform(new GlideCircleTransform(BooMojiApplication.getAppContext(), 0, Color.alpha(0)))
                    .error(R.drawable.boomoji_me_avatar)
                    .placeholder(R.mipmap.facecam_icon_avatar)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)).into(btnLens);
        }
    }


    public void addBackChangeListener(IBottomLensFragmentListener iprofilelistener) {
        mIBottomLensFragmentListener = iprofilelistener;
    }

    /**
     * Must be the last call on this view: afterwards the bound fields are null and methods
     * touching them would fail.
     */
    public void onDestroyView() {
        unbinder.unbind();
    }

    /**
     * Bound by ButterKnife in loadView; obeys the tap lock and posts FacecamEvent(0).
     */
    @OnClick(R.id.btn_scan_code)
    public void onViewClicked() {
        if (isclick) return;
        enableClick(200L);
        EventBus.getDefault().post(new FacecamEvent(0));
    }

    public interface IBottomLensFragmentListener {
        void onFilterSelected(String name);

        void back();

        void onClick(String type, String name, lens data, String category);

        void closeViewPageMove(Boolean close);

        void showMask(boolean isShow);

        void musicController();

        void showSuperCamVideo();

        void recordBtnClick();

        void recordBtnLongClickStart();

        void recordBtnLongClickFinish();

        void recordBtnMinClick();
    }

    private void startFilterView() {
        // Slides the strip from 200 px below its resting position up to it over 200 ms.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(rvFilter, "translationY", 200f, 0f);
        translationY.setInterpolator(new DecelerateInterpolator());
        translationY.setDuration(200L);
        translationY.start();
    }


    private void closeFilterView() {
        // Slides the strip 300 px down; the overlay is hidden and the menu restored only when the
        // animation ends, so the strip stays visible while moving.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(rvFilter, "translationY", 0f, 300f);
        translationY.setInterpolator(new DecelerateInterpolator());
        translationY.setDuration(200L);
        translationY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rlfilter.setVisibility(GONE);
                clBottomMenu.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        translationY.start();
    }

    /**
     * Re-enables the record button and resets its drawn state.
     */
    public void initRbBtn() {
        rbRecorder.setEnabled(true);
        rbRecorder.setInit();
    }

    /**
     * Tells Unity which camera to start with, "1" for front and "0" for back, based on the last
     * facing Unity reported.
     */
    public void setCamera() {
        if (mIsFrontCamera) {
            unitysticker.getInstance().SetunityARInitWithFrontCamera("1");
        } else {
            unitysticker.getInstance().SetunityARInitWithFrontCamera("0");
        }
    }

    /**
     * Gates type-4 filters for users without a subscription: unless the ad for that index has been
     * watched, it shows a no-network toast or posts AdsEvent and returns without applying
     * anything.
     */
    private void BottomFilterAdapterCallBack() {
        mBottomFilterAdapter.setOnItemClickListener(new BottomFilterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FilterModel filtermodel, int i, View view) {
                mCurrentPosition = i;
                XLog.d("AddEffectWithName:" + filtermodel.getEffect_name());
                if (filtermodel.getMlocktype() == 4 && !PreferenceManager.getInstance().hasSubscription()) {
                    // Ad state is stored per index, e.g. key filter_ads_3 for the fourth filter,
                    // matching the key written by updateAdPosition.
                    if (!PreferenceManager.getInstance().getPropLookAdv("filter_ads_" + i)) {
                        if (!NetworkUtils.isConnected()) {
                            ToastUtil.showNoNetworkToast(getContext(), getResources().getString(R.string.s_common_network_disconnected));
                        } else {
                            EventBus.getDefault().post(new AdsEvent());
                        }
                        return;
                    }
                }
                // Applies the filter: selection in the strip, Currentname for later reapplication,
                // the Unity effect, then the listener with the display name rather than the effect
                // name.
                mBottomFilterAdapter.SetSel(i);
                Currentname = filtermodel.getEffect_name();
                if (lensType.equalsIgnoreCase("doubleframe")) {
                    unityclass.getMunityclass().DoubleAddEffectWithName(filtermodel.getEffect_name());
                } else {
                    unityclass.getMunityclass().AddEffectWithName(filtermodel.getEffect_name());
                }
                if (mIBottomLensFragmentListener != null)
                    mIBottomLensFragmentListener.onFilterSelected(filtermodel.getDisplay_name());
            }
        });
    }

    /**
     * Called after the ad flow; uses mCurrentPosition from the last tap, so a tap on another
     * filter in between would mark that one instead.
     */
    public void updateAdPosition() {
        PreferenceManager.getInstance().setPropLookAdv("filter_ads_" + mCurrentPosition, true);
        mBottomFilterAdapter.notifyDataSetChanged();
    }

    /**
     * Registered once from initView; the callback keeps mIsFrontCamera accurate for setCamera and
     * ends the switch started by the camera button.
     */
    private void unityCameraCallBack() {
        BooMojiUnityPlus.getInstance().addCameraChangeListener(new BooMojiUnityPlus.IunityCameraChangedListener() {
            @Override
            public void unityCameraFrontNow(Boolean isfrontnow) {
                mIsFrontCamera = isfrontnow;
                mIsCameraChange = false;
            }

            @Override
            public void unityTapScreenAction() {

            }

            @Override
            public void unityVuforiaNotSupport() {
                mMainHandler.sendEmptyMessage(5);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBottonLensEvent(FacecamEvent event) {
        event.getType();
    }

    public void updateSubscribeView() {
        if (btnsubscribe != null) {
            btnsubscribe.setVisibility(PreferenceManager.getInstance().hasSubscription() ? GONE : VISIBLE);
        }
    }

    /**
     * Skips when a pulse is already running, so repeated calls never stack animators.
     */
    public void startSubscribeAnim() {
        if (mSubscribeAnim != null && mSubscribeAnim.isRunning()) return;

        // Scales the button from 1 to 1.5 and back to 1 every 600 ms, repeating until cancelled.
        mSubscribeAnim = ValueAnimator.ofFloat(1, 1.5f, 1);
        mSubscribeAnim.addUpdateListener(valueAnimator -> {
            float value = (float) valueAnimator.getAnimatedValue();
            btnsubscribe.setScaleX(value);
            btnsubscribe.setScaleY(value);
        });
        mSubscribeAnim.setDuration(600);
        mSubscribeAnim.setRepeatCount(ValueAnimator.INFINITE);
        mSubscribeAnim.start();
    }

    /**
     * Cancelling and nulling lets the next startSubscribeAnim build a fresh animator.
     */
    public void stopSubscribeAnim() {
        if (mSubscribeAnim != null) {
            mSubscribeAnim.cancel();
            mSubscribeAnim = null;
        }
    }

    /**
     * Example: enableClick(200L) at time 0 sets the lock, so taps are ignored until message 8
     * arrives about 200 ms later and clears it.
     */
    private void enableClick(Long delay) {
        isclick = true;
        mMainHandler.sendEmptyMessageDelayed(8, delay);
    }
}
