/*
 * Builds file paths by joining strings; nothing here creates folders or checks that files exist.
 * The two static fields are fixed when the class loads. The per-user paths read the registered boo
 * id and the selected avatar id on every call, so they follow sign-in and avatar changes. For
 * example, with a base of /x, boo id b and avatar a, getuserInfoPathNew() gives
 * /x/facecamfile/userinfo/b/a/Character.json.
 */
package com.telmetia.boomoji.manager;

import android.os.Environment;

import com.telmetia.boomoji.home.userjson.LocalUser.LocalUserManage;
import com.telmetia.boomoji.user.utils.PreferenceManager;

import java.io.File;

/**
 * Where the avatars' files lie, under the same folder as BoomojiFileManager's:
 * userinfo/{registered boo id}/ holds the signed-in user's files, and under it one folder per
 * avatar (or friend) id with its Character.json, head.png and expression pictures.
 * The paths are read when the class is first used, so PreferenceManager.init must have run.
 */
public class BundlePathManager {
    private static final String BOOMOJI_BASE_PATH = "/facecamfile/";
    private static final String CHARACTER_JSON = "Character.json";
    private static final String TEMP_JSON = "temp.json";

    /**
     * Feature bundles that Unity saves.
     */
    public static String bundlePath = getSdPath() + BOOMOJI_BASE_PATH + "bundle/";
    /**
     * Root of the users' folders.
     */
    public static String userInfoPath = getSdPath() + BOOMOJI_BASE_PATH + "userinfo/";

    private static String getSdPath() {
        // The app's own external folder; this is null when external storage is not available.
        File externalFile = PreferenceManager.mContext.getExternalFilesDir(null);
        if (externalFile != null) {
            return externalFile.getPath();
        }
        // Used only when getExternalFilesDir returns null.
        return Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.telmetia.facecam/files";
    }

    /**
     * The app's own files, shared by all users.
     */
    public String getuserFilePath() {
        return getSdPath() + BOOMOJI_BASE_PATH;
    }

    /**
     * The signed-in user's folder.
     */
    public String getuserInfoFilePath() {
        // Reads the boo id on every call, so after an account switch the paths point to the new
        // user's folder.
        return userInfoPath + PreferenceManager.getInstance().getRegisterBooId() + "/";
    }

    /**
     * The folder of one avatar (or friend) of the signed-in user; a null id is the selected avatar.
     */
    public String getuserInfoFilePath(String userid) {
        if (userid == null) {
            // A null id stands for the selected local user, so getuserInfoFilePath(null) and the
            // no-argument getuserInfoPathNew point to the same folder.
            userid = LocalUserManage.newInstance(PreferenceManager.mContext).getcurrentUserId();
        }
        return getuserInfoFilePath() + userid + "/";
    }

    /**
     * The character JSON of the selected avatar.
     */
    public String getuserInfoPathNew() {
        return getuserInfoPathNew(LocalUserManage.newInstance(PreferenceManager.mContext).getcurrentUserId());
    }

    public String getuserInfoPathNew(String userid) {
        return getuserInfoFilePath(userid) + CHARACTER_JSON;
    }

    /**
     * The folder of the character being created, before it has an avatar id.
     */
    public String getuserInfoFileTemp() {
        return getuserInfoFilePath() + "temp/";
    }

    public String getuserInfoPathTemp() {
        return getuserInfoFileTemp() + TEMP_JSON;
    }

    /**
     * A null userid means the selected avatar.
     */
    public String getuserHeadPath(String userid) {
        return getuserInfoFilePath(userid) + "head.png";
    }

    /**
     * The head bundle that the splash copies from the assets, one per gender ("1" male, "2"
     * female).
     */
    public String getuserBoublePath(String gender) {
        // Any value other than "2", null included, gives the male bundle.
        return getuserFilePath() + "head/headbundle/" + ("2".equals(gender) ? "female" : "male");
    }

    /**
     * The avatar's expression pictures, named {resName}.png.
     */
    public String getUserExpression(String userid) {
        // Ends with a slash so that a file name can be appended directly.
        return getuserInfoFilePath(userid) + "expression/";
    }

    /**
     * Downloaded expression photo resources.
     */
    public String getUserPhotoPath() {
        // Shared by all users, under the app folder rather than under userinfo.
        return getuserFilePath() + "facephoto/";
    }
}
