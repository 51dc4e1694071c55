/*
 * Holds one related user as text fields plus one boolean, each read and written by a plain
 * accessor with no checks or conversion.
 */
package com.telmetia.boomoji.Friends.service.model;

/**
 * A user in the server's list of relations (friend requests): who, when (time, server
 * milliseconds as text) and the request text.
 */
public class UserInfo {
    /**
     * The String fields start empty rather than null, so getters give non-null text until a setter
     * is handed null.
     */
    private String booid = "";
    private String username = "";
    private String nickname = "";
    private String avatar = "";
    private String msg = "";
    /**
     * time is kept as text, not a number; comparing two values as strings orders "999" after
     * "1000", so a caller that sorts by time must parse it first.
     */
    private String time = "";
    private String newSchooleId = "";
    private String newSchoolGrandYear = "";
    /**
     * inMyContacts starts false and nothing here changes it, so it stays false until a caller uses
     * setInMyContacts.
     */
    private boolean inMyContacts;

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNewSchooleId() {
        return newSchooleId;
    }

    public void setNewSchooleId(String newSchooleId) {
        this.newSchooleId = newSchooleId;
    }

    public String getNewSchoolGrandYear() {
        return newSchoolGrandYear;
    }

    public void setNewSchoolGrandYear(String newSchoolGrandYear) {
        this.newSchoolGrandYear = newSchoolGrandYear;
    }

    public boolean isInMyContacts() {
        return inMyContacts;
    }

    public void setInMyContacts(boolean inMyContacts) {
        this.inMyContacts = inMyContacts;
    }
}
