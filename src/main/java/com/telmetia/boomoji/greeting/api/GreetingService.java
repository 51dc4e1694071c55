/*
 * Builds the GreetingApi proxy once in the constructor and always hands out that instance;
 * getBaseUrl selects BuildConfig.BaseURL rather than the resource host.
 */
package com.telmetia.boomoji.greeting.api;

import com.telmetia.boomoji.BuildConfig;
import com.telmetia.boomoji.user.net.BooRepository;

/**
 * The user's greetings on the app server (BuildConfig.BaseURL).
 */
public class GreetingService extends BooRepository {

    private GreetingApi mGreetingApi;

    public GreetingService() {
        mGreetingApi = baseRetrofit().create(GreetingApi.class);
    }

    public GreetingApi getGreetingApi() {
        return mGreetingApi;
    }

    @Override
    protected String getBaseUrl() {
        return BuildConfig.BaseURL;
    }
}
