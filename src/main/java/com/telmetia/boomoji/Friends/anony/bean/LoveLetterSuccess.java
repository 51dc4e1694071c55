/*
 * Four strings describe the matched user and are set and read as plain properties. Any field never
 * set stays null, so a reader must cope with a missing avatar or phone.
 */
package com.telmetia.boomoji.Friends.anony.bean;

/**
 * A user the crush matched with (both crush on each other), as the match dialog shows them.
 */
public class LoveLetterSuccess {
    private String avatar;
    private String booid;
    private String username;
    private String phone;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
