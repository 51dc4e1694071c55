/*
 * Full-screen intro dialog that plays a looping video with a media controller. It has an OK button
 * that closes it and a sound button that mutes or restores the video's volume. initView wires up
 * the buttons and the video listeners, and onClick toggles the volume through setVolume, which
 * reaches the VideoView's private player by reflection. onClick and onResume share the isPlaying
 * flag: it is true while the volume is 0, and onResume restarts the video only when it is false.
 * When the host pauses, the video pauses too and the dialog is dismissed.
 */
package com.telmetia.boomoji.greeting.widget;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatButton;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.discover.widget.CustomVideoView;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.reflect.Field;

public class GreetingInstroDialogFragment extends DialogFragment implements View.OnClickListener {

    private AppCompatButton mDeleteAcb;

    private View mView;
    private CustomVideoView customVideoView;
    private SimpleDraweeView simpleDraweeView;
    private MediaController mController;

    private ImageView iv_sound;
    /**
     * False before the first tap on the sound button, true once that button has set the volume to
     * 0, and false again after the volume is set back to 1.
     */
    private boolean isPlaying;

    public static GreetingInstroDialogFragment newInstance() {
        Bundle args = new Bundle();
        GreetingInstroDialogFragment feedbackFragment = new GreetingInstroDialogFragment();
        feedbackFragment.setArguments(args);
        return feedbackFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (null != getDialog()) {
            Window dialogWindow = getDialog().getWindow();
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decorView = getDialog().getWindow().getDecorView();
            decorView.setBackground(new ColorDrawable(0));
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.dimAmount = 0.7f;
            lp.gravity = Gravity.CENTER;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.home_greeting_instro_dialog, container, false);
        initView();
        return mView;
    }

    private void initView() {

        mDeleteAcb = mView.findViewById(R.id.greeting_creation_instro_ok);
        iv_sound = mView.findViewById(R.id.iv_pop_sound);
        simpleDraweeView = mView.findViewById(R.id.greeting_creation_instro_actv);

        // The drawee view is found but hidden, so the video view is the visible content.
        simpleDraweeView.setVisibility(View.INVISIBLE);

        customVideoView = mView.findViewById(R.id.greeting_video_view);

        mDeleteAcb.setOnClickListener(this);
        iv_sound.setOnClickListener(this);
        getActivity().getPackageName();
        mController = new MediaController(getActivity());

        // The controller and the video view are linked in both directions, so the controller's
        // play and seek controls act on this video view.
        customVideoView.setMediaController(mController);
        mController.setMediaPlayer(customVideoView);
        customVideoView.requestFocus();
        customVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                // Restarting on completion makes the video loop until the dialog is paused or
                // dismissed.
                customVideoView.start();
            }
        });
        customVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
        {
            @Override
            public void onPrepared(MediaPlayer mp)
            {
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // The background is cleared only once rendering starts, so it stays
                        // visible in place of a blank surface until the first frame is drawn.
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            customVideoView.setBackgroundColor(Color.TRANSPARENT);
                        }
                        // Returning true marks every info event as handled.
                        return true;
                    }
                });
            }
        });
    }


    @Override
    public void onClick(View view) {
        if (view == mDeleteAcb && DevUtil.isClickAllowed()) {
            dismiss();
        }
        // Example: the first tap sets the volume to 0, shows greeting_popup_play_nor and sets
        // isPlaying to true. The next tap sets the volume to 1, shows play_sel and sets it back to
        // false.
        if (view == iv_sound && DevUtil.isClickAllowed()) {
            if (!isPlaying) {
                setVolume(0,customVideoView);
                iv_sound.setImageResource(R.drawable.greeting_popup_play_nor);
                isPlaying = true;
            } else {
                setVolume(1,customVideoView);
                iv_sound.setImageResource(R.drawable.greeting_popup_play_sel);
                isPlaying = false;
            }
        }
    }

    // VideoView keeps its MediaPlayer private, so reach it via reflection to change the volume
    private void setVolume(float value,Object o) {
        // Any failure, such as a missing field, an object that is not a VideoView or a null
        // player, is caught and printed, and the volume stays as it was.
        try {
            Class<?> aClass = Class.forName("android.widget.VideoView");
            Field field = aClass.getDeclaredField("mMediaPlayer");
            field.setAccessible(true);
            MediaPlayer mMediaPlayer = (MediaPlayer) field.get(o);
            mMediaPlayer.setVolume(value, value);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Pausing on dismiss stops playback and sound once the dialog is gone.
        customVideoView.pause();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the host screen both pauses the video and closes the dialog.
        customVideoView.pause();
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A muted video, with isPlaying true, is not resumed here.
        if (!isPlaying) {
            customVideoView.resume();
            customVideoView.start();
        }
    }

}
