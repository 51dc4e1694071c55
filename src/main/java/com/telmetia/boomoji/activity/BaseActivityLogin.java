/*
 * Shared behaviour of the app's screens. onCreate builds a SwipeBackActivityHelper and
 * onPostCreate completes it, and the swipe methods all delegate to that helper's layout, so none
 * of them may run before onCreate. Clicks on views passed to setOnClickViews go through onClick to
 * the onViewClick hook, and a subclass pairs isAppClick with startClick to drop repeat taps. The
 * loading hud is created lazily and reused, and onDestroy hides it and disposes every subscription
 * added to compositeDisposable.
 */
package com.telmetia.boomoji.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.kaopiz.kprogresshud.KProgressHUD;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

/**
 * Base of the app's screens: swipe from the left edge closes the screen (a screen can turn it
 * off), a translucent status bar over the content, a loading hud, a click lock against double
 * taps, the network check and the screen moves.
 */
public class BaseActivityLogin extends AppCompatActivity implements SwipeBackActivityBase, View.OnClickListener {

    /**
     * A click is taken again only this long after the last one that started an action.
     */
    private static final long CLICK_INTERVAL = 1000;

    /**
     * Subscriptions that end with the screen.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Set in onCreate; getSwipeBackLayout and every method built on it throw a
     * NullPointerException if called before that.
     */
    private SwipeBackActivityHelper mHelper;
    /**
     * Null until the first showKPLoading; after that one hud per screen is reused for every later
     * show.
     */
    private KProgressHUD mKProgressHUD;
    /**
     * Zero until startClick runs, so the first click always passes isAppClick, because the current
     * time is far more than 1000 ms past 0.
     */
    private long mLastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
        // Only the left edge starts the gesture; setSwipeBackEnable(false) turns it off without
        // changing this edge setting.
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The helper needs both calls in this order, the second one once the content view exists.
        mHelper.onPostCreate();
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        getSwipeBackLayout().scrollToFinishActivity();
    }

    /**
     * Lays the content under a status bar of this color.
     */
    public void showStatusBar(int color) {
        // Uses the same flags as setStatusBarFit, so unlike setStatusBarName the icons stay light.
        setStatusBarFit();
        getWindow().setStatusBarColor(color);
    }

    /**
     * Lays the content under the status bar and the status bar's icons over it.
     */
    public void setStatusBarFit() {
        View decorView = getWindow().getDecorView();
        // This sets the whole visibility value, so it also clears a
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR left by setStatusBarName.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * A status bar of this color with dark icons, for light screens.
     */
    public void setStatusBarName(int color) {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(color);
    }

    /**
     * The height of the screen's cutout at the top (the notch), 0 when it has none.
     */
    public int getNotchHeight(Context context) {
        // getDisplayCutout exists from API 28 (P) on, so older devices always get 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Root insets are null until the decor view is attached to its window, so a call made
            // that early returns 0 even on a notched device.
            WindowInsets insets = getWindow().getDecorView().getRootWindowInsets();
            if (insets != null) {
                DisplayCutout cutout = insets.getDisplayCutout();
                if (cutout != null) {
                    // The value is in pixels, the top inset that content must keep clear of.
                    return cutout.getSafeInsetTop();
                }
            }
        }
        return 0;
    }

    /**
     * True when the device is online.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network (null) also counts as offline, and so does a network that is still
        // connecting.
        return info != null && info.isConnected();
    }

    public void showKPLoading() {
        // By default the user can dismiss the hud with the back key.
        showKPLoading(true);
    }

    public void showKPLoading(boolean cancellable) {
        if (mKProgressHUD == null) {
            // The spinning style is set only here; later calls change only whether the hud can be
            // cancelled.
            mKProgressHUD = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        }
        mKProgressHUD.setCancellable(cancellable);
        // Showing a dialog on a finishing activity can throw a BadTokenException, so the hud then
        // stays hidden.
        if (!isFinishing()) {
            mKProgressHUD.show();
        }
    }

    public void hideKPLoading() {
        // Does nothing when no hud was ever created, so onDestroy can call it every time.
        if (mKProgressHUD != null) {
            mKProgressHUD.dismiss();
        }
    }

    /**
     * Whether a click may start an action now: no action started within the last second.
     */
    public boolean isAppClick() {
        // The comparison is strict, so a click exactly 1000 ms after startClick is still refused.
        // For example, with startClick at t=5000 a click at 5800 gives 800 and is refused, while
        // one at 6200 gives 1200 and passes. The check records nothing; only startClick moves the
        // window.
        return System.currentTimeMillis() - mLastClickTime > CLICK_INTERVAL;
    }

    /**
     * Marks that a click started an action.
     */
    public void startClick() {
        // Call this once isAppClick has returned true and the action really starts; without it
        // every click passes.
        mLastClickTime = System.currentTimeMillis();
    }

    /**
     * Sends the clicks of these views to onViewClick.
     */
    public void setOnClickViews(View... views) {
        for (View view : views) {
            // Replaces any listener already set on the view.
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Every view given to setOnClickViews lands here, so one onViewClick override can switch
        // on the view id.
        onViewClick(view);
    }

    /**
     * Empty by default, so a subclass that registers views must override it or their clicks do
     * nothing.
     */
    protected void onViewClick(View view) {
    }

    public void intentTo(Intent intent) {
        startActivity(intent);
    }

    /**
     * Opens the intent's screen in place of this one.
     */
    public void closeTo(Intent intent) {
        // The next screen starts before this one finishes, so this one leaves the back stack and
        // Back from the new screen skips it.
        startActivity(intent);
        finish();
    }

    public void closeActivity() {
        finish();
    }

    /**
     * Whether one of the app's processes is in the foreground.
     */
    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A null process list counts as not in the foreground.
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only a process named exactly like the package counts; a process whose name carries a
            // suffix after a colon is not matched.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // The hud is dismissed before the window goes, and the subscriptions are disposed so their
        // callbacks no longer reach this destroyed screen; anything added to a disposed
        // CompositeDisposable is disposed at once.
        hideKPLoading();
        compositeDisposable.dispose();
        super.onDestroy();
    }
}
