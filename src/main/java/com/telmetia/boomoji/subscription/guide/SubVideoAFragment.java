/*
 * Shows the first guide page. It plays a looping bundled video with a progress bar, runs a shaking
 * animation on an image, and on continue asks the hosting SubGuideActivity for page B. onCreate
 * builds the video URI, then onCreateView binds the views and wires playback, the prepared
 * listener, a 500 ms progress poll and the animation. The prepared listener supplies the duration
 * that the poll divides by. Playback pauses in onPause and restarts with a fade in onResume. The
 * fragment must be hosted by SubGuideActivity, since it casts getActivity() to that class.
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

public class SubVideoAFragment extends BaseSupportFragment {

    private static final String PARAM_VIDEO_URL = "video_url";
    private Uri mVideoUri;
    private MediaController mMediaController;

    Unbinder unbinder;
    @BindView(R.id.vv_View)
    VideoView mVideoView;
    @BindView(R.id.btn_continue)
    RelativeLayout btnContinue;
    @BindView(R.id.a_image_open)
    ImageView aOpen;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;

    /**
     * The value read in initView comes before the video is prepared, so it is only reliable once
     * the prepared listener has overwritten it.
     */
    private int mVideoDuration;
    /**
     * Holds the last polled playback position in milliseconds. The poll's filter compares it with
     * mVideoDuration.
     */
    private int mVideoProgress;

    public static SubVideoAFragment newInstance() {
        SubVideoAFragment fragment = new SubVideoAFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once in onCreate from the host's package name, and handed to the VideoView in
        // initView.
        mVideoUri = Uri.parse("android.resource://" + _mActivity.getPackageName() + "/raw/2131623946");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sub_video_a, container, false);
        // Binding must come first, because every init method below dereferences the bound views.
        // The returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        initEvent();
        initVideoPlayProgress();
        startIndexAnimation();
        return rootView;
    }

    private void initView() {
        mVideoView.setVideoURI(mVideoUri);
        mMediaController = new MediaController(_mActivity);
        // The controller is attached but hidden, so no playback controls appear over the video.
        mMediaController.setVisibility(View.GONE);
        mVideoView.setMediaController(mMediaController);
        mVideoView.requestFocus();
        mVideoDuration = mVideoView.getDuration();

        // The cast means a host other than SubGuideActivity would fail at click time.
        btnContinue.setOnClickListener(view -> {
            if (DevUtil.isClickAllowed()) {
                ((SubGuideActivity) getActivity()).showSecondFragment();
            }
        });
    }

    private void startIndexAnimation() {
        Animation t_Animation = AnimationUtils.loadAnimation((SubGuideActivity)getActivity(),R.anim.shake_x);
        // Repeating indefinitely keeps the image shaking for as long as the page is shown.
        t_Animation.setRepeatCount(Animation.INFINITE);
        t_Animation.setRepeatMode(Animation.INFINITE);
        aOpen.startAnimation(t_Animation);
    }

    private void initEvent() {
        mVideoView.setOnPreparedListener(mp -> {
            LogUtil.d("mVideoView", "onPrepared");
            // the duration is only known once the video is prepared
            mVideoDuration = mVideoView.getDuration();
            // Looping restarts the video at its end, so the page never runs out of footage. The
            // alpha change fades the video in over 500 ms.
            mp.setLooping(true);
            mVideoView.setAlpha(0.0f);
            mVideoView.animate().alpha(1.0f).setDuration(500).start();
            mVideoView.start();
        });
    }

    private void initVideoPlayProgress() {
        // Polls every 500 ms and emits only while the video is playing. The position is turned
        // into a 0–100 percentage. For example, if div returns the quotient, 2000 ms of an 8000 ms
        // video gives 0.25 × 100 = 25. Results reach the progress bar on the main thread through
        // observeOn. The error consumer is empty, so an error ends the polling with no visible
        // effect.
        Observable.interval(500, TimeUnit.MILLISECONDS)
                .filter(l -> mVideoView.isPlaying() && mVideoProgress <= mVideoDuration)
                .map(l -> {
                    mVideoProgress = mVideoView.getCurrentPosition();
                    return (int) (ArithUtil.div(mVideoProgress, mVideoDuration) * 100.0F);
                })
                .subscribeOn(Schedulers.io())//IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread())//主线程显示数据
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        pbProgress.setProgress(integer);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The guard skips the restart while the view is unbound or already playing. Resuming
        // repeats the same 500 ms fade-in used when the video is first prepared.
        if (EmptyUtil.isNotEmpty(mVideoView) && !mVideoView.isPlaying()) {
            LogUtil.d("mVideoView", "onResume");
            mVideoView.setAlpha(0.0f);
            mVideoView.animate().alpha(1.0f).setDuration(500).start();
            mVideoView.start();
        }
    }

    @Override
    public void onPause() {
        // Pausing before super.onPause stops playback while the page is hidden. onResume starts it
        // again.
        if (EmptyUtil.isNotEmpty(mVideoView) && mVideoView.isPlaying()) {
            mVideoView.pause();
            LogUtil.d("mVideoView", "onPause");
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound view fields are null until onCreateView binds them again.
        unbinder.unbind();
    }
}
