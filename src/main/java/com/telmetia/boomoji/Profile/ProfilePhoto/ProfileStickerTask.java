/*
 * Takes each profile photo from its database row through resumable steps, saving the status after
 * every step so that a later run starts where the last one stopped. doTask walks the list on one
 * io thread. startDownload reads the stored row and jumps to the matching step, and each step
 * calls the next one on success. A missing file sends a photo back to downloading. Rendering holds
 * OBJECT until Unity answers or the wait ends.
 */
package com.telmetia.boomoji.Profile.ProfilePhoto;

import com.telmetia.boomoji.Profile.ProfilePhoto.event.ProfileEvent;
import com.telmetia.boomoji.Profile.ProfilePhoto.service.ProfileModel;
import com.telmetia.boomoji.Profile.ProfilePhoto.service.ProfileModel_;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.app.BoomojiFileManager;
import com.telmetia.boomoji.discover.sticker.tools.BoomojiDownloadUtil;
import com.telmetia.boomoji.discover.sticker.tools.StickerHelper;
import com.telmetia.boomoji.manager.taskmanager.ITask;
import com.telmetia.boomoji.unity.unityclass;
import com.orhanobut.logger.Logger;

import io.objectbox.Box;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Makes the pictures of the profile photos ("Profilephoto") one by one on an io thread: download
 * (status 0), unzip (1), let Unity render the frames at 300x300 (2), then keep the first frame as
 * the photo (4). Every photo that has its picture is announced with a ProfileEvent, so the screen
 * can mark the chosen one. Each render waits for Unity's answer at most TIME_OUT. DoubleProfileTask
 * resumes and renders its photos its own way over the same download and unzip steps.
 */
public class ProfileStickerTask implements ITask {
    /**
     * Milliseconds, as OBJECT.wait takes them: 30 * 1000 = 30000, so 30 seconds per photo.
     */
    protected static final long TIME_OUT = 30 * 1000;
    /** Unity renders one photo at a time, of either task. */
    protected static final Object OBJECT = new Object();
    protected final Box<ProfileModel> boomojiBox = BooMojiApplication.getInstance().getBoxStore().boxFor(ProfileModel.class);
    private final List<ProfileModel> list;
    private final String PATH;
    protected final String PicSAVEPATH;

    public ProfileStickerTask(List<ProfileModel> list) {
        this.list = list;
        PATH = BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).getstickerBundlePath();
        PicSAVEPATH = BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).getstickerPicPath();
    }

    @Override
    public Disposable doTask() {
        // startDownload runs for one model at a time on one io thread, in list order. An exception
        // from any step ends the stream and is only logged, so the remaining photos wait for the
        // next run.
        return Observable
                .fromIterable(list)
                .map(model -> {
                    startDownload(model);
                    return model;
                })
                .subscribeOn(Schedulers.io())
                .subscribe(model -> {
                }, throwable -> Logger.d("==" + getClass().getSimpleName() + "== error " + throwable.getMessage()));
    }

    /**
     * The stored row with the same download url and type drives the work, so its saved status
     * decides where to resume.
     */
    protected void startDownload(ProfileModel profileModel) {
        ProfileModel stored = boomojiBox.query().equal(ProfileModel_.downloadUrl, profileModel.getDownloadUrl())
                .equal(ProfileModel_.type, profileModel.getType()).build().findFirst();
        if (stored == null || stored.getDownloadUrl() == null) {
            return;
        }
        // For example, a row saved with status 1 resumes at unzipping. A status 4 row whose first
        // frame was deleted is rendered again. Any other status does nothing.
        if (stored.getStatus() == 0) {
            downloadProfile(stored);
        } else if (stored.getStatus() == 1) {
            unzipProfile(stored);
        } else if (stored.getStatus() == 2) {
            createSequence(stored);
        } else if (stored.getStatus() == 4) {
            String picPath = stored.getFirstSequencePath();
            if (picPath == null || !new File(picPath).exists()) {
                createSequence(stored);
            } else {
                EventBus.getDefault().post(new ProfileEvent(stored));
            }
        }
    }

    protected void downloadProfile(ProfileModel profileModel) {
        Logger.d("==" + getClass().getSimpleName() + "== " + profileModel.getDownloadUrl() + " 开始下载");
        String downloadPath = new BoomojiDownloadUtil().download(profileModel.getDownloadUrl(), PATH + "/download/", profileModel.getSize());
        // A null path counts as failure: the status stays 0 and the next run downloads again.
        if (downloadPath != null) {
            profileModel.setStatus(1);
            profileModel.setLocalPath(downloadPath);
            // The row is saved before unzipping, so a failure later resumes at unzip instead of
            // downloading again.
            boomojiBox.put(profileModel);
            unzipProfile(profileModel);
        }
    }

    protected void unzipProfile(ProfileModel profileModel) {
        String downLoadPath = profileModel.getLocalPath();
        // A deleted or never-set download file sends the photo back to the download step, which
        // unzips again when it succeeds.
        if (downLoadPath == null || !new File(downLoadPath).exists()) {
            downloadProfile(profileModel);
            return;
        }
        try {
            String zipPath = StickerHelper.unzipFile(downLoadPath, PATH + "unzip/");
            profileModel.setLocalZipPath(zipPath);
            // Status 2 is saved even when zipPath is null; the next run then finds no folder in
            // createSequence and downloads again.
            profileModel.setStatus(2);
            boomojiBox.put(profileModel);
            if (zipPath != null) {
                createSequence(profileModel);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holding OBJECT for the whole render hands Unity one photo at a time. Without a Unity instance
     * nothing is rendered and the status stays as it was.
     */
    protected void createSequence(ProfileModel profileModel) {
        synchronized (OBJECT) {
            unityclass unityDemo = unityclass.getMunityclass();
            if (unityDemo == null) {
                return;
            }
            String unzipFilePath = profileModel.getLocalZipPath();
            // downloadProfile leads back here through unzipProfile on the same thread. Java
            // monitors are reentrant, so OBJECT is entered again without blocking.
            if (unzipFilePath == null || !new File(unzipFilePath).exists()) {
                downloadProfile(profileModel);
                return;
            }
            // The unzipped folder and the bundle inside it share one name. For an unzip path
            // ending in abc, Unity gets that path plus /abc as the bundle and writes frames to
            // PicSAVEPATH + "abc".
            String bundleFileName = new File(unzipFilePath).getName();
            String bundleSaveFolderPath = PicSAVEPATH + bundleFileName;
            unityDemo.SetCurrentGifBundlePath(unzipFilePath + "/" + bundleFileName);
            unityDemo.SetCurrentRenderGifSaveFolder(bundleSaveFolderPath);
            // Profile photos are avatars: 300x300, like the icon.
            unityDemo.SetCurrentGifFrameHeight("300");
            unityDemo.SetCurrentGifFrameWidth("300");
            unityDemo.SetCurrentGifFrameRate("10");
            // A one-element array lets the anonymous listener hand Unity's answer back, since it
            // can only capture final locals.
            final String[] arrayPath = new String[1];
            unityDemo.addChangeListener(new unityclass.IunityclassChangedListener() {
                @Override
                public void unityReloadData(String values) {
                    arrayPath[0] = values;
                    // wait releases OBJECT, which lets this block enter and notify the waiting
                    // render.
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
            unityDemo.setProfilePhotoBundle();
            Logger.d("==profile task== 传递给unity序列帧 " + bundleFileName + " save:" + bundleSaveFolderPath);
            try {
                // Returns on notify or after TIME_OUT. On a timeout arrayPath[0] is still null and
                // nothing is kept.
                OBJECT.wait(TIME_OUT);
            } catch (InterruptedException e) {
                // The task was disposed: the photo stays at its status for the next run.
                return;
            }
            // Only Unity's answer for the folder it was given counts.
            if (arrayPath[0] != null && arrayPath[0].equalsIgnoreCase(bundleSaveFolderPath)) {
                keepFrames(arrayPath[0], profileModel);
            }
        }
    }

    /**
     * The rendered frames, in name order, become the photo's sequence; its first frame is the
     * picture that is shown and uploaded.
     */
    private void keepFrames(String folder, ProfileModel profileModel) {
        File[] frames = new File(folder).listFiles();
        // listFiles gives null for a missing folder. With no frames nothing is saved, the status
        // stays as it was and no event is posted.
        if (frames == null || frames.length == 0) {
            return;
        }
        List<File> files = Arrays.asList(frames);
        // File compares by path string, so the first frame is the one whose name sorts lowest as
        // text.
        Collections.sort(files);
        profileModel.setLocalSequencePath(folder);
        profileModel.setFirstSequencePath(files.get(0).getAbsolutePath());
        profileModel.setLocalGifPath(files.get(0).getAbsolutePath());
        // Saved before the event is posted, so the stored row already reads status 4.
        profileModel.setStatus(4);
        boomojiBox.put(profileModel);
        Logger.d("==profile task== 头像生成完成 " + profileModel.getResName());
        EventBus.getDefault().post(new ProfileEvent(profileModel));
    }
}
