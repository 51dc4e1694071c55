/*
 * Points a BooRepository at the app's main API host: getBaseUrl returns BuildConfig.BaseURL, and
 * everything else comes from the parent class.
 */
package com.telmetia.boomoji.home.homeunity.service;

import com.telmetia.boomoji.BuildConfig;
import com.telmetia.boomoji.user.net.BooRepository;

/**
 * The home's activity service on the app's API host. HomeUnityFragment creates it and calls
 * nothing on it yet.
 */
public class HomeActService extends BooRepository {

    @Override
    protected String getBaseUrl() {
        return BuildConfig.BaseURL;
    }
}
