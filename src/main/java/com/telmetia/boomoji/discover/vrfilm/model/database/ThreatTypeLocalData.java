/*
 * Keeps one locally persisted type entry, mirroring a server-side type with its display data:
 * icons, visibility, gender, sort order, name and category. ObjectBox stores and loads it, and
 * every accessor reads or writes a single field without validation. Callers therefore own the
 * consistency of the values they put.
 */
package com.telmetia.boomoji.discover.vrfilm.model.database;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * As an ObjectBox entity, each persisted field is part of the stored schema, so renaming, removing
 * or retyping a field changes what the database holds.
 */
@Entity
public class ThreatTypeLocalData {

    /**
     * 类型id
     */
    @Id
    private long id;

    /**
     * 服务器 type id
     */
    private int u3dType;

    /**
     * 服务器 uid id
     */
    private String uid;

    /**
     * 普通状态图标
     */
    private String normalIcon;

    /**
     * 是否显示 1显示 0隐藏
     */
    private int visible;

    /**
     * 男性或者女性
     */
    private String gender;

    /**
     * 全身 上身 可能会有更多
     */
    private String extraInfo;

    /**
     * 按下的图标
     */
    private String pressedIcon;

    /**
     * 排序
     */
    private int order;

    /**
     * 类名
     */
    private String name;


    private String categoryType;

    public long getId() {
        return this.id;
    }

    /**
     * ObjectBox treats an id of 0 as a new object and assigns an id on put, while a nonzero id
     * overwrites the record stored under it.
     */
    public void setId(long id) {
        this.id = id;
    }

    public int getU3dType() {
        return this.u3dType;
    }

    public void setU3dType(int u3dType) {
        this.u3dType = u3dType;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNormalIcon() {
        return this.normalIcon;
    }

    public void setNormalIcon(String normalIcon) {
        this.normalIcon = normalIcon;
    }

    public int getVisible() {
        return this.visible;
    }

    /**
     * Any int is stored unchecked, so values other than 1 and 0 pass through as they are.
     */
    public void setVisible(int visible) {
        this.visible = visible;
    }

    public String getGender() {
        return this.gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getExtraInfo() {
        return this.extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getPressedIcon() {
        return this.pressedIcon;
    }

    public void setPressedIcon(String pressedIcon) {
        this.pressedIcon = pressedIcon;
    }

    public int getOrder() {
        return this.order;
    }

    /**
     * No uniqueness is enforced, so two entries can share an order value.
     */
    public void setOrder(int order) {
        this.order = order;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Like the other String fields, this returns null until a value has been set or loaded.
     */
    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

}
