/*
 * Connects Android code to a Unity runtime hosted in a MyUnityPlayer view. Most methods turn one
 * native request into a single UnitySendMessage call that names a Unity object, a method and a
 * string argument; some also resume the player afterwards. Configuration setters are passed on to
 * the unitysticker singleton. Callbacks coming back from unitysticker are relayed through two
 * static listener fields to whatever app listener was registered most recently. Scene changes go
 * through SetLoadScene, which tracks the current scene to decide whether and how to show a loading
 * overlay.
 */
package com.telmetia.boomoji.unity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.utils.generalutils.LogUtil;
import com.orhanobut.logger.Logger;

/**
 * The sending methods dereference mUnityPlayer with no null check, so a player view must be
 * supplied through the constructor or setUnity before any of them is called.
 */
public class unityclass {
    /**
     * Set by the constructor and only replaced by setUnity while still null, so the first non-null
     * view stays for the life of this object.
     */
    private MyUnityPlayer mUnityPlayer = null;
    /**
     * Last scene name passed to SetLoadScene; it starts empty so that the first call with a real
     * scene name counts as a change.
     */
    private String mCurrentSceneName = "";
    public String mShowSceneName = "";
    public String curretnjson = "";
    /**
     * Overwritten by every constructor call, so getMunityclass returns the most recently built
     * instance, or null before any is built.
     */
    private static unityclass munityclass = null;
    /**
     * These scene names are the strings SetLoadScene compares against and forwards to Unity; only
     * SCENE_CHARACTERSETUP and SCENE_GREETING change its behaviour.
     */
    public static final String SCENE_HOME = "Home";
    public static final String SCENE_CHARACTERSETUP = "Character Setup";
    public static final String SCENE_GREETING = "Greeting";
    public static final String SCENE_FRIENDGREET = "FriendGreet";
    public static final String SCENE_MYHOME = "MyHome";
    public static final String SCENE_PROFILE_SHOW = "Profile Show";
    public static final String SCENE_PROFILE_PHOTO = "ProfilePhoto";
    public static final String SCENE_AR_KUDAN_KOUBLE = "AR Kudan Double";
    public static final String SCENE_GAMESCENE = "GameScene";
    public static final String SCENE_PHOTOBOOTH = "PhotoBooth";
    public static final String SCENE_ARCAMERASINGLE = "ARCameraSingle";
    public static final String SCENE_FILM = "Film";
    public static final String SCENE_ARCAMERADOUBLE = "ARCameraDouble";
    public static final String SCENE_MEMOJIDOUBLE = "MemojiDouble";
    public static final String SCENE_MEMOJISINGLE = "MemojiSingle";
    public static final String SCENE_MEMOJIPHOTO = "MemojiPhoto";
    public static final String SCENE_SEX_SELECTION = "Sex Selection";
    public unityclass(Context aContext, MyUnityPlayer unityPlayerView ) {
        // Obtains the unitysticker singleton before the listeners below are attached to it.
        unitysticker.getInstance();
        mUnityPlayer=unityPlayerView;
        munityclass=this;
        // Each callback reads the static listener field at the moment the event arrives, so an app
        // listener registered after construction still receives it. Events are dropped while no
        // listener is set.
        unitysticker.getInstance().addChangeListener(new unitysticker.IunitystickerChangedListener() {
            @Override
            public void unityReloadData(String path) {
                if (mIunityclassChangedListener!=null){
                        Log.e("path","unitytest path111:"+path);
                    mIunityclassChangedListener.unityReloadData(path);
                }
            }

            @Override
            public void margeGifFromNativeReceived(String path) {
                if (mIunityclassChangedListener!=null){
                    Log.e("margeGifFromNativeReceived","margeGifFromNativeReceived:"+path);
                    mIunityclassChangedListener.margeGifFromNativeReceived(path);
                }
            }

            @Override
            public void margeGifFromNativeError(String errorMessage) {
                if (mIunityclassChangedListener!=null){
                    Log.e("margeGifFromNativeError","margeGifFromNativeError:"+errorMessage);
                    mIunityclassChangedListener.margeGifFromNativeError(errorMessage);
                }
            }

            @Override
            public void margeDoubleGifFromNativeReceived(String path) {
                // A double-GIF result is handed to the app listener's margeGifFromNativeError
                // method, because the app-facing interface declares no separate double-GIF
                // callback.
                if (mIunityclassChangedListener!=null){
                    Log.e("margeDoubleGifFromNativeReceived","margeDoubleGifFromNativeReceived:"+path);
                    mIunityclassChangedListener.margeGifFromNativeError(path);
                }
            }
        });
        // This selects the unitysticker addChangeListener overload for photo-booth events, which
        // are relayed to the second static listener.
        unitysticker.getInstance().addChangeListener(new unitysticker.IunityPhotoBoothChangedListener() {
            @Override
            public void unityRenderResult(String mp3path, String photoboothData) {
                if (mIunityclassPhotoBoothChangedListener!=null){
                    mIunityclassPhotoBoothChangedListener.unityRenderResult(mp3path,photoboothData);
                }
            }
        });
    }
    public void setUnity(MyUnityPlayer unityPlayerView){
        // Keeps an existing view: calling this after the constructor was given a non-null view has
        // no effect.
        if(mUnityPlayer==null)
        mUnityPlayer=unityPlayerView;
    }

    public static unityclass getMunityclass() {
        return munityclass;
    }
    /**
     * Attaches the player view to the given layout. An Android view can have only one parent, so
     * the view must be detached before it is added to a second layout.
     */
    public void addView(FrameLayout aViewGroup){
        aViewGroup.addView(mUnityPlayer);
    }
    /**
     * The message code that mMainHandler checks for; setStartUnity is the only sender.
     */
    private final static int START_UNITY = 0;

    // Gives the Unity player focus and resumes it once START_UNITY arrives
    private Handler mMainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == START_UNITY) {
                mUnityPlayer.windowFocusChanged(true);
                mUnityPlayer.resume();
                mUnityPlayer.requestFocus();
            }
        }
    };
    /**
     * Posts START_UNITY to the main looper after 2000 ms, so the player is focused and resumed on
     * the UI thread two seconds after the call, whatever thread calls this.
     */
    public void setStartUnity() {
        mMainHandler.sendEmptyMessageDelayed(START_UNITY, 2000);
    }
    public MyUnityPlayer getUnityView() {
        return mUnityPlayer;
    }
    /**
     * Sends exactly the same message as setProfilePhotoBundle.
     */
    public void setbundlepath() {
        mUnityPlayer.UnitySendMessage("StickerRender", "MargeGifFromNative", "");
    }
    /**
     * Pass-through methods like this put the caller's string, usually JSON, into the Unity message
     * unchanged, so its format is defined by the receiving Unity component.
     */
    public void renderParamJsonStr(String paramJsonStr) {
        mUnityPlayer.UnitySendMessage("MemojiPhotoRenderComponent", "NativeRenderMojiPhoto", paramJsonStr);
    }



    public void NativeSelectMojiPhotoAnim(String paramJsonStr) {
        mUnityPlayer.UnitySendMessage("TrackHome", "NativeSelectMojiPhotoAnim", paramJsonStr);
    }

    public void NativeStopRenderMojiPhoto() {
        mUnityPlayer.UnitySendMessage("MemojiPhotoRenderComponent", "NativeStopRenderMojiPhoto", "");
    }

    public void MargeGameGIFFromNative() {
        mUnityPlayer.UnitySendMessage("StickerRender", "MargeGameGIFFromNative", "");
    }

    public void updateAllAvatarData() {
        mUnityPlayer.UnitySendMessage("TrackHome", "updateAllAvatarData", "");
    }
    public void setProfilePhotoBundle() {
        mUnityPlayer.UnitySendMessage("StickerRender", "MargeGifFromNative", "");
    }
    /**
     * The width string goes to the "Top bar" object, which receives every double-avatar export and
     * stop request; single-avatar exports go to "StickerRender".
     */
    public void setdoublebundlepath(String width) {
        mUnityPlayer.UnitySendMessage("Top bar", "MargeDoubleGifFromNative", width);
    }
    public void setvideobundlepath() {
        mUnityPlayer.UnitySendMessage("StickerRender", "Marge1_1MP4FromNative", "");
    }

    public void stopRecordingGif() {
        mUnityPlayer.UnitySendMessage("StickerRender", "StopRecording", "");
    }
    public void stopRecordingProfilePhoto() {
        mUnityPlayer.UnitySendMessage("ProfilePhotoRender", "StopRecording", "");
    }
    public void setlowgifbundlepath() {
        mUnityPlayer.UnitySendMessage("StickerRender", "Marge1_1GIFFromNative", "");
    }
    public void StopIconRender(){
        mUnityPlayer.UnitySendMessage("home", "StopIconRender", "");
    }

    public void setlowdoublegifbundlepath(String width) {
        mUnityPlayer.UnitySendMessage("Top bar", "MargeDouble1_1GIFFromNative", width);
    }
    public void setvideo16bundlepath() {
        mUnityPlayer.UnitySendMessage("StickerRender", "Marge16_9MP4FromNative", "");
    }

    public void setdoublevideobundlepath(String width) {
        mUnityPlayer.UnitySendMessage("Top bar", "MargeDouble1_1MP4FromNative", width);
    }

    public void setdoublevideo16bundlepath(String width) {
        mUnityPlayer.UnitySendMessage("Top bar", "MargeDouble16_9MP4FromNative", width);
    }

    /**
     * Sends the same message as stopRecordingGif, because both single-avatar GIF and video
     * recording stop through StickerRender.
     */
    public void stopvideorecorder() {
        mUnityPlayer.UnitySendMessage("StickerRender", "StopRecording", "");
    }

    public void stopdoublevideorecorder() {
        mUnityPlayer.UnitySendMessage("Top bar", "StopRecording", "");
    }

    /**
     * Resumes the player after sending, presumably so a paused player can process the film
     * command. clearVrfilm and StopFilm do the same, but stopRecordVrFilm does not.
     */
    public void startRecordVrFilm() {
        Log.e("vrfilm","startRecordVrFilm");
        mUnityPlayer.UnitySendMessage("FilmComponent", "startRecordVrFilm", "");
        mUnityPlayer.resume();
    }
    public void StopFilm(String filmPath) {
        Log.e("vrfilm","startRecordVrFilm");
        mUnityPlayer.UnitySendMessage("FilmComponent", "StopFilm", filmPath);
        mUnityPlayer.resume();
    }
    public void clearVrfilm() {
        Log.e("vrfilm","clearVrFilm");
        mUnityPlayer.UnitySendMessage("FilmComponent", "Clear", "");
        mUnityPlayer.resume();
    }
    public void openArcamera() {
        mUnityPlayer.UnitySendMessage("Scenario Player", "startARTrackingNow", "");
    }
    public void stopRecordVrFilm() {
        Log.e("vrfilm","stopRecordVrFilm");
        mUnityPlayer.UnitySendMessage("FilmComponent", "stopRecordVrFilm", "");
    }

    /**
     * Reuses the StopFilm handler with the argument "1" instead of a file path.
     */
    public void ReplayVrFilm() {
        Log.e("vrfilm","stopRecordVrFilm");
        mUnityPlayer.UnitySendMessage("FilmComponent", "StopFilm", "1");
    }
    public void setRenderPhotoBooth(String boomoji) {
        mUnityPlayer.UnitySendMessage("PhotoBoothRender", "NativeRenderTextue", boomoji);
    }
    public void stopRenderPhotoBooth() {
        mUnityPlayer.UnitySendMessage("PhotoBoothRender", "StopPhotoBoothTextueRender", "");
    }

    public void CharacterIsChange(){
        mUnityPlayer.UnitySendMessage("home", "CharacterIsChange", "");
    }
    /**
     * This method and the setters below only store values in unitysticker and send nothing to
     * Unity directly.
     */
    public void SetCurrentRenderGifSaveFolder(String mSaveFolderPath) {
         unitysticker.getInstance().SetCurrentRenderGifSaveFolder(mSaveFolderPath);
    }
    public void SetCurrentGifBundlePath(String mgifbundlePath)  {
        unitysticker.getInstance().SetCurrentGifBundlePath(mgifbundlePath);
    }

    public void SetCurrentGifFrameRate(String framerate) {
        unitysticker.getInstance().SetCurrentGifFrameRate(framerate);
    }
    public void SetCurrentGifFrameWidth(String width) {
        unitysticker.getInstance().SetCurrentGifFrameWidth(width);
    }
    public void SetCurrentGifFrameHeight(String height) {
        unitysticker.getInstance().SetCurrentGifFrameHeight(height);
    }

    public void SetCurrentFeatureSaveBundleFolder(String featurebundlePath) {
        Log.e("unityclass","SetCurrentGifBundlePath: "+featurebundlePath);
        unitysticker.getInstance().SetCurrentFeatureSaveBundleFolder(featurebundlePath);
    }
    public void SetCurrentUserInfoFolder(String userinfo) {
        Log.e("unityclass","SetCurrentUserInfoFolder: "+userinfo);
        unitysticker.getInstance().SetCurrentUserInfoFolder(userinfo);
    }


    public void SetBaseUrl(String basepath) {
        Log.e("unityclass","SetBaseUrl: "+basepath);
        unitysticker.getInstance().SetBaseUrl(basepath);
    }

    public void SetAppCurrentVersion(String verion) {
        Log.e("unityclass","SetAppCurrentVersion: "+verion);
        unitysticker.getInstance().SetAppCurrentVersion(verion);
    }

    public void SetMyHomejsonData(String jsonstr) {
        Logger.d("==greeting== json -homeData=000home json"+jsonstr);
        unitysticker.getInstance().SetHomeJsonData(jsonstr);
    }
    public void SetBooStatus(String jsonstr) {
        Log.e("unityclass","SetBooStatus: "+jsonstr);
        unitysticker.getInstance().SetBooStatus(jsonstr);
    }
    /**
     * A null Scenename throws at the equals call below. An unchanged name skips the loading
     * overlay but still sends LoadScene and resumes the player.
     */
    public void SetLoadScene(String Scenename) {
        Log.e("SetLoadScene","Scenename:"+Scenename+" mCurrentSceneName:"+mCurrentSceneName);
        // Example: with current scene "Home", a request for "Greeting" calls addLoadingView(true,
        // "Greeting"), and a request for "MyHome" calls addLoadingView(false, "MyHome"). A second
        // request for "MyHome" adds no overlay.
        if (!Scenename.equals(mCurrentSceneName)){
            if (Scenename.equals(SCENE_CHARACTERSETUP) || Scenename.equals(SCENE_GREETING)){
                mUnityPlayer.addLoadingView(true,Scenename);
            }else{
                mUnityPlayer.addLoadingView(false,Scenename);
            }
        }
        // The name is recorded before the message is sent, so the next call compares against this
        // request whether or not Unity finished loading.
        mCurrentSceneName = Scenename;
        Log.e("MyUnityPlayer", "SetLoadScene\uff1a" + Scenename);

        mUnityPlayer.UnitySendMessage("home", "LoadScene", Scenename);

        // Resuming after LoadScene lets a paused player run the scene change.
        mUnityPlayer.resume();
    }

    public void ExitGreetScene() {
        mUnityPlayer.UnitySendMessage("GreetingComponent", "NativeExitGreetScene", "");
    }
    public void ExitFriendGreetScene() {
        mUnityPlayer.UnitySendMessage("FriendGreetComponent", "NativeExitFriendGreetScene", "");
    }
    public void ReplayFriendGreet() {
        mUnityPlayer.UnitySendMessage("FriendGreetComponent", "NativeReplayGreet", "");
    }
    public void SendGreetingRecord(String fileName) {
        mUnityPlayer.UnitySendMessage("GreetingComponent", "NativePrepareRecord", fileName);
    }
    /**
     * Builds a JSON object with keys animPath and audioPath. For example, ("a.anim", null) sends
     * {"animPath":"a.anim","audioPath":""}.
     */
    public void SendSelectGreetingItem(String animationPath,String mp3Path) {
        // A null or empty audio path is replaced by an empty string so audioPath always holds a
        // string value. SendEditGreeting does no such replacement.
        if (mp3Path == null || mp3Path.length() <= 0 ){
            mp3Path = "";
        }

        JSONObject paramJson = new JSONObject();
        paramJson.put("animPath",animationPath);
        paramJson.put("audioPath",mp3Path);
        mUnityPlayer.UnitySendMessage("GreetingComponent", "NativeSelectGreetingItem", paramJson.toJSONString());
    }
    /**
     * A null tip is ignored instead of being forwarded; an empty tip is still sent.
     */
    public void SendGreetingTip(String tip) {
        if (tip != null){
            mUnityPlayer.UnitySendMessage("GreetingComponent", "NativeSetGreetingTip", tip);
        }
    }
    public void setTorchOn(String value) {
        mUnityPlayer.UnitySendMessage("UI", "setTorchOn", value);
    }

    public void SendGreetingReRecord() {
        mUnityPlayer.UnitySendMessage("GreetingComponent", "NativeReRecord", "");
    }
    public void SendShareGreeting() {
        mUnityPlayer.UnitySendMessage("GreetingComponent", "NativeShareGreeting", "");
    }
    public void SendEditGreeting(String animationPath,String select_soundtrack) {

        JSONObject paramJson = new JSONObject();
        paramJson.put("animPath",animationPath);
        paramJson.put("audioPath",select_soundtrack);
        mUnityPlayer.UnitySendMessage("GreetingComponent", "NativeEditGreeting", paramJson.toJSONString());
    }
    public void SendGreetFinish() {
        mUnityPlayer.UnitySendMessage("GreetingComponent", "NativeSendGreetFinish", "");
    }
    /**
     * Sends the same method name as SendGreetFinish and SendFriendsGreetMessageAnim, but to
     * FriendGreetComponent; the target object alone decides which scene handles it.
     */
    public void SendGreetMessageAnim() {
        LogUtil.e("---------------------------sss");
        mUnityPlayer.UnitySendMessage("FriendGreetComponent", "NativeSendGreetFinish", "");
    }
    public void SendFriendsGreetMessageAnim() {
        LogUtil.e("---------------------------sss");
        mUnityPlayer.UnitySendMessage("MyhomeComponent", "NativeSendGreetFinish", "");
    }
    public void CloseGreeting(){
        mUnityPlayer.UnitySendMessage("GreetingComponent", "NativeBackSelectGreet", "");
    }
    public void Resume() {
        mUnityPlayer.resume();
    }
    public void ChangeFeatureWithJson(String boomoji) {
        Log.e("unityclass","ChangeFeatureWithJson: "+boomoji);
        mUnityPlayer.UnitySendMessage("CharacterSetup", "ChangeFeatureWithJson", boomoji);
    }


    /**
     * Declared native, so calling it requires a loaded library that provides the matching JNI
     * symbol; otherwise it throws UnsatisfiedLinkError.
     */
    public native void SetPhotoBoothOtherJson(String boomjson);
    public void ChangeFeatureColorJson(String boomColorjson) {
        Log.e("unityclass","ChangeFeatureWithJson: "+boomColorjson);
        mUnityPlayer.UnitySendMessage("CharacterSetup", "ChangeFeatureColorJson", boomColorjson);
    }
    public void ChangeFeatureView(String Screenshoot) {
        mUnityPlayer.UnitySendMessage("CharacterSetup", "ChangeFeatureView", Screenshoot);
    }
    public void ForceReleaseNatCam() {
        mUnityPlayer.UnitySendMessage("Faceunity Worker", "ForceReleaseNatCam", "");

    }
    public void AddEffectWithName(String FaceModline) {
        mUnityPlayer.UnitySendMessage("Scenario Player", "AddEffectWithName", FaceModline);
    }
    public void SwitchCamera() {
        mUnityPlayer.UnitySendMessage("Faceunity Worker", "ChangeCameraFront", "");
    }
    public void SwitchCameraDouble() {

        mUnityPlayer.UnitySendMessage("DoubleScenario Player", "SwitchCamera", "");
    }
    public void PlayDefaultAni() {
        mUnityPlayer.UnitySendMessage("MyhomeComponent", "NativePlayDefaultAimWithTag", "Feature");

    }
    /**
     * Sends the same message as stopRecordHomeVideo.
     */
    public void stopRecordVideo() {
        mUnityPlayer.UnitySendMessage("MyhomeComponent", "stopRecordVideo", "");

    }
    public void ChangeGetPhotoBg(String CategoryName) {
        mUnityPlayer.UnitySendMessage("MyhomeComponent", "NativeChangeGetPhotoBg", CategoryName);

    }
    public void NativeGetPhotoTexture(String Name) {
        mUnityPlayer.UnitySendMessage("MyhomeComponent", "NativeGetPhotoTexture", Name);

    }

    public void startRecordVideo(){
        mUnityPlayer.UnitySendMessage("MyhomeComponent", "startRecordVideo", "");
    }

    public void stopRecordHomeVideo(){
        mUnityPlayer.UnitySendMessage("MyhomeComponent", "stopRecordVideo", "");
    }

    public void NativeExitRecordHome(){
        mUnityPlayer.UnitySendMessage("MyhomeComponent", "NativeExitRecordHome", "");
    }

    public void OpenOrCloseEditModle(String canEditOrNot) {
        mUnityPlayer.UnitySendMessage("MyhomeComponent", "OpenOrCloseEditModle", canEditOrNot);

    }

    public void StopGreetingAudio() {
        mUnityPlayer.UnitySendMessage("MyhomeComponent", "StopGreetingAudio", "");

    }

    /**
     * Turns the flag into one of two literal strings that the JumpHome object receives: true gives
     * "played", false gives "cancled".
     */
    public void SendGameAdPlayState(boolean playState) {
        String state = playState ? "played" : "cancled";
        mUnityPlayer.UnitySendMessage("JumpHome", "onAdPlay", state);
    }

    /**
     * Uses the same pattern as SendGameAdPlayState: true sends "shared" and false sends "cancled"
     * to onGameShare.
     */
    public void SendGameShareState(boolean shared) {
        String state = shared ? "shared" : "cancled";
        mUnityPlayer.UnitySendMessage("JumpHome", "onGameShare", state);
    }


    public void DoubleAddEffectWithName(String FaceModline) {

        mUnityPlayer.UnitySendMessage("DoubleScenario Player", "AddEffectWithName", FaceModline);
    }
    public void NativeSaveMyhomeData(String MyHomeJson) {

        mUnityPlayer.UnitySendMessage("MyhomeComponent", "NativeSaveMyhomeData", MyHomeJson);
    }
    public void ResetMyhome() {

        mUnityPlayer.UnitySendMessage("StartMyHome", "ResetMyhome", "");
    }
    public void NativeChangeHomeWithChangeInfo(String ChangeInfoJson) {

        mUnityPlayer.UnitySendMessage("MyhomeComponent", "NativeChangeHomeWithChangeInfo", ChangeInfoJson);
    }

       /*******setChangeListener**/
    private static IunityclassChangedListener mIunityclassChangedListener;
    /**
     * Both listener fields are static, so they are shared by every instance and read by the
     * callbacks registered in each constructor.
     */
    private static IunityclassPhotoBoothChangedListener mIunityclassPhotoBoothChangedListener;
    /**
     * Replaces any earlier listener instead of adding to it, so only one listener of each kind
     * receives events; the overload is chosen by the listener's interface type.
     */
    public void addChangeListener(IunityclassChangedListener iunityclassChangedListener) {
        mIunityclassChangedListener = iunityclassChangedListener;
    }
    public void addChangeListener(IunityclassPhotoBoothChangedListener iunityclassChangedListener) {
        mIunityclassPhotoBoothChangedListener = iunityclassChangedListener;
    }
    /**
     * Implemented by the app to receive sticker events that this class relays from unitysticker.
     */
    public interface IunityclassChangedListener {
        void unityReloadData(String path);
        void margeGifFromNativeReceived(String path);
        void margeGifFromNativeError(String errorMessage);
    }

    /**
     * Receives the photo-booth render result: an mp3 path together with the photo-booth data
     * string.
     */
    public interface IunityclassPhotoBoothChangedListener {
        void unityRenderResult(String mp3path,String photoboothData);
    }

}
