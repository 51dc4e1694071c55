/*
 * Holds one greeting record: the fields received as JSON through fastjson plus three local file
 * paths, exposed through plain getters and setters. FriendGreetingCursor reads every getter when
 * storing the record and writes the store-assigned key back through setId, while FriendGreeting_
 * describes the same eleven fields to the store.
 */
package com.telmetia.boomoji.Friends.friendhome;

import com.alibaba.fastjson.annotation.JSONField;

public class FriendGreeting {

    /**
     * Local store key; it is not filled from the JSON key id, which goes to greetingId instead,
     * and the cursor's put overwrites it with the key the store returns.
     */
    private long id;
    private String booid;
    /**
     * Maps the JSON field named id onto this string, so a greeting's own identifier stays separate
     * from the numeric local key above.
     */
    @JSONField(name="id")
    private String greetingId;
    private String res_name;
    private String voice;
    private int sort;
    private String show_name;
    /**
     * Stored as 1 for true and 0 for false by the cursor's put.
     */
    private boolean visible;

    //动画文件路径
    private String localPath;
    //压缩文件路径
    private String localZipPath;
    //音乐路径
    private String localVoicePath;

    public String getBooid() {
        return booid;
    }

    public void setBooid(String booid) {
        this.booid = booid;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getGreetingId() {
        return greetingId;
    }

    public void setGreetingId(String greetingId) {
        this.greetingId = greetingId;
    }

    public String getRes_name() {
        return res_name;
    }

    public void setRes_name(String res_name) {
        this.res_name = res_name;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getShow_name() {
        return show_name;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getLocalZipPath() {
        return localZipPath;
    }

    public void setLocalZipPath(String localZipPath) {
        this.localZipPath = localZipPath;
    }

    public String getLocalVoicePath() {
        return localVoicePath;
    }

    public void setLocalVoicePath(String localVoicePath) {
        this.localVoicePath = localVoicePath;
    }
}
