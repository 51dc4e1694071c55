/*
 * Mutable holder for 15 fields, each with a plain getter and setter, plus a toString that prints
 * every field. Its fields match the properties CharacterTypeLocalData_ describes, with
 * isFromChacater added. No setter checks its input, so null strings and any int values are stored
 * as given.
 */
package com.telmetia.boomoji.character.database;

public class StoreTypeLocalData {
    /**
     * No constructor sets anything, so id and the int fields start at 0 and the String fields at
     * null until a setter runs.
     */
    private long id;

    private int u3dType;
    private String uid;
    private String normalIcon;
    private int visible;

    private String gender;
    private String extraInfo;
    private String pressedIcon;
    private int order; //排序
    private String name;
    private String localNormalIconPath;
    private String localPressedIconPath;
    private String categoryType;
    private int productType;
    /**
     * The one field with no counterpart among CharacterTypeLocalData_'s properties; the store
     * entities hold an int of the same name.
     */
    private int isFromChacater;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getU3dType() {
        return u3dType;
    }

    public void setU3dType(int u3dType) {
        this.u3dType = u3dType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNormalIcon() {
        return normalIcon;
    }

    public void setNormalIcon(String normalIcon) {
        this.normalIcon = normalIcon;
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

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getPressedIcon() {
        return pressedIcon;
    }

    public void setPressedIcon(String pressedIcon) {
        this.pressedIcon = pressedIcon;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocalNormalIconPath() {
        return localNormalIconPath;
    }

    public void setLocalNormalIconPath(String localNormalIconPath) {
        this.localNormalIconPath = localNormalIconPath;
    }

    public String getLocalPressedIconPath() {
        return localPressedIconPath;
    }

    public void setLocalPressedIconPath(String localPressedIconPath) {
        this.localPressedIconPath = localPressedIconPath;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public int getIsFromChacater() {
        return isFromChacater;
    }

    public void setIsFromChacater(int isFromChacater) {
        this.isFromChacater = isFromChacater;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and ints printed bare, so a null field prints
        // as 'null', the same as the four-letter text; a fresh object begins
        // StoreTypeLocalData{id=0, u3dType=0, uid='null'.
        return "StoreTypeLocalData{" +
                "id=" + id +
                ", u3dType=" + u3dType +
                ", uid='" + uid + '\'' +
                ", normalIcon='" + normalIcon + '\'' +
                ", visible=" + visible +
                ", gender='" + gender + '\'' +
                ", extraInfo='" + extraInfo + '\'' +
                ", pressedIcon='" + pressedIcon + '\'' +
                ", order=" + order +
                ", name='" + name + '\'' +
                ", localNormalIconPath='" + localNormalIconPath + '\'' +
                ", localPressedIconPath='" + localPressedIconPath + '\'' +
                ", categoryType='" + categoryType + '\'' +
                ", productType=" + productType +
                ", isFromChacater=" + isFromChacater +
                '}';
    }
}
