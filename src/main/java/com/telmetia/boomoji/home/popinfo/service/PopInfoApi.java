/*
 * Retrofit interface for the pop-up info request; PopInfoService creates the implementation, and
 * callers subscribe to the returned Observable.
 */
package com.telmetia.boomoji.home.popinfo.service;

import com.telmetia.boomoji.home.popinfo.bean.PopInfoBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The operation pop-ups of an app and product on a platform.
 */
public interface PopInfoApi {

    /**
     * The three arguments are sent as query parameters.
     */
    @GET("pop/v1/pop_info")
    Observable<PopInfoBean> getPopInfo(@Query("app_type") String appType,
                                       @Query("language") String language,
                                       @Query("platform") String platform);
}
