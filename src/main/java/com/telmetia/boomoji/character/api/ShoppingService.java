/*
 * Points BooRepository at the configured coins host; getShoppingApi creates a new ShoppingApi
 * proxy on each call.
 */
package com.telmetia.boomoji.character.api;

import com.telmetia.boomoji.BuildConfig;
import com.telmetia.boomoji.user.net.BooRepository;

/**
 * Client of the coins server (BuildConfig.Google_Pay).
 */
public class ShoppingService extends BooRepository {

    public ShoppingApi getShoppingApi() {
        return baseRetrofit().create(ShoppingApi.class);
    }

    @Override
    protected String getBaseUrl() {
        // The appended slash lets the relative coins/v1 paths resolve under the configured host.
        return BuildConfig.Google_Pay + "/";
    }
}
