/*
 * Creates one FriendApi proxy per instance, in the constructor, from BooRepository's Retrofit,
 * with getBaseUrl returning BuildConfig.BaseURL. getFriendApi hands the same proxy to every
 * caller.
 */
package com.telmetia.boomoji.Friends.service;

import com.telmetia.boomoji.BuildConfig;
import com.telmetia.boomoji.user.net.BooRepository;

/**
 * The friend server (BuildConfig.BaseURL): address book upload and profiles.
 */
public class FriendService extends BooRepository {

    private FriendApi mFriendApi;

    public FriendService() {
        mFriendApi = baseRetrofit().create(FriendApi.class);
    }

    public FriendApi getFriendApi() {
        return mFriendApi;
    }

    @Override
    protected String getBaseUrl() {
        return BuildConfig.BaseURL;
    }
}
