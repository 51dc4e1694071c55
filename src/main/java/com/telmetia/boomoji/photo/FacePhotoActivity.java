/*
 * Lets the user pick one photo and composites it onto a fixed 1080x1920 black canvas. The saved
 * image goes to a Unity scene that places the user's avatars over detected faces, with a strip of
 * expression animations and a share button. onCreate opens the picker, onActivityResult feeds
 * createPic, and createPic's result loads the "MemojiPhoto" scene. Unity callbacks reach one
 * listener that posts messages to mMainHandler, which loads expression data, shows the controls or
 * reports that no face was found. The fields bmpwidth and bmpheight are written by createPic and
 * read later by screenshot and getUnityHeight, so a photo must be composited before either of
 * those runs.
 */
package com.telmetia.boomoji.photo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.Friends.util.PageJumpUtil;
import com.telmetia.boomoji.Friends.util.SDCardHelper;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.home.userjson.LocalUser.LocalUserManage;
import com.telmetia.boomoji.manager.dipperhelp.DipperStatisticsHelper;
import com.telmetia.boomoji.manager.taskmanager.BoomojiTaskManager;
import com.telmetia.boomoji.photo.controller.ExpressionAdapter;
import com.telmetia.boomoji.photo.tools.BoomojiPhotoTask;
import com.telmetia.boomoji.share.FaceCamShareActivity;
import com.telmetia.boomoji.share.FaceCamShareNoADActivity;
import com.telmetia.boomoji.subscription.SubscriptionActivity;
import com.telmetia.boomoji.subscription.SubscriptionBActivity;
import com.telmetia.boomoji.subscription.SubscriptionCActivity;
import com.telmetia.boomoji.subscription.SubscriptionDActivity;
import com.telmetia.boomoji.subscription.SubscriptionDialog;
import com.telmetia.boomoji.subscription.SubscriptionFActivity;
import com.telmetia.boomoji.unity.BooMojiUnityPlus;
import com.telmetia.boomoji.unity.MyUnityPlayer;
import com.telmetia.boomoji.unity.unityclass;
import com.telmetia.boomoji.unity.unitysticker;
import com.telmetia.boomoji.user.dialog.ShowLoadingDialog;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.telmetia.boomoji.utils.generalutils.LogUtil;
import com.telmetia.boomoji.utils.generalutils.NetworkUtils;
import com.telmetia.boomoji.widget.dialogwiget.DialogType1_wop;
import com.elvishew.xlog.XLog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.mitanor.common.ui.matisse.Matisse;
import com.mitanor.common.ui.matisse.MimeType;
import com.mitanor.common.ui.matisse.engine.impl.GlideEngine;
import com.mitanor.common.ui.matisse.internal.entity.CaptureStrategy;
import com.mitanor.common.util.ArithUtil;
import com.mitanor.common.util.DisplayUtil;

import io.objectbox.BoxStore;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;

public class FacePhotoActivity extends BaseActivityLogin implements View.OnClickListener {

    private final static String TAG = "FacePhotoActivity";
    /**
     * Guards against repeated taps on back, subscribe or share. onClick sets it and only onResume
     * clears it, so after one such tap those buttons do nothing until the activity resumes again.
     */
    private boolean isclick = false;
    private String mselImagePath = "";
    /**
     * Set when the picker returns a path and cleared again in the next onResume.
     */
    private boolean isselphoto = false;
    /**
     * One-shot timer used by INIT_EXPRESSION to delay loading a user's expressions. Any earlier
     * pending run is cancelled before a new one is scheduled.
     */
    private Timer mTimerLong = null;
    final private int REQUEST_CODE_CHOOSE = 101;
    final private int VIDEOPLAY_REQUESTCODE = 102;
    /**
     * Size in pixels of the canvas that the picked photo is composited onto. These are fixed
     * values, not the measured display size.
     */
    private int mscreenwWidth;
    private int mscreenwHidth;
    private Uri mselImageUri;
    /**
     * Float copies of the canvas size, filled inside createPic so that the scale divisions there
     * are done in floating point.
     */
    float screenwidth = 0;
    float screenheight = 0;
    /**
     * Size of the photo as last placed on the canvas by createPic, for example 1080x1440.
     * screenshot and getUnityHeight use it to find the photo band; both values stay 0 until
     * createPic has run.
     */
    int bmpheight = 0;
    int bmpwidth = 0;
    /**
     * Expression items loaded by initData in descending order. The same list object is handed to
     * ExpressionAdapter and BoomojiPhotoTask, so selection flags and resource paths changed here
     * are seen by both.
     */
    private List<FacePhotoModel> facePhotoModelList = null;
    private BoxStore mBoxStore;
    /**
     * User id whose expressions are rendered. It is set on the timer thread in INIT_EXPRESSION
     * before INIT_DATA is posted.
     */
    private String mcurrentuserid = "";
    /**
     * Message codes for mMainHandler. INIT_EXPRESSION must stay 0, because the Unity avatar
     * callback sends the literal what value 0 rather than this constant.
     */
    private static final int INIT_EXPRESSION = 0;
    private static final int INIT_DATA = 1;
    private static final int INIT_ITEM = 2;
    private static final int NO_DATA = 3;
    private static final int SHOW_VIEW = 4;
    private ShowLoadingDialog mLoadingDialog;
    /**
     * Path of the composited photo on external storage. startAlbum deletes this file and createPic
     * writes it again.
     */
    private String mphotofilePath;
    private View mCurrentView = null;
    /**
     * Index of the selected expression in facePhotoModelList. It returns to 0 whenever the list is
     * rebuilt, or when a subscription-locked item is selected without a subscription.
     */
    private int mCurrentSel = 0;
    /**
     * Move mode flag sent to Unity as 0 or 1. The control icon toggles it, and createPic sends it
     * again after each new photo.
     */
    private int ismove = 0;
    @BindView(R.id.iv_facephoto_control)
    ImageView ivfacephotocontrol;
    @BindView(R.id.iv_facephoto_share)
    ImageView ivfacephotoshare;
    @BindView(R.id.btn_back)
    ImageButton btnback;
    @BindView(R.id.btn_subscribe)
    ImageButton btnsubscribe;
    @BindView(R.id.rv_face_moji)
    RecyclerView rvFaceMoji;
    @BindView(R.id.cl_view)
    ConstraintLayout clview;
    @BindView(R.id.fl_unity)
    FrameLayout flUnity;
    private ExpressionAdapter mExpressionAdapter;
    private LinearLayoutManager mMenuLayoutManager;
    protected MyUnityPlayer mUnityPlayer;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Position and resource id of the locked item the user last tried to open, kept so the
     * rewarded ad callback can refresh that row and mark that resource unlocked. They hold -1 and
     * null until a locked item is tapped.
     */
    private int mPosition = -1;
    private String mResourceId = null;
    private DialogType1_wop mDialogType1_wop;
    /**
     * Main-looper handler used to run Unity's screenshot callback on the main thread.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_photo);
        ButterKnife.bind(this);
        // The photo picker is launched before the Unity player and loading dialog are set up. Its
        // answer arrives later in onActivityResult.
        startAlbum();
        mHandler = new Handler(Looper.getMainLooper());
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        mUnityPlayer = MyUnityPlayer.getInstance(this);
        mscreenwWidth = 1080;
        mscreenwHidth = 1920;
        mBoxStore = BooMojiApplication.getInstance().getBoxStore();
        mLoadingDialog = new ShowLoadingDialog(this);
        // The controls stay hidden until Unity reports that the MemojiPhoto scene has loaded,
        // which arrives as SHOW_VIEW.
        clview.setVisibility(View.INVISIBLE);
        UnityInterface();
        initView();
        setSwipeBackEnable(false);
        initAD();
    }

    final static String UNITY_AD_ID = "ca-app-pub-0000000000000000/0000000000";

    /**
     * Prepares the rewarded video ad that unlocks items with lock type 3. A new ad is requested
     * after the ad closes, after a reward and after a failed load, so an ad is usually ready for
     * the next tap.
     */
    private void initAD() {
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                XLog.d("FacePhotoActivity onRewardedVideoAdLoaded");
            }

            @Override
            public void onRewardedVideoAdOpened() {
                XLog.d("FacePhotoActivity onRewardedVideoAdOpened");
            }

            @Override
            public void onRewardedVideoStarted() {
                XLog.d("FacePhotoActivity onRewardedVideoStarted");

            }

            @Override
            public void onRewardedVideoAdClosed() {
                XLog.d("FacePhotoActivity onRewardedVideoAdClosed");
                mRewardedVideoAd.loadAd(UNITY_AD_ID, new AdRequest.Builder().build());
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                XLog.d("FacePhotoActivity onRewarded");
                // Refreshes the row of the item the user tried to open (mPosition) and records in
                // preferences that its resource was unlocked by watching.
                // ExpressionAdapterCallBack checks that record before offering the ad again.
                mExpressionAdapter.notifyItemChanged(mPosition, -1);
                PreferenceManager.getInstance().setPropLookAdv(mResourceId, true);
                mRewardedVideoAd.loadAd(UNITY_AD_ID, new AdRequest.Builder().build());
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                XLog.d("FacePhotoActivity onRewardedVideoAdLeftApplication");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                XLog.d("FacePhotoActivity onRewardedVideoAdFailedToLoad");
                mRewardedVideoAd.loadAd(UNITY_AD_ID, new AdRequest.Builder().build());
            }

            @Override
            public void onRewardedVideoCompleted() {
                XLog.d("FacePhotoActivity onRewardedVideoCompleted");
            }
        });
        mRewardedVideoAd.loadAd(UNITY_AD_ID, new AdRequest.Builder().build());
    }

    /**
     * The three shared buttons go to onClick. The control icon instead flips move mode between 0
     * and 1, swaps its image and sends the new value to Unity.
     */
    private void initView() {
        btnback.setOnClickListener(this);
        btnsubscribe.setOnClickListener(this);
        ivfacephotoshare.setOnClickListener(this);
        ivfacephotocontrol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ismove == 0) {
                    ismove = 1;
                    ivfacephotocontrol.setImageResource(R.drawable.facecam_cam_icon_move_normal);
                    unitysticker.getInstance().SetbMovePotionNow(ismove);
                } else {
                    ismove = 0;
                    ivfacephotocontrol.setImageResource(R.drawable.facecam_cam_icon_move_pressed);
                    unitysticker.getInstance().SetbMovePotionNow(ismove);
                }
            }
        });
    }

    /**
     * Returns to the album picker: hides the expression strip, puts Unity back on the Home scene
     * and deletes the previous temp.png so a stale composite is not reused. Matisse then opens for
     * one JPEG, PNG or WEBP image in portrait, without camera capture, and answers with
     * REQUEST_CODE_CHOOSE. Both onCreate and the no-face dialog's button call this.
     */
    private void startAlbum() {
        if (rvFaceMoji != null) {
            rvFaceMoji.setVisibility(View.GONE);
        }
        unityclass.getMunityclass().SetLoadScene("Home");
        System.gc();
        mphotofilePath = Environment.getExternalStorageDirectory() + "/facecam/temp.png";
        File delFile = new File(mphotofilePath);
        if (delFile.exists()) {
            delFile.delete();
        }
        Matisse.from(FacePhotoActivity.this)
                .choose(ofImage())
                .countable(true)
                .capture(false)
                .captureStrategy(new CaptureStrategy(true, "com.telmetia.facecam.fileprovider"))
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    private Set ofImage() {
        return EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers the Unity listener again if onDestroy of another instance cleared it.
        // UnityInterface returns early when a listener is already set.
        UnityInterface();
        isclick = false;
        // Pushes the current subscription state to Unity and hides the subscribe button for
        // subscribers, since the state can change on a subscription screen opened from here.
        unitysticker.getInstance().SetBVIPNow(PreferenceManager.getInstance().hasSubscription());
        btnsubscribe.setVisibility(PreferenceManager.getInstance().hasSubscription() ? View.GONE : View.VISIBLE);
        if (isselphoto) {
            isselphoto = false;
        }

        if (mUnityPlayer != null) {
            mUnityPlayer.resume();
        }

        // Runs only after initData has built the adapter. If the selected item has lock type 4 and
        // the user is not subscribed, selection falls back to item 0; otherwise the rows are just
        // refreshed.
        if (mExpressionAdapter != null) {
            if (facePhotoModelList.get(mCurrentSel).isIssel() && facePhotoModelList.get(mCurrentSel)
                    .getLockType() == 4 && !PreferenceManager.getInstance().hasSubscription()) {
                mCurrentSel = 0;
                for (int i = 0; i < facePhotoModelList.size(); i++) {
                    if (i == 0) {
                        facePhotoModelList.get(i).setIssel(true);
                    } else {
                        facePhotoModelList.get(i).setIssel(false);
                    }
                }
                mExpressionAdapter.setList(facePhotoModelList);
            } else {
                mExpressionAdapter.notifyDataSetChanged();
            }
            // onPause clears all tasks and stops rendering, so expression previews are started
            // again half a second after resuming.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    createExpression(mcurrentuserid);
                }
            }, 500);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles two results: the picker (REQUEST_CODE_CHOOSE) and the share screen (1001). If
        // the picker is cancelled, this screen closes with a slide-down animation, since there is
        // nothing to show without a photo.
        if (requestCode == REQUEST_CODE_CHOOSE) {
            if (resultCode == RESULT_OK) {
                List<String> listImgpaths = Matisse.obtainPathResult(data);
                List<Uri> listUris = Matisse.obtainResult(data);
                // The Uri is kept for the orientation lookup in createPic. Only the first entry is
                // used because the picker allows a single selection.
                if (listUris != null) {
                    if (listUris.size() > 0) {
                        mselImageUri = listUris.get(0);
                    }
                }
                if (listImgpaths != null) {
                    if (listImgpaths.size() > 0) {
                        mselImagePath = listImgpaths.get(0);
                        isselphoto = true;
                        createPic(mselImagePath);
                    }
                }
            } else {
                finish();
                overridePendingTransition(0, R.anim.slide_out_to_bottom);
            }
        }

        // A RESULT_OK from the share screen closes this screen as well.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back acts only once the controls are visible, that is after the MemojiPhoto scene has
        // loaded; earlier presses are ignored. It returns Unity to Home, runs the default back
        // handling, and 100 ms later finishes with the slide-down animation.
        if (clview.getVisibility() == View.VISIBLE) {
            unityclass.getMunityclass().SetLoadScene("Home");
            super.onBackPressed();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                    overridePendingTransition(0, R.anim.slide_out_to_bottom);
                }
            }, 100);
        }
    }

    /**
     * Reads the rotation in degrees for the picked image from the MediaStore ORIENTATION column.
     * It returns 0 when the query gives no cursor or does not give exactly one row.
     */
    public int getOrientation(Uri selectedImage) {
        int orientation = 0;
        final String[] projection = new String[]{MediaStore.Images.ImageColumns.ORIENTATION};
        final Cursor cursor = this.getContentResolver().query(selectedImage, projection, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() != 1) {
                return orientation;
            }
            cursor.moveToFirst();
            orientation = cursor.getInt(0);
            cursor.close();
        }
        return orientation;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops pending photo tasks and stops Unity's photo rendering; onResume starts both again.
        BoomojiTaskManager.getInstance().clearAllTask();
        unityclass.getMunityclass().NativeStopRenderMojiPhoto();
    }

    /**
     * Moves the shared Unity player view into this screen's container. A View can have only one
     * parent, so it is first removed from whatever holds it, or addView would throw. Unity then
     * switches to Home and, 200 ms later, to MemojiPhoto; the finished load comes back through
     * loadSceneAssetsComplete and reveals the controls.
     */
    private void initUnity() {
        flUnity.removeAllViews();
        MyUnityPlayer viewPlayer = this.mUnityPlayer;
        if (viewPlayer != null) {
            ViewParent vp = viewPlayer.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(viewPlayer);
            }
        }
        flUnity.addView(this.mUnityPlayer);
        unityclass.getMunityclass().SetLoadScene("Home");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                unityclass.getMunityclass().SetLoadScene("MemojiPhoto");
            }
        }, 200);
    }

    /**
     * Registers the single photo listener on BooMojiUnityPlus unless one is already present. Each
     * callback either posts a message to mMainHandler or posts screenshot onto the main looper, so
     * all UI work runs on the main thread.
     */
    private void UnityInterface() {

        if (BooMojiUnityPlus.getInstance().getPhotoChangedListener() != null) {
            return;
        }

        BooMojiUnityPlus.getInstance().addPhotoChangedListener(new BooMojiUnityPlus.IPhotoChangedListener() {
            @Override
            public void loadSceneAssetsComplete(String curSCene) {
                if (curSCene.equals("MemojiPhoto")) {
                    mMainHandler.sendEmptyMessage(SHOW_VIEW);
                }
            }

            @Override
            public void UnityTakePhotePaths(String strpath) {
                LogUtil.e("unityScreentShot", "UnityTakePhotePaths: " + strpath);
                mHandler.post(() -> screenshot(strpath));
            }

            @Override
            public void unityMemojiPhotoDetectFaceCount(int count) {
                // A zero face count opens the no-face dialog; other counts are ignored here.
                if (count == 0) {
                    mMainHandler.sendEmptyMessage(NO_DATA);
                }
            }

            @Override
            public void unityMemojiPhotoChangeAvatarSuccessWithIndex(int index) {
                // Sends the chosen avatar index as INIT_EXPRESSION (what 0), which then loads that
                // user's expressions.
                Message message = new Message();
                message.obj = index;
                message.what = 0;
                mMainHandler.sendMessage(message);

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.destroy(this);
        }
        // Clears the listener so that the next UnityInterface call registers a fresh one instead
        // of returning early.
        BooMojiUnityPlus.getInstance().addPhotoChangedListener(null);
        System.gc();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Forwards the low-memory signal to the Unity player.
        mUnityPlayer.lowMemory();
    }

    // Let the Unity player free memory when it runs critically low
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    // Pass configuration changes to the Unity player
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    // Notify Unity of the focus change.
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.onWindowFocusChanged(hasFocus);
    }

    /**
     * Main-thread dispatcher for the message codes declared above. Unity and task callbacks post
     * here so that list, adapter and dialog changes happen on the main thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case INIT_DATA:
                    initData();
                    break;
                case INIT_EXPRESSION:
                    int index = (int) message.obj;
                    // An avatar index beyond the local user list is ignored.
                    if (index >= LocalUserManage.newInstance(BooMojiApplication.getAppContext()).getUserJsonList().size()) {
                        return;
                    }
                    rvFaceMoji.setVisibility(View.GONE);
                    if (mTimerLong != null) {
                        mTimerLong.cancel();
                        mTimerLong = null;
                    }
                    // Rendering stops before a new user's expressions are loaded. The timer runs
                    // once, because its task cancels the timer on its first run, so the long
                    // period never fires. That run reads the user id 300 ms later on the timer
                    // thread and hands control back to the main thread with INIT_DATA.
                    unityclass.getMunityclass().NativeStopRenderMojiPhoto();
                    mTimerLong = new Timer();
                    mTimerLong.schedule(new TimerTask() {
                        public void run() {
                            if (mTimerLong != null) {
                                mTimerLong.cancel();
                                mTimerLong = null;
                            }
                            mcurrentuserid = LocalUserManage.newInstance(BooMojiApplication.getAppContext()).getUserJsonList().get(index).getUserid();
                            mMainHandler.sendEmptyMessage(INIT_DATA);
                        }
                    }, 300, 2000000);
                    break;
                case INIT_ITEM:
                    // Saves the finished item to ObjectBox, copies its new resource path into the
                    // first in-memory entry with the same resource name, and refreshes that row.
                    FacePhotoModel facePhotoModel = (FacePhotoModel) message.obj;
                    mBoxStore.boxFor(FacePhotoModel.class).put(facePhotoModel);
                    for (int i = 0; i < facePhotoModelList.size(); i++) {
                        if (facePhotoModelList.get(i).getResName().equals(facePhotoModel.getResName())) {
                            facePhotoModelList.get(i).setResPath(facePhotoModel.getResPath());
                            mExpressionAdapter.notifyItemChanged(i, i);
                            break;
                        }
                    }
                    break;
                case NO_DATA:
                    // If an earlier dialog object is still held but no longer showing, nothing is
                    // shown. Otherwise a no-face dialog is built; its button reopens the picker
                    // and drops the reference.
                    if (mDialogType1_wop != null) {
                        if (!mDialogType1_wop.isShowing()) {
                            return;
                        }
                    }
                    String mSubTitle = getResources().getString(R.string.s_no_face_content);
                    String title = getResources().getString(R.string.s_no_face);
                    String btn1Content = getResources().getString(R.string.s_common_ok);
                    mDialogType1_wop = new DialogType1_wop(FacePhotoActivity.this, false, -1, title, mSubTitle, null, btn1Content, DialogType1_wop.DialogType.RED, "", null, false, new DialogType1_wop.OnDialogBackListener() {
                        @Override
                        public void onClose() {

                        }

                        @Override
                        public void onButton1Back() {
                            startAlbum();
                            mDialogType1_wop.dismiss();
                            mDialogType1_wop = null;
                        }

                        @Override
                        public void onButton2Back() {

                        }
                    });
                    mDialogType1_wop.show();
                    break;
                case SHOW_VIEW:
                    LogUtil.d("getUnityHeight", "getUnityHeight: " + getUnityHeight());
                    // The scene has loaded, so the controls become visible.
                    clview.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Rebuilds the expression strip for mcurrentuserid. It loads every FacePhotoModel row sorted
     * by order descending, marks only the first as selected and sets a fresh adapter. The layout
     * manager is created once and reused on later calls, and preview generation starts 500 ms
     * later through createExpression.
     */
    private void initData() {
        rvFaceMoji.setVisibility(View.VISIBLE);
        facePhotoModelList = mBoxStore.boxFor(FacePhotoModel.class).query().orderDesc(FacePhotoModel_.order).build().find();
        for (int i = 0; i < facePhotoModelList.size(); i++) {
            if (i == 0) {
                facePhotoModelList.get(i).setIssel(true);
            } else {
                facePhotoModelList.get(i).setIssel(false);
            }
        }
        if (mMenuLayoutManager == null) {
            mMenuLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            rvFaceMoji.setLayoutManager(mMenuLayoutManager);
        }
        rvFaceMoji.setAdapter(null);
        mExpressionAdapter = new ExpressionAdapter(facePhotoModelList, mcurrentuserid);
        ExpressionAdapterCallBack();
        rvFaceMoji.setAdapter(mExpressionAdapter);
        // Needs at least one stored item, since index 0 is read directly. Unity plays the first
        // item's animation only if its path is already known.
        if (!TextUtils.isEmpty(facePhotoModelList.get(0).getResPath())) {
            String newtPath = facePhotoModelList.get(0).getResPath();
            unityclass.getMunityclass().NativeSelectMojiPhotoAnim(newtPath);
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                createExpression(mcurrentuserid);
            }
        }, 500);
        mCurrentSel = 0;
    }

    /**
     * Starts generating previews. It clears the current edit user and drops any queued task so
     * only this one runs, then queues a BoomojiPhotoTask over the shared list. Each finished item
     * comes back as INIT_ITEM, and when the task ends Unity photo rendering is stopped.
     */
    private void createExpression(String userid) {
        LocalUserManage.newInstance(BooMojiApplication.getAppContext()).setcurrentEditUser("");
        Log.e("FacePhotoModel","FacePhotoModel:"+facePhotoModelList.size());
        BoomojiTaskManager.getInstance().clearAllTask();
        BoomojiPhotoTask boomojiFaceTask = new BoomojiPhotoTask(facePhotoModelList, userid);
        boomojiFaceTask.addTaskFinishListener(new BoomojiPhotoTask.BoomojiPhotoTaskListener() {
            @Override
            public void onFinish() {
                unityclass.getMunityclass().NativeStopRenderMojiPhoto();
            }

            @Override
            public void onItemback(FacePhotoModel facePhotoModel) {
                Message message = new Message();
                message.what = INIT_ITEM;
                message.obj = facePhotoModel;
                mMainHandler.sendMessage(message);
            }
        });
        BoomojiTaskManager.getInstance().addTask(boomojiFaceTask);
    }

    /**
     * Handles taps in the strip; lock types 3 and 4 are gated for non-subscribers. Type 4 opens
     * the subscription offer. Type 3 shows the rewarded ad unless preferences record that its
     * resource was already unlocked that way, and shows a toast instead without network or without
     * a loaded ad. In gated cases the position and resource id are stored for onRewarded and
     * selection does not change.
     */
    private void ExpressionAdapterCallBack() {
        mExpressionAdapter.setOnItemClickListener((facePhotoModel, position, view) -> {
            if ((facePhotoModel.getLockType() == 4 || facePhotoModel.getLockType() == 3) && !PreferenceManager.getInstance().hasSubscription()) {
                mPosition = position;
                mResourceId = facePhotoModel.getResId();
                if (facePhotoModel.getLockType() == 4) {
                    showSubscriptionUI();
                    return;
                } else if (facePhotoModel.getLockType() == 3) {
                    if (!PreferenceManager.getInstance().getPropLookAdv(facePhotoModel.getResId())) {
                        if (!NetworkUtils.isConnected()) {
                            ToastUtil.showNoNetworkToast(FacePhotoActivity.this, getResources().getString(R.string.s_common_network_disconnected));
                            return;
                        }
                        if (mRewardedVideoAd.isLoaded()) {
                            mRewardedVideoAd.show();
                        } else {
                            ToastUtil.showFailToast(FacePhotoActivity.this, "Failed to load");
                        }
                        return;
                    }
                }
            }
            // The old and new rows are flipped with payload-based refreshes, and Unity receives
            // the new item's animation path.
            facePhotoModelList.get(mCurrentSel).setIssel(false);
            mExpressionAdapter.notifyItemChanged(mCurrentSel, mCurrentSel);
            facePhotoModelList.get(position).setIssel(true);
            mExpressionAdapter.notifyItemChanged(position, position);
            mCurrentSel = position;
            String newtPath = facePhotoModelList.get(position).getResPath();
            unityclass.getMunityclass().NativeSelectMojiPhotoAnim(newtPath);
        });
    }

    private void showSubscriptionUI() {
        //判断购买页是否是新的
        if (!PreferenceManager.getInstance().hasSubscription()) {
            // When the stored "releaseVersion" list contains the given tag (getIsNewSubscription
            // returns 0), the layout comes from the stored "subscriptionViewType", with the
            // default screen if none is stored. In every other case the default screen opens.
            if (getIsNewSubscription("releaseVersion", "1.3.1") == 0) {
                if (PreferenceManager.getInstance().getString("subscriptionViewType") == null) {
                    PageJumpUtil.jumpSubscription(FacePhotoActivity.this, "character", SubscriptionActivity.class);
                } else {
                    openSubscription(PreferenceManager.getInstance().getString("subscriptionViewType"));
                }
            } else {
                PageJumpUtil.jumpSubscription(FacePhotoActivity.this, "character", SubscriptionActivity.class);
            }
        }
    }

    /**
     * Returns 0 when the stored preference equals addFieldOfVersion or, if it contains commas, has
     * it as one of its comma-separated parts. It returns 1 when there is no match or the
     * preference is null. For example, a stored "a,b" asked for "b" gives 0, while "ab" asked for
     * "b" gives 1, because each part must match exactly.
     */
    private int getIsNewSubscription(String currentFieldOfVersion, String addFieldOfVersion) {
        int isNew = 1;
        String v = PreferenceManager.getInstance().getString(currentFieldOfVersion);
        if (v != null) {
            String currentVersionStr = PreferenceManager.getInstance().getString(currentFieldOfVersion);
            if (currentVersionStr.contains(",")) {
                String[] allVersionStr = currentVersionStr.split(",");
                for (String version : allVersionStr) {
                    if (version.equals(addFieldOfVersion)) {
                        isNew = 0;
                        break;
                    }
                }
            } else {
                if (currentVersionStr.equals(addFieldOfVersion)) {
                    isNew = 0;
                }
            }
        }
        return isNew;
    }

    /**
     * Maps layout letters A to F to a subscription screen. E shows a dialog fragment rather than
     * starting an activity, and any other value opens nothing.
     */
    private void openSubscription(String type) {
        if ("A".equals(type)) {
            PageJumpUtil.jumpSubscription(FacePhotoActivity.this, "emotion", SubscriptionActivity.class);
        } else if ("B".equals(type)) {
            PageJumpUtil.jumpSubscription(FacePhotoActivity.this, "emotion", SubscriptionBActivity.class);
        } else if ("C".equals(type)) {
            PageJumpUtil.jumpSubscription(FacePhotoActivity.this, "emotion", SubscriptionCActivity.class);
        } else if ("D".equals(type)) {
            PageJumpUtil.jumpSubscription(FacePhotoActivity.this, "emotion", SubscriptionDActivity.class);
        } else if ("E".equals(type)) {
            SubscriptionDialog dialog = SubscriptionDialog.newInstance();
            dialog.show(getSupportFragmentManager(), "SubscriptionDialog");
        } else if ("F".equals(type)) {
            PageJumpUtil.jumpSubscription(FacePhotoActivity.this, "emotion", SubscriptionFActivity.class);
        }
    }

    @Override
    public void onClick(View view) {
        btnback.setOnClickListener(this);
        btnsubscribe.setOnClickListener(this);
        ivfacephotoshare.setOnClickListener(this);
        // Once one of these buttons has been handled, further taps are ignored until onResume
        // clears isclick.
        if (isclick) {
            return;
        }
        if (view.getId() == R.id.btn_back) {
            isclick = true;
            unityclass.getMunityclass().SetLoadScene("Home");
            // Same exit sequence as onBackPressed, but without its visibility check.
            super.onBackPressed();
            new Handler().postDelayed(() -> {
                finish();
                overridePendingTransition(0, R.anim.slide_out_to_bottom);
            }, 100);
        } else if (view.getId() == R.id.btn_subscribe) {
            isclick = true;
            showSubscriptionUI();
        } else if (view.getId() == R.id.iv_facephoto_share) {
            isclick = true;
            Log.e("screenshot", "screenshot:");
            // Asks Unity's Screenshot object to capture. The file path comes back asynchronously
            // through UnityTakePhotePaths, which calls screenshot.
            MyUnityPlayer.UnitySendMessage("Screenshot", "TakeScreenshot", buildParams());
        }
    }

    /**
     * Builds the JSON argument for Unity's TakeScreenshot. "height" is the photo's top offset from
     * getUnityHeight and "path" is left empty. For example, a 1080x1440 photo on a 1080x2340
     * screen gives a height of 450.
     */
    private String buildParams() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("height", getUnityHeight());
        String filePath = "";
        params.put("path", filePath);
        LogUtil.d("getUnityHeight", "buildParams: " + JSON.toJSONString(params));
        LogUtil.d("getUnityHeight", "height: " + DisplayUtil.getScreenHeight(this) + ", width: " + DisplayUtil.getScreenWidth(this));
        return JSON.toJSONString(params);
    }

    /**
     * Crops Unity's full-screen capture to the photo band on an IO thread, saves it as a PNG under
     * /facecam and deletes Unity's source file. Back on the main thread it opens the share screen
     * with request code 1001, using the no-ad variant for subscribers. That happens only while the
     * MemojiPhoto scene is showing; an error just closes the loading dialog.
     */
    private void screenshot(final String strpath) {
        mLoadingDialog.show("");
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                Bitmap bitmap = BitmapFactory.decodeFile(strpath);
                int reWidth = bitmap.getWidth();
                int reHeight = bitmap.getHeight();
                // h1080 is the height a 1080x1920 frame would have at the capture's width. The
                // band is the photo's height scaled to that width, capped at h1080, and centred
                // vertically. Example: a 1080x2340 capture and a 1080x1440 photo give h1080 1920,
                // a band of 1440 and a start y of (2340-1440)/2 = 450.
                int h1080 = (int) ArithUtil.div(reWidth * 1920, 1080);
                Bitmap bitmapsrc = null;
                if (ArithUtil.div(bmpheight * reWidth, bmpwidth) > h1080) {
                    int y = (int) ArithUtil.div(reHeight - h1080, 2);
                    bitmapsrc = Bitmap.createBitmap(bitmap, 0, y, reWidth, h1080);
                } else {
                    int h = (int) ArithUtil.div(bmpheight * reWidth, bmpwidth);
                    int y = (int) ArithUtil.div(reHeight - h, 2);
                    bitmapsrc = Bitmap.createBitmap(bitmap, 0, y, reWidth, h);
                }
                String fileName = "";
                if (bitmapsrc != null) {
                    String filePath = Environment.getExternalStorageDirectory() + "/facecam/";
                    File file = new File(filePath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    LogUtil.e("filePath dir:" + filePath);
                    // The name uses the current time in milliseconds, so each share writes its own
                    // file.
                    fileName = Environment.getExternalStorageDirectory() + "/facecam/" + System.currentTimeMillis() + ".png";
                    File delFile = new File(strpath);
                    if (delFile.exists()) {
                        delFile.delete();
                    }
                    SDCardHelper.saveBitmapToSDCard(bitmapsrc, fileName, BooMojiApplication.getAppContext());
                    bitmapsrc.recycle();
                }
                return fileName;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {
                mLoadingDialog.dismiss();
                if (unityclass.getMunityclass().mShowSceneName.equals("MemojiPhoto")) {
                    shareStatistics();
                    if (PreferenceManager.getInstance().hasSubscription()) {
                        Intent intent = new Intent(FacePhotoActivity.this, FaceCamShareNoADActivity.class);
                        intent.putExtra("file_path", s);
                        intent.putExtra("share_type", 0);
                        intent.putExtra("filter_name", "");
                        intent.putExtra("come_from", "FacePhoto");
                        startActivityForResult(intent, 1001);
                    } else {
                        Intent intent = new Intent(FacePhotoActivity.this, FaceCamShareActivity.class);
                        intent.putExtra("file_path", s);
                        intent.putExtra("share_type", 0);
                        intent.putExtra("filter_name", "");
                        intent.putExtra("come_from", "FacePhoto");
                        startActivityForResult(intent, 1001);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Composites the picked image onto the fixed canvas on an IO thread and saves it as temp.png.
     * A null or missing path goes straight to the no-face dialog. On success Unity receives the
     * path, avatar count, selected avatar index and move mode, and initUnity loads the photo
     * scene; a failure shows the no-face dialog.
     */
    public void createPic(final String path) {
        File file1 = null;
        if (path != null) {
            file1 = new File(path);
        }
        if (path == null || !file1.exists()) {
            mMainHandler.sendEmptyMessage(NO_DATA);
            return;
        }
        mLoadingDialog.show("");
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                screenheight = mscreenwHidth;
                screenwidth = mscreenwWidth;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                bmpheight = bitmap.getHeight();
                bmpwidth = bitmap.getWidth();
                // The first scale depends on the stored rotation and on the aspect ratio. A
                // portrait 3000x4000 image at 0 degrees gets 1080/3000 = 0.36 and becomes
                // 1080x1440. A 4000x3000 image at 90 degrees gets 1920/4000 = 0.48, becoming
                // 1920x1440 and 1440x1920 after rotation.
                float scale = 0.0f;
                int orientation = getOrientation(mselImageUri);
                if (bmpheight > bmpwidth) {
                    if ((orientation % 180) == 0) {
                        scale = screenwidth / (float) bmpwidth;
                    } else {
                        if ((float) bmpheight / bmpwidth < 0.5625) {
                            scale = screenheight / (float) bmpwidth;
                        } else {
                            scale = screenwidth / (float) bmpheight;
                        }
                    }
                } else {
                    if ((orientation % 180) == 0) {
                        scale = screenwidth / (float) bmpwidth;
                    } else {
                        if ((float) bmpheight / bmpwidth < 0.5625) {
                            scale = screenwidth / (float) bmpheight;
                        } else {
                            if (bmpwidth == bmpheight) {
                                scale = screenwidth / (float) bmpwidth;
                            } else {
                                scale = screenheight / (float) bmpwidth;
                            }
                        }
                    }
                }
                Matrix matrix = new Matrix();
                matrix.preScale(scale, scale);
                // The rotation is applied after scaling, so the rotated size has width and height
                // swapped when orientation is 90 or 270.
                matrix.postRotate(orientation);
                Bitmap bitmaprot = Bitmap.createBitmap(bitmap, 0, 0, bmpwidth, bmpheight, matrix, false);
                bmpheight = bitmaprot.getHeight();
                bmpwidth = bitmaprot.getWidth();
                // Whatever the first pass gave, the image is rescaled so its width equals the
                // canvas width; the 1440x1920 case above becomes 1080x1440 with scale 0.75. The
                // final size stays in bmpwidth and bmpheight for later cropping.
                if (bmpwidth != screenwidth) {
                    float scale1 = screenwidth / (float) bmpwidth;
                    matrix = new Matrix();
                    matrix.preScale(scale1, scale1);
                    bitmaprot = Bitmap.createBitmap(bitmaprot, 0, 0, bmpwidth, bmpheight, matrix, false);
                    bmpheight = bitmaprot.getHeight();
                    bmpwidth = bitmaprot.getWidth();
                }
                Bitmap bitmapbg = Bitmap.createBitmap((int) screenwidth, (int) screenheight, Bitmap.Config.ARGB_8888);
                // canvas
                Canvas canvas = new Canvas(bitmapbg);
                canvas.drawColor(Color.BLACK);
                Paint paint = new Paint();
                // The image is centred on the black canvas; a 1080x1440 image is drawn at y
                // (1920-1440)/2 = 240.
                canvas.drawBitmap(bitmaprot, (screenwidth - bmpwidth) / 2, (screenheight - bmpheight) / 2, paint);
                if (bitmaprot != null && !bitmaprot.isRecycled()) {
                    bitmaprot.recycle();
                }
                if (bitmapbg != null) {
                    String filePath = Environment.getExternalStorageDirectory() + "/facecam/";
                    File file = new File(filePath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    LogUtil.e("filePath dir:" + filePath);
                    mphotofilePath = Environment.getExternalStorageDirectory() + "/facecam/temp.png";
                    File delFile = new File(mphotofilePath);
                    if (delFile.exists()) {
                        delFile.delete();
                    }
                    LogUtil.e("filePath:" + mphotofilePath);
                    SDCardHelper.saveBitmapToSDCard(bitmapbg, mphotofilePath, BooMojiApplication.getAppContext());
                    bitmapbg.recycle();
                }
                return mphotofilePath;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {
                // The photo path and avatar settings go to Unity before initUnity switches to the
                // MemojiPhoto scene.
                unitysticker.getInstance().SetMemojiPhotoPath(s);
                unitysticker.getInstance().SetMaxCountOfAvatars(LocalUserManage.newInstance(BooMojiApplication.getAppContext()).getUserJsonList().size());
                unitysticker.getInstance().SetCurrentSelectedAvatarIndex(LocalUserManage.newInstance(BooMojiApplication.getAppContext()).getSelindex());
                unitysticker.getInstance().SetbMovePotionNow(ismove);
                mUnityPlayer.resume();
                initUnity();
                mLoadingDialog.dismiss();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                mLoadingDialog.dismiss();
                mMainHandler.sendEmptyMessage(NO_DATA);
            }
        });
    }

    /**
     * Reports the selected expression's id and name to statistics. Nothing is reported when the
     * list is missing or mCurrentSel is out of range.
     */
    private void shareStatistics() {
        if (facePhotoModelList != null && facePhotoModelList.size() > mCurrentSel) {
            FacePhotoModel facePhotoModel = facePhotoModelList.get(mCurrentSel);
            DipperStatisticsHelper.eventEmotionUse(facePhotoModel.getResId(), facePhotoModel.getResName());
        }
    }

    /**
     * Returns the photo's top offset when it is drawn at full screen width and centred vertically,
     * which is half the unused screen height. It returns 0 when the photo is taller than 16:9 or
     * would fill the screen height. Example: a 1080x2340 screen and a 1080x1440 photo give
     * (2340-1440)/2 = 450.
     */
    private int getUnityHeight() {
        int screenHeight = DisplayUtil.getScreenHeight(this);
        int screenWidth = DisplayUtil.getScreenWidth(this);
        if (bmpheight > ArithUtil.div( bmpwidth * 16, 9)) {
            return 0;
        } else if (screenWidth * (bmpheight / (float) bmpwidth) < screenHeight) {
            return (int) ((screenHeight - (int) (screenWidth * (bmpheight / (float) bmpwidth))) / 2f);
        }
        return 0;
    }
}
