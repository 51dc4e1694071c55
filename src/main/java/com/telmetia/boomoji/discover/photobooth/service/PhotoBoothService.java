/*
 * Builds the PhotoBoothApi client once per instance from the Retrofit setup of BooRepository,
 * pointed at BuildConfig.BaseURL.
 */
package com.telmetia.boomoji.discover.photobooth.service;

import com.telmetia.boomoji.BuildConfig;
import com.telmetia.boomoji.user.net.BooRepository;

/**
 * Client for the booth endpoints under BuildConfig.BaseURL.
 */
public class PhotoBoothService extends BooRepository {

    private PhotoBoothApi mApi;

    @Override
    protected String getBaseUrl() {
        return BuildConfig.BaseURL;
    }

    public PhotoBoothService() {
        // Built in the constructor, so getApi always returns the same client.
        mApi = this.baseRetrofit().create(PhotoBoothApi.class);
    }

    public PhotoBoothApi getApi() {
        return mApi;
    }
}
