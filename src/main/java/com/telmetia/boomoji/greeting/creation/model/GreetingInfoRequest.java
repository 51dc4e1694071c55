/*
 * Plain mutable holder with no logic. ManageActivity fills only id for a delete and sends it as
 * the single element of a list in ResponseData's data.
 */
package com.telmetia.boomoji.greeting.creation.model;

/**
 * One of the user's greetings as the server holds it: the greeting resource, its voice, order and
 * visibility. id is the server's id (null when it is created).
 */
public class GreetingInfoRequest {
    /**
     * For a delete this is the local record's greetingId; the fields that are left unset stay
     * null.
     */
    private String id;
    private String resName;
    private String showName;
    private String voiceUrl;
    private String gv;
    /**
     * sort and visible are primitives, so in an unset request they read 0 and false rather than
     * null.
     */
    private int sort;
    private boolean visible;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public String getGv() {
        return gv;
    }

    public void setGv(String gv) {
        this.gv = gv;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
