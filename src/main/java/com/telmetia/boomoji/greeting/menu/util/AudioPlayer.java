/*
 * Plays one sound at a time through the single MediaPlayer kept in mPlayer, from either a file
 * path or a raw resource. Each play call releases any current player through stop() before
 * creating a new one, so a new sound replaces the old. pause() leaves the player allocated, while
 * stop() releases it and clears the field.
 */
package com.telmetia.boomoji.greeting.menu.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class AudioPlayer {

    private MediaPlayer mPlayer;


    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    public void stop() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    public void paly(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        // The old player is released only after the path checks pass, so an empty or missing path
        // leaves the current sound playing.
        stop();
        mPlayer = MediaPlayer.create(context, Uri.fromFile(file));
        // create() returns null when the file cannot be played
        if (mPlayer == null) {
            return;
        }
        mPlayer.setOnCompletionListener(mp -> {
            stop();
        });
        mPlayer.start();
    }

    public void palyRaw(Context context, int resId) {
        stop();
        mPlayer = MediaPlayer.create(context, resId);
        if (mPlayer == null) {
            return;
        }
        mPlayer.setOnCompletionListener(mp -> {
            stop();
        });
        mPlayer.start();
        // Looping is set after start(); while a MediaPlayer loops its completion listener does not
        // fire, so this sound plays until stop() is called.
        mPlayer.setLooping(true);
    }
}
