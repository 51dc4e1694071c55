/*
 * Configures RetrofitCore for the subscription backend by supplying the application context, a
 * connectivity answer and the base URL. The constructor then creates the SubscriptionApi proxy.
 * Each endpoint method applies RxTransformer.handleData, which turns the Observable of
 * ResponseModel into an Observable of its JSONObject payload. That unwrapping is why callers never
 * see ResponseModel.
 */
package com.telmetia.boomoji.subscription.data;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.mitanor.common.core.net.RetrofitCore;
import com.mitanor.common.core.net.RxTransformer;

import io.reactivex.Observable;

import java.util.Map;

public class SubscriptionService extends RetrofitCore {

    private static final String HTTP_SUBSCRIPTION_TAG = "HttpSubscription";
    private SubscriptionApi mSubscriptionApi;

    private static final String BASE_URL = "https://api.tools.app.example/";
    private static final String BASE_URL_DEBUG = "http://api.tools-debug.app.example/";


    @Override
    protected Context getContext() {
        return BooMojiApplication.getAppContext();
    }

    @Override
    protected boolean isNetworkConnected() {
        // Reports a connection in every case without querying the device.
        return true;
    }

    @Override
    protected String getBaseUrl() {
        // Only BASE_URL is returned, so requests always target that host.
        return BASE_URL;
    }

    public SubscriptionService() {
        // The proxy is built once per service instance, and every endpoint method below goes
        // through it.
        mSubscriptionApi = create(SubscriptionApi.class);
    }

    public Observable<JSONObject> checkSubscription(Map<String, String> map) {
        return  mSubscriptionApi.checkSubscription(map)
                .compose(RxTransformer.handleData());
    }

    public Observable<JSONObject> checkSubType(String deviceId, String bundleId, String platform, String appVersion) {
        return mSubscriptionApi.checkSubType(deviceId, bundleId, platform, appVersion)
                .compose(RxTransformer.handleData());
    }

    public Observable<JSONObject> appSync() {
        return mSubscriptionApi.appSync()
                .compose(RxTransformer.handleData());
    }

}
