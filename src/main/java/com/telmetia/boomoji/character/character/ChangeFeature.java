/*
 * Serialises a Feature with Gson once and sends the same string two ways: first into UserJson, so
 * the saved character matches the change, then to the Unity bridge. The two methods differ only in
 * which Unity call receives the string: a whole feature, or a colour only.
 */
package com.telmetia.boomoji.character.character;

import com.google.gson.Gson;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.home.userjson.UserJson;
import com.telmetia.boomoji.unity.unityclass;

/**
 * Applies a feature chosen in the editor: records it in the character being edited (UserJson) and
 * sends it to Unity's CharacterSetup as JSON ({"type","name","path","color","version"}).
 */
public class ChangeFeature {

    /**
     * A new item (or an item with its colour) for one u3d type.
     */
    public void ChangeFeature(Feature feature) {
        // Gson omits null fields by default, so a Feature with no colour set sends no "color" key.
        String json = new Gson().toJson(feature);
        // UserJson is updated before Unity is told; both methods keep this order.
        UserJson.newInstance(BooMojiApplication.getAppContext()).updatejson(json);
        unityclass.getMunityclass().ChangeFeatureWithJson(json);
    }

    /**
     * A colour change of the item shown for one u3d type.
     */
    public void ChangeFeatureColorJson(Feature feature) {
        String json = new Gson().toJson(feature);
        UserJson.newInstance(BooMojiApplication.getAppContext()).updatejson(json);
        unityclass.getMunityclass().ChangeFeatureColorJson(json);
    }

    /**
     * Fields are only written through setters and read by Gson, which uses the field names as the
     * JSON keys.
     */
    public static class Feature {
        /**
         * The u3d type as a string, the same form CharacterUtil writes.
         */
        private String type;
        private String name;
        private String path;
        private String version;
        private String color;

        public void setType(String type) {
            this.type = type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }
}
