/*
 * Plays a bundled video in a VideoView on a loop and fades it in once it is prepared. It also
 * shows how far playback has got in a ProgressBar, polled every 500 ms, and keeps a shake
 * animation running on an image. A button passes control to the host activity's subscription
 * screen. onCreate builds the resource URI, and onCreateView then binds the views and wires the
 * source, the prepared listener, the poller and the animation in that order. The prepared listener
 * writes mVideoDuration and the poller reads it; the poller both writes and reads mVideoProgress.
 */
package com.telmetia.boomoji.subscription.guide;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseSupportFragment;
import com.telmetia.boomoji.me.setting.util.EmptyUtil;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.mitanor.common.util.ArithUtil;
import com.mitanor.common.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * The host must be a SubGuideActivity, because both the continue button and the shake animation
 * cast getActivity() to that type.
 */
public class SubVideoCFragment extends BaseSupportFragment {
    @BindView(R.id.vv_View)
    VideoView mVideoView;
    @BindView(R.id.a_image_open)
    ImageView aOpen;

    @BindView(R.id.btn_continue)
    RelativeLayout btnContinue;
    private static final String PARAM_VIDEO_URL = "video_url";
    /**
     * Only the poller's map step writes this, as the current playback position in milliseconds;
     * its filter reads it on the next tick.
     */
    private int mVideoProgress;//视频进度
    private int mVideoDuration;//视频总时长

    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;

    private MediaController mMediaController;
    private Uri mVideoUri;
    Unbinder unbinder;

    public static SubVideoCFragment newInstance() {
        SubVideoCFragment fragment = new SubVideoCFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The URI is fixed here, before onCreateView, because initView hands it to the VideoView;
        // this fragment never reads its arguments.
        mVideoUri = Uri.parse("android.resource://" + _mActivity.getPackageName() + "/raw/2131623948");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sub_video_c, container, false);
        // Binding has to come first, because initView, initEvent, initVideoPlayProgress and
        // startIndexAnimation all use bound fields that stay null until this call returns.
        unbinder = ButterKnife.bind(this, view);
        initView();
        initEvent();
        initVideoPlayProgress();

        //动画
        startIndexAnimation();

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

        // Read here before preparation; it is read again in onPrepared, and that value bounds the
        // polling filter and is the divisor for the percentage.
        mVideoDuration = mVideoView.getDuration();//视频总时长
        btnContinue.setOnClickListener(v -> {
            // Only when isClickAllowed returns true does the tap reach the host; otherwise it is
            // dropped.
            if (DevUtil.isClickAllowed()) {
                ((SubGuideActivity) getActivity()).showSubscription();
            }
        });
    }

    //初始化事件
    private void initEvent() {
        //监听视频准备完成回调
        mVideoView.setOnPreparedListener(mediaPlayer -> {
            LogUtil.d("mVideoView", "onPrepared");
            //视频循环播放
            mediaPlayer.setLooping(true);
            // This replaces the earlier read with the prepared player's length in milliseconds, so
            // the poller's filter and percentage use the real value from here on.
            mVideoDuration = mediaPlayer.getDuration();//视频总时长
            //视频加载好了后播放动画
            mVideoView.setAlpha(0);
            //alpha 透明->不透明
            mVideoView.animate()
                    .alpha(1)
                    .setDuration(500)
                    .start();
            // Because looping was enabled above, the clip restarts at its end without another
            // prepared callback.
            mVideoView.start();
        });
    }

    //动画
    private void startIndexAnimation() {
        Animation shake = AnimationUtils.loadAnimation((SubGuideActivity) getActivity(), R.anim.shake_x);//加载动画资源文件
        // The shake repeats for as long as the image view lives; no method in this class cancels
        // it.
        shake.setRepeatCount(Animation.INFINITE);
        shake.setRepeatMode(Animation.INFINITE);
        aOpen.startAnimation(shake); //给组件播放动画效果
    }

    private void initVideoPlayProgress() {
        // A tick passes the filter only while the video plays and the stored position does not
        // exceed the duration. Before preparation VideoView reports a duration of -1, so with the
        // position still 0 the check fails and nothing is emitted.
        Observable.interval(500, TimeUnit.MILLISECONDS)
                .filter(aLong -> mVideoView.isPlaying() && mVideoProgress <= mVideoDuration)
                .map(aLong -> {
                    mVideoProgress = mVideoView.getCurrentPosition();//视频进度，一直在循环获取
                    // The value from ArithUtil.div is scaled by 100 and the cast truncates it. If
                    // it returns 0.4257 for 4257 ms of a 10000 ms clip, the bar gets 42.
                    return (int) (ArithUtil.div(mVideoProgress, mVideoDuration) * 100);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer progress) throws Exception {
                        // This runs on the Android main thread because of observeOn, so the
                        // ProgressBar is updated from the UI thread.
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
        // Playback restarts only when the video is not already playing, and it replays the same
        // 500 ms fade from transparent that first preparation uses.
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
        // VideoView keeps its position across pause, so the start() in onResume continues from
        // there.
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
        // Changing the source makes VideoView prepare again, so the listener from initEvent
        // re-reads the duration, turns looping back on and replays the fade.
        Uri path = getLocalVidePath(videoResId);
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
