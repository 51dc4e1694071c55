/*
 * Sets up process-wide services when the app process starts and holds state that the rest of the
 * app reads through static fields and accessors. attachBaseContext installs MultiDex first.
 * onCreate then stores the context and instance, registers a front/back listener, and initializes
 * SDKs, preferences, the local cache, logging and network watching. The private init() creates
 * LocalData, the HTTP client and the ObjectBox store, and hands that store to Statistics. It then
 * installs the crash handlers and records install and version data. The static accessors return
 * null until onCreate has run.
 */
package com.telmetia.boomoji.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.support.v4.content.SharedPreferencesCompat;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.telmetia.boomoji.Friends.util.FriendsUtil;
import com.telmetia.boomoji.MyObjectBox;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.advertisement.vungleClass;
import com.telmetia.boomoji.app.networkcontroller.NetworkConnectBus;
import com.telmetia.boomoji.app.im.ImSdkHelp;
import com.telmetia.boomoji.app.im.history.ChatHistoryUtil;
import com.telmetia.boomoji.config.LocalData;
import com.telmetia.boomoji.facecamcore.cache.LocalCacheDelegate;
import com.telmetia.boomoji.home.tools.UserInfoContract;
import com.telmetia.boomoji.home.tools.UserInfoData;
import com.telmetia.boomoji.home.userjson.LocalUser.LocalUserManage;
import com.telmetia.boomoji.manager.dipperhelp.statistics.Statistics;
import com.telmetia.boomoji.unity.unityclass;
import com.telmetia.boomoji.user.utils.Foreback;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory;
import com.bytedance.sdk.open.tiktok.TikTokOpenConfig;
import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.XLog;
import com.facebook.FacebookSdk;
import com.facebook.accountkit.AccountKit;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.MobileAds;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.tencent.bugly.crashreport.CrashReport;

import io.branch.referral.Branch;
import io.objectbox.BoxStore;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

/**
 * Foreback.Listener supplies the enter-foreground and enter-background hooks near the end of the
 * class, which forward to Statistics.
 */
public class BooMojiApplication extends Application implements Foreback.Listener, UserInfoContract.View {
 /*
  * App全局Application
  */
    /**
     * The current context.
     */
    public static Context mContext;
    /**
     * Assigned in onCreate, so getInstance returns null if called before the Application is
     * created.
     */
    private static BooMojiApplication INSTANCE;
    /**
     * Volatile so a write from one thread is seen by others; this class only ever clears it, when
     * Foreback reports the app went to the background.
     */
    public static volatile boolean isRunning = false;
    private BoxStore mBoxStore;

    public static boolean isCameraActivity = false;
    /**
     * These keys live in the default SharedPreferences; updateStatistics writes the FIRST pair
     * once and rewrites the LAST pair whenever the stored version differs.
     */
    static final String PREF_KEYS_LAST_INSTALLED_APP_VERSION = "settings_key_last_app_version_installed";
    static final String PREF_KEYS_LAST_INSTALLED_APP_TIME = "settings_key_first_time_current_version_installed";
    static final String PREF_KEYS_FIRST_INSTALLED_APP_VERSION = "settings_key_first_app_version_installed";
    static final String PREF_KEYS_FIRST_INSTALLED_APP_TIME = "settings_key_first_time_app_installed";
    /**
     * Created in init(); getLocalData returns null until then.
     */
    private static LocalData mLocalData;
    private static final String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.e("BooMojiApplication","BooMojiApplicationsssnnd");
        // Runs before onCreate, so classes in secondary dex files can be loaded by the SDK setup
        // that follows.
        MultiDex.install(this);
    }
    /**
     * Each getter returns the field itself, so callers read and change the shared HashMap
     * directly; nothing here synchronizes those maps.
     */
    public Map<String,String> getStoreMap(){return  mStoreMap;}
    public Map<String,String> getCharacterMap(){return  mCharacterMap;}
    public Map<String,String> getDownloadingMap(){return  mDownloadingMap;}
    public Map<String,Integer> getProgressMap(){return  mProgressMap;}
    public Map<String,String> getSelectedColorMap(){return  mSelectedColorMap;}


    private Map<String,String> mCharacterMap=new HashMap<>();
    private Map<String,String> mStoreMap=new HashMap<>();
    private Map<String,String> mDownloadingMap=new HashMap<>();
    private Map<String,Integer> mProgressMap=new HashMap<>();
    private Map<String,String>mSelectedColorMap=new HashMap<>();
    /**
     * Static, so every caller shares one map through putStickers and getStickers; as a
     * ConcurrentHashMap it throws NullPointerException on a null key or list.
     */
    public static Map<String,List<Object>> stickerMap=new ConcurrentHashMap<>();
    public static boolean boomojiForeground = false;
    public void putStickers(String hashkey,List<Object> stickerMap){
        this.stickerMap.put(hashkey,stickerMap);
    }
    /**
     * Returns null when nothing was stored under hashKey.
     */
    public List<Object> getStickers(String hashKey){
        return this.stickerMap.get(hashKey);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("BooMojiApplication","BooMojiApplicationsss");
        // Set first so that any later step calling getAppContext or getInstance gets a non-null
        // value.
        mContext = this;
        INSTANCE = this;
        AppFrontBackHelper helper = new AppFrontBackHelper();
        // onFront clears boomojiForeground and onBack sets it; onBack also asks unityclass to
        // force-release NatCam whenever the app leaves the screen.
        helper.register(this, new AppFrontBackHelper.OnAppStatusListener() {
            @Override
            public void onFront() {
                boomojiForeground=false;
            }
            @Override
            public void onBack() {
                boomojiForeground=true;

                unityclass.getMunityclass().ForceReleaseNatCam();
            }
        });
        //vungle sdk init
        vungleClass.newInstance(this);
        //bugly init
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // Must precede init(), which reads the registered user id through
        // PreferenceManager.getInstance().
        PreferenceManager.init(this);
        LocalUserManage.newInstance(this);
        init();
        LocalCacheDelegate.getInstance().init(this);
        initXlog();
        initTiktok();
        NetworkConnectBus.watch(this);
    }
    private void initTiktok(){
        TikTokOpenApiFactory.init(new TikTokOpenConfig("YOUR_TIKTOK_CLIENT_KEY"));
    }

    private void initXlog() {
        XLog.init(new LogConfiguration.Builder()
                        .logLevel(Integer.MAX_VALUE)
                        .tag("==android==")
                        .build()
        );
    }

    /**
     * Init.
     */
    private void init() {

        // The user id is set before the Flurry session is built below, so the session carries it
        // from the start.
        FlurryAgent.setUserId(PreferenceManager.getInstance().getRegisterBooId());

        MobileAds.initialize(this);

        new FlurryAgent.Builder().withLogEnabled(true)
                .withCaptureUncaughtExceptions(true).withContinueSessionMillis(10000).withLogLevel(Log.VERBOSE)
                .build(this, getString(R.string.flurry_key));
        FacebookSdk.sdkInitialize(getApplicationContext());

        // Has to be created before the getLocalData() call further down in this method, which
        // would otherwise dereference null.
        mLocalData = new LocalData(getApplicationContext());
        Fresco.initialize(this);

        // The isInitialized check keeps AccountKit from being initialized twice.
        if (!AccountKit.isInitialized())
            AccountKit.initialize(getApplicationContext());

        initOkGo();
        initLogger();
        // Stores the device model string under KEY_USE_PHONE on every start.
        getLocalData().setString(LocalData.KEY_USE_PHONE, Build.MODEL);

        //init branch
        Branch.getAutoInstance(this);

        //init ObjectBox db
        initObjectBox();
        // After registerListener, Foreback calls onApplicationEnterForeground and
        // onApplicationEnterBackground on this object.
        Foreback.init(this);
        Foreback.registerListener(this);
        // Depends on initObjectBox having run above; before it, mBoxStore is null.
        Statistics.instance().init(this,mBoxStore);
        Log.e("BooMojiApplication","BooMojiApplicationend");
        // Runs after Bugly and Flurry are set up, so its default uncaught handler passes each
        // exception on to the default handler installed before it.
        setupCrashHandler(android.preference.PreferenceManager.getDefaultSharedPreferences(this));
        updateStatistics(this);
        AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
            }

            @Override
            public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
            }

            @Override
            public void onInstallConversionFailure(String errorMessage) {
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
            }
        };
        // The dev key comes from a string resource, and init is called before startTracking so
        // tracking starts with the listener attached.
        AppsFlyerLib.getInstance().init(getString(R.string.af_dev_key), conversionDataListener, getApplicationContext());
        AppsFlyerLib.getInstance().startTracking(this);
        setCustomDatabaseFiles(this);
    }

    private void initObjectBox() {
        // maxReaders(300) raises how many read transactions the store can have open at once.
        mBoxStore = MyObjectBox.builder().androidContext(this).debugFlags(12).maxReaders(300).build();
    }
    /**
     * Compares the version constant with the one stored from the last run and stamps first-install
     * and last-update data. Example: on a first run no keys exist, so both pairs get version 39
     * and the current time. A later run that finds 39 stored writes nothing. If a different number
     * is stored, only the LAST pair is rewritten.
     */
    private void updateStatistics(Context context) {
        final SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(context);

        boolean isFirstInstall = false;
        if (!prefs.contains(PREF_KEYS_FIRST_INSTALLED_APP_VERSION)) {
            isFirstInstall = true;
        }
        // Defaults to 0 below, so a missing key always counts as an update.
        final int appVersion = 39;
        final int lastInstalledAppVersion = prefs.getInt(PREF_KEYS_LAST_INSTALLED_APP_VERSION, 0);
        boolean updated = lastInstalledAppVersion != appVersion;

        if (isFirstInstall || updated) {
            SharedPreferences.Editor edit = prefs.edit();
            long now = System.currentTimeMillis();
            if (isFirstInstall) {
                edit.putInt(PREF_KEYS_FIRST_INSTALLED_APP_VERSION, appVersion);
                edit.putLong(PREF_KEYS_FIRST_INSTALLED_APP_TIME, now);
            }
            if (updated) {
                edit.putInt(PREF_KEYS_LAST_INSTALLED_APP_VERSION, appVersion);
                edit.putLong(PREF_KEYS_LAST_INSTALLED_APP_TIME, now);
            }
            // Writes the edit asynchronously, so startup does not wait on disk.
            SharedPreferencesCompat.EditorCompat.getInstance().apply(edit);
        }
    }
    /**
     * Setup crash handler.
     *
     * @param preferences the shared preferences
     */
    protected void setupCrashHandler(SharedPreferences preferences) {
        // RxJava errors that cannot reach a subscriber go to this handler, which prints them
        // instead of passing them to the thread's uncaught handler.
        Consumer<Throwable> rxJavaErrorHandler = new JustPrintExceptionHandler();
        RxJavaPlugins.setErrorHandler(rxJavaErrorHandler);
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = new JustPrintExceptionHandler();
        Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        // From here on, an uncaught exception on any thread prints its stack trace and then goes on
        // to the handler installed before (the crash reporter's, or the platform's that ends the
        // process).
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            uncaughtExceptionHandler.uncaughtException(thread, throwable);
            if (previousHandler != null) {
                previousHandler.uncaughtException(thread, throwable);
            }
        });

        getResources();
    }

    /**
     * Connects the IM SDK only when more than 5000 ms have passed since the stored login time.
     * Example: stored 10000 and now 14000 gives 4000, so it returns. Now 16000 gives 6000, so it
     * proceeds if the user is logged in. The timestamp is only updated when the connection is
     * made.
     */
    public void startImSdk() {
        long pubnubLoginTime = PreferenceManager.getInstance().getPubnubLoginTime();
        long currentTimeMillis = System.currentTimeMillis();
        if ((currentTimeMillis - pubnubLoginTime) > 5 * 1000) {
            if (PreferenceManager.getInstance().getLoginState()) {
                ImSdkHelp.getInstance().with(BooMojiApplication.getAppContext(),
                        PreferenceManager.getInstance().getAccessToken(),
                        PreferenceManager.getInstance().getRegisterBooId(),
                        PreferenceManager.getInstance().getMyIdentifier());
                PreferenceManager.getInstance().setPubnubLoginTime(currentTimeMillis);
                // After connecting, it posts the app-start chat history event and adds the default
                // family entries to the friends list.
                ChatHistoryUtil chatHistoryUtil = new ChatHistoryUtil();
                chatHistoryUtil.appStartSendEventBus();
                FriendsUtil friendsUtil = new FriendsUtil();
                friendsUtil.addBooFamily();
            }
        }
    }

    public static BooMojiApplication getInstance() {
        return INSTANCE;
    }

    public BoxStore getBoxStore() {
        return mBoxStore;
    }

    /**
     * Set uncaught exception handler to print stack trace.
     */
    private static class JustPrintExceptionHandler implements Consumer<Throwable>, Thread.UncaughtExceptionHandler {
        @Override
        public void accept(Throwable throwable) throws Exception {
            throwable.printStackTrace();
        }

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            e.printStackTrace();
        }
    }

    private void initLogger() {
        // Each entry shows thread info and two stack method lines under the BooMoji tag.
        final PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(true)  // (Optional) Whether to show thread info or not
                .methodCount(2)        // (Optional) How many method line to show
                .tag("BooMoji")        // (Optional) Global tag for every log
                .build();

        Logger.addLogAdapter(new LogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }

            @Override
            public void log(int priority, String tag, String message) {
                formatStrategy.log(priority, tag, message);
            }
        });
    }

    /**
     * Gets app context.
     *
     * @return the app context
     */
    public static Context getAppContext() {
        return mContext;
    }

    /**
     * Gets local data.
     *
     * @return the local data
     */
    public static LocalData getLocalData() {
        return mLocalData;
    }

    /**
     * The builder calls sit in a try block, so a failure there is printed and startup continues
     * with OkGo's defaults.
     */
    private void initOkGo() {
        OkGo.init(this);

        try {
            // Waits 10 s to connect and 60 s on reads and writes, never caches responses, and
            // keeps cookies in a persistent store.
            OkGo.getInstance().debug("OkGo", Level.WARNING, true)
                    .setConnectTimeout(10000L)
                    .setReadTimeOut(60000)
                    .setWriteTimeOut(60000)
                    .setCacheMode(CacheMode.NO_CACHE)
                    .setCacheTime(-1L)
                    .setCookieStore(new PersistentCookieStore())
            ;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onApplicationEnterForeground(Activity lastForeground) {
        Statistics.instance().doEnterForeground();
    }

    @Override
    public void onApplicationEnterBackground(Activity lastForegound) {
        // Besides notifying Statistics, this clears isRunning.
        Statistics.instance().doEnterBackground();
        isRunning = false;
    }


    /**
     * Scans the running processes for the given pid. It returns null when the system gives no list
     * or no process matches.
     */
    public static String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    public static void setCustomDatabaseFiles(Context ctx) {
    }


    @Override
    public void notifyUserInfo(UserInfoData userInfoData) {

    }

    @Override
    public void showNoBooMojiView() {

    }

    @Override
    public void showNetErro() {

    }
}
