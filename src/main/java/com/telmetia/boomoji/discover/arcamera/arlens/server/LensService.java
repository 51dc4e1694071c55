/*
 * Builds one LensApi client per instance from the inherited Retrofit setup, aimed at
 * Constant.UnityBaseURL through getBaseUrl, and hands it out through getApi.
 */
package com.telmetia.boomoji.discover.arcamera.arlens.server;

import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.user.net.BooRepository;

/**
 * Client of the lens store.
 */
public class LensService extends BooRepository {

    private LensApi mApi;

    @Override
    protected String getBaseUrl() {
        return Constant.UnityBaseURL;
    }

    public LensService() {
        mApi = this.baseRetrofit().create(LensApi.class);
    }

    public LensApi getApi() {
        return mApi;
    }
}
