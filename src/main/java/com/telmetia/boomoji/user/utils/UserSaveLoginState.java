/*
 * Stores the signed-in account on the device after a login or sync response, and mirrors that
 * account into two content-provider tables. The saveSign* entry points first decode or receive the
 * account fields. They then compare the incoming username with the one held by PreferenceManager.
 * On a mismatch they wipe the previous account's preferences, local databases, ObjectBox boxes and
 * downloaded files before writing the new credentials. The row helpers keep PersonProvider and
 * PersonBoomojiProvider in step: queryBooAll and queryAll read them, updataBoomoji rewrites both,
 * and deleteProvider plus insert rebuild the PersonProvider table when it has no row to update.
 */
package com.telmetia.boomoji.user.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.telmetia.boomoji.Friends.LOGUtils;
import com.telmetia.boomoji.Friends.db.BoomDBManager;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.app.BoomojiFileManager;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.config.LocalData;
import com.telmetia.boomoji.discover.sticker.model.StickerModel;
import com.telmetia.boomoji.discover.sticker.provider.StickerProviderDelegate;
import com.telmetia.boomoji.greeting.creation.main.model.ActivityModel;
import com.telmetia.boomoji.greeting.creation.model.GreetingCategory;
import com.telmetia.boomoji.greeting.creation.model.GreetingInfo;
import com.telmetia.boomoji.greeting.creation.util.GreetingInfoUtil;
import com.telmetia.boomoji.greeting.menu.util.RecentInfoUtil;
import com.telmetia.boomoji.home.homeunity.model.database.HomeResInfoLocalData;
import com.telmetia.boomoji.manager.fcmmanage.FcmToken;
import com.telmetia.boomoji.user.provider.PersonInfoBean;
import com.telmetia.boomoji.user.provider.PersonProvider;
import com.telmetia.boomoji.user.providerboomoji.PersonBoomojiProvider;
import com.telmetia.boomoji.user.usermodel.BaseRes;
import com.telmetia.boomoji.utils.fileutils.KeyAes;
import com.orhanobut.logger.Logger;

import io.objectbox.Box;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, and loading the class opens ObjectBox boxes from BooMojiApplication, so
 * the application and its BoxStore must exist before any member here is first touched.
 */
public class UserSaveLoginState {

    /**
     * Key handed to KeyAes.decode when saveDigitsSyncformation and saveSignInformation unwrap the
     * data field of their payloads; both paths share it.
     */
    private static final String AES_KEY = "YOUR_AES_KEY";

    /**
     * Sticker entity box, emptied on the background thread of removeBoomojiData when a different
     * account signs in.
     */
    private static final Box<StickerModel> stickerBox =
            BooMojiApplication.getInstance().getBoxStore().boxFor(StickerModel.class);
    private static final Box<GreetingInfo> mGreetingBox =
            BooMojiApplication.getInstance().getBoxStore().boxFor(GreetingInfo.class);
    private static final Box<GreetingCategory> mGreetingCategoryBox =
            BooMojiApplication.getInstance().getBoxStore().boxFor(GreetingCategory.class);
    private static final Box<ActivityModel> mActivityModelBox =
            BooMojiApplication.getInstance().getBoxStore().boxFor(ActivityModel.class);
    /**
     * Home resource cache box, cleared on the calling thread at the end of removeBoomojiData,
     * together with the reset of HOME_RES_VERSION to 0.
     */
    private static final Box<HomeResInfoLocalData> homeResInfoLocalDataBox =
            BooMojiApplication.getInstance().getBoxStore().boxFor(HomeResInfoLocalData.class);
    public static final String SELECT_NEW_FRIEND = "select_new_friend";

    /**
     * Clears greeting data through GreetingInfoUtil; being private, it is reached only from the
     * account-change branches of the three saveSign* methods.
     */
    private static void resetGreetingData() {
        GreetingInfoUtil.resetGreetingInfoData();
    }

    /**
     * Handles the sync response. The raw string is parsed into BaseRes, its data field is
     * AES-decoded into JSON, and the account fields are read from the nested "info" value. Nothing
     * is stored when "info" is missing, JSON null or empty. Unlike saveSignInformation, this path
     * blanks the registration time and never sets the login state to true, so after an account
     * change it stays false.
     */
    public static void saveDigitsSyncformation(String data) {
        BaseRes mBaseResSetting = JSONUtils.fromJson(data, BaseRes.class);
        String strData = mBaseResSetting.getData();
        // The decrypted text must be a JSON object; if it is not, the JSONObject constructor
        // throws and the catch below returns before any preference has been written.
        String resSetting = KeyAes.decode(AES_KEY, strData);
        Logger.d("解密后 registerDigitsSync");
        try {
            JSONObject object = new JSONObject(resSetting);
            String info = "";
            // isNull is true both for an absent key and for a JSON null, so each field falls back
            // to "" instead of getString throwing.
            if (!object.isNull("info")) {
                info = object.getString("info");
            }
            // getString hands back the "info" value as text whether it arrived as a nested object
            // or as a quoted string, so it is parsed a second time here to reach the account
            // fields.
            if (info != null && !info.equals("")) {
                JSONObject objectInfo = new JSONObject(info);
                String username = "";
                // A missing or null username becomes "", and that value still takes part in the
                // comparison with the stored username below.
                if (!objectInfo.isNull("username")) {
                    username = objectInfo.getString("username");
                }
                String imid = "";
                if (!objectInfo.isNull("imid")) {
                    imid = objectInfo.getString("imid");
                }
                String imtoken = "";
                if (!objectInfo.isNull("imtoken")) {
                    imtoken = objectInfo.getString("imtoken");
                }
                String booid = "";
                if (!objectInfo.isNull("booid")) {
                    booid = objectInfo.getString("booid");
                }
                String access_token = "";
                if (!objectInfo.isNull("access_token")) {
                    access_token = objectInfo.getString("access_token");
                }
                String phone = "";
                if (!objectInfo.isNull("phone")) {
                    phone = objectInfo.getString("phone");
                }
                // Account switch check: when the stored username differs from the incoming one,
                // the per-account caches are wiped before the new credentials are written.
                // Example: stored "alice" and incoming "bob" runs the wipe; stored "bob" and
                // incoming "bob" skips it and only overwrites the credentials below. A first
                // sign-in, where the stored name is "" and the incoming name is not, also takes
                // the wipe branch.
                String upUsername = PreferenceManager.getInstance().getRegisterUsername();
                if (!upUsername.equals(username)) {
                    PreferenceManager.getInstance().setRegisterUsername("");
                    PreferenceManager.getInstance().setRegisterNickname("");
                    PreferenceManager.getInstance().setRegisterBooId("");
                    PreferenceManager.getInstance().setAccessToken("");
                    // The IM id is set to the incoming value here, not blanked, and it is written
                    // again after the branch, so it ends up holding the new value on both paths.
                    PreferenceManager.getInstance().setImid(imid);
                    PreferenceManager.getInstance().setRegisterInputPhone("");
                    PreferenceManager.getInstance().setRegisterPhone("");
                    PreferenceManager.getInstance().setTigerState(false);
                    // Resource version numbers drop to -1, and the old account's files, stickers
                    // and cached flags are removed. The file deletion inside removeBoomojiData
                    // runs on an IO thread and may still be running when this method returns.
                    resetVersion();
                    removeBoomojiData();
                    PreferenceManager.getInstance().setBoomojiQrCodeGif("");
                    resetGreetingData();
                    // Recent items of the previous account are cleared together with its
                    // greetings.
                    RecentInfoUtil.clearRecentInfoAllDatas();
                    PreferenceManager.getInstance().setLoginState(false);
                    BooMojiApplication.getLocalData().setString(LocalData.KEY_USE_TOKEN, "");
                    // Blanks spare_path and spare_icon_boomoji in both provider tables, so no row
                    // keeps the previous account's values in those columns.
                    updateBoomojiGifPath(BooMojiApplication.getAppContext(), "");
                    updateBoomojiGifPath(BooMojiApplication.getAppContext(), "");
                    updateBooCodeGif(BooMojiApplication.getAppContext(), "");
                    updateBooCodeGif(BooMojiApplication.getAppContext(), "");
                    // The message, contact, local contact, friend and school tables of the
                    // previous account are emptied through BoomDBManager.
                    BoomDBManager.getInstance(BooMojiApplication.mContext).deleteAllMessage();
                    BoomDBManager.getInstance(BooMojiApplication.mContext).deleteAllContact();
                    BoomDBManager.getInstance(BooMojiApplication.mContext).deleteAllLoacalContactsInfo();
                    BoomDBManager.getInstance(BooMojiApplication.mContext).deleteAllBoomojiFriend();
                    BoomDBManager.getInstance(BooMojiApplication.mContext).deleteAllFriendSchool();
                    // Friend limit and coin balance go back to 0, so nothing of the previous
                    // account's limit or balance carries over.
                    PreferenceManager.getInstance().setMaxFriendCount(0);
                    BooMojiApplication.getLocalData().setLong("userboocoins", 0L);
                }
                // Credentials are written on both branches, after any wipe. The IM token is stored
                // with a fixed suffix appended, so the stored value is longer than the token in
                // the payload.
                PreferenceManager.getInstance().setAccessIMToken(imtoken + "abc");
                PreferenceManager.getInstance().setRegisterUsername(username);
                PreferenceManager.getInstance().setRegisterBooId(booid);
                PreferenceManager.getInstance().setAccessToken(access_token);
                // This payload carries no registration time, so the stored one is blanked.
                PreferenceManager.getInstance().setAccessRegTime("");
                PreferenceManager.getInstance().setImid(imid);
                PreferenceManager.getInstance().setRegisterPhone(phone);
                // Login time is the wall-clock time, in milliseconds, at which the response was
                // processed.
                PreferenceManager.getInstance().setLoginTime(System.currentTimeMillis());
                BooMojiApplication.getLocalData().setString(LocalData.KEY_USE_TOKEN, "");
            }
        } catch (JSONException e) {
            // Parse failures are only printed; the method returns normally and the caller gets no
            // signal. Every JSON read happens before the account check, so a failure leaves the
            // stored preferences untouched.
            e.printStackTrace();
        }
    }

    /**
     * Handles the sign-in response. As in saveDigitsSyncformation, the payload's data field is
     * AES-decoded, but here the account fields sit at the top level of the decrypted JSON. This
     * path also reads reg_time and finishes by setting the login state to true. On an account
     * change it additionally clears spare_icon and spare_time in the provider tables.
     */
    public static void saveSignInformation(String data) {
        BaseRes mBaseResSetting = JSONUtils.fromJson(data, BaseRes.class);
        String strData = mBaseResSetting.getData();
        // Same decoding step and key as the sync path; only the layout of the decrypted JSON
        // differs.
        String resSetting = KeyAes.decode(AES_KEY, strData);
        Logger.d("登录解密后");
        try {
            JSONObject object = new JSONObject(resSetting);
            String username = "";
            if (!object.isNull("username")) {
                username = object.getString("username");
            }
            String imid = "";
            if (!object.isNull("imid")) {
                imid = object.getString("imid");
            }
            String imtoken = "";
            if (!object.isNull("imtoken")) {
                imtoken = object.getString("imtoken");
            }
            String booid = "";
            if (!object.isNull("booid")) {
                booid = object.getString("booid");
            }
            String access_token = "";
            if (!object.isNull("access_token")) {
                access_token = object.getString("access_token");
            }

            // Registration time defaults to "" when absent and is stored as-is below, so a missing
            // field blanks any earlier value.
            String reg_time = "";
            if (!object.isNull("reg_time")) {
                reg_time = object.getString("reg_time");
            }
            String phone = "";
            if (!object.isNull("phone")) {
                phone = object.getString("phone");
            }
            // All JSON reads are done before this point, so a JSONException leaves the stored
            // preferences untouched; from here on only preference, file and database calls run.
            // Any difference in username, including "" against a name, triggers the wipe.
            String upUsername = PreferenceManager.getInstance().getRegisterUsername();
            if (!upUsername.equals(username)) {
                PreferenceManager.getInstance().setRegisterUsername("");
                PreferenceManager.getInstance().setRegisterBooId("");
                PreferenceManager.getInstance().setAccessToken("");
                PreferenceManager.getInstance().setImid(imid);
                PreferenceManager.getInstance().setRegisterInputPhone("");
                PreferenceManager.getInstance().setRegisterPhone("");
                PreferenceManager.getInstance().setRegisterNickname("");
                resetVersion();
                removeBoomojiData();
                resetGreetingData();
                RecentInfoUtil.clearRecentInfoAllDatas();
                PreferenceManager.getInstance().setTigerState(false);
                // Login state is forced to false during the wipe and turned back to true only at
                // the end of this method, after the new credentials are in place.
                PreferenceManager.getInstance().setLoginState(false);
                BooMojiApplication.getLocalData().setString(LocalData.KEY_USE_TOKEN, "");
                // Clears spare_path, spare_icon, spare_time and spare_icon_boomoji in both
                // provider tables, one column per call.
                updateBoomojiGifPath(BooMojiApplication.getAppContext(), "");
                updateBooChatPath(BooMojiApplication.getAppContext(), "");
                updateBoomojiDownLoad(BooMojiApplication.getAppContext(), "");
                updateBooCodeGif(BooMojiApplication.getAppContext(), "");
                // The previous account's rows in the local message, contact, friend and school
                // tables are deleted.
                BoomDBManager.getInstance(BooMojiApplication.mContext).deleteAllMessage();
                BoomDBManager.getInstance(BooMojiApplication.mContext).deleteAllContact();
                BoomDBManager.getInstance(BooMojiApplication.mContext).deleteAllLoacalContactsInfo();
                BoomDBManager.getInstance(BooMojiApplication.mContext).deleteAllBoomojiFriend();
                PreferenceManager.getInstance().setBoomojiQrCodeGif("");
                BoomDBManager.getInstance(BooMojiApplication.mContext).deleteAllFriendSchool();
                PreferenceManager.getInstance().setMaxFriendCount(0);
                BooMojiApplication.getLocalData().setLong("userboocoins", 0L);
            }
            // The use-token entry is blanked on every successful parse, not only on an account
            // change.
            BooMojiApplication.getLocalData().setString(LocalData.KEY_USE_TOKEN, "");
            PreferenceManager.getInstance().setAccessIMToken(imtoken + "abc");
            PreferenceManager.getInstance().setRegisterUsername(username);
            PreferenceManager.getInstance().setRegisterBooId(booid);
            PreferenceManager.getInstance().setAccessToken(access_token);
            PreferenceManager.getInstance().setAccessRegTime(reg_time);
            PreferenceManager.getInstance().setImid(imid);
            PreferenceManager.getInstance().setRegisterPhone(phone);
            PreferenceManager.getInstance().setLoginTime(System.currentTimeMillis());
            // Set last, so code that reads the login state as true finds the credentials above
            // already written.
            PreferenceManager.getInstance().setLoginState(true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores an account that arrives already decoded as a PersonInfoBean. It then registers the
     * access token with FcmToken and, unless getBoomojiFromBoo is true, writes the bean into the
     * provider tables. The account-change wipe matches the other entry points but also resets the
     * first-entry flag. Three of its database deletions are guarded, so a failure there does not
     * stop the credential writes.
     */
    public static void saveSigntogether(Context context, PersonInfoBean bean) {
        String sex = bean.getSex();
        String stickerBundlePath = bean.getStickerBundlePath();
        String stickerPicPath = bean.getStickerPicPath();
        String stickerGifPath = bean.getStickerGifPath();
        String boomojiBundlePath = bean.getBoomojiBundlePath();
        String phone = bean.getPhone();
        String username = bean.getUsername();
        String imid = bean.getImid();
        String imtoken = bean.getImtoken();
        String booid = bean.getBooid();
        String access_token = bean.getAccess_token();
        String reg_time = bean.getReg_time();
        String upUsername = PreferenceManager.getInstance().getRegisterUsername();
        // Diagnostic logging of the incoming and stored identity fields before the comparison.
        LOGUtils.LOGE("username===" + username);
        LOGUtils.LOGE("username===" + "upUsername===" + upUsername);
        LOGUtils.LOGE("username===" + "phone===" + phone);
        LOGUtils.LOGE("username===" + "boomojiSex===" + sex);
        LOGUtils.LOGE("username===" + "booid===" + booid);
        // A different username, or a first sign-in against a stored "", wipes the previous
        // account's state before anything of the new one is stored.
        if (!upUsername.equals(username)) {
            PreferenceManager.getInstance().setRegisterUsername("");
            PreferenceManager.getInstance().setRegisterBooId("");
            PreferenceManager.getInstance().setAccessToken("");
            PreferenceManager.getInstance().setImid(imid);
            PreferenceManager.getInstance().setRegisterInputPhone("");
            PreferenceManager.getInstance().setRegisterPhone("");
            PreferenceManager.getInstance().setBoomojiQrCodeGif("");
            PreferenceManager.getInstance().setRegisterNickname("");
            removeBoomojiData();
            resetGreetingData();
            RecentInfoUtil.clearRecentInfoAllDatas();
            PreferenceManager.getInstance().setLoginState(false);
            PreferenceManager.getInstance().setTigerState(false);
            BooMojiApplication.getLocalData().setString(LocalData.KEY_USE_TOKEN, "");
            // Of the three entry points, only this one resets the first-entry flag on an account
            // change.
            PreferenceManager.getInstance().setEntreFirstTime(false);
            updateBoomojiGifPath(BooMojiApplication.getAppContext(), "");
            updateBooChatPath(BooMojiApplication.getAppContext(), "");
            updateBoomojiDownLoad(BooMojiApplication.getAppContext(), "");
            updateBooCodeGif(BooMojiApplication.getAppContext(), "");
            resetVersion();
            BoomDBManager.getInstance(BooMojiApplication.mContext).deleteAllContact();
            BoomDBManager.getInstance(BooMojiApplication.mContext).deleteAllFriendSchool();
            PreferenceManager.getInstance().setMaxFriendCount(0);
            BooMojiApplication.getLocalData().setLong("userboocoins", 0L);
            // Exceptions from these three deletions are printed and swallowed; the contact and
            // school deletions above sit outside this guard and would propagate to the caller.
            try {
                BoomDBManager.getInstance(BooMojiApplication.mContext).deleteAllMessage();
                BoomDBManager.getInstance(BooMojiApplication.mContext).deleteAllLoacalContactsInfo();
                BoomDBManager.getInstance(BooMojiApplication.mContext).deleteAllBoomojiFriend();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The sticker and bundle paths from the bean replace the stored ones whether or not the
        // account changed.
        PreferenceManager.getInstance().setLocalStickerBoundPath(stickerBundlePath);
        PreferenceManager.getInstance().setLocalStickerPicPath(stickerPicPath);
        PreferenceManager.getInstance().setLocalStickerGifPath(stickerGifPath);
        PreferenceManager.getInstance().setLocalBoomojiBoundPath(boomojiBundlePath);
        // Same suffixed IM token as the other entry points, so all three leave the token in one
        // stored form.
        PreferenceManager.getInstance().setAccessIMToken(imtoken + "abc");
        PreferenceManager.getInstance().setRegisterUsername(username);
        PreferenceManager.getInstance().setRegisterBooId(booid);
        PreferenceManager.getInstance().setAccessToken(access_token);
        PreferenceManager.getInstance().setAccessRegTime(reg_time);
        PreferenceManager.getInstance().setImid(imid);
        PreferenceManager.getInstance().setRegisterPhone(phone);
        PreferenceManager.getInstance().setLoginTime(System.currentTimeMillis());
        BooMojiApplication.getLocalData().setString(LocalData.KEY_USE_TOKEN, "");

        // The FCM token is registered against the new access token only after that token has been
        // stored.
        FcmToken.getInstance().updateFcmToken(access_token, context);
        LOGUtils.LOGE("BaseActivityLogin.isSelectedTrue==getBoomojiFromBoo==" +
                PreferenceManager.getInstance().getBoomojiFromBoo());
        // When the flag is false, the bean is written to the provider tables. If PersonProvider
        // already has a row, updataBoomoji rewrites both tables from the bean; the two update
        // branches make the same call. Otherwise the PersonProvider table is cleared and the bean
        // is inserted. Example: an empty PersonProvider and a PersonBoomojiProvider with one row
        // take the insert branch, and that PersonBoomojiProvider row is not rewritten here.
        if (!PreferenceManager.getInstance().getBoomojiFromBoo()) {
            // Neither query returns null. On an error they log it and return the rows read so far,
            // possibly none, so a failure while reading PersonProvider sends control to the insert
            // branch.
            List<PersonInfoBean> infoBeans = queryBooAll(context);
            List<PersonInfoBean> infoBeansB = queryAll(context);
            if (infoBeans != null && infoBeans.size() > 0 && infoBeansB != null && infoBeansB.size() > 0) {
                updataBoomoji(context, bean);
            } else if (infoBeans != null && infoBeans.size() > 0) {
                updataBoomoji(context, bean);
            } else {
                deleteProvider(context);
                insert(context, bean);
            }
        }
    }

    /**
     * Clears the previous account's media and cached flags in two parts. The file deletions and
     * the sticker box clear run inside an Observable on Schedulers.io. The preference resets and
     * the home resource box clear below run at once on the calling thread. Callers therefore see
     * the flags reset on return, but the files may not yet be gone.
     */
    private static void removeBoomojiData() {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                // These steps run in order; if one throws, the later ones in this block are
                // skipped and the error goes to the error consumer below.
                BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).deleteGif();
                BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).deletePic();
                BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).deletePhotoBoothPic();
                //发表情删除本地已下载的表情
                StickerProviderDelegate stickerProviderDelegate = new StickerProviderDelegate();
                stickerProviderDelegate.deleteStickerGifs(BooMojiApplication.getAppContext());
                stickerBox.removeAll();
                // A placeholder item is emitted only so the stream can complete; the success
                // consumer ignores it.
                emitter.onNext(new Object());
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Background failures are only printed; the resets below do not wait for
                        // this stream, so they happen either way.
                        throwable.printStackTrace();
                    }
                });
        // These resets run on the calling thread, so the flags, the friend JSON, the selfie, the
        // GIF count and both resource versions are back to their defaults by the time this method
        // returns.
        BooMojiApplication.getLocalData().setBoolean(Constant.IS_PROFILE_UPLOAD_SUCCESS, false);
        BooMojiApplication.getLocalData().setBoolean(Constant.HASCREATAvate, false);
        BooMojiApplication.getLocalData().setBoolean(LocalData.KEY_HASSHOWPRO, false);
        BooMojiApplication.getLocalData().setString("friendjson", "");
        BooMojiApplication.getLocalData().setInt("gifcount", 0);
        BooMojiApplication.getLocalData().setBoolean(Constant.HASSHOWKEYBOARD, false);
        BooMojiApplication.getLocalData().setString(Constant.USER_SELFIE, "");
        BooMojiApplication.getLocalData().setInt(LocalData.PHOTO_BOOTH_RES_VERSION, 0);
        BooMojiApplication.getLocalData().setInt(LocalData.HOME_RES_VERSION, 0);
        // Cleared on the calling thread together with HOME_RES_VERSION above, so the version
        // number and the cached entries are reset as a pair.
        homeResInfoLocalDataBox.removeAll();
    }

    /**
     * Re-marks the current account as logged in inside the provider tables and chooses which data
     * to write. The fallback bean is built from PreferenceManager with login state 1. If a table's
     * first row already has is_login_state 1, that row is written back through updataBoomoji, with
     * PersonProvider checked first. If neither does, the preference bean is used: by update when
     * both tables have rows, and by delete plus insert otherwise. The stored login state is set to
     * true at the end.
     */
    public static void saveSignLogin(Context context) {
        PersonInfoBean bean = new PersonInfoBean();
        bean.setAccess_token(PreferenceManager.getInstance().getAccessToken());
        bean.setBooid(PreferenceManager.getInstance().getRegisterBooId());
        bean.setUsername(PreferenceManager.getInstance().getRegisterUsername());
        bean.setImtoken(PreferenceManager.getInstance().getAccessIMToken());
        bean.setImid(PreferenceManager.getInstance().getImid());
        bean.setPhone(PreferenceManager.getInstance().getRegisterPhone());
        bean.setReg_time(PreferenceManager.getInstance().getAccessRegTime());
        bean.setStickerBundlePath(PreferenceManager.getInstance().getLocalStickerBoundPath());
        bean.setStickerGifPath(PreferenceManager.getInstance().getLocalStickerGifPath());
        bean.setStickerPicPath(PreferenceManager.getInstance().getLocalStickerPICPath());
        bean.setBoomojiBundlePath(PreferenceManager.getInstance().getLocalBoomojiBoundPath());
        // 1 is the value the branches below test for in existing rows, while update() writes 0.
        bean.setLoginState(1);
        List<PersonInfoBean> infoBeans = queryBooAll(context);
        List<PersonInfoBean> infoBeansB = queryAll(context);
        // Example: both tables have rows, PersonProvider's first row has is_login_state 0 and
        // PersonBoomojiProvider's has 1, so the PersonBoomojiProvider row is copied into both
        // tables. Only the first row of each table is examined.
        if (infoBeans != null && infoBeans.size() > 0 && infoBeansB != null && infoBeansB.size() > 0) {
            if (infoBeans != null && infoBeans.size() > 0
                    && infoBeans.get(0).getIsLoginState() == 1) {
                updataBoomoji(context, infoBeans.get(0));
            } else if (infoBeansB != null && infoBeansB.size() > 0
                    && infoBeansB.get(0).getIsLoginState() == 1) {
                updataBoomoji(context, infoBeansB.get(0));
            } else {
                updataBoomoji(context, bean);
            }
        } else if (infoBeans != null && infoBeans.size() > 0
                && infoBeans.get(0).getIsLoginState() == 1) {
            updataBoomoji(context, infoBeans.get(0));
        } else if (infoBeansB != null && infoBeansB.size() > 0
                && infoBeansB.get(0).getIsLoginState() == 1) {
            updataBoomoji(context, infoBeansB.get(0));
        } else {
            // Reached when at most one table has rows and neither first row has state 1, including
            // when both tables are empty. PersonProvider is cleared and rebuilt from the
            // preference bean, and PersonBoomojiProvider is not touched.
            deleteProvider(context);
            insert(context, bean);
        }
        // Set after the table writes, whichever branch ran.
        PreferenceManager.getInstance().setLoginState(true);
    }


    /**
     * Removes PersonProvider rows ahead of insert. The query result serves only as a check: a null
     * cursor skips the delete. The empty selection with no arguments adds no row filter of its
     * own.
     */
    private static void deleteProvider(Context context) {
        LOGUtils.LOGE("Boomoji==" + "UserSaveLoginState==删除==111111== ");
        String where = "";
        String[] selectionArgs = {};
        Cursor cursor = context.getContentResolver().query(PersonProvider.PersonColumns.CONTENT_URI, null, null,
                null, null);
        if (cursor != null) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("is_login_state", 0);
            int id = context.getContentResolver().delete(
                    PersonProvider.PersonColumns.CONTENT_URI,
                    where, selectionArgs);
            // The logged value is the number of rows the provider reports deleted, not a row id.
            Log.e("deleteProvider", "delete uri=" + id);
        }
    }

    /**
     * Copies the bean's fields into a new PersonProvider row, one column per field. Nothing here
     * checks for an existing row; both callers in this class run deleteProvider first.
     */
    private static void insert(Context context, PersonInfoBean bean) {
        LOGUtils.LOGE("Boomoji==" + "UserSaveLoginState==进入==111111== " +bean.getIsLoginState() );
        ContentValues values = new ContentValues();
        values.put("booid", bean.getBooid());
        values.put("username", bean.getUsername());
        values.put("access_token", bean.getAccess_token());
        values.put("imid", bean.getImid());
        values.put("reg_time", bean.getReg_time());
        values.put("imtoken", bean.getImtoken());
        values.put("phone", bean.getPhone());
        values.put("is_login_state", bean.isLoginState());
        values.put("sex",bean.getSex());
        values.put("stickerGifPath", bean.getStickerGifPath());
        values.put("stickerPicPath", bean.getStickerPicPath());
        values.put("stickerBundlePath", bean.getStickerBundlePath());
        values.put("boomojiBundlePath", bean.getBoomojiBundlePath());
        values.put("spare_path", bean.getSpare_path());
        values.put("spare_bound_path", bean.getSpare_bound_path());
        values.put("spare_message", bean.getSpare_message());
        values.put("spare_count", bean.getSpare_count());
        values.put("spare_boomoji", bean.getSpare_boomoji());
        values.put("spare_icon", bean.getSpare_icon());
        values.put("spare_item_icon", bean.getSpare_icon_boomoji());
        values.put("spare_icon_detail", bean.getSpare_icon_detail());
        values.put("spare_icon_boomoji", bean.getSpare_icon_boomoji());
        values.put("spare_item_path", bean.getSpare_item_path());
        values.put("spare_time", bean.getSpare_time());
        values.put("spare_item_message", bean.getSpare_item_message());
        // insert returns the new row's URI, whose last path segment is read below as the row id.
        Uri uri = context.getContentResolver().insert(PersonProvider.PersonColumns.CONTENT_URI, values);

        Log.e("AAAAA", "insert uri=" + uri);
        // The provider returns null when the insert fails
        String idStr = uri != null ? uri.getLastPathSegment() : null;
        // TextUtils.isEmpty is true for null, so both a null URI and a URI without a last segment
        // count as failure; either way the outcome is only logged.
        if (TextUtils.isEmpty(idStr)) {
            Log.e("AAAAA", "insert failure!");
        } else {
            Log.e("AAAAA", "insert success! the id is " + idStr);
        }
    }

    /**
     * Marks every row in both provider tables as logged out by setting is_login_state to 0; the
     * state argument is only written to the log. Each table is updated only when its own query
     * returned a cursor.
     */
    public static void update(Context context, int state) {
        LOGUtils.LOGE("Boomoji==" + "UserSaveLoginState==登出==111111== " + state);
        String where = "";
        String[] selectionArgs = {};
        Log.e("AAAAA", "insert uri=CONTENT_URI" + PersonProvider.PersonColumns.CONTENT_URI);
        // The query is only a check: a null cursor skips this table, and the cursor's rows are not
        // read.
        Cursor cursor = context.getContentResolver().query(PersonProvider.PersonColumns.CONTENT_URI, null, null,
                null, null);
        if (cursor != null) {
            ContentValues values = new ContentValues();
            values.put("is_login_state", 0);
            // The value logged is the count of updated rows.
            int id = context.getContentResolver().update(
                    PersonProvider.PersonColumns.CONTENT_URI,
                    values,
                    where, selectionArgs);
            Log.e("AAAAA", "insert uri=" + id);
        }
        // The second table is handled independently, so a null cursor for the first one does not
        // stop this update.
        Cursor cursorBoom = context.getContentResolver().query(PersonBoomojiProvider.PersonColumns.CONTENT_URI, null, null,
                null, null);
        if (cursorBoom != null) {
            ContentValues values = new ContentValues();
            values.put("is_login_state", 0);
            Log.e("AAAAA", "insert uri=CONTENT_URI" + PersonBoomojiProvider.PersonColumns.CONTENT_URI);
            int id = context.getContentResolver().update(
                    PersonBoomojiProvider.PersonColumns.CONTENT_URI,
                    values,
                    where, selectionArgs);
            Log.e("AAAAA", "insert uri=" + "uri ==：" + id);
        }
    }


    /**
     * Writes one value into spare_path of both provider tables with an empty selection. The
     * saveSign* methods pass "" to clear the previous account's value. A table is skipped when its
     * query returns a null cursor.
     */
    public static void updateBoomojiGifPath(Context context, String stickerGifPath) {
        String where = "";
        String[] selectionArgs = {};
        Log.e("AAAAA", "insert uri=CONTENT_URI" + PersonProvider.PersonColumns.CONTENT_URI);
        Cursor cursor = context.getContentResolver().query(PersonProvider.PersonColumns.CONTENT_URI, null, null,
                null, null);
        if (cursor != null) {
            ContentValues values = new ContentValues();
            values.put("spare_path", stickerGifPath);
            int id = context.getContentResolver().update(
                    PersonProvider.PersonColumns.CONTENT_URI,
                    values,
                    where, selectionArgs);
            Log.e("AAAAA", "insert uri=" + id);
        }
        Cursor cursorBoom = context.getContentResolver().query(PersonBoomojiProvider.PersonColumns.CONTENT_URI, null, null,
                null, null);
        if (cursorBoom != null) {
            ContentValues values = new ContentValues();
            values.put("spare_path", stickerGifPath);
            Log.e("AAAAA", "insert uri=CONTENT_URI" + PersonBoomojiProvider.PersonColumns.CONTENT_URI);
            context.getContentResolver().update(
                    PersonBoomojiProvider.PersonColumns.CONTENT_URI,
                    values,
                    where, selectionArgs);
        }
    }

    /**
     * Same two-table pattern as updateBoomojiGifPath, but the value goes into the
     * spare_icon_boomoji column; the account-change branches pass "" here.
     */
    public static void updateBooCodeGif(Context context, String stickerGifPath) {
        String where = "";
        String[] selectionArgs = {};
        Log.e("AAAAA", "insert uri=CONTENT_URI" + PersonProvider.PersonColumns.CONTENT_URI);
        Cursor cursor = context.getContentResolver().query(PersonProvider.PersonColumns.CONTENT_URI, null, null,
                null, null);
        if (cursor != null) {
            ContentValues values = new ContentValues();
            values.put("spare_icon_boomoji", stickerGifPath);
            int id = context.getContentResolver().update(
                    PersonProvider.PersonColumns.CONTENT_URI,
                    values,
                    where, selectionArgs);
            Log.e("AAAAA", "insert uri===boocode===" + id);
        }
        Cursor cursorBoom = context.getContentResolver().query(PersonBoomojiProvider.PersonColumns.CONTENT_URI, null, null,
                null, null);
        if (cursorBoom != null) {
            ContentValues values = new ContentValues();
            values.put("spare_icon_boomoji", stickerGifPath);
            Log.e("AAAAA", "boocode" + PersonBoomojiProvider.PersonColumns.CONTENT_URI);
            int id = context.getContentResolver().update(
                    PersonBoomojiProvider.PersonColumns.CONTENT_URI,
                    values,
                    where, selectionArgs);
            Log.e("AAAAA", "insert uri=" + "uri==boocode===" + id);
        }
    }

    /**
     * Same two-table update, targeting spare_icon. saveSignInformation and saveSigntogether pass
     * "" to clear it when the account changes.
     */
    public static void updateBooChatPath(Context context, String stickerGifPath) {
        String where = "";
        String[] selectionArgs = {};
        Log.e("AAAAA", "insert uri=CONTENT_URI" + PersonProvider.PersonColumns.CONTENT_URI);
        Cursor cursor = context.getContentResolver().query(PersonProvider.PersonColumns.CONTENT_URI, null, null,
                null, null);
        if (cursor != null) {
            ContentValues values = new ContentValues();
            values.put("spare_icon", stickerGifPath);
            int id = context.getContentResolver().update(
                    PersonProvider.PersonColumns.CONTENT_URI,
                    values,
                    where, selectionArgs);
            Log.e("AAAAA", "insert uri=" + id);
        }
        Cursor cursorBoom = context.getContentResolver().query(PersonBoomojiProvider.PersonColumns.CONTENT_URI, null, null,
                null, null);
        if (cursorBoom != null) {
            ContentValues values = new ContentValues();
            values.put("spare_icon", stickerGifPath);
            Log.e("AAAAA", "insert uri=CONTENT_URI" + PersonBoomojiProvider.PersonColumns.CONTENT_URI);
            context.getContentResolver().update(
                    PersonBoomojiProvider.PersonColumns.CONTENT_URI,
                    values,
                    where, selectionArgs);
        }
    }

    /**
     * Writes the phone number into the phone column of both provider tables; the empty selection
     * filters out no row.
     */
    public static void updateBoomojiPhoneNumber(Context context, String phoneNumber) {
        String where = "";
        String[] selectionArgs = {};
        Log.e("AAAAA", "insert uri=CONTENT_URI" + PersonProvider.PersonColumns.CONTENT_URI);
        Cursor cursor = context.getContentResolver().query(PersonProvider.PersonColumns.CONTENT_URI, null, null,
                null, null);
        if (cursor != null) {
            ContentValues values = new ContentValues();
            values.put("phone", phoneNumber);
            int id = context.getContentResolver().update(
                    PersonProvider.PersonColumns.CONTENT_URI,
                    values,
                    where, selectionArgs);
            Log.e("AAAAA", "insert uri=" + id);
        }
        Cursor cursorBoom = context.getContentResolver().query(PersonBoomojiProvider.PersonColumns.CONTENT_URI, null, null,
                null, null);
        if (cursorBoom != null) {
            ContentValues values = new ContentValues();
            values.put("phone", phoneNumber);
            Log.e("AAAAA", "insert uri=CONTENT_URI" + PersonBoomojiProvider.PersonColumns.CONTENT_URI);
            context.getContentResolver().update(
                    PersonBoomojiProvider.PersonColumns.CONTENT_URI,
                    values,
                    where, selectionArgs);
        }

    }

    /**
     * Writes sex into both tables the same way. Apart from the initial insert, this is the only
     * place in this class that changes the sex column, since updataBoomoji leaves it out.
     */
    public static void updateBoomojiSex(Context context, String sex) {
        String where = "";
        String[] selectionArgs = {};
        Log.e("AAAAA", "insert uri=CONTENT_URI" + PersonProvider.PersonColumns.CONTENT_URI);
        Cursor cursor = context.getContentResolver().query(PersonProvider.PersonColumns.CONTENT_URI, null, null,
                null, null);
        if (cursor != null) {
            ContentValues values = new ContentValues();
            values.put("sex", sex);
            int id = context.getContentResolver().update(
                    PersonProvider.PersonColumns.CONTENT_URI,
                    values,
                    where, selectionArgs);
            Log.e("AAAAA", "insert uri=" + id);
        }
        Cursor cursorBoom = context.getContentResolver().query(PersonBoomojiProvider.PersonColumns.CONTENT_URI, null, null,
                null, null);
        if (cursorBoom != null) {
            ContentValues values = new ContentValues();
            values.put("sex", sex);
            Log.e("AAAAA", "insert uri=CONTENT_URI" + PersonBoomojiProvider.PersonColumns.CONTENT_URI);
            context.getContentResolver().update(
                    PersonBoomojiProvider.PersonColumns.CONTENT_URI,
                    values,
                    where, selectionArgs);
        }
    }


    /**
     * Same pattern for spare_time, a column that insert and updataBoomoji also fill; the
     * account-change branches clear it by passing "".
     */
    public static void updateBoomojiDownLoad(Context context, String download_time) {
        String where = "";
        String[] selectionArgs = {};
        Log.e("AAAAA", "insert uri=CONTENT_URI" + PersonProvider.PersonColumns.CONTENT_URI);
        Cursor cursor = context.getContentResolver().query(PersonProvider.PersonColumns.CONTENT_URI, null, null,
                null, null);
        if (cursor != null) {
            ContentValues values = new ContentValues();
            values.put("spare_time", download_time);
            int id = context.getContentResolver().update(
                    PersonProvider.PersonColumns.CONTENT_URI,
                    values,
                    where, selectionArgs);
            Log.e("AAAAA", "insert uri=" + id);
        }
        Cursor cursorBoom = context.getContentResolver().query(PersonBoomojiProvider.PersonColumns.CONTENT_URI, null, null,
                null, null);
        if (cursorBoom != null) {
            ContentValues values = new ContentValues();
            values.put("spare_time", download_time);
            Log.e("AAAAA", "insert uri=CONTENT_URI" + PersonBoomojiProvider.PersonColumns.CONTENT_URI);
            context.getContentResolver().update(
                    PersonBoomojiProvider.PersonColumns.CONTENT_URI,
                    values,
                    where, selectionArgs);
        }

    }

    /**
     * Reads every row of PersonBoomojiProvider into PersonInfoBean objects, using an explicit
     * column list so getColumnIndexOrThrow can find each name. The result is never null: an empty
     * table, a null cursor or an exception each yield the list built so far. Example: if reading
     * the third row throws, two beans are returned and the error is only logged.
     */
    public static List<PersonInfoBean> queryAll(Context context) {
        List<PersonInfoBean> users = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Queries the database
            cursor = context.getContentResolver().query(PersonBoomojiProvider.PersonColumns.CONTENT_URI,
                    new String[]{
                            "_id",
                            "booid",
                            "username",
                            "access_token",
                            "phone",
                            "imid",
                            "imtoken",
                            "is_login_state",
                            "reg_time",
                            "sex",
                            "stickerBundlePath",
                            "stickerGifPath",
                            "stickerPicPath",
                            "boomojiBundlePath",
                            "spare_path",
                            "spare_bound_path",
                            "spare_count",
                            "spare_message",
                            "spare_icon",
                            "spare_icon_boomoji",
                            "spare_time",
                            "spare_boomoji",
                            "spare_item_icon",
                            "spare_item_path",
                            "spare_icon_detail",
                            "spare_item_message",
                    }, null, null, null);
            // moveToFirst returns false for an empty result, which skips the loop and leaves the
            // list empty.
            if (null != cursor && cursor.moveToFirst()) {
                do {
                    PersonInfoBean person = new PersonInfoBean();
                    person.set_id(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
                    person.setUsername(cursor.getString(cursor.getColumnIndexOrThrow("username")));
                    person.setBooid(cursor.getString(cursor.getColumnIndexOrThrow("booid")));
                    person.setAccess_token(cursor.getString(cursor.getColumnIndexOrThrow("access_token")));
                    person.setPhone(cursor.getString(cursor.getColumnIndexOrThrow("phone")));
                    person.setImid(cursor.getString(cursor.getColumnIndexOrThrow("imid")));
                    person.setImtoken(cursor.getString(cursor.getColumnIndexOrThrow("imtoken")));
                    person.setReg_time(cursor.getString(cursor.getColumnIndexOrThrow("reg_time")));
                    person.setLoginState(cursor.getInt(cursor.getColumnIndexOrThrow("is_login_state")));
                    person.setSex(cursor.getString(cursor.getColumnIndexOrThrow("sex")));
                    person.setStickerBundlePath(cursor.getString(cursor.getColumnIndexOrThrow("stickerBundlePath")));
                    person.setStickerGifPath(cursor.getString(cursor.getColumnIndexOrThrow("stickerGifPath")));
                    person.setStickerPicPath(cursor.getString(cursor.getColumnIndexOrThrow("stickerPicPath")));
                    person.setBoomojiBundlePath(cursor.getString(cursor.getColumnIndexOrThrow("boomojiBundlePath")));
                    person.setSpare_path(cursor.getString(cursor.getColumnIndexOrThrow("spare_path")));
                    person.setSpare_bound_path(cursor.getString(cursor.getColumnIndexOrThrow("spare_bound_path")));
                    person.setSpare_count(cursor.getString(cursor.getColumnIndexOrThrow("spare_count")));
                    person.setSpare_message(cursor.getString(cursor.getColumnIndexOrThrow("spare_message")));
                    person.setSpare_icon(cursor.getString(cursor.getColumnIndexOrThrow("spare_icon")));
                    person.setSpare_icon_boomoji(cursor.getString(cursor.getColumnIndexOrThrow("spare_icon_boomoji")));
                    person.setSpare_time(cursor.getString(cursor.getColumnIndexOrThrow("spare_time")));
                    person.setSpare_boomoji(cursor.getString(cursor.getColumnIndexOrThrow("spare_boomoji")));
                    person.setSpare_item_icon(cursor.getString(cursor.getColumnIndexOrThrow("spare_item_icon")));
                    person.setSpare_item_message(cursor.getString(cursor.getColumnIndexOrThrow("spare_item_path")));
                    person.setSpare_icon_detail(cursor.getString(cursor.getColumnIndexOrThrow("spare_icon_detail")));
                    person.setSpare_item_message(cursor.getString(cursor.getColumnIndexOrThrow("spare_item_message")));
                    users.add(person);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            LOGUtils.LOGE("BaseActivityLogin.isSelectedTrue==" + "333333===" + " boomoji " + " " + e.toString());
        } finally {
            // Closed in finally, so the cursor is released whether the loop finishes or throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return users;
    }

    /**
     * Same read as queryAll, but against PersonProvider; saveSigntogether and saveSignLogin treat
     * a non-empty result as meaning a row exists to update.
     */
    public static List<PersonInfoBean> queryBooAll(Context context) {
        List<PersonInfoBean> users = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(PersonProvider.PersonColumns.CONTENT_URI,
                    new String[]{
                            "_id",
                            "booid",
                            "username",
                            "access_token",
                            "phone",
                            "imid",
                            "imtoken",
                            "is_login_state",
                            "reg_time",
                            "sex",
                            "stickerBundlePath",
                            "stickerGifPath",
                            "stickerPicPath",
                            "boomojiBundlePath",
                            "spare_path",
                            "spare_bound_path",
                            "spare_count",
                            "spare_message",
                            "spare_icon",
                            "spare_icon_boomoji",
                            "spare_time",
                            "spare_boomoji",
                            "spare_item_icon",
                            "spare_item_path",
                            "spare_icon_detail",
                            "spare_item_message",

                    }, null, null, null);
            if (null != cursor && cursor.moveToFirst()) {
                do {
                    PersonInfoBean person = new PersonInfoBean();
                    person.set_id(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
                    person.setUsername(cursor.getString(cursor.getColumnIndexOrThrow("username")));
                    person.setBooid(cursor.getString(cursor.getColumnIndexOrThrow("booid")));
                    person.setAccess_token(cursor.getString(cursor.getColumnIndexOrThrow("access_token")));
                    person.setPhone(cursor.getString(cursor.getColumnIndexOrThrow("phone")));
                    person.setImid(cursor.getString(cursor.getColumnIndexOrThrow("imid")));
                    person.setImtoken(cursor.getString(cursor.getColumnIndexOrThrow("imtoken")));
                    person.setReg_time(cursor.getString(cursor.getColumnIndexOrThrow("reg_time")));
                    person.setLoginState(cursor.getInt(cursor.getColumnIndexOrThrow("is_login_state")));
                    person.setSex(cursor.getString(cursor.getColumnIndexOrThrow("sex")));
                    person.setStickerBundlePath(cursor.getString(cursor.getColumnIndexOrThrow("stickerBundlePath")));
                    person.setStickerGifPath(cursor.getString(cursor.getColumnIndexOrThrow("stickerGifPath")));
                    person.setStickerPicPath(cursor.getString(cursor.getColumnIndexOrThrow("stickerPicPath")));
                    person.setBoomojiBundlePath(cursor.getString(cursor.getColumnIndexOrThrow("boomojiBundlePath")));
                    person.setSpare_path(cursor.getString(cursor.getColumnIndexOrThrow("spare_path")));
                    person.setSpare_bound_path(cursor.getString(cursor.getColumnIndexOrThrow("spare_bound_path")));
                    person.setSpare_count(cursor.getString(cursor.getColumnIndexOrThrow("spare_count")));
                    person.setSpare_message(cursor.getString(cursor.getColumnIndexOrThrow("spare_message")));
                    person.setSpare_icon(cursor.getString(cursor.getColumnIndexOrThrow("spare_icon")));
                    person.setSpare_icon_boomoji(cursor.getString(cursor.getColumnIndexOrThrow("spare_icon_boomoji")));
                    person.setSpare_time(cursor.getString(cursor.getColumnIndexOrThrow("spare_time")));
                    person.setSpare_boomoji(cursor.getString(cursor.getColumnIndexOrThrow("spare_boomoji")));
                    person.setSpare_item_icon(cursor.getString(cursor.getColumnIndexOrThrow("spare_item_icon")));
                    person.setSpare_item_message(cursor.getString(cursor.getColumnIndexOrThrow("spare_item_path")));
                    person.setSpare_icon_detail(cursor.getString(cursor.getColumnIndexOrThrow("spare_icon_detail")));
                    person.setSpare_item_message(cursor.getString(cursor.getColumnIndexOrThrow("spare_item_message")));
                    users.add(person);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            LOGUtils.LOGE("BaseActivityLogin.isSelectedTrue==" + "333333===   " + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return users;
    }

    /**
     * Writes the bean into both tables, PersonBoomojiProvider first and then PersonProvider, using
     * update only. Most string fields are copied only when non-empty, so an empty field keeps the
     * column's current value, while phone and is_login_state are written unconditionally. Example:
     * a bean with access_token "" and phone "" keeps the stored access_token but sets phone to "".
     * An update cannot create a row, so a table with no rows stays empty.
     */
    private static void updataBoomoji(Context context, PersonInfoBean bean) {
        String where = "";
        String[] selectionArgs = {};
        Cursor cursor = context.getContentResolver().query(PersonBoomojiProvider.PersonColumns.CONTENT_URI, null, null,
                null, null);
        if (cursor != null) {
            ContentValues values = new ContentValues();

            // Skipping empty values lets a partly filled bean update only the fields it actually
            // carries.
            if (!TextUtils.isEmpty(bean.getBoomojiBundlePath())) {
                values.put("boomojiBundlePath", bean.getBoomojiBundlePath());
            }
            if (!TextUtils.isEmpty(bean.getStickerBundlePath())) {
                values.put("stickerBundlePath", bean.getStickerBundlePath());
            }
            if (!TextUtils.isEmpty(bean.getStickerGifPath())) {
                values.put("stickerGifPath", bean.getStickerGifPath());
            }
            if (!TextUtils.isEmpty(bean.getStickerPicPath())) {
                values.put("stickerPicPath", bean.getStickerPicPath());
            }
            if (!TextUtils.isEmpty(bean.getAccess_token())) {
                values.put("access_token", bean.getAccess_token());
            }
            if (!TextUtils.isEmpty(bean.getBooid())) {
                values.put("booid", bean.getBooid());
            }
            if (!TextUtils.isEmpty(bean.getImid())) {
                values.put("imid", bean.getImid());
            }
            // Phone is written even when empty or null, so this call can clear a stored number.
            values.put("phone", bean.getPhone());
            if (!TextUtils.isEmpty(bean.getImtoken())) {
                values.put("imtoken", bean.getImtoken());
            }

            if (!TextUtils.isEmpty(bean.getSpare_bound_path())) {
                values.put("spare_bound_path", bean.getSpare_bound_path());
            }
            if (!TextUtils.isEmpty(bean.getSpare_count())) {
                values.put("spare_count", bean.getSpare_count());
            }
            if (!TextUtils.isEmpty(bean.getSpare_message())) {
                values.put("spare_message", bean.getSpare_message());
            }
            if (!TextUtils.isEmpty(bean.getSpare_path())) {
                values.put("spare_path", bean.getSpare_path());
            }
            if (!TextUtils.isEmpty(bean.getUsername())) {
                values.put("username", bean.getUsername());
            }
            // The login flag is written without a check, so a bean whose state is 0 marks every
            // updated row as logged out.
            values.put("is_login_state", bean.getIsLoginState());
            if (!TextUtils.isEmpty(bean.getReg_time())) {
                values.put("spare_message", bean.getReg_time());
            }
            if (!TextUtils.isEmpty(bean.getSpare_boomoji())) {
                values.put("spare_boomoji", bean.getSpare_boomoji());
            }
            if (!TextUtils.isEmpty(bean.getSpare_icon())) {
                values.put("spare_icon", bean.getSpare_icon());
            }
            if (!TextUtils.isEmpty(bean.getSpare_icon_boomoji())) {
                values.put("spare_item_icon", bean.getSpare_icon_boomoji());
            }
            if (!TextUtils.isEmpty(bean.getSpare_icon_detail())) {
                values.put("spare_icon_detail", bean.getSpare_icon_detail());
            }
            if (!TextUtils.isEmpty(bean.getSpare_icon_boomoji())) {
                values.put("spare_icon_boomoji", bean.getSpare_icon_boomoji());
            }
            if (!TextUtils.isEmpty(bean.getSpare_item_path())) {
                values.put("spare_item_path", bean.getSpare_item_path());
            }
            if (!TextUtils.isEmpty(bean.getSpare_time())) {
                values.put("spare_time", bean.getSpare_time());
            }
            if (!TextUtils.isEmpty(bean.getSpare_item_message())) {
                values.put("spare_item_message", bean.getSpare_item_message());
            }
            // The update returns how many rows changed; with the empty selection no row is
            // filtered out, and the count is only logged.
            int id = context.getContentResolver().update(
                    PersonBoomojiProvider.PersonColumns.CONTENT_URI,
                    values,
                    where, selectionArgs);
            LOGUtils.LOGE("BaseActivityLogin.isSelectedTrue==" +
                    "id" + "  " + id);
        }
        // The same column set is built again for PersonProvider; both blocks must stay in step
        // when a column is added.
        Cursor cursorBoo = context.getContentResolver().query(PersonProvider.PersonColumns.CONTENT_URI, null, null,
                null, null);
        if (cursorBoo != null) {
            ContentValues values = new ContentValues();

            if (!TextUtils.isEmpty(bean.getBoomojiBundlePath())) {
                values.put("boomojiBundlePath", bean.getBoomojiBundlePath());
            }
            if (!TextUtils.isEmpty(bean.getStickerBundlePath())) {
                values.put("stickerBundlePath", bean.getStickerBundlePath());
            }
            if (!TextUtils.isEmpty(bean.getStickerGifPath())) {
                values.put("stickerGifPath", bean.getStickerGifPath());
            }
            if (!TextUtils.isEmpty(bean.getStickerPicPath())) {
                values.put("stickerPicPath", bean.getStickerPicPath());
            }
            if (!TextUtils.isEmpty(bean.getAccess_token())) {
                values.put("access_token", bean.getAccess_token());
            }
            if (!TextUtils.isEmpty(bean.getBooid())) {
                values.put("booid", bean.getBooid());
            }
            if (!TextUtils.isEmpty(bean.getImid())) {
                values.put("imid", bean.getImid());
            }
            values.put("phone", bean.getPhone());
            if (!TextUtils.isEmpty(bean.getImtoken())) {
                values.put("imtoken", bean.getImtoken());
            }

            if (!TextUtils.isEmpty(bean.getSpare_bound_path())) {
                values.put("spare_bound_path", bean.getSpare_bound_path());
            }
            if (!TextUtils.isEmpty(bean.getSpare_count())) {
                values.put("spare_count", bean.getSpare_count());
            }
            if (!TextUtils.isEmpty(bean.getSpare_message())) {
                values.put("spare_message", bean.getSpare_message());
            }
            if (!TextUtils.isEmpty(bean.getSpare_path())) {
                values.put("spare_path", bean.getSpare_path());
            }
            if (!TextUtils.isEmpty(bean.getUsername())) {
                values.put("username", bean.getUsername());
            }
            // Written unconditionally here as well, so both tables end up with the same login
            // flag.
            values.put("is_login_state", bean.getIsLoginState());
            if (!TextUtils.isEmpty(bean.getReg_time())) {
                values.put("spare_message", bean.getReg_time());
            }
            if (!TextUtils.isEmpty(bean.getSpare_boomoji())) {
                values.put("spare_boomoji", bean.getSpare_boomoji());
            }
            if (!TextUtils.isEmpty(bean.getSpare_icon())) {
                values.put("spare_icon", bean.getSpare_icon());
            }
            if (!TextUtils.isEmpty(bean.getSpare_icon_boomoji())) {
                values.put("spare_item_icon", bean.getSpare_icon_boomoji());
            }
            if (!TextUtils.isEmpty(bean.getSpare_icon_detail())) {
                values.put("spare_icon_detail", bean.getSpare_icon_detail());
            }
            if (!TextUtils.isEmpty(bean.getSpare_icon_boomoji())) {
                values.put("spare_icon_boomoji", bean.getSpare_icon_boomoji());
            }
            if (!TextUtils.isEmpty(bean.getSpare_item_path())) {
                values.put("spare_item_path", bean.getSpare_item_path());
            }
            if (!TextUtils.isEmpty(bean.getSpare_time())) {
                values.put("spare_time", bean.getSpare_time());
            }
            if (!TextUtils.isEmpty(bean.getSpare_item_message())) {
                values.put("spare_item_message", bean.getSpare_item_message());
            }
            int id = context.getContentResolver().update(
                    PersonProvider.PersonColumns.CONTENT_URI,
                    values,
                    where, selectionArgs);
            LOGUtils.LOGE("BaseActivityLogin.isSelectedTrue==" +
                    "id" + " ==boomoji  " + id);
        }
    }

    /**
     * Sets the three resource version numbers in local data to -1. Every account-change branch
     * calls it before the new account's data is stored.
     */
    private static void resetVersion() {
        BooMojiApplication.getLocalData().setInt("res_version", -1);
        BooMojiApplication.getLocalData().setInt("character_res_version", -1);
        BooMojiApplication.getLocalData().setInt("store_res_version", -1);
    }
}
