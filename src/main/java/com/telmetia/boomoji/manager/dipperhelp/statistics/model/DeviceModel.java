/*
 * Takes a snapshot of device and identity details for statistics payloads. The constructor fills
 * every field from Build, DeviceInfo and the PreferenceManager singleton, then puts the cookie
 * tags and vdid into a mutable map. fastjson maps each annotated field to its snake_case key.
 * Values are read once at construction; afterwards only the cookie can be refreshed, through
 * updateCookieInfo.
 */
package com.telmetia.boomoji.manager.dipperhelp.statistics.model;

import android.os.Build;

import com.alibaba.fastjson.annotation.JSONField;
import com.telmetia.boomoji.manager.dipperhelp.statistics.util.DeviceInfo;
import com.telmetia.boomoji.user.utils.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备信息
 */

public class DeviceModel {
    /**
     * Package-private with no getter or JSON annotation, unlike the annotated public fields below.
     */
    long id;
    /**
     * Both defaults are "Android" and are assigned to clientModel and deviceType whatever the
     * device is.
     */
    private static final String DEFAULT_CLIENT_MODEL = "Android";
    private static final String DEFAULT_DEVICE_TYPE = "Android";
    /** 品牌 */
    @JSONField(name = "device_brand")
    public String deviceBrand;
    /** 运营商 */
    @JSONField(name = "carrier_name")
    public String carrierName;
    /** 客户端型号 */
    @JSONField(name = "client_model")
    public String clientModel ;
    /** UUID */
    @JSONField(name = "device_uuid")
    public String deviceUuid;
    /** idfa */
    @JSONField(name = "device_idfa")
    public String deviceGAID;
    /** android 系统版本 */
    @JSONField(name = "os_version")
    public String osVersion;
    /** 操作系统 */
    @JSONField(name = "os_name")
    public String osName;
    /** 设备型号 */
    @JSONField(name = "device_model")
    public String deviceModel;
    /** 设备类型 */
    @JSONField(name = "device_type")
    public String deviceType;
    /** 用户设备名称 */
    @JSONField(name = "user_device_name")
    public String userDeviceName;

    /**
     * Initialized in the field declaration, which runs before the constructor body, so the
     * updateCookieInfo call at the end of the constructor has a map to put into.
     */
    public Map<String, Object> cookie = new HashMap<>();

    /**
     * Only calls the constructor, so the same readiness of PreferenceManager.mContext and
     * PreferenceManager.getInstance() is needed.
     */
    public static  DeviceModel create(){
        return new DeviceModel();
    }

    public DeviceModel(){
        deviceBrand = Build.BRAND;
        carrierName = DeviceInfo.getCarrier(PreferenceManager.mContext);
        clientModel = DEFAULT_CLIENT_MODEL;
        // Both identifiers come from preferences rather than from the device, so they hold
        // whatever those preferences contain when the object is built.
        deviceUuid = PreferenceManager.getInstance().getMyIdentifier();
        deviceGAID = PreferenceManager.getInstance().getGAID();
        osVersion = DeviceInfo.getOSVersion();
        osName = DeviceInfo.getOS();
        deviceModel = DeviceInfo.getDevice();
        deviceType = DEFAULT_DEVICE_TYPE;
        // Build.USER is a value of the system build, not a name read from user settings.
        userDeviceName = Build.USER;
        updateCookieInfo();

    }

    /**
     * Overwrites only the "tags" and "vdid" entries and leaves any other keys in the map; calling
     * it again re-reads both from preferences.
     */
    public void updateCookieInfo(){
        cookie.put("tags",PreferenceManager.getInstance().getCookietags() );
        cookie.put("vdid",PreferenceManager.getInstance().getCookievdid() );
    }
    /**
     * Replaces the map reference instead of merging into it, so the caller's map is shared and
     * later changes on either side are visible to both. Passing null makes a later
     * updateCookieInfo() throw NullPointerException.
     */
    public void updateCookieInfo(Map <String,Object> cookie){
        this.cookie = cookie;
    }

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public String getClientModel() {
        return clientModel;
    }

    public void setClientModel(String clientModel) {
        this.clientModel = clientModel;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public String getDeviceGAID() {
        return deviceGAID;
    }

    public void setDeviceGAID(String deviceGAID) {
        this.deviceGAID = deviceGAID;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getOsName() {
        return osName;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getUserDeviceName() {
        return userDeviceName;
    }

    public void setUserDeviceName(String userDeviceName) {
        this.userDeviceName = userDeviceName;
    }

    public Map<String, Object> getCookie() {
        return cookie;
    }

    /**
     * Has the same effect as updateCookieInfo(Map): the given map becomes the cookie without being
     * copied.
     */
    public void setCookie(Map<String, Object> cookie) {
        this.cookie = cookie;
    }


}
