/*
 * Sends the edited avatar's JSON to the server in two steps off the main thread, gated by a stored
 * flag that only a complete success clears. uploadIfNeeded checks the flag and the login state,
 * then runs upload on the io scheduler. upload first posts the file, then reads the returned
 * avatarUrl and posts it with a bearer token to the moji info endpoint. Every failure returns
 * false or throws, which leaves the flag set for a later call.
 */
package com.telmetia.boomoji.character;

import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.config.LocalData;
import com.telmetia.boomoji.user.utils.LogOutUtils;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.utils.fileutils.DigestUtils;
import com.telmetia.boomoji.utils.okgoutils.MyHttpUtils;
import com.telmetia.boomoji.utils.okgoutils.UploadUtil;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * The reader of LocalData.KEY_USER_AVART: while it is "needuploadjson" (an edited avatar, set by
 * CharacterNewActivity), the avatar's Character.json goes up as HomeTask sends the icon: the file
 * to Constant.Uri_Upload_Avatar (UploadUtil, named by its MD5), then its avatarUrl as the moji's
 * "avatar_3d_url" to Constant.UPLOAD_MOJI_V2_INFO, which is what others' profiles, friend homes,
 * greetings and film cards download. The flag is cleared once the server has taken it; a failed
 * upload leaves it set for the next call.
 */
public final class AvatarJsonUpload {

    /**
     * The value of LocalData.KEY_USER_AVART that marks a pending upload; any other value means
     * there is nothing to do.
     */
    public static final String NEED_UPLOAD_JSON = "needuploadjson";

    /**
     * Static helpers only, so the constructor is private.
     */
    private AvatarJsonUpload() {
    }

    /**
     * Uploads the Character.json at jsonPath on an io thread when the flag asks for it and a user
     * is signed in (the moji belongs to the account; signed out, the flag waits).
     */
    public static void uploadIfNeeded(String jsonPath) {
        if (!NEED_UPLOAD_JSON.equals(BooMojiApplication.getLocalData().getString(LocalData.KEY_USER_AVART))
                || !PreferenceManager.getInstance().getLoginState()) {
            return;
        }
        // Errors thrown inside upload (JSON parsing, network) reach the error consumer and are
        // only logged. A false result is logged as "uploaded: false", so both paths end quietly.
        Observable.fromCallable(() -> upload(new File(jsonPath)))
                .subscribeOn(Schedulers.io())
                .subscribe(done -> Logger.d("avatar json uploaded: " + done),
                        throwable -> Logger.d("avatar json upload failed " + throwable.getMessage()));
    }

    private static boolean upload(File file) throws Exception {
        // A missing or empty file returns false before any request and leaves the flag set, so the
        // next call tries again.
        if (!file.exists() || file.length() == 0) {
            return false;
        }
        String result = UploadUtil.uploadGifFile(file, Constant.Uri_Upload_Avatar, DigestUtils.getFileMD5String(file));
        // A null result from UploadUtil counts as a failure; the second request is never made.
        if (result == null) {
            return false;
        }
        // "data" as an object or as its text, as HomeTask reads it.
        JSONObject data = new JSONObject(new JSONObject(result).getString("data"));
        JSONObject moji = new JSONObject();
        moji.put("avatar_3d_url", data.getString("avatarUrl"));
        // Read at upload time, so the token current when the io thread runs is the one sent.
        String token = "Bearer " + PreferenceManager.getInstance().getAccessToken();
        // try-with-resources closes the response whatever the code turns out to be.
        try (Response response = new MyHttpUtils(BooMojiApplication.getAppContext()).postJsonWithTokenUtils(Constant.UPLOAD_MOJI_V2_INFO, moji, token)) {
            int code = new JSONObject(response.body().string()).getInt("code");
            // Only code 200 clears the flag; after that, calls return at the flag check until the
            // editor sets it again.
            if (code == 200) {
                BooMojiApplication.getLocalData().setString(LocalData.KEY_USER_AVART, "");
                return true;
            }
            // A 401 calls LogOutUtils.getAuth and still returns false, so the flag stays set for
            // the next call.
            if (code == 401) {
                new LogOutUtils().getAuth();
            }
            return false;
        }
    }
}
