/*
 * In-memory cart row without an ObjectBox annotation, so it is never stored by ObjectBox. It holds
 * the display and price fields of one entry, copied in through the setters.
 */
package com.telmetia.boomoji.character.database;

/**
 * One row of the shopping cart, taken from a store or home item.
 */
public class ShoppingCartData {
    /**
     * A float discount and a long price, the same types as in StoreLocalData and
     * CharacterLocalData.
     */
    private float discount;
    private String iconUrl;
    private long price;
    private String resName;
    private String resVersion;
    private String showName;
    /**
     * Same kind of int as the u3d type of the item records.
     */
    private int u3dType;
    /**
     * An extra int type that the item records do not have; its values come from whoever builds the
     * row.
     */
    private int resType;

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public void setResVersion(String resVersion) {
        this.resVersion = resVersion;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setU3dType(int u3dType) {
        this.u3dType = u3dType;
    }

    public int getResType() {
        return resType;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }
}
