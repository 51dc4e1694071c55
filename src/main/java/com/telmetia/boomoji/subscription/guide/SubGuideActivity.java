/*
 * Runs the first-launch guide as a sequence of root fragments swapped into one container: video
 * pages A, B and C, then the subscription page D. Each page calls back into the activity to
 * advance, and each step records a statistics event. Back is ignored until showSubscription has
 * run. From then on, a back press or a SubGuideEvent delivered through EventBus marks the first
 * open as done, opens FaceCamActivity with no transition and finishes. The activity registers with
 * the default EventBus in onCreate and unregisters in onDestroy.
 */
package com.telmetia.boomoji.subscription.guide;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.telmetia.boomoji.FaceCame.FaceCamActivity;
import com.telmetia.boomoji.Friends.util.PageJumpUtil;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseSupportActivity;
import com.telmetia.boomoji.manager.dipperhelp.DipperStatisticsHelper;
import com.telmetia.boomoji.subscription.fragment.SubscriptionDFragment;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.utils.generalutils.LogUtil;
import com.elvishew.xlog.XLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubGuideActivity extends BaseSupportActivity {

    public static final String PARAM_FROM = "from";

    /**
     * Stays false while the video pages are showing and is set only by showSubscription.
     * onBackPressedSupport checks it to decide whether back may leave the guide.
     */
    private boolean mCanBack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_sub);
        setSwipeBackEnable(false);
        // The check avoids a second registration when the same instance passes through onCreate
        // again, because EventBus rejects a subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        XLog.d("dm.densityDpi=" +dm.densityDpi);
        // App首次打开进入P2A订阅流程
        DipperStatisticsHelper.clickP2AFirstApp("splash_page1_continue");
        // Loads page A as the first root fragment of the guide container.
        initView();
    }

    private void initView() {
        loadRootFragment(R.id.subguide_main_container, SubVideoAFragment.newInstance());
    }

    @Override
    public void onBackPressedSupport() {
        // When back is not yet allowed, the press is swallowed, because the superclass handling is
        // never called.
        if(mCanBack) {
            // Clearing the first-open flag before leaving means the guide is not shown again on
            // the next start.
            PreferenceManager.getInstance().setFirstOpenApp(false);
            startActivity(new Intent(SubGuideActivity.this, FaceCamActivity.class));
            overridePendingTransition(0, 0);
            finish();
        }
    }

    /**
     * Called by page A's continue button. It replaces the root with page B.
     */
    public void showSecondFragment() {
        DipperStatisticsHelper.clickP2AFirstApp("splash_page2_continue");
        loadRootFragment(R.id.subguide_main_container, SubVideoBFragment.newInstance());
    }

    /**
     * Called by page B's continue button. It replaces the root with page C.
     */
    public void showThirdFragment() {
        DipperStatisticsHelper.clickP2AFirstApp("splash_page3_continue");
        loadRootFragment(R.id.subguide_main_container, SubVideoCFragment.newInstance());
    }

    public void showSubscription() {
        mCanBack = true;
        // An existing subscriber skips the paywall and goes straight to FaceCamActivity. Otherwise
        // control reaches openSubscription and the D page.
        if(PreferenceManager.getInstance().hasSubscription()){
            PreferenceManager.getInstance().setFirstOpenApp(false);
            Intent intent = new Intent(this, FaceCamActivity.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        } else if (PreferenceManager.getInstance().hasSubscription()) {
            PageJumpUtil.jumpGender(this);
            LogUtil.d("jumpGender","jumpGender-04");
            finish();
        } else {
            openSubscription("D");
        }
    }

    /**
     * Replaces the guide container's root with a new SubscriptionDFragment.
     */
    private void openSubscription(String strategy) {
        loadRootFragment(R.id.subguide_main_container, SubscriptionDFragment.newInstance());
    }

    /**
     * MAIN delivery runs the handler on the UI thread, so startActivity and finish are safe
     * whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubGuideEvent(SubGuideEvent event) {
        PreferenceManager.getInstance().setFirstOpenApp(false);
        startActivity(new Intent(SubGuideActivity.this, FaceCamActivity.class));
        overridePendingTransition(0, 0);
        XLog.d("SubGuideActivity jumpGender");
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the finished activity no longer receives
        // SubGuideEvent.
        EventBus.getDefault().unregister(this);
    }
}
