/*
 * Call addChangeListener before any make method, because failures found in prepare are reported
 * straight to the listener. Each make method runs prepare, which sets the bundle and output folder
 * and installs a new Unity listener, then triggers one Unity record call. A null return from
 * prepare means nothing is recorded. The stop methods forward to Unity only when an instance
 * exists.
 */
package com.telmetia.boomoji.discover.sticker.tools;

import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.app.BoomojiFileManager;
import com.telmetia.boomoji.discover.sticker.model.StickerModel;
import com.telmetia.boomoji.unity.unityclass;
import com.telmetia.boomoji.utils.generalutils.LogUtil;

import java.io.File;

/**
 * Has Unity record a sticker as an mp4: square (makeVideo) or 16:9 (make16Video), for one avatar
 * or for the user and a friend (makeDouble...). The result arrives only through Unity's merge
 * callback, which is handed on to the one listener added last.
 */
public class GifVideoMakeHelper {

    /**
     * The width passed as a string to both double recordings.
     */
    private static final String DOUBLE_WIDTH = "512";
    private static GifVideoMakeHelper sInstance;
    private IvideoMakeDoneListener mListener;

    public interface IvideoMakeDoneListener {
        void unityGifVideoRecorderDone(String path);

        void unityGifVideoRecorderErro(String msg);
    }

    /**
     * Created lazily under the class lock, so two threads calling at once still get one instance.
     */
    public static synchronized GifVideoMakeHelper getInstance() {
        if (sInstance == null) {
            sInstance = new GifVideoMakeHelper();
        }
        return sInstance;
    }

    private GifVideoMakeHelper() {
    }

    public void addChangeListener(IvideoMakeDoneListener listener) {
        mListener = listener;
    }

    public void makeVideo(StickerModel model) {
        unityclass unity = prepare(model);
        if (unity != null) {
            unity.setvideobundlepath();
        }
    }

    public void make16Video(StickerModel model) {
        unityclass unity = prepare(model);
        if (unity != null) {
            unity.setvideo16bundlepath();
        }
    }

    public void makeDoubleVideo(StickerModel model) {
        unityclass unity = prepare(model);
        if (unity != null) {
            unity.setdoublevideobundlepath(DOUBLE_WIDTH);
        }
    }

    public void makeDouble16Video(StickerModel model) {
        unityclass unity = prepare(model);
        if (unity != null) {
            unity.setdoublevideo16bundlepath(DOUBLE_WIDTH);
        }
    }

    public void stopVideoRecorder() {
        if (unityclass.getMunityclass() != null) {
            unityclass.getMunityclass().stopvideorecorder();
        }
    }

    public void stopDoubleVideoRecorder() {
        if (unityclass.getMunityclass() != null) {
            unityclass.getMunityclass().stopdoublevideorecorder();
        }
    }

    /**
     * Points Unity at the sticker's bundle and the video folder, and listens for the merge result.
     */
    private unityclass prepare(StickerModel model) {
        unityclass unity = unityclass.getMunityclass();
        // A null model, a sticker without an unzipped bundle, or no Unity instance fails at once
        // with "no sticker bundle". With no listener set, that failure goes unreported.
        if (unity == null || model == null || model.getLocalZipPath() == null) {
            if (mListener != null) {
                mListener.unityGifVideoRecorderErro("no sticker bundle");
            }
            return null;
        }
        // The same path rule as the GIF render applies: folder cat holds the bundle cat/cat.
        String bundleName = new File(model.getLocalZipPath()).getName();
        unity.SetCurrentGifBundlePath(model.getLocalZipPath() + "/" + bundleName);
        // Videos go to the sticker video folder, apart from the frame folders used for GIFs.
        unity.SetCurrentRenderGifSaveFolder(BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).getstickerVideoPath());
        // The callbacks read mListener when they fire, so a listener set after the make call still
        // gets the result; reload callbacks are ignored here.
        unity.addChangeListener(new unityclass.IunityclassChangedListener() {
            @Override
            public void unityReloadData(String path) {
            }

            @Override
            public void margeGifFromNativeReceived(String path) {
                LogUtil.e("sticker video done:" + path);
                if (mListener != null) {
                    mListener.unityGifVideoRecorderDone(path);
                }
            }

            @Override
            public void margeGifFromNativeError(String errorMessage) {
                if (mListener != null) {
                    mListener.unityGifVideoRecorderErro(errorMessage);
                }
            }
        });
        return unity;
    }
}
