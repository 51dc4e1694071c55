/*
 * Wraps one private SharedPreferences file behind a lazily created singleton, with one typed
 * getter and setter per key. init stores the preferences opened from the application context, and
 * every other method reads or writes through that field. Setters apply asynchronously: getters see
 * the new value at once, while the disk write happens later.
 */
package com.telmetia.boomoji.facecamcore.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Local cache of the subscription offer (check type, price type, SKUs, their billing details and
 * statistics names, discount start) and of the app sync state, kept in one SharedPreferences
 * file. init must run (in Application.onCreate) before any getter. Unset strings are "", unset
 * numbers 0, flags false, and the discount start time -1.
 */
public class LocalCacheDelegate {
    /**
     * Name of the preferences file; changing it or any key below makes earlier stored values
     * unreachable, so the getters fall back to their defaults.
     */
    private static final String CACHE_NAME = "facecam_local_cache";

    private static final String KEY_SUB_CHECK_TYPE = "sub_check_type";
    private static final String KEY_SUB_PRICE_TYPE = "sub_price_type";
    private static final String KEY_SUB_SKU = "sub_sku";
    private static final String KEY_SUB_DISCOUNT_SKU = "sub_discount_sku";
    private static final String KEY_SUB_SKU_DETAIL = "sub_sku_detail";
    private static final String KEY_SUB_DISCOUNT_SKU_DETAIL = "sub_discount_sku_detail";
    private static final String KEY_SUB_STATISTICS = "sub_statistics";
    private static final String KEY_SUB_DISCOUNT_STATISTICS = "sub_discount_statistics";
    private static final String KEY_SUB_DISCOUNT_START_TIME = "sub_discount_start_time";
    private static final String KEY_OPEN_SUB = "open_sub";
    private static final String KEY_OPEN_SUB_DISCOUNT = "open_sub_discount";
    private static final String KEY_APP_SYNC = "app_sync";

    /**
     * Created on the first getInstance and kept for the process; it holds no preferences until
     * init runs.
     */
    private static LocalCacheDelegate mInstance;
    private SharedPreferences mPreferences;

    public static synchronized LocalCacheDelegate getInstance() {
        if (mInstance == null) {
            mInstance = new LocalCacheDelegate();
        }
        return mInstance;
    }

    private LocalCacheDelegate() {
    }

    public void init(Context context) {
        // Using the application context keeps the singleton from holding an activity; calling init
        // again just stores the same file's preferences once more.
        mPreferences = context.getApplicationContext().getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
    }

    public int getSubCheckType() {
        return mPreferences.getInt(KEY_SUB_CHECK_TYPE, 0);
    }

    public void setSubCheckType(int subCheckType) {
        // Each setter opens and applies its own edit, so two related values written by two calls
        // are not stored together; a reader in between can see one new value and one old.
        mPreferences.edit().putInt(KEY_SUB_CHECK_TYPE, subCheckType).apply();
    }

    public int getSubPriceType() {
        return mPreferences.getInt(KEY_SUB_PRICE_TYPE, 0);
    }

    public void setSubPriceType(int subPriceType) {
        mPreferences.edit().putInt(KEY_SUB_PRICE_TYPE, subPriceType).apply();
    }

    public String getSubSku() {
        return mPreferences.getString(KEY_SUB_SKU, "");
    }

    public void setSubSku(String sku) {
        mPreferences.edit().putString(KEY_SUB_SKU, sku).apply();
    }

    public String getSubDiscountSku() {
        return mPreferences.getString(KEY_SUB_DISCOUNT_SKU, "");
    }

    public void setSubDiscountSku(String sku) {
        mPreferences.edit().putString(KEY_SUB_DISCOUNT_SKU, sku).apply();
    }

    public String getSubSkuDetial() {
        return mPreferences.getString(KEY_SUB_SKU_DETAIL, "");
    }

    public void setSubSkuDetial(String skuDetail) {
        mPreferences.edit().putString(KEY_SUB_SKU_DETAIL, skuDetail).apply();
    }

    public String getSubDiscountSkuDetial() {
        return mPreferences.getString(KEY_SUB_DISCOUNT_SKU_DETAIL, "");
    }

    public void setSubDiscountSkuDetial(String skuDetail) {
        mPreferences.edit().putString(KEY_SUB_DISCOUNT_SKU_DETAIL, skuDetail).apply();
    }

    public String getSubStatistics() {
        return mPreferences.getString(KEY_SUB_STATISTICS, "");
    }

    public void setSubStatistics(String statistics) {
        mPreferences.edit().putString(KEY_SUB_STATISTICS, statistics).apply();
    }

    public String getSubDiscountStatistics() {
        return mPreferences.getString(KEY_SUB_DISCOUNT_STATISTICS, "");
    }

    public void setSubDiscountStatistics(String statistics) {
        mPreferences.edit().putString(KEY_SUB_DISCOUNT_STATISTICS, statistics).apply();
    }

    public long getSubDiscountStartTime() {
        // Returning -1 rather than 0 when unset lets a stored start of 0 be told apart from no
        // start at all.
        return mPreferences.getLong(KEY_SUB_DISCOUNT_START_TIME, -1);
    }

    public void setSubDiscountStartTime(long startTime) {
        // SharedPreferences throws ClassCastException when a key written with one type is read
        // with another, so each key here is only read and written through its own typed pair.
        mPreferences.edit().putLong(KEY_SUB_DISCOUNT_START_TIME, startTime).apply();
    }

    public boolean hasOpenSub() {
        return mPreferences.getBoolean(KEY_OPEN_SUB, false);
    }

    public void setOpenSub(boolean openSub) {
        mPreferences.edit().putBoolean(KEY_OPEN_SUB, openSub).apply();
    }

    public boolean hasOpenSubDiscount() {
        return mPreferences.getBoolean(KEY_OPEN_SUB_DISCOUNT, false);
    }

    public void setOpenSubDiscount(boolean openSubDiscount) {
        mPreferences.edit().putBoolean(KEY_OPEN_SUB_DISCOUNT, openSubDiscount).apply();
    }

    public boolean isAppSync() {
        return mPreferences.getBoolean(KEY_APP_SYNC, false);
    }

    public void setAppSync(boolean appSync) {
        mPreferences.edit().putBoolean(KEY_APP_SYNC, appSync).apply();
    }
}
