/*
 * Plays one local video passed in by file path, loops it with a progress bar, and offers a row of
 * share targets under it. initView reads the intent extras, sizes the video view to the clip's
 * aspect ratio on the first layout pass, and calls initData, which fills the share list and starts
 * playback and the TimeCount timer once the player is prepared. A tap on a share item reaches
 * GoogleShare through the adapter listener set in initInterFace. GoogleShare copies the file on an
 * RxJava io thread, then saves it, launches another app, opens the system share sheet or starts a
 * wallpaper. The isonclick flag, cleared by mHandler 500 ms after each tap, debounces the buttons
 * and the video view. The isbig, isanim and scaley fields hold the state of the enlarge and shrink
 * animations.
 */
package com.telmetia.boomoji.Friends.share;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.boomoji.Friends.LOGUtils;
import com.telmetia.boomoji.Friends.share.bean.BoomojiShareInfo;
import com.telmetia.boomoji.discover.sticker.share.dialog.ShareTikTokDialog;
import com.telmetia.boomoji.Friends.share.event.BoomojiShareVideoEvent;
import com.telmetia.boomoji.Friends.share.event.ShareGooplayVideoEvent;
import com.telmetia.boomoji.Friends.share.service.VideoWallPaperService;
import com.telmetia.boomoji.Friends.util.AppUtil;
import com.telmetia.boomoji.Friends.util.ScrollLinearLayoutManager;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.app.BoomojiFileManager;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.discover.vrfilm.BoomojiVirfilmActivity;
import com.telmetia.boomoji.discover.vrfilm.share.BoomojiVideoActivity;
import com.telmetia.boomoji.discover.widget.CustomVideoView;
import com.telmetia.boomoji.manager.dipperhelp.DipperStatisticsHelper;
import com.telmetia.boomoji.user.net.CacheActivity;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.telmetia.boomoji.utils.generalutils.BooMojiUtils;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.telmetia.boomoji.utils.generalutils.LogUtil;
import com.telmetia.boomoji.utils.generalutils.ProviderUtil;
import com.telmetia.boomoji.utils.generalutils.TimeUtil;
import com.telmetia.boomoji.utils.viewutils.ImageVideoWatermaskManager;
import com.telmetia.boomoji.utils.viewutils.ImageWatermarkUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance is added once to CacheActivity's list, and it is registered on the default
 * EventBus from onResume until onDestroy.
 */
public class BoomojiShareVideoActivity extends BaseActivityLogin {

    /**
     * Intent extra key whose value is read into video_share_type.
     */
    public static String SHARE_VIDEO_TYPE = "com.telmetia.boomoji.BoomojiShareVideo";
    /**
     * Intent extra key for the absolute path of the video file; initView stores it in uri, and
     * every playback and share step works from that path.
     */
    public static String VIDEO_CONTACT_PATH = "com.telmetia.boomoji.Friends.share";
    /**
     * Intent extra key for the filter name that shareStatistics reports as the share label.
     */
    public static final String PARAM_FILTER_NAME = "filter_name";

    @BindView(R.id.top_title)
    RelativeLayout topTitle;
    @BindView(R.id.nav_tv_title2)
    TextView navTvTitle2;
    @BindView(R.id.image_select)
    ImageView imageSelect;
    @BindView(R.id.video_view)
    CustomVideoView mVideoView;
    @BindView(R.id.view_share_progress)
    ProgressBar viewProgress;
    @BindView(R.id.recycle_share)
    RecyclerView recycleShare;
    @BindView(R.id.rel_boomoji_share)
    RelativeLayout relBoomojiShare;
    @BindView(R.id.rel_video)
    CardView relVideo;
    @BindView(R.id.tv_share_tag)
    TextView tvShareTag;

    private BoomojiShareViewAdapter mShareAdapter;
    /**
     * Playback position read once right after prepare.
     */
    private int currentPosition;
    /**
     * Clip length in milliseconds, set in onPrepared; TimeCount divides by it to turn elapsed time
     * into a percentage.
     */
    private int duration;
    /**
     * Progress timer, recreated on each prepare and set to null by onPause, so other code must
     * check it for null before calling it.
     */
    private TimeCount mTimeCount;
    /**
     * Static, so it outlives one instance; onCreate and both exit paths reset it to "",
     * saveFriendShare sets it to the copied file, and CreateVideoWaterMark sets it to the
     * watermark output path.
     */
    private static String currentVideoPath;
    /**
     * A plain file path string, not a Uri: it is wrapped in File for the copies and passed to
     * Uri.parse only for the video view.
     */
    private String uri;
    /**
     * Counts global layout callbacks, so the view sizing in initView runs on the first pass only.
     */
    private int index = 0;
    private String vrfilmType;
    private boolean iscreateVideoWaterMark = false;
    private static String mUserId;
    private KProgressHUD hud;
    /**
     * Screen width and height in pixels; the layout listener overwrites them with the parent
     * view's size, and both animation methods read them again from the display.
     */
    private int weight, height;
    private String fromActivity, video_share_type;
    /**
     * Parsed from the CAMERA_LENS extra; stays null when that extra is absent, empty or not valid
     * JSON.
     */
    private JSONObject SharejsonObject;
    private String strCameraLensJson = "";
    private String VrFilmId;
    private ShareGooplayVideoEvent mShareGooplayEvent = null;
    private BoomojiShareVideoEvent mBoomojiShareEvent = null;
    public static final String FROM_CAMERA = "camera";
    public static final String CAMERA_LENS = "lens";


    /**
     * Debounce flag: a tap sets it and schedules message 0, which clears it after CLICK_TIME ms,
     * so a second tap within 500 ms is ignored.
     */
    private boolean isonclick = false;
    private final int CLICK_TIME = 500;

    /**
     * File name prefix for saved copies; initView replaces it with the VIRFILM_CONTACT_NAME extra
     * when one is present.
     */
    private String vrFilmName = "video_path";

    /**
     * Bound to the main looper, so the flag is cleared on the same thread that reads it in the
     * click and touch handlers.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                isonclick = false;
            }
        }
    };

    /**
     * Set only when the enlarge animation ends and cleared when the shrink animation ends; the
     * touch handler and onBackPressed use it to choose which way to animate.
     */
    private boolean isbig = false;
    private float scaleWidth, scaleHeight;
    /**
     * True only while initDatasmall's animation runs; the touch handler ignores taps during that
     * time.
     */
    private boolean isanim = false;
    /**
     * Screen height divided by width; a value below 16/9 marks a screen wider than 9:16 portrait,
     * which decides whether scaling follows width or height.
     */
    private float screenbl = 0;
    String from = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boomoji_share);
        ButterKnife.bind(this);
        // On devices with a notch, the title bar is pushed down by the notch height and the video
        // card by a fixed 90 px so neither sits under the cutout.
        if (getNotchHeight(this) > 0) {
            final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topTitle.getLayoutParams();
            params.setMargins(0, getNotchHeight(this), 0, 0);
            topTitle.setLayoutParams(params);

            final RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) relVideo.getLayoutParams();
            params2.setMargins(0, 90, 0, 0);
            relVideo.setLayoutParams(params2);
        }
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // screen width
        weight = metric.widthPixels;
        // screen height
        height = metric.heightPixels;

        // For a 1080x2340 screen this is 2340/1080, about 2.17, which is above 16/9.
        screenbl = (float) height / weight;

        setSwipeBackEnable(false);
        showStatusBar(Color.argb(50, 0, 0, 0));
        initView();
        // The guard keeps the activity from appearing twice in the shared list if onCreate runs
        // again for the same instance.
        if (!CacheActivity.activityList.contains(this)) {
            CacheActivity.addActivity(this);
        }
        // Cleared here because the static field may still hold a path from an earlier instance.
        currentVideoPath = "";
        // The progress dialog cannot be cancelled by the user; only the watermark success callback
        // dismisses it.
        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        hud.setCancellable(false);
        mFilterName = getIntent().getStringExtra(PARAM_FILTER_NAME);
        initEvent();
        showShareTag();
    }

    /**
     * Copies the source video to the fixed name copy_share/share_video.mp4 under external storage,
     * then starts the wallpaper from the original path; both branches take these same steps.
     */
    private void createWallpaper() {
        if ("".equalsIgnoreCase(currentVideoPath) || currentVideoPath == null) {
            File source = new File(uri);
            String destinationPath = Environment.getExternalStorageDirectory()
                    + "/Android/com.telmetia.boomoji/files/copy_share/"
                    + appendGifSuffix("share_video");
            DevUtil.copyFile(source.getAbsolutePath(), destinationPath);
            VideoWallPaperService videoWallPaperService = new VideoWallPaperService();
            videoWallPaperService.startNewWallpaper(this, source.getAbsolutePath());

        } else {
            File source = new File(uri);
            String destinationPath = Environment.getExternalStorageDirectory()
                    + "/Android/com.telmetia.boomoji/files/copy_share/"
                    + appendGifSuffix("share_video");
            DevUtil.copyFile(source.getAbsolutePath(), destinationPath);
            VideoWallPaperService videoWallPaperService = new VideoWallPaperService();
            videoWallPaperService.startNewWallpaper(this, source.getAbsolutePath());
        }
    }

    /**
     * Countdown timer that ticks every 50 ms over the clip's duration and mirrors elapsed time
     * onto the progress bar.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Resets the bar at the end; the completion listener then restarts playback and this
            // timer, so the bar loops with the video.
            viewProgress.setProgress(0);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // With duration 4000 and 1000 ms left, (4000 - 1000) * 100 / 4000 gives 75; the
            // arithmetic is integer, so the value is truncated.
            int log = (int) (duration - millisUntilFinished) * 100 / duration;
            viewProgress.setProgress(log);
        }
    }

    /**
     * Home button: debounced, returns RESULT_OK, clears the static path and finishes.
     */
    @OnClick(R.id.image_select)
    public void onClick() {
        if (isonclick) {
            return;
        }
        isonclick = true;
        mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
        setResult(RESULT_OK);
        currentVideoPath = "";
        finish();
    }

    private void initView() {
        ScrollLinearLayoutManager mLayoutManager = new ScrollLinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleShare.setLayoutManager(mLayoutManager);
        mShareAdapter = new BoomojiShareViewAdapter(this);
        // Registers the share click listener on the adapter before the adapter is attached to the
        // list.
        initInterFace();

        recycleShare.setAdapter(mShareAdapter);
        recycleShare.setHasFixedSize(true);
        recycleShare.setNestedScrollingEnabled(false);
        recycleShare.setFocusable(false);
        navTvTitle2.setText(getResources().getString(R.string.s_common_share));
        imageSelect.setImageResource(R.drawable.share_home2x);
        Intent intent = getIntent();
        uri = intent.getStringExtra(VIDEO_CONTACT_PATH);

        // The path is logged before anything checks it.
        Log.e("sharevideo", "sharevideo:" + uri);
        fromActivity = intent.getStringExtra(FROM_CAMERA);
        strCameraLensJson = intent.getStringExtra(CAMERA_LENS);
        if (strCameraLensJson != null && strCameraLensJson.length() > 0) {
            try {
                SharejsonObject = new JSONObject(strCameraLensJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        vrFilmName = intent.hasExtra(BoomojiVirfilmActivity.VIRFILM_CONTACT_NAME) ? intent.getStringExtra(BoomojiVirfilmActivity.VIRFILM_CONTACT_NAME) : vrFilmName;
        VrFilmId = intent.getStringExtra(BoomojiVirfilmActivity.VIRFILM_CONTACT_ID);
        vrfilmType = intent.getStringExtra(BoomojiVirfilmActivity.VIRFILM_TYPE);
        video_share_type = intent.getStringExtra(SHARE_VIDEO_TYPE);
        File f = new File(uri);
        // If the file is missing or empty, the method returns before the video, the listeners and
        // initData are set up, so the share row stays empty and taps on the video do nothing.
        if (!f.exists() || f.length() <= 0) {
            return;
        }

        // A hidden MediaController keeps the video view from showing playback controls.
        MediaController mc = new MediaController(this);
        mc.setVisibility(View.GONE);
        mVideoView.setMediaController(mc);

        mVideoView.setVideoURI(Uri.parse(uri));
        mVideoView.requestFocus();
        // Fits the video view to the clip's own aspect ratio once the parent has been laid out and
        // has real sizes.
        relBoomojiShare.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        index++;
                        if (index > 1) {
                            return;
                        }

                        // Runs only when the stored width differs from the parent's height, and
                        // then replaces weight and height with the parent's actual size.
                        if (weight != ((View) relBoomojiShare.getParent()).getHeight()) {
                            weight = ((View) relBoomojiShare.getParent()).getWidth();
                            height = ((View) relBoomojiShare.getParent()).getHeight();
                            // Reads the clip's pixel size from the file itself; if either
                            // dimension is missing, the view keeps its default layout.
                            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                            mediaMetadataRetriever.setDataSource(uri);

                            String height = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                            String width = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                            if (height == null || width == null) {
                                return;
                            }
                            float newBl = (float) Integer.valueOf(height) / Integer.valueOf(width);
                            // A clip taller than 16:9 is fitted to the view width: a 720x1600 clip
                            // in a 1080-wide view becomes 1080x2400, and the negative top margin
                            // centers it vertically.
                            if (newBl > 16f / 9) {
                                float newheight = mVideoView.getWidth() / Float.valueOf(width) * Float.valueOf(height);
                                float newwidth = mVideoView.getWidth();

                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) newwidth, (int) newheight);
                                layoutParams.leftMargin = (int) (mVideoView.getWidth() - newwidth) / 2;
                                layoutParams.topMargin = (int) (mVideoView.getHeight() - newheight) / 2;
                                mVideoView.setLayoutParams(layoutParams);
                            } else {
                                // Other clips are fitted to the view height: a 1080x1440 clip in a
                                // 1600-high view becomes 1200 wide, centered by a left margin of
                                // half the leftover width.
                                float newheight = mVideoView.getHeight();
                                float newwidth = Float.valueOf(width) * newheight / Float.valueOf(height);

                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) newwidth, (int) newheight);
                                layoutParams.leftMargin = (int) (mVideoView.getWidth() - newwidth) / 2;
                                layoutParams.topMargin = (int) (mVideoView.getHeight() - newheight) / 2;

                                mVideoView.setLayoutParams(layoutParams);
                            }
                        }

                    }
                });

        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restarts the player and the progress timer on completion, which makes the clip
                // loop.
                mp.start();
                mTimeCount.start();
            }
        });
        initData();
        // Debounced tap on the video: on API 24 and later it toggles the card between normal and
        // full size in place; below that it opens BoomojiVideoActivity with a shared element
        // transition named "share". It returns false, so the view still receives the event.
        mVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isonclick) {
                    return true;
                }
                isonclick = true;
                mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
                if (Build.VERSION.SDK_INT >= 24) {

                    // Taps are ignored while the shrink animation runs, so scaley and the position
                    // are not read halfway through.
                    if (isanim) {
                        return false;
                    }
                    if (!isbig) {
                        initDataBig();
                    } else {
                        initDatasmall();
                    }
                } else {
                    Intent intent = new Intent(BoomojiShareVideoActivity.this, BoomojiVideoActivity.class);
                    intent.putExtra(BoomojiVirfilmActivity.VIRFILM_CONTACT_PATH, uri);
                    startActivity(intent, ActivityOptions.makeSceneTransitionAnimation((Activity) mVideoView.getContext(), mVideoView, "share").toBundle());
                }
                return false;
            }
        });
    }

    private void initEvent() {
        // Copies "#facecamedit" to the clipboard and shows a toast, at the rate
        // DevUtil.isClickAllowed permits.
        tvShareTag.setOnClickListener(v -> {
            if (DevUtil.isClickAllowed()) {
                ToastUtil.showCenterShort(this, AppUtil.getString(R.string.s_tag_copied));
                AppUtil.copy("#facecamedit", this);
            }

        });
    }

    private void showShareTag() {
        String tag = AppUtil.getString(R.string.s_share_tag);
        int index = tag.indexOf("#facecamedit");
        // 12 is the length of "#facecamedit": if the tag starts at index 10, the spans cover
        // characters 10 to 22.
        int length = index + 12;


        SpannableStringBuilder ssb = new SpannableStringBuilder(tag);
        ssb.setSpan(new BackgroundColorSpan(AppUtil.getColor(R.color.m7A5AFF)), index, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvShareTag.setText(ssb);
        // Both spans go on the same builder, so the second setText shows the tag with the colored
        // background and white text together.
        ssb.setSpan(new ForegroundColorSpan(Color.WHITE), index, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvShareTag.setText(ssb);

    }

    /**
     * Card position and scale saved by the enlarge step; initDatasmall reuses scaley so the shrink
     * returns exactly to scale 1.
     */
    float left, top, scaley = 1, PivotX;


    /**
     * Enlarges the video card to fill the screen with a 200 ms animation that slides it to the
     * top-left and scales it from its top-center pivot.
     */
    private void initDataBig() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // screen width
        weight = metric.widthPixels;
        // screen height
        height = metric.heightPixels;
        screenbl = (float) height / weight;

        left = relVideo.getX();
        top = relVideo.getY();

        // On a screen wider than 16:9, such as 1080x1800, the width decides the scale: a 900 px
        // card gives 1080/900 = 1.2. On taller screens the height decides it.
        scaley = (float) height / relVideo.getHeight();
        if (screenbl < 16f / 9) {
            scaley = (float) weight / relVideo.getWidth();
        } else {
            scaley = (float) height / relVideo.getHeight();
        }
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(relVideo, "translationY", 0.0f, -top).setDuration(200);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(relVideo, "translationX", 0.0f, -left).setDuration(200);

        ObjectAnimator anim3 = ObjectAnimator
                .ofFloat(relVideo, "scaleX", 1.0f, scaley)
                .setDuration(200);
        ObjectAnimator anim4 = ObjectAnimator
                .ofFloat(relVideo, "scaleY", 1.0f, scaley)
                .setDuration(200);

        PivotX = relVideo.getWidth() / 2;
        relVideo.setPivotX(PivotX);
        relVideo.setPivotY(0);


        AnimatorSet animSet = new AnimatorSet();
        // Wide screens only move the card horizontally (anim2) and tall screens only vertically
        // (anim1), matching the dimension that set the scale.
        if (screenbl < 16f / 9) {
            animSet.playTogether(anim2, anim3, anim4);
        } else {
            animSet.playTogether(anim1, anim3, anim4);
        }
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // isbig becomes true only after the animation finishes; isanim is not set here, so
                // taps are not blocked while the card grows.
                isbig = true;

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animSet.start();
        // Runs initData again, which re-registers the prepared listener and rebuilds the share
        // list.
        initData();

    }

    /**
     * The prepared callback starts playback, records the duration, and swaps any running timer for
     * a new one ticking every 50 ms.
     */
    private void initData() {
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mVideoView.start();
                currentPosition = mVideoView.getCurrentPosition();
                duration = mVideoView.getDuration();
                if (mTimeCount != null) {
                    mTimeCount.cancel();
                    mTimeCount = null;
                }
                mTimeCount = new TimeCount(duration, 50);
                mTimeCount.start();
            }
        });
        List<BoomojiShareInfo> list = new ArrayList<>();
        // When AppUtil.getGoogleVersion is false the list has 8 entries with open types 0 to 7,
        // otherwise 5 entries with types 0 to 4; each entry carries the description "ins", so the
        // open type is the only value that differs.
        if (!AppUtil.getGoogleVersion(BoomojiShareVideoActivity.this)) {
            for (int i = 0; i < 8; i++) {
                BoomojiShareInfo boomojiShareInfo = new BoomojiShareInfo();
                boomojiShareInfo.setShareDes("ins");
                boomojiShareInfo.setOpenType(i);
                list.add(boomojiShareInfo);
            }
        } else {
            for (int i = 0; i < 5; i++) {
                BoomojiShareInfo boomojiShareInfo = new BoomojiShareInfo();
                boomojiShareInfo.setShareDes("ins");
                boomojiShareInfo.setOpenType(i);
                list.add(boomojiShareInfo);
            }
        }

        mShareAdapter.setData(list);
    }

    /**
     * Labels sent with the share statistics; shareStatistics maps indexes 0 to 3 onto the first
     * four.
     */
    private String SHARE_INSTAGRAM = "ins";
    private String SHARE_GOOGLE_TIKTOK = "tiktok";
    private String SHARE_SAVE = "save";
    private String SHARE_MORE = "more";
    private String SHARE_MESSAGE = "message";
    private String SHARE_SYSTEM = "system";
    private String SHARE_CHINA_TIKTOK = "china_tiktok";
    private String SHARE_WECHAT_FRIEND = "wechat_friend";
    private String SHARE_WECHAT = "wechat";
    private String SHARE_QQ = "qq";
    private String SHARE_QQ_QZONE = "qq_qzone";
    private String SHARE_SINAWEIBO = "sinaWeibo";
    private String mFilterName;

    /**
     * Index of the last share item tapped; -1 until a tap arrives.
     */
    private int mCurrentShareType = -1;

    private void initInterFace() {
        // A tap from onClickchina only records the index, while onClickgoogle records it, runs the
        // share and reports statistics.
        mShareAdapter.addIBottomLensFragmentListener(new BoomojiShareViewAdapter.IBottomLensFragmentListener() {
            @Override
            public void onClickchina(int index) {
                mCurrentShareType = index;
            }

            @Override
            public void onClickgoogle(int index) {
                mCurrentShareType = index;
                GoogleShare(index);
                shareStatistics(index);
            }
        });
    }

    /**
     * Each case runs its own debounce check, so an index outside 0 to 4 does nothing and does not
     * set the flag. Index 0 copies for shareIns, 1 checks a package and then copies and shows the
     * dialog with source type 5, 2 saves to the gallery folder, 3 opens the system share sheet,
     * and 4 starts the wallpaper.
     */
    private void GoogleShare(int index) {
        switch (index) {
            case 0:
                if (isonclick) {
                    return;
                }
                isonclick = true;
                mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);

                shareIns();

                break;
            case 1:
                if (isonclick) {
                    return;
                }
                isonclick = true;
                mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);

                if (isAvilible(this, "com.zhiliaoapp.musically")) {
                    saveFriendShare(uri, true, 5);

                } else {
                    ToastUtil.showFailToast(this, getResources().getString(R.string.s_not_download_tiktok));
                }


                break;
            case 2:
                if (isonclick) {
                    return;
                }
                isonclick = true;
                mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);

                File sfile = new File(uri);
                if (sfile.exists()) {
                    save(uri, true);
                }
                break;
            case 3:
                if (isonclick) {
                    return;
                }
                isonclick = true;
                mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);

                BooMojiUtils.shareFile(this, "video/*", uri, Constant.APP);
                break;
            case 4:
                if (isonclick) {
                    return;
                }
                isonclick = true;
                mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);

                createWallpaper();
                break;
        }
    }

    /**
     * Checks the package and copies the video on an io thread; an empty result path means the
     * package is missing. On the main thread it then shows a toast or hands the copy to toInsApp,
     * and any error shows the share-failed toast.
     */
    private void shareIns() {
        Observable.fromCallable(() -> {
            boolean appInstalled = isPkgInstalled(BooMojiApplication.getAppContext(), "com.instagram.android");
            String insPath = "";
            if (appInstalled) {
                File sfile = new File(uri);
                // The copy goes into a folder named by the s_boomoji string, with vrFilmName plus
                // the current time as its name, so repeated shares do not reuse one file.
                insPath = Environment.getExternalStorageDirectory() + "/" + BooMojiApplication.getInstance().getResources().getString(R.string.s_boomoji) + "/"
                        + vrFilmName + TimeUtil.getCurrentTime() + ".mp4";
                DevUtil.copyfile(sfile, new File(insPath), false);
            }
            return insPath;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((path) -> {
                    if (TextUtils.isEmpty(path)) {
                        ToastUtil.showFailToast(this, getResources().getString(R.string.s_instagram_uninstalled));
                    } else {
                        toInsApp(path);
                    }
                }, (e) -> {
                    ToastUtil.showFailToast(this, getResources().getString(R.string.s_share_failed));
                });
    }

    /**
     * Sends the copied file to the story intent, or falls back to the app's launch intent if
     * nothing handles that action.
     */
    private void toInsApp(String path) {
        Uri insUri;
        if (Build.VERSION.SDK_INT <= 23) {
            insUri = Uri.fromFile(new File(path));
        } else {
            insUri = FileProvider.getUriForFile(BooMojiApplication.mContext, ProviderUtil.getFileProviderName(BooMojiApplication.getAppContext()), new File(path));
        }
        String type = "video/*";
        Intent intent = new Intent("com.instagram.share.ADD_TO_STORY");
        intent.setDataAndType(insUri, type);
        // setFlags replaces all flags; the read grant is what lets the receiving app open the
        // content Uri.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("content_url", insUri);

        if (getPackageManager().resolveActivity(intent, 0) != null) {
            //存在要跳转的应用
            startActivityForResult(intent, 0);
        } else {
            LogUtil.e("----------ins story not ready");
            PackageManager packageManager = getPackageManager();
            Intent it = packageManager.getLaunchIntentForPackage("com.instagram.android");
            // If the package has no launch intent, the user gets the share-failed toast and
            // nothing is started.
            if (it == null) {
                ToastUtil.showFailToast(this, getResources().getString(R.string.s_share_failed));

            } else {
                startActivity(it);
            }
        }

    }

    /**
     * Copies the file into the gallery folder on an io thread and asks the media scanner to index
     * it. The user sees the saved message on success; errors are only logged.
     */
    public void save(String path, final boolean isvideo) {
        if (path == null || !new File(path).exists()) {
            return;
        }
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                File source = new File(path);
                // Written to the shared filePath field from the io thread, which is the same field
                // saveFriendShare uses.
                filePath = Environment.getExternalStorageDirectory() + "/" + BooMojiApplication.getInstance().getResources().getString(R.string.s_boomoji) + "/"
                        + vrFilmName + TimeUtil.getCurrentTime() + ".mp4";
                DevUtil.copyfile(source, new File(filePath), false);
                DevUtil.scanFile(BooMojiApplication.getAppContext(), filePath);
                return filePath;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String path) throws Exception {
                        DevUtil.showInfo(BoomojiShareVideoActivity.this, getResources().getString(R.string.s_common_saved));
                        LogUtil.e("--------save");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.d("save error:" + throwable.getMessage());
                    }
                });

    }


    /**
     * Indexes 0 to 3 map to labels; 4 or any other value sends an empty type string.
     */
    private void shareStatistics(int shareTag) {
        String shareType = "";
        switch (shareTag) {
            case 0:
                shareType = SHARE_INSTAGRAM;
                break;
            case 1:
                shareType = SHARE_GOOGLE_TIKTOK;
                break;
            case 2:
                shareType = SHARE_SAVE;
                break;
            case 3:
                shareType = SHARE_MORE;
                break;
        }
        DipperStatisticsHelper.eventShareFromCamera("type_video", mFilterName, shareType);
    }

    @Override
    protected void onDestroy() {
        // Registration happens in onResume, so this check avoids unregistering a subscriber that
        // was never added.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts playback on return, since onPause stopped the player.
        if (!mVideoView.isPlaying()) {

            mVideoView.resume();
            mVideoView.start();
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // stopPlayback releases the player, and the timer is finished by hand, cancelled and set
        // to null so the next prepare builds a fresh one and the bar reads 0.
        if (mVideoView.isPlaying()) {
            mVideoView.stopPlayback();
            LOGUtils.LOGE("viewProgress==onPause=" + viewProgress.getProgress());
            if (mTimeCount != null) {
                mTimeCount.onFinish();
                mTimeCount.cancel();
                mTimeCount = null;
                viewProgress.setProgress(0);
            }

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mVideoView.isPlaying()) {
            mVideoView.stopPlayback();
            // Runs only if the video was still playing when the activity stopped; the bar is then
            // left full.
            viewProgress.setProgress(100);
        }

    }


    /**
     * Reverses the enlarge step with a 200 ms animation from scaley back to 1, with isanim set for
     * its whole length and isbig cleared when it ends.
     */
    private void initDatasmall() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // screen width
        weight = metric.widthPixels;
        // screen height
        height = metric.heightPixels;
        screenbl = (float) height / weight;

        left = relVideo.getX();
        top = relVideo.getY();

        ObjectAnimator anim1 = ObjectAnimator
                .ofFloat(relVideo, "translationY", -top, 0.0f)
                .setDuration(200);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(relVideo, "translationX", 0.0f, -left).setDuration(200);
        ObjectAnimator anim3 = ObjectAnimator
                .ofFloat(relVideo, "scaleX", scaley, 1.0f)
                .setDuration(200);
        ObjectAnimator anim4 = ObjectAnimator
                .ofFloat(relVideo, "scaleY", scaley, 1.0f)
                .setDuration(200);
        relVideo.setPivotX(relVideo.getWidth() / 2);
        relVideo.setPivotY(-top);


        AnimatorSet animSet = new AnimatorSet();
        if (screenbl < 16f / 9) {
            animSet.playTogether(anim2, anim3, anim4);
        } else {
            animSet.playTogether(anim1, anim3, anim4);
        }
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                isanim = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isanim = false;
                isbig = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animSet.start();
    }

    /**
     * Looks up the single package by name; NameNotFoundException is caught and leaves the info
     * null, so the method returns false, as it also does for a null or empty name.
     */
    private boolean isPkgInstalled(Context c, String pkg) {
        if (pkg == null || "".equals(pkg)) {
            return false;
        }
        ApplicationInfo applicationInfo = null;

        try {
            applicationInfo = c.getPackageManager().getApplicationInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        if (applicationInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first shrinks an enlarged video; only a second back press leaves with RESULT_OK.
        if (isbig) {
            initDatasmall();
        } else {
            setResult(RESULT_OK);
            currentVideoPath = "";
            closeActivity();
        }

    }

    /**
     * Appends ".mp4" and trims, so "share_video" becomes "share_video.mp4".
     */
    private String appendGifSuffix(String shareText) {
        StringBuilder builder = new StringBuilder(shareText);
        builder.append(".mp4");
        return builder.toString().trim();
    }

    /**
     * Last destination written by save or saveFriendShare; saveFriendShare copies to this previous
     * value when isvideo is false.
     */
    private String filePath = "";

    /**
     * Copies the video to a new timestamped file and makes it visible to the media scanner. On the
     * main thread it then stores the path in currentVideoPath and shows ShareTikTokDialog for the
     * given source type. Errors are only logged, and no dialog appears.
     */
    public void saveFriendShare(String path, final boolean isvideo, final int sourceType) {

        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                File source = new File(path);
                if (isvideo) {
                    filePath = Environment.getExternalStorageDirectory() + "/" + BooMojiApplication.getInstance().getResources().getString(R.string.s_boomoji) + "/"
                            + vrFilmName + TimeUtil.getCurrentTime() + ".mp4";

                }
                DevUtil.copyfile(source, new File(filePath), false);
                DevUtil.scanFile(BooMojiApplication.getAppContext(), filePath);

                return filePath;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String path) throws Exception {
                        currentVideoPath = path;
                        Log.e("saveFriendShare", "saveFriendShare:" + path);
                        ShareTikTokDialog.newInstance(sourceType)
                                .show(getFragmentManager(), "OK");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.d("save error:" + throwable.getMessage());
                    }
                });
    }

    /**
     * Each of these launchers sets the preference flag before it starts the named package with
     * request code 1009.
     */
    public void goToTikTok() {

        PreferenceManager.getInstance().setBoomojiFromBoo(true);
        Intent intent = getPackageManager().getLaunchIntentForPackage("com.ss.android.ugc.aweme");
        startActivityForResult(intent, 1009);

    }

    public void goToGoogleTikTok() {

        PreferenceManager.getInstance().setBoomojiFromBoo(true);

        Intent intent = getPackageManager().getLaunchIntentForPackage("com.zhiliaoapp.musically");
        startActivityForResult(intent, 1009);

    }

    public void goToWeChat() {
        PreferenceManager.getInstance().setBoomojiFromBoo(true);
        Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        startActivityForResult(intent, 1009);
    }

    public void goToQQ() {
        PreferenceManager.getInstance().setBoomojiFromBoo(true);
        Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
        startActivityForResult(intent, 1009);
    }

    /**
     * Unlike isPkgInstalled, this fetches every installed package and searches the names, so its
     * cost grows with the number of installed apps.
     */
    public boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //从packageInfos中将包名字逐一取出，压入packageNames中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }

    private void CreateVideoWaterMark() {
        File file = new File(uri);
        // The output name keeps the source name and adds ".mp4", so clip.mp4 becomes clip.mp4.mp4
        // in the share folder; the path is stored before the watermark work starts.
        currentVideoPath = BoomojiFileManager.newInstance(this).getMsharePath() + file.getName() + ".mp4";
        // Places the profile_mask drawable in the top-right corner of a bitmap with offsets 0, 0,
        // and uses that bitmap as the watermark layer.
        Bitmap bitmap = ImageWatermarkUtils.createWaterMaskRightTop(this,
                BitmapFactory.decodeResource(getResources(), R.drawable.profile_mask),
                0, 0);
        ImageVideoWatermaskManager videoWatermaskManager = new ImageVideoWatermaskManager();
        videoWatermaskManager.CreateVideoWaterMarkgif(bitmap, uri, currentVideoPath, 0);
        videoWatermaskManager.addChangeListener(new ImageVideoWatermaskManager.ImageVideoWatermaskManagerListener() {
            @Override
            public void waterVideoSuccess() {
                // On success the spinner is closed and iscreateVideoWaterMark records that the
                // watermarked file exists.
                hud.dismiss();
                iscreateVideoWaterMark = true;
            }

            @Override
            public void saveBitmapSuccess() {
            }
        });
    }

    /**
     * EventBus delivers these events on the main thread only while the activity is registered,
     * from onResume until onDestroy; both handler bodies do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareBoomojiEvent(BoomojiShareVideoEvent msg) {


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareGoogleplayBoomojiEvent(ShareGooplayVideoEvent msg) {


    }

}
