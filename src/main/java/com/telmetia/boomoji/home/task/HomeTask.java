/*
 * Brings each given sticker record through a saved pipeline: download its zip, unzip it, have the
 * Unity renderer write a frame sequence, pick a gif path, then upload that gif and post the
 * collected URLs as a profile map. Each stage saves the record's status (0 to 4) in the shared
 * ObjectBox box and then calls the next stage directly, so startDownload can resume a record at
 * whatever stage its stored status names. Any stage that finds its input file missing starts over
 * at download. doTask runs every record, one after another, on a single io thread, and the Unity
 * step blocks that thread on a shared lock for up to TIME_OUT. Uploads run on their own io
 * subscriptions and gather URLs in the instance map, which is posted once it holds an icon entry.
 */
package com.telmetia.boomoji.home.task;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.Profile.event.AvatarChangeEvent;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.app.BoomojiFileManager;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.config.LocalData;
import com.telmetia.boomoji.discover.sticker.model.StickerModel;
import com.telmetia.boomoji.discover.sticker.model.StickerModel_;
import com.telmetia.boomoji.discover.sticker.tools.BoomojiDownloadUtil;
import com.telmetia.boomoji.discover.sticker.tools.StickerHelper;
import com.telmetia.boomoji.manager.taskmanager.ITask;
import com.telmetia.boomoji.unity.unityclass;
import com.telmetia.boomoji.user.utils.LogOutUtils;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.user.utils.UserSaveLoginState;
import com.telmetia.boomoji.utils.fileutils.DigestUtils;
import com.telmetia.boomoji.utils.okgoutils.MyHttpUtils;
import com.telmetia.boomoji.utils.okgoutils.UploadUtil;
import com.orhanobut.logger.Logger;

import io.objectbox.Box;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

//sticker
//1 下载zip保存 本地入库
//2 解压并入库
//3 生成gif


public class HomeTask implements ITask {
    private static final String TAG = HomeTask.class.getSimpleName();
    /**
     * Upper bound in milliseconds (30 000, so 30 s) that createSequenceHigh waits for the Unity
     * callback; when it runs out, nothing is saved and the record stays at status 2.
     */
    private static final long TIME_OUT = 30*1000;
    /**
     * Shared by every instance and every stage: each status change is written here with put, and
     * startDownload reads back the stored record instead of the one passed in, matching on
     * downloadUrl and type "uires".
     */
    private static final Box<StickerModel> boomojiBox = BooMojiApplication.getInstance().getBoxStore().boxFor(StickerModel.class);
    /**
     * Static monitor that serialises Unity rendering across all HomeTask instances and carries the
     * wait/notify handshake between createSequenceHigh and the Unity callback.
     */
    private static final Object OBJECT = new Object();
    private final List<StickerModel> list;
    /**
     * Root folder for downloaded zips (PATH + "/download/") and unzipped bundles (PATH +
     * "unzip/"), set in the constructor.
     */
    private String PATH = "";
    /**
     * Root under which Unity writes each bundle's frames, in a folder named after the unzipped
     * bundle.
     */
    private String GifSAVEPATH = "";
    /**
     * Selfie name, read once at construction. When it is non-empty, sticker names containing it
     * get 300-pixel frames and an avatar event, and an exact case-insensitive match is stored
     * under the "icon" key.
     */
    private String photoName ;
    /**
     * Maps each uploaded showName (or "icon") to its URL across every upload started by this
     * instance; this is what gets saved locally and posted by upLoadAllProfile.
     */
    private final Map<String, String> map;

    public HomeTask(List<StickerModel> list) {
        this.photoName = BooMojiApplication.getLocalData().getString(Constant.USER_SELFIE);

        this.list = list;
        this.map = new HashMap<>();
        PATH = BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).getstickerBundlePath();
        GifSAVEPATH = BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).getstickerPicPath();
    }


    /**
     * Only one listener is held, so a second addTaskFinishListener call replaces the first; a
     * listener is optional because doTask checks for null.
     */
    private  TaskFinishListener taskFinishListener;

    public void  addTaskFinishListener(TaskFinishListener taskFinishListener){
         this.taskFinishListener = taskFinishListener;
     }
     /**
      * Called on the main thread once doTask has run startDownload for every record without an
      * error.
      */
     public  interface TaskFinishListener {
         void onFinish();
     }

    /**
     * Records are handled strictly one at a time, because map runs each startDownload to the end
     * on the single io worker before taking the next item; that same worker is the one blocked by
     * the Unity wait. The error consumer is empty, so an exception from any stage ends the stream
     * silently, skips the remaining records and never reaches onFinish.
     */
    @Override
    public Disposable doTask() {
        return Observable
                .fromIterable(list)
                .map(model -> {
                    startDownload(model);
                    return model;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    Logger.e("HomeActivity", "hide-------ssssssss");
                    if (taskFinishListener != null) {
                        taskFinishListener.onFinish();
                    }
                })
                .subscribe(stickerModel -> {
                }, throwable -> {
                });
    }


    /**
     * Dispatches on the stored status so a record resumes at the next stage: 0 downloads, 1 unzips
     * a saved zip, 2 renders frames, 3 builds the gif from saved frames, and 4 restarts from
     * download only when the gif file is gone. Any other status, such as 5, does nothing.
     * Precondition: a matching record must already be stored, because the findFirst result is
     * dereferenced directly.
     */
    public void startDownload(StickerModel stickerModel) {
        StickerModel stickerModel1 = boomojiBox.query().equal(StickerModel_.downloadUrl, stickerModel.getDownloadUrl()).equal(StickerModel_.type, "uires").build().findFirst();
        if (stickerModel1.getDownloadUrl() != null) {
            if (stickerModel1.getStatus() == 0) {
                downloadSticker(stickerModel1);
            } else if (stickerModel1.getStatus() == 1) {
                unzipSticker(stickerModel1);
            } else if (stickerModel1.getStatus() == 2) {
                createSequence(stickerModel1);
            } else if (stickerModel1.getStatus() == 3) {
                createGif(stickerModel1);
            } else if (stickerModel1.getStatus() == 4) {
                String localPath = stickerModel1.getLocalGifPath();
                if (localPath == null || !new File(localPath).exists()) {
                    downloadSticker(stickerModel1);
                }
            }
        }
    }


    /**
     * A null download result leaves the record unchanged and stops the chain. On success the zip
     * path and status 1 are saved before unzipping, so an interruption after this point resumes at
     * unzip.
     */
    private String downloadSticker(StickerModel stickerModel) {
        //下载zip
        BoomojiDownloadUtil boomojiDownload = new BoomojiDownloadUtil();
        Logger.d("==home task == sticker  " + stickerModel.getDownloadUrl() + " 开始下载");
        String downloadPath = boomojiDownload.download(stickerModel.getDownloadUrl(), PATH + "/download/", stickerModel.getSize());
        if (downloadPath != null) {
            stickerModel.setStatus(1);
            stickerModel.setLocalPath(downloadPath);
            boomojiBox.put(stickerModel);
            Logger.d("==home task == sticker  下载完成 " + downloadPath);
            unzipSticker(stickerModel);

        }
        return downloadPath;
    }


    /**
     * A missing or never-set zip path sends the record back to downloadSticker. That call comes
     * back here only when the download succeeds, so a failing download does not loop.
     */
    private String unzipSticker(StickerModel stickerModel) {
        String unzipPath = PATH + "unzip/";
        String zipPath = null;
        try {
            //解压
            Logger.d("==home task == sticker  开始解压缩");

            String downLoadPath = stickerModel.getLocalPath();
            if (downLoadPath == null) {
                //重新下载
                downloadSticker(stickerModel);
                return null;
            }
            if (!new File(downLoadPath).exists()) {
                //重新下载
                downloadSticker(stickerModel);
                return null;
            }
            // Status 2 and the returned folder are stored even when unzipFile returns null; only
            // the next stage is skipped. A later startDownload then enters createSequence with a
            // null path and, when Unity is available, starts again from download.
            zipPath = StickerHelper.unzipFile(stickerModel.getLocalPath(), unzipPath);
            stickerModel.setLocalZipPath(zipPath);
            stickerModel.setStatus(2);
            boomojiBox.put(stickerModel);
            Logger.d("git== sticker   解压缩完成 " + zipPath);
            if (zipPath != null) {
                createSequence(stickerModel);
            }
        } catch (IOException e) {
            // An IOException from unzipFile happens before status 2 is set, so the stored status
            // stays at 1 and the next startDownload retries the unzip.
            e.printStackTrace();
        }
        return zipPath;
    }


    private String createSequence(StickerModel stickerModel) {
        return createSequenceHigh(stickerModel);
    }

    /**
     * Holds OBJECT for the whole configure-render-wait sequence. Java monitors are reentrant, so
     * the downloadSticker fallbacks inside it can come back into this method on the same thread
     * without deadlock, while other HomeTask instances wait their turn. When the Unity instance is
     * null nothing happens and the stored sequence path, possibly null, is returned.
     */
    private String createSequenceHigh(StickerModel stickerModel) {
        synchronized (OBJECT) {
            String unzipFilePath = stickerModel.getLocalZipPath();
            unityclass unityDemo = unityclass.getMunityclass();
            if (unityDemo != null) {
                if (unzipFilePath == null) {
                    //重新下载
                    downloadSticker(stickerModel);
                    return null;
                }
                File file = new File(unzipFilePath);
                if (!file.exists()) {
                    //重新下载
                    downloadSticker(stickerModel);
                    return null;
                }

                String bundleFileName = file.getName();
                // Example: an unzipped folder ending in "wave" gives the bundle path
                // "<folder>/wave" and the frame folder GifSAVEPATH + "wave"; Unity's reply is
                // later compared with that frame folder.
                String bundleSaveFolderPath = GifSAVEPATH + bundleFileName;
                String bundlePath = unzipFilePath + "/" + bundleFileName;
                unityDemo.SetCurrentGifBundlePath(bundlePath);
                unityDemo.SetCurrentRenderGifSaveFolder(bundleSaveFolderPath);
                Logger.e(TAG +  "-----ShowName:", stickerModel.getShowName());
                // Checks run in order and the first match wins: a name containing the non-empty
                // selfie name or "icon" gets 300, me_standard_url gets 1024, chat_standard_url
                // gets 300, and qrcode_standard_url or anything else gets 512. For example,
                // "me_standard_url_icon" matches "icon" first and gets 300, not 1024.
                if (("".equalsIgnoreCase(photoName) == false && stickerModel.getShowName().contains(photoName))) {
                    unityDemo.SetCurrentGifFrameHeight("300");
                    unityDemo.SetCurrentGifFrameWidth("300");
                } else if (stickerModel.getShowName().contains("icon")) {
                    //头像：300*300
                    unityDemo.SetCurrentGifFrameHeight("300");
                    unityDemo.SetCurrentGifFrameWidth("300");
                } else if (stickerModel.getShowName().contains("me_standard_url")) {
                    //头像：1024*1024
                    unityDemo.SetCurrentGifFrameHeight("1024");
                    unityDemo.SetCurrentGifFrameWidth("1024");

                } else if (stickerModel.getShowName().contains("chat_standard_url")) {
                    //聊天：300*300
                    unityDemo.SetCurrentGifFrameHeight("300");
                    unityDemo.SetCurrentGifFrameWidth("300");
                } else if (stickerModel.getShowName().contains("qrcode_standard_url")) {
                    //个人二维码：512*512
                    unityDemo.SetCurrentGifFrameHeight("512");
                    unityDemo.SetCurrentGifFrameWidth("512");
                } else {
                    //其他：512*512
                    unityDemo.SetCurrentGifFrameHeight("512");
                    unityDemo.SetCurrentGifFrameWidth("512");
                }
                // Sizes and frame rate are passed as strings, and all of them are set on the Unity
                // object before setbundlepath is called.
                unityDemo.SetCurrentGifFrameRate("10");
                BooMojiApplication.isRunning = true;
                unityDemo.setbundlepath();
                // One-element array, so the anonymous listener, which can only capture effectively
                // final locals, can hand the result path back to this method.
                final String[] arrayPath = new String[1];
                Logger.d("==home task == sticker   传递给unity序列帧 " + bundlePath + " name:" + bundleSaveFolderPath);

                try {
                    unityDemo.addChangeListener(new unityclass.IunityclassChangedListener() {

                        @Override
                        public void unityReloadData(String values) {

                            // Runs on whichever thread Unity calls back on. It must take OBJECT
                            // before notify and can only get it once the waiting thread releases
                            // the monitor inside wait. A reply from another thread that arrives
                            // before the wait is therefore held back, not lost.
                            arrayPath[0] = values;

                            Logger.d("==home task == sticker  unity序列帧生成完成 " + values + "----" + arrayPath[0]);
                            synchronized (OBJECT) {
                                //唤醒调用线程
                                OBJECT.notify();
                            }
                        }


                        @Override
                        public void margeGifFromNativeReceived(String path) {
                            Logger.d("==boomoji== sticker  margeGifFromNativeReceived " + path);
                        }

                        @Override
                        public void margeGifFromNativeError(String path) {
                            Logger.d("==boomoji== sticker  margeGifFromNativeError: " + path);
                        }
                    });


                    // Releases OBJECT while waiting and returns on notify or after TIME_OUT. The
                    // reply is accepted only when it equals the requested frame folder, ignoring
                    // case; after a timeout or a different path, nothing is saved.
                    OBJECT.wait(TIME_OUT);
                    if (arrayPath[0] != null) {
                        if (arrayPath[0].equalsIgnoreCase(bundleSaveFolderPath)) {
                            asyncGif(arrayPath, stickerModel);
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt abandons this record without saving anything, so its stored
                    // status stays as it was.
                    e.printStackTrace();
                }
            }
        }
        // Returns the record's stored sequence path, which asyncGif sets only when Unity's folder
        // holds files.
        return stickerModel.getLocalSequencePath();
    }

    /**
     * Accepts Unity's frame folder as the finished result without building a gif: a non-empty
     * listing updates and saves the record, then createGifLow spreads the path and uploads it. A
     * missing or empty folder saves nothing, leaving the record at status 2.
     */
    private void asyncGif(String[] arrayPath, StickerModel stickerModel) {
        if (arrayPath.length > 0 && arrayPath[0] != null) {
            File file = new File(arrayPath[0]);
            if (file.exists() && file.isDirectory() && file.length() > 0) {
                final List<File> files = Arrays.asList(file.listFiles());
                if (files.size() > 0) {
                    // Status 4 is saved here, so this path never passes through createGif (status
                    // 3). The entry at index 1 of listFiles (index 0 when it holds one file) serves
                    // as both the first frame and the gif path.
                    stickerModel.setLocalSequencePath(arrayPath[0]);
                    String gifPath = files.get(files.size() > 1 ? 1 : 0).getAbsolutePath();
                    stickerModel.setFirstSequencePath(gifPath);
                    stickerModel.setLocalGifPath(gifPath);
                    stickerModel.setStatus(4);
                    boomojiBox.put(stickerModel);

                    createGifLow(stickerModel);
                }
            }
        }
    }

    /**
     * Reuses the path chosen by asyncGif without building a file, then applies the same side
     * effects as createGif. The checks are independent ifs, so one name can trigger several of
     * them: "icon" and a selfie match each post an AvatarChangeEvent, and me, chat and qrcode
     * names update their stored paths. Always returns null.
     */
    private String createGifLow(StickerModel stickerModel) {
        Logger.d("==home task == sticker   开始合成gif");
        String gifPath = stickerModel.getLocalGifPath();

        //更新 icon状态
        if (stickerModel.getShowName().contains("icon")) {
            Logger.e("==home task#############user avatarChange gifPath=" + gifPath  + "showname:"+  stickerModel.getShowName());
            EventBus.getDefault().post(new AvatarChangeEvent(gifPath));
        }

        //更新 icon状态
        if (("".equalsIgnoreCase(photoName) == false && stickerModel.getShowName().contains(photoName))) {
            Logger.e("==home task#############user avatarChange gifPath=" + gifPath   + "showname----:"+  stickerModel.getShowName());
            EventBus.getDefault().post(new AvatarChangeEvent(gifPath));
        }

       //更新aboutme 小表情
        if (stickerModel.getShowName().contains("me_standard_url")) {
            UserSaveLoginState.updateBoomojiGifPath(BooMojiApplication.getAppContext(),gifPath);
            Logger.e("==home task同步Me界面 头像=="+System.currentTimeMillis());
        }

        // boomoji 聊天
        if (stickerModel.getShowName().contains("chat_standard_url")) {
            UserSaveLoginState.updateBooChatPath(BooMojiApplication.getAppContext(), gifPath);
        }
        // boomoji 二维码
        if (stickerModel.getShowName().contains("qrcode_standard_url")) {
            UserSaveLoginState.updateBooCodeGif(BooMojiApplication.getAppContext(), gifPath);
            Logger.e("==home task同步bpoocard 头像=="+System.currentTimeMillis()+"=me_boomoji_normal2x==="+gifPath);
            PreferenceManager.getInstance().setBoomojiQrCodeGif(gifPath);
        }
        //上传gif
        Observable.just(gifPath)
            .subscribeOn(Schedulers.io())
            .subscribe(s -> {
                // Upload rule: qrcode names are never uploaded. With a non-empty selfie name,
                // names containing "icon" are skipped; with an empty selfie name, every other name
                // is uploaded. Example: selfie "me1" with name "icon_a" is skipped, while
                // "chat_standard_url" is uploaded.
                if (!stickerModel.getShowName().contains("qrcode_standard_url")) {
                    if ("".equalsIgnoreCase(photoName) == false) {
                        if (!stickerModel.getShowName().contains("icon")) {
                            upLoadGifToBoo(s, stickerModel);
                        }
                    }else {
                        upLoadGifToBoo(s, stickerModel);
                    }
                }
            }, throwable -> {

            });
        return null;
    }

    /**
     * Status-3 stage: builds the gif from the saved frame folder and sends the record back to
     * download when that path is unset or missing. If the path is a plain file or an empty folder,
     * nothing changes and null is returned.
     */
    private String createGif(StickerModel stickerModel) {
        Logger.d("==home task == sticker   开始合成gif");
        String localSequencePath = stickerModel.getLocalSequencePath();
        if (localSequencePath == null) {
            //重新下载
            downloadSticker(stickerModel);
            return null;
        }
        File file = new File(localSequencePath);
        if (!file.exists()) {
            //重新下载
            downloadSticker(stickerModel);
            return null;
        }
        Logger.e("-------gifFilesName:" + file.getName());
        if (file.isDirectory()) {
            final List<File> files = Arrays.asList(file.listFiles());
            if (files.size() > 0) {
                // Directories sort ahead of files, and files sort by the digits in their names
                // through string2Integer, so "f2.png" comes before "f10.png", the reverse of a
                // plain string sort. A name without a dot or without digits makes string2Integer
                // throw; nothing here catches it, so through doTask it ends the whole run.
                Collections.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File file1, File file2) {
                        if (file1.isDirectory() && file2.isFile()) {
                            return -1;
                        } else if (file1.isFile() && file2.isDirectory()) {
                            return 1;
                        } else {
                            int nameStr1Int = string2Integer(file1.getName());
                            int nameStr2Int = string2Integer(file2.getName());
                            return Integer.compare(nameStr1Int, nameStr2Int);
                        }
                    }
                });
                List<String> fileList = new ArrayList<>();
                for (File item : files) {
                    fileList.add(item.getAbsolutePath());
                }
                try {

                    String gifPath = null;
                    //更新 icon状态
                    if (stickerModel.getShowName().contains("icon")) {
                        gifPath = StickerHelper.createGif(file.getName(), fileList, 100, 300, 300);
                        Logger.e("#############user avatarChange gifPath=" + gifPath  + "showname:"+  stickerModel.getShowName());
                        EventBus.getDefault().post(new AvatarChangeEvent(gifPath));
                    }
                    //更新 icon状态
                    if (("".equalsIgnoreCase(photoName) == false && stickerModel.getShowName().contains(photoName))) {
                        gifPath = StickerHelper.createGif(file.getName(), fileList, 100, 300, 300);
                        Logger.e("#############user avatarChange gifPath=" + gifPath  + "showname----:"+  stickerModel.getShowName());
                        EventBus.getDefault().post(new AvatarChangeEvent(gifPath));
                    }
                    //更新aboutme 小表情
                    if (stickerModel.getShowName().contains("me_standard_url")) {
                        gifPath = StickerHelper.createGif(file.getName(), fileList, 100, 1024, 1024);
                        UserSaveLoginState.updateBoomojiGifPath(BooMojiApplication.getAppContext(),gifPath);
                        Logger.e("同步Me界面 头像=="+System.currentTimeMillis());
                    }
                    // boomoji 聊天
                    if (stickerModel.getShowName().contains("chat_standard_url")) {
                        gifPath = StickerHelper.createGif(file.getName(), fileList, 100, 300, 300);
                        UserSaveLoginState.updateBooChatPath(BooMojiApplication.getAppContext(), gifPath);
                    }
                    // boomoji 二维码
                    if (stickerModel.getShowName().contains("qrcode_standard_url")) {
                        gifPath = StickerHelper.createGif(file.getName(), fileList, 100, 512, 512);
                        UserSaveLoginState.updateBooCodeGif(BooMojiApplication.getAppContext(),gifPath);
                        Logger.e("同步bpoocard 头像=="+System.currentTimeMillis()+"=me_boomoji_normal2x==="+gifPath);
                        PreferenceManager.getInstance().setBoomojiQrCodeGif(gifPath);
                    } else {
                        gifPath = StickerHelper.createGif(file.getName(), fileList, 100, 512, 512);
                    }

                    // Status 4 and the path are saved before the upload starts. A failed upload is
                    // therefore not retried by startDownload, which only rebuilds when the gif
                    // file is missing.
                    stickerModel.setLocalGifPath(gifPath);
                    stickerModel.setStatus(4);
                    boomojiBox.put(stickerModel);
                    Logger.d("==home task == sticker   gif合成完毕 " + gifPath);

                    //上传gif
                    Observable.just(gifPath)
                        .subscribeOn(Schedulers.io())
                        .subscribe(s -> {
                            // Same upload rule as in createGifLow.
                            if (!stickerModel.getShowName().contains("qrcode_standard_url")) {
                                if ("".equalsIgnoreCase(photoName) == false) {
                                    if (!stickerModel.getShowName().contains("icon")) {
                                        upLoadGifToBoo(s, stickerModel);
                                    }
                                }else {
                                    upLoadGifToBoo(s, stickerModel);
                                }
                            }


                        }, throwable -> {

                        });

                } catch (IOException e) {
                    // An IOException from StickerHelper.createGif skips the save, so the record
                    // stays at status 3 and is rebuilt on the next run.
                    e.printStackTrace();
                }
            }

        }
        return null;
    }

    /**
     * Runs the whole upload synchronously inside one io-thread callable, whose return value is
     * ignored. The file's MD5 digest is sent as its file name, the avatarUrl is read from the
     * nested "data" JSON, and on success the URL is cached by kind and added to the instance map.
     */
    public void upLoadGifToBoo(String path, StickerModel stickerModel) {
        Logger.d("==home task == sticker 上传 gif" + stickerModel.getShowName());
        Observable.fromCallable(() -> {
            try {
                String fileName = DigestUtils.getFileMD5String(new File(path));

                String result = "";
                File file = new File(path);
                if (file.exists() && file.length() > 0) {
                    result = UploadUtil.uploadGifFile(file, Constant.Uri_Upload_Avatar, fileName);
                    Logger.d("==home task == sticker 上传 gif inginging " + stickerModel.getShowName() + "上传完成" + result);
                    if (result != null) {
                        try {
                            JSONObject mJson1 = new JSONObject(result);
                            Logger.d("==home task == sticker 上传 gif" + stickerModel.getShowName() + "上传完成 mJson1:" + mJson1.toString());
                            String data = "";
                            // When "data" is absent or null, data stays empty and new
                            // JSONObject("") throws a JSONException. That exception is caught
                            // below and nothing is stored; the same happens when avatarUrl is
                            // missing.
                            if (!mJson1.isNull("data")) {
                                data = mJson1.getString("data");
                            }
                            JSONObject urlJson = new JSONObject(data);
                            String url = urlJson.getString("avatarUrl");
                            Logger.d("==home task == sticker 上传 gif" + stickerModel.getShowName() + "上传完成 url:" + url);
                            if (!url.equals("")) {

                                if (stickerModel.getShowName().contains("me_standard_url")) {
                                    Logger.e("==home taskstand 保存成功      事实是生生世世生生世世成功... " + url);
                                    BooMojiApplication.getLocalData().setString(Constant.BOOSTANDGIF, url);
                                }
                                if (stickerModel.getShowName().contains("icon")) {
                                    Logger.e("==home taskstand 保存成功      事实是生生世世生生世世成功... " + url);
                                    BooMojiApplication.getLocalData().setString(Constant.BOOAVARTGIF, url);
                                }

                                Map<String, String> mMap = new HashMap<>();
                                Logger.d("==home task == sticker 上传 gif" + stickerModel.getShowName() + "photoname:" + photoName);
                                // Only an exact case-insensitive match with the selfie name is
                                // stored under "icon"; every other name, including one that merely
                                // contains "icon" or the selfie name, is keyed by its full
                                // showName.
                                if (stickerModel.getShowName().equalsIgnoreCase(photoName)) {
                                    mMap.put("icon", url);
                                    map.put("icon", url);
                                    //更新头像
                                    BooMojiApplication.getLocalData().setString(Constant.BOOAVARTGIF, url);
                                } else {
                                    mMap.put(stickerModel.getShowName(), url);
                                    map.put(stickerModel.getShowName(), url);
                                }

                                Logger.d("==home task == sticker 上传 gif map::map:" + JSON.toJSONString(map));
                                Logger.d("==home task == sticker boogame gif :avart:" + BooMojiApplication.getLocalData().getString(Constant.BOOAVARTGIF) + "   ---stand:   " + BooMojiApplication.getLocalData().getString(Constant.BOOSTANDGIF));

                                //本地保存数据
                                BooMojiApplication.getLocalData().setString(LocalData.KEY_USER_ALL_PROFILE, JSON.toJSONString(map));


                                // The whole map is posted only once an "icon" entry exists, and
                                // again on every later upload. Example: a chat upload first saves
                                // {chat_standard_url: u1} without posting; a selfie upload then
                                // makes {chat_standard_url: u1, icon: u2} and posts both. The key
                                // is written again after upLoadAllProfile, so it holds the map
                                // JSON even when that call cleared it after a 200 reply.
                                if (map.containsKey("icon")) {
                                    String maptoString = JSON.toJSONString(map);
                                    Logger.d("==home task == sticker 上传 gif map" + stickerModel.getShowName() + "map 3 " + "上传all:" + JSON.toJSONString(map));
                                    upLoadAllProfile(maptoString);
                                    BooMojiApplication.getLocalData().setString(LocalData.KEY_USER_ALL_PROFILE, maptoString);
                                }


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                } else {
                    Log.e("==home task", "文件不存在");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return "";

        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(result -> {
            });
    }

    private void upLoadAvaProfile(JSONObject mJson1, String url, StickerModel stickerModel) {
        Log.e(TAG, "----" + url);
        String token = "Bearer " + PreferenceManager.getInstance().getAccessToken();
        MyHttpUtils myHttpUtils = new MyHttpUtils(BooMojiApplication.getAppContext());
        try {
             Response response = myHttpUtils.postJsonWithTokenUtils(Constant.UPLOAD_MOJI_V2_INFO, mJson1, token);

            JSONObject data = new JSONObject(response.body().string());
            Log.e(TAG, "data=" + data.toString());
            int upLoadCode = data.getInt("code");
            Log.e(TAG, "upLoadCode:" + upLoadCode);
            if (upLoadCode == 200) {
                stickerModel.setStatus(5);
                boomojiBox.put(stickerModel);
                Logger.d("==home task == sticker   gif上传完成 ");
            } else if (upLoadCode == 401) {
                LogOutUtils logOutUtils = new LogOutUtils();
                logOutUtils.getAuth();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts the map JSON with a Bearer token to UPLOAD_MOJI_V2_INFO on the caller's thread, which
     * is the io thread of upLoadGifToBoo. A 200 code clears the locally stored profile map and 401
     * calls LogOutUtils.getAuth. Any other code, IO error or unparsable body is only logged.
     */
    private void upLoadAllProfile(String maptoString) {
        Log.e(TAG, "----" + maptoString);
        String token = "Bearer " + PreferenceManager.getInstance().getAccessToken();
        MyHttpUtils myHttpUtils = new MyHttpUtils(BooMojiApplication.getAppContext());
        try {
            Response response = myHttpUtils.postStringWithTokenUtils(Constant.UPLOAD_MOJI_V2_INFO, maptoString, token);

            JSONObject data = new JSONObject(response.body().string());
            Log.e(TAG, "data=" + data.toString());
            int upLoadCode = data.getInt("code");
            Log.e(TAG, "upLoadCode:" + upLoadCode);
            if (upLoadCode == 200) {
                BooMojiApplication.getLocalData().setString(LocalData.KEY_USER_ALL_PROFILE, "");
                Logger.d("==home task == sticker   all gif上传完成 ");
            } else if (upLoadCode == 401) {
                LogOutUtils logOutUtils = new LogOutUtils();
                logOutUtils.getAuth();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    // 取文件名中扩展名之前的所有数字组成整数
    public  int string2Integer(String inputString) {
        int resultInt1 = 0;
        // Keeps the name up to its first dot and joins every digit in it: "frame_12.png" gives 12,
        // "a1b2.png" gives 12, "v1.2.png" gives 1, and "007.png" gives 7. A name with no dot makes
        // substring throw StringIndexOutOfBoundsException. A name with no digits, or with digits
        // beyond Integer.MAX_VALUE, makes parseInt throw NumberFormatException.
        String getStarspicStrs = inputString.substring(0, inputString.indexOf("."));
        char[] chrc = getStarspicStrs.toCharArray();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < chrc.length; i++) {
            if (Character.isDigit(chrc[i])) {
                stringBuilder.append(chrc[i]);
            }
        }
        resultInt1 = Integer.parseInt(stringBuilder.toString());
        return resultInt1;
    }

}
