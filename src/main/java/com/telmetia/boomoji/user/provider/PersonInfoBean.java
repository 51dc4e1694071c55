/*
 * Holds one account row in memory, with one field per column of the person table (26 in all),
 * including _id. Only is_login_state differs in name: it is kept as the int loginState. Code that
 * reads a Cursor or builds ContentValues copies each column in and out through these getters and
 * setters. The bean does no database work and checks no value.
 */
package com.telmetia.boomoji.user.provider;

/**
 * One row of the login providers (PersonProvider, PersonBoomojiProvider).
 */
public class PersonInfoBean {
    /**
     * The table's autoincrement primary key. It stays 0 until it is set from a row, and 0 never
     * matches an inserted row's id.
     */
    private int _id;
    /**
     * Stored as an int, as in the is_login_state column. Only 1 counts as signed in: 0, 2 or any
     * other value reads as signed out.
     */
    private int loginState;
    private String booid;
    private String username;
    /**
     * Kept as it comes from the row. Nothing here checks or refreshes it.
     */
    private String access_token;
    private String phone;
    private String imid;
    private String imtoken;
    /**
     * Text in whatever form the row holds. Nothing here parses it into a time.
     */
    private String reg_time;
    private String sex;
    /**
     * The sticker and bundle paths are stored as given. Nothing here checks that the files exist.
     */
    private String stickerBundlePath;
    private String stickerGifPath;
    private String stickerPicPath;
    private String boomojiBundlePath;
    private String spare_path;
    private String spare_bound_path;
    /**
     * Text like every spare column. Nothing here converts it to a number, so a caller that needs
     * one must parse it.
     */
    private String spare_count;
    private String spare_message;
    private String spare_icon;
    private String spare_icon_boomoji;
    private String spare_time;
    private String spare_boomoji;
    private String spare_item_icon;
    private String spare_item_path;
    private String spare_icon_detail;
    private String spare_item_message;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    /**
     * Returns the raw int, for writing back to is_login_state. isLoginState gives the boolean
     * reading of the same value.
     */
    public int getIsLoginState() {
        return loginState;
    }

    /**
     * True only for exactly 1. For example, a row whose is_login_state is 2 reads as false.
     */
    public boolean isLoginState() {
        return loginState == 1;
    }

    /**
     * Accepts any int. Write 1 for signed in, since isLoginState tests for exactly that value.
     */
    public void setLoginState(int loginState) {
        this.loginState = loginState;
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

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getImid() {
        return imid;
    }

    public void setImid(String imid) {
        this.imid = imid;
    }

    public String getImtoken() {
        return imtoken;
    }

    public void setImtoken(String imtoken) {
        this.imtoken = imtoken;
    }

    public String getReg_time() {
        return reg_time;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getStickerBundlePath() {
        return stickerBundlePath;
    }

    public void setStickerBundlePath(String stickerBundlePath) {
        this.stickerBundlePath = stickerBundlePath;
    }

    public String getStickerGifPath() {
        return stickerGifPath;
    }

    public void setStickerGifPath(String stickerGifPath) {
        this.stickerGifPath = stickerGifPath;
    }

    public String getStickerPicPath() {
        return stickerPicPath;
    }

    public void setStickerPicPath(String stickerPicPath) {
        this.stickerPicPath = stickerPicPath;
    }

    public String getBoomojiBundlePath() {
        return boomojiBundlePath;
    }

    public void setBoomojiBundlePath(String boomojiBundlePath) {
        this.boomojiBundlePath = boomojiBundlePath;
    }

    public String getSpare_path() {
        return spare_path;
    }

    public void setSpare_path(String spare_path) {
        this.spare_path = spare_path;
    }

    public String getSpare_bound_path() {
        return spare_bound_path;
    }

    public void setSpare_bound_path(String spare_bound_path) {
        this.spare_bound_path = spare_bound_path;
    }

    public String getSpare_count() {
        return spare_count;
    }

    public void setSpare_count(String spare_count) {
        this.spare_count = spare_count;
    }

    public String getSpare_message() {
        return spare_message;
    }

    public void setSpare_message(String spare_message) {
        this.spare_message = spare_message;
    }

    public String getSpare_icon() {
        return spare_icon;
    }

    public void setSpare_icon(String spare_icon) {
        this.spare_icon = spare_icon;
    }

    public String getSpare_icon_boomoji() {
        return spare_icon_boomoji;
    }

    public void setSpare_icon_boomoji(String spare_icon_boomoji) {
        this.spare_icon_boomoji = spare_icon_boomoji;
    }

    public String getSpare_time() {
        return spare_time;
    }

    public void setSpare_time(String spare_time) {
        this.spare_time = spare_time;
    }

    public String getSpare_boomoji() {
        return spare_boomoji;
    }

    public void setSpare_boomoji(String spare_boomoji) {
        this.spare_boomoji = spare_boomoji;
    }

    public String getSpare_item_icon() {
        return spare_item_icon;
    }

    public void setSpare_item_icon(String spare_item_icon) {
        this.spare_item_icon = spare_item_icon;
    }

    public String getSpare_item_path() {
        return spare_item_path;
    }

    public void setSpare_item_path(String spare_item_path) {
        this.spare_item_path = spare_item_path;
    }

    public String getSpare_icon_detail() {
        return spare_icon_detail;
    }

    public void setSpare_icon_detail(String spare_icon_detail) {
        this.spare_icon_detail = spare_icon_detail;
    }

    public String getSpare_item_message() {
        return spare_item_message;
    }

    public void setSpare_item_message(String spare_item_message) {
        this.spare_item_message = spare_item_message;
    }
}
