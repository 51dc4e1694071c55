/*
 * Runs the loading screen: it asks a user-info presenter for data while a Timer paces a progress
 * bar through a main-thread Handler, then routes the user on the result. Presenter callbacks
 * decide the route: subscribers go to the face cam, and a missing saved user goes to the gender
 * page. Others get the subscription page or EventBus events, depending on a launch counter kept in
 * shared preferences. An offline result shows a tap-to-retry icon that restarts the ticks and the
 * request. The Handler is made in onCreate, startNotify starts the work once the view is bound,
 * and navigation goes through the single listener given to addChangeListener.
 */
package com.telmetia.boomoji.FaceCame;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telmetia.boomoji.FaceCame.event.FacecamEvent;
import com.telmetia.boomoji.Friends.util.PageJumpUtil;
import com.telmetia.boomoji.Friends.util.SharedPreferencesUtil;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseSupportFragment;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.home.tools.UserInfoContract;
import com.telmetia.boomoji.home.tools.UserInfoData;
import com.telmetia.boomoji.home.tools.UserInfoPresenter;
import com.telmetia.boomoji.home.userjson.LocalUser.LocalUserManage;
import com.telmetia.boomoji.home.userjson.UserJson;
import com.telmetia.boomoji.manager.dipperhelp.DipperStatisticsHelper;
import com.telmetia.boomoji.subscription.SubscriptionActivity;
import com.telmetia.boomoji.subscription.SubscriptionBActivity;
import com.telmetia.boomoji.subscription.SubscriptionCActivity;
import com.telmetia.boomoji.subscription.SubscriptionDActivity;
import com.telmetia.boomoji.subscription.SubscriptionFActivity;
import com.telmetia.boomoji.unity.unitysticker;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.telmetia.boomoji.user.utils.UserSaveLoginState;
import com.telmetia.boomoji.utils.generalutils.BooMojiUtils;
import com.telmetia.boomoji.utils.generalutils.LogUtil;
import com.elvishew.xlog.XLog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitanor.common.util.EmptyUtil;
import com.mitanor.common.util.NetUtil;
import com.orhanobut.logger.Logger;

import java.util.Timer;
import java.util.TimerTask;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

public class Loadingfragment extends BaseSupportFragment implements View.OnTouchListener, UserInfoContract.View {
    /**
     * Message codes for the handler: the first drives the slow bar that stops at 95, the second
     * drives the finishing bar that routes the user once it passes 100.
     */
    private final static int UPDATA_PROGRESS = 0x316;
    private final static int UPDATA_PROGRESSFINISHT = 0x317;
    /**
     * Filled in notifyUserInfo with the user and home resource paths from the presenter's result.
     */
    String json = "";
    String homeJson = "";
    private View mRootView;
    /**
     * 当前进度值
     */
    private int mProgress = 0;
    /**
     * Created in onCreate on the main looper; Timer threads only post to it, so every progressBar
     * write happens on the UI thread.
     */
    private Handler mMainHandler;

    @BindView(R.id.pb_slide_progressbar)
    ProgressBar progressBar;

    @BindView(R.id.rl_slide_loading_view)
    RelativeLayout rlSlideLoadingView;
    @BindView(R.id.iv_loading_failure)
    ImageView iv_loading_failure;
    @BindView(R.id.tv_loading_text)
    TextView tv_loading;
    @BindView(R.id.iv_loading)
    SimpleDraweeView ivLoading;
    Unbinder unbinder;
    /**
     * Holds the Timer most recently started; cancelling through this field stops only that one,
     * and the handler sets it to null when the slow bar tops out.
     */
    private Timer timer;
    /**
     * Both permissions are checked together in showSubscriptionUI before any subscription page
     * opens.
     */
    protected String[] camPermissions = new String[]{Manifest.permission.CAMERA};
    protected String[] mirPermissions = new String[]{Manifest.permission.RECORD_AUDIO};


    public static Loadingfragment newInstance() {

        Loadingfragment fragment = new Loadingfragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler must exist before initProgress runs, because initProgress does nothing while
        // mMainHandler is null.
        initMainHandler();

    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragmentloading, container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        // onTouch returns false, so touches on the root are only logged and still reach other
        // views.
        mRootView.setOnTouchListener(this);
        initview();
        return mRootView;
    }

    private void initview() {
        BooMojiUtils.loadRefreshLoading(getActivity(),ivLoading, R.mipmap.boo_boomoji_ui_loading_render);
        iv_loading_failure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view) {
                // Stays disabled until showNetErro enables it again, so further taps cannot start
                // another request in the meantime.
                iv_loading_failure.setEnabled(false);
                progressBar.setVisibility( View.VISIBLE );
                iv_loading_failure.setVisibility( View.GONE );
                tv_loading.setText( getResources().getString( R.string.s_loading ) );
                // mProgress is not reset, so after a retry the bar resumes from its last value
                // instead of from 0.
                initProgress();
                DipperStatisticsHelper.clickP2AFirstApp( "tap_to_retry" );
                // A fresh presenter repeats the request; its outcome comes back through
                // notifyUserInfo, showNoBooMojiView or showNetErro.
                UserInfoPresenter.newInstance( Loadingfragment.this ).getActivityInfo();
            }
        } );
    }

    /**
     * Entry point for the host; call it after onCreateView, since the ticks it starts write to the
     * bound progress bar.
     */
    public void startNotify() {
        initFirstShowView();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer and its queued ticks stop with the view, so no tick reaches the unbound bar.
        if (timer != null) {
            timer.cancel();
        }
        mMainHandler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();


    }

    public void stopNotify() {

    }


    @Override
    public boolean onTouch( View v,  MotionEvent event) {
        Log.e("onTouch", "onTouch");
        return false;
    }


    @Override
    public void notifyUserInfo(UserInfoData info) {
        // progressBar is null after onDestroyView: the user left the loading, so nothing opens.
        if (progressBar == null) {
            return;
        }
        json = info.getUserResoucePath();
        homeJson = info.getHomeResourcePath();
        if (NetUtil.isNetworkConnected(_mActivity)) {
            // The launch count is read and raised by one. For example, a stored 2 becomes 3, which
            // still takes the subscription route, while a stored 3 becomes 4 and posts event 14
            // instead.
            int openCount = SharedPreferencesUtil.share().getInt("open_count");
            openCount++;
            // The bar jumps to 100 and pending slow ticks are dropped before any navigation.
            stopTimeAndUpdaProgress();
            // Subscribers go straight to the face cam, and their count is not saved.
            if (PreferenceManager.getInstance().hasSubscription()) {
                toFaceCameActivity();
            } else {
                SharedPreferencesUtil.share().save("open_count", openCount);

                // With no saved user JSON the gender page opens, and the counter plays no part in
                // the route.
                if (EmptyUtil.isEmpty(LocalUserManage.newInstance(BooMojiApplication.getAppContext()).getUserJsonList())) {
                    if (mILoadingChangedListener!=null){
                        mILoadingChangedListener.togender();
                    }
                    LogUtil.d("jumpGender","jumpGender-02");
                    PageJumpUtil.jumpGender(_mActivity);

                }else {
                    XLog.d("打开订阅界面的次数 "+openCount);
                    if (openCount<=3){

                        // When this preference reads "1", launches up to the third post event 16
                        // instead of showing the subscription page.
                        if("1".equals(PreferenceManager.getInstance().getString("ShowADsecondtime"))){
                            if (!PreferenceManager.getInstance().hasSubscription())
                                EventBus.getDefault().post(new FacecamEvent(16));
                        }else {
                            showSubscriptionUI();
                        }
                        
                    }else {
                        EventBus.getDefault().post(new FacecamEvent(14));
                        if (!PreferenceManager.getInstance().hasSubscription())
                            EventBus.getDefault().post(new FacecamEvent(16));
                    }
                    // toSub is reported on both count branches, after the page or events have been
                    // triggered.
                    if (mILoadingChangedListener!=null){
                        mILoadingChangedListener.toSub();
                    }//打开订阅页面
                   
                }
                SharedPreferencesUtil.share().save("open_count", openCount);
            }

        } else {
            // An offline result shows the retry state instead of routing anywhere.
            showNetErro();
            LogUtil.d("LoadingFragmentLog","showNetErro-01");
        }
    }



    @Override
    public void showNoBooMojiView() {
        if (progressBar == null) {
            return;
        }
        if (mILoadingChangedListener!=null){
            mILoadingChangedListener.togender();
        }
        stopTimeAndUpdaProgress();
        Logger.d("#######load_scene_complete:------------unityinit get data ok no boomoji user");
        // Records that no avatar exists and writes a default user JSON before the gender page
        // opens.
        UserSaveLoginState.updateBoomojiDownLoad(getActivity(),"0");
        BooMojiApplication.getLocalData().setBoolean(Constant.HASCREATBOOMOJI, false);
        UserJson.newInstance(BooMojiApplication.getAppContext()).createDefaultJson();
        LogUtil.d("jumpGender","jumpGender-01");
        PageJumpUtil.jumpGender(_mActivity);
    }

    @Override
    public void showNetErro() {
        LogUtil.d("LoadingFragmentLog","showNetErro-00");

        // The presenter is cleared before the retry UI appears; a retry then builds a new one.
        UserInfoPresenter.newInstance(this).clear();
        // Posting to the main looper lets this callback come from any thread while the view
        // changes still run on the UI thread.
        new Handler( Looper.getMainLooper() ).post( new Runnable() {
            @Override
            public void run() {
                // progressBar is null after onDestroyView: the screen is gone, so nothing shows.
                if (progressBar == null) {
                    return;
                }
                ToastUtil.showNoNetworkToast(_mActivity, getString(R.string.s_common_network_disconnected));
                progressBar.setVisibility( View.INVISIBLE );
                iv_loading_failure.setEnabled( true );
                iv_loading_failure.setVisibility( View.VISIBLE );
                tv_loading.setText( getResources().getString( R.string.s_tap_to_retry ) );
            }
        } );
    }


    private void initFirstShowView() {
        // The request is sent even when offline; only the bar animation depends on the network,
        // and offline the bar is set to 10 and left there.
        UserInfoPresenter.newInstance(this).getActivityInfo();
        if (NetUtil.isNetworkConnected(_mActivity)) {
            initProgress();
        } else {
            // Guards against a call before onCreateView or after the bindings are cleared.
            if (progressBar != null) {
                progressBar.setProgress(10);
            }
        }
    }

    /**
     * Removing queued UPDATA_PROGRESS messages stops a late tick from calling
     * setProgress(mProgress) and pulling the bar back below 100.
     */
    private void stopTimeAndUpdaProgress() {

        // There is no null check here; both callers return early when progressBar is null.
        progressBar.setProgress(100);
        if (timer != null) {
            timer.cancel();
        }
        mMainHandler.removeMessages(UPDATA_PROGRESS);

    }
    /**
     * Starts a Timer that posts one slow tick every 70 ms after a 1 ms delay. Each tick adds 1, so
     * from 0 the bar shows 95 after 96 ticks, about 6.7 s, and the next tick cancels the timer.
     * The bar then waits at 95 until a result arrives.
     */
    private void initProgress() {
        if (mMainHandler!=null){
            //启动时间
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    LogUtil.e("home progress:");
                    // The Timer thread never touches views; it only queues a message for the
                    // main-thread handler.
                    mMainHandler.sendEmptyMessageDelayed(UPDATA_PROGRESS, 1);
                }
            }, 1, 70);
        }

    }

    /**
     * Ticks every 50 ms in steps of 2. From 0 the bar reaches 100 after 51 ticks, about 2.5 s;
     * once mProgress passes 100 the task cancels its own timer.
     */
    private void initProgressfinish() {
        if (mMainHandler!=null){
            //启动时间
            timer = new Timer();

            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    LogUtil.e("home progress:");
                    // The handler, not this task, sets the bar and routes the user once mProgress
                    // exceeds 100.
                    mMainHandler.sendEmptyMessageDelayed(UPDATA_PROGRESSFINISHT, 0);
                    if (mProgress > 100) {
                        timer.cancel();
                        timer = null;
                    }
                }
            }, 1, 50);
        }

    }

    /**
     * Marks the avatar as downloaded and created, writes a default user JSON, then hands off to
     * the listener. The listener is called without a null check, so addChangeListener must have
     * run before this path.
     */
    private void toFaceCameActivity(){
        unitysticker.getInstance().SetunityCheckBOtherHomeNow("0");
        UserSaveLoginState.updateBoomojiDownLoad(getActivity(),"1");
        BooMojiApplication.getLocalData().setBoolean(Constant.HASCREATBOOMOJI, true);
        BooMojiApplication.getLocalData().setBoolean(Constant.HASCREATAvate, true);
        UserJson.newInstance(BooMojiApplication.getAppContext()).createDefaultJson();
        mILoadingChangedListener.toFaceCameActivity();


    }
    private void initMainHandler() {
        // Bound to the main looper, so messages posted from Timer threads are handled on the UI
        // thread.
        mMainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case UPDATA_PROGRESS:
                        // The slow bar holds at 95; only stopTimeAndUpdaProgress or the finishing
                        // ticks take it to 100.
                        if (mProgress <= 95) {
                            progressBar.setProgress(mProgress);
                            mProgress++;
                        } else {
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                        }

                        break;
                    case UPDATA_PROGRESSFINISHT:

                        // Starting from 96 after the slow bar, the finishing ticks set 96, 98 and
                        // 100, and the fourth tick sees 102 and routes the user.
                        if (mProgress <= 100) {
                            progressBar.setProgress(mProgress);
                            mProgress = mProgress+2;
                        } else {
                            // Routes like notifyUserInfo but without the launch counter:
                            // subscribers go to the face cam, and everyone else goes to the gender
                            // page.
                            if (PreferenceManager.getInstance().hasSubscription()) {
                                toFaceCameActivity();
                            } else {
                                if (mILoadingChangedListener!=null){
                                    mILoadingChangedListener.togender();
                                }
                                LogUtil.d("jumpGender","jumpGender-03");
                                PageJumpUtil.jumpGender(_mActivity);
                            }
                            // Drops finish ticks that are already queued, so they do not trigger
                            // the same route again.
                            mMainHandler.removeMessages(UPDATA_PROGRESSFINISHT);
                        }



                        break;
                }
            }
        };
    }

    /**
     * Callbacks the host receives when loading routes the user to the subscription page, the face
     * cam or the gender page.
     */
    public interface ILoadingChangedListener {
        void toSub();
        void toFaceCameActivity();
        void togender();
    }

    /**
     * Holds one listener; a later call replaces the earlier one.
     */
    public void addChangeListener(ILoadingChangedListener listener) {
        mILoadingChangedListener = listener;
    }

    private ILoadingChangedListener mILoadingChangedListener = null;

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // No transition animation for this fragment.
        return new DefaultNoAnimator();
    }

    /**
     * Camera and audio permissions must both be granted before any subscription page opens. If
     * either is missing, the host, which must be a FaceCamActivity, is asked to request them and
     * nothing else happens. Next, the "releaseVersion" preference, a single value or a comma list,
     * picks the route. For example, a comma list with "1.3.1" as one item sets IsPre to false, so
     * the launch flags decide; without that entry the default SubscriptionActivity opens.
     */
    private void showSubscriptionUI() {

        if (!EasyPermissions.hasPermissions(getActivity(), camPermissions[0],mirPermissions[0])) {
            ((FaceCamActivity)getActivity()).requireCamMirPermission();
            return;
        }

        //展示订阅页面
        if (!PreferenceManager.getInstance().hasSubscription()) {
            boolean IsPre = true;
            if (PreferenceManager.getInstance().getString("releaseVersion")!=null) {
                String str=PreferenceManager.getInstance().getString("releaseVersion");
                if (str.contains(",")){
                    String[] splitsss=str.split(",");
                    for (String temp :splitsss){
                        if (temp.equals("1.3.1")){
                            IsPre=false;
                            break;
                        }
                    }
                }else {
                    if (str.equals("1.3.1")){
                        IsPre=false;
                    }
                }
            }


            if (!IsPre) {
                // 是否启用订阅推送标志位:是否启用订阅页面（是不是启动要弹出订阅页面只做判断）
                if (PreferenceManager.getInstance().getString("ShowsubscriptionViewForlauch") == null) {

                    PageJumpUtil.jumpSubscription(getActivity(), "loading", SubscriptionActivity.class);

                } else {
                    boolean showSubscriptionView = PreferenceManager.getInstance().getString("ShowsubscriptionViewForlauch").equals("1");
                    if (showSubscriptionView) {
                        openSubscription(PreferenceManager.getInstance().getString("subscriptionViewTypeForlauch"));
                    } else {
                        EventBus.getDefault().post(new FacecamEvent(14));
                    }
                }
            } else {

                PageJumpUtil.jumpSubscription(getActivity(), "loading", SubscriptionActivity.class);
            }
        }
    }


    /**
     * A to D and F open the matching subscription activity, E posts event 15, and any other value,
     * including null, does nothing; calling equals on the constant keeps a null type from
     * throwing.
     */
    private void openSubscription(String type) {
        if ("A".equals(type)) {
            PageJumpUtil.jumpSubscription(getActivity(), "loading", SubscriptionActivity.class);
        } else if ("B".equals(type)) {
            PageJumpUtil.jumpSubscription(getActivity(), "loading", SubscriptionBActivity.class);
        } else if ("C".equals(type)) {
            PageJumpUtil.jumpSubscription(getActivity(), "loading", SubscriptionCActivity.class);
        } else if ("D".equals(type)) {
            PageJumpUtil.jumpSubscription(getActivity(), "loading", SubscriptionDActivity.class);
        } else if ("E".equals(type)) {
            EventBus.getDefault().post(new FacecamEvent(15));
        } else if ("F".equals(type)) {
            PageJumpUtil.jumpSubscription(getActivity(), "loading", SubscriptionFActivity.class);
        }
    }
}
