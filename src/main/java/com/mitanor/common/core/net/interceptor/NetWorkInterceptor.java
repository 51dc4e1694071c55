/*
 * An OkHttp interceptor that fails the call with an ApiException when built with no network, and
 * otherwise forwards the request unchanged.
 */
package com.mitanor.common.core.net.interceptor;

import com.mitanor.common.core.net.ApiException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class NetWorkInterceptor implements Interceptor {
    /**
     * The private no-arg constructor forces every caller to state connectivity.
     */
    private NetWorkInterceptor() {
    }

    public NetWorkInterceptor(boolean haveNetwork) {
        this.haveNetwork = haveNetwork;
    }

    private boolean haveNetwork;

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!haveNetwork) {
            // ApiException is unchecked, so it escapes the chain as a runtime error rather than an
            // IOException.
            throw new ApiException(123456, "没有网络");
        } else {
            return chain.proceed(chain.request());
        }
    }
}
