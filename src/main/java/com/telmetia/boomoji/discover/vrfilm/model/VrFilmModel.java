/*
 * ObjectBox entity whose fields match one-to-one the properties listed in VrFilmModel_. A put goes
 * through VrFilmModelCursor, which reads every getter and writes the assigned key back through
 * setVrfilmId. The class holds no logic: values are whatever callers set, primitives default to 0
 * and strings to null, and the cursor leaves null strings out of the record rather than storing
 * them as empty.
 */
package com.telmetia.boomoji.discover.vrfilm.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * One VR film (VR影片), stored through VrFilmModelCursor; vrfilmId is the key.
 */
@Entity
public class VrFilmModel {
    /**
     * 0 means not yet stored, and on put the store assigns a new key. A non-zero value updates the
     * record that has that key.
     */
    @Id
    private long vrfilmId;
    /**
     * A String identifier separate from the store key vrfilmId; nothing here links the two.
     */
    private String id;
    private String downloadUrl;
    private String showName;
    private String resId;
    private int resVersion;
    private String resName;
    /**
     * A long, so the cursor sends it in the numeric collect call rather than with the strings.
     */
    private long size;
    private String lastSupAppVersion;
    private String extraInfo;
    /**
     * A long here, whereas ThreaterInfoLocalData keeps order as an int.
     */
    private long order;
    /**
     * The underscore is part of the stored property name in VrFilmModel_ and of
     * getLock_type/setLock_type, so a rename must change all of them together.
     */
    private int lock_type;
    private int lockStatus;
    private int visible;
    private int gender;
    private String iconUrl;
    private int userCount;
    private String type;
    private String localPath;
    private String localZipPath;
    /**
     * Five general String slots, each stored as its own property; a null slot is left out of the
     * record.
     */
    private String temp1;
    private String temp2;
    private String temp3;
    private String temp4;
    private String temp5;
    /**
     * Sent in the cursor's final put call together with visible, gender and userCount.
     */
    private int status;

    public long getVrfilmId() {
        return vrfilmId;
    }

    /**
     * VrFilmModelCursor.put calls this with the key the store assigned, so the instance passed to
     * put carries its key afterwards and a second put updates instead of inserting.
     */
    public void setVrfilmId(long vrfilmId) {
        this.vrfilmId = vrfilmId;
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

    public int getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(int lockStatus) {
        this.lockStatus = lockStatus;
    }

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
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
}
