/*
 * Declares the Retrofit endpoints of the subscription backend, each answering with a ResponseModel
 * wrapping a JSONObject that SubscriptionService unwraps. The check posts a string map as the
 * request body, checkSubType sends device and app identifiers as query parameters, and appSync
 * takes no arguments.
 */
package com.telmetia.boomoji.subscription.data;

import com.alibaba.fastjson.JSONObject;
import com.mitanor.common.core.net.model.ResponseModel;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SubscriptionApi {

    /**
     * 校验订阅结果
     */
    @POST("sub/v1/check")
    Observable<ResponseModel<JSONObject>> checkSubscription(@Body Map<String, String> map);

    /**
     * 检验是否订阅
     */
    @GET("api/app_check_v2")
    Observable<ResponseModel<JSONObject>> checkSubType(@Query("did") String deviceId, @Query("boundle_id") String bundleId, @Query("platform") String platform, @Query("version") String appVersion);

    /**
     * 获取配置
     */
    @GET("api/app_sync")
    Observable<ResponseModel<JSONObject>> appSync();

}
