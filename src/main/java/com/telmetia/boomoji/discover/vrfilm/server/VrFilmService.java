/*
 * Wraps VrFilmApi in a Retrofit client from BooRepository; the proxy is created once in the
 * constructor and every getApi call returns that same instance.
 */
package com.telmetia.boomoji.discover.vrfilm.server;

import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.user.net.BooRepository;

/**
 * Client for the theatre endpoints under Constant.UnityBaseURL.
 */
public class VrFilmService extends BooRepository {

    private VrFilmApi mApi;

    @Override
    protected String getBaseUrl() {
        return Constant.UnityBaseURL;
    }

    public VrFilmService() {
        mApi = this.baseRetrofit().create(VrFilmApi.class);
    }

    public VrFilmApi getApi() {
        return mApi;
    }
}
