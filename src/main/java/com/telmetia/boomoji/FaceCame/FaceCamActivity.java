/*
 * Hosts the Unity-rendered face camera and walks the user from a loading screen into the camera.
 * Startup runs in a fixed order: storage permission, then the loading fragment's notifications,
 * the subscription config fetch and the delayed app sync. The loading fragment's callback then
 * starts the camera-then-microphone permission chain, and the loading fragment is swapped for the
 * camera fragment once both permissions are granted. After that, EventBus FacecamEvents from the
 * fragments open the avatar or "more" overlays, the album or the subscription screens, and push
 * avatar data into Unity. The flags isloading, isPermissoins and issetting are shared by the
 * permission callbacks and onResume, and decide whether a resume asks for permissions again or
 * adds the camera.
 */
package com.telmetia.boomoji.FaceCame;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.telmetia.boomoji.FaceCame.event.FacecamEvent;
import com.telmetia.boomoji.FaceCame.user.MyAvatarfragment;
import com.telmetia.boomoji.Friends.util.PageJumpUtil;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseSupportActivity;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.LocalData;
import com.telmetia.boomoji.facecamcore.cache.LocalCacheDelegate;
import com.telmetia.boomoji.home.userjson.LocalUser.LocalUserManage;
import com.telmetia.boomoji.manager.ActivityManager;
import com.telmetia.boomoji.manager.dipperhelp.DipperStatisticsHelper;
import com.telmetia.boomoji.manager.taskmanager.BoomojiTaskManager;
import com.telmetia.boomoji.photo.FacePhotoActivity;
import com.telmetia.boomoji.subscription.SubscriptionActivity;
import com.telmetia.boomoji.subscription.SubscriptionBActivity;
import com.telmetia.boomoji.subscription.SubscriptionCActivity;
import com.telmetia.boomoji.subscription.SubscriptionDActivity;
import com.telmetia.boomoji.subscription.SubscriptionDialog;
import com.telmetia.boomoji.subscription.SubscriptionFActivity;
import com.telmetia.boomoji.subscription.data.SubscriptionDataManager;
import com.telmetia.boomoji.unity.BooMojiUnityPlus;
import com.telmetia.boomoji.unity.MyUnityPlayer;
import com.telmetia.boomoji.unity.unityclass;
import com.telmetia.boomoji.unity.unitysticker;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.telmetia.boomoji.utils.generalutils.PermissonUtils;
import com.telmetia.boomoji.utils.okgoutils.BooMojiUploadUtils;
import com.bubalex88.dialog.dlg;
import com.elvishew.xlog.XLog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mitanor.common.core.net.utils.AppUtil;
import com.mitanor.common.core.rx.RetryWithDelay;
import com.mitanor.common.util.EmptyUtil;
import com.mitanor.common.util.LogUtil;
import com.mitanor.subscription.billing.BillingManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class FaceCamActivity extends BaseSupportActivity {

    /**
     * Each permission request code is reused as the startActivityForResult code when the
     * app-settings screen is opened, so the same code routes both onRequestPermissionsResult and
     * onActivityResult; VIDEOPLAY_REQUESTCODE appears only in onActivityResult.
     */
    private static final int PERMISSON_REQUESTCODE = 3000;
    private static final int PERMISSON_STORAGE = 3001;
    private static final int VIDEOPLAY_REQUESTCODE = 3100;
    private static final int MICPERMISSON_REQUESTCODE = 3200;

    /**
     * Container under the Unity camera view; its touch listener returns false, so it never
     * consumes touches.
     */
    @BindView(R.id.rl_unity_camera)
    FrameLayout rlUnityCamera;

    private Context mContext;
    private Camerafragment cameraFragment;
    private MoreFragment moreFragment;
    private MyAvatarfragment myAvatarfragment;
    private Loadingfragment loadingfragment;

    private BooMojiUploadUtils booMojiUploadUtils;
    protected MyUnityPlayer mUnityPlayer;
    protected String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Set by any of the loading fragment's callbacks; onResume acts on permissions or adds the
     * camera only after this is true.
     */
    private boolean isloading = false;
    /**
     * True from the moment a missing-permission dialog is shown until onActivityResult returns
     * from settings with the camera or microphone code; while true, onResume does not ask for
     * permissions again.
     */
    private boolean issetting = false;
    /**
     * Time of the last back press on the root screen, used by the two-second double-back exit; it
     * starts at 0, so the first press always shows the toast.
     */
    private long mFirstTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before rlUnityCamera is used, and mSubscriptionDataManager
        // must exist before updateSubInfo or appSync run below.
        super.onCreate(savedInstanceState);
        setTheme(R.style.NoTranslucent);
        setContentView(R.layout.activity_facecam);
        dlg.Show(this);
        ButterKnife.bind(this);
        mUnityPlayer = MyUnityPlayer.getInstance(this);
        mSubscriptionDataManager = new SubscriptionDataManager();
        this.setSwipeBackEnable(false);
        BooMojiUnityPlus.getInstance();
        mContext = this;
        booMojiUploadUtils = new BooMojiUploadUtils(mContext);
        rlUnityCamera.setOnTouchListener((v, event) -> false);
        // The guard is needed because EventBus throws when the same subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("home_page", bundle);
        this.setSwipeBackEnable(false);

        // The loading fragment has to be attached before the storage check, because both branches
        // reach loadingfragment.startNotify, either now or from a permission or settings callback.
        addLoadingfragment();
        // With storage already granted, startup continues at once; otherwise the same three calls
        // run from onRequestPermissionsResult on a grant, or from onActivityResult after the
        // settings screen.
        if (EasyPermissions.hasPermissions(this, storagePermissions)) {
            loadingfragment.startNotify();
            updateSubInfo();
            appSync();
        } else {
            getPermission(storagePermissions, PERMISSON_STORAGE);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The watermark and VIP flags are pushed to Unity on each resume, so changes made on other
        // screens reach the renderer.
        unitysticker.getInstance().SetBWaterMarkTurnOffNow(PreferenceManager.getInstance().isWatermarkSwitch());
        // Three cases: permissions missing, loading done and no settings trip in flight, so the
        // chain is asked again; permissions held, loading done and no camera yet, so the camera is
        // added; any other state does nothing. For example, when the user comes back from
        // settings, onActivityResult clears issetting before onResume runs, so the chain is
        // retried at once.
        if (!isPermissoins && isloading && !issetting) {
            requireCamMirPermission();
        } else if(isPermissoins && isloading && cameraFragment == null) {
            addCamerafragment();
        }



        // While the avatar or "more" overlay is still attached, the camera's lens bar stays
        // hidden. This relies on cameraFragment being set whenever an overlay exists.
        if (moreFragment != null && moreFragment.isAdded()) {
            cameraFragment.hideBottomLensFragment();
        } else if(myAvatarfragment != null && myAvatarfragment.isAdded()) {
            cameraFragment.hideBottomLensFragment();
        }
        unitysticker.getInstance().SetBVIPNow(PreferenceManager.getInstance().hasSubscription());
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate, so no event is delivered to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground drops queued tasks and stops Unity's photo rendering.
        BoomojiTaskManager.getInstance().clearAllTask();
        unityclass.getMunityclass().NativeStopRenderMojiPhoto();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only trim level 15 forwards to Unity's low-memory handler; every other level goes to
        // super alone.
        if (level == 15) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration and focus changes are forwarded to the Unity player, which needs them to
        // keep rendering.
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.onWindowFocusChanged(hasFocus);

    }


    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressedSupport() {
        // A back stack deeper than one entry means an overlay sits over the camera. It is popped,
        // the camera's bottom UI comes back, and the avatar count is sent again to Unity, because
        // avatars may have been added or removed in the overlay.
        if (this.getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
            cameraFragment.setShowBottom(true);
            if(cameraFragment.isunitystate()){
                cameraFragment.showBottomLensFragment();
            }
            unitysticker.getInstance().SetMaxCountOfAvatars(LocalUserManage.newInstance(BooMojiApplication.getAppContext()).getUserJsonList().size());
            cameraFragment.updateHead();
        } else {
            // Double-back exit: a press at t=10000 ms shows the toast and stores the time; a next
            // press at 11500 is 1500 ms later, which is not over 2000, so the process ends, while
            // one at 12500 (2500 ms later) shows the toast again and restarts the window.
            long secondTime = System.currentTimeMillis();
            if (secondTime - mFirstTime > 2000) {
                Toast.makeText(getApplicationContext(), getString(R.string.s_press_back_ext), Toast.LENGTH_SHORT).show();
                mFirstTime = secondTime;
            } else {
                // The activity stack is cleared before the process is killed; System.exit only
                // runs if killProcess has not already ended the process.
                ActivityManager.getInstance().clearAll();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }
    }


    /**
     * First step of the chain: the camera permission is checked first and the microphone in
     * checkMirPermission, so a camera denial never reaches the microphone request.
     */
    public void requireCamMirPermission() {
        if (EasyPermissions.hasPermissions(this, camPermissions)) {
            checkMirPermission();
        } else {
            getPermission(camPermissions, PERMISSON_REQUESTCODE);
        }
    }

    protected String[] camPermissions = {Manifest.permission.CAMERA};
    protected String[] mirPermissions = {Manifest.permission.RECORD_AUDIO};

    /**
     * Only when both are granted does isPermissoins become true and the camera fragment replace
     * the loading fragment.
     */
    private void checkMirPermission() {
        if (EasyPermissions.hasPermissions(this, mirPermissions)) {
            isPermissoins = true;
            addCamerafragment();
        } else {
            getPermission(mirPermissions, MICPERMISSON_REQUESTCODE);
        }
    }

    private boolean isPermissoins = false;

    /**
     * Only the denied subset is requested. When nothing is denied, or the device is below Android
     * M, no request is made and onRequestPermissionsResult is not called for this code.
     */
    private void getPermission(String[] permission, int num) {
        List<String> list = DevUtil.findDeniedPermissions(permission, BooMojiApplication.getAppContext(), this);
        if (list != null && list.size() > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(list.toArray(new String[list.size()]), num);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each branch handles a denial the same way: issetting is set, a dialog is shown, cancel
        // ends the app, and "setting" opens this app's system details page with the same request
        // code, so the return is handled in onActivityResult.
        if (requestCode == PERMISSON_REQUESTCODE) {
            if (!PermissonUtils.verifyPermissions(grantResults)) {
                DevUtil devUtill = new DevUtil();
                issetting = true;
                devUtill.showMissingPermissionDialog(this, BooMojiApplication.getAppContext().getResources().getString(R.string.s_use_camera), getResources().getString(R.string.s_allow_camera_access));
                devUtill.addChangeListener(new DevUtil.MissingPermissionDialogListener() {

                    @Override
                    public void cancel() {
                        ActivityManager.getInstance().clearAll();
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }

                    @Override
                    public void setting() {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The "package:" URI points the details screen at this application.
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, requestCode);
                    }


                });
            } else {
                // A camera grant moves the chain on to the microphone.
                checkMirPermission();
            }
        } else if (requestCode == MICPERMISSON_REQUESTCODE) {
            if (!PermissonUtils.verifyPermissions(grantResults)) {
                DevUtil devUtill = new DevUtil();
                issetting = true;
                devUtill.showMissingPermissionDialog(this, BooMojiApplication.getAppContext().getResources().getString(R.string.s_use_mcpe), getResources().getString(R.string.s_allow_micr_access));
                devUtill.addChangeListener(new DevUtil.MissingPermissionDialogListener() {

                    @Override
                    public void cancel() {
                        ActivityManager.getInstance().clearAll();
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }

                    @Override
                    public void setting() {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, requestCode);
                    }


                });
            } else {
                // A microphone grant logs the two first-launch statistics events. isPermissoins is
                // not set here; the camera is added the next time requireCamMirPermission runs,
                // for example from onResume, when it finds both permissions held.
                DipperStatisticsHelper.clickP2AFirstApp("create_avatar_first");

                DipperStatisticsHelper.clickP2AFirstApp("open_camera_first");

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 0);
            }
        } else if (requestCode == PERMISSON_STORAGE) {
            if (!PermissonUtils.verifyPermissions(grantResults)) {
                DevUtil devUtill = new DevUtil();
                issetting = true;
                devUtill.showMissingPermissionDialog(this, getResources().getString(R.string.s_use_storage), getResources().getString(R.string.s_notify_storage));
                devUtill.addChangeListener(new DevUtil.MissingPermissionDialogListener() {

                    @Override
                    public void cancel() {
                        ActivityManager.getInstance().clearAll();
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }

                    @Override
                    public void setting() {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, requestCode);
                    }


                });
            } else {
                // A storage grant resumes the startup steps that onCreate skipped.
                loadingfragment.startNotify();
                updateSubInfo();
                appSync();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from settings for the camera or microphone only clears issetting; the
        // permission itself is checked again by onResume.
        if (requestCode == PERMISSON_REQUESTCODE) {
            issetting = false;
        } else if (requestCode == MICPERMISSON_REQUESTCODE) {
            issetting = false;
        } else if (requestCode == PERMISSON_STORAGE) {
            // For storage the permission is checked again right away: granted, startup continues;
            // still denied, the app exits.
            if (EasyPermissions.hasPermissions(this, storagePermissions)) {
                loadingfragment.startNotify();
                updateSubInfo();
                appSync();
            } else {
                ActivityManager.getInstance().clearAll();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        } else if (requestCode == VIDEOPLAY_REQUESTCODE) {
            // Returning from video playback deletes the earlier mp4 through the upload helper.
            booMojiUploadUtils.deleteOldMp4();
            String path = BooMojiApplication.getLocalData().getString(LocalData.KEY_SCENARIO_NAME);

        }
    }

    /**
     * Adding is idempotent, since onResume, checkMirPermission and several events can all reach
     * this. startWithPopTo starts the camera and pops up to and including Loadingfragment, so the
     * loading screen leaves the stack.
     */
    private void addCamerafragment() {
        if(cameraFragment!=null){
            return;
        }
        cameraFragment = Camerafragment.newInstance();
        cameraFragment.addChangeListener(new Camerafragment.ICameraChangedListener() {
            @Override
            public void finishSence() {
            }
        });
        LogUtil.d("charaterUpload", "addCamerafragment");
        startWithPopTo(cameraFragment, Loadingfragment.class, true);
    }


    /**
     * The reverse swap: the loading fragment is started again and the stack is popped up to and
     * including Camerafragment; it does nothing if no loading fragment was created.
     */
    private void showCameraFragment() {
        if(loadingfragment!=null){
            LogUtil.d("charaterUpload", "addCamerafragment");
            startWithPopTo(loadingfragment, Camerafragment.class, true);
        }
    }

    /**
     * The new-add flag is cleared before the avatar list opens. startDontHideSelf leaves the
     * camera beneath, which makes the back stack deeper than one, the state onBackPressedSupport
     * uses to restore the camera.
     */
    private void addMyavatarfragment() {
        LocalUserManage.newInstance(BooMojiApplication.getAppContext()).setNewAdd(false);
        myAvatarfragment = MyAvatarfragment.newInstance();
        extraTransaction().startDontHideSelf(myAvatarfragment);
    }

    /**
     * Opened like the avatar overlay, above the camera without hiding it.
     */
    private void addMoreFragment() {
        moreFragment = MoreFragment.newInstance();
        extraTransaction().startDontHideSelf(moreFragment);
    }

    /**
     * The loading fragment starts with notifications stopped, and startNotify is called only once
     * storage access exists. Each callback sets isloading, but only toFaceCameActivity starts the
     * camera and microphone chain.
     */
    private void addLoadingfragment() {
        loadingfragment = Loadingfragment.newInstance();
        loadingfragment.stopNotify();
        loadingfragment.addChangeListener(new Loadingfragment.ILoadingChangedListener() {
            @Override
            public void toFaceCameActivity() {
                LogUtil.d("Loadingfragment", "toFaceCameActivity");
                isloading = true;
                if (!isPermissoins) {
                    requireCamMirPermission();
                }

            }

            @Override
            public void togender() {
                LogUtil.d("Loadingfragment", "toGender");
                isloading = true;
            }

            @Override
            public void toSub() {
                LogUtil.d("Loadingfragment", "toSub");
                isloading=true;
            }
        });
        // The loading fragment becomes the root of the rl_fragment_camera container, and
        // startWithPopTo later pops it by class.
        loadRootFragment(R.id.rl_fragment_camera, loadingfragment);

    }

    private void toAlbum() {
        Intent intent = new Intent(this, FacePhotoActivity.class);
        startActivity(intent);
        // Passing 0 for both animations opens the album with no transition.
        overridePendingTransition(0, 0);
    }

    /**********************************************************事件监听*****************************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFacecamEvent(FacecamEvent event) {
        // Event types: 0 and 1 open the avatar or "more" overlay, 2 opens the subscription screen,
        // 3 the album; 10 to 13 return to or refresh the camera; 14 to 16 gate the camera behind
        // permissions. Type 4 and unknown types do nothing. Types 0, 1 and 10 to 13 need
        // cameraFragment to be set.
        if (event.getType() == 0) {
            addMyavatarfragment();
            cameraFragment.setShowBottom(false);
            cameraFragment.hideBottomLensFragment();
        } else if (event.getType() == 3) {
            toAlbum();
        } else if (event.getType() == 1) {
            addMoreFragment();
            cameraFragment.setShowBottom(false);
            cameraFragment.hideBottomLensFragment();
        } else if (event.getType() == 2) {
            showSubscriptionUI(event.getSubFrom());
        } else if (event.getType() == 4) {
        } else if (event.getType() == 10) {
            // popTo with false keeps Camerafragment itself, removing only the overlays above it.
            // The avatar count, the selected index and the full avatar data then go to Unity
            // before the head view is updated.
            popTo(Camerafragment.class, false);
            cameraFragment.setShowBottom(true);
            if(cameraFragment.isunitystate()){
                cameraFragment.showBottomLensFragment();
            }
            unitysticker.getInstance().SetMaxCountOfAvatars(LocalUserManage.newInstance(BooMojiApplication.getAppContext()).getUserJsonList().size());
            unitysticker.getInstance().SetCurrentSelectedAvatarIndex(LocalUserManage.newInstance(BooMojiApplication.getAppContext()).getSelindex());
            unityclass.getMunityclass().updateAllAvatarData();
            cameraFragment.updateHead();
        } else if (event.getType() == 11) {
            // Returns to the camera without sending avatar data to Unity.
            popTo(Camerafragment.class, false);
            cameraFragment.setShowBottom(true);
            if(cameraFragment.isunitystate()){
                cameraFragment.showBottomLensFragment();
            }
        } else if (event.getType() == 12) {
            // Same steps as type 10, but the head view is updated before Unity receives the avatar
            // data.
            popTo(Camerafragment.class, false);
            cameraFragment.setShowBottom(true);
            if(cameraFragment.isunitystate()){
                cameraFragment.showBottomLensFragment();
            }
            cameraFragment.updateHead();
            unitysticker.getInstance().SetMaxCountOfAvatars(LocalUserManage.newInstance(BooMojiApplication.getAppContext()).getUserJsonList().size());
            unitysticker.getInstance().SetCurrentSelectedAvatarIndex(LocalUserManage.newInstance(BooMojiApplication.getAppContext()).getSelindex());
            unityclass.getMunityclass().updateAllAvatarData();
        } else if (event.getType() == 13) {
            // Sends avatar data to Unity without changing the screen.
            unitysticker.getInstance().SetMaxCountOfAvatars(LocalUserManage.newInstance(BooMojiApplication.getAppContext()).getUserJsonList().size());
            unitysticker.getInstance().SetCurrentSelectedAvatarIndex(LocalUserManage.newInstance(BooMojiApplication.getAppContext()).getSelindex());
            unityclass.getMunityclass().updateAllAvatarData();
            cameraFragment.updateHead();
        } else if (event.getType() == 14) {
            // With either permission missing, the chain restarts and the camera is added by
            // checkMirPermission once both are held; otherwise the camera is added at once.
            if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
                requireCamMirPermission();
            }else {
                addCamerafragment();
                return;
            }
        } else if (event.getType() == 16) {
            // The camera is added right away, and the subscription UI is shown with source
            // "loading" 2000 ms later on the main looper.
            addCamerafragment();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSubscriptionUI("loading");
                    XLog.d("loading 完广告未加载完成");
                }
            }, 2000);
        } else if (event.getType() == 15) {
            XLog.d("显示倒计时界面");
            // Same permission gate as type 14, but when both are held the subscription dialog is
            // also shown over the camera.
            if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
                requireCamMirPermission();
            }else {
                addCamerafragment();
                SubscriptionDialog.newInstance().show(getSupportFragmentManager(),"SubscriptionDialog");
                return;
            }
        }
    }

    /**
     * Bound to the main looper, so delayed work runs on the UI thread whichever thread created the
     * activity.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private void showSubscriptionUI(String subFrom) {
        // Subscribers never see a screen. The stored "releaseVersion" value may be a
        // comma-separated list; an exact "1.3.1" entry switches to the server-chosen view type.
        // For example, "1.2.0,1.3.1" splits into two entries and matches, while a single "1.3.10"
        // fails equals and falls back to the default SubscriptionActivity.
        if (!PreferenceManager.getInstance().hasSubscription()) {
            boolean subNew = true;
            if (null != PreferenceManager.getInstance().getString("releaseVersion")) {
                String subVersion = PreferenceManager.getInstance().getString("releaseVersion");
                if (subVersion.contains(",")) {
                    String[] temp;
                    String delimiter = ",";
                    temp = subVersion.split(delimiter);
                    for (String subVersionStr : temp) {
                        if (subVersionStr.equals("1.3.1")) {
                            subNew = false;
                            break;
                        }
                    }
                } else {
                    if (subVersion.equals("1.3.1")) {
                        subNew = false;
                    }
                }
            }

            if (!subNew) {
                // If no view type is stored, the default SubscriptionActivity opens even for the
                // matched version.
                if (null == PreferenceManager.getInstance().getString("subscriptionViewType")) {
                    PageJumpUtil.jumpSubscription(FaceCamActivity.this, subFrom, SubscriptionActivity.class);
                } else {
                    openSubscription(PreferenceManager.getInstance().getString("subscriptionViewType"), subFrom);
                }

            } else {
                PageJumpUtil.jumpSubscription(FaceCamActivity.this, subFrom, SubscriptionActivity.class);
            }
        }
    }

    /**
     * Maps the letters A to F to one screen each; E shows the dialog and drops subFrom, and any
     * other value, including null, opens nothing.
     */
    private void openSubscription(String subType, String subFrom) {
        if ("A".equals(subType)) {
            PageJumpUtil.jumpSubscription(FaceCamActivity.this, subFrom, SubscriptionActivity.class);
        } else if ("B".equals(subType)) {
            PageJumpUtil.jumpSubscription(FaceCamActivity.this, subFrom, SubscriptionBActivity.class);
        } else if ("C".equals(subType)) {
            PageJumpUtil.jumpSubscription(FaceCamActivity.this, subFrom, SubscriptionCActivity.class);
        } else if ("D".equals(subType)) {
            PageJumpUtil.jumpSubscription(FaceCamActivity.this, subFrom, SubscriptionDActivity.class);
        } else if ("E".equals(subType)) {
            SubscriptionDialog.newInstance().show(getSupportFragmentManager(),"SubscriptionDialog");
        } else if ("F".equals(subType)) {
            PageJumpUtil.jumpSubscription(FaceCamActivity.this, subFrom, SubscriptionFActivity.class);
        }
    }


    private SubscriptionDataManager mSubscriptionDataManager;

    /**
     * 用于初始化处于订阅用户状态的数据
     */
    private void updateSubInfo() {
        // doAfterNext runs updateSubDetail only after the onNext lambda has cached the SKUs, so
        // the billing check reads the values just written. Errors are only logged, and nothing is
        // retried.
        mSubscriptionDataManager.checkSubType()
                .doAfterNext(checkSubTypeBean -> updateSubDetail())
                .subscribe(checkSubTypeBean -> {
                    int checkSubType = checkSubTypeBean.getIntValue("type");
                    int priceType = checkSubTypeBean.getIntValue("price_type");

                    // The response must carry product_id and product_type objects, each with
                    // "normal" and "favorable" keys; product_id gives the billing SKUs and
                    // product_type the names used for statistics.
                    JSONObject purchaseIdObject = checkSubTypeBean.getJSONObject("product_id");
                    String normalPrice = purchaseIdObject.getString("normal");
                    String discountPrice = purchaseIdObject.getString("favorable");
                    JSONObject merchandiseObject = checkSubTypeBean.getJSONObject("product_type");
                    String normalMerchandise = merchandiseObject.getString("normal");
                    String discountMerchandise = merchandiseObject.getString("favorable");

                    LocalCacheDelegate.getInstance().setSubCheckType(checkSubType);
                    LocalCacheDelegate.getInstance().setSubPriceType(priceType);
                    // The check and price types are always updated, but the SKUs and statistics
                    // names are overwritten only while hasOpenSub is false.
                    if (!LocalCacheDelegate.getInstance().hasOpenSub()){
                        LocalCacheDelegate.getInstance().setSubSku(normalPrice);
                        LocalCacheDelegate.getInstance().setSubDiscountSku(discountPrice);
                        LocalCacheDelegate.getInstance().setSubStatistics(normalMerchandise);
                        LocalCacheDelegate.getInstance().setSubDiscountStatistics(discountMerchandise);
                    }
                }, throwable -> LogUtil.e("HttpSubscription", "msg: " + throwable.getMessage()));
    }

    private void appSync() {
        // The timer is resubscribed four times, giving ticks at about 800, 1600, 2400 and 3200 ms.
        // A tick goes on to a request only while no sync is recorded and an advertising id is
        // present, so the first success stops later ticks from sending. Errors go to
        // RetryWithDelay(3, 600), which decides whether the chain is subscribed again.
        Observable.timer(800L, TimeUnit.MILLISECONDS)
                .repeat(4)
                .filter(aLong -> !LocalCacheDelegate.getInstance().isAppSync()
                        && !TextUtils.isEmpty(AppUtil.getAdid(this)))
                .flatMap(aLong -> mSubscriptionDataManager.appSync())
                .retryWhen(new RetryWithDelay(3, 600))
                .doOnComplete(() -> {
                    LogUtil.d("appSync", "onCompleted: " + LocalCacheDelegate.getInstance().isAppSync());
                    // If all ticks ended without a recorded sync, for example because the
                    // advertising id stayed empty, the flag is set first and one final request is
                    // sent without handling its result.
                    if (!LocalCacheDelegate.getInstance().isAppSync()) {
                        LocalCacheDelegate.getInstance().setAppSync(true);
                        mSubscriptionDataManager.appSync().subscribe();
                    }
                })
                .subscribe(aBoolean -> {
                    LogUtil.d("appSync", "onNext: " + aBoolean.toJSONString());
                    LocalCacheDelegate.getInstance().setAppSync(true);

                }, throwable -> {
                    LogUtil.d("appSync", "msg: " + throwable.getMessage());
                });
    }

    private BillingManager mBillingManager;
    private String mSku;
    private String mPurchaseToken;

    /**
     * Only setup completion does work, by starting the SKU detail query; every other callback only
     * logs.
     */
    private BillingManager.BillingUpdatesListener mBillingUpdatesListener =
            new BillingManager.BillingUpdatesListener() {
                @Override
                public void onBillingClientSetupFinished() {
                    LogUtil.d("BillingUpdatesListener", "FaceCamActivity, onBillingClientSetupFinished");
                    fetchSubInfo();
                }

                @Override
                public void onConsumeFinished(String token, @BillingClient.BillingResponse int result) {
                    LogUtil.d("BillingUpdatesListener", "FaceCamActivity, onConsumeFinished, token: " + token + ", result: " + result);
                }

                @Override
                public void onPurchasesUpdated(List<Purchase> purchases) {
                    LogUtil.d("BillingUpdatesListener", "FaceCamActivity, onPurchasesUpdated, purchases size: " + purchases.size());
                }

                @Override
                public void onPurchasesCancelled() {
                    LogUtil.d("BillingUpdatesListener", "FaceCamActivity, onPurchasesCancelled");
                }

                @Override
                public void onPurchasesFailed(@BillingClient.BillingResponse int responseCode) {
                    LogUtil.d("BillingUpdatesListener", "FaceCamActivity, onPurchasesFailed, responseCode: " + responseCode);
                }

                @Override
                public void onBillingConnectedFailed(@BillingClient.BillingResponse int responseCode) {
                    LogUtil.d("BillingUpdatesListener", "FaceCamActivity, onBillingConnectedFailed, responseCode: " + responseCode);
                    LogUtil.d("goToNextActivity", "onBillingConnectedFailed call");
                }
            };

    private void updateSubDetail() {
        // A new billing manager is built only when either cached detail JSON is empty. Any
        // previous one is destroyed first, so at most one is live, and its setup completion leads
        // to fetchSubInfo.
        String skuDetial = LocalCacheDelegate.getInstance().getSubSkuDetial();
        String discountSkuDetial = LocalCacheDelegate.getInstance().getSubDiscountSkuDetial();
        if (TextUtils.isEmpty(skuDetial) || TextUtils.isEmpty(discountSkuDetial)) {
            if (mBillingManager != null) {
                mBillingManager.destroy();
                mBillingManager = null;
            }
            mBillingManager = new BillingManager(this, mBillingUpdatesListener);
        }
    }

    private void fetchSubInfo() {
        // Does nothing until updateSubDetail has created a billing manager.
        if (mBillingManager == null) {
            return;
        }
        List<String> skuList = new ArrayList<>();
        skuList.add(LocalCacheDelegate.getInstance().getSubSku());
        skuList.add(LocalCacheDelegate.getInstance().getSubDiscountSku());
        LogUtil.d("BillingUpdatesListener", "list: " + JSON.toJSONString(skuList));
        // The normal and discount SKUs are queried as subscriptions, and the raw JSON of each
        // match is cached. For example, if only the normal SKU comes back, only its detail is
        // stored, and the next updateSubDetail builds a manager again because the discount detail
        // is still empty. If both SKUs are the same, one entry fills both caches.
        mBillingManager.querySkuDetailsAsync(BillingClient.SkuType.SUBS, skuList, (responseCode, skuDetailsList) -> {
            LogUtil.d("BillingUpdatesListener", "FaceCamActivity, onSkuDetailsResponse, skuDetailsList: " + skuDetailsList + ", sku: " + LocalCacheDelegate.getInstance().getSubDiscountSku());
            if (EmptyUtil.isNotEmpty(skuDetailsList)) {
                for (SkuDetails skuDetails : skuDetailsList) {
                    if (LocalCacheDelegate.getInstance().getSubSku().equals(skuDetails.getSku())) {
                        LocalCacheDelegate.getInstance().setSubSkuDetial(skuDetails.getOriginalJson());
                    }
                    if (LocalCacheDelegate.getInstance().getSubDiscountSku().equals(skuDetails.getSku())) {
                        LocalCacheDelegate.getInstance().setSubDiscountSkuDetial(skuDetails.getOriginalJson());
                    }
                }
            }
        });
    }
}
