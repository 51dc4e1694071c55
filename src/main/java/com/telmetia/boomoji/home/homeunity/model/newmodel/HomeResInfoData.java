/*
 * Maps one item of a home catalogue tab from the server's JSON through fastjson. Each @JSONField
 * gives the wire key, so the Java names can differ from it, for example res_id to resId and
 * last_sup_app_version to lastSupAppVersion. The price comes in a nested PayInfo object read from
 * "pay_info"; everything else is flat strings and ints on the item.
 */
package com.telmetia.boomoji.home.homeunity.model.newmodel;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One item of a home catalogue tab (the "info" of HomeResResponseData), with its price.
 */
public class HomeResInfoData {
    /**
     * Renaming a Java field here leaves the JSON key unchanged; only changing the name inside the
     * annotation changes which key is read.
     */
    @JSONField(name = "uid")
    private String uid;
    @JSONField(name = "res_id")
    private String resId;
    @JSONField(name = "res_name")
    private String resName;
    @JSONField(name = "show_name")
    private String showName;
    @JSONField(name = "res_version")
    private String resVersion;
    @JSONField(name = "res_format")
    private String resFormat;
    @JSONField(name = "gender")
    private String gender;
    /**
     * Int fields read 0 when their key is missing from the JSON, so a missing is_default, visible
     * or lock_status looks the same as an explicit 0.
     */
    @JSONField(name = "is_default")
    private int isDefault;
    @JSONField(name = "visible")
    private int visible;
    @JSONField(name = "order")
    private int order;
    @JSONField(name = "size")
    private int size;
    @JSONField(name = "lock_status")
    private int lockStatus;
    @JSONField(name = "lock_type")
    private int lockType;
    /**
     * Read from last_sup_app_version, while the local record keeps a field called lastAppVersion
     * instead.
     */
    @JSONField(name = "last_sup_app_version")
    private String lastSupAppVersion;
    @JSONField(name = "extra_info")
    private String extraInfo;
    @JSONField(name = "icon_url")
    private String iconUrl;
    /**
     * Stays null when the item has no "pay_info" object, so a caller must check it before reading
     * price or discount.
     */
    @JSONField(name = "pay_info")
    private PayInfo payInfo;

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

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getResVersion() {
        return resVersion;
    }

    public void setResVersion(String resVersion) {
        this.resVersion = resVersion;
    }

    public String getResFormat() {
        return resFormat;
    }

    public void setResFormat(String resFormat) {
        this.resFormat = resFormat;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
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

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(int lockStatus) {
        this.lockStatus = lockStatus;
    }

    public int getLockType() {
        return lockType;
    }

    public void setLockType(int lockType) {
        this.lockType = lockType;
    }

    public String getLastSupAppVersion() {
        return lastSupAppVersion;
    }

    public void setLastSupAppVersion(String lastSupAppVersion) {
        this.lastSupAppVersion = lastSupAppVersion;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    /** The price (coins) and discount of an item; price 0 is free. */
    public static class PayInfo {
        /**
         * A missing "price" key gives 0, the same value as a free item, and a missing "discount"
         * gives 0.0f.
         */
        @JSONField(name = "price")
        private long price;
        @JSONField(name = "discount")
        private float discount;

        public long getPrice() {
            return price;
        }

        public void setPrice(long price) {
            this.price = price;
        }

        public float getDiscount() {
            return discount;
        }

        public void setDiscount(float discount) {
            this.discount = discount;
        }
    }
}
