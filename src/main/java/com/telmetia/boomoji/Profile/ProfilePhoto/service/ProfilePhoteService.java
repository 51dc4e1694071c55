/*
 * Builds the Retrofit client for ProfilePhoteApi once, in the constructor, from BooRepository's
 * base retrofit pointed at Constant.UnityBaseURL through getBaseUrl. Callers reuse that client
 * through getApi.
 */
package com.telmetia.boomoji.Profile.ProfilePhoto.service;

import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.user.net.BooRepository;

/**
 * Client for the profile photo resources under Constant.UnityBaseURL.
 */
public class ProfilePhoteService extends BooRepository {

    private ProfilePhoteApi mApi;

    @Override
    protected String getBaseUrl() {
        return Constant.UnityBaseURL;
    }

    public ProfilePhoteService() {
        mApi = this.baseRetrofit().create(ProfilePhoteApi.class);
    }

    public ProfilePhoteApi getApi() {
        return mApi;
    }
}
