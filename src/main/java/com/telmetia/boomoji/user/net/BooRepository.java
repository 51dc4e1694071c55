/*
 * Builds a Retrofit for a subclass's base URL. It has 60-second connect and read limits, fastjson
 * conversion and RxJava 2 call adapters. The interceptor reads the access token from
 * PreferenceManager on every request, so a token saved after the client was built is still sent.
 */
package com.telmetia.boomoji.user.net;

import com.mitanor.common.core.net.converter.FastJsonConverterFactory;
import com.telmetia.boomoji.user.utils.PreferenceManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Base of the services: a Retrofit on the service's base URL whose calls give RxJava Observables
 * and whose bodies are JSON (fastjson; a String answer is the body's JSON text). A signed-in user's
 * access token goes with each call in the Authorization header.
 */
public abstract class BooRepository {

    private static final long TIMEOUT_SECONDS = 60;

    protected abstract String getBaseUrl();

    /**
     * Each call builds a new OkHttpClient and a new Retrofit. Nothing is cached here, so a caller
     * that wants to reuse them must keep the result.
     */
    protected Retrofit baseRetrofit() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    PreferenceManager preferences = PreferenceManager.getInstance();
                    // A missing PreferenceManager instance counts as having no token. An empty
                    // token sends the request unchanged, with no Authorization header.
                    String token = preferences == null ? "" : preferences.getAccessToken();
                    return chain.proceed(token.isEmpty() ? chain.request()
                            : chain.request().newBuilder().header("Authorization", token).build());
                })
                .build();
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(getBaseUrl())
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
