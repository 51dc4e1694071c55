/*
 * Declares the two theatre requests as Retrofit calls that return the raw JSONObject answer;
 * VrFilmService builds the implementation and VrFilmDataDelegate reads the resources call.
 */
package com.telmetia.boomoji.discover.vrfilm.server;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The theatre catalogue, and the friends a user can cast in a film.
 */
public interface VrFilmApi {

    @GET("film/v1/resources")
    Observable<JSONObject> getFilmResources(@Query("platform") String platform, @Query("app_type") String appType);

    @GET("film/v1/friends")
    Observable<JSONObject> getFriends(@Query("booid") String booid);
}
