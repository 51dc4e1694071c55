/*
 * Stamps each outgoing request with platform, package name and version name headers before passing
 * it down the chain. The version is looked up from the package manager on every request.
 */
package com.mitanor.common.core.net.interceptor;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app's headers to every request: platform, package name and version name.
 */
public class HttpHeadInterceptor implements Interceptor {
    private final Context mContext;

    public HttpHeadInterceptor(Context context) {
        mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any value already set under the same name rather than adding a second
        // one.
        Request request = chain.request().newBuilder()
                .header("platform", "android")
                .header("package_name", mContext.getPackageName())
                .header("version", getVersionName())
                .build();
        return chain.proceed(request);
    }

    private String getVersionName() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives an empty version header instead of failing the request.
            return "";
        }
    }
}
