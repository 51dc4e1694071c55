/*
 * Creates one AuthApi proxy per instance, in the constructor, from the Retrofit that BooRepository
 * builds, and getBaseUrl returns BuildConfig.BaseURL for that repository. Callers take the proxy
 * from getAuthApi.
 */
package com.telmetia.boomoji.Friends.service;

import com.telmetia.boomoji.BuildConfig;
import com.telmetia.boomoji.user.net.BooRepository;

/**
 * The relation server (BuildConfig.BaseURL): friend requests and users as the signed-in user sees them.
 */
public class AuthService extends BooRepository {

    private AuthApi mAuthApi;

    public AuthService() {
        mAuthApi = baseRetrofit().create(AuthApi.class);
    }

    public AuthApi getAuthApi() {
        return mAuthApi;
    }

    @Override
    protected String getBaseUrl() {
        return BuildConfig.BaseURL;
    }
}
