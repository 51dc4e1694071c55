/*
 * Holds a StickerResouceInfo together with its price and lock as plain int fields, the shape a
 * resource takes when kept in storage rather than as nested beans.
 */
package com.telmetia.boomoji.Friends.resouse.db;

import com.telmetia.boomoji.Friends.resouse.info.StickerResouceInfo;

/**
 * A resource as StickerInfoDBManager stores it: the fields of StickerResouceInfo, with pay_info and
 * lock_info flattened into discount, price, lock_status and lock_type.
 */
public class StickerInfoDao extends StickerResouceInfo {
    /**
     * These four fields are separate from the inherited pay_info and lock_info: setting one side
     * never updates the other, and all four read 0 until set.
     */
    private int discount;
    private int price;
    private int lock_status;
    private int lock_type;

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getLock_status() {
        return lock_status;
    }

    public void setLock_status(int lock_status) {
        this.lock_status = lock_status;
    }

    public int getLock_type() {
        return lock_type;
    }

    public void setLock_type(int lock_type) {
        this.lock_type = lock_type;
    }
}
