/*
 * Plays a video file whose path arrives in the launching intent inside a card, loops it, and
 * drives a progress bar from a countdown timer. It also offers system sharing, saving a copy to
 * external storage, posting to an Instagram story, and sending through the Snapchat Creative Kit.
 * onCreate measures the display and calls initView. initView wires the player, the layout listener
 * and the touch handler, and initData starts playback once the player is prepared. The Instagram
 * and Snapchat paths first copy the file on an io thread and keep the copy's path in
 * currentVideoPath, so later taps reuse it instead of copying again. All taps share one isonclick
 * flag, which mHandler clears one second after each accepted tap.
 */
package com.telmetia.boomoji.discover.vrfilm.share;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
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
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.boomoji.Friends.LOGUtils;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.discover.vrfilm.BoomojiVirfilmActivity;
import com.telmetia.boomoji.discover.widget.CustomVideoView;
import com.telmetia.boomoji.manager.dipperhelp.DipperStatisticsHelper;
import com.telmetia.boomoji.user.net.CacheActivity;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.telmetia.boomoji.utils.generalutils.BooMojiUtils;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.telmetia.boomoji.utils.generalutils.LogUtil;
import com.telmetia.boomoji.utils.generalutils.ProviderUtil;
import com.telmetia.boomoji.utils.generalutils.TimeUtil;
import com.orhanobut.logger.Logger;
import com.snapchat.kit.sdk.SnapCreative;
import com.snapchat.kit.sdk.creative.api.SnapCreativeKitApi;
import com.snapchat.kit.sdk.creative.exceptions.SnapMediaSizeException;
import com.snapchat.kit.sdk.creative.exceptions.SnapVideoLengthException;
import com.snapchat.kit.sdk.creative.media.SnapMediaFactory;
import com.snapchat.kit.sdk.creative.media.SnapVideoFile;
import com.snapchat.kit.sdk.creative.models.SnapVideoContent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.Callable;

public class BoomojiShareActivity extends BaseActivityLogin {
    @BindView(R.id.image_select)
    ImageView imageSelect;
    @BindView(R.id.nac_btn_back)
    Button nacBtnBack;
    @BindView(R.id.nav_tv_title2)
    TextView navTvTitle2;
    @BindView(R.id.rel_title)
    LinearLayout relTitle;
    @BindView(R.id.sticker_hide)
    AppCompatTextView stickerHide;
    @BindView(R.id.sticker_s_instagram)
    AppCompatTextView stickerSInstagram;
    @BindView(R.id.sticker_save)
    AppCompatTextView stickerSave;
    @BindView(R.id.sticker_share)
    AppCompatTextView stickerShare;
    @BindView(R.id.sticker_snap)
    AppCompatTextView stickerSnap;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.video_view)
    CustomVideoView mVideoView;
    @BindView(R.id.view_share_progress)
    ProgressBar viewProgress;
    @BindView(R.id.sms_ticker)
    RelativeLayout smsTicker;
    @BindView(R.id.rel_video)
    CardView relVideo;
    @BindView(R.id.rel_boomoji_share)
    RelativeLayout relBoomojiShare;
    private static String mUserId;
    private int duration;
    private int currentPosition;
    /**
     * Height-to-width ratio of the display in pixels, set in onCreate and compared with 16/9 to
     * decide whether enlarging fits the width or the height. For example, 1080 by 2340 gives about
     * 2.17, which is at least 1.78, so the height branch is used.
     */
    private float screenbl = 0;
    /**
     * Static and reset to the empty string in onCreate. After an Instagram or Snapchat share it
     * holds the path of the external copy, and the empty string means no copy has been made yet.
     * The save button prefers this copy over uri.
     */
    private static String currentVideoPath;
    /**
     * One debounce flag shared by the touch handler and every button. It is set on an accepted tap
     * and cleared by message 0 on mHandler CLICK_TIME (1000 ms) later, so a second tap within that
     * second on any control is dropped.
     */
    private boolean isonclick = false;
    private final int CLICK_TIME = 1000;
    /**
     * isbig becomes true only when the enlarge animation ends and false when the shrink animation
     * ends. isanim is true while either one runs, and touches and back presses are ignored while
     * it is set.
     */
    private boolean isbig = false;
    private boolean isanim = false;

    /**
     * Start as the display size from onCreate and may be replaced by the measured size of the
     * share layout's parent. initDataBig divides them by the card size to get the enlarge factor.
     */
    private int weight;//记录真实的Activity
    private int height;//记录真实的Activity
    private float scaleWidth;
    private float scaleHeight;
    /**
     * File-system path of the source video from the intent extra. It is used both as a File path
     * and, through Uri.parse, as the player's video URI.
     */
    private String uri;
    String from = "1";
    private String vrFilmName;
    /**
     * Countdown for the current playback run. It is replaced in onPrepared and restarted on
     * completion, and onPause finishes, cancels and drops it.
     */
    private TimeCount mTimeCount;
    private String VrFilmId;
    private String vrfilmType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that it applies to the layout being inflated.
        setTheme(R.style.NoTranslucent);
        setContentView(R.layout.activity_share);
        // Binding must follow setContentView so that the @BindView fields and the @OnClick handler
        // find their views.
        ButterKnife.bind(this);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        weight = metrics.widthPixels;
        height = metrics.heightPixels;
        screenbl = (float) height / weight;
        setSwipeBackEnable(false);
        showStatusBar(Color.argb(50, 0, 0, 0));
        initView();

        // Registers this activity in the shared CacheActivity list only once, so repeated creation
        // does not add duplicates.
        if (!CacheActivity.activityList.contains(this)) {
            CacheActivity.addActivity(this);
        }
        // currentVideoPath is static, so it is cleared here; otherwise a new share screen would
        // reuse the copy made for an earlier video.
        currentVideoPath = "";
    }

    /**
     * Reads the path, name, id and type extras. The VIRFILM_TYPE and path extras must be present,
     * because equalsIgnoreCase and new File throw NullPointerException on null.
     */
    private void initView() {
        vrfilmType = "1";
        navTvTitle2.setText(getResources().getString(R.string.s_common_share));
        imageSelect.setImageResource(R.drawable.share_home2x);
        Intent intent = getIntent();
        uri = intent.getStringExtra(BoomojiVirfilmActivity.VIRFILM_CONTACT_PATH);
        vrFilmName = intent.getStringExtra(BoomojiVirfilmActivity.VIRFILM_CONTACT_NAME);
        VrFilmId = intent.getStringExtra(BoomojiVirfilmActivity.VIRFILM_CONTACT_ID);
        vrfilmType = intent.getStringExtra(BoomojiVirfilmActivity.VIRFILM_TYPE);
        // A type of "2" maps to "double", and any other value maps to "single".
        from = vrfilmType.equalsIgnoreCase("2") ? "double" : "single";
        File file = new File(uri);
        // Only an existing, non-empty file gets the player, listeners and touch handler. For a
        // missing or zero-length file the card stays idle and the buttons still work.
        if (file.exists() && new File(uri).length() > 0) {
            // A controller that is hidden keeps the VideoView from showing playback controls on
            // touch.
            MediaController mc = new MediaController(this);
            mc.setVisibility(View.GONE);
            mVideoView.setMediaController(mc);
            mVideoView.setVideoURI(Uri.parse(uri));
            mVideoView.requestFocus();
            // Runs on every layout pass. When the stored width differs from the parent's height,
            // it copies the parent's measured width and height into weight and height. The enlarge
            // animation then scales to the area the activity really has rather than the full
            // display.
            relBoomojiShare.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (weight != ((View) relBoomojiShare.getParent()).getHeight()) {
                        weight = ((View) relBoomojiShare.getParent()).getWidth();
                        height = ((View) relBoomojiShare.getParent()).getHeight();
                    }
                }
            });
            // Restarts the same player and the existing timer at the end of each run, which makes
            // the video loop with the progress bar in step. It relies on mTimeCount already having
            // been created by onPrepared.
            mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                    mTimeCount.start();
                }
            });
            // Registers the prepared listener; playback does not start until the player reports it
            // is prepared.
            initData();
            mVideoView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A touch inside the debounce window is consumed and ignored.
                    if (isonclick) {
                        return true;
                    }
                    isonclick = true;
                    mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
                    // On API 24 and above the card is animated in place, growing or shrinking
                    // depending on isbig, and nothing happens while an animation is running. Older
                    // versions instead open BoomojiVideoActivity with a shared-element transition
                    // named "share" on the video view.
                    if (Build.VERSION.SDK_INT >= 24) {
                        if (!isanim) {
                            if (!isbig) {
                                initDataBig();
                            } else {
                                initDatasmall();
                            }
                        }
                    } else {
                        Intent mIntent = new Intent(BoomojiShareActivity.this, BoomojiVideoActivity.class);
                        mIntent.putExtra(BoomojiVirfilmActivity.VIRFILM_CONTACT_PATH, uri);
                        startActivity(mIntent, ActivityOptions.makeSceneTransitionAnimation((Activity) mVideoView.getContext(), mVideoView, "share").toBundle());
                    }
                    // Returning false leaves the event unconsumed, so the view still gets its
                    // normal touch handling.
                    return false;
                }
            });
        }
    }

    /**
     * Shared by initDataBig and initDatasmall. scaley holds the factor computed on the last
     * enlarge, and the shrink animation reverses from that same factor back to 1.
     */
    float left = 0;
    float top = 0;
    float scaley = (float) 1;
    float PivotX = 0;

    /**
     * Enlarges the card over 200 ms. When the screen is wider than 16:9 it scales by width and
     * slides left; otherwise it scales by height and slides up. For example, a 2340 px height and
     * a 1170 px card height give scaley 2.0, and the card moves up by its current y.
     */
    private void initDataBig() {
        left = relVideo.getX();
        top = relVideo.getY();
        scaley = (float) height / relVideo.getHeight();
        if (screenbl < 16f / 9) {
            scaley = (float) weight / relVideo.getWidth();
        } else {
            scaley = (float) height / relVideo.getHeight();
        }
        // Both translations are built, but only the one matching the chosen axis is added to the
        // set below.
        ObjectAnimator translationAnimY = ObjectAnimator.ofFloat(relVideo, "translationY", 0, -top).setDuration(200);
        ObjectAnimator translationAnimX = ObjectAnimator.ofFloat(relVideo, "translationX", 0, -left).setDuration(200);
        ObjectAnimator scaleAnimX = ObjectAnimator.ofFloat(relVideo, "scaleX", 1, scaley).setDuration(200);
        ObjectAnimator scaleAnimY = ObjectAnimator.ofFloat(relVideo, "scaleY", 1, scaley).setDuration(200);
        // Integer division puts the pivot at the horizontal centre. With pivot y at 0 the card
        // grows downward from its top edge while the translation moves that edge up to the
        // parent's top.
        PivotX = relVideo.getWidth() / 2;
        relVideo.setPivotX(PivotX);
        relVideo.setPivotY(0);
        AnimatorSet animatorSet = new AnimatorSet();//组合动画
        if (screenbl < 16f / 9) {
            animatorSet.playTogether(translationAnimX, scaleAnimX, scaleAnimY);
        } else {
            animatorSet.playTogether(translationAnimY, scaleAnimX, scaleAnimY);

        }

        // Only start and end matter: the flags stay in step with the animation, so touch and back
        // are blocked while it runs and the next touch picks the opposite direction.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isanim = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isanim = false;
                isbig = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();//启动
    }

    /**
     * Shrinks the card back over 200 ms, scaling from the scaley stored by the last initDataBig
     * down to 1. It uses the same width-or-height branch, so the axis matches the one used when
     * enlarging.
     */
    private void initDatasmall() {
        left = relVideo.getX();
        top = relVideo.getY();
        ObjectAnimator translationAnimY = ObjectAnimator.ofFloat(relVideo, "translationY", -top, 0).setDuration(200);
        ObjectAnimator translationAnimX = ObjectAnimator.ofFloat(relVideo, "translationX", 0, -left).setDuration(200);
        ObjectAnimator scaleAnimX = ObjectAnimator.ofFloat(relVideo, "scaleX", scaley, 1).setDuration(200);
        ObjectAnimator scaleAnimY = ObjectAnimator.ofFloat(relVideo, "scaleY", scaley, 1).setDuration(200);

        relVideo.setPivotX(relVideo.getWidth() / 2);
        relVideo.setPivotY(-top);
        AnimatorSet animatorSet = new AnimatorSet();//组合动画
        if (screenbl < 16f / 9) {
            animatorSet.playTogether(translationAnimX, scaleAnimX, scaleAnimY);
        } else {
            animatorSet.playTogether(translationAnimY, scaleAnimX, scaleAnimY);

        }
        // At the end isbig is cleared, so the next touch enlarges again and back leaves the
        // screen.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isanim = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isanim = false;
                isbig = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();//启动
    }


    /**
     * When the player is prepared, playback starts and the duration in milliseconds is read. Any
     * earlier timer is cancelled, so only one updates the bar, and a new timer then ticks every 50
     * ms over that duration. For example, a 10000 ms clip gives about 200 ticks.
     */
    private void initData() {
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mVideoView.start();
                currentPosition = mVideoView.getCurrentPosition();
                duration = mVideoView.getDuration(); // 毫秒
                if (mTimeCount != null) {
                    mTimeCount.cancel();
                    mTimeCount = null;
                }
                mTimeCount = new BoomojiShareActivity.TimeCount(duration, 50);
                mTimeCount.start();
            }
        });
    }


    /**
     * VideoView.resume reopens the video after stopPlayback in onPause released it, and start then
     * begins playback again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!mVideoView.isPlaying()) {
            mVideoView.resume();
            mVideoView.start();
            LOGUtils.LOGE("viewProgress==onResume=" + viewProgress.getProgress());
        }

    }

    /**
     * Stops and releases playback only if it is still running. The timer's onFinish is called
     * directly to zero the bar, then the timer is cancelled and dropped so that no late tick moves
     * the bar again. onPrepared creates a fresh timer after onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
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


    /**
     * Stops playback if it is still running at this point and fills the bar to 100.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mVideoView.isPlaying()) {
            mVideoView.stopPlayback();
            viewProgress.setProgress(100);
        }
    }

    /**
     * Every case first passes the shared debounce check and then schedules its reset. The home
     * button finishes with result code 105 and the back button with RESULT_OK, so the caller can
     * tell them apart.
     */
    @OnClick({R.id.image_select, R.id.nac_btn_back, R.id.sticker_save, R.id.sticker_share, R.id.sticker_s_instagram, R.id.sticker_snap})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_select:
                if (isonclick) {
                    return;
                }
                isonclick = true;
                mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);

                setResult(105);

                finish();
                break;
            case R.id.nac_btn_back:
                if (isonclick) {
                    return;
                }
                isonclick = true;
                mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.sticker_save:
                if (isonclick) {
                    return;
                }
                isonclick = true;
                mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
                LogUtil.e("share :" + uri);
                // "".equalsIgnoreCase(null) is false, so the explicit null check still rejects
                // null. An existing share copy is saved in preference to the original file, and
                // otherwise the original is saved if it exists.
                if (!"".equalsIgnoreCase(currentVideoPath) && currentVideoPath != null) {
                    save(currentVideoPath, true);
                    DevUtil.showInfo(this, getResources().getString(R.string.s_common_saved));
                } else if (new File(uri).exists()) {
                    save(uri, true);
                }
                break;
            case R.id.sticker_share:
                if (isonclick) {
                    return;
                }
                isonclick = true;
                mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
                // Hands the original file to the system share flow with a video MIME type.
                BooMojiUtils.shareFile(BoomojiShareActivity.this, "video/*", uri, Constant.APP);
                break;
            case R.id.sticker_s_instagram:
                if (isonclick) {
                    return;
                }
                isonclick = true;
                mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
                // An Instagram story can only be posted when the app is installed; otherwise a
                // failure toast names the missing app.
                if (isPkgInstalled(BooMojiApplication.getAppContext(), "com.instagram.android")) {
                    LogUtil.e("share dialog patn:" + currentVideoPath);
                    // First share only: the copy and the story intent both run on an io thread.
                    // The copied path is emitted before the intent is started, and the main-thread
                    // consumer stores it as currentVideoPath only if the file exists.
                    if ("".equalsIgnoreCase(currentVideoPath)) {
                        Observable.create(new ObservableOnSubscribe<String>() {
                                    @Override
                                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                                        LogUtil.e("shareDialog videoDone" + uri);
                                        File frame = new File(uri);
                                        // The destination is a folder on external storage named by
                                        // the s_boomoji string, and the file name is the film
                                        // name, the current time and .mp4. The timestamp keeps
                                        // repeated copies from overwriting each other.
                                        String videoPath = Environment.getExternalStorageDirectory() + "/" + BooMojiApplication.getInstance().getResources()
                                                .getString(R.string.s_boomoji) + "/" + vrFilmName + TimeUtil.getCurrentTime() + ".mp4";
                                        DevUtil.copyfile(frame, new File(videoPath), false);

                                        emitter.onNext(videoPath);
                                        Uri uri;
                                        if (Build.VERSION.SDK_INT <= 23) {
                                            uri = Uri.fromFile(new File(videoPath));
                                        } else {
                                            uri = FileProvider.getUriForFile(BooMojiApplication.mContext, ProviderUtil.getFileProviderName(BooMojiApplication.getAppContext()), new File(videoPath));
                                        }
                                        // Implicit intent with ADD_TO_STORY action and content URL
                                        Intent intent = new Intent("com.instagram.share.ADD_TO_STORY");
                                        intent.setDataAndType(uri, "video/*");
                                        // Gives the receiving activity read access to the content
                                        // Uri; without it Instagram could not open the video.
                                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        intent.putExtra("content_url", uri);

                                        if (BoomojiShareActivity.this != null) {
                                            // Verify the story intent resolves, otherwise just open Instagram
                                            if (BoomojiShareActivity.this.getPackageManager().resolveActivity(intent, 0) != null) {
                                                startActivityForResult(intent, 0);
                                            } else {
                                                LogUtil.e("----------ins story not ready");
                                                Intent home = BoomojiShareActivity.this.getPackageManager()
                                                        .getLaunchIntentForPackage("com.instagram.android");
                                                if (home != null) {
                                                    BoomojiShareActivity.this.startActivity(home);
                                                } else {
                                                    runOnUiThread(() -> ToastUtil.showFailToast(BoomojiShareActivity.this, getString(R.string.s_share_failed)));
                                                }
                                            }
                                        }
                                        emitter.onComplete();

                                    }
                                }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<String>() {
                                    @Override
                                    public void accept(String path) throws Exception {
                                        if (new File(path).exists()) {
                                            currentVideoPath = path;
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        Logger.d("share error:" + throwable.getMessage());
                                    }
                                });


                    } else if (new File(currentVideoPath).exists()) {
                        Uri uri;
                        if (Build.VERSION.SDK_INT <= 23) {
                            uri = Uri.fromFile(new File(currentVideoPath));
                        } else {
                            uri = FileProvider.getUriForFile(BooMojiApplication.mContext, ProviderUtil.getFileProviderName(BooMojiApplication.getAppContext()), new File(currentVideoPath));
                        }
                        // Implicit intent with ADD_TO_STORY action and content URL
                        Intent intent = new Intent("com.instagram.share.ADD_TO_STORY");
                        intent.setDataAndType(uri, "video/*");
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra("content_url", uri);
                        BoomojiShareActivity.this.startActivity(intent);
                    }
                } else {
                    ToastUtil.showFailToast(this, getResources().getString(R.string.s_instagram_uninstalled));
                }
                break;

            case R.id.sticker_snap:
                if (isonclick) {
                    return;
                }
                isonclick = true;
                mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
                // Same install check for Snapchat, with its own failure message.
                if (isPkgInstalled(BooMojiApplication.getAppContext(), "com.snapchat.android")) {
                    LogUtil.e("share dialog patn:" + currentVideoPath);
                    if ("".equalsIgnoreCase(currentVideoPath)) {
                        Observable.create(new ObservableOnSubscribe<String>() {
                                    @Override
                                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                                        LogUtil.e("shareDialog videoDone" + uri);
                                        File frame = new File(uri);
                                        String videoPath = Environment.getExternalStorageDirectory() + "/" + BooMojiApplication.getInstance().getResources()
                                                .getString(R.string.s_boomoji) + "/" + vrFilmName + TimeUtil.getCurrentTime() + ".mp4";
                                        DevUtil.copyfile(frame, new File(videoPath), false);

                                        // Unlike the Instagram path, only the copy runs on the io
                                        // thread; the Creative Kit send happens in the main-thread
                                        // consumer once the path is emitted.
                                        emitter.onNext(videoPath);
                                        emitter.onComplete();
                                    }
                                }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<String>() {
                                    @Override
                                    public void accept(String path) throws Exception {
                                        if (new File(path).exists()) {
                                            currentVideoPath = path;
                                            if (BoomojiShareActivity.this != null) {
                                                SnapCreativeKitApi snapCreativeKitApi = SnapCreative.getApi(BoomojiShareActivity.this);
                                                // Create the media factory
                                                SnapMediaFactory snapMediaFactory = SnapCreative.getMediaFactory(BoomojiShareActivity.this);
                                                // The Creative Kit rejects media that is too large
                                                // or too long by throwing these exceptions. They are
                                                // only logged, so the user sees nothing in that
                                                // case.
                                                try {
                                                    if (new File(path).exists()) {
                                                        SnapVideoFile snapVideoFile = snapMediaFactory.getSnapVideoFromFile(new File(path));
                                                        if (snapVideoFile != null) {
                                                            // Create the video content to send
                                                            SnapVideoContent snapVideoContent = new SnapVideoContent(snapVideoFile);
                                                            snapVideoContent.setAttachmentUrl("https://links.example/share");
                                                            snapCreativeKitApi.send(snapVideoContent);
                                                        }
                                                    }
                                                } catch (SnapMediaSizeException | SnapVideoLengthException e) {
                                                    Log.e("----", "erro:" + e);
                                                }
                                            }
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        Logger.d("share error:" + throwable.getMessage());
                                    }
                                });
                    } else if (new File(currentVideoPath).exists()) {
                        SnapCreativeKitApi snapCreativeKitApi = SnapCreative.getApi(BoomojiShareActivity.this);
                        // Create the media factory
                        SnapMediaFactory snapMediaFactory = SnapCreative.getMediaFactory(BoomojiShareActivity.this);
                        try {
                            SnapVideoFile snapVideoFile = snapMediaFactory.getSnapVideoFromFile(new File(currentVideoPath));
                            if (snapVideoFile != null) {
                                // Create the video content to send
                                SnapVideoContent snapVideoContent = new SnapVideoContent(snapVideoFile);
                                snapVideoContent.setAttachmentUrl("https://links.example/share");
                                snapCreativeKitApi.send(snapVideoContent);
                            }
                        } catch (SnapMediaSizeException | SnapVideoLengthException e) {
                            Log.e("----", "erro:" + e);
                        }
                    }
                } else {
                    ToastUtil.showFailToast(this, getResources().getString(R.string.s_snapchat_uninstalled));
                }
                break;

        }

    }

    /**
     * Drives viewProgress over one playback run; the constructor receives the clip duration and a
     * 50 ms interval.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Resets the bar at the end of a run. onPause also calls this directly.
            viewProgress.setProgress(0);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Elapsed time as a percentage of duration. For example, with a duration of 8000 and
            // 6000 ms left, (8000 - 6000) * 100 / 8000 = 25. The int arithmetic truncates, and
            // duration is fixed in onPrepared before the timer starts.
            int process = (int) (duration - millisUntilFinished) * 100 / duration;
            LogUtil.e("process:::" + process);
            viewProgress.setProgress(process);
        }
    }


    public void share(String path) {
        // Sends the given path to the system share flow with an image MIME type.
        BooMojiUtils.shareFile(this, "image/*", path, Constant.APP);
    }

    //保存图片
    public void save(String path) {
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                File frame = new File(path);
                String picpath = Environment.getExternalStorageDirectory() + "/" + BooMojiApplication
                        .getAppContext().getResources().getString(R.string.s_boomoji) + "/" + TimeUtil.getCurrentTime() + "_Crush.png";
                DevUtil.copyfile(frame, new File(picpath), false);
                DevUtil.scanFile(BooMojiApplication.getAppContext(), picpath);
                return picpath;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String path) {
                        LOGUtils.LOGE("StickerBottomDialogFragment===AAAAAAAAAAAAA");
                        DipperStatisticsHelper.eventShareCrush("crush", "save");
                        ToastUtil.showSuccessToast(BoomojiShareActivity.this, getResources().getString(R.string.s_common_saved));

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Logger.d("save error");
                    }
                });
    }

    //判断app是否安装
    private boolean isPkgInstalled(Context context, String pkgName) {
        if (pkgName == null || "".equals(pkgName)) {
            return false;
        } else {
            try {
                android.content.pm.ApplicationInfo info = context.getPackageManager().getApplicationInfo(pkgName, 0);
                if (info == null) {
                    return false;
                }
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }

    /**
     * 保存图片(视频)
     *
     * @param path    图片(视频)路径
     * @param isVideo true：视频
     */
    public void save(String path, boolean isVideo) {
        if (path != null && new File(path).exists()) {
            Observable.fromCallable(new Callable<String>() {
                @Override
                public String call() {
                    File frame = new File(path);
                    String picpath = "";
                    if (isVideo) {
                        picpath = Environment.getExternalStorageDirectory() + "/"
                                + BooMojiApplication.getInstance().getResources().getString(R.string.s_boomoji) + "/" + vrFilmName + TimeUtil.getCurrentTime() + ".mp4";
                    }
                    DevUtil.copyfile(frame, new File(picpath), false);
                    DevUtil.scanFile(BooMojiApplication.getAppContext(), picpath);
                    return picpath;
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String path) {
                            DevUtil.showInfo(BoomojiShareActivity.this, getResources().getString(R.string.s_common_saved));
                            LogUtil.e("--------save");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            Logger.d("save error:" + throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * Bound to the main looper, so the reset of isonclick runs on the same thread as the click and
     * touch handlers that read it.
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
     * Back is ignored while an animation runs. When the card is enlarged, back shrinks it instead
     * of leaving. Otherwise the activity closes with RESULT_OK through closeActivity.
     */
    @Override
    public void onBackPressed() {
        if (isanim) {
            // ignore back while the video is animating
        } else if (isbig) {
            initDatasmall();
        } else {
            setResult(RESULT_OK);
            closeActivity();
        }

    }
}
