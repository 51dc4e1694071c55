package com.telmetia.boomoji.Friends.resouse.db;

import java.util.List;

/**
 * A resource as StickerInfoDBManager stores it: the fields of StickerResouceInfo, with pay_info and
 * lock_info flattened into discount, price, lock_status and lock_type.
 */
public class StickerInfoDao {
    private int id;
    private int c_id;
    private String res_name;
    private String show_name;
    private int res_type;
    private String res_format;
    private String android_file_url;
    private long android_file_size;
    private int android_res_version;
    private String android_last_app_version;
    private String ios_file_url;
    private long ios_file_size;
    private int ios_res_version;
    private String ios_last_app_version;
    private int order;
    private int user_count;
    private int gender;
    private int race;
    private int display;
    private int is_default;
    private String icon;
    private String params;
    private String tips;
    private int u3d_type;
    private String extra_info;
    private long create_ts;
    private long update_ts;
    private int discount;
    private int price;
    private int lock_status;
    private int lock_type;
    private List<?> color_list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getC_id() {
        return c_id;
    }

    public void setC_id(int c_id) {
        this.c_id = c_id;
    }

    public String getRes_name() {
        return res_name;
    }

    public void setRes_name(String res_name) {
        this.res_name = res_name;
    }

    public String getShow_name() {
        return show_name;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public int getRes_type() {
        return res_type;
    }

    public void setRes_type(int res_type) {
        this.res_type = res_type;
    }

    public String getRes_format() {
        return res_format;
    }

    public void setRes_format(String res_format) {
        this.res_format = res_format;
    }

    public String getAndroid_file_url() {
        return android_file_url;
    }

    public void setAndroid_file_url(String android_file_url) {
        this.android_file_url = android_file_url;
    }

    public long getAndroid_file_size() {
        return android_file_size;
    }

    public void setAndroid_file_size(long android_file_size) {
        this.android_file_size = android_file_size;
    }

    public int getAndroid_res_version() {
        return android_res_version;
    }

    public void setAndroid_res_version(int android_res_version) {
        this.android_res_version = android_res_version;
    }

    public String getAndroid_last_app_version() {
        return android_last_app_version;
    }

    public void setAndroid_last_app_version(String android_last_app_version) {
        this.android_last_app_version = android_last_app_version;
    }

    public String getIos_file_url() {
        return ios_file_url;
    }

    public void setIos_file_url(String ios_file_url) {
        this.ios_file_url = ios_file_url;
    }

    public long getIos_file_size() {
        return ios_file_size;
    }

    public void setIos_file_size(long ios_file_size) {
        this.ios_file_size = ios_file_size;
    }

    public int getIos_res_version() {
        return ios_res_version;
    }

    public void setIos_res_version(int ios_res_version) {
        this.ios_res_version = ios_res_version;
    }

    public String getIos_last_app_version() {
        return ios_last_app_version;
    }

    public void setIos_last_app_version(String ios_last_app_version) {
        this.ios_last_app_version = ios_last_app_version;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getUser_count() {
        return user_count;
    }

    public void setUser_count(int user_count) {
        this.user_count = user_count;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getRace() {
        return race;
    }

    public void setRace(int race) {
        this.race = race;
    }

    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getU3d_type() {
        return u3d_type;
    }

    public void setU3d_type(int u3d_type) {
        this.u3d_type = u3d_type;
    }

    public String getExtra_info() {
        return extra_info;
    }

    public void setExtra_info(String extra_info) {
        this.extra_info = extra_info;
    }

    public long getCreate_ts() {
        return create_ts;
    }

    public void setCreate_ts(long create_ts) {
        this.create_ts = create_ts;
    }

    public long getUpdate_ts() {
        return update_ts;
    }

    public void setUpdate_ts(long update_ts) {
        this.update_ts = update_ts;
    }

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

    public List<?> getColor_list() {
        return color_list;
    }

    public void setColor_list(List<?> color_list) {
        this.color_list = color_list;
    }
}
