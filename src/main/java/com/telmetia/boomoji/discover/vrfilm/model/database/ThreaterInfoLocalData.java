/*
 * Entity with a long key and only getters and setters, so each value is whatever a caller last
 * set: ints default to 0 and strings to null. It is Serializable but declares no serialVersionUID,
 * so the JVM derives one from the class's shape, and adding or removing a field changes it.
 */
package com.telmetia.boomoji.discover.vrfilm.model.database;

import java.io.Serializable;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * One theater film (剧场数据), stored through ThreaterInfoLocalDataCursor. Passed between activities
 * as a Serializable extra.
 */
@Entity
public class ThreaterInfoLocalData implements Serializable {
    @Id
    private long id;
    /**
     * An int with no limit on its values here; nothing restricts it to 0 and 1.
     */
    private int isDefault;
    private int size;
    private int visible;
    /**
     * A String here, while VrFilmModel keeps gender as an int, so moving data between the two
     * models needs an explicit conversion.
     */
    private String gender;
    private String resId;
    private String resName;
    private String iconUrl;
    private String lastAppVersion;
    private String extraInfo;
    /**
     * A String identifier separate from the store key id.
     */
    private String uid;
    private int order;
    /**
     * A String here, an int in VrFilmModel.
     */
    private String resVersion;
    private String showName;
    /**
     * Camel case here, lock_type in VrFilmModel.
     */
    private int lockType;
    private int lockStatus;
    private String threaterInfoTypeUid;
    private int userCount;
    private String temp1;
    private String localPath;
    private String localZipPath;
    private int status;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getLastAppVersion() {
        return lastAppVersion;
    }

    public void setLastAppVersion(String lastAppVersion) {
        this.lastAppVersion = lastAppVersion;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getResVersion() {
        return resVersion;
    }

    public void setResVersion(String resVersion) {
        this.resVersion = resVersion;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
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

    public String getThreaterInfoTypeUid() {
        return threaterInfoTypeUid;
    }

    public void setThreaterInfoTypeUid(String threaterInfoTypeUid) {
        this.threaterInfoTypeUid = threaterInfoTypeUid;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public String getTemp1() {
        return temp1;
    }

    public void setTemp1(String temp1) {
        this.temp1 = temp1;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
