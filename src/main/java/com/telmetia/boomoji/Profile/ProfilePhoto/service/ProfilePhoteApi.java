/*
 * Declares a single Retrofit GET on profile/v1/resources. Each argument becomes a query parameter,
 * and Retrofit leaves out any parameter whose value is null.
 */
package com.telmetia.boomoji.Profile.ProfilePhoto.service;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The profile photo catalogue: the groups of one type ("Profilephoto", "doubleframe").
 */
public interface ProfilePhoteApi {

    @GET("profile/v1/resources")
    Call<SelfieInfo> getUserSelfie(@Query("version") Integer version,
                                   @Query("platform") String platform,
                                   @Query("app_type") String appType,
                                   @Query("type") String type);
}
