/*
 * Holds the upgrade answer's data object once a JSON parser fills the private fields by name. With
 * only getters present, the model is read-only to the rest of the app.
 */
package com.telmetia.boomoji.app.appupdata;

/**
 * The upgrade check's answer: {"code":200,"data":{version, link, title, btitle, content, must,
 * upgrade}}. must forces the update, upgrade offers it.
 */
public class UpadaModel {
    /**
     * Null when the answer carries no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String version;
        private String link;
        private String title;
        private String btitle;
        private String content;
        /**
         * The field names must match the JSON keys, since they are filled without setters.
         */
        private boolean must;
        private boolean upgrade;

        public String getVersion() {
            return version;
        }

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }

        public String getBtitle() {
            return btitle;
        }

        public String getContent() {
            return content;
        }

        public boolean isMust() {
            return must;
        }

        public boolean isUpgrade() {
            return upgrade;
        }
    }
}
