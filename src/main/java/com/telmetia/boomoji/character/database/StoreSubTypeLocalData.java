/*
 * Persisted ObjectBox record of one store sub-type, with the same columns as
 * CharacterSubTypeLocalData plus the isFromChacater flag. The getter and setter pairs give
 * ObjectBox access to the private fields. StoreLocalData points to a sub-type through its
 * subtypeId string.
 */
package com.telmetia.boomoji.character.database;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A store sub-type, stored through StoreSubTypeLocalDataCursor.
 */
@Entity
public class StoreSubTypeLocalData {
    /**
     * 0 marks a new record; ObjectBox sets the id on the first put.
     */
    @Id
    private long id;
    /**
     * Same kind of int as the u3d type in the item records and CharacterPageChangedEvent.
     */
    private int u3dType;
    private String uid;
    private String iconUrl;
    /**
     * visible and order stay ints as the catalogue sends them; no filtering or sorting happens in
     * this class.
     */
    private int visible;
    private String gender;
    private int order;
    private String name;
    private String categoryType;
    /**
     * One string for all colours of the sub-type; its format is not set here.
     */
    private String colors;
    /**
     * Int flag named as its accessors spell it; renaming it changes the ObjectBox property name
     * and so the stored schema.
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

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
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

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public String getColors() {
        return colors;
    }

    public void setColors(String colors) {
        this.colors = colors;
    }

    public int getIsFromChacater() {
        return isFromChacater;
    }

    public void setIsFromChacater(int isFromChacater) {
        this.isFromChacater = isFromChacater;
    }
}
