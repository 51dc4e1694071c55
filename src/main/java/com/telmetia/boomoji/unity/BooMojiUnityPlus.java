/*
 * Connects three native libraries to the app's screens. Native setters pass a scene name, a video
 * path, a character offset and home JSON to the native side. Public static event methods take a
 * string or number, check each registered listener for null, and forward the value; most events go
 * to one listener type, while load, download and photo-path events go to several. Listeners sit in
 * static fields, one per interface, and the instance add methods fill them, so all instances share
 * one set of listeners. Three main-listener calls go through mMainHandler by message code instead,
 * and getAvatarJsonPath is the only event method that returns a value.
 */
package com.telmetia.boomoji.unity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.home.userjson.LocalUser.LocalUserManage;

/**
 * One object gives access to the native setters, but every listener field and every event method
 * is static, so this state is process-wide. The class keeps Java's public default constructor, so
 * sharing one instance through getInstance holds only by convention.
 */
public class BooMojiUnityPlus {

    static {
        // The three libraries load in this order when the class is first initialized, before any
        // native method here can run. If any library is missing, class initialization fails with
        // UnsatisfiedLinkError and later uses of the class fail with NoClassDefFoundError.
        System.loadLibrary("VisageVision");
        System.loadLibrary("BooMojiUnityPlugin");
        System.loadLibrary("VisageAnalyser");
    }

    /**
     * These are the what codes of messages for mMainHandler. A new code must not reuse 0, 3
     * or 4, or it would fire the wrong listener method.
     */
    private static final int unity_back = 0;
    private static final int unity_reload_data = 3;
    private static final int unity_these_features_invariant = 4;


    /**
     * 启动资源需要的
     */
    public native void SetCurrentInitSenceName(String SenceName);

    /**
     * 录制视频需要的
     */
    public native void SetCurrentRecordVideoPath(String Path);

    /**
     * 传入形象的时候需要保存的JSON串
     */
    public native void SetProfileCharacterOffset(String Offset);

    /**
     * Home的时候需要保存的Json串
     */
    public native void SetHomeJsonData(String Json);

    /**
     * 把消息转发给主监听
     */
    private static Handler mMainHandler = new Handler() {
        // Built with the no-argument Handler constructor during class initialization, so it binds
        // to the Looper of the thread that first touches the class. That thread must already have
        // a Looper or the constructor throws, and handleMessage then runs on that thread.
        @Override
        public void handleMessage(Message msg) {
            // Codes other than 0, 3 and 4 match no case and are dropped silently. The three known
            // codes call mIunityPlusChangedListener without a null check, so it must be registered
            // through addChangeListener before such a message is handled.
            switch (msg.what) {

                // Code 0 is the only path here that reaches the listener's back(); the static
                // back(String) method only writes a log line.
                case unity_back:
                    mIunityPlusChangedListener.back();
                    break;
                // Codes 3 and 4 likewise reach unityReloadData() and unityFeaturesInvariant(),
                // while the static methods with similar names below only log.
                case unity_reload_data:
                    mIunityPlusChangedListener.unityReloadData();
                    break;
                case unity_these_features_invariant:
                    mIunityPlusChangedListener.unityFeaturesInvariant();
                    break;
            }
        }

    };

    /**
     * getInstance creates this lazily under the class lock. This class never clears it once it is
     * set.
     */
    private static BooMojiUnityPlus mUnityPlus = null;

    //真正用的监听
    private static IunityPlusChangedListener mIunityPlusChangedListener = null;
    /**
     * Each listener interface has exactly one slot. A second registration replaces the first, and
     * passing null to the add method is the only way to stop deliveries to a slot.
     */
    private static IPhotoChangedListener mIPhotoChangedListener = null;
    private static IFaceCamChangedListener mIFaceCamChangedListener = null;
    private static IunityPlusVrChangedListener mIunityPlusVrChangedListener = null;
    private static IunityPlusHomeLoadListener mIunityPlusHomeLoadListener = null;
    private static IunityLoadListener mIunityLoadListener = null;
    private static IunityFriendsHomeLoadListener mIunityHomefriendsLoadListener = null;
    private static IunityVrFlimChangedListener mIunityVrFlimChangedListener = null;
    private static IunitySelfieListener mIunitySelfieListener = null;
    private static IgreetingChangedListener mIgreetingChangedListener = null;
    private static IunityPhotoBoothChangedListener mIunityPhotoBoothChangedListener = null;
    private static IunityMyHomeChangedListener mIunityMyHomeChangedListener = null;
    private static IunityCameraChangedListener mIunityCameraChangedListener = null;
    private static IgreetingFriendsChangedListener mIgreetingFriendsChangedListener = null;
    /**
     * Only unityRenderMemojiPhotoResult reads this slot, and it passes both the state code and the
     * string through unchanged.
     */
    private static IRenderMemojiPhoto mIRenderMemojiPhoto = null;

    /**
     * The check and the creation both happen inside the class lock, so two threads calling at once
     * still get the same object. Every call takes the lock, even after the object exists.
     */
    public static BooMojiUnityPlus getInstance() {
        synchronized (BooMojiUnityPlus.class) {
            if (mUnityPlus == null) {
                mUnityPlus = new BooMojiUnityPlus();
            }
            return mUnityPlus;
        }
    }

    /**
     * Both setters are thin instance wrappers over the native methods. The value reaches the
     * native library as given, with no null or empty check here.
     */
    public void setSenceName(String sceneName) {
        SetCurrentInitSenceName(sceneName);
    }

    public void setRecordVideoPath(String recordVideoPath) {
        SetCurrentRecordVideoPath(recordVideoPath);
    }

    /**
     * unity 从模型中回来的回调
     */
    public static void back(String errorInfo) {
        // The errorInfo argument is ignored and only a fixed tag is logged.
        Log.e("back", "back");
    }

    /**
     * unity 的toast
     */
    public static void toast(String error) {
        // Like most event methods below, this forwards only when the slot is set and otherwise
        // drops the event. Nothing is queued, so an event that arrives before its listener is
        // registered is lost.
        if (mIunityPlusChangedListener != null) {
            mIunityPlusChangedListener.unityToast(error);
        }

    }

    /**
     * unity 通知setUp完成
     */
    public static void setUpComplete(String errorInfo) {
        // The log line is written whether or not a listener is set; the string is then forwarded
        // unchanged.
        Log.e("setUpComplete", "setUpComplete");

        if (mIunityPlusChangedListener != null) {
            mIunityPlusChangedListener.setUpComplete(errorInfo);
        }

    }

    /**
     * Unity 向android发送加载人物信息
     */
    public static void loadSceneComplete(String error) {
        // The main listener is told first, then the face-cam listener; either may be absent.
        if (mIunityPlusChangedListener != null) {
            mIunityPlusChangedListener.loadSceneComplete(error);
        }

        if (mIFaceCamChangedListener != null) {
            mIFaceCamChangedListener.loadSceneComplete(error);
        }
    }

    /**
     * Unity 向androird 发送视频检测周围人脸
     */
    public static void unityMemojiPhotoDetectFaceCount(int errorInfo) {
        // The int is passed through untouched to the photo listener and then the face-cam
        // listener.
        if (mIPhotoChangedListener != null) {
            mIPhotoChangedListener.unityMemojiPhotoDetectFaceCount(errorInfo);
        }

        if (mIFaceCamChangedListener != null) {
            mIFaceCamChangedListener.unityMemojiPhotoDetectFaceCount(errorInfo);
        }

    }

    /**
     * The string argument is dropped because IFaceCamChangedListener.ActionDetectMoreFaceNow takes
     * none, and only the face-cam listener is told.
     */
    public static void ActionDetectMoreFaceNow(String errorInfo) {
        if (mIFaceCamChangedListener != null) {
            mIFaceCamChangedListener.ActionDetectMoreFaceNow();
        }
    }

    /**
     * Unity 设置character 第几个切换成功
     */
    public static void unityMemojiPhotoChangeAvatarSuccessWithIndex(int errorInfo) {
        if (mIPhotoChangedListener != null) {
            mIPhotoChangedListener.unityMemojiPhotoChangeAvatarSuccessWithIndex(errorInfo);
        }

        if (mIFaceCamChangedListener != null) {
            mIFaceCamChangedListener.unityMemojiPhotoChangeAvatarSuccessWithIndex(errorInfo);
        }
    }


    /**
     * Unity 启动assets填充完成
     */
    public static void loadSceneAssetsComplete(String errorInfo) {
        // Fans out to nine slots in a fixed order: home load, load, main, VR film, photo booth,
        // greeting, greeting friends, selfie, then friends home. The calls are not guarded, so a
        // listener that throws stops the ones after it. The face-cam and photo listeners are left
        // out here and receive loadSceneAssetsComplete from unityShowCurrentSceneSuccess instead.
        if (mIunityPlusHomeLoadListener != null) {
            mIunityPlusHomeLoadListener.loadSceneAssetsComplete(errorInfo);
        }

        if (mIunityLoadListener != null) {
            mIunityLoadListener.loadSceneAssetsComplete(errorInfo);
        }

        if (mIunityPlusChangedListener != null) {
            mIunityPlusChangedListener.loadSceneAssetsComplete(errorInfo);
        }

        //vr日记的回调
        if (mIunityVrFlimChangedListener != null) {
            mIunityVrFlimChangedListener.loadSceneAssetsComplete(errorInfo);
        }

        //photo的回调
        if (mIunityPhotoBoothChangedListener != null) {
            mIunityPhotoBoothChangedListener.loadSceneAssetsComplete(errorInfo);
        }

        //greeting界面回调 进度条，，初始化动画
        if (mIgreetingChangedListener != null) {
            mIgreetingChangedListener.loadSceneAssetsComplete(errorInfo);
        }

        //greeting界面回调 进度条，，初始化动画
        if (mIgreetingFriendsChangedListener != null) {
            mIgreetingFriendsChangedListener.loadSceneAssetsComplete(errorInfo);
        }

        //前置的回调
        if (mIunitySelfieListener != null) {
            mIunitySelfieListener.loadSceneAssetsComplete(errorInfo);
        }

        if (mIunityHomefriendsLoadListener != null) {
            mIunityHomefriendsLoadListener.loadSceneAssetsComplete(errorInfo);
        }

    }

    /**
     * Unity 想要reload 数据
     */
    public static void unityReloadData(String errorInfo) {
        // Only logs; the listener's no-argument unityReloadData() is reached through mMainHandler
        // code 3, not from here.
        Log.e("unityReloadData", "unityReloadData");
    }

    /**
     * Unity 通知道具不变
     */
    public static void unityFeatureInvariant(String errorInfo) {
        // Uses the same tag and message as setUpComplete, so the two events produce identical log
        // lines.
        Log.e("setUpComplete", "setUpComplete");
    }

    /**
     * 只打印Unity传来的数据
     */
    public static void UnityReloadData(String errorInfo) {
        // Differs from unityReloadData only in the case of its first letter. Java treats them as
        // two separate methods, so any caller that finds them by name must match the case exactly.
        // Android's Log throws NullPointerException for a null message, so errorInfo must not be
        // null here, nor in the other methods that log only their argument.
        Log.i("UnityReloadData::", errorInfo);
    }

    /**
     * 只打印角色路径
     */
    public static void UnityAvatatPath(String errorInfo) {
        Log.i("UnityAvatatPath::", errorInfo);
    }

    /**
     * Unity推荐分享到其他地方
     */
    public static void ShareToMore(String Path) {
        Log.i("unityshare", Path);
    }

    /**
     * 显示录制按钮
     */
    public static void showRecordButton(String Path) {
        // The path argument is ignored, and the log line is written only when a listener is set.
        // The pause, resume and stop methods below follow the same pattern, and their log tags do
        // not always match their method names.
        if (mIunityPlusChangedListener != null) {
            Log.i("startRecordingVideo", "startRecordingVideo");
            mIunityPlusChangedListener.showRecordButton();
        }
    }

    /**
     * 暂停录制
     */
    public static void pauseRecordingVideo(String errorInfo) {
        if (mIunityPlusChangedListener != null) {
            Log.i("pauseRecordingVideo", "pauseRecordingVideo");
            mIunityPlusChangedListener.pauseRecording();
        }
    }


    /**
     * 恢复录制
     */
    public static void resumRecordingVideo(String errorInfo) {
        if (mIunityPlusChangedListener != null) {
            Log.i("resumRecordingVideo", "resumRecordingVideo");
            mIunityPlusChangedListener.resumRecording();
        }
    }

    /**
     * 结束录制
     */
    public static void stopRecordButton(String errorInfo) {
        if (mIunityPlusChangedListener != null) {
            Log.i("endRecordingVideo", "endRecordingVideo");
            mIunityPlusChangedListener.stopRecordButton();
        }
    }

    /**
     * Unity打印Error
     */
    public static void unityLogError(String errorInfo) {
        Log.i("unityLogError:", errorInfo);
    }

    /**
     * Unity 返回视频的本地地址
     */
    public static void saveVideo(String errorInfo) {
        // Only the main listener receives the video path, as one string passed unchanged to
        // SaveVideo.
        if (mIunityPlusChangedListener != null) {
            mIunityPlusChangedListener.SaveVideo(errorInfo);
        }
    }

    /**
     * Unity通知手机闪光灯打开
     */
    public static void switchFlashLight(String errorInfo) {
        // The main listener is told first, then the face-cam listener.
        if (mIunityPlusChangedListener != null) {
            mIunityPlusChangedListener.SwitchFlashLight(errorInfo);
        }

        if (mIFaceCamChangedListener != null) {
            mIFaceCamChangedListener.SwitchFlashLight(errorInfo);
        }
    }


    /**
     * 通知意义化道具的购买Count
     */
    public static void UnityGifCount(String errorInfo) {
        if (mIunityPlusChangedListener != null) {
            mIunityPlusChangedListener.UnityGifCounts(errorInfo);
        }
    }

    /**
     * 通知系统下载资源的状态
     */
    public static void UnityDowndataStatus(String errorInfo) {
        // Download status and the progress method further down share the same fan-out order: main,
        // VR, then my-home, each only if set.
        if (mIunityPlusChangedListener != null) {
            mIunityPlusChangedListener.UnityDownStatus(errorInfo);
        }

        if (mIunityPlusVrChangedListener != null) {
            mIunityPlusVrChangedListener.UnityDownStatus(errorInfo);
        }

        if (mIunityMyHomeChangedListener != null) {
            mIunityMyHomeChangedListener.UnityDownStatus(errorInfo);
        }

    }

    /**
     * GifMainfest的信息
     */
    public static void UnityGifMainfest(String errorInfo) {
        if (mIunityPlusChangedListener != null) {
            mIunityPlusChangedListener.UnityGifMainfestJson(errorInfo);
        }
    }

    /**
     * 拍照返回照片的路径
     */
    public static void UnityTakePhotePath(String errorInfo) {
        // The same string goes to three listeners in turn: main, face-cam, then photo.
        if (mIunityPlusChangedListener != null) {
            mIunityPlusChangedListener.UnityTakePhotePaths(errorInfo);
        }

        if (mIFaceCamChangedListener != null) {
            mIFaceCamChangedListener.UnityTakePhotePaths(errorInfo);
        }

        if (mIPhotoChangedListener != null) {
            mIPhotoChangedListener.UnityTakePhotePaths(errorInfo);
        }

    }

    /**
     * 显示下载BoomojiList的进度
     */
    public static void UnityDownloadProcess(String errorInfo) {
        if (mIunityPlusChangedListener != null) {
            mIunityPlusChangedListener.UnityDownloadingProcess(errorInfo);
        }

        if (mIunityPlusVrChangedListener != null) {
            mIunityPlusVrChangedListener.UnityDownloadingProcess(errorInfo);
        }

        if (mIunityMyHomeChangedListener != null) {
            mIunityMyHomeChangedListener.UnityDownloadingProcess(errorInfo);
        }

    }

    /**
     * 当前场景的名字
     */
    public static void UnityScenarioName(String errorInfo) {
        if (mIunityPlusChangedListener != null) {
            mIunityPlusChangedListener.UnityCurrentScenarioName(errorInfo);
        }
    }

    /**
     * 接受CallBack的Dialog的类型
     */
    public static void UnityDialogCallback(String errorInfo) {
        if (mIunityPlusChangedListener != null) {
            mIunityPlusChangedListener.UnityDialogCallbackType(errorInfo);
        }
    }

    /**
     * 功能锁的回调
     */
    public static void UnityCallbacFeatureIsChanged(String path, String errorInfo) {
        // The two arguments keep their order into the listener, path first and errorInfo second.
        if (mIunityPlusChangedListener != null) {
            mIunityPlusChangedListener.UnityCallbacFeatureChanged(path, errorInfo);
        }
    }

    /**
     * Unity请求原生添加页面
     */
    public static void unityCallNativeAddPage(String errorInfo) {
        if (mIunityPlusChangedListener != null) {
            mIunityPlusChangedListener.UnityCallNativeAddPage(errorInfo);
        }
    }


    /**
     * 刷新功能锁的命令
     */
    public static void unityFeatureItemLockToNative(String errorInfo) {
        if (mIunityPlusChangedListener != null) {
            mIunityPlusChangedListener.unityFeatureItemLock(errorInfo);
        }
    }

    /**
     * VRFilm 录制完成的回调
     */
    public static void VrFilmRecordDoneCallback(String errorInfo) {
        // The log is written before any null check, so it appears even with no listener set. The
        // VR film listener is told before the my-home listener.
        Log.e("VrFilm", "VrFilmRecordDoneCallback:" + errorInfo);
        if (mIunityVrFlimChangedListener != null) {
            mIunityVrFlimChangedListener.VrFilmRecordDoneCallback(errorInfo);
        }
        if (mIunityMyHomeChangedListener != null) {
            mIunityMyHomeChangedListener.VrFilmRecordDoneCallback(errorInfo);
        }
    }

    /**
     * 所有角色都加载完成
     */
    public static void FilmAllCharaterLoadDoneCallback(String errorInfo) {
        // The log text matches VrFilmRecordDoneCallback's exactly, so the two events look alike in
        // the log. The string is dropped because FilmAllCharaterLoadDoneCallback takes no
        // argument.
        Log.e("VrFilm", "VrFilmRecordDoneCallback:" + errorInfo);
        if (mIunityVrFlimChangedListener != null) {
            mIunityVrFlimChangedListener.FilmAllCharaterLoadDoneCallback();
        }
    }

    /**
     * 贴纸的configID
     */
    public static void PhotoBoothSaveConfig(String errorInfo) {
        Log.e("PhotoBoothSaveConfig", "PhotoBoothSaveConfig:" + errorInfo);
        if (mIunityPhotoBoothChangedListener != null) {
            mIunityPhotoBoothChangedListener.PhotoBoothSaveConfig(errorInfo);
        }
    }

    /**
     * 不能在添加贴纸了
     */
    public static void unityCanNotAddSticker(String errorInfo) {
        // The incoming errorInfo is neither logged nor forwarded; the listener always receives an
        // empty string. unityStopPhotoBoothRenderSucces below does the same.
        Log.e("unityCanNotAddSticker", "unityCanNotAddSticker:");
        if (mIunityPhotoBoothChangedListener != null) {
            mIunityPhotoBoothChangedListener.unityCanNotAddSticker("");
        }
    }

    /**
     * 停止photobooth渲染成功
     */
    public static void unityStopPhotoBoothRenderSucces(String errorInfo) {
        Log.e("unityStopPhotoBoothRenderSucces", "unityStopPhotoBoothRenderSucces:");
        if (mIunityPhotoBoothChangedListener != null) {
            mIunityPhotoBoothChangedListener.unityStopPhotoBoothRenderSucces("");
        }
    }

    /**
     * 录音完成
     */
    public static void unityGreetingRecordAudioFinish(String errorInfo) {
        Log.e("RecordAudioFinish", "unityGreetingRecordAudioFinish");
        if (mIgreetingChangedListener != null) {
            mIgreetingChangedListener.unityGreetingRecordAudioFinish(errorInfo);
        }
    }

    /**
     * 播放完成
     */
    public static void GreetPlayFinish(String errorInfo) {
        // Playback-finished and play-next events go to the friends greeting slot, not to
        // IgreetingChangedListener.
        if (mIgreetingFriendsChangedListener != null) {
            mIgreetingFriendsChangedListener.GreetPlayFinish(errorInfo);
        }
    }

    /**
     * 录制完成
     */
    public static void unityGreetingRecordFinish(String errorInfo) {
        Log.e("GreetingRecordFinish", "unityGreetingRecordFinish");
        if (mIgreetingChangedListener != null) {
            mIgreetingChangedListener.unityGreetingRecordFinish(errorInfo);
        }
    }

    /**
     * 录制前声音的时间
     */
    public static void unityGreetingPreRecordAudio(String errorInfo) {
        // The argument is dropped because unityGreetingPreRecordAudio takes none.
        Log.e("PreRecordAudio", "PreRecordAudio");
        if (mIgreetingChangedListener != null) {
            mIgreetingChangedListener.unityGreetingPreRecordAudio();
        }
    }

    /**
     * greeting界面 回调 进度条，，初始化动画结束
     */
    public static void unityAssembleCharacterFinish(String errorInfo) {
        if (mIgreetingChangedListener != null) {
            mIgreetingChangedListener.unityAssembleCharacterFinish(errorInfo);
        }
    }

    /**
     * 通知问候播放下一个
     */
    public static void unityGreetPlayNext(String errorInfo) {
        if (mIgreetingFriendsChangedListener != null) {
            mIgreetingFriendsChangedListener.unityGreetPlayNext(errorInfo);
        }
    }

    /**
     * 发送图片保存结果
     */
    public static void unityMyHomePhotoSaveDone(String errorInfo) {
        // Logs the result string before the null check, then forwards it unchanged.
        Log.e("PhotoSaveDone", "unityMyHomePhotoSaveDone:" + errorInfo);
        if (mIunityMyHomeChangedListener != null) {
            mIunityMyHomeChangedListener.unityMyHomePhotoSaveDone(errorInfo);
        }
    }

    /**
     * 不能再添加贴纸了
     */
    public static void unityCanNotAddHomeSticker(String error) {
        // Unlike unityCanNotAddSticker, this passes the original string on rather than an empty
        // one, though it logs no part of it.
        Log.e("unityCanNotAddHomeSticker", "unityCanNotAddHomeSticker:");
        if (mIunityMyHomeChangedListener != null) {
            mIunityMyHomeChangedListener.unityCanNotAddHomeSticker(error);
        }
    }

    /**
     * 场景有贴纸变化
     */
    public static void unityMyhomeIsChange(String error) {
        Log.e("unityMyhomeIsChange", "unityMyhomeIsChange:");
        if (mIunityMyHomeChangedListener != null) {
            mIunityMyHomeChangedListener.unityMyhomeIsChange(error);
        }
    }

    /**
     * 发送myhomeJsonConfig
     */
    public static void unitySenderMyhomeJsonConfig(String error) {
        Log.e("unitySenderMyhomeJsonConfig", "unitySenderMyhomeJsonConfig:" + error);
        if (mIunityMyHomeChangedListener != null) {
            mIunityMyHomeChangedListener.unitySenderMyhomeJsonConfig(error);
        }
    }

    /**
     * 通知前置还是后置
     */
    public static void unityCameraFrontNow(boolean front) {
        // The primitive is autoboxed to Boolean for the listener's parameter, so this path never
        // delivers null.
        if (mIunityCameraChangedListener != null) {
            mIunityCameraChangedListener.unityCameraFrontNow(front);
        }
    }

    /**
     * myhome 添加贴纸成功
     */
    public static void unityAddStickerSuccess(String errorInfo) {
        if (mIunityMyHomeChangedListener != null) {
            mIunityMyHomeChangedListener.unityAddStickerSuccess(errorInfo);
        }
    }

    /**
     * myhome 删除贴纸
     */
    public static void unityDelStickerName(String errorInfo) {
        if (mIunityMyHomeChangedListener != null) {
            mIunityMyHomeChangedListener.unityDelStickerName(errorInfo);
        }
    }

    /**
     * 触发了屏幕
     */
    public static void unityTapScreenAction(String errorInfo) {
        // Both camera events here drop their string, since the listener methods take no arguments.
        if (mIunityCameraChangedListener != null) {
            mIunityCameraChangedListener.unityTapScreenAction();
        }
    }

    /**
     * 不支持vumark
     */
    public static void unityVuforiaNotSupport(String errorInfo) {
        if (mIunityCameraChangedListener != null) {
            mIunityCameraChangedListener.unityVuforiaNotSupport();
        }
    }

    /**
     * 加载完成
     */
    public static void unityShowCurrentSceneSuccess(String errorInfo) {
        // Scene-shown listeners are told first: my-home, home load, load, then friends home. The
        // VR film, face-cam and photo listeners have no scene-shown method, so they get
        // loadSceneAssetsComplete here instead. As a result the VR film listener hears
        // loadSceneAssetsComplete twice when both this event and loadSceneAssetsComplete(String)
        // fire.
        if (mIunityMyHomeChangedListener != null) {
            mIunityMyHomeChangedListener.unityShowCurrentSceneSuccess(errorInfo);
        }

        if (mIunityPlusHomeLoadListener != null) {
            mIunityPlusHomeLoadListener.unityShowCurrentSceneSuccess(errorInfo);
        }

        if (mIunityLoadListener != null) {
            mIunityLoadListener.unityShowCurrentSceneSuccess(errorInfo);
        }
        if (mIunityHomefriendsLoadListener != null) {
            mIunityHomefriendsLoadListener.unityShowCurrentSceneSuccess(errorInfo);
        }

        if (mIunityVrFlimChangedListener != null) {
            mIunityVrFlimChangedListener.loadSceneAssetsComplete(errorInfo);
        }

        if (mIFaceCamChangedListener != null) {
            mIFaceCamChangedListener.loadSceneAssetsComplete(errorInfo);
        }

        if (mIPhotoChangedListener != null) {
            mIPhotoChangedListener.loadSceneAssetsComplete(errorInfo);
        }

    }

    /**
     * 返回角色文件 Json路径
     */
    public static String getAvatarJsonPath(int position) {
        // Builds a new LocalUserManage from the application context on every call and returns what
        // its getAvatar gives for the position. It logs the position before the lookup and the
        // resulting path after it.
        Log.e("getAvatarJsonPath", "getAvatarJsonPath:" + position);
        LocalUserManage localUserManage = LocalUserManage.newInstance(BooMojiApplication.getAppContext());
        String avatarJsonPath = localUserManage.getAvatar(position);
        Log.e("getAvatarJsonPath", "getAvatarJsonPath:" + avatarJsonPath);
        return avatarJsonPath;
    }

    /**
     * memoji图片返回结果
     */
    public static void unityRenderMemojiPhotoResult(int state, String errorInfo) {
        // The state code and the string arrive at the listener exactly as received, with no checks
        // on their values.
        if (mIRenderMemojiPhoto != null) {
            mIRenderMemojiPhoto.unityRenderMemojiPhotoResult(state, errorInfo);
        }
    }

    /**
     * Three add methods share the name addChangeListener and differ only by parameter type: main,
     * face-cam and render-photo. A call with a bare null literal therefore fails to compile as
     * ambiguous, and a null must be cast to the interface type to clear one slot. An object that
     * implements more than one of these interfaces is ambiguous in the same way.
     */
    public void addChangeListener(IunityPlusChangedListener listener) {
        mIunityPlusChangedListener = listener;
    }

    /**
     * Writes the static slot, so calling it on any instance changes what every event method sees.
     */
    public void addPhotoChangedListener(IPhotoChangedListener listener) {
        mIPhotoChangedListener = listener;
    }

    /**
     * The only getter for a slot; it returns the current photo listener, which may be null.
     */
    public IPhotoChangedListener getPhotoChangedListener() {
        return mIPhotoChangedListener;
    }

    public void addChangeListener(IFaceCamChangedListener listener) {
        mIFaceCamChangedListener = listener;
    }


    public void addVrChangeListener(IunityPlusVrChangedListener listener) {
        mIunityPlusVrChangedListener = listener;
    }

    public void addHomeLoadListener(IunityPlusHomeLoadListener listener) {
        mIunityPlusHomeLoadListener = listener;
    }

    public void addUnityPubLoadListener(IunityLoadListener listener) {
        mIunityLoadListener = listener;
    }

    public void addUnityFriendsHomeLoadListener(IunityFriendsHomeLoadListener listener) {
        mIunityHomefriendsLoadListener = listener;
    }

    public void addVrFlimChangeListener(IunityVrFlimChangedListener listener) {
        mIunityVrFlimChangedListener = listener;
    }

    public void addSelfieListener(IunitySelfieListener listener) {
        mIunitySelfieListener = listener;
    }

    public void addgreetingChangedListener(IgreetingChangedListener listener) {
        mIgreetingChangedListener = listener;
    }


    public void addPhotoBoothChangeListener(IunityPhotoBoothChangedListener listener) {
        mIunityPhotoBoothChangedListener = listener;
    }


    public void addMyHomeChangeListener(IunityMyHomeChangedListener listener) {
        mIunityMyHomeChangedListener = listener;
    }


    public void addCameraChangeListener(IunityCameraChangedListener listener) {
        mIunityCameraChangedListener = listener;
    }

    public void addgreetingFrendsChangedListener(IgreetingFriendsChangedListener listener) {
        mIgreetingFriendsChangedListener = listener;
    }

    public void addChangeListener(IRenderMemojiPhoto listener) {
        mIRenderMemojiPhoto = listener;
    }

    /**
     * back, unityReloadData and unityFeaturesInvariant are reached only through
     * mMainHandler, on that handler's thread. The other methods run on whatever thread calls
     * the matching static method here.
     */
    public interface IunityPlusChangedListener {
        //从模型中返回至android本地
        void back();

        //从模型中返回至android unityToast
        void unityToast(String error);

        //setUp完成
        void setUpComplete(String error);

        //Unity 加载动画场景完成、
        void loadSceneComplete(String error);

        //Unity 填充人物资源
        void loadSceneAssetsComplete(String error);

        //Unity 想要reload 数据
        void unityReloadData();

        //道具不变
        void unityFeaturesInvariant();

        //刷新功能是否可用
        void UnityReloadDataWithPath(String error);

        //切换角色
        void UnityAvatatDataWithPath(String error);

        //Unity推荐分享到其他地方
        void ShareToMore(String error);

        //显示录制按钮
        void showRecordButton();

        //暂停录制的按钮
        void pauseRecording();

        //恢复录制的按钮
        void resumRecording();

        //结束录制的按钮
        void stopRecordButton();

        //Unity 返回视频的本地地址
        void SaveVideo(String error);

        //Unity通知手机闪光灯打开
        void SwitchFlashLight(String error);

        //Unity内购的币数量
        void UnityGifCounts(String error);

        //Unity资源的下载状态
        void UnityDownStatus(String error);

        //Unity资源的进度显示下载的进度
        void UnityDownloadingProcess(String error);

        //GifMainfest的信息
        void UnityGifMainfestJson(String error);

        //拍照返回照片的路径
        void UnityTakePhotePaths(String error);

        //正在加载的场景的名字
        void UnityCurrentScenarioName(String error);

        //接受CallBack的Dialog的类型
        void UnityDialogCallbackType(String error);

        //功能锁的回调(String path, String error)
        void UnityCallbacFeatureChanged(String path, String error);

        //Unity请求原生添加页面
        void UnityCallNativeAddPage(String error);

        //刷新功能锁的命令
        void unityFeatureItemLock(String error);

    }

    /**
     * Receives face-count, avatar-index and photo-path events. Its loadSceneAssetsComplete is
     * driven by unityShowCurrentSceneSuccess, because loadSceneAssetsComplete(String) does not
     * include this slot.
     */
    public interface IPhotoChangedListener {

        //Unity向androird发送脸部反映结果
        void unityMemojiPhotoDetectFaceCount(int error);

        //Unity向androird发送Character切换成功标号
        void unityMemojiPhotoChangeAvatarSuccessWithIndex(int error);

        //Unity向androird 发送启动资源准备完成
        void loadSceneAssetsComplete(String error);

        //拍照返回照片的路径
        void UnityTakePhotePaths(String error);
    }

    /**
     * Receives load, face-count, avatar-index, flash and photo-path events alongside the main or
     * photo listener. Its loadSceneAssetsComplete also comes from unityShowCurrentSceneSuccess,
     * and ActionDetectMoreFaceNow reaches only this interface.
     */
    public interface IFaceCamChangedListener {
        //Unity向android发送启动资源准备完成
        void loadSceneAssetsComplete(String error);

        //Unity向android发送加载占位人物完成
        void loadSceneComplete(String error);

        //Unity向androird 发送视频检测周围人脸
        void unityMemojiPhotoDetectFaceCount(int faceSuccess);

        //Unity提示用户多张脸
        void ActionDetectMoreFaceNow();

        //Unity向androird发送Character切换成功标号
        void unityMemojiPhotoChangeAvatarSuccessWithIndex(int isSuccess);

        //Unity通知手机闪光灯打开
        void SwitchFlashLight(String error);

        //拍照返回照片的路径
        void UnityTakePhotePaths(String error);
    }

    /**
     * The state and error values arrive exactly as the static unityRenderMemojiPhotoResult
     * received them.
     */
    public interface IRenderMemojiPhoto {
        void unityRenderMemojiPhotoResult(int state, String error);
    }

    //VR 拍摄回调
    public interface IunityPlusVrChangedListener {
        //Unity资源的下载状态
        void UnityDownStatus(String error);

        //Unity资源的进度显示下载的进度
        void UnityDownloadingProcess(String error);
    }

    //主界面回调
    public interface IunityPlusHomeLoadListener {
        //跳转界面到unity完成
        void unityShowCurrentSceneSuccess(String error);

        //Unity 加载完成
        void loadSceneAssetsComplete(String error);
    }

    /**
     * Has the same two methods as IunityPlusHomeLoadListener but its own slot, so one object of
     * each type can be registered at once. Both slots receive each event, the home load slot
     * first.
     */
    public interface IunityLoadListener {
        //跳转界面到unity完成
        void unityShowCurrentSceneSuccess(String error);

        //Unity 加载完成
        void loadSceneAssetsComplete(String error);
    }

    /**
     * For both of its events this slot is called after the other load slots.
     */
    public interface IunityFriendsHomeLoadListener {
        //跳转界面到unity完成
        void unityShowCurrentSceneSuccess(String error);

        //Unity 加载完成
        void loadSceneAssetsComplete(String error);
    }

    //VRfilm回调
    public interface IunityVrFlimChangedListener {
        //Unity 加载动画场景完成、
        void loadSceneAssetsComplete(String errorInfo);

        //VRFilm 录制完成
        void VrFilmRecordDoneCallback(String errorInfo);

        //所有角色加载完成
        void FilmAllCharaterLoadDoneCallback();

    }

    //前置回调
    public interface IunitySelfieListener {
        //Unity 加载动画场景完成、
        void loadSceneAssetsComplete(String errorInfo);
    }

    //photobooth回调
    public interface IunityPhotoBoothChangedListener {
        //Unity 加载动画场景完成、
        void loadSceneAssetsComplete(String error);

        //Unity 返回configID
        void PhotoBoothSaveConfig(String error);

        //Unity 添加满了
        void unityCanNotAddSticker(String error);

        //Unity 停止渲染成功
        void unityStopPhotoBoothRenderSucces(String error);
    }

    //greeting回调
    public interface IgreetingChangedListener {
        //greeting界面回调 进度条，，初始化动画结束
        void unityAssembleCharacterFinish(String error);

        //Unity 录音完成 回调的返回
        void unityGreetingRecordAudioFinish(String error);

        //Unity 声音录制的时间
        void unityGreetingPreRecordAudio();

        //Unity 录制完成
        void unityGreetingRecordFinish(String error);

        //Unity 加载完成
        void loadSceneAssetsComplete(String error);
    }

    //greetingfriends
    public interface IgreetingFriendsChangedListener {
        /**
         * Called from the static unityGreetPlayNext, with the string passed through unchanged.
         */
        void unityGreetPlayNext(String error);

        //播放完成
        void GreetPlayFinish(String error);

        //加载完成
        void loadSceneAssetsComplete(String error);
    }

    /**
     * Receives sticker, config and photo-save events, download status and progress, and VR film
     * record completion.
     */
    public interface IunityMyHomeChangedListener {

        /**
         * Called first among the scene-shown listeners in unityShowCurrentSceneSuccess.
         */
        void unityShowCurrentSceneSuccess(String error);

        //Unity 添加完成
        void unityAddStickerSuccess(String error);

        //Unity 删除完成
        void unityDelStickerName(String error);

        //Unity 不能再添加道具了
        void unityCanNotAddHomeSticker(String error);

        //Unity 场景有贴纸变化
        void unityMyhomeIsChange(String error);

        //Unity 发送普通的config
        void unitySenderMyhomeJsonConfig(String error);

        //Unity 发送图片保存结果
        void unityMyHomePhotoSaveDone(String error);

        //Unity 加载动画场景完成、
        void loadSceneAssetsComplete(String errorInfo);

        //Unity资源的下载状态
        void UnityDownStatus(String error);

        //Unity 资源的进度显示下载的进度
        void UnityDownloadingProcess(String error);

        //vr日记回调
        void VrFilmRecordDoneCallback(String errorInfo);

    }

    /**
     * The tap and VuMark events arrive with no arguments, because their static callers drop the
     * incoming string.
     */
    public interface IunityCameraChangedListener {

        //通知前置还是后置
        void unityCameraFrontNow(Boolean isFront);

        //通知轻轻点击了屏幕
        void unityTapScreenAction();

        //手机不支持vumark
        void unityVuforiaNotSupport();
    }
}
