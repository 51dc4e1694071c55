/*
 * Persisted ObjectBox record of one wearable character item. It mirrors the fields of
 * CharacterItemResponse, with price and discount inline rather than in a nested object, and the
 * colour list as one string. Local file paths, an unlock time, a status and the chosen colour sit
 * beside them. Two transient fields carry download state for the list; they are skipped on save
 * and read back as 0 after a load. The getter and setter pairs are how ObjectBox reads and writes
 * the private fields.
 */
package com.telmetia.boomoji.character.database;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * One character item (人物数据), stored through CharacterLocalDataCursor.
 */
@Entity
public class CharacterLocalData {
    /**
     * ObjectBox assigns a new id when a record with id 0 is put; a non-zero id replaces the record
     * with that id.
     */
    @Id
    private long id;
    /**
     * Names the sub-type by string, the same kind of value as the uid of
     * CharacterSubTypeLocalData.
     */
    private String subtypeId;
    /**
     * Flags such as isDefault, visible and lockStatus are stored as ints, as the response sends
     * them.
     */
    private int isDefault;
    private int size;
    private int visible;
    private String gender;
    private String resName;
    private String iconUrl;
    private String lastAppVersion;
    private String extraInfo;
    /**
     * Field names become ObjectBox property names, so renaming one changes the stored schema.
     */
    private String uid;
    private int order;
    private String resVersion;
    private String showName;
    /**
     * LockDialogFragment shows the friends text for 2 and the video text for every other value.
     */
    private int lockType;
    private int lockStatus;
    /**
     * Same kind of int as the u3d type carried by CharacterPageChangedEvent.
     */
    private int u3dType;
    /**
     * A long price and a float discount, the same types as CharacterItemResponse.PayInfo.
     */
    private long price;
    private float discount;
    /**
     * Paths on the device, as opposed to iconUrl, which is remote.
     */
    private String localZipPath;
    private String localBundlePath;
    private String categoryType;
    private String resId;
    /**
     * The whole colour list as one string; its format is not set by this class.
     */
    private String colors;
    /**
     * Held as a long, so it can take millisecond values without overflow.
     */
    private long unlockTime;
    /**
     * HSBViewBinder marks a swatch only when its selected colour equals its "h,s,b" string
     * exactly, e.g. ending ",0.5,0.8" for s 50 and b 80, so a value given to it must keep that
     * form.
     */
    private String selectedColor;
    private int status;
    /**
     * Download state shown by the list while the item's files are fetched; not stored.
     */
    private transient int downloadStatus;
    /**
     * Like downloadStatus, transient and so skipped by ObjectBox; it is 0 after every load.
     */
    private transient int progress;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSubtypeId() {
        return subtypeId;
    }

    public void setSubtypeId(String subtypeId) {
        this.subtypeId = subtypeId;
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

    public int getU3dType() {
        return u3dType;
    }

    public void setU3dType(int u3dType) {
        this.u3dType = u3dType;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public String getLocalZipPath() {
        return localZipPath;
    }

    public void setLocalZipPath(String localZipPath) {
        this.localZipPath = localZipPath;
    }

    public String getLocalBundlePath() {
        return localBundlePath;
    }

    public void setLocalBundlePath(String localBundlePath) {
        this.localBundlePath = localBundlePath;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getColors() {
        return colors;
    }

    public void setColors(String colors) {
        this.colors = colors;
    }

    public long getUnlockTime() {
        return unlockTime;
    }

    public void setUnlockTime(long unlockTime) {
        this.unlockTime = unlockTime;
    }

    public String getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(String selectedColor) {
        this.selectedColor = selectedColor;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Only a setter exists here; the value lasts only while this object stays in memory.
     */
    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    /**
     * Progress of the current download; not persisted.
     */
    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
