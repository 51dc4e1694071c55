package com.telmetia.boomoji.Friends;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.Friends.db.BoomDBManager;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.unity.MyUnityPlayer;
import com.telmetia.boomoji.unity.unityclass;
import com.telmetia.boomoji.user.code.RequestData;
import com.telmetia.boomoji.user.service.UserService;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.utils.fileutils.KeyAes;
import com.telmetia.boomoji.utils.okgoutils.MyHttpUtils;
import com.telmetia.boomoji.utils.okgoutils.UploadUtil;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.AccountPaths;

/** Accounts on the replacement server for the friends tests, and waiting for their answers. */
public final class FriendAccounts {

    private FriendAccounts() {
    }

    /** The app as the splash leaves it: the Unity bridge that going to the background releases. */
    public static void startApp() throws Exception {
        new unityclass(RuntimeEnvironment.getApplication(), MyUnityPlayer.getInstance(RuntimeEnvironment.getApplication()));
        // Starts each test with empty friends tables.
        clearFriends();
    }

    /** Empties the friends tables, which the app keeps open between tests. */
    public static void clearFriends() {
        // The manager is got from BooMojiApplication.mContext, the same context the app uses, so
        // these deletes reach the tables the screens read.
        BoomDBManager db = BoomDBManager.getInstance(BooMojiApplication.mContext);
        db.deleteAllMessage();
        db.deleteAllContact();
        db.deleteAllLoacalContactsInfo();
    }

    /** A new username no other test uses. */
    public static String newName(String prefix) {
        // For example, newName("A") gives "A" followed by the first 8 characters of a random UUID,
        // upper-cased, which is 9 characters.
        return prefix + UUID.randomUUID().toString().substring(0, 8).toUpperCase();
    }

    /** Registers an account (with a verified phone unless phone is null); gives the account. */
    public static JSONObject register(String username, String phone) {
        UserService service = new UserService();
        JSONObject req = new JSONObject();
        req.put("username", username);
        // Every account shares this password; the tests never sign in with it.
        req.put("password", "secret123");
        if (phone != null) {
            JSONObject to = new JSONObject();
            to.put("mcc", "1");
            to.put("phone", phone);
            // The server records the code it sent in AccountPaths.SENT_CODES under "+1" plus the
            // phone, so the next line reads it back to verify the phone before signUp.
            service.getUserApi().getPhoneCode(encode(to)).blockingFirst();
            to.put("code", AccountPaths.SENT_CODES.get("+1" + phone));
            service.getUserApi().registerDigitsSync(encode(to)).blockingFirst();
            req.put("mcc", "1");
            req.put("phone", phone);
        }
        String answer = service.getUserApi().signUp(encode(req)).blockingFirst();
        // The account is the decrypted data field of the answer; signIn later reads its
        // access_token, username, booid and phone.
        return JSON.parseObject(KeyAes.decode("YOUR_AES_KEY", JSON.parseObject(answer).getString("data")));
    }

    /** The app is signed in as this account (what sign-in stores). */
    public static void signIn(JSONObject account) {
        PreferenceManager.getInstance().setAccessToken(account.getString("access_token"));
        PreferenceManager.getInstance().setRegisterUsername(account.getString("username"));
        PreferenceManager.getInstance().setRegisterBooId(account.getString("booid"));
        PreferenceManager.getInstance().setRegisterPhone(account.getString("phone"));
        // These are the values the app stores on a real sign-in, so screens opened after this act
        // as this account.
        PreferenceManager.getInstance().setLoginState(true);
    }

    /** One account sends the other a friend request through the app's client (signed in as it). */
    public static JSONObject ask(JSONObject asking, JSONObject asked) {
        // The request goes out under the asking account's token, and the app stays signed in as
        // that account afterwards.
        signIn(asking);
        JSONObject request = new JSONObject();
        request.put("otherusername", asked.getString("username"));
        request.put("msg", "hi");
        new com.telmetia.boomoji.Friends.service.AuthService().getAuthApi().friendRequest(encode(request)).blockingFirst();
        return request;
    }

    /** The two accounts become friends: one asks through the app's client, the other accepts. */
    public static void befriend(JSONObject asking, JSONObject asked) {
        JSONObject request = ask(asking, asked);
        signIn(asked);
        // Reuses the request body with otherusername switched to the asking account; msg "hi" is
        // sent again.
        request.put("otherusername", asking.getString("username"));
        // relationShipFollow, sent as the account asked, is the accept that makes the pair
        // friends.
        new UserService().getUserApi().relationShipFollow(encode(request)).blockingFirst();
    }

    /**
     * The account's avatar json as its app leaves it on the server (AvatarJsonUpload): uploaded, its
     * address the moji's avatar_3d_url. Gives the json.
     */
    public static String avatarOf(JSONObject account) throws Exception {
        String avatar = "{\"character\":\"" + account.getString("username") + "\"}";
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.json");
        // Each call overwrites the same avatar.json in the cache folder.
        Files.write(file.toPath(), avatar.getBytes("UTF-8"));
        String uploaded = UploadUtil.uploadGifFile(file, Constant.Uri_Upload_Avatar, account.getString("booid"));
        org.json.JSONObject moji = new org.json.JSONObject();
        // Takes data.avatarUrl from the upload answer and stores it as the account's
        // avatar_3d_url, sent with a Bearer token to UPLOAD_MOJI_V2_INFO.
        moji.put("avatar_3d_url", JSON.parseObject(uploaded).getJSONObject("data").getString("avatarUrl"));
        new MyHttpUtils(RuntimeEnvironment.getApplication()).postJsonWithTokenUtils(Constant.UPLOAD_MOJI_V2_INFO, moji,
                "Bearer " + account.getString("access_token")).close();
        return avatar;
    }

    /** Runs the main looper until the condition holds (the server answers on io threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // At most 200 rounds of a 25 ms sleep plus 25 ms of looper time, about 10 s of virtual and
        // real time together. It returns quietly if the condition never holds, so callers assert
        // afterwards.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(25, TimeUnit.MILLISECONDS);
        }
    }

    private static RequestData encode(Map<String, Object> body) {
        RequestData data = new RequestData();
        // The request's only field is the encrypted JSON text of the body.
        data.setData(KeyAes.encode("YOUR_AES_KEY", JSON.toJSONString(body)));
        return data;
    }
}
