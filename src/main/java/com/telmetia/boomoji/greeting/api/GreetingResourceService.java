/*
 * Builds the GreetingResourceApi proxy once, in the constructor, from BooRepository's Retrofit
 * setup; getGreetingResourceApi always returns that same proxy, and getBaseUrl supplies
 * Constant.UnityBaseURL.
 */
package com.telmetia.boomoji.greeting.api;

import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.user.net.BooRepository;

/**
 * Client of the greeting resources (the catalogue, GreetingResourceApi) under Constant.UnityBaseURL.
 */
public class GreetingResourceService extends BooRepository {

    private GreetingResourceApi mGreetingResourceApi;

    public GreetingResourceService() {
        mGreetingResourceApi = baseRetrofit().create(GreetingResourceApi.class);
    }

    public GreetingResourceApi getGreetingResourceApi() {
        return mGreetingResourceApi;
    }

    @Override
    protected String getBaseUrl() {
        return Constant.UnityBaseURL;
    }
}
