/*
 * Holds one shared instance whose setters forward each value to the Unity GameObject named by
 * UNITY_OBJECT. The string in each send call, not the Java method name, picks the Unity method, so
 * both sides must spell it the same way. Callbacks from Unity reach the static methods and are
 * relayed to at most one listener of each kind, held in static fields; with no listener
 * registered, the result is dropped.
 */
package com.telmetia.boomoji.unity;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.unity3d.player.UnityPlayer;

/**
 * Bridge beside BooMojiUnityPlus: the settings the Unity side reads (paths, frame sizes, user and
 * home JSON, flags) go to its "home" GameObject through UnitySendMessage, one method per setting;
 * flags travel as "1"/"0" and numbers as their decimal text. Unity calls the public static
 * methods below by name with its render results, and they are handed on to the registered
 * listeners on the calling thread.
 */
public class unitysticker {
    private static final String TAG = "unitysticker";
    /**
     * Every message targets this GameObject, so the loaded Unity scene must contain an object with
     * this name for any setting to take effect.
     */
    private static final String UNITY_OBJECT = "home";

    /**
     * Created lazily under the class lock in getInstance, and then kept for the life of the
     * process.
     */
    private static unitysticker mUnitysticker = null;

    /**
     * Static, so a listener stays registered across getInstance calls until it is replaced.
     */
    private static IunitystickerChangedListener mIunitystickerChangedListener = null;
    private static IunityPhotoBoothChangedListener mIunityPhotoBoothChangedListener = null;

    public static unitysticker getInstance() {
        synchronized (unitysticker.class) {
            if (mUnitysticker == null) {
                mUnitysticker = new unitysticker();
            }
            return mUnitysticker;
        }
    }

    private static void send(String method, String value) {
        // null becomes "" so Unity always receives a string; as a result, Unity cannot tell an
        // empty value from null.
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, method, value == null ? "" : value);
    }

    private static String flag(boolean value) {
        // For example, true gives "1" and false gives "0".
        return value ? "1" : "0";
    }

    public void SetCurrentRenderGifSaveFolder(String path) {
        send("SetCurrentRenderGifSaveFolder", path);
    }

    public void SetCurrentGifBundlePath(String path) {
        send("SetCurrentGifBundlePath", path);
    }

    public void SetCurrentDoubleLensBundlePath(String path) {
        send("SetCurrentDoubleLensBundlePath", path);
    }

    public void SetCurrentGifFrameRate(String frameRate) {
        // Rate and frame sizes are passed on as the caller's text unchanged, unlike the int
        // setters below, which convert with String.valueOf.
        send("SetCurrentGifFrameRate", frameRate);
    }

    public void SetCurrentGifFrameWidth(String width) {
        send("SetCurrentGifFrameWidth", width);
    }

    public void SetCurrentGifFrameHeight(String height) {
        send("SetCurrentGifFrameHeight", height);
    }

    public void SetCurrentFeatureSaveBundleFolder(String path) {
        send("SetCurrentFeatureSaveBundleFolder", path);
    }

    public void SetCurrentUserInfoFolder(String path) {
        send("SetCurrentUserInfoFolder", path);
    }

    public void SetBaseUrl(String baseUrl) {
        send("SetBaseUrl", baseUrl);
    }

    public void SetAppCurrentVersion(String version) {
        send("SetAppCurrentVersion", version);
    }

    public void SetHomeJsonData(String json) {
        send("SetHomeJsonData", json);
    }

    public void SetBooStatus(String json) {
        send("SetBooStatus", json);
    }

    public void SetMeJson(String path) {
        send("SetMeJson", path);
    }

    public void SetUnityFriendGreetJson(String json) {
        send("SetUnityFriendGreetJson", json);
    }

    public void SetPhotoBoothOtherJson(String json) {
        send("SetPhotoBoothOtherJson", json);
    }

    public void SetFilmPath(String path) {
        send("SetFilmPath", path);
    }

    public void SetMemojiPhotoPath(String path) {
        send("SetMemojiPhotoPath", path);
    }

    /**
     * "1" when the avatar camera starts with the front camera, "0" for the back one.
     */
    public void SetunityARInitWithFrontCamera(String front) {
        send("SetunityARInitWithFrontCamera", front);
    }

    /**
     * "1" while another user's home is shown, "0" for the own one.
     */
    public void SetunityCheckBOtherHomeNow(String other) {
        send("SetunityCheckBOtherHomeNow", other);
    }

    /**
     * The default character JSON of a gender (1 male, 2 female), sent as
     * {"jsonPath":..., "gender":...}.
     */
    public void SetDefaultJson(String jsonPath, int gender) {
        // For example, ("/a/m.json", 1) sends an object with jsonPath "/a/m.json" and gender 1,
        // with gender as a number, not text.
        JSONObject paramJson = new JSONObject();
        paramJson.put("jsonPath", jsonPath);
        paramJson.put("gender", gender);
        send("SetDefaultJson", paramJson.toJSONString());
    }

    public void SetMaxCountOfAvatars(int count) {
        // For example, 3 is sent as "3".
        send("SetMaxCountOfAvatars", String.valueOf(count));
    }

    public void SetCurrentSelectedAvatarIndex(int index) {
        send("SetCurrentSelectedAvatarIndex", String.valueOf(index));
    }

    public void SetbMovePotionNow(int move) {
        send("SetbMovePotionNow", String.valueOf(move));
    }

    public void SetBVIPNow(boolean vip) {
        send("SetBVIPNow", flag(vip));
    }

    public void SetBWaterMarkTurnOffNow(boolean turnOff) {
        send("SetBWaterMarkTurnOffNow", flag(turnOff));
    }

    /**
     * unity 通知重新加载数据
     */
    public static void unityReloadData(String path) {
        Log.e(TAG, "unityReloadData: " + path);
        // With no sticker listener set, the path is only logged.
        if (mIunitystickerChangedListener != null) {
            mIunitystickerChangedListener.unityReloadData(path);
        }
    }

    /**
     * unity 合成gif完成
     */
    public static void margeGifFromNativeReceived(String path) {
        // Dropped when no sticker listener is registered; the listener runs on whatever thread
        // Unity calls from.
        if (mIunitystickerChangedListener != null) {
            mIunitystickerChangedListener.margeGifFromNativeReceived(path);
        }
    }

    /**
     * unity 合成gif失败
     */
    public static void margeGifFromNativeError(String errorMessage) {
        if (mIunitystickerChangedListener != null) {
            mIunitystickerChangedListener.margeGifFromNativeError(errorMessage);
        }
    }

    /**
     * unity 合成双人gif完成
     */
    public static void margeDoubleGifFromNativeReceived(String path) {
        if (mIunitystickerChangedListener != null) {
            mIunitystickerChangedListener.margeDoubleGifFromNativeReceived(path);
        }
    }

    /**
     * unity photobooth 渲染结果
     */
    public static void unityRenderResult(String mp3path, String photoboothData) {
        // Uses the separate photo-booth listener, so a sticker listener alone never receives
        // render results.
        if (mIunityPhotoBoothChangedListener != null) {
            mIunityPhotoBoothChangedListener.unityRenderResult(mp3path, photoboothData);
        }
    }

    /**
     * Replaces the earlier sticker listener.
     */
    public void addChangeListener(IunitystickerChangedListener listener) {
        // Passing null stops delivery of the four sticker callbacks until another listener is set.
        mIunitystickerChangedListener = listener;
    }

    /**
     * Replaces the earlier photo-booth listener.
     */
    public void addChangeListener(IunityPhotoBoothChangedListener listener) {
        mIunityPhotoBoothChangedListener = listener;
    }

    public interface IunitystickerChangedListener {
        void unityReloadData(String path);

        void margeGifFromNativeReceived(String path);

        void margeGifFromNativeError(String errorMessage);

        void margeDoubleGifFromNativeReceived(String path);
    }

    /**
     * Receives both the audio path and the booth data in a single call.
     */
    public interface IunityPhotoBoothChangedListener {
        void unityRenderResult(String mp3path, String photoboothData);
    }
}
