/*
 * Gathers the app's string constants in one holder. It has request URLs built at class load from
 * the per-build BuildConfig bases, fixed web page links, and the key names that intents and the
 * preference stores use. One helper turns a server error id into user text through a string
 * resource. Every field is static final, so renaming a key's value means entries saved earlier are
 * no longer found under it.
 */
package com.telmetia.boomoji.config;

import android.content.Context;

import com.telmetia.boomoji.BuildConfig;
import com.telmetia.boomoji.R;

/**
 * 常量: keys, extras and server addresses.
 */
public class Constant {
    /** The key of the AES "data" of the account servers (see KeyAes). */
    public static final String AES256KEY = "YOUR_AES_KEY";

    // Servers
    public static final String REGISTERURL = BuildConfig.BaseLoginURL + "user/register";
    /**
     * Each account endpoint is the BuildConfig.BaseLoginURL prefix plus a fixed path, so the host
     * changes with the build variant while the paths stay as written here.
     */
    public static final String SENDEMAILVERURL = BuildConfig.BaseLoginURL + "user/email/code/send";
    public static final String VEREMAILCODEURL = BuildConfig.BaseLoginURL + "user/email/code/verify";
    public static final String RESETPWDEURL = BuildConfig.BaseLoginURL + "user/password/reset";
    /**
     * The moji info request and the two uploads are built on BuildConfig.BaseURL and
     * BuildConfig.UploadUrl rather than the login base, so each can point at its own host per
     * build.
     */
    public static final String UPLOAD_MOJI_V2_INFO = BuildConfig.BaseURL + "moji/v2/info";
    public static final String Uri_Upload_Avatar = BuildConfig.UploadUrl + "upload/avatar";
    public static final String Uri_Upload_Video = BuildConfig.UploadUrl + "upload/voice";
    public static final String UnityBaseURL = BuildConfig.UnityBaseURL;
    /**
     * These page links are fixed strings and do not change with the build variant.
     */
    public static final String BOOMOJITERMURL = "https://www.app.example/terms";
    public static final String BOOMOJIPRIVACYURL = "https://www.app.example/privacy";
    public static final String BOOMOJI_BANNER_ME = "https://www.app.example/boo/me";
    public static final String BOOMOJI_BANNER_PROFILE = "https://www.app.example/boo/profile";

    /** Title of the share chooser. */
    public static final String APP = "Share";

    // Screen
    public static final String SCREEN_WIDTH = "screen_width";
    /**
     * The strings are the names the screen size is stored under; changing them loses values that
     * were written earlier.
     */
    public static final String SCREEN_HEIGH = "screen_heigh";

    // Intent extras
    public static final String FORGETPSDEMSIL = "forget_password_email";
    /**
     * Intent extra names; the sending and the receiving activity must use the same constant for
     * the value to arrive.
     */
    public static final String ISLOGIN = "is_login";
    public static final String TERM = "term";
    public static final String PHOTEPATH = "photo_path";
    public static final String VIDEOPATH = "video_path";

    // PrefUtils keys
    public static final String EMAIL = "email";
    /**
     * Keys for values kept through PrefUtils, separate from the LocalData keys below.
     */
    public static final String VERCODE = "ver_code";

    // LocalData keys
    public static final String SEX = "sex";
    /**
     * Keys for the LocalData store, where a missing boolean reads as false and a missing string as
     * null. The HAS flags therefore start out false until something sets them.
     */
    public static final String USER_SELFIE = "user_selfie";
    public static final String USERAVART = "user_avart";
    public static final String FRIENDSGENDER = "friends_gender";
    public static final String BOOAVARTGIF = "boo_avart_gif";
    public static final String BOOSTANDGIF = "boo_stand_gif";
    public static final String HASCREATAvate = "has_creat_avatar";
    public static final String HASCREATBOOMOJI = "has_creat_boomoji";
    public static final String HASCREATHOME = "has_creat_home";
    public static final String HASSHOWGREEINGDIALOG = "has_show_greeting_dialog";
    public static final String HASSHOWKEYBOARD = "has_show_keyboard";
    public static final String ISFROMFRINDSACTIVITY = "is_from_friends_activity";
    public static final String IS_PROFILE_UPLOAD_SUCCESS = "is_profile_upload_success";
    public static final String LENSID = "lens_id";
    public static final String LENSNAME = "lens_name";
    public static final String LENSTYPE = "lens_type";
    public static final String LENSUSERID = "lens_user_id";
    public static final String LENSISSTAR = "lens_is_star";
    public static final String LENSISCRUSH = "lens_is_crush";
    public static final String ANONYMOUS_BELICKE = "anonymous_belicke";
    public static final String BELICKE = "belicke";
    public static final String STICKER_TIME_UPDATE = "sticker_time_update";

    // SharedPreferencesUtil keys
    public static final String OPEN_COUNT = "open_count";
    /**
     * Launch counters read and written through SharedPreferencesUtil rather than LocalData.
     */
    public static final String SUB_OPEN_COUNT = "sub_open_count";

    /**
     * The text shown for a server error id.
     */
    public static String gerErroMsg(int msgId, Context context) {
        // Formats the id into the s_erro_msg resource with Context.getString, so the text follows
        // the device language. The id appears only if the resource has a placeholder for it; for
        // example, id 42 fills that placeholder with 42.
        return context.getString(R.string.s_erro_msg, msgId);
    }
}
