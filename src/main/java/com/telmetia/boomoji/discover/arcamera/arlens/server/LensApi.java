/*
 * A Retrofit interface: getLens sends GET lens/v1/resources with version, platform and app_type as
 * query parameters and returns the body as a fastjson JSONObject inside an RxJava Observable. A
 * null parameter is left out of the query.
 */
package com.telmetia.boomoji.discover.arcamera.arlens.server;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The lens store catalogue under Constant.UnityBaseURL.
 */
public interface LensApi {

    @GET("lens/v1/resources")
    Observable<JSONObject> getLens(@Query("version") Integer version,
                                   @Query("platform") String platform,
                                   @Query("app_type") String appType);
}
