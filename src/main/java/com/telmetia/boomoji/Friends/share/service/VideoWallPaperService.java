/*
 * Stores a video path in private preferences and asks the system to show this wallpaper; each
 * engine reads the path back and plays it with a MediaPlayer on the wallpaper surface. Playback
 * starts when the surface is created, pauses while hidden, resumes or restarts when shown again,
 * and the player is released when the surface or the engine goes away. The preferences are the
 * only link between startNewWallpaper and the engine, so both must use the same file name and key.
 */
package com.telmetia.boomoji.Friends.share.service;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.telmetia.boomoji.utils.generalutils.LogUtil;

import java.io.IOException;

/**
 * Live wallpaper that plays the shared video on the home screen, looped and muted. The video's path
 * is kept in preferences, so the wallpaper finds it again after the app's process is gone.
 */
public class VideoWallPaperService extends WallpaperService {

    private static final String PREFS = "video_wallpaper";
    private static final String KEY_PATH = "video_path";

    /**
     * Keeps path as the wallpaper's video and opens the system screen that previews this live
     * wallpaper and lets the user set it.
     */
    public void startNewWallpaper(Context context, String path) {
        // The path is stored before the intent is sent, so an engine created for the preview finds
        // the new path.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_PATH, path).apply();
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        // Naming this service makes the system open its preview directly rather than the list of
        // all live wallpapers.
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(context, VideoWallPaperService.class));
        context.startActivity(intent);
    }

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    private class VideoEngine extends Engine {
        private MediaPlayer mPlayer;
        private String mPlayingPath;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            play(holder);
        }

        /**
         * Pauses while hidden. On showing again it starts over from the stored path if a newer video
         * was set meanwhile or nothing plays yet.
         */
        @Override
        public void onVisibilityChanged(boolean visible) {
            if (!visible) {
                if (mPlayer != null) {
                    mPlayer.pause();
                }
            } else if (mPlayer == null || !storedPath().equals(mPlayingPath)) {
                play(getSurfaceHolder());
            } else {
                mPlayer.start();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            release();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            release();
        }

        private void play(SurfaceHolder holder) {
            // The old player is released first, so a player from an earlier call is not left
            // running when play runs again for a new surface or path.
            release();
            mPlayingPath = storedPath();
            mPlayer = new MediaPlayer();
            try {
                // The surface is attached before prepare so that decoded frames are drawn onto the
                // wallpaper.
                mPlayer.setSurface(holder.getSurface());
                mPlayer.setDataSource(mPlayingPath);
                mPlayer.setLooping(true);
                // Volume 0 on both channels keeps the wallpaper silent.
                mPlayer.setVolume(0, 0);
                mPlayer.prepare();
                mPlayer.start();
            } catch (IOException | IllegalStateException e) {
                LogUtil.e("VideoWallPaperService", "cannot play " + mPlayingPath + ": " + e.getMessage());
                release();
            }
        }

        /**
         * Does nothing when there is no player, so onSurfaceDestroyed and onDestroy can both call
         * it in either order.
         */
        private void release() {
            if (mPlayer != null) {
                mPlayer.release();
                mPlayer = null;
            }
        }

        /**
         * Reads the preferences on every call, so it always returns the latest stored path, or the
         * given default when none was stored.
         */
        private String storedPath() {
            return getSharedPreferences(PREFS, MODE_PRIVATE).getString(KEY_PATH, "");
        }
    }
}
