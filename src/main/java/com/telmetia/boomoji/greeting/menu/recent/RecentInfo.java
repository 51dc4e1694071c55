/*
 * ObjectBox entity for one recently used greeting: the greeting's descriptive and local file
 * fields copied onto it, plus a timestamp of use. Every field without a transient marker is
 * stored, so adding or renaming a field changes the stored model. The id follows ObjectBox rules:
 * 0 means a new object, and the store assigns the id when the object is put. RecentAdapter reads
 * firstSequencePath for the cell image and showName for its label.
 */
package com.telmetia.boomoji.greeting.menu.recent;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A recently used greeting (最近使用的礼物): the greeting fields and the time of use, stored through
 * RecentInfoCursor.
 */
@Entity
public class RecentInfo {
    /**
     * Zero until the object is first put; after that it identifies the stored row.
     */
    @Id
    private long id;
    private String greetingId;
    private int sort;
    private boolean visible;
    private String voiceUrl;
    private String greetingType;
    private String uid;
    private String categoryId;
    private String icon;
    private int gender;
    private String showName;
    private String resName;
    private String url;
    private String lastVersion;
    private int resVersion;
    private int lockType;
    private int lockStatus;
    private int order;
    private String tip;
    private String extraInfo;
    private String localPath;
    private String localZipPath;
    private String localGifPath;
    private String localSequencePath;
    private String localVoicePath;
    /**
     * RecentAdapter accepts this path only when it is non-empty and the file exists.
     */
    private String firstSequencePath;
    private int status;
    private String gv;
    private long timestamp;

    public long getId() {
        return id;
    }

    /**
     * Putting an object with a non-zero id overwrites the stored entry that has that id, while 0
     * inserts a new one.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getGreetingId() {
        return greetingId;
    }

    public void setGreetingId(String greetingId) {
        this.greetingId = greetingId;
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

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public String getGreetingType() {
        return greetingType;
    }

    public void setGreetingType(String greetingType) {
        this.greetingType = greetingType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLastVersion() {
        return lastVersion;
    }

    public void setLastVersion(String lastVersion) {
        this.lastVersion = lastVersion;
    }

    public int getResVersion() {
        return resVersion;
    }

    public void setResVersion(int resVersion) {
        this.resVersion = resVersion;
    }

    public int getLockType() {
        return lockType;
    }

    public void setLockType(int lockType) {
        this.lockType = lockType;
    }

    public int getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(int lockStatus) {
        this.lockStatus = lockStatus;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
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

    public String getLocalGifPath() {
        return localGifPath;
    }

    public void setLocalGifPath(String localGifPath) {
        this.localGifPath = localGifPath;
    }

    public String getLocalSequencePath() {
        return localSequencePath;
    }

    public void setLocalSequencePath(String localSequencePath) {
        this.localSequencePath = localSequencePath;
    }

    public String getLocalVoicePath() {
        return localVoicePath;
    }

    public void setLocalVoicePath(String localVoicePath) {
        this.localVoicePath = localVoicePath;
    }

    public String getFirstSequencePath() {
        // May be null, empty or the path of a file deleted since it was set; readers must check
        // before loading it.
        return firstSequencePath;
    }

    public void setFirstSequencePath(String firstSequencePath) {
        this.firstSequencePath = firstSequencePath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getGv() {
        return gv;
    }

    public void setGv(String gv) {
        this.gv = gv;
    }

    public long getTimestamp() {
        // Returned exactly as set; this class does no ordering by it.
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
