/*
 * Bean with getters and setters only. The strings start empty and moji starts as a fresh MojiBean,
 * so a tile built by the default constructor can be shown without null checks unless a setter
 * passes null.
 */
package com.telmetia.boomoji.Friends.service.model;

/**
 * A friend tile of the friend list: names, avatar images, the greeting count and unread
 * messages; showLoading while the friend's avatar is being fetched, isJsonChange 1 when it must be
 * fetched again.
 */
public class BoomojiList {
    private String booid = "";
    private String username = "";
    private String nickname = "";
    private String remarkName = "";
    /**
     * Each tile gets its own MojiBean; getMoji returns that object, so edits to it change this
     * tile.
     */
    private MojiBean moji = new MojiBean();
    /**
     * Starts at 0, as does unreadMsgCount.
     */
    private int is_boomoji_greating_count;
    private int unreadMsgCount;
    /**
     * Starts at 0, so a new tile is not marked for another fetch.
     */
    private int isJsonChange;
    /**
     * Starts false, and only its setter changes it; nothing in this class ties it to isJsonChange.
     */
    private boolean showLoading;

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

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public MojiBean getMoji() {
        return moji;
    }

    public void setMoji(MojiBean moji) {
        this.moji = moji;
    }

    public int getIs_boomoji_greating_count() {
        return is_boomoji_greating_count;
    }

    public void setIs_boomoji_greating_count(int is_boomoji_greating_count) {
        this.is_boomoji_greating_count = is_boomoji_greating_count;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    public int getIsJsonChange() {
        return isJsonChange;
    }

    public void setIsJsonChange(int isJsonChange) {
        this.isJsonChange = isJsonChange;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }
}
