/*
 * Wraps a VideoView that fills this frame, centred, and loops it. Once the player is prepared it
 * is set to loop, so a path given to setVideoPath replays until it is paused or stopped.
 */
package com.telmetia.boomoji.discover.arcamera.arlens.videoview;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * Loops the recorded video in the preview screen.
 */
public class BooChatEdit_Video extends FrameLayout {

    private final VideoView mVideoView;

    public BooChatEdit_Video(Activity context) {
        super(context);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mVideoView.setOnPreparedListener(mp -> mp.setLooping(true));
    }

    public void setVideoPath(String path) {
        mVideoView.setVideoPath(path);
    }

    /**
     * true starts playing, false pauses.
     */
    public void setplay(boolean play) {
        if (play) {
            mVideoView.start();
        } else {
            mVideoView.pause();
        }
    }

    public void StopPlay() {
        // stopPlayback releases the player, so playing again needs setVideoPath before
        // setplay(true).
        mVideoView.stopPlayback();
    }

    public void PausePlay() {
        mVideoView.pause();
    }
}
