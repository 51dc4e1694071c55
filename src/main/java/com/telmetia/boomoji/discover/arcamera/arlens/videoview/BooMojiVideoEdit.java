/*
 * Builds a video-and-photo preview screen: it inflates a layout, hosts a BooChatEdit_Video player
 * inside the boochat_video container, and passes cancel, save and share taps to one registered
 * IBooChatEditChangedListener. The constructor runs loadView, which adds a player and binds the
 * three buttons. playVideo replaces the player for each new path, while setVideoPath,
 * stopPlayVideo and pausePlayVideo act on whichever player is current. showPhote decodes a file
 * into the photo view, and recycBitmap releases that bitmap. addChangeListener must be called
 * before any button is tapped, because onClick calls the listener directly.
 */
package com.telmetia.boomoji.discover.arcamera.arlens.videoview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.utils.generalutils.DevUtil;

public class BooMojiVideoEdit extends FrameLayout implements View.OnClickListener {
    private RelativeLayout mViewMainGroup = null;
    private Activity mContext = null;

    private RelativeLayout boochat_video = null;
    BooChatEdit_Video mBooChatEdit_Video = null;
    private ImageButton boomoji_main_back = null;
    private ImageButton boomoji_main_save = null;
    private Button boomoji_main_share = null;
    private IBooChatEditChangedListener mIBooChatEditChangedListener = null;
    private ImageView iv_phone;
    private Bitmap bitmap;

    public BooMojiVideoEdit(Activity context) {
        super(context);
        this.mContext = context;
        loadView();
    }

    public void loadView() {
        // The layout is inflated only when there is no group yet or it is no longer a child of
        // this frame, so calling loadView again reuses it. Each call still adds another player
        // through addVideoPlayView, while the button and photo lookups are kept after the first
        // call.
        if (mViewMainGroup == null || indexOfChild(mViewMainGroup) == -1) {
            mViewMainGroup = (RelativeLayout) inflate(mContext, R.layout.boomoji_video_edit, null);
            addView(mViewMainGroup);
        }

        addVideoPlayView();
        if (boomoji_main_back == null) {
            boomoji_main_back = mViewMainGroup.findViewById(R.id.btn_video_cancel);
        }

        boomoji_main_back.setOnClickListener(this);

        if (boomoji_main_save == null) {
            boomoji_main_save = mViewMainGroup.findViewById(R.id.btn_video_save);
        }

        boomoji_main_save.setOnClickListener(this);

        if (boomoji_main_share == null) {
            boomoji_main_share = mViewMainGroup.findViewById(R.id.btn_video_share);
        }
        boomoji_main_share.setOnClickListener(this);

        if (iv_phone == null)
            iv_phone = (ImageView) mViewMainGroup.findViewById(R.id.iv_take_phone);
    }

    private void addVideoPlayView() {
        mBooChatEdit_Video = new BooChatEdit_Video(mContext);
        boochat_video = (RelativeLayout) mViewMainGroup.findViewById(R.id.boochat_video);
        boochat_video.addView(mBooChatEdit_Video);
    }

    private void remove() {
        // This does nothing unless a player exists and is attached to the container; otherwise it
        // clears the play flag, stops playback, then detaches the player and drops the reference.
        if (mBooChatEdit_Video != null && boochat_video.indexOfChild(mBooChatEdit_Video) != -1) {
            mBooChatEdit_Video.setplay(false);
            mBooChatEdit_Video.StopPlay();
            boochat_video.removeView(mBooChatEdit_Video);
            mBooChatEdit_Video = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_video_cancel:
                // The listener runs only when DevUtil.isClickAllowed() returns true.
                if (DevUtil.isClickAllowed())
                    mIBooChatEditChangedListener.back();
                break;
            case R.id.btn_video_save:
                if (DevUtil.isClickAllowed())
                    mIBooChatEditChangedListener.savePath();
                break;
            case R.id.btn_video_share:
                // Share skips the DevUtil.isClickAllowed gate that cancel and save use, and relies
                // on disabling the button instead.
                mIBooChatEditChangedListener.sharePath();
                // block repeated share taps for two seconds
                boomoji_main_share.setClickable(false);
                // A Handler built with no looper binds to the calling thread's looper, which is
                // the UI thread for a click, so the re-enable runs there 2000 ms later.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        boomoji_main_share.setClickable(true);
                    }
                }, 2000);
                break;
        }

    }


    public interface IBooChatEditChangedListener {
        void sharePath();

        void back();

        void savePath();
    }

    public void addChangeListener(IBooChatEditChangedListener l) {
        mIBooChatEditChangedListener = l;
    }


    /*开始播放视频*/
    public void playVideo(String path) {
        // Any attached player is detached and replaced, so every call plays on a fresh
        // BooChatEdit_Video; the path is set before the view is added, and play is switched on
        // last.
        if (mBooChatEdit_Video != null && boochat_video.indexOfChild(mBooChatEdit_Video) != -1) {
            boochat_video.removeView(mBooChatEdit_Video);
            mBooChatEdit_Video = null;
        }
        mBooChatEdit_Video = new BooChatEdit_Video(mContext);
        mBooChatEdit_Video.setVideoPath(path);
        boochat_video.addView(mBooChatEdit_Video);
        mBooChatEdit_Video.setplay(true);
        Log.e("----", "startPlayVideo: ");
    }

    /*替换视频*/
    public void setVideoPath(String path) {
        // This changes the source of the current player only and is a no-op when there is none.
        if (mBooChatEdit_Video != null) {
            mBooChatEdit_Video.setVideoPath(path);
        }
    }

    /*停止播放*/
    public void stopPlayVideo() {
        if (mBooChatEdit_Video != null) {
            Log.e("----", "stopPlayVideo: ");
            mBooChatEdit_Video.setplay(false);
            mBooChatEdit_Video.StopPlay();
        }
    }


    /*暂停播放*/
    public void pausePlayVideo() {
        if (mBooChatEdit_Video != null) {
            Log.e("----", "stopPlayVideo: ");
            // The player stays attached and its play flag is untouched; stopPlayVideo, by
            // contrast, also calls setplay(false).
            mBooChatEdit_Video.PausePlay();
        }
    }

    // shows the image file at the given path in the photo view
    public void showPhote(String path) {
        iv_phone.setVisibility(VISIBLE);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 1 decodes at full resolution. If the file can't be decoded, decodeFile
        // returns null and the view is cleared.
        options.inSampleSize = 1;
        bitmap = BitmapFactory.decodeFile(path, options);
        iv_phone.setImageBitmap(bitmap);
    }

    public void recycBitmap() {
        // The checks make repeated calls harmless. The view drops the bitmap before it is
        // recycled, so the view is never left holding a recycled bitmap.
        if (iv_phone != null && bitmap != null && !bitmap.isRecycled()) {
            iv_phone.setImageBitmap(null);
            bitmap.recycle();
            bitmap = null;
        }
    }
}
