/*
 * An abstract base that assembles a Retrofit service stack. Subclasses supply the context, the
 * base URL and a connectivity check, and may override the timeouts, the retry flag and extra
 * interceptors. create() builds a fresh OkHttpClient and Retrofit on every call. Requests pass
 * through the connectivity check, headers, POST body wrapping, logging and encryption in that
 * order, then any subclass interceptors. FastJson converts bodies, and RxJava2 calls subscribe on
 * the io scheduler.
 */
package com.mitanor.common.core.net;

import android.content.Context;
import android.text.TextUtils;

import com.ihsanbal.logging.Level;
import com.ihsanbal.logging.LoggingInterceptor;
import com.mitanor.common.core.net.converter.FastJsonConverterFactory;
import com.mitanor.common.core.net.interceptor.EncodeDecodeInterceptor;
import com.mitanor.common.core.net.interceptor.HttpHeadInterceptor;
import com.mitanor.common.core.net.interceptor.NetWorkInterceptor;
import com.mitanor.common.core.net.interceptor.ParamsHelperInterceptor;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 核心类
 */
public abstract class RetrofitCore {

    private Retrofit buildRetrofit() {
        return new Retrofit.Builder()
                .client(buildOkhttpClient())
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .baseUrl(TextUtils.isEmpty(getBaseUrl()) ? "http://api.test.example" : getBaseUrl())
                .build();
    }

    private OkHttpClient buildOkhttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient
                .Builder()
                .connectTimeout(getConnectTimeout(), TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(retryOnConnectionFailure())
                .readTimeout(getReadTimeOut(), TimeUnit.MILLISECONDS);
        // Interceptors are added after the timeouts so that the one builder carries both.
        builder = configInterceptor(builder);
        return builder.build();
    }

    private OkHttpClient.Builder configInterceptor(OkHttpClient.Builder builder) {
        List<Interceptor> interceptorList = new ArrayList<>();
        // isNetworkConnected() is read again on every request, so the flag follows the current
        // connectivity.
        interceptorList.add(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                return new NetWorkInterceptor(isNetworkConnected()).intercept(chain);
            }
        });
        interceptorList.add(new HttpHeadInterceptor(getContext()));
        interceptorList.add(new ParamsHelperInterceptor());
        //日志拦截器
        interceptorList.add(getLogInterceptor());
        //加解密拦截器
        interceptorList.add(new EncodeDecodeInterceptor());

        // Subclass interceptors are appended last. They therefore run after encryption on the
        // outgoing request and first on the returned response.
        List<Interceptor> list = getInterceptors();
        if (list != null && list.size() > 0) {
            interceptorList.addAll(list);
        }
        // OkHttp runs application interceptors in insertion order, so this list order is the
        // request processing order.
        for (Interceptor interceptor : interceptorList) {
            builder.addInterceptor(interceptor);
        }
        return builder;
    }

    protected List<Interceptor> getInterceptors() {
        return new ArrayList<>();
    }

    protected long getReadTimeOut() {
        // 1000 * 60L = 60000, i.e. one minute; the builder reads both timeouts as milliseconds.
        return 1000 * 60L;
    }

    protected long getConnectTimeout() {
        return 1000 * 60L;
    }

    protected abstract Context getContext();

    protected abstract String getBaseUrl();

    protected abstract boolean isNetworkConnected();

    protected boolean retryOnConnectionFailure() {
        return true;
    }

    //定义日志拦截器
    private LoggingInterceptor getLogInterceptor() {
        return new LoggingInterceptor.Builder()
                .loggable(false)
                //日志显示级别
                .setLevel(Level.BASIC)
                //android.util.Log.INFO
                .log(4)
                .tag("face_cam_http_log")
                .enableAndroidStudio_v3_LogsHack(true)
                .executor(Executors.newSingleThreadExecutor())
                .build();
    }

    /**
     * Each call builds its own Retrofit and OkHttpClient, so services returned from separate calls
     * share no connection pool or logging executor.
     */
    public <T> T create(final Class<T> service) {
        return buildRetrofit().create(service);
    }
}
