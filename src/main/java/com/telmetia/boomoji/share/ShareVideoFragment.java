/*
 * Plays one video file in a looping VideoView, shows playback progress in a bar, and implements
 * IShare to send the file to Instagram, Snapchat, TikTok, the system share sheet or a copy in
 * external storage. onCreate reads the path from the arguments. onCreateView binds the views, sets
 * up the delegates and player, and then starts a 60 ms polling stream that copies the play
 * position into the progress bar. The prepared listener supplies mVideoDuration, which must be
 * above zero before the poller emits. onDestroyView disposes the poller before unbinding the
 * views.
 */
package com.telmetia.boomoji.share;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telmetia.boomoji.Friends.util.PageJumpUtil;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseSupportFragment;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.me.setting.util.EmptyUtil;
import com.telmetia.boomoji.subscription.SubscriptionActivity;
import com.telmetia.boomoji.subscription.SubscriptionBActivity;
import com.telmetia.boomoji.subscription.SubscriptionCActivity;
import com.telmetia.boomoji.subscription.SubscriptionDActivity;
import com.telmetia.boomoji.subscription.SubscriptionDialog;
import com.telmetia.boomoji.subscription.SubscriptionFActivity;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.telmetia.boomoji.utils.generalutils.BooMojiUtils;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.telmetia.boomoji.utils.generalutils.TimeUtil;
import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.VideoObject;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory;
import com.bytedance.sdk.open.tiktok.api.TiktokOpenApi;
import com.mitanor.common.core.rx.RetryWithDelay;
import com.mitanor.common.util.ArithUtil;
import com.mitanor.common.util.LogUtil;
import com.snapchat.kit.sdk.creative.exceptions.SnapMediaSizeException;
import com.snapchat.kit.sdk.creative.exceptions.SnapStickerSizeException;
import com.snapchat.kit.sdk.creative.exceptions.SnapVideoLengthException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ShareVideoFragment extends BaseSupportFragment implements IShare {
    /**
     * Bundle key under which newInstance stores the path and onCreate reads it back.
     */
    private static final String PARAM_VIDEO_PATH = "video_path";

    @BindView(R.id.vv_video)
    VideoView mVideoView;
    @BindView(R.id.pb_share_progress)
    ProgressBar pbShareProgress;

    /**
     * Set in onCreateView and released in onDestroyView; it holds the video view and progress bar
     * bindings.
     */
    Unbinder unbinder;

    private String mVideoPath;
    private String mCaption;

    private SnapchatShareDelegate mSnapchat;

    private InstagramShareDelegate mInstagram;

    /**
     * Attached to the VideoView but kept hidden, so no playback controls are shown.
     */
    private MediaController mMediaController;

    /**
     * Subscription of the progress poller; disposed in onDestroyView.
     */
    private Disposable mProgressDisposable;

    /**
     * True until the first shareSave, which is the only save that can open the subscription UI.
     */
    private boolean mIsFirstSave = true;
    /**
     * Set in the prepared listener and 0 until then, which keeps the progress filter from passing
     * any tick.
     */
    private int mVideoDuration;
    /**
     * Last known position in ms; set to the duration on completion.
     */
    private int mVideoProgress;

    public static ShareVideoFragment newInstance(String videoPath) {
        ShareVideoFragment fragment = new ShareVideoFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_VIDEO_PATH, videoPath);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        // Guards against a fragment created without arguments; mVideoPath then stays null.
        if (EmptyUtil.isNotEmpty(bundle)) {
            mVideoPath = bundle.getString(PARAM_VIDEO_PATH);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_video, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The player and its prepared listener are set up first, because that listener is what
        // gives the poller a duration.
        initView();
        initVideoPlayProgress();
        return view;
    }

    private void initView() {
        mSnapchat = new SnapchatShareDelegate(_mActivity);

        mInstagram = new InstagramShareDelegate(_mActivity);

        mVideoView.setVideoPath(mVideoPath);

        mMediaController = new MediaController(_mActivity);
        // Hidden so the controller never shows over the preview.
        mMediaController.setVisibility( View.GONE );
        mVideoView.setMediaController(mMediaController);
        mVideoView.requestFocus();
        // Once the video is prepared, playback loops and starts, and the duration and start
        // position are recorded.
        mVideoView.setOnPreparedListener(mediaPlayer -> {
            LogUtil.d("mVideoView", "onPrepared");
            mediaPlayer.setLooping(true);
            mVideoView.start();
            mVideoDuration = mVideoView.getDuration();
            mVideoProgress = mVideoView.getCurrentPosition();
        });
        mVideoView.setOnCompletionListener(mediaPlayer -> {
            LogUtil.d("mVideoView", "onCompletion");
            mVideoProgress = mVideoDuration;
        });
    }

    private void initVideoPlayProgress() {
        // Every 60 ms on an io thread, the filter passes a tick only while the bar is bound, the
        // video is playing and the duration is known. map then turns the position into a percent,
        // truncated to int; e.g. if div yields 0.25, the progress is 25.
        mProgressDisposable = Observable
                .interval(60, TimeUnit.MILLISECONDS)
                .filter(aLong -> {
                    LogUtil.d("mVideoProgress", "pbShareProgress != null: " + (pbShareProgress != null)
                            + ", mVideoView.isPlaying(): " + mVideoView.isPlaying()
                            + ", mVideoDuration: " + mVideoDuration);
                    return pbShareProgress != null && mVideoView.isPlaying() && mVideoDuration > 0;
                })
                .map(aLong -> {
                    mVideoProgress = mVideoView.getCurrentPosition();
                    LogUtil.d("mVideoProgress", "mVideoProgress: " + mVideoProgress);
                    return (int) (ArithUtil.div(mVideoProgress, mVideoDuration) * 100.0F);
                })
                .retryWhen(new RetryWithDelay(9999,60))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progress -> {
                    LogUtil.d("mVideoProgress", "progress: " + String.valueOf(progress));
                    pbShareProgress.setProgress(progress);
                }, throwable -> {

                });
    }

    public void setCaption(String caption) {
        this.mCaption = caption;
    }

    /**
     * Same flow as the photo fragment's shareIns, but it calls sharePostVideo on the delegate.
     */
    @Override
    public void shareIns() {
        try {
            if (ShareUtils.isPkgInstalled(_mActivity, "com.instagram.android")) {
                mInstagram.sharePostVideo(mVideoPath);
            } else {
                ToastUtil.showFailToast(_mActivity,getString(R.string.s_instagram_uninstalled));
            }
        } catch (FileNotFoundException e) {
            ToastUtil.showFailToast(_mActivity,getString(R.string.s_unbale_file));
            e.printStackTrace();
        } catch (Exception e) {
            ToastUtil.showFailToast(_mActivity,getString(R.string.s_share_failed));
            e.printStackTrace();
        }
    }

    /**
     * Besides the photo cases, SnapVideoLengthException is caught and shows the same
     * file-too-large message as SnapMediaSizeException.
     */
    @Override
    public void shareSnap() {
        try {
            if (ShareUtils.isPkgInstalled(_mActivity, "com.snapchat.android")) {
                mSnapchat.shareVideo(mVideoPath,mCaption);
            } else {
                ToastUtil.showFailToast(_mActivity,getString(R.string.s_snapchat_uninstalled));
            }
        } catch (SnapMediaSizeException e) {
            ToastUtil.showFailToast(_mActivity,getString(R.string.s_file_large));
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            ToastUtil.showFailToast(_mActivity,getString(R.string.s_unbale_file));
            e.printStackTrace();
        } catch (SnapStickerSizeException e) {
            ToastUtil.showFailToast(_mActivity,getString(R.string.s_water_large));
            e.printStackTrace();
        } catch (SnapVideoLengthException e) {
            ToastUtil.showFailToast(_mActivity,getString(R.string.s_file_large));
            e.printStackTrace();
        }catch (Exception e) {
            ToastUtil.showFailToast(_mActivity,getString(R.string.s_share_failed));
            e.printStackTrace();
        }
    }

    /**
     * Shows the saved toast for every user, copies the video to a time-stamped mp4 in the facecam
     * folder, and on the first save calls showSubscriptionUI, which does nothing for subscribed
     * users.
     */
    @Override
    public void shareSave() {
        ToastUtil.showSuccessToast(_mActivity, getString(R.string.s_common_saved));
        File video = new File(mVideoPath);

        // Destination e.g. <external root>/facecam/video_<TimeUtil.getCurrentTime()>.mp4.
        String albumPath =  Environment.getExternalStorageDirectory()  + "/facecam/"
                +"video_" + TimeUtil.getCurrentTime() + ".mp4";

        //保存视频
        DevUtil.copyfile(video, new File(albumPath), Boolean.valueOf(false));
        DevUtil.scanFile(BooMojiApplication.getAppContext(), albumPath);
        LogUtil.d("shareSave", "video: " + albumPath);
        // Limits the subscription prompt to one per fragment instance; a recreated fragment starts
        // at true again because the flag is not saved.
        if (mIsFirstSave) {
            mIsFirstSave = false;
            showSubscriptionUI();
        }
    }

    @Override
    public void shareMore() {
        // Offers the file to other apps through BooMojiUtils.shareFile with a video MIME type.
        BooMojiUtils.shareFile(_mActivity,"video/*",mVideoPath,Constant.APP);
    }

    @Override
    public void shareTikTok() {
        shareToTiktok();
    }

    /**
     * Sends only when one of the three listed packages is installed, and otherwise shows a
     * not-downloaded toast. The request carries a VideoObject holding one path.
     */
    private void shareToTiktok() {
        if (isAvilible(_mActivity, "com.zhiliaoapp.musically") || isAvilible(_mActivity, "com.ss.android.ugc.trill.go")|| isAvilible(_mActivity, "com.ss.android.ugc.trill")) {
            TiktokOpenApi tiktokOpenApi = TikTokOpenApiFactory.create(_mActivity );
            Share.Request request = new Share.Request();
            ArrayList<String> list = new ArrayList<>();
            list.add(mVideoPath);
            VideoObject videoObject = new VideoObject();
            videoObject.mVideoPaths = list;
            MediaContent mediaContent = new MediaContent();
            mediaContent.mMediaObject = videoObject;
            request.mMediaContent = mediaContent;
            tiktokOpenApi.share(request);
        } else {
            ToastUtil.showFailToast(_mActivity, getResources().getString(R.string.s_not_download_tiktok));
        }
    }

    /**
     * 检测用户手机有无安装指定包名的应用
     * @param context 上下文
     * @param pkgName 包名
     * @return 该应用是否已安装
     */
    public boolean isAvilible(Context context, String pkgName){
        // Lists every installed package name and checks membership, unlike
        // ShareUtils.isPkgInstalled, which queries a single package; a null list from
        // getInstalledPackages gives false.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if(pinfo != null){
            for(int i=0; i<pinfo.size(); i++){
                String tempname = pinfo.get(i).packageName;
                pName.add(tempname);
            }
        }
        return pName.contains(pkgName);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes playback only when the video is not already playing.
        if (!mVideoView.isPlaying()) {
            mVideoView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback only when it is running, so a stopped video is left alone.
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing first stops the 60 ms poll before unbind sets mVideoView and pbShareProgress
        // to null.
        if (mProgressDisposable != null) {
            mProgressDisposable.dispose();
        }
        unbinder.unbind();
    }

    /**
     * Same choice as in the photo fragment, except that when 1.3.1 is listed and
     * subscriptionViewType is unset, nothing opens. E.g. releaseVersion "1.3.1" with type "E"
     * shows SubscriptionDialog, while the same version with no type shows nothing.
     */
    private void showSubscriptionUI() {
        if (!PreferenceManager.getInstance().hasSubscription()) {
            // 当前用户未订阅
            String releaseVersionCode = PreferenceManager.getInstance().getString("releaseVersion");
            boolean isShowADialog = true;
            if (releaseVersionCode != null) {
                String versionName = PreferenceManager.getInstance().getString("releaseVersion");
                if (versionName.contains(",")) {
                    String[] versions = versionName.split(",");
                    for (String versionCode : versions) {
                        if (versionCode.equals("1.3.1")) {
                            isShowADialog = false;
                            break;
                        }
                    }
                } else {
                    if (versionName.equals("1.3.1")) {
                        isShowADialog = false;
                    }
                }
            }
            if (isShowADialog) {
                PageJumpUtil.jumpSubscription(getActivity(), "save");
            } else {
                if (PreferenceManager.getInstance().getString("subscriptionViewType") != null) {
                    String subscriptionViewType = PreferenceManager.getInstance().getString("subscriptionViewType");
                    openSubscription(subscriptionViewType);
                }
            }
        }
    }

    /**
     * Maps A to F to a screen, with E as a child-fragment dialog; any other value, null included,
     * opens nothing.
     */
    private void openSubscription(String type) {
        if ("A".equals(type)) {
            PageJumpUtil.jumpSubscription(getActivity(), "save", SubscriptionActivity.class);
        } else if ("B".equals(type)) {
            PageJumpUtil.jumpSubscription(getActivity(), "save", SubscriptionBActivity.class);
        } else if ("C".equals(type)) {
            PageJumpUtil.jumpSubscription(getActivity(), "save", SubscriptionCActivity.class);
        } else if ("D".equals(type)) {
            PageJumpUtil.jumpSubscription(getActivity(), "save", SubscriptionDActivity.class);
        } else if ("E".equals(type)) {
            SubscriptionDialog.newInstance().show(getChildFragmentManager(), "SubscriptionDialog");
        } else if ("F".equals(type)) {
            PageJumpUtil.jumpSubscription(getActivity(), "save", SubscriptionFActivity.class);
        }
    }
}
