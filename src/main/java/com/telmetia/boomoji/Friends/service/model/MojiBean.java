/*
 * Holds nine image fields, each a String that starts empty; getters and setters only read and
 * write their own field, and nothing checks the text they hold.
 */
package com.telmetia.boomoji.Friends.service.model;

/**
 * The addresses of a user's avatar images (head icon, chat/me pictures, selfie, 3D avatar).
 */
public class MojiBean {
    /**
     * Empty text marks an image that was never set, so callers can test isEmpty() instead of null
     * as long as no setter was handed null.
     */
    private String icon = "";
    private String chat_standard_url = "";
    private String me_active_url = "";
    private String me_bigstandard_url = "";
    private String me_standard_url = "";
    private String me_tumble_url = "";
    /**
     * selfie sits with the address fields, but nothing here requires it or any other field to be a
     * well-formed address.
     */
    private String selfie = "";
    /**
     * avatar_3d_url and avatar_3d_base64 are separate fields; setting one leaves the other as it
     * was, so a caller that wants only one of them filled must clear the other itself.
     */
    private String avatar_3d_url = "";
    private String avatar_3d_base64 = "";

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getChat_standard_url() {
        return chat_standard_url;
    }

    public void setChat_standard_url(String chat_standard_url) {
        this.chat_standard_url = chat_standard_url;
    }

    public String getMe_active_url() {
        return me_active_url;
    }

    public void setMe_active_url(String me_active_url) {
        this.me_active_url = me_active_url;
    }

    public String getMe_bigstandard_url() {
        return me_bigstandard_url;
    }

    public void setMe_bigstandard_url(String me_bigstandard_url) {
        this.me_bigstandard_url = me_bigstandard_url;
    }

    public String getMe_standard_url() {
        return me_standard_url;
    }

    public void setMe_standard_url(String me_standard_url) {
        this.me_standard_url = me_standard_url;
    }

    public String getMe_tumble_url() {
        return me_tumble_url;
    }

    public void setMe_tumble_url(String me_tumble_url) {
        this.me_tumble_url = me_tumble_url;
    }

    public String getSelfie() {
        return selfie;
    }

    public void setSelfie(String selfie) {
        this.selfie = selfie;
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
