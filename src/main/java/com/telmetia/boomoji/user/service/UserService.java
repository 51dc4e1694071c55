/*
 * Creates the account server's UserApi once, in the constructor, from BooRepository's
 * baseRetrofit; getUserApi returns that same instance to every caller, such as SignInPresenter.
 */
package com.telmetia.boomoji.user.service;

import com.telmetia.boomoji.BuildConfig;
import com.telmetia.boomoji.user.net.BooRepository;

/**
 * The account server (BuildConfig.BaseLoginURL).
 */
public class UserService extends BooRepository {

    private UserApi mUserApi;

    public UserService() {
        mUserApi = baseRetrofit().create(UserApi.class);
    }

    public UserApi getUserApi() {
        return mUserApi;
    }

    @Override
    protected String getBaseUrl() {
        return BuildConfig.BaseLoginURL;
    }
}
