/*
 * Plain bean with getters and setters. Strings start as "", ints at 0 and add as false, so a new
 * suggestion counts as not added and has no mutual count. SuggestionAllAdapter reads booid, the
 * names, avatar, count, type, add and newSchooleId to draw, remove and report a suggestion.
 */
package com.telmetia.boomoji.Friends.service.model;

/**
 * A suggested friend (schoolmate or phone contact) of the suggestion list. type is the reason of the
 * suggestion (5: a phone contact), position its place in the list, add whether a request was sent.
 */
public class FriendsSchoolBean {
    private String booid = "";
    private String username = "";
    private String nickname = "";
    private String avatar = "";
    private String newSchoolName = "";
    /**
     * For contact suggestions, SuggestionAllAdapter.removeHideContact compares this field with a
     * phone number, so it must hold exactly that text for the row to be removed.
     */
    private String newSchooleId = "";
    private int type;
    /**
     * When above 0, the adapter shows the mutual text with this number, ahead of the contact or
     * default reason.
     */
    private int count;
    private int souceType;
    private int position;
    /**
     * When true, the adapter disables the add button and drops taps on it.
     */
    private boolean add;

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

    public String getNewSchoolName() {
        return newSchoolName;
    }

    public void setNewSchoolName(String newSchoolName) {
        this.newSchoolName = newSchoolName;
    }

    public String getNewSchooleId() {
        return newSchooleId;
    }

    public void setNewSchooleId(String newSchooleId) {
        this.newSchooleId = newSchooleId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSouceType() {
        return souceType;
    }

    public void setSouceType(int souceType) {
        this.souceType = souceType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }
}
