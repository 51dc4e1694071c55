/*
 * Carries one category as a flat row. Every field name copies its snake_case column, and the class
 * offers only setters, one per field, each storing its value unchanged.
 */
package com.telmetia.boomoji.character.newcharacter.db.modle;

/**
 * A category as CharacterDbDao would store it: the fields of CategoryNewInfo, with pay_info and
 * lock_info flattened into discount, price, lock_status and lock_type.
 */
public class CategoryInfoBean {
    private int id;
    private int res_version;
    private String p_icon;
    /**
     * create_ts and update_ts are the only long fields, so a timestamp wider than an int fits
     * without truncation; all other numbers are int.
     */
    private long create_ts;
    private int order;
    private String cover;
    private int m_id;
    private String description;
    private int p_id;
    private int user_count;
    private int is_product;
    private String name;
    /**
     * Filling these four from a CategoryNewInfo means reading its two nested objects first:
     * discount and price from pay_info, lock_status and lock_type from lock_info.
     */
    private int discount;
    private int price;
    private int lock_status;
    private int lock_type;
    /**
     * display, is_product and gender are plain ints rather than booleans or enums, so any of them
     * left unset stays 0.
     */
    private int display;
    private String n_icon;
    private int gender;
    private long update_ts;

    /**
     * The setters keep the column spelling, for example setRes_version rather than setResVersion,
     * so mapping by property name matches the column names one to one.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setRes_version(int res_version) {
        this.res_version = res_version;
    }

    public void setP_icon(String p_icon) {
        this.p_icon = p_icon;
    }

    public void setCreate_ts(long create_ts) {
        this.create_ts = create_ts;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setM_id(int m_id) {
        this.m_id = m_id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setP_id(int p_id) {
        this.p_id = p_id;
    }

    public void setUser_count(int user_count) {
        this.user_count = user_count;
    }

    public void setIs_product(int is_product) {
        this.is_product = is_product;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setLock_status(int lock_status) {
        this.lock_status = lock_status;
    }

    public void setLock_type(int lock_type) {
        this.lock_type = lock_type;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public void setN_icon(String n_icon) {
        this.n_icon = n_icon;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setUpdate_ts(long update_ts) {
        this.update_ts = update_ts;
    }
}
