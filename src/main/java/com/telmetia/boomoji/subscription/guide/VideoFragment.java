/*
 * Plays a raw video, whose resource id comes from the fragment's arguments, on a loop in a
 * VideoView that fades in after preparation. A 500 ms poller turns the playback position into a
 * percentage for a ProgressBar. onCreate resolves the id to a URI, and onCreateView inflates
 * fragment_video, binds views, and sets up the source, the prepared listener and the poller. The
 * prepared listener writes mVideoDuration and the poller reads it; the poller both writes and
 * reads mVideoProgress. onResume and onPause start and pause playback.
 */
package com.telmetia.boomoji.subscription.guide;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseSupportFragment;
import com.telmetia.boomoji.me.setting.util.EmptyUtil;
import com.mitanor.common.util.ArithUtil;
import com.mitanor.common.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class VideoFragment extends BaseSupportFragment {
    @BindView(R.id.vv_View)
    VideoView mVideoView;

    private static final String PARAM_VIDEO_URL = "video_url";
    private int mVideoProgress;//视频进度
    private int mVideoDuration;//视频总时长

    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;

    private MediaController mMediaController;
    private Uri mVideoUri;
    Unbinder unbinder;

    /**
     * The id travels in the arguments Bundle, which onCreate reads back under PARAM_VIDEO_URL.
     */
    public static VideoFragment newInstance(int videoUrl) {
        Bundle args = new Bundle();
        args.putInt(PARAM_VIDEO_URL, videoUrl);
        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // A missing key makes getInt return 0, giving /raw/0; if there are no arguments, mVideoUri
        // is left null.
        if (EmptyUtil.isNotEmpty(args)) {
            int videoUrl = args.getInt(PARAM_VIDEO_URL);
            mVideoUri = Uri.parse("android.resource://" + _mActivity.getPackageName() + "/raw/" + videoUrl);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        // The init calls below need the bound fields, which stay null until binding finishes.
        unbinder = ButterKnife.bind(this, view);
        initView();
        initEvent();
        initVideoPlayProgress();
        return view;
    }

    //初始化控件
    private void initView() {
        //视频试画
        mVideoView.setVideoURI(mVideoUri);
        //瞬态视频播放控制器
        mMediaController = new MediaController(_mActivity);
        mMediaController.setVisibility(View.GONE);
        //视频播放控制
        mVideoView.setMediaController(mMediaController);
        mVideoView.requestFocus();

        // Read here and again once prepared. It bounds the polling filter and is the divisor for the percentage.
        mVideoDuration = mVideoView.getDuration();//视频总时长

    }

    //初始化事件
    private void initEvent() {
        //监听视频准备完成回调
        mVideoView.setOnPreparedListener(mediaPlayer -> {
            LogUtil.d("mVideoView", "onPrepared");
            // Stored before start(), so the first tick that passes the filter divides by the
            // prepared length.
            mVideoDuration = mediaPlayer.getDuration();//视频总时长
            //视频循环播放
            mediaPlayer.setLooping(true);
            //视频加载好了后播放动画
            mVideoView.setAlpha(0);
            //alpha 透明->不透明
            mVideoView.animate()
                    .alpha(1)
                    .setDuration(500)
                    .start();
            mVideoView.start();
        });
    }

    private void initVideoPlayProgress() {
        // Until preparation the stored duration is -1, so the check 0 <= -1 rejects every tick and
        // the bar stays unchanged.
        Observable.interval(500, TimeUnit.MILLISECONDS)
                .filter(aLong -> mVideoView.isPlaying() && mVideoProgress <= mVideoDuration)
                .map(aLong -> {
                    mVideoProgress = mVideoView.getCurrentPosition();//视频进度，一直在循环获取
                    // For example, 7500 ms of a 10000 ms clip gives a ratio of 0.75, which becomes
                    // 75 after scaling and the cast.
                    return (int) (ArithUtil.div(mVideoProgress, mVideoDuration) * 100);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer progress) throws Exception {
                        // observeOn puts this call on the main thread.
                        pbProgress.setProgress(progress);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * @LifeCycle Activity/Fragment#onResume
     */
    @Override
    public void onResume() {
        super.onResume();
        // Playback is restarted only if it is stopped, with a 500 ms fade from transparent.
        if (EmptyUtil.isNotEmpty(mVideoView) && !mVideoView.isPlaying()) {
            LogUtil.d("mVideoView", "onResume");
            mVideoView.setAlpha(0);
            mVideoView.animate()
                    .alpha(1)
                    .setDuration(500)
                    .start();
            mVideoView.start();
        }
    }

    /**
     * @LifeCycle Activity/Fragment#onPause
     */
    @Override
    public void onPause() {
        // Pause keeps the position, so the start() in onResume continues from it.
        if (EmptyUtil.isNotEmpty(mVideoView) && mVideoView.isPlaying()) {
            mVideoView.pause();
            LogUtil.d("mVideoView", "onPause");
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * @param videoResId raw videoResId
     */
    public void playVideo(int videoResId) {
        Uri path = getLocalVidePath(videoResId);
        // A new URI causes the view to prepare again, so the listener from initEvent reapplies
        // looping, the duration and the fade.
        mVideoView.setVideoURI(path);
        mVideoView.start();
    }

    /**
     * @param videoResId raw videoResId
     * @return Uri
     */
    private Uri getLocalVidePath(int videoResId) {
        return Uri.parse("android.resource://" + _mActivity.getPackageName() + "/raw/" + videoResId);
    }
}
