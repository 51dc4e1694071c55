/*
 * Does three jobs: syncs the stored editor selection from a loaded character, turns a fraction
 * string into a percent, and builds a gender's default character as JSON. Both table walks query
 * the ObjectBox character table before the store table. When both tables hold an item for the same
 * feature, the character item wins.
 */
package com.telmetia.boomoji.character;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.character.database.CharacterLocalData;
import com.telmetia.boomoji.character.database.CharacterLocalData_;
import com.telmetia.boomoji.character.database.StoreLocalData;
import com.telmetia.boomoji.character.database.StoreLocalData_;
import com.telmetia.boomoji.character.model.HSB;
import com.telmetia.boomoji.home.userjson.Jsonclass;
import com.telmetia.boomoji.home.userjson.Jsonparameter;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the character editor around the local catalogue tables and the character file.
 */
public class CharacterUtil {

    /**
     * Writes the selection the editor panels start from: for each feature of the character, the
     * uid of its catalogue item under "selected_<gender>_<type>" and its colour without "HSB(" and
     * ")" under "selected_color_<gender>_<type>". An item is looked up in the character table
     * first, then in the store table; a feature with no catalogue item keeps the stored uid.
     */
    public static void updateSelectedFiled(Jsonclass jsonclass) {
        // A null character writes nothing.
        if (jsonclass == null) {
            return;
        }
        Box<CharacterLocalData> characterLocalDataBox = BooMojiApplication.getInstance().getBoxStore().boxFor(CharacterLocalData.class);
        Box<StoreLocalData> storeLocalDataBox = BooMojiApplication.getInstance().getBoxStore().boxFor(StoreLocalData.class);
        // The gender is used both in every query and in the stored keys, so the selections of the
        // two genders stay apart.
        String gender = jsonclass.getGender();
        for (Jsonparameter jsonparameter : jsonclass.getParameters()) {
            // A null name is matched as "" instead.
            String name = jsonparameter.getName() == null ? "" : jsonparameter.getName();
            String uid = null;
            // Gender, u3d type and resource name must all match; findFirst returns null when no
            // row does.
            CharacterLocalData characterLocalData = characterLocalDataBox.query()
                    .equal(CharacterLocalData_.gender, gender)
                    .equal(CharacterLocalData_.u3dType, jsonparameter.getType())
                    .equal(CharacterLocalData_.resName, name)
                    .build().findFirst();
            if (characterLocalData != null) {
                uid = characterLocalData.getUid();
            } else {
                StoreLocalData storeLocalData = storeLocalDataBox.query()
                        .equal(StoreLocalData_.gender, gender)
                        .equal(StoreLocalData_.u3dType, jsonparameter.getType())
                        .equal(StoreLocalData_.resName, name)
                        .build().findFirst();
                if (storeLocalData != null) {
                    uid = storeLocalData.getUid();
                }
            }
            // With no match in either table nothing is written, so the uid already stored under
            // that key stays.
            if (uid != null) {
                BooMojiApplication.getLocalData().setString("selected_" + gender + "_" + jsonparameter.getType(), uid);
            }
            String color = jsonparameter.getColor();
            // Example: "HSB(30,0.5,0.8)" stores "30,0.5,0.8". A colour in any other form leaves
            // the stored colour as it was.
            if (color != null && color.startsWith("HSB(") && color.endsWith(")")) {
                // substring(4, length - 1) drops the four characters "HSB(" and the closing
                // bracket.
                BooMojiApplication.getLocalData().setString("selected_color_" + gender + "_" + jsonparameter.getType(),
                        color.substring(4, color.length() - 1));
            }
        }
    }

    /**
     * A fraction as a whole percent: "0.62" gives 62.
     */
    public static int formatDoubleToInt(String value) {
        // Rounds instead of truncating, so "0.29" gives 29 although 0.29 * 100 is
        // 28.999999999999996. A null or non-numeric string throws.
        return (int) Math.round(Double.parseDouble(value) * 100);
    }

    /**
     * The default character of a gender as the JSON array UserJson builds from: one
     * {"type","name","path","color","version"} per u3d type, from the default items (isDefault 1)
     * of the character table and then of the store table. The colour is the item's own colours
     * as "HSB(h,s,b)" (s and b as fractions), joined by commas, or "" when it has none.
     */
    public static String getCharacterJson(String gender) {
        Box<CharacterLocalData> characterLocalDataBox = BooMojiApplication.getInstance().getBoxStore().boxFor(CharacterLocalData.class);
        Box<StoreLocalData> storeLocalDataBox = BooMojiApplication.getInstance().getBoxStore().boxFor(StoreLocalData.class);
        JSONArray array = new JSONArray();
        // Records the u3d types already emitted, so the first default found for a type wins. The
        // store loop therefore only fills types that the character table lacks.
        List<Integer> types = new ArrayList<>();
        for (CharacterLocalData data : characterLocalDataBox.query()
                .equal(CharacterLocalData_.gender, gender)
                .equal(CharacterLocalData_.isDefault, 1)
                .build().find()) {
            if (!types.contains(data.getU3dType())) {
                types.add(data.getU3dType());
                array.add(defaultFeature(data.getU3dType(), data.getResName(), data.getLocalBundlePath(), data.getColors(), data.getResVersion()));
            }
        }
        for (StoreLocalData data : storeLocalDataBox.query()
                .equal(StoreLocalData_.gender, gender)
                .equal(StoreLocalData_.isDefault, 1)
                .build().find()) {
            if (!types.contains(data.getU3dType())) {
                types.add(data.getU3dType());
                array.add(defaultFeature(data.getU3dType(), data.getResName(), data.getLocalBundlePath(), data.getColors(), data.getResVersion()));
            }
        }
        // A gender with no default items gives an empty array, "[]".
        return array.toJSONString();
    }

    private static JSONObject defaultFeature(int type, String name, String path, String colors, String version) {
        StringBuilder color = new StringBuilder();
        if (colors != null && colors.length() > 0) {
            // colors is parsed as a JSON array of HSB. s and b are divided by 100 into fractions
            // while h is written as it is; for example h 30, s 50, b 80 becomes "HSB(30,0.5,0.8)".
            for (HSB hsb : JSON.parseArray(colors, HSB.class)) {
                // Adds a comma only between entries, so a single colour has none.
                if (color.length() > 0) {
                    color.append(",");
                }
                color.append("HSB(").append(hsb.getH()).append(",").append(hsb.getS() / 100.0f).append(",").append(hsb.getB() / 100.0f).append(")");
            }
        }
        JSONObject feature = new JSONObject();
        // The type is written as a string even though the tables hold it as an int.
        feature.put("type", String.valueOf(type));
        feature.put("name", name);
        feature.put("path", path);
        feature.put("color", color.toString());
        feature.put("version", version);
        return feature;
    }
}
