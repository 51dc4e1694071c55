/*
 * Holds one subtype as fastjson maps it from the catalogue JSON. Each private field is bound to
 * its key by its @JSONField name, and fastjson and callers reach the fields through the plain
 * getters and setters. The colour choices sit in hsbList and the subtype's items in info; both
 * lists are kept by reference exactly as set.
 */
package com.telmetia.boomoji.character.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * A subtype of a character feature type: its colours and its items.
 */
public class CharacterSubtypeItem {
    /**
     * Every key matches its field name except icon_url and hsb_list, and the annotations keep the
     * JSON keys fixed if a field is renamed.
     */
    @JSONField(name = "uid")
    private String uid;
    @JSONField(name = "name")
    private String name;
    @JSONField(name = "gender")
    private String gender;
    /**
     * visible and order are ints, so a key missing from the JSON leaves them at 0, while missing
     * strings and lists stay null.
     */
    @JSONField(name = "visible")
    private int visible;
    @JSONField(name = "order")
    private int order;
    @JSONField(name = "icon_url")
    private String iconUrl;
    @JSONField(name = "hsb_list")
    private List<HSB> hsbList;
    @JSONField(name = "info")
    private List<CharacterItemResponse> info;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public List<HSB> getHsbList() {
        return hsbList;
    }

    public void setHsbList(List<HSB> hsbList) {
        this.hsbList = hsbList;
    }

    public List<CharacterItemResponse> getInfo() {
        return info;
    }

    public void setInfo(List<CharacterItemResponse> info) {
        this.info = info;
    }
}
