package com.telmetia.boomoji.greeting.api;

import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.user.net.BooRepository;

/**
 * Client of the greeting resources under Constant.UnityBaseURL.
 */
public class GreetingResourceService extends BooRepository {

    @Override
    protected String getBaseUrl() {
        return Constant.UnityBaseURL;
    }
}
