/*
 * Retrofit interface for the booth endpoints. Each reply comes back as a raw fastjson JSONObject,
 * whose code and data fields the callers read themselves.
 */
package com.telmetia.boomoji.discover.photobooth.service;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Booth configs per user (friend_booid empty) or per user and friend, and the booth resources.
 */
public interface PhotoBoothApi {

    /**
     * The reply's data array holds one config string per booth.
     */
    @GET("photobooth/v1/list")
    Observable<JSONObject> getJsonList(@Query("booid") String booid, @Query("friend_booid") String friendBooid);

    /**
     * Sends the config json in the config form field together with both booids; upload uses the
     * same three fields.
     */
    @FormUrlEncoded
    @POST("photobooth/v1/delete")
    Observable<JSONObject> deleteJson(@Field("booid") String booid, @Field("friend_booid") String friendBooid, @Field("config") String json);

    @FormUrlEncoded
    @POST("photobooth/v1/upload")
    Observable<JSONObject> uploadJson(@Field("booid") String booid, @Field("friend_booid") String friendBooid, @Field("config") String json);

    /**
     * type "booth" gives the ready-made booths, "edit" the bundles the create screen offers.
     */
    @GET("photobooth/v1/resources")
    Observable<JSONObject> getResources(@Query("platform") String platform, @Query("app_type") String appType, @Query("type") String type);
}
