/*
 * Startup activity that initializes SDKs and app state once per task, then decides where to go
 * based on the subscription state. onCreate logs the open event, stores the screen size and clears
 * PhotoBooth data the first time the version flag is absent. It then calls next(), which copies
 * bundled assets, stores device details and starts a BillingManager. The billing listener keeps
 * the newest purchase and checks it with SplashService, or marks the user unsubscribed after a
 * delay. Either path ends in goChinaVersion, which opens the subscription guide or
 * FaceCamActivity. The back key is swallowed, and destroying the finishing root activity ends the
 * whole process.
 */
package com.telmetia.boomoji.splash;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.Purchase;
import com.appsflyer.AppsFlyerLib;
import com.telmetia.boomoji.FaceCame.FaceCamActivity;
import com.telmetia.boomoji.Friends.LOGUtils;
import com.telmetia.boomoji.Friends.util.PageJumpUtil;
import com.telmetia.boomoji.Friends.util.SharedPreferencesUtil;
import com.telmetia.boomoji.Friends.util.permission.PermissionBaseUtil;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.app.BoomojiFileManager;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.config.LocalData;
import com.telmetia.boomoji.discover.photobooth.model.PhotoBoothModel;
import com.telmetia.boomoji.manager.ActivityManager;
import com.telmetia.boomoji.manager.dipperhelp.DipperStatisticsHelper;
import com.telmetia.boomoji.manager.fabricmanage.FabricManagement;
import com.telmetia.boomoji.unity.MyUnityPlayer;
import com.telmetia.boomoji.unity.UnityBoomojiCopy;
import com.telmetia.boomoji.unity.unityclass;
import com.telmetia.boomoji.user.net.CacheActivity;
import com.telmetia.boomoji.user.utils.PhoneInfo;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.telmetia.boomoji.utils.generalutils.TimeUtil;
import com.facebook.accountkit.AccountKit;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mitanor.common.core.net.utils.AppUtil;
import com.mitanor.common.util.LogUtil;
import com.mitanor.subscription.billing.BillingManager;
import com.orhanobut.logger.Logger;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.objectbox.Box;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class SplashActivity extends BaseActivityLogin {

    private static final String TAG = "SplashActivity";

    /**
     * Filled by ButterKnife.bind in onCreate; it is null before that call.
     */
    @BindView(R.id.rel_splash)
    RelativeLayout relSplash;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    /**
     * 请求权限的结果
     */
    private static final int PERMISSON_REQUESTCODE = 0;

    /**
     * 需要进行检测的权限数组
     */
    protected String[] needPermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final int SPLASH_DISPLAY_LENGHT = 2500;
    /**
     * Set to true once next() starts the asset copy and billing sequence.
     */
    public boolean isPerm = false;
    /**
     * Static flag that is true from onCreate until refreshToken hands off to billing, then false.
     */
    public static boolean isSelectedTrue;
    private Context mContext;
    /**
     * Read from the "messageCount" intent extra, with 0 when the extra is absent.
     */
    private int booOpenType;
    public long starttime = 0;

    /**
     * Initialized at class load from the application's BoxStore, so BooMojiApplication must
     * already exist when this class is first touched.
     */
    private static final Box<PhotoBoothModel> photoBoothModelBox = BooMojiApplication.getInstance().getBoxStore()
            .boxFor(PhotoBoothModel.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("devlog", "SplashActivity app==Boomoji进入前台回调 ");
        // When this instance is not the task's root, another activity already started the task, so
        // it finishes before doing any initialization or registering itself.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("open_app", bundle);
        super.setSwipeBackEnable(false);
        mContext = this;
        Log.e("devlog", "SplashActivity app==Boomoji进入前台回调 ");
        isSelectedTrue = true;
        setContentView(R.layout.activity_splash);
        starttime = System.currentTimeMillis();
        ActivityManager.getInstance().addActivity(this);
        new unityclass(this, MyUnityPlayer.getInstance(this));
        init();
        // Binding must come before the listeners below, which use relSplash.
        ButterKnife.bind(this);
        AppsFlyerLib.getInstance().sendDeepLinkData(this);
        if (!CacheActivity.activityList.contains(this)) {
            CacheActivity.addActivity(this);
        }
        DevUtil.getDeviceId(this);
        LOGUtils.LOGE("deviced===" + DevUtil.getDeviceId(this));
        booOpenType = getIntent().getIntExtra("messageCount", 0);
        relSplash.setOnClickListener(view -> {
        });
        BooMojiApplication.getLocalData().setInt(Constant.SCREEN_WIDTH, DevUtil.getScreenWidth(this));
        BooMojiApplication.getLocalData().setInt(Constant.SCREEN_HEIGH, DevUtil.getScreenHegith(this));
        // Returning true consumes every touch on the splash root so nothing beneath it reacts; the
        // empty click listener above also makes it clickable.
        relSplash.setOnTouchListener((View view, MotionEvent motionEvent) -> {
            return true;
        });
        fabricNotificationStatus();

        //=====Branch deeplink initialization
        Branch branch = Branch.getInstance();
        // Passes the launch intent's data URI to Branch; the callback only logs the referring
        // params or the error.
        branch.initSession((JSONObject referringParams, BranchError error) -> {
            if (error == null) {
                Log.i("BRANCH SDK", referringParams.toString());
            } else {
                Log.i("BRANCH SDK", error.getMessage());
            }
        }, this.getIntent().getData(), this);
        //清除photoBooth数据  升级
        if (BooMojiApplication.getLocalData().getString("is_new_version") == null || "".equalsIgnoreCase(
                BooMojiApplication.getLocalData().getString("is_new_version"))) {
            // Runs only while the "is_new_version" flag is null or empty. It removes every
            // PhotoBooth record, resets their resource version to 0 and stores "1", so later
            // launches skip this cleanup.
            Logger.d("splash delete photo:---------" + BooMojiApplication.getLocalData().getString("is_new_version"));
            photoBoothModelBox.removeAll();
            BooMojiApplication.getLocalData().setString("is_new_version", "1");
            BooMojiApplication.getLocalData().setInt(LocalData.PHOTO_BOOTH_MODEL_RES_VERSION, 0);
        }
        // requireSomePermission calls next() directly, so asset copying and the billing query
        // start inside onCreate without any permission prompt.
        requireSomePermission();
        String adid = AppsFlyerLib.getInstance().getAppsFlyerUID(this);
        LogUtil.d("adid==appsflyerid22222222  ", adid);
        PreferenceManager.getInstance().setAppsFlyerUID(adid);
        // The AppsFlyer UID is cached both in PreferenceManager and through AppUtil.
        AppUtil.cacheAppsID(this, adid);
    }

    //用户每天第一次进入应用检测app通知状态
    private void fabricNotificationStatus() {
        // The stored time is null when it was never saved. In that case, or once TimeUtil reports
        // a day has passed, the current time is saved and the notification-enabled event is
        // logged, so it fires at most once per window.
        Long currentTime = BooMojiApplication.getLocalData().getLong(LocalData.KEY_CURRENT_TIME);
        if (currentTime == null || TimeUtil.isTimeOutOneDay(currentTime)) {
            BooMojiApplication.getLocalData().setLong(LocalData.KEY_CURRENT_TIME, System.currentTimeMillis());
            boolean mIsEnable = DevUtil.isNotificationEnabled(mContext);
            Log.e(TAG, "onCreate: " + mIsEnable);
            if (mIsEnable) {
                FabricManagement.getInstance(mContext).addFlurryEvent("push_notification_open", "push_notification_open",
                        "open");
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest launch data rather
        // than the first one.
        setIntent(intent);
    }


    @Override
    protected void onStart() {
        super.onStart();


    }


    private void requireSomePermission() {
        next();
    }


    /**
     * 请求权限后回调的方法
     *
     * @param requestCode  是我们自己定义的权限请求码
     * @param permissions  是我们请求的权限名称数组
     * @param grantResults 是我们在弹出页面后是否允许权限的标识数组，数组的长度对应的是权限名称数组的长度，数组的数据0表示允许权限，-1表示我们点击了禁止权限
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Checks the two needPermissions entries in order. For the first one missing, it shows a
        // dialog whose cancel button finishes the activity and whose settings button opens the app
        // settings. next() runs only when both are granted.
        if (requestCode == PERMISSON_REQUESTCODE) {
            // 判断是否缺少权限
            if (!PermissionBaseUtil.getInstance().hasPermission(needPermissions[0])) {
                DipperStatisticsHelper.clickP2AFirstApp("auth_phone");
                Log.e(TAG, "onRequestPermissionsResult: " + "------");
                DevUtil devUtil = new DevUtil();
                devUtil.showMissingPermissionDialog(mContext, mContext.getResources().getString(R.string.s_use_storage),
                        getResources().getString(R.string.s_notify_storage));
                devUtil.addChangeListener(new DevUtil.MissingPermissionDialogListener() {
                    @Override
                    public void cancel() {
                        finish();
                    }

                    @Override
                    public void setting() {
                        startAppSettings();
                    }
                });
            } else if (!PermissionBaseUtil.getInstance().hasPermission(needPermissions[1])) {
                DipperStatisticsHelper.clickP2AFirstApp("auth_files");
                DevUtil devUtil = new DevUtil();
                devUtil.showMissingPermissionDialog(mContext, mContext.getResources().getString(R.string.s_use_phone),
                        getResources().getString(R.string.s_allow_phone_access));
                devUtil.addChangeListener(new DevUtil.MissingPermissionDialogListener() {
                    @Override
                    public void cancel() {
                        finish();
                    }

                    @Override
                    public void setting() {
                        startAppSettings();
                    }
                });

            } else {
                next();
            }
        }

    }


    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        // Opens this app's system details page through a "package:" URI. It starts for a result
        // with the same request code, so returning from settings rechecks the permissions in
        // onActivityResult.
        Intent exitnet = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        exitnet.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(exitnet, PERMISSON_REQUESTCODE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request code: both permissions granted continues with next(), otherwise
        // the activity finishes.
        if (PermissionBaseUtil.getInstance().hasPermission(needPermissions[0]) &&
                PermissionBaseUtil.getInstance().hasPermission(needPermissions[1])) {
            next();
        } else {
            finish();
        }
        // For request 1003 with RESULT_OK and a "profilePhotoNameAddress" extra, the address is
        // returned to the caller as "profilePhotoAddress" with RESULT_OK before finishing; every
        // 1003 result finishes the activity.
        if (requestCode == 1003) {
            LOGUtils.LOGE("Splash====00000000返回");
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                String profilePhotoAddress = bundle.getString("profilePhotoNameAddress");
                if (profilePhotoAddress != null) {
                    LOGUtils.LOGE("profilePhotoAddress====RESULT_OK=" + profilePhotoAddress);
                    Intent intent = new Intent();
                    intent.putExtra("profilePhotoAddress", profilePhotoAddress);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
            finish();
        }
    }

    /**
     * Assets are copied before refreshToken starts billing, which is what eventually leads to
     * navigation.
     */
    private void next() {
        isPerm = true;

        copyAssets();
        copyAssetshead();
        refreshToken();
    }

    private void refreshToken() {
        // Records the first-open statistics only once, then sets the flag so later launches skip
        // it.
        if(!PreferenceManager.getInstance().getFirstOpenFaceCam()){
            //第一次进入界面，App权限打开状态
            DipperStatisticsHelper.clickP2AFirstApp("auth_phone");
            DipperStatisticsHelper.clickP2AFirstApp("auth_phone");
            PreferenceManager.getInstance().setFirstOpenFaceCam(true);
        }

        //获取所有的uid
        PreferenceManager.getInstance().setMyIdentifier(PhoneInfo.getUniquePsuedoID());
        PhoneInfo.getTimeZone(mContext);
        String ip = PreferenceManager.getInstance().getPhoneNetwordIp();
        // The public IP is fetched only when no non-empty value is cached.
        if (ip == null || ip.equals("")) {
            PhoneInfo.getPublicNetworkIP(mContext);
        }
        PreferenceManager.getInstance().setAppVersionName(PhoneInfo.getVersionName(this));
        getIntent().getStringExtra("boo_my_boomoji");
        BooMojiApplication.getLocalData().getString(LocalData.KEY_USE_TOKEN);
        BooMojiApplication.getLocalData().getString(LocalData.KEY_USE_ACCOUNT);
        PreferenceManager.getInstance().getLoginState();
        Log.e(TAG, "token:==getRegisterUsername" + PreferenceManager.getInstance().getRegisterUsername());
        // Cleared just before the billing handoff.
        isSelectedTrue = false;
        goToNextActivity();
    }

    private void goToNextActivity() {
        LogUtil.d("goToNextActivity", "goToNextActivity call");
        // The first call creates the manager with the listener below. A later call with a live
        // manager asks it to query purchases again. onPause destroys and nulls the manager, so the
        // next call after a pause builds a new one.
        if (mBillingManager == null) {
            mBillingManager = new BillingManager(this, mBillingUpdatesListener);
        } else {
            mBillingManager.queryPurchases();
        }
    }

    /**
     * These three fields hold the newest purchase seen so far across every onPurchasesUpdated call
     * on this instance.
     */
    private String mSku;
    private String mPurchaseToken;
    private long mPurchaseTime;

    private BillingManager.BillingUpdatesListener mBillingUpdatesListener = new BillingManager.BillingUpdatesListener() {

        @Override
        public void onBillingClientSetupFinished() {

            LogUtil.d("BillingUpdatesListener", "SplashActivity, onBillingClientSetupFinished");

        }

        @Override
        public void onConsumeFinished(String token, int result) {
            LogUtil.d("BillingUpdatesListener", "SplashActivity, onConsumeFinished, token present: " + !TextUtils.isEmpty(token) + ", result: " + result);
        }

        @Override
        public void onPurchasesUpdated(List<Purchase> purchases) {

            LogUtil.d("BillingUpdatesListener", "SplashActivity, onPurchasesUpdated, purchases size: " + (purchases == null ? 0 : purchases.size()));

            LogUtil.d("goToNextActivity", "onPurchasesUpdated");

            // A non-empty list goes to server verification; a null or empty list counts as no
            // subscription.
            if (purchases != null && purchases.size() > 0) {

                for (Purchase purchase : purchases) {

                    LogUtil.d("BillingUpdatesListener", "SplashActivity, onPurchasesUpdated, purchase.getPurchaseTime(): " + purchase.getPurchaseTime() + ", mPurchaseTime: " + mPurchaseTime);

                    // mPurchaseTime starts at 0 and only grows. For example, purchases at times
                    // 100 and 250 keep the 250 one. A later update containing only a purchase at
                    // 200 changes nothing, and checkSub runs again with the 250 purchase.
                    if (purchase.getPurchaseTime() > mPurchaseTime) {
                        mSku = purchase.getSku();
                        mPurchaseToken = purchase.getPurchaseToken();
                        mPurchaseTime = purchase.getPurchaseTime();
                    }

                }

                // Check is purchases valid
                checkSub(mSku, mPurchaseToken);

            } else {

                LogUtil.d("goToNextActivity", "purchases.size(): " + (purchases == null ? 0 : purchases.size()));

                goToNextWhenHasNoSub();

            }

        }

        @Override
        public void onPurchasesCancelled() {
            LogUtil.d("BillingUpdatesListener", "SplashActivity, onPurchasesCancelled");
        }

        @Override
        public void onPurchasesFailed(int responseCode) {

            LogUtil.d("BillingUpdatesListener", "SplashActivity, onPurchasesFailed, responseCode: " + responseCode);

            // A failed purchase query is treated the same as having no subscription, so navigation
            // still happens.
            goToNextWhenHasNoSub();

        }

        @Override
        public void onBillingConnectedFailed(int responseCode) {

            LogUtil.d("BillingUpdatesListener", "SplashActivity, onBillingConnectedFailed, responseCode: " + responseCode);

            LogUtil.d("goToNextActivity", "onBillingConnectedFailed call");

            // A failed billing connection also falls back to the no-subscription path rather than
            // stalling on the splash screen.
            goToNextWhenHasNoSub();

        }

    };

    private BillingManager mBillingManager;

    private void goToNextWhenHasNoSub() {
        // Waits 2000 ms on an RxJava scheduler thread, not the main thread. The emitted tick sets
        // the subscription flag to false. Then doOnTerminate calls goChinaVersion on completion or
        // error, so the flag is saved before navigation starts.
        Observable.timer(2000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .doOnTerminate(() -> goChinaVersion())
                .subscribe(test -> PreferenceManager.getInstance().setSubscription(false),e ->{});
    }

    private void checkSub(String sku, String token) {
        LogUtil.d("BillingUpdatesListener", "SplashActivity, checkSub sku: " + sku + ", token present: " + !TextUtils.isEmpty(token));
        // The server check runs only when both the SKU and the purchase token are non-empty.
        if (!TextUtils.isEmpty(sku) && !TextUtils.isEmpty(token)) {

            LogUtil.d("goToNextActivity", "checkSub call");

            new SplashService().checkSubscription(sku, token)
                    .subscribeOn(Schedulers.io())
                    .map(jsonObject -> {
                        // The subscription counts as active only when the expiry is strictly later
                        // than the server's time. For example, expiry 1000 against server 900
                        // gives true, and equal values give false. This compares against the
                        // server's clock, not the device's.
                        long expiryTime = (long) jsonObject.getLong("expiry_time");
                        long serverTime = (long) jsonObject.getLong("server_time");
                        if (expiryTime > serverTime) {
                            return true;
                        }
                        return false;
                    })
                    .subscribeOn(Schedulers.io())
                    .doOnTerminate(() -> goChinaVersion())
                    .subscribe(result -> {

                        LogUtil.d("goToNextActivity", "checkSub onNext, result: " + String.valueOf(result));

                        if (result) {
                            // Is subscribe
                            SharedPreferencesUtil.share().save("sub_open_count", 0);
                            SharedPreferencesUtil.share().save("open_count", 0);
                        }

                        PreferenceManager.getInstance().setSubscription(result);

                    }, throwable -> {
                        LogUtil.d("goToNextActivity", "checkSub onError: " + throwable.getMessage());
                    });

        }
    }

    private void goChinaVersion() {

        // A first app open goes to the subscription guide with "first". Otherwise it opens
        // FaceCamActivity with the transition animation turned off.
        if (PreferenceManager.getInstance().isFirstOpenApp()) {

            PageJumpUtil.jumpSubGuide(SplashActivity.this,"first");

        } else {

            startActivity(new Intent(SplashActivity.this, FaceCamActivity.class));

            overridePendingTransition(0,0);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.d("goToNextActivity", "onPause call, mBillingManager != null: " + (mBillingManager != null));
        // Destroying and nulling the manager here makes goToNextActivity create a fresh one if the
        // flow runs again after a pause.
        if (mBillingManager != null) {
            mBillingManager.destroy();
            mBillingManager = null;
        }
        LogUtil.e(TAG, "onPause");
    }


    @Override
    protected void onDestroy() {
        // Closing the splash that started the app (the task's root, not a recreate) clears every
        // tracked activity and ends the process, so it closes the whole app.
        if (isTaskRoot() && isFinishing()) {
            ActivityManager.getInstance().clearAll();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key's down event so the user cannot leave the splash screen with back.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void copyAssets() {
        LogUtil.e("-------copy","start");
        // Runs while the getIs230 flag is empty: it deletes the b_a020 and g_a000 bundle entries
        // and then sets the flag to "1", so this cleanup happens once. boomojifile below runs on
        // every call.
        if (PreferenceManager.getInstance().getIs230().length() == 0) {
            File b_a020 = new File(
                    BoomojiFileManager.newInstance(this).getboomojiBundlePath() + "b_a020");
            if (b_a020 != null && b_a020.exists())
                deleteFile(b_a020);

            File g_a000 = new File(
                    BoomojiFileManager.newInstance(this).getboomojiBundlePath() + "g_a000");
            if (g_a000 != null && g_a000.exists())
                deleteFile(g_a000);

            PreferenceManager.getInstance().setIS230("1");
        }
        BoomojiFileManager.newInstance(mContext).boomojifile();
        LogUtil.e("-------copy","complete");
    }

    private void copyAssetshead() {
        UnityBoomojiCopy unitycopy = new UnityBoomojiCopy();
        // Copies the "headbundle" asset folder to the head bundle path taken from the application
        // context.
        unitycopy.CopyAssets(this, "headbundle",
                BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).getheadbundlepath());
    }

    private void deleteFile(File file) {
        // Deletes the children before the directory itself, since File.delete removes only empty
        // directories.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i]);
            }
            file.delete();
        } else if (file.exists()) {
            file.delete();
        }
    }

    private void init() {
        Fresco.initialize(this);
        // Fresco is initialized on each onCreate, while AccountKit is initialized only when it
        // isn't already.
        if (!AccountKit.isInitialized()) {//最好判断下 Facebook sdk 是否已被初始化过
            AccountKit.initialize(getApplicationContext());
        }
    }

}
