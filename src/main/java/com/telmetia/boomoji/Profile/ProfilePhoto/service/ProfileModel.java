/*
 * Holds a profile photo's server fields and the local progress of its files in one stored row. The
 * JSONField names map the server's keys. type, the local paths and status are set by
 * StoreProfilePhoteDelegate and ProfileStickerTask. select is stored with the row and read by
 * ProfileItemViewBinder. Each path field is filled only once the step that makes it has succeeded.
 */
package com.telmetia.boomoji.Profile.ProfilePhoto.service;

import com.alibaba.fastjson.annotation.JSONField;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * One profile photo (头像模型), parsed from the server (JSONField names) and stored through
 * ProfileModelCursor; profileId is the key.
 */
@Entity
public class ProfileModel {
    /**
     * 0 means not yet stored; ProfileModelCursor.put writes the assigned id back here.
     */
    @Id
    private long profileId;
    /**
     * Matched with resVersion by StoreProfilePhoteDelegate to keep local files across fetches. An
     * empty uid never matches.
     */
    @JSONField(name = "uid")
    private String id;
    /**
     * Together with type, this is the key ProfileStickerTask uses to look up the stored row.
     * Models without it are not kept.
     */
    @JSONField(name = "download_url")
    private String downloadUrl;
    @JSONField(name = "show_name")
    private String showName;
    @JSONField(name = "sex")
    private int sex;
    /**
     * When the same uid arrives with a different version, the local paths and status are not
     * carried over.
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
     * A value of 1 shows the photo locked unless LocalData.ACTIVITYBOO is set.
     */
    @JSONField(name = "lock_type")
    private int lock_type;
    /**
     * The group name the photo came in, set after parsing.
     */
    private String type;
    /**
     * The downloaded file, set together with status 1.
     */
    private String localPath;
    /**
     * The unzipped path, set together with status 2. Its name is also the name of the bundle file
     * inside it.
     */
    private String localZipPath;
    private String localGifPath;
    private String localSequencePath;
    /**
     * The first rendered frame by name. Whether this file exists on disk is what marks the photo
     * as rendered, both for the grid and for a resumed run.
     */
    private String firstSequencePath;
    /**
     * Saved after each step, and ProfileStickerTask resumes from it. Any value other than 0, 1, 2
     * or 4 makes it do nothing.
     */
    private int status;
    /**
     * Stored as 1 or 0; the grid shows the selection frame when it is true.
     */
    private boolean select;

    public long getProfileId() {
        return profileId;
    }

    public void setProfileId(long profileId) {
        this.profileId = profileId;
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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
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

    public int getLock_type() {
        return lock_type;
    }

    public void setLock_type(int lock_type) {
        this.lock_type = lock_type;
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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
