/*
 * Plain data holder for one category record, returned as the payload of the get_category_info
 * request in CharacterNewApi. It has a getter and setter per field and no logic of its own. Field
 * names keep their snake_case spelling; if the JSON converter binds keys by field name, renaming a
 * field would stop that key from filling it. Pricing and lock state are kept in two nested beans
 * rather than in flat fields.
 */
package com.telmetia.boomoji.character.newcharacter.bean;

import java.util.List;

public class CategoryNewInfo {

    /**
     * Numeric fields are primitives, so a key that is missing from the response leaves them at 0.
     * A missing key therefore cannot be told apart from an explicit 0.
     */
    private int res_version;
    private String p_icon;
    private int id;
    /**
     * The two timestamp fields are long rather than int, so values past 2147483647 fit without
     * overflowing.
     */
    private long create_ts;
    private int gender;
    private int order;
    private int m_id;
    private String description;
    private int p_id;
    private int user_count;
    /**
     * This flag is stored as an int, not a boolean, so callers compare it against numbers.
     */
    private int is_product;
    private String name;
    /**
     * The two nested object fields stay null unless they are set or present in the response, so
     * callers should check for null before reading price or lock values.
     */
    private PayInfoBean pay_info;
    private LockInfoBean lock_info;
    private int display;
    private String cover;
    private String n_icon;
    private long update_ts;
    private String extra_info;
    /**
     * The element type is left open as a wildcard, so each element read from this list comes back
     * as Object and must be checked or cast by the caller.
     */
    private List<?> color_list;

    public int getRes_version() {
        return res_version;
    }

    public void setRes_version(int res_version) {
        this.res_version = res_version;
    }

    public String getP_icon() {
        return p_icon;
    }

    public void setP_icon(String p_icon) {
        this.p_icon = p_icon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getCreate_ts() {
        return create_ts;
    }

    public void setCreate_ts(long create_ts) {
        this.create_ts = create_ts;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getM_id() {
        return m_id;
    }

    public void setM_id(int m_id) {
        this.m_id = m_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getP_id() {
        return p_id;
    }

    public void setP_id(int p_id) {
        this.p_id = p_id;
    }

    public int getUser_count() {
        return user_count;
    }

    public void setUser_count(int user_count) {
        this.user_count = user_count;
    }

    public int getIs_product() {
        return is_product;
    }

    public void setIs_product(int is_product) {
        this.is_product = is_product;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PayInfoBean getPay_info() {
        return pay_info;
    }

    public void setPay_info(PayInfoBean pay_info) {
        this.pay_info = pay_info;
    }

    public LockInfoBean getLock_info() {
        return lock_info;
    }

    public void setLock_info(LockInfoBean lock_info) {
        this.lock_info = lock_info;
    }

    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getN_icon() {
        return n_icon;
    }

    public void setN_icon(String n_icon) {
        this.n_icon = n_icon;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public long getUpdate_ts() {
        return update_ts;
    }

    public void setUpdate_ts(long update_ts) {
        this.update_ts = update_ts;
    }

    public String getExtra_info() {
        return extra_info;
    }

    public void setExtra_info(String extra_info) {
        this.extra_info = extra_info;
    }

    /**
     * Returns the stored reference itself, so a list set through setColor_list is the same
     * instance callers read back.
     */
    public List<?> getColor_list() {
        return color_list;
    }

    public void setColor_list(List<?> color_list) {
        this.color_list = color_list;
    }

    /**
     * Static nested class, so it can be created on its own without an enclosing CategoryNewInfo,
     * as a deserializer needs to do.
     */
    public static class PayInfoBean {

        private int discount;
        private int price;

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
    }

    /**
     * Static nested holder for the two lock values. Both are ints that default to 0 when not set.
     */
    public static class LockInfoBean {

        private int lock_type;
        private int lock_status;

        public int getLock_type() {
            return lock_type;
        }

        public void setLock_type(int lock_type) {
            this.lock_type = lock_type;
        }

        public int getLock_status() {
            return lock_status;
        }

        public void setLock_status(int lock_status) {
            this.lock_status = lock_status;
        }
    }
}
