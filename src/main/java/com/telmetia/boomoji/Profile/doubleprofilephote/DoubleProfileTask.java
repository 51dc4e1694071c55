/*
 * Extends ProfileStickerTask for two-person photos. It reuses the parent's box, download and unzip
 * steps, the OBJECT lock, TIME_OUT and the PicSAVEPATH root, and overrides only the per-model
 * entry point and the render step. startDownload reloads the stored row and dispatches on its
 * status. createSequence configures the unityclass and unitysticker singletons, then blocks on
 * OBJECT until a listener that matches the friend's folder wakes it or the time-out passes.
 * keepPicture then saves the chosen path into the row and posts the event.
 */
package com.telmetia.boomoji.Profile.doubleprofilephote;

import com.telmetia.boomoji.Profile.ProfilePhoto.ProfileStickerTask;
import com.telmetia.boomoji.Profile.ProfilePhoto.service.ProfileModel;
import com.telmetia.boomoji.Profile.ProfilePhoto.service.ProfileModel_;
import com.telmetia.boomoji.manager.BundlePathManager;
import com.telmetia.boomoji.unity.unityclass;
import com.telmetia.boomoji.unity.unitysticker;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Makes the double profile photos ("doubleframe") of the user with one friend, one by one on an io
 * thread: download (status 0) and unzip (1) the frame's bundle once (2), then let Unity render it
 * with the friend's character (the friend's Character.json as the other avatar) into a folder of
 * that friend. A rendered photo is stored as the model's first sequence path and announced with a
 * DoubleProfileEvent. Each render waits for Unity's answer at most TIME_OUT.
 */
public class DoubleProfileTask extends ProfileStickerTask {
    /**
     * The same string goes to Unity as frame height, as frame width and as the argument of
     * setdoublebundlepath.
     */
    private static final String RENDER_WIDTH = "512";
    private final String friendBooid;
    private final String friendJsonPath;

    public DoubleProfileTask(String friendBooid, List<ProfileModel> list) {
        super(list);
        this.friendBooid = friendBooid;
        // Resolved once per task, so every photo this task renders uses the same friend file path.
        friendJsonPath = new BundlePathManager().getuserInfoPathNew(friendBooid);
    }

    /**
     * The stored row with the same download url and type drives the work. A photo that already has
     * its picture (rendered since the screen opened) is only announced again.
     */
    @Override
    protected void startDownload(ProfileModel profileModel) {
        // The passed model only supplies the keys. The stored row found by download url and type
        // brings the current status and paths, and findFirst takes one row even if several match.
        ProfileModel stored = boomojiBox.query().equal(ProfileModel_.downloadUrl, profileModel.getDownloadUrl())
                .equal(ProfileModel_.type, profileModel.getType()).build().findFirst();
        // A missing row, or one without a url, is skipped with no event.
        if (stored == null || stored.getDownloadUrl() == null) {
            return;
        }
        // Any status other than 0 or 1 counts as unzipped and goes on to rendering or to a
        // repeated announcement.
        if (stored.getStatus() == 0) {
            downloadProfile(stored);
        } else if (stored.getStatus() == 1) {
            unzipProfile(stored);
        } else {
            String picPath = stored.getFirstSequencePath();
            // A picture file that is gone sends the photo back to rendering.
            if (picPath == null || !new File(picPath).exists()) {
                createSequence(stored);
            } else {
                EventBus.getDefault().post(new DoubleProfileEvent(stored));
            }
        }
    }

    /**
     * Holding OBJECT for the whole render hands Unity one photo at a time. Unity answers the double
     * render through margeDoubleGifFromNativeReceived, which unityclass hands on as
     * margeGifFromNativeError; a frame folder may also come back through unityReloadData. Only an
     * answer inside the folder it was given counts.
     */
    @Override
    protected void createSequence(ProfileModel profileModel) {
        // Configuration, listener registration and the wait all run under OBJECT. wait releases
        // the lock, which lets the listener's own synchronized block take it and call notify.
        synchronized (OBJECT) {
            unityclass unityDemo = unityclass.getMunityclass();
            // With no unityclass instance, the photo is dropped without any event.
            if (unityDemo == null) {
                return;
            }
            String unzipFilePath = profileModel.getLocalZipPath();
            // An unzip folder that no longer exists restarts the chain at download, so the stored
            // status alone is not relied on.
            if (unzipFilePath == null || !new File(unzipFilePath).exists()) {
                downloadProfile(profileModel);
                return;
            }
            String bundleFileName = new File(unzipFilePath).getName();
            // One folder per friend, so the photos with different friends never mix.
            final String saveFolderPath = PicSAVEPATH + bundleFileName + "_" + friendBooid;
            // All render settings are made before setdoublebundlepath is called and before the
            // wait begins.
            unitysticker.getInstance().SetPhotoBoothOtherJson(friendJsonPath);
            unityDemo.SetCurrentGifBundlePath(unzipFilePath + "/" + bundleFileName);
            unityDemo.SetCurrentRenderGifSaveFolder(saveFolderPath);
            unityDemo.SetCurrentGifFrameHeight(RENDER_WIDTH);
            unityDemo.SetCurrentGifFrameWidth(RENDER_WIDTH);
            unityDemo.SetCurrentGifFrameRate("10");
            // A one-element array lets the anonymous listener hand a path back to this method. If
            // it is still null after the wait, either the time-out passed or no matching answer
            // came.
            final String[] arrayPath = new String[1];
            // Each listener accepts only paths under its own saveFolderPath, so an answer for
            // another photo or friend does not wake this wait.
            unityDemo.addChangeListener(new unityclass.IunityclassChangedListener() {
                @Override
                public void unityReloadData(String values) {
                    answer(values);
                }

                @Override
                public void margeGifFromNativeReceived(String path) {
                }

                @Override
                public void margeGifFromNativeError(String path) {
                    answer(path);
                }

                private void answer(String path) {
                    // Compared in lower case: "/x/FRAME01_42/0.png" counts for the folder
                    // "/x/frame01_42".
                    if (path != null && path.toLowerCase().startsWith(saveFolderPath.toLowerCase())) {
                        arrayPath[0] = path;
                        // Taking OBJECT here waits until createSequence is inside wait and has
                        // released the lock; notify then wakes the waiting thread.
                        synchronized (OBJECT) {
                            OBJECT.notify();
                        }
                    }
                }
            });
            unityDemo.setdoublebundlepath(RENDER_WIDTH);
            Logger.d("==double profile task== 传递给unity " + bundleFileName + " friend:" + friendBooid);
            try {
                // Returns as soon as the listener notifies; otherwise it returns after TIME_OUT
                // milliseconds with arrayPath[0] still null.
                OBJECT.wait(TIME_OUT);
            } catch (InterruptedException e) {
                // The task was disposed: the photo is rendered on the next run.
                return;
            }
            // On a time-out nothing is stored or posted, and the row keeps its status with no
            // first sequence path.
            if (arrayPath[0] != null) {
                keepPicture(arrayPath[0], profileModel);
            }
        }
    }

    /**
     * Unity gives either the rendered picture or a folder of frames; of a folder the first frame in
     * name order is the picture.
     */
    private void keepPicture(String path, ProfileModel profileModel) {
        File result = new File(path);
        String picture = null;
        // A folder holding 001.png, 002.png and 010.png gives 001.png. File sorts by path text, so
        // 10.png would come before 2.png.
        if (result.isDirectory()) {
            File[] frames = result.listFiles();
            if (frames != null && frames.length > 0) {
                List<File> files = Arrays.asList(frames);
                Collections.sort(files);
                picture = files.get(0).getAbsolutePath();
                // Only a folder answer records the sequence folder; a single picture leaves
                // localSequencePath unchanged.
                profileModel.setLocalSequencePath(path);
            }
        } else if (result.exists()) {
            picture = path;
        }
        // An empty folder or a path that does not exist leaves the row untouched and posts
        // nothing.
        if (picture == null) {
            return;
        }
        // Saved as the first sequence path, which both the grid and startDownload check, and also
        // as the gif path.
        profileModel.setFirstSequencePath(picture);
        profileModel.setLocalGifPath(picture);
        // The row is written before the event is posted, so a listener that reloads it sees the
        // new paths.
        boomojiBox.put(profileModel);
        Logger.d("==double profile task== 双人头像生成完成 " + profileModel.getResName());
        EventBus.getDefault().post(new DoubleProfileEvent(profileModel));
    }
}
