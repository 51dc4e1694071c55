/*
 * Builds request parameters from the application context and hands them to a SubscriptionService
 * owned by this manager. Each method returns the service's unwrapped JSONObject stream unchanged,
 * so callers such as the presenter see server data directly.
 */
package com.telmetia.boomoji.subscription.data;

import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.utils.generalutils.AppUtil;

import io.reactivex.Observable;

public class SubscriptionDataManager {

    private SubscriptionService mService;

    public SubscriptionDataManager() {
        mService = new SubscriptionService();
    }

    /**
     * 校验订阅情况
     */
    public Observable<JSONObject> checkSubscription(String sku, String token) {
        // The map becomes the POST body, so its keys package_name, sku and token must match what
        // the check endpoint expects.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("package_name", AppUtil.getPackageName(BooMojiApplication.getAppContext()));
        // Subscription item id
        map.put("sku", sku);
        map.put("token", token);
        return mService.checkSubscription(map);
    }

    /**
     * 校验是否订阅
     */
    public Observable<JSONObject> checkSubType() {
        // The device id comes from the common library's AppUtil, while the package and version
        // names come from the app's own AppUtil.
        String deviceId = com.mitanor.common.core.net.utils.AppUtil.getDeviceId(BooMojiApplication.getAppContext());
        String bundleId = AppUtil.getPackageName(BooMojiApplication.getAppContext());
        // Platform is fixed to "android" for every request.
        String platform = "android";
        String appVersion = AppUtil.getVersionName(BooMojiApplication.getAppContext());
        return mService.checkSubType(deviceId, bundleId, platform, appVersion);
    }

    /**
     * 获取配置
     */
    public Observable<JSONObject> appSync() {
        return mService.appSync();
    }

}
