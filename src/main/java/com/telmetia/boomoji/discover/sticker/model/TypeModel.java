/*
 * A plain bean filled by fastjson from the catalogue's type entries. The JSONField names map the
 * snake_case keys, so a key that is missing leaves its field null or 0.
 */
package com.telmetia.boomoji.discover.sticker.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A sticker tab: its type and the icons its tab shows when selected (press) and not (normal).
 */
public class TypeModel {
    @JSONField(name = "type")
    private String type;
    /**
     * StickerProviderDelegate.queryStickerTypes compares this with its int sex to keep one sex's
     * tabs; an entry without the key parses as 0.
     */
    @JSONField(name = "sex")
    private int sex;
    @JSONField(name = "press_img_url")
    private String pressImgUrl;
    @JSONField(name = "normal_img_url")
    private String normalImgUrl;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getPressImgUrl() {
        return pressImgUrl;
    }

    public void setPressImgUrl(String pressImgUrl) {
        this.pressImgUrl = pressImgUrl;
    }

    public String getNormalImgUrl() {
        return normalImgUrl;
    }

    public void setNormalImgUrl(String normalImgUrl) {
        this.normalImgUrl = normalImgUrl;
    }
}
