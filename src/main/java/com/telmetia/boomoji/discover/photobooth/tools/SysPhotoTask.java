/*
 * Used as an ITask: doTask streams the models one at a time through render, which skips any model
 * whose picture file exists. Renders are serialised on the static OBJECT monitor, which all
 * instances share, PhotoBoothPicTask included. The Unity listener fills a result slot and notifies
 * that monitor, and only a returned file that exists is written to the PhotoBoothModel box.
 */
package com.telmetia.boomoji.discover.photobooth.tools;

import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.app.BoomojiFileManager;
import com.telmetia.boomoji.discover.photobooth.event.SysPhotoBoothEvent;
import com.telmetia.boomoji.discover.photobooth.model.PhotoBoothModel;
import com.telmetia.boomoji.manager.taskmanager.ITask;
import com.telmetia.boomoji.unity.unityclass;
import com.orhanobut.logger.Logger;

import io.objectbox.Box;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Renders the booth pictures that are not on disk yet, one by one on an io thread: Unity's
 * PhotoBoothRender draws the config (with the friend's avatar json for a double booth) and answers
 * with the picture's path. Each render waits at most TIME_OUT; a rendered picture is stored and
 * announced with a SysPhotoBoothEvent.
 */
public class SysPhotoTask implements ITask {
    /**
     * Ten seconds in milliseconds, passed to OBJECT.wait.
     */
    private static final long TIME_OUT = 10 * 1000;
    private static final Object OBJECT = new Object();
    /**
     * Fetched when the class loads, so the application's BoxStore must exist before the first task
     * is created.
     */
    private static final Box<PhotoBoothModel> boomojiBox = BooMojiApplication.getInstance().getBoxStore().boxFor(PhotoBoothModel.class);
    private final String mFriendJson;
    private final String mFriendBooid;
    private final List<PhotoBoothModel> mList;
    private final String mSavePath;

    public SysPhotoTask(String friendJson, String friendBooid, List<PhotoBoothModel> list) {
        mFriendJson = friendJson;
        mFriendBooid = friendBooid;
        mList = list;
        mSavePath = BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).getPhotoBoothPicPath();
    }

    @Override
    public Disposable doTask() {
        // Disposing the returned Disposable stops the remaining renders; an error in one render is
        // logged and ends the whole stream.
        return Observable.fromIterable(mList)
                .subscribeOn(Schedulers.io())
                .map(model -> {
                    render(model);
                    return model;
                })
                .subscribe(model -> {
                }, throwable -> Logger.d("==photo booth== render error " + throwable.getMessage()));
    }

    private void render(PhotoBoothModel model) {
        String path = model.getFirstSequencePath();
        if (path != null && new File(path).exists()) {
            return;
        }
        // Holding OBJECT across the request serialises renders between all tasks; wait below
        // releases it so the listener can take the monitor and notify.
        synchronized (OBJECT) {
            unityclass unity = unityclass.getMunityclass();
            if (unity == null) {
                return;
            }
            // The listener writes the reported path into this one-element array, since a captured
            // local cannot be reassigned.
            final String[] result = new String[1];
            unity.addChangeListener(new unityclass.IunityclassPhotoBoothChangedListener() {
                @Override
                public void unityRenderResult(String picPath, String photoboothData) {
                    result[0] = picPath;
                    synchronized (OBJECT) {
                        OBJECT.notify();
                    }
                }
            });
            JSONObject json = new JSONObject();
            try {
                json.put("config", model.getConfigFile());
                // org.json's put drops a key whose value is null, so a booth rendered without
                // friend data sends no friendJson or friendBooid.
                json.put("friendJson", mFriendJson);
                json.put("friendBooid", mFriendBooid);
                // The model id is appended straight to the folder path with no separator: id 5
                // gives mSavePath + "5.png".
                json.put("savePath", mSavePath + model.getId() + ".png");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            unity.setRenderPhotoBooth(json.toString());
            try {
                // Returns on notify or after ten seconds. A timeout leaves result[0] null, so
                // nothing is recorded and a later task renders the model again.
                OBJECT.wait(TIME_OUT);
            } catch (InterruptedException e) {
                return;
            }
            // The path Unity reports is what gets stored, and it need not be the savePath that was
            // sent.
            if (result[0] != null && new File(result[0]).exists()) {
                model.setFirstSequencePath(result[0]);
                boomojiBox.put(model);
                EventBus.getDefault().post(new SysPhotoBoothEvent(model));
            }
        }
    }
}
