/*
 * Holds a single pair of ids for the whole process, set and read from anywhere through
 * getInstance.
 */
package com.telmetia.boomoji.discover.sticker.model;

/**
 * Whose stickers are shown: the user's booid and, for double stickers, the friend's id.
 */
public class UserStickerModel {
    /**
     * The instance is created eagerly with the class, so getInstance needs no locking. Both ids
     * start as empty strings until a setter replaces them.
     */
    private static final UserStickerModel INSTANCE = new UserStickerModel();

    private String friendid = "";
    private String booid = "";

    private UserStickerModel() {
    }

    public static UserStickerModel getInstance() {
        return INSTANCE;
    }

    public String getFriendid() {
        return friendid;
    }

    public void setFriendid(String friendid) {
        this.friendid = friendid;
    }

    public String getBooid() {
        return booid;
    }

    public void setBooid(String booid) {
        this.booid = booid;
    }
}
