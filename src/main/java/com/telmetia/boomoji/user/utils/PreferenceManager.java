/*
 * Wraps one private SharedPreferences file behind a process-wide instance. init opens the file
 * with the application context and also keeps that context in mContext. Each getter reads its own
 * key with a fixed default, and each setter writes one key. Writes use apply: the in-memory value
 * changes at once and reaches disk in the background, so a read right after a set already sees the
 * new value. getPropLookAdv builds one key per id, and getSubDiscountStartTime reads
 * LocalCacheDelegate instead of this file.
 */
package com.telmetia.boomoji.user.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.telmetia.boomoji.facecamcore.cache.LocalCacheDelegate;

/**
 * 用户偏好设置: the user's and the app's stored settings (one SharedPreferences file).
 * Unset: strings "", numbers 0, flags false, except isFirstOpenApp (true until set);
 * getString(key) gives null for a key never stored.
 */
public class PreferenceManager {
    /**
     * Name of the file on disk; changing it makes every setting read its default again.
     */
    private static final String PREFERENCE_NAME = "boomoji_preference";

    /**
     * Each key string is what is written to disk. If one is changed, values stored under the old
     * string are no longer read, and the getter falls back to its default.
     */
    private static final String KEY_HAS_SUBSCRIPTION = "has_subscription";
    private static final String KEY_FIRST_OPEN_APP = "first_open_app";
    private static final String KEY_FIRST_OPEN_FACECAM = "first_open_facecam";
    private static final String KEY_LOGIN_STATE = "login_state";
    private static final String KEY_BOOMOJI_FROM_BOO = "boomoji_from_boo";
    private static final String KEY_FORGOT_PHONE_EMAIL = "forgot_phone_email";
    private static final String KEY_TIGER_STATE = "tiger_state";
    private static final String KEY_WATERMARK_SWITCH = "watermark_switch";
    private static final String KEY_ENTRE_FIRST_TIME = "entre_first_time";
    private static final String KEY_SHOW_ACTION_DIALOG = "show_action_dialog";
    private static final String KEY_MAX_FRIEND_COUNT = "max_friend_count";
    private static final String KEY_FACE_RES_VERSION = "face_res_version";
    private static final String KEY_SUB_CHECK_TYPE = "sub_check_type";
    private static final String KEY_PUBNUB_LOGIN_TIME = "pubnub_login_time";
    private static final String KEY_LOGIN_TIME = "login_time";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_ACCESS_IM_TOKEN = "access_im_token";
    private static final String KEY_ACCESS_REG_TIME = "access_reg_time";
    private static final String KEY_APP_VERSION_NAME = "app_version_name";
    private static final String KEY_COOKIE_TAGS = "cookie_tags";
    private static final String KEY_COOKIE_VDID = "cookie_vdid";
    private static final String KEY_GAID = "gaid";
    private static final String KEY_IMID = "imid";
    private static final String KEY_IS_230 = "is_230";
    private static final String KEY_LOCAL_BOOMOJI_BOUND_PATH = "local_boomoji_bound_path";
    private static final String KEY_LOCAL_STICKER_BOUND_PATH = "local_sticker_bound_path";
    private static final String KEY_LOCAL_STICKER_GIF_PATH = "local_sticker_gif_path";
    private static final String KEY_LOCAL_STICKER_PIC_PATH = "local_sticker_pic_path";
    private static final String KEY_MCC_DEFAULT_MCC = "mcc_default_mcc";
    private static final String KEY_MCC_SHORT_NAME = "mcc_short_name";
    private static final String KEY_MCC_THIS_MCC = "mcc_this_mcc";
    private static final String KEY_MCC_THIS_NAME = "mcc_this_name";
    private static final String KEY_MY_IDENTIFIER = "my_identifier";
    private static final String KEY_PHONE_NETWORD_IP = "phone_netword_ip";
    private static final String KEY_REGISTER_BOO_ID = "register_boo_id";
    private static final String KEY_REGISTER_INPUT_EMAIL = "register_input_email";
    private static final String KEY_REGISTER_INPUT_FACEBOOK = "register_input_facebook";
    private static final String KEY_REGISTER_INPUT_PHONE = "register_input_phone";
    private static final String KEY_REGISTER_NICKNAME = "register_nickname";
    private static final String KEY_REGISTER_PHONE = "register_phone";
    private static final String KEY_REGISTER_USERNAME = "register_username";
    private static final String KEY_LOGIN_INPUT_USERNAME = "login_input_username";
    private static final String KEY_APPS_FLYER_UID = "apps_flyer_uid";
    private static final String KEY_BOOMOJI_QR_CODE_GIF = "boomoji_qr_code_gif";
    private static final String KEY_USER_LIST = "user_list";
    /**
     * A prefix, not a full key: the id is appended, so id "42" gives the key "prop_look_adv_42".
     */
    private static final String KEY_PROP_LOOK_ADV = "prop_look_adv_";

    /**
     * The application context, set by init (in Application.onCreate); the utilities that take no
     * context use it.
     */
    public static Context mContext;
    /**
     * Null until init runs; a second init call replaces both this and mContext.
     */
    private static PreferenceManager mPreferenceManager;
    /**
     * Every getter and setter below goes through this one SharedPreferences object.
     */
    private final SharedPreferences mPreferences;

    private PreferenceManager(Context context) {
        // MODE_PRIVATE: only this app can read or write the file.
        mPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Must run (in Application.onCreate) before getInstance.
     */
    public static synchronized void init(Context context) {
        mContext = context.getApplicationContext();
        // Each init call builds a new wrapper, but Android shares one SharedPreferences per file
        // name within a process, so stored values stay.
        mPreferenceManager = new PreferenceManager(mContext);
    }

    /**
     * Returns whatever init last stored; it never creates an instance itself.
     */
    public static PreferenceManager getInstance() {
        return mPreferenceManager;
    }

    /**
     * A setting stored under its own name, null when never stored.
     */
    public String getString(String key) {
        // Reads any string key, including the constants above, and gives null rather than "" for
        // an unset key. A key stored with another type makes getString throw ClassCastException.
        return mPreferences.getString(key, null);
    }

    public boolean getPropLookAdv(String id) {
        // An id never marked reads false; each id keeps its own flag.
        return mPreferences.getBoolean(KEY_PROP_LOOK_ADV + id, false);
    }

    public void setPropLookAdv(String id, boolean looked) {
        // Each distinct id adds one more key to the file.
        mPreferences.edit().putBoolean(KEY_PROP_LOOK_ADV + id, looked).apply();
    }

    public boolean hasSubscription() {
        return mPreferences.getBoolean(KEY_HAS_SUBSCRIPTION, false);
    }

    public void setSubscription(boolean value) {
        mPreferences.edit().putBoolean(KEY_HAS_SUBSCRIPTION, value).apply();
    }

    public boolean isFirstOpenApp() {
        return mPreferences.getBoolean(KEY_FIRST_OPEN_APP, true);
    }

    public void setFirstOpenApp(boolean value) {
        mPreferences.edit().putBoolean(KEY_FIRST_OPEN_APP, value).apply();
    }

    public boolean getFirstOpenFaceCam() {
        return mPreferences.getBoolean(KEY_FIRST_OPEN_FACECAM, false);
    }

    public void setFirstOpenFaceCam(boolean value) {
        mPreferences.edit().putBoolean(KEY_FIRST_OPEN_FACECAM, value).apply();
    }

    /**
     * LogOutUtils writes false here when the server refuses the token, so this flag and an empty
     * access token change together there.
     */
    public boolean getLoginState() {
        return mPreferences.getBoolean(KEY_LOGIN_STATE, false);
    }

    public void setLoginState(boolean value) {
        mPreferences.edit().putBoolean(KEY_LOGIN_STATE, value).apply();
    }

    public boolean getBoomojiFromBoo() {
        return mPreferences.getBoolean(KEY_BOOMOJI_FROM_BOO, false);
    }

    public void setBoomojiFromBoo(boolean value) {
        mPreferences.edit().putBoolean(KEY_BOOMOJI_FROM_BOO, value).apply();
    }

    public boolean getForgotPhoneEmail() {
        return mPreferences.getBoolean(KEY_FORGOT_PHONE_EMAIL, false);
    }

    public void setForgotPhoneEmail(boolean value) {
        mPreferences.edit().putBoolean(KEY_FORGOT_PHONE_EMAIL, value).apply();
    }

    public boolean getTigerState() {
        return mPreferences.getBoolean(KEY_TIGER_STATE, false);
    }

    public void setTigerState(boolean value) {
        mPreferences.edit().putBoolean(KEY_TIGER_STATE, value).apply();
    }

    public boolean isWatermarkSwitch() {
        return mPreferences.getBoolean(KEY_WATERMARK_SWITCH, false);
    }

    public void setWatermarkSwitch(boolean value) {
        mPreferences.edit().putBoolean(KEY_WATERMARK_SWITCH, value).apply();
    }

    public void setEntreFirstTime(boolean value) {
        mPreferences.edit().putBoolean(KEY_ENTRE_FIRST_TIME, value).apply();
    }

    public void setShowActionDialog(boolean value) {
        mPreferences.edit().putBoolean(KEY_SHOW_ACTION_DIALOG, value).apply();
    }

    public int getMaxFriendCount() {
        // An unset count reads 0, the same as a stored 0, so readers cannot tell the two apart.
        return mPreferences.getInt(KEY_MAX_FRIEND_COUNT, 0);
    }

    public void setMaxFriendCount(int value) {
        mPreferences.edit().putInt(KEY_MAX_FRIEND_COUNT, value).apply();
    }

    public int getFaceResVersion() {
        return mPreferences.getInt(KEY_FACE_RES_VERSION, 0);
    }

    public void setFaceResVersion(int value) {
        mPreferences.edit().putInt(KEY_FACE_RES_VERSION, value).apply();
    }

    public void setSubCheckType(int value) {
        mPreferences.edit().putInt(KEY_SUB_CHECK_TYPE, value).apply();
    }

    public long getPubnubLoginTime() {
        // Stored as a long; reading this key with getInt instead would throw ClassCastException.
        return mPreferences.getLong(KEY_PUBNUB_LOGIN_TIME, 0L);
    }

    public void setPubnubLoginTime(long value) {
        mPreferences.edit().putLong(KEY_PUBNUB_LOGIN_TIME, value).apply();
    }

    /**
     * When the discount offer's 30 minutes began: the one start time that SubHelper.startCountDown
     * keeps in LocalCacheDelegate (-1 while unset).
     */
    public long getSubDiscountStartTime() {
        return LocalCacheDelegate.getInstance().getSubDiscountStartTime();
    }

    public void setLoginTime(long value) {
        mPreferences.edit().putLong(KEY_LOGIN_TIME, value).apply();
    }

    public String getAccessToken() {
        // "" when unset; LogOutUtils also writes "" on a refused token, so both cases look the
        // same to readers.
        return mPreferences.getString(KEY_ACCESS_TOKEN, "");
    }

    public void setAccessToken(String value) {
        // SharedPreferences treats putString with null as removing the key, so the getter then
        // returns "".
        mPreferences.edit().putString(KEY_ACCESS_TOKEN, value).apply();
    }

    public String getAccessIMToken() {
        // Kept apart from the access token; LogOutUtils clears only KEY_ACCESS_TOKEN, not this
        // one.
        return mPreferences.getString(KEY_ACCESS_IM_TOKEN, "");
    }

    public void setAccessIMToken(String value) {
        mPreferences.edit().putString(KEY_ACCESS_IM_TOKEN, value).apply();
    }

    public String getAccessRegTime() {
        // Kept as text, so no number parsing or range check happens here.
        return mPreferences.getString(KEY_ACCESS_REG_TIME, "");
    }

    public void setAccessRegTime(String value) {
        mPreferences.edit().putString(KEY_ACCESS_REG_TIME, value).apply();
    }

    public String getAppVersionName() {
        return mPreferences.getString(KEY_APP_VERSION_NAME, "");
    }

    public void setAppVersionName(String value) {
        mPreferences.edit().putString(KEY_APP_VERSION_NAME, value).apply();
    }

    public String getCookietags() {
        // The cookie, GAID and similar getters below have no setter in this class; they read ""
        // until something stores those keys.
        return mPreferences.getString(KEY_COOKIE_TAGS, "");
    }

    public String getCookievdid() {
        return mPreferences.getString(KEY_COOKIE_VDID, "");
    }

    public String getGAID() {
        return mPreferences.getString(KEY_GAID, "");
    }

    public String getImid() {
        return mPreferences.getString(KEY_IMID, "");
    }

    public void setImid(String value) {
        mPreferences.edit().putString(KEY_IMID, value).apply();
    }

    public String getIs230() {
        return mPreferences.getString(KEY_IS_230, "");
    }

    /**
     * The setter is spelled setIS230 and the getter getIs230; both use KEY_IS_230.
     */
    public void setIS230(String value) {
        mPreferences.edit().putString(KEY_IS_230, value).apply();
    }

    public String getLocalBoomojiBoundPath() {
        return mPreferences.getString(KEY_LOCAL_BOOMOJI_BOUND_PATH, "");
    }

    public void setLocalBoomojiBoundPath(String value) {
        mPreferences.edit().putString(KEY_LOCAL_BOOMOJI_BOUND_PATH, value).apply();
    }

    public String getLocalStickerBoundPath() {
        return mPreferences.getString(KEY_LOCAL_STICKER_BOUND_PATH, "");
    }

    public void setLocalStickerBoundPath(String value) {
        mPreferences.edit().putString(KEY_LOCAL_STICKER_BOUND_PATH, value).apply();
    }

    public String getLocalStickerGifPath() {
        return mPreferences.getString(KEY_LOCAL_STICKER_GIF_PATH, "");
    }

    public void setLocalStickerGifPath(String value) {
        mPreferences.edit().putString(KEY_LOCAL_STICKER_GIF_PATH, value).apply();
    }

    /**
     * getLocalStickerPICPath pairs with setLocalStickerPicPath despite the different case; both
     * use KEY_LOCAL_STICKER_PIC_PATH.
     */
    public String getLocalStickerPICPath() {
        return mPreferences.getString(KEY_LOCAL_STICKER_PIC_PATH, "");
    }

    public void setLocalStickerPicPath(String value) {
        mPreferences.edit().putString(KEY_LOCAL_STICKER_PIC_PATH, value).apply();
    }

    public String getMccDefaultMcc() {
        return mPreferences.getString(KEY_MCC_DEFAULT_MCC, "");
    }

    public String getMccShortName() {
        return mPreferences.getString(KEY_MCC_SHORT_NAME, "");
    }

    public void setMccShortName(String value) {
        mPreferences.edit().putString(KEY_MCC_SHORT_NAME, value).apply();
    }

    public String getMccThisMcc() {
        return mPreferences.getString(KEY_MCC_THIS_MCC, "");
    }

    public void setMccThisMcc(String value) {
        mPreferences.edit().putString(KEY_MCC_THIS_MCC, value).apply();
    }

    public void setMccThisName(String value) {
        mPreferences.edit().putString(KEY_MCC_THIS_NAME, value).apply();
    }

    public String getMyIdentifier() {
        // PhoneInfo.getIdentifier treats "" as unset and fills this key once with
        // getUniquePsuedoID.
        return mPreferences.getString(KEY_MY_IDENTIFIER, "");
    }

    public void setMyIdentifier(String value) {
        mPreferences.edit().putString(KEY_MY_IDENTIFIER, value).apply();
    }

    public String getPhoneNetwordIp() {
        // Filled from a background thread by PhoneInfo.getPublicNetworkIP; a read before that
        // thread finishes gives "" or the previously stored address.
        return mPreferences.getString(KEY_PHONE_NETWORD_IP, "");
    }

    public void setPhoneNetwordIp(String value) {
        mPreferences.edit().putString(KEY_PHONE_NETWORD_IP, value).apply();
    }

    public String getRegisterBooId() {
        return mPreferences.getString(KEY_REGISTER_BOO_ID, "");
    }

    public void setRegisterBooId(String value) {
        mPreferences.edit().putString(KEY_REGISTER_BOO_ID, value).apply();
    }

    public String getRegisterInputEmail() {
        return mPreferences.getString(KEY_REGISTER_INPUT_EMAIL, "");
    }

    public void setRegisterInputEmail(String value) {
        mPreferences.edit().putString(KEY_REGISTER_INPUT_EMAIL, value).apply();
    }

    public String getRegisterInputFacebook() {
        return mPreferences.getString(KEY_REGISTER_INPUT_FACEBOOK, "");
    }

    /**
     * The email, phone and Facebook inputs use three separate keys, so writing one never changes
     * the others.
     */
    public void setRegisterInputPhone(String value) {
        mPreferences.edit().putString(KEY_REGISTER_INPUT_PHONE, value).apply();
    }

    public String getRegisterNickname() {
        return mPreferences.getString(KEY_REGISTER_NICKNAME, "");
    }

    public void setRegisterNickname(String value) {
        mPreferences.edit().putString(KEY_REGISTER_NICKNAME, value).apply();
    }

    public String getRegisterPhone() {
        return mPreferences.getString(KEY_REGISTER_PHONE, "");
    }

    public void setRegisterPhone(String value) {
        mPreferences.edit().putString(KEY_REGISTER_PHONE, value).apply();
    }

    public String getRegisterUsername() {
        return mPreferences.getString(KEY_REGISTER_USERNAME, "");
    }

    public void setRegisterUsername(String value) {
        mPreferences.edit().putString(KEY_REGISTER_USERNAME, value).apply();
    }

    public void setLoginInputUsername(String value) {
        mPreferences.edit().putString(KEY_LOGIN_INPUT_USERNAME, value).apply();
    }

    public void setAppsFlyerUID(String value) {
        mPreferences.edit().putString(KEY_APPS_FLYER_UID, value).apply();
    }

    public void setBoomojiQrCodeGif(String value) {
        mPreferences.edit().putString(KEY_BOOMOJI_QR_CODE_GIF, value).apply();
    }

    /**
     * A single string; any list structure inside it is for the caller to encode and decode.
     */
    public String getUserList() {
        return mPreferences.getString(KEY_USER_LIST, "");
    }

    public void setUserList(String value) {
        mPreferences.edit().putString(KEY_USER_LIST, value).apply();
    }
}
