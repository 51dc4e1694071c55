/*
 * doTask walks the given greetings in order on an io thread and drops those that needsFrames
 * rejects. For each of the rest it calls renderFrames, which blocks until Unity reports a rendered
 * folder or the timeout passes. On success the frame paths are written into the greeting, which is
 * then saved to ObjectBox and posted on EventBus. Renders never overlap, because renderFrames
 * holds a shared lock for its whole run and gives it up only while waiting for Unity's callback.
 */
package com.telmetia.boomoji.greeting.creation.main;

import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.app.BoomojiFileManager;
import com.telmetia.boomoji.greeting.creation.main.model.GreetingCreateEvent;
import com.telmetia.boomoji.greeting.creation.model.GreetingInfo;
import com.telmetia.boomoji.manager.taskmanager.ITask;
import com.telmetia.boomoji.unity.unityclass;
import com.orhanobut.logger.Logger;

import io.objectbox.Box;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Renders the previews of the user's greetings one by one on an io thread: a greeting whose frames
 * are missing (status 2, or its first frame gone) is rendered by Unity from its unpacked resource
 * (localZipPath); the frames are kept (status 4) and a GreetingCreateEvent is posted.
 * Each render waits for Unity's answer at most TIME_OUT.
 */
public class GreetingCreateTask implements ITask {
    private static final long TIME_OUT = 30 * 1000;
    /**
     * One lock both serializes renders and carries the wake-up: renderFrames waits on it and the
     * Unity listener notifies it.
     */
    private static final Object OBJECT = new Object();
    private final List<GreetingInfo> list;

    public GreetingCreateTask(List<GreetingInfo> list) {
        this.list = list;
    }

    @Override
    public Disposable doTask() {
        Box<GreetingInfo> box = BooMojiApplication.getInstance().getBoxStore().boxFor(GreetingInfo.class);
        // Disposing the returned subscription interrupts the io thread, which ends a waiting
        // render through the InterruptedException path.
        return Observable
                .fromIterable(list)
                .filter(info -> needsFrames(info.getStatus(), info.getFirstSequencePath(), info.getLocalZipPath()))
                .map(info -> {
                    File[] frames = renderFrames(info.getLocalZipPath());
                    if (frames != null) {
                        // The frames come back sorted by name, so frames[0] is the first one; its
                        // folder becomes the sequence path, and its file becomes both the
                        // first-frame path and the GIF path.
                        info.setLocalSequencePath(frames[0].getParent());
                        info.setFirstSequencePath(frames[0].getAbsolutePath());
                        info.setLocalGifPath(frames[0].getAbsolutePath());
                        info.setStatus(4);
                        box.put(info);
                        EventBus.getDefault().post(new GreetingCreateEvent(info));
                    }
                    return info;
                })
                .subscribeOn(Schedulers.io())
                .subscribe(info -> {
                }, throwable -> Logger.d("==greeting task== error " + throwable.getMessage()));
    }

    /**
     * True when a greeting with an unpacked resource has no usable preview frames.
     */
    public static boolean needsFrames(int status, String firstSequencePath, String localZipPath) {
        // Example: status 4 with its first frame on disk gives false, while status 2 or a deleted
        // first frame gives true, but only as long as the file at localZipPath exists.
        if (localZipPath == null || !new File(localZipPath).exists()) {
            return false;
        }
        return status == 2 || firstSequencePath == null || !new File(firstSequencePath).exists();
    }

    /**
     * Lets Unity render the frames of the bundle at bundlePath and gives them back in name order,
     * or null when Unity is not there, did not answer in time, or rendered nothing.
     */
    public static File[] renderFrames(String bundlePath) {
        synchronized (OBJECT) {
            unityclass unityDemo = unityclass.getMunityclass();
            if (unityDemo == null) {
                return null;
            }
            // The output folder is named after the bundle file, and Unity's answer must name this
            // same folder for the render to count.
            String bundleSaveFolderPath = BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).getstickerPicPath()
                    + new File(bundlePath).getName();
            unityDemo.SetCurrentGifBundlePath(bundlePath);
            unityDemo.SetCurrentRenderGifSaveFolder(bundleSaveFolderPath);
            unityDemo.SetCurrentGifFrameHeight("512");
            unityDemo.SetCurrentGifFrameWidth("512");
            unityDemo.SetCurrentGifFrameRate("10");
            unityDemo.setbundlepath();
            final String[] arrayPath = new String[1];
            unityDemo.addChangeListener(new unityclass.IunityclassChangedListener() {
                @Override
                public void unityReloadData(String values) {
                    arrayPath[0] = values;
                    // Java requires the lock to be held around notify; it can be taken here only
                    // because the wait below has released it.
                    synchronized (OBJECT) {
                        OBJECT.notify();
                    }
                }

                @Override
                public void margeGifFromNativeReceived(String path) {
                }

                @Override
                public void margeGifFromNativeError(String path) {
                }
            });
            try {
                // Returns on notify or after TIME_OUT; a timeout leaves arrayPath[0] null, which
                // the check below turns into a null result.
                OBJECT.wait(TIME_OUT);
            } catch (InterruptedException e) {
                // The task was disposed: the greeting keeps its status for the next run.
                return null;
            }
            // The comparison ignores case; any other answer, or none at all, means this render did
            // not produce the expected folder.
            if (arrayPath[0] == null || !arrayPath[0].equalsIgnoreCase(bundleSaveFolderPath)) {
                return null;
            }
            File[] frames = new File(arrayPath[0]).listFiles();
            if (frames == null || frames.length == 0) {
                return null;
            }
            List<File> files = Arrays.asList(frames);
            Collections.sort(files);
            return files.toArray(new File[0]);
        }
    }
}
