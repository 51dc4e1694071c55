/*
 * fastjson fills one feature type of the body catalogue through @JSONField: its scalar keys set
 * the fields, and subtype_items becomes a list of CharacterSubtypeItem. The class holds no logic.
 * Readers take gender, u3d type, category, order and visibility from it, and two icon URLs for the
 * normal and pressed states.
 */
package com.telmetia.boomoji.character.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * One character feature type of the body catalogue (get_body_info), with its subtypes.
 */
public class CharacterResponseData {
    /**
     * uid identifies the feature type; name is its display text.
     */
    @JSONField(name = "uid")
    private String uid;
    @JSONField(name = "name")
    private String name;
    @JSONField(name = "gender")
    private String gender;
    /**
     * visible, order and productType are ints; a missing key leaves 0.
     */
    @JSONField(name = "visible")
    private int visible;
    /**
     * The same kind of int as the u3d type in CharacterPageChangedEvent and the sub-type records.
     */
    @JSONField(name = "u3d_type")
    private int u3dType;
    /**
     * A string, matching the categoryType field of the local sub-type and item records.
     */
    @JSONField(name = "category_type")
    private String categoryType;
    @JSONField(name = "order")
    private int order;
    /**
     * Has no matching field in CharacterSubTypeLocalData or StoreSubTypeLocalData, so it is not
     * kept by them.
     */
    @JSONField(name = "product_type")
    private int productType;
    @JSONField(name = "extra_info")
    private String extraInfo;
    @JSONField(name = "normal_icon")
    private String normalUrl;
    /**
     * Same mapping for pressed_icon to pressedUrl.
     */
    @JSONField(name = "pressed_icon")
    private String pressedUrl;
    /**
     * Null when subtype_items is missing; an empty JSON array gives an empty list.
     */
    @JSONField(name = "subtype_items")
    private List<CharacterSubtypeItem> subtypeItems;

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

    public int getU3dType() {
        return u3dType;
    }

    public void setU3dType(int u3dType) {
        this.u3dType = u3dType;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getNormalUrl() {
        return normalUrl;
    }

    public void setNormalUrl(String normalUrl) {
        this.normalUrl = normalUrl;
    }

    public String getPressedUrl() {
        return pressedUrl;
    }

    public void setPressedUrl(String pressedUrl) {
        this.pressedUrl = pressedUrl;
    }

    public List<CharacterSubtypeItem> getSubtypeItems() {
        return subtypeItems;
    }

    public void setSubtypeItems(List<CharacterSubtypeItem> subtypeItems) {
        this.subtypeItems = subtypeItems;
    }
}
