/*
 * Holds one stored record with an id, string fields and int fields. HomeResTypeLocalDataCursor
 * reads every field through these getters when writing, then calls setId with the id the store
 * returned.
 */
package com.telmetia.boomoji.home.homeunity.model.database;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class HomeResTypeLocalData {

    /**
     * Stays 0 until the first put. The cursor then sets the assigned id, and later puts with that
     * id replace the same record.
     */
    @Id
    private long id;

    /**
     * Every String field may be null. The cursor leaves a null field out of the stored record
     * rather than writing a value for it.
     */
    private String resId;

    private String activeId;
    private String activeName;
    private String normalIcon;
    private String uid;
    private String gender;
    private String name;
    //分类Type
    private int categoryType;

    /**
     * Int fields default to 0, and the cursor writes them on every put, unlike null strings.
     */
    private int u3dType;
    //是否显示
    private int visible;
    private int order;
    private String pressedIcon;
    private String extraInfo;


    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getActiveId() {
        return activeId;
    }

    public void setActiveId(String activeId) {
        this.activeId = activeId;
    }

    public String getActiveName() {
        return activeName;
    }

    public void setActiveName(String activeName) {
        this.activeName = activeName;
    }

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

    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }
}
