/*
 * Holds one home resource both as fastjson parses it and as ObjectBox stores it. Fields with
 * JSONField names come from the server, while the local paths, status and temp fields are set on
 * the device. copy carries the path fields and status from a stored record into a freshly parsed
 * one. This way, refreshed server data keeps what is already on disk unless the parsed version is
 * newer.
 */
package com.telmetia.boomoji.home.homeunity.model;

import com.alibaba.fastjson.annotation.JSONField;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * One home resource (home资源模型), parsed from the server (JSONField names) and stored through
 * HomeResItemModelCursor; homeResId is the key.
 */
@Entity
public class HomeResItemModel {
    /**
     * ObjectBox key. 0 marks a record not yet stored, and the cursor's put writes the assigned key
     * back through setHomeResId.
     */
    @Id
    private long homeResId;
    /**
     * The server's uid lands in id, a string that is separate from the numeric homeResId key.
     */
    @JSONField(name = "uid")
    private String id;
    @JSONField(name = "download_url")
    private String downloadUrl;
    @JSONField(name = "show_name")
    private String showName;
    @JSONField(name = "res_id")
    private String resId;
    /**
     * Compared in copy to decide whether the stored local files still belong to this record.
     */
    @JSONField(name = "res_version")
    private int resVersion;
    @JSONField(name = "sex")
    private int sex;
    @JSONField(name = "res_name")
    private String resName;
    @JSONField(name = "size")
    private long size;
    @JSONField(name = "last_sup_app_version")
    private String lastSupAppVersion;
    @JSONField(name = "extra_info")
    private String extraInfo;
    @JSONField(name = "order")
    private long order;
    @JSONField(name = "lock_type")
    private int lock_type;
    /**
     * Unlike lock_type, lock_status carries no JSONField name.
     */
    private int lock_status;
    @JSONField(name = "icon_url")
    private String iconUrl;
    /**
     * From here down to status, no field has a JSONField name. copy carries over the path fields
     * and status, but not type or the temp fields.
     */
    private String type;
    private String localPath;
    private String localZipPath;
    private String localGifPath;
    private String localSequencePath;
    private String firstSequencePath;
    private String temp1;
    private String temp2;
    private String temp3;
    private String temp4;
    private String temp5;
    private int status;

    public long getHomeResId() {
        return homeResId;
    }

    /**
     * Called by HomeResItemModelCursor.put with the key the store assigned.
     */
    public void setHomeResId(long homeResId) {
        this.homeResId = homeResId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public int getResVersion() {
        return resVersion;
    }

    public void setResVersion(int resVersion) {
        this.resVersion = resVersion;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getLastSupAppVersion() {
        return lastSupAppVersion;
    }

    public void setLastSupAppVersion(String lastSupAppVersion) {
        this.lastSupAppVersion = lastSupAppVersion;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public int getLock_type() {
        return lock_type;
    }

    public void setLock_type(int lock_type) {
        this.lock_type = lock_type;
    }

    public int getLock_status() {
        return lock_status;
    }

    public void setLock_status(int lock_status) {
        this.lock_status = lock_status;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getFirstSequencePath() {
        return firstSequencePath;
    }

    public void setFirstSequencePath(String firstSequencePath) {
        this.firstSequencePath = firstSequencePath;
    }

    public String getTemp1() {
        return temp1;
    }

    public void setTemp1(String temp1) {
        this.temp1 = temp1;
    }

    public String getTemp2() {
        return temp2;
    }

    public void setTemp2(String temp2) {
        this.temp2 = temp2;
    }

    public String getTemp3() {
        return temp3;
    }

    public void setTemp3(String temp3) {
        this.temp3 = temp3;
    }

    public String getTemp4() {
        return temp4;
    }

    public void setTemp4(String temp4) {
        this.temp4 = temp4;
    }

    public String getTemp5() {
        return temp5;
    }

    public void setTemp5(String temp5) {
        this.temp5 = temp5;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Takes the local state of homeResItemModel, usually the stored copy, into this instance, when
     * that copy's resVersion is at least this one's. A null argument changes nothing. Returns this.
     */
    public HomeResItemModel copy(HomeResItemModel homeResItemModel) {
        // A null argument, such as when no stored copy exists yet, leaves this instance untouched.
        if (homeResItemModel != null) {
            // Example: a parsed resVersion of 3 with a stored 3 or 4 takes the stored paths and
            // status. A parsed 4 with a stored 3 keeps this instance's own values, so files from
            // version 3 are not taken for version 4.
            if (homeResItemModel.getResVersion() >= this.resVersion) {
                this.localPath = homeResItemModel.getLocalPath();
                this.localZipPath = homeResItemModel.getLocalZipPath();
                this.localGifPath = homeResItemModel.getLocalGifPath();
                this.localSequencePath = homeResItemModel.getLocalSequencePath();
                this.firstSequencePath = homeResItemModel.getFirstSequencePath();
                // Only local fields move. Server fields such as downloadUrl and resVersion keep
                // this instance's values, and so do type, lock_status and the temp fields.
                this.status = homeResItemModel.getStatus();
            }
        }
        // Returning this lets a parse followed by a merge be written as one expression.
        return this;
    }
}
