/*
 * Works out and holds the absolute folder paths the app uses for its downloaded resources:
 * sticker, bundle, pic, video and gif folders, photobooth, home resources, store, character,
 * audio, share and user head. The paths sit under the app's external files folder, and each folder
 * is created when the single shared instance is first built. The getters return those fixed
 * strings, and the delete methods clear chosen folders with java.io.File. They differ in how deep
 * they go and in whether .json files are kept. Friend-folder cleanup builds its paths from the
 * registered id in PreferenceManager and from BundlePathManager.userInfoPath.
 */
package com.telmetia.boomoji.app;

import android.content.Context;
import android.os.Environment;

import com.telmetia.boomoji.Friends.LOGUtils;
import com.telmetia.boomoji.Friends.util.AppUtil;
import com.telmetia.boomoji.manager.BundlePathManager;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.utils.fileutils.AbFileUtil;
import com.telmetia.boomoji.utils.generalutils.LogUtil;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class BoomojiFileManager {

    /**
     * The one shared instance, built lazily by newInstance and reused on every later call.
     */
    private static BoomojiFileManager mBooFileManager;
    /**
     * Same folder name as BOOMOJI_PATH, but with slashes on both ends, so sdPath plus this plus a
     * relative constant like "bundle/" gives a well-formed nested path.
     */
    private String BOOMOJI_BASE_PATH = "/facecamfile/";
    private String BOOMOJI_PATH = "/facecamfile";
    private static final String BOOMOJI_STICKER_BUNDLE_PATH = "stickerbundle/";
    private static final String BOOMOJI_VRFILM_BUNDLE_PATH = "vrfilmbundle/";
    private static final String BOOMOJI_STICKER_PIC_PATH = "pic/";
    private static final String BOOMOJI_STICKER_VIDEO_PATH = "video/";
    private static final String BOOMOJI_STICKER_GIF_PATH = "gif/";
    private static final String BOOMOJI_BUNDLE_PATH = "bundle/";
    private static final String BOOMOJI_TYPE_PATH = "type/";
    private static final String BOOMOJI_CHARACTER_BUNDLE_PATH = "character/bundle/";
    /**
     * All the path fields below start empty and are filled once by the constructor. Only the store
     * and character bundle paths can change afterwards, through their setters.
     */
    private String stickerBundlePath = "";
    private String vrfilmBundlePath = "";
    private String stickerPicPath = "";
    private String stickerVideoPath = "";
    private String stickerGifPath = "";
    private String boomojiBundlePath = "";
    private String sdPath = "";
    private String localPath = ""; //本地路径
    private String boomojiTypePath = "";
    private String friendsDbPath = "";
    private static final String FRIENDS_DB_PATH = "frienddb/";

    private String photoBoothTypePath = "";
    private String photoBoothBundlePath = "";
    private String photoBoothPicPath = "";

    private String homeResTypePath = "";
    private String homeResPicPath = "";

    private String audioTempPath = "";

    //人物模型
    private static final String BOOMOJI_CHARACTER_PIC_PATH = "character/pic/";

    //store pic
    public static final String BOOMOJI_STORE_PIC_PATH = "store/pic/";

    private String characterPath = "";
    //store pic
    private String storePath = "";

    //store bundle
    private static final String BOOMOJI_STORE_BUNDLE_PATH = "store/bundle/";
    private String storeBundlePath = "";

    //character bundle
    private String characterBundlePath = "";

    //用户头像
    private static final String BOOMOJI_HEADPATH = "head/";
    private String headpath = "";

    //用户头像bundle
    private static final String BOOMOJI_HEADBOUNDLEPATH = "head/headbundle/";
    private String headbundlepath = "";

    //photobooth bundle
    private static final String BOOMOJI_PHOTOBOOTH_BUNDLE_PATH = "photoboothbundle/";
    //photobooth res pic
    private static final String BOOMOJI_PHOTOBOOTH_PIC_PATH = "photoboothpic/";
    //photobooth res type
    private static final String BOOMOJI_PHOTOBOOTH_TYPE_PATH = "photoboothtype/";

    //home res type
    private static final String BOOMOJI_HOMRRES_TYPE_PATH = "homeres/homerestype/";
    //home res pic
    private static final String BOOMOJI_HOMRRES_PIC_PATH = "homeres/homerespic/";

    //greeting audio
    private static final String BOOMOJI_GREETING_AUDIOPATH = "/greeting/audio/";

    private static final String BOOMOJI_GREETING_ADUIO_TEMP_PATH = "/greeting/temp/audio/";
    //Message audio
    private static final String BOOMOJI_MESSAGE_AUDIOPATH = "/message/audio/";
    private String greetingAudoPath = "";
    private String messageAudioPath = "";
    private static final String BOOMOJI_SHAREPATH = "SHARE/";
    private String msharePath = "";

    /**
     * The order matters: sdPath must be known before any path is built, and every path must be
     * built before the mkdirs pass that follows.
     */
    private BoomojiFileManager(Context context) {
        // localPath is only used as the base of the fallback sdPath a few lines down.
        localPath = getInnerSDCardPath();
        deleteOldVersionBundle();
        // 使用应用外部文件目录，不可用时退回到本地路径
        File externalFile = BooMojiApplication.getAppContext().getExternalFilesDir(null);
        LOGUtils.LOGE("externalFilesDir  == " + externalFile);
        if (externalFile != null) {
            sdPath = externalFile.getPath();
        } else {
            // Fallback when no external files folder is reported: the folder is built by hand
            // under the external storage root.
            sdPath = localPath + "/Android/data/com.telmetia.facecam/files";
        }
        // The audio constants begin with a slash, so with sdPath "/S" this gives
        // "/S/greeting/audio/".
        greetingAudoPath = sdPath + BOOMOJI_GREETING_AUDIOPATH;
        messageAudioPath = sdPath + BOOMOJI_MESSAGE_AUDIOPATH;

        //人物模型
        characterPath = sdPath + BOOMOJI_CHARACTER_PIC_PATH;
        //store pic
        storePath = sdPath + BOOMOJI_STORE_PIC_PATH;

        //sticker bundle 目录
        stickerBundlePath = sdPath + BOOMOJI_BASE_PATH + BOOMOJI_STICKER_BUNDLE_PATH;
        // Example: with sdPath "/S" this becomes "/S/facecamfile/vrfilmbundle/". The other paths
        // built with BOOMOJI_BASE_PATH follow the same pattern.
        vrfilmBundlePath = sdPath + BOOMOJI_BASE_PATH + BOOMOJI_VRFILM_BUNDLE_PATH;
        //sticker pic 目录
        stickerPicPath = sdPath + BOOMOJI_BASE_PATH + BOOMOJI_STICKER_PIC_PATH;
        //sticker video 目录
        stickerVideoPath = sdPath + BOOMOJI_BASE_PATH + BOOMOJI_STICKER_VIDEO_PATH;

        stickerGifPath = sdPath + BOOMOJI_BASE_PATH + BOOMOJI_STICKER_GIF_PATH;
        //boomoji bundle 目录
        boomojiBundlePath = sdPath + BOOMOJI_BASE_PATH + BOOMOJI_BUNDLE_PATH;
        //boomoji type 目录
        boomojiTypePath = sdPath + BOOMOJI_BASE_PATH + BOOMOJI_TYPE_PATH;

        //friends data
        friendsDbPath = sdPath + BOOMOJI_BASE_PATH + FRIENDS_DB_PATH;

        photoBoothTypePath = sdPath + BOOMOJI_BASE_PATH + BOOMOJI_PHOTOBOOTH_TYPE_PATH;
        photoBoothBundlePath = sdPath + BOOMOJI_BASE_PATH + BOOMOJI_PHOTOBOOTH_BUNDLE_PATH;

        //photobooth res pic
        photoBoothPicPath = sdPath + BOOMOJI_BASE_PATH + BOOMOJI_PHOTOBOOTH_PIC_PATH;

        homeResTypePath = sdPath + BOOMOJI_BASE_PATH + BOOMOJI_HOMRRES_TYPE_PATH;
        homeResPicPath = sdPath + BOOMOJI_BASE_PATH + BOOMOJI_HOMRRES_PIC_PATH;

        audioTempPath = sdPath + BOOMOJI_GREETING_ADUIO_TEMP_PATH;

        //store bundle
        storeBundlePath = sdPath + BOOMOJI_BASE_PATH + BOOMOJI_STORE_BUNDLE_PATH;

        //character bundle
        characterBundlePath = sdPath + BOOMOJI_BASE_PATH + BOOMOJI_CHARACTER_BUNDLE_PATH;



        //share 目录
        msharePath = sdPath + BOOMOJI_PATH +BOOMOJI_SHAREPATH;
        // headpath and headbundlepath take their base from BundlePathManager rather than sdPath,
        // so they may lie outside the sdPath tree.
        BundlePathManager bundlePathManager = new BundlePathManager();

        //IMAGE FILE
        headpath = bundlePathManager.getuserInfoFilePath() + BOOMOJI_HEADPATH;
        headbundlepath = bundlePathManager.getuserFilePath() + BOOMOJI_HEADBOUNDLEPATH;

        // Each block from here on creates a folder only when it is missing. mkdirs also creates
        // any missing parent folders, and its boolean result is not checked.
        File fStickerBundle = new File(stickerBundlePath);
        if (!fStickerBundle.exists()) {
            fStickerBundle.mkdirs();
        }

        File fStoreBundle = new File(storeBundlePath);
        if (!fStoreBundle.exists()) {
            fStoreBundle.mkdirs();
        }

        File fCharacterBundle = new File(characterBundlePath);
        if (!fCharacterBundle.exists()) {
            fCharacterBundle.mkdirs();
        }

        File fVrFilmBundle = new File(vrfilmBundlePath);
        if (!fVrFilmBundle.exists()) {
            fVrFilmBundle.mkdirs();
        }

        File fStickerPic = new File(stickerPicPath);
        if (!fStickerPic.exists()) {
            fStickerPic.mkdirs();
        }

        File fStickerVideo = new File(stickerVideoPath);
        if (!fStickerVideo.exists()) {
            fStickerVideo.mkdirs();
        }

        File fStickerGif = new File(stickerGifPath);
        if (!fStickerGif.exists()) {
            fStickerGif.mkdirs();
        }

        File fBoomojiBundle = new File(boomojiBundlePath);
        if (!fBoomojiBundle.exists()) {
            fBoomojiBundle.mkdirs();
        }

        File fBoomojiType = new File(boomojiTypePath);
        if (!fBoomojiType.exists()) {
            fBoomojiType.mkdirs();
        }

        File fFriendsData = new File(friendsDbPath);
        if (!fFriendsData.exists()) {
            fFriendsData.mkdirs();
        }

        File fPhotoBoothType = new File(photoBoothTypePath);
        if (!fPhotoBoothType.exists()) {
            fPhotoBoothType.mkdirs();
        }

        File fPhotoBoothBundle = new File(photoBoothBundlePath);
        if (!fPhotoBoothBundle.exists()) {
            fPhotoBoothBundle.mkdirs();
        }

        File photoboothPic = new File(photoBoothPicPath);
        if (!photoboothPic.exists()) {
            photoboothPic.mkdirs();
        }

        File homeResType = new File(homeResTypePath);
        if (!homeResType.exists()) {
            homeResType.mkdirs();
        }

        File homeResPic = new File(homeResPicPath);
        if (!homeResPic.exists()) {
            homeResPic.mkdirs();
        }

        File greetAudo = new File(greetingAudoPath);
        if (!greetAudo.exists()) {
            greetAudo.mkdirs();
        }

        File mesageaudio = new File(messageAudioPath);
        if (!mesageaudio.exists()) {
            mesageaudio.mkdirs();
        }

        File audioTempFile = new File(audioTempPath);
        if (!audioTempFile.exists()) {
            audioTempFile.mkdirs();
        }

        File storeFile = new File(storePath);
        if (!storeFile.exists()) {
            storeFile.mkdirs();
        }

        File character = new File(characterPath);
        if (!character.exists()) {
            character.mkdirs();
        }

        File fshare = new File(msharePath);
        if (!fshare.exists()) {
            fshare.mkdirs();
        }

        File head = new File(headpath);
        if (!head.exists()) {
            head.mkdirs();
        }

        File headbundle = new File(headbundlepath);
        if (!headbundle.exists()) {
            headbundle.mkdirs();
        }

    }


    /**
     * The context is used only by the first call, which runs the constructor and its folder
     * creation. Later calls return the same instance unchanged.
     */
    public static BoomojiFileManager newInstance(Context context) {
        if (mBooFileManager == null) {
            mBooFileManager = new BoomojiFileManager(context);
        }

        return mBooFileManager;
    }

    /**
     * Creates the bundle folder again if it is missing, for example after a caller has deleted it.
     * The path itself is not recomputed.
     */
    public void boomojifile() {
        File fBoomojiBundle = new File(boomojiBundlePath);
        if (!fBoomojiBundle.exists()) {
            fBoomojiBundle.mkdirs();
        }
    }

    /**
     * Removes each subfolder of the pic folder, one level deep. For each subfolder it deletes the
     * direct children and then the subfolder itself. Loose files sitting straight in the pic
     * folder are not touched. A subfolder that still holds a nested folder with content stays,
     * because File.delete fails on a folder that is not empty.
     */
    public void deletePic() {
        //删除.pic下所有文件
        if (stickerPicPath != null) {
            File dirFile = new File(stickerPicPath);
            if (!dirFile.exists() || !dirFile.isDirectory()) {
                return;
            }
            // listFiles returns null when the folder cannot be read, so the loop is guarded
            // against that.
            if (dirFile.listFiles() != null) {
                for (File file : dirFile.listFiles()) {
                    if (file.isDirectory()) {
                        if (file.listFiles() != null) {
                            for (File innerFile : file.listFiles()) {
                                innerFile.delete();
                            }
                        }
                        file.delete();
                    }
                }
            }
        }
    }


    /**
     * Deletes each direct entry of the photobooth pic folder. A subfolder is removed only if it is
     * already empty, because File.delete fails on a folder that is not empty.
     */
    public void deletePhotoBoothPic() {
        //删除photoboothpic路径下所有文件
        if (photoBoothPicPath != null) {
            File dirFile = new File(photoBoothPicPath);
            if (!dirFile.exists() || !dirFile.isDirectory()) {
                return;
            }
            if (dirFile.listFiles() != null) {
                for (File file : dirFile.listFiles()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Clears the photobooth bundle folder two levels deep, in the same way as deletePic. The
     * folder itself is kept.
     */
    public void deletePhotoBoothBundleFile() {
        Logger.d("￥￥￥￥￥￥￥￥￥￥￥￥￥￥￥￥￥￥￥￥boomoji 获取到  photobooth  type model new ver: delete");
        if (photoBoothBundlePath != null) {
            File photoBundle = new File(photoBoothBundlePath);
            if (!photoBundle.exists() || !photoBundle.isDirectory()) {
                return;
            }
            if (photoBundle.listFiles() != null) {
                for (File file : photoBundle.listFiles()) {
                    if (file.isDirectory()) {
                        if (file.listFiles() != null) {
                            for (File innerFile : file.listFiles()) {
                                innerFile.delete();
                            }
                        }
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Deletes the direct entries of the gif folder only. It does not go into subfolders.
     */
    public void deleteGif() {
        //删除.gif下所有文件
        if (stickerGifPath != null) {
            File dirFile = new File(stickerGifPath);
            if (!dirFile.exists() || !dirFile.isDirectory()) {
                return;
            }
            if (dirFile.listFiles() != null) {
                for (File file : dirFile.listFiles()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Works on a folder named .boomojifile under sdPath, not on the current facecamfile tree. Only
     * its direct entries are deleted, and the folder itself stays.
     */
    public void deleteOldPhotoBooth() {
        //删除旧 .boomojifile/photoboothpic 下所有文件
        String sPhotoBoothPath = sdPath + "/" + ".boomojifile" + "/" + "photoboothpic" + "/";
        File dirFile = new File(sPhotoBoothPath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return;
        }
        if (dirFile.listFiles() != null) {
            for (File file : dirFile.listFiles()) {
                file.delete();
            }
        }
    }

    /**
     * Deletes the direct entries of the video folder. Like deleteGif, it does not go into
     * subfolders.
     */
    public void deleteVideo() {
        //删除.video下所有文件
        if (stickerVideoPath != null) {
            File dirFile = new File(stickerVideoPath);
            if (!dirFile.exists() || !dirFile.isDirectory()) {
                return;
            }
            if (dirFile.listFiles() != null) {
                for (File file : dirFile.listFiles()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * delete 前friend 目录
     */
    public void deleteFriendsDirectory() {
        // The friend data lives under BundlePathManager.userInfoPath followed by the registered id
        // of the current user.
        String booId = PreferenceManager.getInstance().getRegisterBooId();
        String path = BundlePathManager.userInfoPath + booId;
        if (path != null) {
            File dirFile = new File(path);
            if (!dirFile.exists() || !dirFile.isDirectory()) {
                return;
            }
            if (dirFile.listFiles() != null) {
                for (File file : dirFile.listFiles()) {
                    // Loose .json files at the top level are kept, while other entries are removed
                    // with deleteDirectory. Since deleteDirectory returns false for a plain file,
                    // a non-json loose file stays as well.
                    if (file.getAbsolutePath().endsWith(".json")) {
                        continue;
                    }
                    // Keeps the user's own folder. With id "7", the child at ".../7/7" contains
                    // "7/7" and is skipped, while ".../7/12" is deleted.
                    if (file.getAbsolutePath().contains(booId + "/" + booId)) {

                    } else {
                        deleteDirectory(file.getAbsolutePath());
                    }
                }
            }
        }
    }

    public void deleteSysPhotoboothDirectory() {
        // AppUtil.getGoogleVersion selects which of two fixed app folders under the external
        // storage root is cleared. The sdPath set up in the constructor is not used here.
        boolean isGoogle = AppUtil.getGoogleVersion(BooMojiApplication.getAppContext());
        String path;
        if (isGoogle) {
            path = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.telmetia.boomoji/files/" + "sysphotobooth";
        } else {
            path = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.telmetia.boomojicn/files/" + "sysphotobooth";
        }
        if (path != null) {
            File dirFile = new File(path);
            if (!dirFile.exists() || !dirFile.isDirectory()) {
                return;
            }
            // Only the direct entries of the sysphotobooth folder are deleted. Subfolders that
            // still hold files stay.
            if (dirFile.listFiles() != null) {
                for (File file : dirFile.listFiles()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * delete old friend con
     */
    public void deleteFriendsDirectorynew(String friendBooId) {
        // Same filter as deleteFriendsDirectory, applied one level deeper, inside the folder of
        // the friend given by friendBooId.
        String booId = PreferenceManager.getInstance().getRegisterBooId();
        String path = BundlePathManager.userInfoPath + booId + "/" + friendBooId;
        if (path != null) {
            File dirFile = new File(path);
            if (!dirFile.exists() || !dirFile.isDirectory()) {
                return;
            }
            if (dirFile.listFiles() != null) {
                for (File file : dirFile.listFiles()) {
                    if (file.getAbsolutePath().endsWith(".json")) {
                        continue;
                    }
                    if (file.getAbsolutePath().contains(booId + "/" + booId)) {

                    } else {
                        deleteDirectory(file.getAbsolutePath());
                    }
                }
            }
        }
    }

    /**
     * Clears one friend's folder and keeps its top-level .json files. The folder itself stays, and
     * unlike the two methods above there is no exclusion based on the user's own id.
     */
    public void deleteOneFriendDirectory(String booId) {
        String userId = PreferenceManager.getInstance().getRegisterBooId();
        String deletSomeFriendPath = BundlePathManager.userInfoPath + userId + "/" + booId;
        if (deletSomeFriendPath != null) {
            File dirFile = new File(deletSomeFriendPath);
            if (!dirFile.exists() || !dirFile.isDirectory()) {
                return;
            }
            if (dirFile.listFiles() != null) {
                for (File file : dirFile.listFiles()) {
                    if (file.getAbsolutePath().endsWith(".json")) {
                        continue;
                    }
                    deleteDirectory(file.getAbsolutePath());
                }
            }
        }
    }

    /**
     * Deletes the direct entries of the friend's doublePhotoBoothIcon folder, without going into
     * subfolders.
     */
    public void deleteOneFriendIconDirectory(String booId) {
        String userId = PreferenceManager.getInstance().getRegisterBooId();
        String deletSomeFriendPath = BundlePathManager.userInfoPath + userId + "/" + booId + "/" + "doublePhotoBoothIcon";
        if (deletSomeFriendPath != null) {
            File dirFile = new File(deletSomeFriendPath);
            if (!dirFile.exists() || !dirFile.isDirectory()) {
                return;
            }
            if (dirFile.listFiles() != null) {
                for (File file : dirFile.listFiles()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Returns at once, while the scan runs on an RxJava io thread. A caller cannot wait for it to
     * finish, and any exception goes to the empty onError, so the caller is not told.
     */
    public void deleteSysPhotoBoothJsonFile() {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                boolean isGoogle = AppUtil.getGoogleVersion(BooMojiApplication.getAppContext());
                String path = null;
                if (isGoogle) {
                    path = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.telmetia.boomoji/files/";
                } else {
                    path = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.telmetia.boomojicn/files/";
                }
                File fBoomojiBundle = new File(path);
                // Only direct entries whose absolute path ends with RenderJson.json are deleted.
                // The log line is written once for every entry scanned, whether or not it is
                // deleted.
                if (fBoomojiBundle.isDirectory()) {
                    for (File file : fBoomojiBundle.listFiles()) {
                        String name = file.getAbsolutePath();
                        LogUtil.e("ProfileDelegate:", "Profile is change   delete old file");
                        if (name.endsWith("RenderJson.json")) {
                            AbFileUtil.deleteFile(name);
                        }
                    }
                }
                // The emitted value 1 only signals completion. onNext ignores it, and onComplete
                // just logs.
                emitter.onNext(1);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer value) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        LogUtil.e("ProfileDelegate:", "Profile is change   delete old file success");
                    }
                });
    }

    /**
     * 删除目录（文件夹）以及目录下的文件
     *
     * @param dir 被删除目录的文件路径
     *
     * @return true 目录删除成功，false目录删除失败
     */
    private boolean deleteDirectory(String dir) {
        // 如果dir不以文件分隔符结尾，自动添加文件分隔符
        if (!dir.endsWith(File.separator)) {
            // The trailing separator keeps the paths passed in consistent. new File drops it
            // again, so the folder it names is the same.
            dir = dir + File.separator;
        }
        File dirFile = new File(dir);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
            return false;
        }
        boolean flag = true;
        // 删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        // Works depth-first. The first file or subfolder that fails to delete stops the loop, and
        // false is passed up through every level of the recursion.
        for (int i = 0; i < files.length; i++) {
            // 删除子文件
            if (files[i].isFile()) {

                // Non-folder .json files count as a success but are never deleted. A folder that
                // still holds one then fails its own delete, because File.delete needs an empty
                // folder, so the whole call returns false.
                if (files[i].getAbsolutePath().endsWith(".json")) {
                    flag = true;
                } else {
                    flag = deleteFile(files[i].getAbsolutePath());
                }
                // 如果删除文件失败，则退出循环
                if (!flag) {
                    break;
                }
            }
            // 删除子目录
            else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                // 如果删除子目录失败，则退出循环
                if (!flag) {
                    break;
                }
            }
        }
        if (!flag) {
            return false;
        }
        // 删除当前目录
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 删除单个文件
     *
     * @param filePath 被删除文件的文件名
     *
     * @return 文件删除成功返回true，否则返回false
     */
    private boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // Returns false for a folder or a missing path, so deleteDirectory treats those as
        // failures.
        if ((file.isFile()) && (file.exists())) {
            return file.delete();
        }
        return false;
    }

    /**
     * Clears the sticker bundle folder two levels deep, in the same way as deletePic. Loose
     * top-level files and the folder itself stay.
     */
    public void deleteStickerBundler() {
        //删除.bundle下所有文件
        if (stickerBundlePath != null) {
            File dirFile = new File(stickerBundlePath);
            if (!dirFile.exists() || !dirFile.isDirectory()) {
                return;
            }
            if (dirFile.listFiles() != null) {
                for (File file : dirFile.listFiles()) {
                    if (file.isDirectory()) {
                        if (file.listFiles() != null) {
                            for (File innerFile : file.listFiles()) {
                                innerFile.delete();
                            }
                        }
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * This is the root of shared external storage, not the app-specific folder held in sdPath.
     */
    private String getInnerSDCardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public String getstickerBundlePath() {
        return stickerBundlePath;
    }

    public String getVrfilmBundlePath() {
        return vrfilmBundlePath;
    }

    public String getstickerPicPath() {
        return stickerPicPath;
    }

    public String getstickerGifPath() {
        return stickerGifPath;
    }

    public String getboomojiBundlePath() {
        return boomojiBundlePath;
    }

    public String getBoomojiTypePath() {
        return boomojiTypePath;
    }
    public String getPhotoboothTypePath(){
        return photoBoothTypePath;
    }

    public String getstickerVideoPath() {
        return stickerVideoPath;
    }

    public String getBoomojiPhotoboothBundlePath() {
        return photoBoothBundlePath;
    }

    public String getPhotoBoothPicPath() {
        return photoBoothPicPath;
    }

    public String getFriendsDbPath() {
        return friendsDbPath;
    }

    public String getHomeResTypePath() {
        return homeResTypePath;
    }

    public String getHomeresPicPath() {
        return homeResPicPath;
    }

    public String getGreetingAudoPath() {
        return greetingAudoPath;
    }

    public String getAudioTempPath() {
        return audioTempPath;
    }

    public String getMessageAudoPath() {
        return messageAudioPath;
    }

    public String getCharacterPath() {
        return characterPath;
    }

    public String getStorePath() {
        return storePath;
    }

    public String getStoreBundlePath() {
        return storeBundlePath;
    }

    /**
     * Only replaces the stored string. The new folder is not created here, so the caller must make
     * sure it exists.
     */
    public void setStoreBundlePath(String storeBundlePath) {
        this.storeBundlePath = storeBundlePath;
    }

    public String getCharacterBundlePath() {
        return characterBundlePath;
    }

    /**
     * Only replaces the stored string, like setStoreBundlePath. The new folder is not created.
     */
    public void setCharacterBundlePath(String characterBundlePath) {
        this.characterBundlePath = characterBundlePath;
    }

    public String getheadpath() {
        return headpath;
    }

    public String getheadbundlepath() {
        return headbundlepath;
    }

    public String getMsharePath() {
        return msharePath;
    }


    /**
     * Clears the .boomojifile folder under sdPath. Every entry is kept if its name contains one of
     * the three listed substrings, for example frienddb. Other folders are removed through
     * AbFileUtil.deleteDirectory and other files with File.delete.
     */
    private void deleteOldInfo() {
        Logger.d("delete old version info:" + Thread.currentThread().getName());
        String path = sdPath + "/" + ".boomojifile" + "/";
        File dirFile = new File(path);
        if (dirFile.isDirectory()) {
            File[] files = dirFile.listFiles();
            // listFiles can return null if the folder cannot be read. Only the isDirectory check
            // comes before this loop.
            for (int i = 0; i < files.length; i++) {
                File file1 = files[i];
                if (file1.getName().contains("Google") || file1.getName().contains("China") || file1.getName().contains("frienddb")) {
                    Logger.d("delete old version info: google china" + Thread.currentThread().getName());
                    continue;
                } else {
                    if (file1.isDirectory()) {
                        Logger.d("delete old version info: gddddddd" + file1.getName());
                        AbFileUtil.deleteDirectory(file1.getAbsolutePath());
                    } else {
                        if (file1.exists()) {
                            file1.delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * Has an empty body, so the call to it at the start of the constructor has no effect.
     */
    public void deleteOldVersionBundle() {
    }

}
