/*
 * Mutable record for one booth entry that ObjectBox stores through PhotoBoothModelCursor. put
 * reads every getter and writes the assigned key back through setPhotoboothmodelId. It carries the
 * same sticker fields as PhotoBoothItemModel plus category and configFile, in a different field
 * order, with its own property ids in PhotoBoothModel_. Unlike the item class, it defines equals
 * and hashCode, both on the id String alone. SysPhotoBoothEvent carries one instance.
 */
package com.telmetia.boomoji.discover.photobooth.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * One photo booth entry (照片贴列表), stored through PhotoBoothModelCursor; photoboothmodelId is the
 * key.
 */
@Entity
public class PhotoBoothModel {
    /**
     * Starts at 0 until the first put. The cursor sends this value as the key and then replaces it
     * with the stored one.
     */
    @Id
    private long photoboothmodelId;
    /**
     * The only field equals and hashCode read. Changing it while the object is in a HashSet or
     * used as a HashMap key leaves it under its old hash.
     */
    private String id;
    private long order;
    private String extraInfo;
    private int lock_type;
    private String showName;
    private String lastSupAppVersion;
    private String iconUrl;
    /**
     * Present here but not on PhotoBoothItemModel. put writes it in a long slot, so 0 is stored
     * when it is unset.
     */
    private long category;
    /**
     * Also only on this entity. It is stored in a String slot and skipped when null.
     */
    private String configFile;
    private String resId;
    private int resVersion;
    private int sex;
    private String downloadUrl;
    private String resName;
    private long size;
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
    /**
     * Written in put's last collect call, the one that completes the record.
     */
    private int status;

    public long getPhotoboothmodelId() {
        return photoboothmodelId;
    }

    /**
     * The cursor calls this after each successful put with the key the store assigned.
     */
    public void setPhotoboothmodelId(long photoboothmodelId) {
        this.photoboothmodelId = photoboothmodelId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public int getLock_type() {
        return lock_type;
    }

    public void setLock_type(int lock_type) {
        this.lock_type = lock_type;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getLastSupAppVersion() {
        return lastSupAppVersion;
    }

    public void setLastSupAppVersion(String lastSupAppVersion) {
        this.lastSupAppVersion = lastSupAppVersion;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public long getCategory() {
        return category;
    }

    public void setCategory(long category) {
        this.category = category;
    }

    public String getConfigFile() {
        return configFile;
    }

    public void setConfigFile(String configFile) {
        this.configFile = configFile;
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

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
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
     * Entries are the same when their id (the config's short MD5) is the same, whatever the
     * store key.
     */
    @Override
    public boolean equals(Object o) {
        // Same reference returns early, before any field access.
        if (this == o) {
            return true;
        }
        // instanceof also rejects null, so equals(null) is false. The class is not final, so a
        // subclass instance with the same id compares equal too.
        if (!(o instanceof PhotoBoothModel)) {
            return false;
        }
        PhotoBoothModel that = (PhotoBoothModel) o;
        // Null-safe: two entries with null id are equal, and one with id "abc" never equals one
        // with null. status, order and every other field play no part.
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: a null id hashes to 0, and equal ids give equal hashes, so
        // entries sharing an id collapse to one in a HashSet.
        return id != null ? id.hashCode() : 0;
    }
}
