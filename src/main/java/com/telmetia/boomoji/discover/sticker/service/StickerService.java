/*
 * Builds the StickerApi once, in the constructor, from BooRepository's base Retrofit aimed at
 * Constant.UnityBaseURL; callers reach it through getApi.
 */
package com.telmetia.boomoji.discover.sticker.service;

import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.user.net.BooRepository;

/**
 * Client for the sticker resources under Constant.UnityBaseURL.
 */
public class StickerService extends BooRepository {

    private StickerApi mApi;

    @Override
    protected String getBaseUrl() {
        return Constant.UnityBaseURL;
    }

    public StickerService() {
        // baseRetrofit reads getBaseUrl, which this class overrides.
        mApi = this.baseRetrofit().create(StickerApi.class);
    }

    public StickerApi getApi() {
        return mApi;
    }
}
