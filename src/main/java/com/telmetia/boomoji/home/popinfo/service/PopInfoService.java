/*
 * Creates the PopInfoApi client once, in the constructor, from the Retrofit that BooRepository
 * builds, and returns BuildConfig.BaseURL as the base URL.
 */
package com.telmetia.boomoji.home.popinfo.service;

import com.telmetia.boomoji.BuildConfig;
import com.telmetia.boomoji.user.net.BooRepository;

/**
 * The pop-up service on the app's API host.
 */
public class PopInfoService extends BooRepository {

    private PopInfoApi mPopInfoApi;

    public PopInfoService() {
        // Each new PopInfoService creates its own client.
        mPopInfoApi = baseRetrofit().create(PopInfoApi.class);
    }

    public PopInfoApi getPopInfoApi() {
        return mPopInfoApi;
    }

    @Override
    protected String getBaseUrl() {
        return BuildConfig.BaseURL;
    }
}
