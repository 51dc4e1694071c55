/*
 * Describes one home design category, serving both as a fastjson object, whose @JSONField names
 * map the snake_case JSON keys onto the fields, and as an ObjectBox entity keyed by a long id. The
 * store's cursor reads the fields through the getters, except typeId, which it reads directly, and
 * writes the assigned id back through setId. copy overwrites this instance from another and
 * returns this so that calls can be chained.
 */
package com.telmetia.boomoji.home.homeunity.model;

import com.alibaba.fastjson.annotation.JSONField;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class HomeDesignTypeModel {
    /**
     * A value of 0 marks an object not yet stored; the cursor's put replaces it with the id the
     * store assigns.
     */
    @Id
    private long id;
    /**
     * The only public field, filled from the JSON key "uid"; the cursor reads it directly rather
     * than through getTypeId.
     */
    @JSONField(name = "uid")
    public String typeId;
    @JSONField(name = "name")
    private String name;
    @JSONField(name = "category_type")
    private long categoryType;
    @JSONField(name = "active_id")
    private String activeId;
    @JSONField(name = "active_name")
    private String activeName;
    @JSONField(name = "normal_icon")
    private String normalImgUrl;
    @JSONField(name = "pressed_icon")
    private String pressImgUrl;
    @JSONField(name = "order")
    private long order;
    @JSONField(name = "extra_info")
    private String extraInfo;

    public String getActiveId() {
        return activeId;
    }

    public void setActiveId(String activeId) {
        this.activeId = activeId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(long categoryType) {
        this.categoryType = categoryType;
    }

    public String getActiveName() {
        return activeName;
    }

    public void setActiveName(String activeName) {
        this.activeName = activeName;
    }

    public String getNormalImgUrl() {
        return normalImgUrl;
    }

    public void setNormalImgUrl(String normalImgUrl) {
        this.normalImgUrl = normalImgUrl;
    }

    public String getPressImgUrl() {
        return pressImgUrl;
    }

    public void setPressImgUrl(String pressImgUrl) {
        this.pressImgUrl = pressImgUrl;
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

    @Override
    public String toString() {
        return "HomeDesignTypeModel{" +
                "id=" + id +
                ", typeId='" + typeId + '\'' +
                ", name='" + name + '\'' +
                ", categoryType='" + categoryType + '\'' +
                ", activeId='" + activeId + '\'' +
                ", activeName='" + activeName + '\'' +
                ", normalImgUrl='" + normalImgUrl + '\'' +
                ", pressImgUrl='" + pressImgUrl + '\'' +
                ", order=" + order +
                ", extraInfo='" + extraInfo + '\'' +
                '}';
    }

    /**
     * A null argument leaves this object unchanged. Otherwise every field, the id included, is
     * overwritten, so putting this object after a copy writes to the source's stored record rather
     * than to a new one.
     */
    public HomeDesignTypeModel copy(HomeDesignTypeModel data){
        if(data==null){
            return this;
        }
        id = data.getId();
        typeId = data.getTypeId();
        activeId = data.getActiveId();
        name = data.getName();
        categoryType= data.getCategoryType();
        activeName= data.getActiveName();
        normalImgUrl= data.getNormalImgUrl();
        pressImgUrl= data.getPressImgUrl();
        order= data.getOrder();
        extraInfo= data.getExtraInfo();
        return this;
    }
}
