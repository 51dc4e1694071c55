/*
 * Plain ObjectBox entity for one tab of the create screen's bundles. PhototBoothDelegate builds it
 * by parsing a whole "edit" resource group with fastjson, so only group keys matching these
 * property names are picked up. PhotoBoothTypeModelCursor reads it through the getters when
 * storing it.
 */
package com.telmetia.boomoji.discover.photobooth.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A photo booth type (照片贴类型), stored through PhotoBoothTypeModelCursor.
 */
@Entity
public class PhotoBoothTypeModel {
    /**
     * Zero until the object is stored: PhotoBoothTypeModelCursor.put writes the id the store
     * assigned back through setId.
     */
    @Id
    private long id;
    private String typeId;
    private String type;
    private String normalImgUrl;
    private String pressImgUrl;
    /**
     * order and sex are numeric, so put always writes them, even when zero, while a null string
     * field is left unwritten.
     */
    private long order;
    private String extraInfo;
    private int sex;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
