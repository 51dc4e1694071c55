/*
 * Nests a profile answer: ShowRes holds a DataBean, which holds one UserBean, one MojiBean and one
 * StarBean, each a plain holder of fields. Every class in the tree is Serializable so the whole
 * answer can be written out in one piece; any field type added later must be Serializable too, or
 * writing the object fails. The nested MojiBean is a separate class from the model package's
 * MojiBean and carries a different set of fields.
 */
package com.telmetia.boomoji.Friends.service.response;

import java.io.Serializable;
import java.util.List;

/**
 * A profile answer of the friend server: {"code":..,"data":{"user":{..},"moji":{..},"star":{..}}}; star only
 * for star accounts. Passed between screens as an extra, so Serializable.
 */
public class ShowRes implements Serializable {
    /**
     * code is 0 until set; the class does not interpret it.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    /**
     * The three parts start null and stay null until set, so callers test getUser(), getMoji() and
     * getStar() before reading through them.
     */
    public static class DataBean implements Serializable {
        private UserBean user;
        private MojiBean moji;
        private StarBean star;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public MojiBean getMoji() {
            return moji;
        }

        public void setMoji(MojiBean moji) {
            this.moji = moji;
        }

        public StarBean getStar() {
            return star;
        }

        public void setStar(StarBean star) {
            this.star = star;
        }
    }

    /**
     * Its text fields start empty rather than null, so an unset name reads as empty text.
     */
    public static class UserBean implements Serializable {
        private String booid = "";
        private String username = "";
        private String nickname = "";

        public String getBooid() {
            return booid;
        }

        public void setBooid(String booid) {
            this.booid = booid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }

    /**
     * Inside ShowRes the name MojiBean means this nested class, not the model package's MojiBean;
     * the two are not interchangeable, and this one has gender and home, which the other lacks.
     */
    public static class MojiBean implements Serializable {
        private String icon = "";
        private String gender = "";
        private String home = "";
        private String selfie = "";
        private String chat_standard_url = "";
        private String me_standard_url = "";
        private String avatar_3d_url = "";
        private String avatar_3d_base64 = "";

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getHome() {
            return home;
        }

        public void setHome(String home) {
            this.home = home;
        }

        public String getSelfie() {
            return selfie;
        }

        public void setSelfie(String selfie) {
            this.selfie = selfie;
        }

        public String getChat_standard_url() {
            return chat_standard_url;
        }

        public void setChat_standard_url(String chat_standard_url) {
            this.chat_standard_url = chat_standard_url;
        }

        public String getMe_standard_url() {
            return me_standard_url;
        }

        public void setMe_standard_url(String me_standard_url) {
            this.me_standard_url = me_standard_url;
        }

        public String getAvatar_3d_url() {
            return avatar_3d_url;
        }

        public void setAvatar_3d_url(String avatar_3d_url) {
            this.avatar_3d_url = avatar_3d_url;
        }

        public String getAvatar_3d_base64() {
            return avatar_3d_base64;
        }

        public void setAvatar_3d_base64(String avatar_3d_base64) {
            this.avatar_3d_base64 = avatar_3d_base64;
        }
    }

    /**
     * ins_url starts empty, while lens and profile_photo start null, so callers test the lists for
     * null as well as for having no elements.
     */
    public static class StarBean implements Serializable {
        private String ins_url = "";
        /**
         * The setters keep the caller's list object, so later changes to that list show here; for
         * the answer to serialize, the list given must be a serializable kind such as ArrayList.
         */
        private List<String> lens;
        private List<String> profile_photo;

        public String getIns_url() {
            return ins_url;
        }

        public void setIns_url(String ins_url) {
            this.ins_url = ins_url;
        }

        public List<String> getLens() {
            return lens;
        }

        public void setLens(List<String> lens) {
            this.lens = lens;
        }

        public List<String> getProfile_photo() {
            return profile_photo;
        }

        public void setProfile_photo(List<String> profile_photo) {
            this.profile_photo = profile_photo;
        }
    }
}
