/*
 * Declares the three GET requests for home resources as a Retrofit interface; each returns the raw
 * answer as a fastjson JSONObject inside an RxJava Observable.
 */
package com.telmetia.boomoji.home.homeunity.service;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The home resources under Constant.UnityBaseURL (res/v1/): the resource version, the home
 * catalogue of tabs and their items, and the items of some types.
 */
public interface HomeDesignApi {

    /**
     * Calling a method only builds the request. It is sent when the returned Observable is
     * subscribed, and sent again for every new subscription.
     */
    @GET("res/v1/check_home_res_version")
    Observable<JSONObject> checkHomeResVersion(@Query("version") int version,
                                               @Query("platform") String platform,
                                               @Query("app_type") String appType);

    @GET("res/v1/get_home_res_info")
    Observable<JSONObject> getHomeResInfo(@Query("app_version") String appVersion,
                                          @Query("platform") String platform,
                                          @Query("version") int version,
                                          @Query("app_type") String appType);

    /**
     * types goes out as a single query string, so a caller asking for several types must join them
     * into it first.
     */
    @GET("res/v1/get_home_res_by_types")
    Observable<JSONObject> getHomeResByTypes(@Query("platform") String platform,
                                             @Query("app_type") String appType,
                                             @Query("types") String types);
}
