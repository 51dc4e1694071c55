/*
 * Maps one tab of the home catalogue answer through fastjson. It holds the tab's own fields (name,
 * gender, display flags, category and activity data, two icon URLs) and, under the "info" key, the
 * list of HomeResInfoData items the tab contains. The @JSONField names fix the wire keys, so
 * normalUrl and pressedUrl stand for normal_icon and pressed_icon.
 */
package com.telmetia.boomoji.home.homeunity.model.newmodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * One tab of the home catalogue (get_home_res_info), with its items.
 */
public class HomeResResponseData {
    @JSONField(name = "uid")
    private String uid;
    @JSONField(name = "res_id")
    private String resId;
    @JSONField(name = "name")
    private String name;
    @JSONField(name = "gender")
    private String gender;
    /**
     * The int fields visible, u3dType, order and categoryType read 0 when their keys are absent.
     */
    @JSONField(name = "visible")
    private int visible;
    @JSONField(name = "u3d_type")
    private int u3dType;
    @JSONField(name = "order")
    private int order;
    @JSONField(name = "category_type")
    private int categoryType;
    @JSONField(name = "active_id")
    private String activeId;
    @JSONField(name = "active_name")
    private String activeName;
    @JSONField(name = "extra_info")
    private String extraInfo;
    /**
     * Both icons are read from normal_icon and pressed_icon rather than from keys named after
     * these fields, so keep the annotations if a field is renamed.
     */
    @JSONField(name = "normal_icon")
    private String normalUrl;
    @JSONField(name = "pressed_icon")
    private String pressedUrl;
    /**
     * Null rather than empty when the answer has no "info" key; an empty array gives an empty
     * list. Each element is built as a HomeResInfoData with its own nested pay_info.
     */
    @JSONField(name = "info")
    private List<HomeResInfoData> homeResInfoData;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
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

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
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

    public List<HomeResInfoData> getHomeResInfoData() {
        return homeResInfoData;
    }

    public void setHomeResInfoData(List<HomeResInfoData> homeResInfoData) {
        this.homeResInfoData = homeResInfoData;
    }
}
