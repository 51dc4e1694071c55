/*
 * Fetches a user's profile by booId and decodes the 3D avatar JSON it carries into a
 * Character.json file. The file is then rewritten so each avatar part points at a locally unpacked
 * resource bundle, and the result goes back through UserJsonCallBack. getBoomojiuserInfo makes the
 * network call on the io scheduler. Inside its map step, downLoadUserJson writes the decoded JSON,
 * and CreateBooJson resolves bundle paths through two ObjectBox lookups, downloading missing
 * bundles with downloadBundle. getBoomojiLocaluserInfo runs the same resolution synchronously for
 * a file already on disk through CreateBooLocalJson, which takes its target directory from the
 * mBooid left by the last getBoomojiuserInfo call. For the registered user the code also stores
 * selection keys and profile fields in local data, and clears cached media when the 3D data
 * changes.
 */
package com.telmetia.boomoji.home.tools;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.Friends.service.FriendService;
import com.telmetia.boomoji.Friends.service.request.UserinfoReq;
import com.telmetia.boomoji.Friends.service.response.ShowRes;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.app.BoomojiFileManager;
import com.telmetia.boomoji.character.database.CharacterLocalData;
import com.telmetia.boomoji.character.database.CharacterLocalData_;
import com.telmetia.boomoji.character.database.StoreLocalData;
import com.telmetia.boomoji.character.database.StoreLocalData_;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.discover.sticker.model.StickerModel;
import com.telmetia.boomoji.discover.sticker.provider.StickerProviderDelegate;
import com.telmetia.boomoji.discover.sticker.tools.BoomojiDownloadUtil;
import com.telmetia.boomoji.home.userjson.Jsonclass;
import com.telmetia.boomoji.home.userjson.Jsonparameter;
import com.telmetia.boomoji.home.userjson.UserJson;
import com.telmetia.boomoji.manager.BundlePathManager;
import com.telmetia.boomoji.user.utils.LogOutUtils;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.user.utils.UserSaveLoginState;
import com.telmetia.boomoji.utils.generalutils.LogUtil;
import com.telmetia.boomoji.utils.viewutils.TextUtil;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import io.objectbox.Box;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class UserJsonRepository {
    /**
     * The three boxes are static and opened from the application's BoxStore when the class loads,
     * so BooMojiApplication.getInstance() must already be set up before this class is first
     * touched; all instances share them.
     */
    private static final Box<StickerModel> stickerBox = BooMojiApplication.getInstance().getBoxStore().boxFor(StickerModel.class);
    private static final Box<CharacterLocalData> mCharacterLocalDataBox = BooMojiApplication.getInstance().getBoxStore().boxFor(CharacterLocalData.class);
    private static final Box<StoreLocalData> mStoreLocalDataBox = BooMojiApplication.getInstance().getBoxStore().boxFor(StoreLocalData.class);
    FriendService friendService = new FriendService();
    /**
     * Written by getBoomojiuserInfo and read by CreateBooLocalJson, which uses it as the last path
     * segment of its output directory; it stays "" until getBoomojiuserInfo runs on this instance.
     */
    private String mBooid = "";

    /**
     * Asynchronous: returns at once, and the callback fires later on the main thread with the
     * avatar icon URL, home resource and path of the rewritten Character.json, or onFailure on any
     * error.
     */
    public void getBoomojiuserInfo(String booId, final UserJsonCallBack callBack) {


        // Saved before the request so a later CreateBooLocalJson call on this instance writes into
        // this user's directory.
        this.mBooid = booId;


        // Filled inside the map lambda, so it must be effectively final; one object is built per
        // call.
        final UserInfoData data = new UserInfoData();
        UserinfoReq userinfoReq = new UserinfoReq();
        userinfoReq.setBooid(booId);

        // subscribeOn(io) keeps the request, Base64 decoding, file writes, database queries and
        // bundle downloads in the map step off the main thread.
        friendService.getFriendApi().getUserInfoByBooId(userinfoReq).subscribeOn(Schedulers.io()).map(showRes -> {
            // For a code other than 200 an exception carrying the code reaches the error callback.
            if (showRes.getCode() == 200) {
                if (showRes.getData() != null) {
                    // Only a non-null, non-empty 3D Base64 string leads to file work; without it
                    // all three result fields become empty strings and the callback still gets
                    // onSuccess.
                    if (showRes.getData().getMoji() != null && showRes.getData().getMoji().getAvatar_3d_base64() != null && !showRes.getData().getMoji().getAvatar_3d_base64().equals("")) {  // 判断是否有3d数据

                        if (!TextUtil.isNull(showRes.getData().getMoji().getIcon())) {
                            data.setAvatar(showRes.getData().getMoji().getIcon());
                            Logger.e("####################-----Avatar：" + showRes.getData().getMoji().getIcon());
                            // The registered user's own lookup caches the icon and profile fields;
                            // a friend's lookup only records gender.
                            if (booId.equalsIgnoreCase(PreferenceManager.getInstance().getRegisterBooId())) {
                                BooMojiApplication.getLocalData().setString(Constant.USERAVART, showRes.getData().getMoji().getIcon());
                                updataUserInfo(showRes);
                            } else {
                                // FRIENDSGENDER is one shared key, so each friend lookup
                                // overwrites the value from the previous one.
                                BooMojiApplication.getLocalData().setString(Constant.FRIENDSGENDER, showRes.getData().getMoji().getGender());
                            }
                        } else {
                            data.setAvatar("");
                        }
                        if (!TextUtil.isNull(showRes.getData().getMoji().getHome())) {
                            data.setHomeResourcePath(showRes.getData().getMoji().getHome());
                        } else {
                            data.setHomeResourcePath("");
                        }
                        // The last seen 3D Base64 string is stored under the booId itself as key,
                        // and is compared here to detect changed avatar data.
                        String s = BooMojiApplication.getLocalData().getString(booId);
                        Logger.e("#############Friends:" + s);
                        Logger.e("#############Friends new info :" + showRes.getData().getMoji().getAvatar_3d_base64());
                        // Cleanup runs only when a previous value exists and differs: stored "X"
                        // with new "Y" deletes old files, while a first fetch (stored "") takes
                        // the else branch with no deletion.
                        if (!s.equalsIgnoreCase("") && !s.equalsIgnoreCase(showRes.getData().getMoji().getAvatar_3d_base64()))//3d数据有变化
                        {
                            Logger.e("#############Friends:账号信息改变");
                            // The new value is stored before the rebuild, so a later failure in
                            // downloading still leaves it recorded as seen.
                            BooMojiApplication.getLocalData().setString(booId, showRes.getData().getMoji().getAvatar_3d_base64());
                            if (booId.equalsIgnoreCase(PreferenceManager.getInstance().getRegisterBooId())) {
                                // For the own account, cached GIFs, pictures, stickers and friend
                                // folders are wiped because they were rendered from the old
                                // avatar.
                                deletOldInfo();
                            } else {
                                BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).deleteFriendsDirectorynew(booId);
                            }

                            // downLoadUserJson writes the decoded JSON, and CreateBooJson rewrites
                            // it with bundle paths; any exception from either aborts the map and
                            // reaches the error callback.
                            data.setUserResoucePath(CreateBooJson(downLoadUserJson(showRes, booId), booId));//下载json 并解析json

                        } else {
                            Logger.e("#############FriendsPresenteruser详情=UserInfo nochange：" + BooMojiApplication.getLocalData().getString(booId + "jsonpath"));
                            // Unchanged or first-time data is still stored and the Character.json
                            // is rebuilt on every call, so bundle paths are checked again each
                            // time.
                            BooMojiApplication.getLocalData().setString(booId, showRes.getData().getMoji().getAvatar_3d_base64());

                            data.setUserResoucePath(CreateBooJson(downLoadUserJson(showRes, booId), booId));//下载json 并解析json

                        }
                    } else {

                        data.setUserResoucePath("");
                        data.setHomeResourcePath("");
                        data.setAvatar("");
                    }
                } else {

                    data.setUserResoucePath("");
                    data.setHomeResourcePath("");
                    data.setAvatar("");
                }
            } else {
                throw new IllegalStateException(String.valueOf(showRes.getCode()));
            }
            return data;

        }).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            if (o.equals("401")) {
                if (callBack != null) {
                    callBack.onFailure();
                }
                Logger.d("==UserJsonRepository== 拉取数据失败401 ");
                LogOutUtils logOutUtils = new LogOutUtils();
                logOutUtils.getAuth();
            } else {
                if (callBack != null) {
                    if (o.equals("")) {
                        callBack.onSuccess(null);
                    } else {
                        callBack.onSuccess(o);
                    }
                }
                Logger.d("==UserJsonRepository== 拉取数据成功 ");
            }
        }, throwable -> {
            // Reached for a non-200 code, a network error, or any exception thrown while writing
            // files or downloading bundles; onFailure fires before the 401 check.
            if (callBack != null) {
                callBack.onFailure();
            }
            throwable.printStackTrace();
            Logger.d("==UserJsonRepository== 拉取数据失败 ");
            // The message equals "401" only when the map step threw with the server's code, and
            // that case starts getAuth.
            if ("401".equals(throwable.getMessage())) {
                LogOutUtils logOutUtils = new LogOutUtils();
                logOutUtils.getAuth();
            }

        });


    }

    /**
     * Synchronous on the caller's thread and with no null check, so callBack must be non-null.
     * onSuccess is called even when rebuilding fails; the fields are then empty strings.
     */
    public void getBoomojiLocaluserInfo(final String localPath, final UserJsonCallBack callBack) {
        UserInfoData data = new UserInfoData();
        UserinfoReq userinfoReq = new UserinfoReq();
        userinfoReq.setBooid("");
        if (new File(localPath).exists()) {
            try {
                // The return value is ignored; the rewritten file goes to the mBooid directory,
                // while the result reports localPath as given.
                CreateBooLocalJson(localPath);
                data.setUserResoucePath(localPath);
                data.setAvatar("");
                data.setHomeResourcePath("");
            } catch (Exception e) {
                e.printStackTrace();
                data.setUserResoucePath("");
                data.setAvatar("");
                data.setHomeResourcePath("");
            }

        } else {
            data.setUserResoucePath("");
            data.setAvatar("");
            data.setHomeResourcePath("");
        }
        callBack.onSuccess(data);
    }


    /**
     * 合成新的数据 jsonStr，写出新的 Character.json 用于 3D 界面展示
     **/
    public String CreateBooJson(String filePath, String booId) throws Exception {
        // Returns null when the file is missing or parses to nothing, and the caller then stores
        // null as the resource path.
        File mFile = new File(filePath);
        LogUtil.e("startReadFile", "startReadFile");
        if (!mFile.exists()) {

            LogUtil.e("getUserjson", "startReadFile exit:" + mFile.getPath());
            return null;

        }

        FileInputStream fis = new FileInputStream(mFile.getPath());
        // available() is taken as the whole file size of a local file, and one read fills the
        // buffer.
        int length = fis.available();
        byte[] buffer = new byte[length];
        fis.read(buffer);
        String currentJson = new String(buffer, "UTF-8");
        Logger.d("==currentJson==" + currentJson);
        fis.close();
        Gson gson = new Gson();
        // 将Json转成对象
        Jsonclass jsonclass = gson.fromJson(currentJson, Jsonclass.class);
        // Gson returns null for empty input, so an empty Character.json ends here.
        if (jsonclass == null) {
            return null;
        }
        if (booId.equals(PreferenceManager.getInstance().getRegisterBooId())) {
            String sex = BooMojiApplication.getLocalData().getString(Constant.SEX);
            if (sex != null && "".equals(sex)) {
            }
        }

        // Entities whose bundle path changed are collected and written with one put per box after
        // the loop; if downloadBundle throws midway, none of this run's new paths are saved.
        List<CharacterLocalData> forUpdateGlobal = new ArrayList<>();
        List<StoreLocalData> forUpdateLocal = new ArrayList<>();

        for (int i = 0; i < jsonclass.getParameters().size(); i++) {

            Jsonparameter jsonparameter = jsonclass.getParameters().get(i);
            Logger.d("==jsonparameter==" + JSON.toJSONString(jsonparameter));
            // Matched on the JSON's gender plus each part's type and name, with a null name
            // queried as ""; only the first match is used.
            List<CharacterLocalData> getGlobalData = mCharacterLocalDataBox.query()
                    .equal(CharacterLocalData_.gender, jsonclass.getGender())
                    .equal(CharacterLocalData_.u3dType, jsonparameter.getType())
                    .equal(CharacterLocalData_.resName, jsonparameter.getName() == null ? "" : jsonparameter.getName())
                    .build().find();
            if (getGlobalData.size() > 0) {
                CharacterLocalData characterLocalData = getGlobalData.get(0);
                if (booId.equals(PreferenceManager.getInstance().getRegisterBooId())) {
                    // Only the registered user's own avatar records selections, under keys such as
                    // "selected_g_t" for gender g and type t.
                    BooMojiApplication.getLocalData().setString("selected_" + characterLocalData.getGender() + "_" + characterLocalData.getU3dType(), characterLocalData.getUid());
                    String selectedColor = jsonparameter.getColor();
                    if (selectedColor != null && !"".equals(selectedColor)) {
                        // Drops the first four characters and the last one: a 10-character value
                        // keeps indexes 4 to 8. A non-empty value shorter than five characters
                        // makes substring throw.
                        selectedColor = selectedColor.substring(4, selectedColor.length() - 1);
                        BooMojiApplication.getLocalData().setString("selected_color_" + characterLocalData.getGender() + "_" + characterLocalData.getU3dType(), selectedColor);
                    }
                }
                // Category "1" parts need a bundle on disk; other categories only carry a colour.
                if (characterLocalData.getCategoryType().equals("1")) {
                    String resName = characterLocalData.getResName();
                    String resVersion = characterLocalData.getResVersion();
                    String gender = characterLocalData.getGender();
                    String localBundlePath = characterLocalData.getLocalBundlePath();
                    // A bundle is downloaded when no path is cached or the cached file is gone,
                    // and an existing file is reused as is.
                    if (localBundlePath == null) {
                        localBundlePath = downloadBundle(resName, gender, resVersion);
                        jsonclass.getParameters().get(i).setPath(localBundlePath);
                        characterLocalData.setLocalBundlePath(localBundlePath);
                        forUpdateGlobal.add(characterLocalData);
                    } else {
                        if (new File(localBundlePath).exists()) {
                            jsonclass.getParameters().get(i).setPath(localBundlePath);
                        } else {
                            localBundlePath = downloadBundle(resName, gender, resVersion);
                            characterLocalData.setLocalBundlePath(localBundlePath);
                            forUpdateGlobal.add(characterLocalData);
                            jsonclass.getParameters().get(i).setPath(localBundlePath);
                        }
                    }
                } else {
                    // The colour is set on the entity in memory only; this entity is not added to
                    // forUpdateGlobal.
                    characterLocalData.setSelectedColor(jsonparameter.getColor());
                }
            } else {
                // Parts absent from the character table are looked up among store items, which
                // always need a bundle and record no colour key; parts found in neither keep the
                // path from the original JSON.
                List<StoreLocalData> getlocalData = mStoreLocalDataBox.query()
                        .equal(StoreLocalData_.gender, jsonclass.getGender())
                        .equal(StoreLocalData_.u3dType, jsonparameter.getType())
                        .equal(StoreLocalData_.resName, jsonparameter.getName() == null ? "" : jsonparameter.getName())
                        .build().find();
                if (getlocalData.size() > 0) {
                    StoreLocalData storeLocalData = getlocalData.get(0);
                    if (booId.equals(PreferenceManager.getInstance().getRegisterBooId())) {
                        BooMojiApplication.getLocalData().setString("selected_" + storeLocalData.getGender() + "_" + storeLocalData.getU3dType(), storeLocalData.getUid());
                    }
                    String resName = storeLocalData.getResName();
                    String resVersion = storeLocalData.getResVersion();
                    String gender = storeLocalData.getGender();
                    String localBundlePath = storeLocalData.getLocalBundlePath();
                    if (localBundlePath == null) {
                        localBundlePath = downloadBundle(resName, gender, resVersion);
                        storeLocalData.setLocalBundlePath(localBundlePath);
                        forUpdateLocal.add(storeLocalData);
                        jsonclass.getParameters().get(i).setPath(localBundlePath);
                    } else {
                        if (new File(localBundlePath).exists()) {
                            jsonclass.getParameters().get(i).setPath(localBundlePath);
                        } else {
                            localBundlePath = downloadBundle(resName, gender, resVersion);
                            storeLocalData.setLocalBundlePath(localBundlePath);
                            forUpdateLocal.add(storeLocalData);
                            jsonclass.getParameters().get(i).setPath(localBundlePath);
                        }
                    }
                }
            }
        }


        if (forUpdateGlobal.size() > 0) {
            mCharacterLocalDataBox.put(forUpdateGlobal);
        }
        if (forUpdateLocal.size() > 0) {
            mStoreLocalDataBox.put(forUpdateLocal);
        }


        // Serialized after the loop, so the output holds every path set on the parameters above.
        String jsonString = gson.toJson(jsonclass);
        String userId = PreferenceManager.getInstance().getRegisterBooId();
        // The target is userInfoPath + registered id + "/" + booId. For registered "A" and booId "B"
        // this is the same file downLoadUserJson wrote, <userInfoPath>A/B/Character.json, now
        // overwritten with resolved bundle paths.
        String userDir = BundlePathManager.userInfoPath + userId + "/" + booId;
        return UserJson.newInstance(BooMojiApplication.getAppContext()).write(userDir, "Character" + ".json", jsonString);

    }

    /**
     * 合成新的数据 jsonStr，写出新的 Character.json 用于 3D 界面展示
     **/
    public String CreateBooLocalJson(String filePath) throws Exception {
        // Same resolution as CreateBooJson, except that selection keys are always recorded and the
        // output directory comes from the mBooid field.
        File mFile = new File(filePath);
        LogUtil.e("startReadFile", "startReadFile");
        if (!mFile.exists()) {

            LogUtil.e("getUserjson", "startReadFile exit:" + mFile.getPath());
            return null;

        }

        FileInputStream fis = new FileInputStream(mFile.getPath());
        int length = fis.available();
        byte[] buffer = new byte[length];
        fis.read(buffer);
        String currentJson = new String(buffer, "UTF-8");
        Logger.d("==currentJson==" + currentJson);
        fis.close();
        Gson gson = new Gson();
        // 将Json转成对象
        Jsonclass jsonclass = gson.fromJson(currentJson, Jsonclass.class);
        if (jsonclass == null) {
            return null;
        }
        String sex = BooMojiApplication.getLocalData().getString(Constant.SEX);
        if (sex != null && "".equals(sex)) {
        }

        List<CharacterLocalData> forUpdateGlobal = new ArrayList<>();
        List<StoreLocalData> forUpdateLocal = new ArrayList<>();

        for (int i = 0; i < jsonclass.getParameters().size(); i++) {

            Jsonparameter jsonparameter = jsonclass.getParameters().get(i);
            Logger.d("==jsonparameter==" + JSON.toJSONString(jsonparameter));
            List<CharacterLocalData> getGlobalData = mCharacterLocalDataBox.query()
                    .equal(CharacterLocalData_.gender, jsonclass.getGender())
                    .equal(CharacterLocalData_.u3dType, jsonparameter.getType())
                    .equal(CharacterLocalData_.resName, jsonparameter.getName() == null ? "" : jsonparameter.getName())
                    .build().find();
            if (getGlobalData.size() > 0) {
                CharacterLocalData characterLocalData = getGlobalData.get(0);

                // Unlike CreateBooJson, selection and colour keys are written whatever user the
                // file belongs to.
                BooMojiApplication.getLocalData().setString("selected_" + characterLocalData.getGender() + "_" + characterLocalData.getU3dType(), characterLocalData.getUid());
                String selectedColor = jsonparameter.getColor();
                if (selectedColor != null && !"".equals(selectedColor)) {
                    // Same trimming as in CreateBooJson: the first four and the last character are
                    // removed, and values shorter than five characters throw.
                    selectedColor = selectedColor.substring(4, selectedColor.length() - 1);
                    BooMojiApplication.getLocalData().setString("selected_color_" + characterLocalData.getGender() + "_" + characterLocalData.getU3dType(), selectedColor);
                }

                if (characterLocalData.getCategoryType().equals("1")) {
                    String resName = characterLocalData.getResName();
                    String resVersion = characterLocalData.getResVersion();
                    String gender = characterLocalData.getGender();
                    String localBundlePath = characterLocalData.getLocalBundlePath();
                    if (localBundlePath == null) {
                        localBundlePath = downloadBundle(resName, gender, resVersion);
                        jsonclass.getParameters().get(i).setPath(localBundlePath);
                        characterLocalData.setLocalBundlePath(localBundlePath);
                        forUpdateGlobal.add(characterLocalData);
                    } else {
                        if (new File(localBundlePath).exists()) {
                            jsonclass.getParameters().get(i).setPath(localBundlePath);
                        } else {
                            localBundlePath = downloadBundle(resName, gender, resVersion);
                            characterLocalData.setLocalBundlePath(localBundlePath);
                            forUpdateGlobal.add(characterLocalData);
                            jsonclass.getParameters().get(i).setPath(localBundlePath);
                        }
                    }
                } else {
                    characterLocalData.setSelectedColor(jsonparameter.getColor());
                }
            } else {
                List<StoreLocalData> getlocalData = mStoreLocalDataBox.query()
                        .equal(StoreLocalData_.gender, jsonclass.getGender())
                        .equal(StoreLocalData_.u3dType, jsonparameter.getType())
                        .equal(StoreLocalData_.resName, jsonparameter.getName() == null ? "" : jsonparameter.getName())
                        .build().find();
                if (getlocalData.size() > 0) {
                    StoreLocalData storeLocalData = getlocalData.get(0);

                    BooMojiApplication.getLocalData().setString("selected_" + storeLocalData.getGender() + "_" + storeLocalData.getU3dType(), storeLocalData.getUid());
                    String resName = storeLocalData.getResName();
                    String resVersion = storeLocalData.getResVersion();
                    String gender = storeLocalData.getGender();
                    String localBundlePath = storeLocalData.getLocalBundlePath();
                    if (localBundlePath == null) {
                        localBundlePath = downloadBundle(resName, gender, resVersion);
                        storeLocalData.setLocalBundlePath(localBundlePath);
                        forUpdateLocal.add(storeLocalData);
                        jsonclass.getParameters().get(i).setPath(localBundlePath);
                    } else {
                        if (new File(localBundlePath).exists()) {
                            jsonclass.getParameters().get(i).setPath(localBundlePath);
                        } else {
                            localBundlePath = downloadBundle(resName, gender, resVersion);
                            storeLocalData.setLocalBundlePath(localBundlePath);
                            forUpdateLocal.add(storeLocalData);
                            jsonclass.getParameters().get(i).setPath(localBundlePath);
                        }
                    }
                }
            }
        }


        if (forUpdateGlobal.size() > 0) {
            mCharacterLocalDataBox.put(forUpdateGlobal);
        }
        if (forUpdateLocal.size() > 0) {
            mStoreLocalDataBox.put(forUpdateLocal);
        }


        String jsonString = gson.toJson(jsonclass);
        String userId = PreferenceManager.getInstance().getRegisterBooId();
        // If getBoomojiuserInfo never ran on this instance, mBooid is "" and the file lands
        // directly under userInfoPath plus the registered id plus "/".
        String userDir = BundlePathManager.userInfoPath + userId + "/" + mBooid;
        return UserJson.newInstance(BooMojiApplication.getAppContext()).write(userDir, "Character" + ".json", jsonString);

    }

    /**
     * Downloads a zipped bundle into the character bundle directory, unpacks it and returns the
     * result of unzipFile; every failure is thrown, which aborts the whole rebuild.
     */
    private String downloadBundle(String characterName, String gender, String version) throws Exception {
        BoomojiDownloadUtil boomojiDownloadUtil = new BoomojiDownloadUtil();
        // The resource name joins name, version and gender: "hat", "3" and "1" give
        // "hat_3_1_android".
        String resourcePath = characterName + "_" + version + "_" + gender + "_android";
        String urlPath = "https://ugc.example/srcfile/" + resourcePath;
        String gif_download_dir = BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).getCharacterBundlePath();
        Logger.d("==character== 下载的url=" + urlPath);
        String filePath = boomojiDownloadUtil.downloadAddedZipWithSuffix(urlPath, gif_download_dir, null);
        // A null path from the downloader and a path whose file is missing both raise the same
        // exception.
        if (filePath == null) {
            throw new IllegalArgumentException("file download failure");
        }
        File file = new File(filePath);
        if (file.exists()) {
            // Archives are unpacked into the "unzip/" subfolder of the download directory.
            return boomojiDownloadUtil.unzipFile(filePath, gif_download_dir + "unzip/");
        }
        throw new IllegalArgumentException("file download failure");
    }


    /**
     * Callers receive a UserInfoData, or null when the emitted value equals "", and onFailure
     * carries no error detail.
     */
    public interface UserJsonCallBack {

        void onSuccess(UserInfoData response);

        void onFailure();
    }


    /**
     * Called only when the registered user's 3D data has changed: it clears the upload flag,
     * deletes generated media, resets saved media paths and empties the StickerModel box.
     */
    private void deletOldInfo() {
        BooMojiApplication.getLocalData().setBoolean(Constant.IS_PROFILE_UPLOAD_SUCCESS, false);

        BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).deleteGif();
        BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).deletePic();
        UserSaveLoginState.updateBoomojiGifPath(BooMojiApplication.getAppContext(), "");
        UserSaveLoginState.updateBooChatPath(BooMojiApplication.getAppContext(), "");
        UserSaveLoginState.updateBoomojiDownLoad(BooMojiApplication.getAppContext(), "");
        UserSaveLoginState.updateBooCodeGif(BooMojiApplication.getAppContext(), "");

        BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).deleteFriendsDirectory();
        BoomojiFileManager.newInstance(BooMojiApplication.getAppContext()).deletePhotoBoothPic();
        new StickerProviderDelegate().deleteStickerGifs(BooMojiApplication.getAppContext());
        // Removes every StickerModel row, so the sticker list must be filled again after this.
        stickerBox.removeAll();

    }

    /**
     * Decodes the 3D Base64 from the response and writes it to userInfoPath plus registered id,
     * booId and Character.json; the mBooid parameter hides the field of that name.
     */
    private String downLoadUserJson(ShowRes showRes, String mBooid) throws Exception {
        String userid = PreferenceManager.getInstance().getRegisterBooId();
        String path = BundlePathManager.userInfoPath + userid;
        File file1 = new File(path);
        if (!file1.exists()) {
            file1.mkdirs();
        }
        String filepath = path + "/" + mBooid + "/Character.json";
        // NO_WRAP matches a Base64 string with no line breaks, and the bytes are read as UTF-8.
        String json = new String(Base64.decode(showRes.getData().getMoji().getAvatar_3d_base64(), Base64.NO_WRAP), "utf-8");
        Logger.e("#############FriendsPresenter home json:" + json);
        WriteStringToFile(filepath, json);
        // The file path is recorded under the key booId + "jsonpath", which the unchanged-data
        // branch logs.
        BooMojiApplication.getLocalData().setString(mBooid + "jsonpath", filepath);
        return filepath;

    }

    /**
     * Replaces the file: an existing one is deleted, missing parent directories are created, and
     * the whole string is written at once.
     */
    private void WriteStringToFile(String filepath, String jsonstring) throws Exception {
        File user = new File(filepath);
        if (user.exists()) {
            user.delete();
        }
        user.getParentFile().mkdirs();
        user.createNewFile();
        FileOutputStream outStream = new FileOutputStream(user);
        // getBytes() uses the platform default charset.
        outStream.write(jsonstring.getBytes());
        outStream.close();
    }

    /**
     * Copies the registered user's selfie, Me and chat URLs and gender into local storage; a field
     * that TextUtil.isNull reports as absent is left unchanged, except gender.
     */
    private void updataUserInfo(final ShowRes showRes) {

        if (!TextUtil.isNull(showRes.getData().getMoji().getSelfie())) {

            Logger.d("==home task == sticker  updataUserInfo:" + showRes.getData().getMoji().getSelfie());
            BooMojiApplication.getLocalData().setString(Constant.USER_SELFIE, showRes.getData().getMoji().getSelfie());
        }
        if (!TextUtil.isNull(showRes.getData().getMoji().getMe_standard_url())) {
            UserSaveLoginState.updateBoomojiGifPath(BooMojiApplication.getAppContext(), showRes.getData().getMoji().getMe_standard_url());//更新 Me 路径
        }
        if (!TextUtil.isNull(showRes.getData().getMoji().getChat_standard_url())) {
            UserSaveLoginState.updateBooChatPath(BooMojiApplication.getAppContext(), showRes.getData().getMoji().getChat_standard_url());//更新 chat 路径
        }
        if (!TextUtil.isNull(showRes.getData().getMoji().getGender())) {
            if (!"".equalsIgnoreCase(showRes.getData().getMoji().getGender())) {
                Logger.e("####################-----" + showRes.getData().getMoji().getGender());
                BooMojiApplication.getLocalData().setString(Constant.SEX, showRes.getData().getMoji().getGender());
                UserSaveLoginState.updateBoomojiSex(BooMojiApplication.getAppContext(), showRes.getData().getMoji().getGender());
            } else {
                // An empty or absent gender stores "2" in SEX, so SEX is always set after this
                // method.
                BooMojiApplication.getLocalData().setString(Constant.SEX, "2");
            }
        } else {
            BooMojiApplication.getLocalData().setString(Constant.SEX, "2");
        }

    }

}
