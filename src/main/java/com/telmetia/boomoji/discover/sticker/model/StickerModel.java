/*
 * Describes one sticker in two ways: as parsed from JSON, through the @JSONField names, and as
 * stored in an ObjectBox box, through @Entity and @Id. Server fields such as resVersion and
 * lock_type sit beside fields about files on the device; StickerItemViewBinder reads localGifPath
 * and firstSequencePath as file paths. copy merges that device-side state from another instance
 * when the other instance's resource version is not older.
 */
package com.telmetia.boomoji.discover.sticker.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class StickerModel implements Serializable {
    /**
     * ObjectBox id; a value of 0 asks the store for a new id. The cursor's put writes the assigned
     * id back through setId, so a stored model carries its box id.
     */
    @Id
    private long id;
    /**
     * Mapped from the JSON key uid, not from a key named after the field.
     */
    @JSONField(name = "uid")
    private String stickerId;
    @JSONField(name = "res_id")
    private String resId;
    @JSONField(name = "download_url")
    private String downloadUrl;
    @JSONField(name = "show_name")
    private String showName;
    @JSONField(name = "sex")
    private int sex;
    /**
     * The binder treats 1 as locked while the stored flag is false; any other value leaves the
     * sticker unlocked.
     */
    @JSONField(name = "lock_type")
    private int lock_type;
    /**
     * copy compares this value to decide which instance's device-side fields win.
     */
    @JSONField(name = "res_version")
    private int resVersion;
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
    /**
     * Like every field declared after it, this field carries no JSON annotation.
     */
    private String type;

    private String localPath;
    private String localZipPath;
    /**
     * Path to the animated GIF; the binder checks that the file exists before using it.
     */
    private String localGifPath;
    private String localSequencePath;
    /**
     * Path to a still image that the binder shows below API 24 and when no GIF file is on disk.
     */
    private String firstSequencePath;
    private int status;
    private long showOrder;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getStickerId() {
        return stickerId;
    }

    public void setStickerId(String stickerId) {
        this.stickerId = stickerId;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getLock_type() {
        return lock_type;
    }

    public void setLock_type(int lock_type) {
        this.lock_type = lock_type;
    }

    public int getResVersion() {
        return resVersion;
    }

    public void setResVersion(int resVersion) {
        this.resVersion = resVersion;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public long getShowOrder() {
        return showOrder;
    }

    public void setShowOrder(long showOrder) {
        this.showOrder = showOrder;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order; the binder logs this string on each bind.
        return "StickerModel{" +
                "id=" + id +
                ", stickerId='" + stickerId + '\'' +
                ", resId='" + resId + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", showName='" + showName + '\'' +
                ", sex=" + sex +
                ", lock_type=" + lock_type +
                ", resVersion=" + resVersion +
                ", resName='" + resName + '\'' +
                ", size=" + size +
                ", lastSupAppVersion='" + lastSupAppVersion + '\'' +
                ", extraInfo='" + extraInfo + '\'' +
                ", order=" + order +
                ", type='" + type + '\'' +
                ", localPath='" + localPath + '\'' +
                ", localZipPath='" + localZipPath + '\'' +
                ", localGifPath='" + localGifPath + '\'' +
                ", localSequencePath='" + localSequencePath + '\'' +
                ", firstSequencePath='" + firstSequencePath + '\'' +
                ", status=" + status +
                ", showOrder=" + showOrder +
                '}';
    }

    /**
     * Copies the six device-side fields (localPath, localZipPath, localGifPath, localSequencePath,
     * firstSequencePath, status) from the argument when its resVersion is at least this one's,
     * then returns this for chaining. With this at version 3, an argument at 3 or 4 overwrites
     * them, while one at 2 leaves them untouched; a null argument changes nothing. Server fields,
     * id and resVersion itself are never copied.
     */
    public StickerModel copy(StickerModel stickerModel) {
        if (stickerModel != null){
            if (stickerModel.getResVersion() >= this.resVersion) {
                this.localPath = stickerModel.getLocalPath();
                this.localZipPath = stickerModel.getLocalZipPath();
                this.localGifPath = stickerModel.getLocalGifPath();
                this.localSequencePath = stickerModel.getLocalSequencePath();
                this.firstSequencePath = stickerModel.getFirstSequencePath();
                this.status = stickerModel.getStatus();
            }
        }
        return this;
    }
}
