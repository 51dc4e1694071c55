/*
 * Builds, loads, edits and writes a character description: a Jsonclass with a gender and a list of
 * Jsonparameter entries, each keyed by an integer type. CreateJson and CreateDefaultJson turn the
 * gender's default array from CharacterUtil.getCharacterJson into Jsonparameter entries and return
 * Gson JSON. getTempUserjson reads a saved description into mMeJsonclass, which updatejson,
 * UpdtateVersion, noclothes, getFairFeature, getColor and getCurrentjson then read or change in
 * place. Everything goes through the one instance from newInstance, so these methods share
 * mMeJsonclass and the cached type 302 and 303 default entries, and the loading step must come
 * before the methods that read mMeJsonclass.
 */
package com.telmetia.boomoji.home.userjson;

import android.content.Context;
import android.widget.Toast;

import com.telmetia.boomoji.Friends.LOGUtils;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.character.CharacterUtil;
import com.telmetia.boomoji.character.character.ChangeFeature;
import com.telmetia.boomoji.manager.BundlePathManager;
import com.telmetia.boomoji.unity.unityclass;
import com.telmetia.boomoji.unity.unitysticker;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.utils.generalutils.LogUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserJson {
    /**
     * Created lazily by newInstance; every later caller gets this same object and therefore the
     * same loaded description and cached entries.
     */
    private static UserJson muserJson;
    /**
     * Assigned only by CreateJson, which also hands it the list then held in mJsonparameters.
     */
    private Jsonclass mJsonclass = null;
    /**
     * Replaced with a fresh list by CreateJson, CreateDefaultJson, getdefautlestore and
     * UpdtateVersion; only the first two fill it.
     */
    private List<Jsonparameter> mJsonparameters = new ArrayList();
    /**
     * Raw text of the last file read by getTempUserjson or getsex.
     */
    private String currentjson = "";
    private String mgender;
    /**
     * The working description loaded by getTempUserjson; the editing methods change it in place,
     * and getCurrentJsonClass hands out this same reference.
     */
    private Jsonclass mMeJsonclass = null;
    /**
     * Full copies of the default type 302 and 303 entries, path included, filled by CreateJson and
     * getdefautlestore; updatejson uses them to refill one of these slots after clearing the type
     * 301 entry.
     */
    private Jsonparameter jsonparameter302 = new Jsonparameter();
    private Jsonparameter jsonparameter303 = new Jsonparameter();

    /**
     * Base names for the description files; createDefaultJson appends ".json" to the male and
     * female names.
     */
    public static final String MEJSON_NAME = "Character";
    public static final String DEFAULTMALEJSON_NAME = "male";
    public static final String DEFAULTFEMALEJSON_NAME = "female";
    public static final String TEMPJSON_NAME = "temp";


    private UserJson() {
    }

    /**
     * The context argument is not read; the first call creates the instance and each later call
     * returns it unchanged.
     */
    public static UserJson newInstance(Context context) {
        if (muserJson == null) {
            muserJson = new UserJson();
        }

        return muserJson;
    }

    /**
     * Records the gender in mgender, converts every readable default entry into a Jsonparameter,
     * and returns the Gson text of the new mJsonclass. For example an entry
     * {"type":"302","path":"p"} is first copied into jsonparameter302 with path "p", then added to
     * the list with path "". An entry that throws JSONException while being read is left out of
     * the list.
     */
    public String CreateJson(String gender) {
        mgender = gender;
        JSONArray jsonarray = getGroupDeafult(mgender);
        mJsonclass = new Jsonclass();
        mJsonclass.setGender(mgender);
        mJsonparameters = new ArrayList<Jsonparameter>();
        for (int i = 0; i < jsonarray.length(); i++) {
            Jsonparameter item = new Jsonparameter();
            try {
                JSONObject mJsonobject = jsonarray.getJSONObject(i);
                // Missing name, path and color become ""; a missing type or version keeps whatever
                // Jsonparameter starts with.
                if (!mJsonobject.isNull("type")) {
                    item.setType(Integer.parseInt(mJsonobject.getString("type")));
                }

                if (!mJsonobject.isNull("name")) {
                    item.setName(mJsonobject.getString("name"));
                } else {
                    item.setName("");
                }

                if (!mJsonobject.isNull("path")) {
                    item.setPath(mJsonobject.getString("path"));
                } else {
                    item.setPath("");
                }

                if (!mJsonobject.isNull("color")) {
                    item.setColor(mJsonobject.getString("color"));
                } else {
                    item.setColor("");
                }
                if (!mJsonobject.isNull("version")) {
                    item.setVersion(mJsonobject.getString("version"));
                }
                if (item.getType() == 302) {
                    jsonparameter302.setPath(item.getPath());
                    jsonparameter302.setVersion(item.getVersion());
                    jsonparameter302.setColor(item.getColor());
                    jsonparameter302.setType(item.getType());
                    jsonparameter302.setName(item.getName());


                }

                if (item.getType() == 303) {
                    jsonparameter303.setPath(item.getPath());
                    jsonparameter303.setVersion(item.getVersion());
                    jsonparameter303.setColor(item.getColor());
                    jsonparameter303.setType(item.getType());
                    jsonparameter303.setName(item.getName());

                }

                // Types 301, 302 and 303 go out with an empty path, so the generated description
                // carries these slots without an asset while the cached copies still hold theirs.
                if (item.getType() == 301 || item.getType() == 302 || item.getType() == 303) {
                    item.setPath("");
                }
                mJsonparameters.add(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        mJsonclass.setParameters(mJsonparameters);
        Gson gson = new Gson();
        String StringJson = gson.toJson(mJsonclass);
        LOGUtils.LOGD("---lhw--- UserJson:" + StringJson);
        return StringJson;
    }

    /**
     * Same parsing as CreateJson, but the result lives in a local Jsonclass: mJsonclass, mgender
     * and the cached 302 and 303 copies are left alone. mJsonparameters is still replaced and then
     * holds this list. createDefaultJson calls it with "1" and "2".
     */
    public String CreateDefaultJson(String gender) {

        JSONArray jsonarray = getGroupDeafult(gender);
        Jsonclass mDefaultJsonclass = new Jsonclass();
        mDefaultJsonclass.setGender(gender);
        mJsonparameters = new ArrayList<Jsonparameter>();
        for (int i = 0; i < jsonarray.length(); i++) {
            Jsonparameter item = new Jsonparameter();
            try {
                JSONObject mJsonobject = jsonarray.getJSONObject(i);
                if (!mJsonobject.isNull("type")) {
                    item.setType(Integer.parseInt(mJsonobject.getString("type")));
                }

                if (!mJsonobject.isNull("name")) {
                    item.setName(mJsonobject.getString("name"));
                } else {
                    item.setName("");
                }

                if (!mJsonobject.isNull("path")) {
                    item.setPath(mJsonobject.getString("path"));
                } else {
                    item.setPath("");
                }

                if (!mJsonobject.isNull("color")) {
                    item.setColor(mJsonobject.getString("color"));
                } else {
                    item.setColor("");
                }
                if (!mJsonobject.isNull("version")) {
                    item.setVersion(mJsonobject.getString("version"));
                }

                if (item.getType() == 301 || item.getType() == 302 || item.getType() == 303) {
                    item.setPath("");
                }
                mJsonparameters.add(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        mDefaultJsonclass.setParameters(mJsonparameters);
        Gson gson = new Gson();
        String DefaultjsonString = gson.toJson(mDefaultJsonclass);
        LOGUtils.LOGD("---lhw--- UserJson:" + DefaultjsonString);
        return DefaultjsonString;
    }


    /**
     * Only refreshes the cached 302 and 303 copies from the defaults for the given gender;
     * mJsonparameters is reset to an empty list and nothing is added to it. Paths are not blanked
     * here, so the copies keep their default paths.
     */
    private void getdefautlestore(String gender) {
        JSONArray jsonarray = getGroupDeafult(gender);
        mJsonparameters = new ArrayList<Jsonparameter>();
        for (int i = 0; i < jsonarray.length(); i++) {
            Jsonparameter item = new Jsonparameter();
            try {
                JSONObject mJsonobject = jsonarray.getJSONObject(i);
                if (!mJsonobject.isNull("type")) {
                    item.setType(Integer.parseInt(mJsonobject.getString("type")));
                }

                if (!mJsonobject.isNull("name")) {
                    item.setName(mJsonobject.getString("name"));
                } else {
                    item.setName("");
                }

                if (!mJsonobject.isNull("path")) {
                    item.setPath(mJsonobject.getString("path"));
                } else {
                    item.setPath("");
                }

                if (!mJsonobject.isNull("color")) {
                    item.setColor(mJsonobject.getString("color"));
                } else {
                    item.setColor("");
                }
                if (!mJsonobject.isNull("version")) {
                    item.setVersion(mJsonobject.getString("version"));
                }
                if (item.getType() == 302) {
                    jsonparameter302.setPath(item.getPath());
                    jsonparameter302.setVersion(item.getVersion());
                    jsonparameter302.setColor(item.getColor());
                    jsonparameter302.setType(item.getType());
                    jsonparameter302.setName(item.getName());
                }

                if (item.getType() == 303) {
                    jsonparameter303.setPath(item.getPath());
                    jsonparameter303.setVersion(item.getVersion());
                    jsonparameter303.setColor(item.getColor());
                    jsonparameter303.setType(item.getType());
                    jsonparameter303.setName(item.getName());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the gender's default description parsed as a JSON array, or null when the text
     * cannot be fetched or parsed; the callers loop over it as it comes.
     */
    private JSONArray getGroupDeafult(String gender) {
        String Default = "";
        try {
            Default = CharacterUtil.getCharacterJson(gender);
        } catch (Exception e) {
            e.printStackTrace();
            Default = null;
        }
        JSONArray mJsonarray = null;
        try {
            mJsonarray = new JSONArray(Default);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mJsonarray;
    }

    /**
     * Reads the whole description file at the default path and decodes it as UTF-8. Returns "" if
     * the file is missing or reading throws. Instance state is not touched.
     */
    public String getMeUserjson() {
        BundlePathManager pathManager = new BundlePathManager();
        String mFilePath = pathManager.getuserInfoPathNew();

        File mFile;
        mFile = new File(mFilePath);
        LogUtil.e("startReadFile", "startReadFile");
        if (!mFile.exists()) {
            LogUtil.e("getUserjson", "startReadFile exit:" + mFile.getPath());
            return "";
        }
        String userJson = "";
        try {
            FileInputStream fis;
            fis = new FileInputStream(mFile.getPath());
            // The buffer is sized from available() and filled with one read call.
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            userJson = new String(buffer, "UTF-8");
            fis.close();
        } catch (Exception e) {
        }

        return userJson;
    }

    /**
     * Same as the no-argument version, but the path comes from the account id.
     */
    public String getMeUserjson(String accountId) {
        BundlePathManager pathManager = new BundlePathManager();
        String mFilePath = pathManager.getuserInfoPathNew(accountId);

        File mFile;
        mFile = new File(mFilePath);
        LogUtil.e("startReadFile", "startReadFile");
        if (!mFile.exists()) {
            LogUtil.e("getUserjson", "startReadFile exit:" + mFile.getPath());
            return "";
        }
        String userJson = "";
        try {
            FileInputStream fis;
            fis = new FileInputStream(mFile.getPath());
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            userJson = new String(buffer, "UTF-8");
            fis.close();
        } catch (Exception e) {
        }

        return userJson;
    }

    /**
     * Loads a description into mMeJsonclass and currentjson: type 0 reads the account's file, any
     * other value reads the temp file. If the file is missing, the method returns and the
     * previously loaded description stays in place.
     */
    public void getTempUserjson(int type, String accountId) {
        BundlePathManager pathManager = new BundlePathManager();

        String mFilePath = "";

        if (type == 0) {
            mFilePath = pathManager.getuserInfoPathNew(accountId);
        } else {
            mFilePath = pathManager.getuserInfoPathTemp();
        }

        File mFile;
        mFile = new File(mFilePath);
        LogUtil.e("startReadFile", "startReadFile");
        if (!mFile.exists()) {
            LogUtil.e("getUserjson", "startReadFile exit:" + mFile.getPath());
            return;
        }
        try {
            FileInputStream fis;
            fis = new FileInputStream(mFile.getPath());
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            currentjson = new String(buffer, "UTF-8");
            // If reading or parsing throws, the catch below swallows it and mMeJsonclass keeps its
            // earlier value.
            mMeJsonclass = new Gson().fromJson(
                    currentjson, Jsonclass.class);
            fis.close();
        } catch (Exception e) {
        }

        // When the cached 302 entry has no path yet, for example because neither CreateJson nor
        // getdefautlestore has run since the instance was created, the 302 and 303 copies are
        // filled from the defaults for the loaded gender, so updatejson has something to restore.
        if (mMeJsonclass != null && (jsonparameter302.getPath() == null || jsonparameter302.getPath().length() == 0)) {
            getdefautlestore(mMeJsonclass.getGender());
        }


    }

    /**
     * Applies one change object to the loaded description. Returns false only on JSONException,
     * for instance when "type" is absent. Only the first entry with the matching type is
     * overwritten, and name, path, color and version each fall back to "" when absent. If no entry
     * has that type, only the linked rules below can change anything, and the result is still
     * true.
     */
    public boolean updatejson(String change) {
        try {
            JSONObject jsonObject = new JSONObject(change);
            String typeid = jsonObject.getString("type");
            String name = "";
            String path = "";
            String color = "";
            String version = "";
            if (!jsonObject.isNull("name")) {
                name = jsonObject.getString("name");
            }
            if (!jsonObject.isNull("path")) {
                path = jsonObject.getString("path");
            }

            if (!jsonObject.isNull("color")) {
                color = jsonObject.getString("color");
            }
            if (!jsonObject.isNull("version")) {
                version = jsonObject.getString("version");
            }
            for (int i = 0; i < mMeJsonclass.getParameters().size(); i++) {
                if (typeid.equals(String.valueOf(mMeJsonclass.getParameters().get(i).getType()))) {
                    mMeJsonclass.getParameters().get(i).setPath(path);
                    mMeJsonclass.getParameters().get(i).setName(name);
                    mMeJsonclass.getParameters().get(i).setColor(color);
                    mMeJsonclass.getParameters().get(i).setVersion(version);
                    break;
                }

            }

            // A change to type 114 also copies its color onto the first type 102 entry.
            if (typeid.equals("114")) {
                for (int i = 0; i < mMeJsonclass.getParameters().size(); i++) {
                    if (mMeJsonclass.getParameters().get(i).getType() == 102) {
                        mMeJsonclass.getParameters().get(i).setColor(color);
                        break;
                    }
                }
            }
            // A change to type 102 clears the color of the first type 114 entry.
            if (typeid.equals("102")) {
                for (int i = 0; i < mMeJsonclass.getParameters().size(); i++) {
                    if (mMeJsonclass.getParameters().get(i).getType() == 114) {
                        mMeJsonclass.getParameters().get(i).setColor("");
                        break;
                    }
                }
            }
            // A change to type 301 blanks every type 302 and 303 entry, since there is no break,
            // and sends each blanked entry to unityclass.ChangeFeatureWithJson. The early return
            // skips the 302/303 block below.
            if (typeid.equals("301")) {
                for (int i = 0; i < mMeJsonclass.getParameters().size(); i++) {
                    if (mMeJsonclass.getParameters().get(i).getType() == 302) {
                        mMeJsonclass.getParameters().get(i).setPath("");
                        mMeJsonclass.getParameters().get(i).setName("");
                        mMeJsonclass.getParameters().get(i).setColor("");
                        mMeJsonclass.getParameters().get(i).setVersion("");
                        Jsonparameter feature = mMeJsonclass.getParameters().get(i);
                        unityclass.getMunityclass().ChangeFeatureWithJson(new Gson().toJson(feature));

                    }
                    if (mMeJsonclass.getParameters().get(i).getType() == 303) {
                        mMeJsonclass.getParameters().get(i).setPath("");
                        mMeJsonclass.getParameters().get(i).setName("");
                        mMeJsonclass.getParameters().get(i).setColor("");
                        mMeJsonclass.getParameters().get(i).setVersion("");
                        Jsonparameter feature = mMeJsonclass.getParameters().get(i);
                        unityclass.getMunityclass().ChangeFeatureWithJson(new Gson().toJson(feature));
                    }
                }
                return true;
            }

            // A change to type 302 or 303 clears the first type 301 entry. If that entry had a
            // path, the other slot of the pair is refilled from its cached default copy, with an
            // empty color, and sent to Unity. Example: 301 has path "x" and the change is type
            // 302, so 301 is emptied and the 303 entry takes jsonparameter303's path, name and
            // version. If the 301 path was already empty, nothing is refilled.
            if (typeid.equals("302") || typeid.equals("303")) {
                boolean havePath = false;
                for (int i = 0; i < mMeJsonclass.getParameters().size(); i++) {
                    if (mMeJsonclass.getParameters().get(i).getType() == 301) {
                        // The old path is checked before the entry is blanked on the following
                        // lines; the result decides whether to refill.
                        if (mMeJsonclass.getParameters().get(i).getPath().length() > 0) {
                            havePath = true;
                        } else {
                            havePath = false;
                        }
                        mMeJsonclass.getParameters().get(i).setPath("");
                        mMeJsonclass.getParameters().get(i).setName("");
                        mMeJsonclass.getParameters().get(i).setColor("");
                        mMeJsonclass.getParameters().get(i).setVersion("");
                        break;
                    }
                }
                if (havePath) {
                    if (typeid.equals("302")) {
                        for (int i = 0; i < mMeJsonclass.getParameters().size(); i++) {
                            if (mMeJsonclass.getParameters().get(i).getType() == 303) {
                                mMeJsonclass.getParameters().get(i).setPath(jsonparameter303.getPath());
                                mMeJsonclass.getParameters().get(i).setName(jsonparameter303.getName());
                                mMeJsonclass.getParameters().get(i).setColor("");
                                mMeJsonclass.getParameters().get(i).setVersion(jsonparameter303.getVersion());

                                Jsonparameter feature = mMeJsonclass.getParameters().get(i);
                                unityclass.getMunityclass().ChangeFeatureWithJson(new Gson().toJson(feature));
                                break;
                            }
                        }


                    } else if (typeid.equals("303")) {
                        for (int i = 0; i < mMeJsonclass.getParameters().size(); i++) {
                            if (mMeJsonclass.getParameters().get(i).getType() == 302) {
                                mMeJsonclass.getParameters().get(i).setPath(jsonparameter302.getPath());
                                mMeJsonclass.getParameters().get(i).setName(jsonparameter302.getName());
                                mMeJsonclass.getParameters().get(i).setColor("");
                                mMeJsonclass.getParameters().get(i).setVersion(jsonparameter302.getVersion());
                                Jsonparameter feature = mMeJsonclass.getParameters().get(i);
                                unityclass.getMunityclass().ChangeFeatureWithJson(new Gson().toJson(feature));
                                break;
                            }
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Returns null when nothing is loaded. Otherwise it removes entries whose type already
     * appeared earlier, keeping the first of each type and editing the loaded list itself, then
     * returns the Gson text. Example: types [101, 102, 101] become [101, 102].
     */
    public String getCurrentjson() {

        if (mMeJsonclass == null) {
            return null;
        }
        for (int i = 0; i < mMeJsonclass.getParameters().size(); i++) {
            int t = mMeJsonclass.getParameters().get(i).getType();
            boolean f = false;
            for (int index = 0; index < mMeJsonclass.getParameters().size(); index++) {
                if (t == mMeJsonclass.getParameters().get(index).getType()) {
                    if (f) {
                        // After a removal, index-- rechecks the element that shifted into this
                        // slot, and i-- keeps the outer position on the same entry when the
                        // removed one came before it.
                        mMeJsonclass.getParameters().remove(index);
                        if (index < i) {
                            i--;
                        }
                        index--;
                        continue;
                    }
                    f = true;
                }
            }
        }
        String StringJson = new Gson().toJson(mMeJsonclass);
        LOGUtils.LOGD("---lhw--- UserJson:" + StringJson);
        return StringJson;

    }

    public void SetUserJsonPath(String accountId) {

    }

    /**
     * For each loaded entry, copies the version of the first default entry with the same type;
     * optString gives "" when the default has no version. Entries whose type is not among the
     * defaults keep their version. A description must already be loaded, and mJsonparameters is
     * left as a new empty list.
     */
    public void UpdtateVersion() {

        JSONArray jsonarray = getGroupDeafult(mMeJsonclass.getGender());
        mJsonparameters = new ArrayList<Jsonparameter>();
        for (int i = 0; i < mMeJsonclass.getParameters().size(); i++) {
            int t = mMeJsonclass.getParameters().get(i).getType();
            for (int index = 0; index < jsonarray.length(); index++) {
                try {
                    JSONObject mJsonobject = jsonarray.getJSONObject(index);
                    String version = "";
                    if (!mJsonobject.isNull("type")) {
                        int type = Integer.valueOf(mJsonobject.getString("type")).intValue();
                        version = mJsonobject.optString("version");
                        if (type == t) {
                            mMeJsonclass.getParameters().get(i).setVersion(version);
                            break;
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Writes content to strFilePath/filename and returns the file's absolute path. A failed mkdirs
     * only shows a toast and the method carries on. An existing file is deleted and created again;
     * if creation fails the result is null. IOException from the stream reaches the caller.
     */
    public String write(String strFilePath, String filename, String content) throws IOException {
        File dir = new File(strFilePath);
        if (!dir.exists()) {
            boolean mkdirs = dir.mkdirs();
            if (!mkdirs) {
                Toast.makeText(BooMojiApplication.getAppContext(), "文件夹创建失败", Toast.LENGTH_SHORT).show();
            }
        }
        File file = new File(strFilePath + File.separator + filename);
        if (file.exists()) {//如果已经存在,删除旧文件
            file.delete();
        }
        boolean file_create_success = true;
        if (!file.exists()) {
            file_create_success = file.createNewFile();
        }
        if (!file_create_success) {
            //文件创建失败
            return null;
        }
        FileOutputStream out = new FileOutputStream(file);
        // getBytes() uses the platform default charset, which is UTF-8 on Android.
        out.write(content.getBytes());
        out.flush();
        out.close();
        return file.getAbsolutePath();
    }

    /**
     * BooMoji 初始化默认数据
     */
    public void createDefaultJson() {
        // Builds the default male and female descriptions, writes them as male.json and
        // female.json in the userInfoPath directory for the registered id, and gives each path to
        // unitysticker with gender code 1 or 2.
        String booId = PreferenceManager.getInstance().getRegisterBooId();
        //男
        String malePath = BundlePathManager.userInfoPath + booId;//获取存放立绘的json路径
        // newInstance returns this same singleton, so the calls work on this object's state.
        String maleJson = UserJson.newInstance(BooMojiApplication.getAppContext()).CreateDefaultJson("1");

        String maleJsonPath = malePath + "/" + DEFAULTMALEJSON_NAME + ".json";
        try {
            UserJson.newInstance(BooMojiApplication.getAppContext()).write(malePath, DEFAULTMALEJSON_NAME + ".json", maleJson);
        } catch (IOException e) {
            e.printStackTrace();
        }
        unitysticker.getInstance().SetDefaultJson(maleJsonPath, 1);

        //女
        String femalePath = BundlePathManager.userInfoPath + booId;
        String femaleJson = UserJson.newInstance(BooMojiApplication.getAppContext()).CreateDefaultJson("2");

        String femaleJsonPath = femalePath + "/" + DEFAULTFEMALEJSON_NAME + ".json";
        try {
            UserJson.newInstance(BooMojiApplication.getAppContext()).write(femalePath, DEFAULTFEMALEJSON_NAME + ".json", femaleJson);
        } catch (IOException e) {
            e.printStackTrace();
        }
        unitysticker.getInstance().SetDefaultJson(femaleJsonPath, 2);





    }


    /**
     * Reads the description at the given path and returns its gender. Returns null when the file
     * is missing or reading or parsing fails. Overwrites currentjson but leaves mMeJsonclass
     * alone.
     */
    public String getsex(String userJsonPath) {
        String mFilePath = userJsonPath;

        File mFile;
        mFile = new File(mFilePath);
        LogUtil.e("startReadFile", "startReadFile");
        if (!mFile.exists()) {
            LogUtil.e("getUserjson", "startReadFile exit:" + mFile.getPath());
            return null;
        }
        try {
            FileInputStream fis;
            fis = new FileInputStream(mFile.getPath());
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            currentjson = new String(buffer, "UTF-8");
            Jsonclass jsonclass = new Gson().fromJson(
                    currentjson, Jsonclass.class);
            fis.close();
            return jsonclass.getGender();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Blanks the path of every type 301, 302 and 303 entry in the loaded description; does nothing
     * when none is loaded. The cached copies are not touched and Unity is not notified.
     */
    public void noclothes() {
        if (mMeJsonclass != null) {
            List<Jsonparameter> jsonparameters = mMeJsonclass.getParameters();
            for (int i = 0; i < jsonparameters.size(); i++) {
                if (jsonparameters.get(i).getType() == 301 || jsonparameters.get(i).getType() == 302 || jsonparameters.get(i).getType() == 303) {
                    jsonparameters.get(i).setPath("");
                }
            }
        }
    }


    /**
     * Returns the type 102 values from the loaded description, or a type "102" feature with empty
     * fields when nothing is loaded or no entry matches. With several type 102 entries the last
     * one wins, because the loop does not break.
     */
    public ChangeFeature.Feature getFairFeature() {
        ChangeFeature.Feature feature = new ChangeFeature.Feature();
        feature.setColor("");
        feature.setPath("");
        feature.setName("");
        feature.setType("102");
        if (mMeJsonclass != null) {
            List<Jsonparameter> jsonparameters = mMeJsonclass.getParameters();
            for (int i = 0; i < jsonparameters.size(); i++) {
                if (jsonparameters.get(i).getType() == 102) {
                    feature.setColor(jsonparameters.get(i).getColor());
                    feature.setPath(jsonparameters.get(i).getPath());
                    feature.setName(jsonparameters.get(i).getName());
                    feature.setType(String.valueOf(jsonparameters.get(i).getType()));
                }
            }
        }
        return feature;
    }

    /**
     * The live object, not a copy, so a caller's edits change this instance's state.
     */
    public Jsonclass getCurrentJsonClass() {
        return mMeJsonclass;
    }

    /**
     * Returns the color of the first entry with the given type, or "" if there is none; a
     * description must already be loaded.
     */
    public String getColor(int type) {
        for (int i = 0; i < mMeJsonclass.getParameters().size(); i++) {
            if (mMeJsonclass.getParameters().get(i).getType() == type) {
                return mMeJsonclass.getParameters().get(i).getColor();
            }
        }
        return "";
    }
}
