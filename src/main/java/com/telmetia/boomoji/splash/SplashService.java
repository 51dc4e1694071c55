/*
 * Sends a subscription check to the server through a SubscriptionApi that the constructor obtains
 * from the inherited create. checkSubscription puts the app's package name, the product id and the
 * purchase token into one map, calls the API, and passes the result through
 * RxTransformer.handleData(). The overridden getters give the superclass the application context,
 * the static base URL, and 15000 for both the connect and the read timeout.
 */
package com.telmetia.boomoji.splash;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.subscription.data.SubscriptionApi;
import com.telmetia.boomoji.subscription.data.SubscriptionService;
import com.telmetia.boomoji.utils.generalutils.AppUtil;
import com.mitanor.common.core.net.RxTransformer;

import io.reactivex.Observable;

public class SplashService extends SubscriptionService {
    private static final String BASE_URL = "https://api.subscription.example/";

    private SubscriptionApi mSubscriptionApi;

    public SplashService() {
        mSubscriptionApi = create(SubscriptionApi.class);
    }

    /**
     * The map keys "package_name", "sku" and "token" are the request's parameter names, so
     * renaming them changes what the API receives.
     */
    public Observable<JSONObject> checkSubscription(String productId, String purchaseToken) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("package_name", AppUtil.getPackageName(BooMojiApplication.getAppContext()));
        params.put("sku", productId);
        params.put("token", purchaseToken);
        return mSubscriptionApi.checkSubscription(params).compose(RxTransformer.handleData());
    }

    @Override
    protected Context getContext() {
        return BooMojiApplication.getAppContext();
    }

    @Override
    protected String getBaseUrl() {
        return BASE_URL;
    }

    @Override
    protected long getConnectTimeout() {
        return 15000;
    }

    @Override
    protected long getReadTimeOut() {
        return 15000;
    }
}
