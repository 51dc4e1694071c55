/*
 * Retrofit interface behind VisitorsPressenter. Every call carries the Authorization header built
 * there, and each answer is wrapped in a ResponseData whose code the presenter checks.
 */
package com.telmetia.boomoji.home.visitors.api;

import com.telmetia.boomoji.greeting.api.ResponseData;
import com.telmetia.boomoji.home.visitors.model.VisitorsListModel;
import com.telmetia.boomoji.home.visitors.model.VisitorsModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * A home's visits: record a visit of the signed-in user, and list the latest visitors.
 */
public interface VisitorsApi {

    /**
     * Form-encoded POST that sends the visited home's booid in the body.
     */
    @FormUrlEncoded
    @POST("visitors/v1/access")
    Observable<ResponseData<VisitorsModel>> access(@Header("Authorization") String token,
                                                   @Field("booid") String booid);

    /**
     * count limits how many visitors come back; RecentVisitorsActivity asks for 50.
     */
    @GET("visitors/v1/list")
    Observable<ResponseData<VisitorsListModel>> getVisitorsList(@Header("Authorization") String token,
                                                                @Query("booid") String booid,
                                                                @Query("count") int count);
}
