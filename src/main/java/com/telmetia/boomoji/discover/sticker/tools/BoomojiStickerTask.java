/*
 * Each sticker is looked up again in the box and resumed at its stored status, so a run that
 * stopped partway continues on the next run. The steps call one another directly: download calls
 * unzip, and unzip calls render. One sticker therefore runs its whole remaining path before the
 * next is taken from the list. Status is written to the box after each step. Renders from all task
 * instances share one static lock, but downloads and unzips do not.
 */
package com.telmetia.boomoji.discover.sticker.tools;

import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.app.BoomojiFileManager;
import com.telmetia.boomoji.discover.sticker.event.GifEvent;
import com.telmetia.boomoji.discover.sticker.model.StickerModel;
import com.telmetia.boomoji.discover.sticker.model.StickerModel_;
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
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Makes the GIFs of a sticker tab one by one on an io thread: download (status 0), unzip (1), let
 * Unity render the frames (2), then keep the frames as the sticker's GIF (4) and post a GifEvent.
 * Each render waits for Unity's answer at most TIME_OUT.
 */
public class BoomojiStickerTask implements ITask {
    /**
     * Thirty thousand milliseconds; after that the render is abandoned and the sticker keeps
     * status 2.
     */
    private static final long TIME_OUT = 30 * 1000;
    private final Box<StickerModel> boomojiBox;
    /**
     * Because it is static, this lock is shared by every task instance in the process, not held
     * per tab.
     */
    private static final Object OBJECT = new Object();
    /**
     * The caller's models are used only for their downloadUrl and type, to find the stored copy.
     */
    private final List<StickerModel> list;
    private final String PATH;
    private final String GifSAVEPATH;

    public BoomojiStickerTask(List<StickerModel> list) {
        this.list = list;
        // The box of the application's store now, not of the store current when the class loaded.
        boomojiBox = BooMojiApplication.getInstance().getBoxStore().boxFor(StickerModel.class);
        PATH = BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).getstickerBundlePath();
        GifSAVEPATH = BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).getstickerPicPath();
    }

    @Override
    public Disposable doTask() {
        // map runs startDownload on one io thread in list order. An exception ends the stream at
        // that sticker and is only logged, so the rest of the list waits for a later task.
        return Observable
                .fromIterable(list)
                .map(model -> {
                    startDownload(model);
                    return model;
                })
                .subscribeOn(Schedulers.io())
                .subscribe(stickerModel -> {
                }, throwable -> Logger.d("==sticker task== error " + throwable.getMessage()));
    }

    private void startDownload(StickerModel stickerModel) {
        // The stored row is fetched by URL and type, so status and local paths are the persisted
        // ones and not the list's copy. Stickers not in the box are skipped.
        StickerModel stored = boomojiBox.query().equal(StickerModel_.downloadUrl, stickerModel.getDownloadUrl())
                .equal(StickerModel_.type, stickerModel.getType()).build().findFirst();
        if (stored == null || stored.getDownloadUrl() == null) {
            return;
        }
        // Status 3, or any value not handled below, does nothing.
        if (stored.getStatus() == 0) {
            downloadSticker(stored);
        } else if (stored.getStatus() == 1) {
            unzipSticker(stored);
        } else if (stored.getStatus() == 2) {
            createSequence(stored);
        } else if (stored.getStatus() == 4) {
            String localPath = stored.getLocalGifPath();
            // With status 4 but its GIF file gone, the sticker restarts from the download.
            if (localPath == null || !new File(localPath).exists()) {
                downloadSticker(stored);
            } else {
                // A tab list read before the GIF was kept shows it once told again.
                EventBus.getDefault().post(new GifEvent(stored));
            }
        }
    }

    private void downloadSticker(StickerModel stickerModel) {
        Logger.d("==sticker task== " + stickerModel.getDownloadUrl() + " 开始下载");
        // A null result leaves the sticker at status 0 and ends its turn, so the next run retries
        // the download.
        String downloadPath = new BoomojiDownloadUtil().download(stickerModel.getDownloadUrl(), PATH + "/download/", stickerModel.getSize());
        if (downloadPath != null) {
            stickerModel.setStatus(1);
            stickerModel.setLocalPath(downloadPath);
            boomojiBox.put(stickerModel);
            unzipSticker(stickerModel);
        }
    }

    private void unzipSticker(StickerModel stickerModel) {
        String downLoadPath = stickerModel.getLocalPath();
        // A missing archive sends the sticker back to download, which unzips again once it
        // succeeds.
        if (downLoadPath == null || !new File(downLoadPath).exists()) {
            downloadSticker(stickerModel);
            return;
        }
        // Status 2 is written only after unzipFile returns, so an IOException leaves status 1 and
        // the next run unzips again.
        try {
            String zipPath = StickerHelper.unzipFile(downLoadPath, PATH + "unzip/");
            stickerModel.setLocalZipPath(zipPath);
            stickerModel.setStatus(2);
            boomojiBox.put(stickerModel);
            if (zipPath != null) {
                createSequence(stickerModel);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * One render at a time, across the tabs' tasks: Unity holds one bundle, one folder and one
     * listener, so the next render is asked for only once this one is answered or timed out.
     */
    private void createSequence(StickerModel stickerModel) {
        synchronized (OBJECT) {
            unityclass unityDemo = unityclass.getMunityclass();
            // Without a live Unity instance the sticker stays at status 2 for a later run.
            if (unityDemo == null) {
                return;
            }
            String unzipFilePath = stickerModel.getLocalZipPath();
            if (unzipFilePath == null || !new File(unzipFilePath).exists()) {
                downloadSticker(stickerModel);
                return;
            }
            File file = new File(unzipFilePath);
            String bundleFileName = file.getName();
            // Frames go to a folder named after the bundle folder: a bundle folder named cat gives
            // GIFSAVEPATH plus cat, and Unity's answer is compared against this exact path.
            String bundleSaveFolderPath = GifSAVEPATH + bundleFileName;
            // A one-slot array lets the anonymous listener hand the answered path back to this
            // waiting thread.
            final String[] arrayPath = new String[1];
            // The latch is released by Unity's reload callback, and the await below blocks until
            // that happens or the timeout passes.
            CountDownLatch answered = new CountDownLatch(1);
            unityDemo.addChangeListener(new unityclass.IunityclassChangedListener() {
                @Override
                public void unityReloadData(String values) {
                    arrayPath[0] = values;
                    answered.countDown();
                }

                @Override
                public void margeGifFromNativeReceived(String path) {
                }

                @Override
                public void margeGifFromNativeError(String path) {
                }
            });
            // The bundle file must share its folder's name, so a folder unzip/cat is expected to
            // hold unzip/cat/cat.
            unityDemo.SetCurrentGifBundlePath(unzipFilePath + "/" + bundleFileName);
            unityDemo.SetCurrentRenderGifSaveFolder(bundleSaveFolderPath);
            // Frames are 512 by 512 at 10 frames per second, all passed as strings.
            unityDemo.SetCurrentGifFrameHeight("512");
            unityDemo.SetCurrentGifFrameWidth("512");
            unityDemo.SetCurrentGifFrameRate("10");
            unityDemo.setbundlepath();
            try {
                // The await result is not read; after a timeout arrayPath[0] is still null, which
                // the check below treats as no answer.
                answered.await(TIME_OUT, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                // The task was disposed: the sticker stays at status 2 for the next run.
                return;
            }
            // Only an answer naming this render's folder counts, compared without case. Any other
            // answer is ignored and the sticker stays at status 2.
            if (arrayPath[0] != null && arrayPath[0].equalsIgnoreCase(bundleSaveFolderPath)) {
                keepFrames(arrayPath[0], stickerModel);
            }
        }
    }

    /**
     * The rendered frames, in name order, become the sticker's sequence; its first frame is both
     * the still and the GIF shown.
     */
    private void keepFrames(String folder, StickerModel stickerModel) {
        // listFiles gives null for a missing folder; with no frames the sticker stays at status 2.
        File[] frames = new File(folder).listFiles();
        if (frames == null || frames.length == 0) {
            return;
        }
        List<File> files = Arrays.asList(frames);
        // Files sort by path name, so frames must be named to sort in play order: 001 comes before
        // 010, but unpadded 10 sorts before 2.
        Collections.sort(files);
        stickerModel.setLocalSequencePath(folder);
        stickerModel.setFirstSequencePath(files.get(0).getAbsolutePath());
        stickerModel.setLocalGifPath(files.get(0).getAbsolutePath());
        stickerModel.setStatus(4);
        boomojiBox.put(stickerModel);
        // The event is posted from the io thread, and each subscriber's thread mode decides where
        // it is handled.
        EventBus.getDefault().post(new GifEvent(stickerModel));
    }
}
