/*
 * Shared fixtures for the greeting screen tests: accounts made on the live server through the
 * app's own services, catalogue entries written straight to the ObjectBox store, voice files and
 * uploads, and screen lifecycle control. Screens opened with start stay in STARTED until closeAll
 * destroys them, and comeBack pauses and resumes one of them. await runs the Robolectric main
 * looper alternately with real sleeps, since network answers arrive on other threads. signIn must
 * come before the server helpers, because it stores the access token and creates the Unity bridge.
 */
package com.telmetia.boomoji.greeting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.Friends.friendhome.FriendHomeBean;
import com.telmetia.boomoji.Friends.util.PageJumpUtil;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.greeting.api.GreetingResourceApi;
import com.telmetia.boomoji.greeting.api.GreetingResourceService;
import com.telmetia.boomoji.greeting.api.GreetingService;
import com.telmetia.boomoji.greeting.creation.model.GreetingInfo;
import com.telmetia.boomoji.greeting.creation.model.GreetingInfoRequest;
import com.telmetia.boomoji.greeting.creation.util.GreetingInfoUtil;
import com.telmetia.boomoji.greeting.play.GreetingPlayActivity;
import com.telmetia.boomoji.unity.MyUnityPlayer;
import com.telmetia.boomoji.unity.unityclass;
import com.telmetia.boomoji.user.code.RequestData;
import com.telmetia.boomoji.user.service.UserService;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.utils.fileutils.DigestUtils;
import com.telmetia.boomoji.utils.fileutils.KeyAes;
import com.telmetia.boomoji.utils.okgoutils.UploadUtil;

import io.objectbox.Box;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * A signed-in user with the greeting catalogue in the box (as the resource download leaves it)
 * and the Unity bridge made as the splash makes it; the server is the replacement.
 */
final class GreetingScreens {

    /** The catalogue greeting the server publishes (srcfile/greet_hello_1_1_android). */
    static final String RES_NAME = "greet_hello";

    /**
     * Static helpers only; never instantiated.
     */
    private GreetingScreens() {
    }

    /** Signs up a new account and signs the app in as it (male avatar). */
    static JSONObject signIn() {
        JSONObject req = new JSONObject();
        // A username such as "G1A2B3C4D": a G, then the first 8 characters of a random UUID in
        // upper case, so every call makes a new account and tests never share one.
        req.put("username", "G" + UUID.randomUUID().toString().substring(0, 8).toUpperCase());
        req.put("password", "secret123");
        RequestData data = new RequestData();
        // The request body is encrypted with KeyAes, and the answer's data field is decrypted the
        // same way two lines below.
        data.setData(KeyAes.encode("YOUR_AES_KEY", req.toJSONString()));
        // blockingFirst holds the test until the sign-up answer arrives.
        String answer = new UserService().getUserApi().signUp(data).blockingFirst();
        JSONObject account = JSON.parseObject(KeyAes.decode("YOUR_AES_KEY", JSON.parseObject(answer).getString("data")));
        PreferenceManager.getInstance().setAccessToken(account.getString("access_token"));
        // Stores SEX "1", the male avatar, which decides the resource variant unpacked for the
        // user.
        BooMojiApplication.getLocalData().setString(Constant.SEX, "1");
        // The new instance is not kept; only its construction is needed.
        new unityclass(RuntimeEnvironment.getApplication(), MyUnityPlayer.getInstance(RuntimeEnvironment.getApplication()));
        // Returns the decrypted account; openFriend reads booid and username from it.
        return account;
    }

    /** Puts the catalogue entry of RES_NAME (no voice yet) into the GreetingInfo box. */
    static GreetingInfo catalogue() {
        // The uid "uid-greet_hello", version 1 and gender 1 describe the one catalogue greeting;
        // there is no voice URL or server id until a screen adds them.
        GreetingInfo info = new GreetingInfo();
        info.setUid("uid-" + RES_NAME);
        info.setResName(RES_NAME);
        info.setResVersion(1);
        info.setGender(1);
        info.setShowName("Hello");
        info.setVisible(true);
        info.setShow(true);
        // ObjectBox gives a new entity its id on put, so the returned info can be used later as
        // the box key.
        box(GreetingInfo.class).put(info);
        return info;
    }

    /** Stores the server's greeting catalogue as the loading does (its resources unpacked for the user's sex). */
    static void storeCatalogue() throws Exception {
        GreetingResourceApi api = new GreetingResourceService().getGreetingResourceApi();
        // Categories and resources come from two blocking calls and are saved together in one go,
        // which also unpacks each resource.
        GreetingInfoUtil.saveGreetingCatalogue(api.getGreetingCategories().blockingFirst().getData(),
                api.getGreetingResources().blockingFirst().getData());
    }

    /** Uploads a voice through the app's upload; gives its url. */
    static String uploadVoice(String content) throws Exception {
        File file = recording(content);
        // The file's MD5 is sent along with it; the answer holds its data as a JSON string inside
        // JSON, hence the two parses, and the URL sits under videoUrl.
        String answer = UploadUtil.uploadVoiceFile(file, Constant.Uri_Upload_Video, DigestUtils.getFileMD5String(file));
        return JSON.parseObject(JSON.parseObject(answer).getString("data")).getString("videoUrl");
    }

    /** A recorded voice file, as the recorder leaves it in the app's files. */
    static File recording(String content) throws Exception {
        // A random .wav name in the files directory; the content is plain UTF-8 text, not audio,
        // so text() can compare it after a download.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), UUID.randomUUID() + ".wav");
        Files.write(file.toPath(), content.getBytes("UTF-8"));
        return file;
    }

    /** Creates a greeting of the user on the server (as another device of theirs did). */
    static String serverCreate(String resName, String voiceUrl) {
        GreetingInfoRequest request = new GreetingInfoRequest();
        request.setResName(resName);
        request.setVoiceUrl(voiceUrl);
        request.setShowName(resName);
        request.setSort(1);
        request.setVisible(true);
        // Returns the server's id for the new greeting, which tests compare with the box entry's
        // greeting id.
        return new GreetingService().getGreetingApi().createGreeting(request).blockingFirst().getData().getId();
    }

    static List<GreetingInfoRequest> serverGreetings() {
        // Reads the signed-in user's greetings straight from the server, bypassing the screens.
        return new GreetingService().getGreetingApi().getGreeting().blockingFirst().getData();
    }

    /**
     * Shared by every test in the JVM; closeAll empties it after each test.
     */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    /** Starts the screen as Android does; closeAll ends it. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the screen through create, start and resume and makes it visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        STARTED.add(controller);
        return controller.get();
    }

    /** Ends every screen the test started, so no EventBus subscriber outlives its test. */
    static void closeAll() {
        // One looper pass first, so work still queued on the main thread runs before the screens
        // go.
        await(() -> true);
        for (ActivityController<?> controller : STARTED) {
            // Screens are ended in the order they were started, each through pause, stop and
            // destroy.
            controller.pause().stop().destroy();
        }
        STARTED.clear();
    }

    /** Leaves a started screen and comes back to it, as when a screen it opened has closed. */
    static void comeBack(Activity activity) {
        // Matches by identity, so only the controller of that exact activity is paused and
        // resumed.
        for (ActivityController<?> controller : STARTED) {
            if (controller.get() == activity) {
                controller.pause().resume();
            }
        }
    }

    /** Signs in with a friend; opens the friend's greeting screen as the friends list does. */
    static GreetingPlayActivity openFriend(int unread) {
        // The first sign-in makes the friend's account, and the second leaves the app signed in as
        // a new user; only the friend's booid and username reach the screen.
        JSONObject friend = signIn();
        signIn();
        FriendHomeBean bean = new FriendHomeBean();
        bean.setBooid(friend.getString("booid"));
        bean.setUsername(friend.getString("username"));
        bean.setMessageCount(unread);
        return start(GreetingPlayActivity.class, new Intent(RuntimeEnvironment.getApplication(), GreetingPlayActivity.class)
                .putExtra(PageJumpUtil.OPEN_TYPE_FRIEND_INFO, JSON.toJSONString(bean)));
    }

    /** Runs the main looper (and real time) until the condition holds, at most about 20 s. */
    static boolean await(BooleanSupplier condition) {
        // 200 rounds of a 100 ms looper idle and a 100 ms real sleep; the condition is checked
        // after each idle, and false comes back after roughly 20 s of real time.
        for (int i = 0; i < 200; i++) {
            // idleFor moves the Robolectric clock on by 100 ms, so delayed posts come due; the
            // sleep below gives background threads real time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            pause(100);
        }
        return false;
    }

    static <T> Box<T> box(Class<T> type) {
        return BooMojiApplication.getInstance().getBoxStore().boxFor(type);
    }

    /** The laid out row of the list at the position. */
    static View row(RecyclerView list, int position) {
        // Lays the list out at 1080 by 1920 so it binds its rows; an unbound position gives a null
        // holder here, and reading itemView on it throws.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(String path) throws Exception {
        // Reads the whole file as UTF-8, which matches how recording wrote it.
        return new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
    }

    /** Lets the click debounce (DevUtil.isClickAllowed) pass. */
    static void pause() {
        // 600 ms, which is long enough for the click debounce to let the next tap through.
        pause(600);
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interruption becomes an unchecked exception, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
