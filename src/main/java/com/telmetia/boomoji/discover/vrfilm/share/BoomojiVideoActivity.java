/*
 * Plays the file whose path arrives in the VIRFILM_CONTACT_PATH extra in a CustomVideoView,
 * starting playback on each resume and pausing it on each pause.
 */
package com.telmetia.boomoji.discover.vrfilm.share;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.discover.vrfilm.BoomojiVirfilmActivity;
import com.telmetia.boomoji.discover.widget.CustomVideoView;

import java.io.File;

/**
 * Plays a recorded film full screen, looping; a tap closes it.
 */
public class BoomojiVideoActivity extends Activity {

    private CustomVideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boomoji_video);
        mVideoView = findViewById(R.id.boomoji_video_view);
        String path = getIntent().getStringExtra(BoomojiVirfilmActivity.VIRFILM_CONTACT_PATH);
        mVideoView.setVideoURI(Uri.fromFile(new File(path)));
        // Looping is set once the player is prepared, so the clip starts over when it reaches its
        // end.
        mVideoView.setOnPreparedListener(mp -> mp.setLooping(true));
        mVideoView.setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        // Pausing before super.onPause stops playback as the activity leaves the foreground;
        // onResume starts it again.
        mVideoView.pause();
        super.onPause();
    }
}
