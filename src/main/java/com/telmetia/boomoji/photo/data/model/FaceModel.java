/*
 * Holds one face resource entry parsed by fastjson. Each field is bound to a snake_case key of the
 * server JSON through its JSONField name. toString turns the object back into a JSON string.
 */
package com.telmetia.boomoji.photo.data.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

public class FaceModel {

    /**
     * The JSONField names, not the Java field names, decide which JSON keys fill these fields and
     * which keys toString writes.
     */
    @JSONField(name = "android_download_url")
    private String androidDownlondUrl;
    @JSONField(name = "ios_download_url")
    private String iOSDownlondUrl;
    /**
     * Kept as the raw string from the JSON; no version parsing happens here.
     */
    @JSONField(name = "last_sup_app_version")
    private String lastSupAppVersion;
    /**
     * A primitive int, so it stays 0 when the key is absent rather than being null.
     */
    @JSONField(name = "lock_type")
    private int lockType;
    /**
     * Held as a long, so order values beyond the int range parse without overflow.
     */
    @JSONField(name = "order")
    private long order;
    @JSONField(name = "res_id")
    private String resId;
    @JSONField(name = "res_name")
    private String resName;
    @JSONField(name = "res_version")
    private String resVersion;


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

    public int getLockType() {
        return lockType;
    }

    public void setLockType(int lockType) {
        this.lockType = lockType;
    }

    public String getiOSDownlondUrl() {
        return iOSDownlondUrl;
    }

    public void setiOSDownlondUrl(String iOSDownlondUrl) {
        this.iOSDownlondUrl = iOSDownlondUrl;
    }

    public String getAndroidDownlondUrl() {
        return androidDownlondUrl;
    }

    public void setAndroidDownlondUrl(String androidDownlondUrl) {
        this.androidDownlondUrl = androidDownlondUrl;
    }

    public String getLastSupAppVersion() {
        return lastSupAppVersion;
    }

    public void setLastSupAppVersion(String lastSupAppVersion) {
        this.lastSupAppVersion = lastSupAppVersion;
    }

    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public String getResVersion() {
        return resVersion;
    }

    public void setResVersion(String resVersion) {
        this.resVersion = resVersion;
    }

    @Override
    public String toString() {
        // fastjson serializes this object by reflection, so the output uses the JSONField key
        // names.
        return JSON.toJSONString(this);
    }
}
