package com.telmetia.boomoji.greeting.api;

import com.telmetia.boomoji.greeting.creation.model.GreetingInfoRequest;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The signed-in user's greetings on the app server. Answers are {"code":..,"data":..}.
 */
public interface GreetingApi {

    /** The user's greetings. */
    @GET("greeting/v1/list")
    Observable<ResponseData<List<GreetingInfoRequest>>> getGreeting();

    /** Creates a greeting; data is the created one with its id. */
    @POST("greeting/v1/create")
    Observable<ResponseData<GreetingInfoRequest>> createGreeting(@Body GreetingInfoRequest request);

    /** Updates the greetings in data, matched by id. */
    @POST("greeting/v1/update")
    Observable<ResponseData<List<GreetingInfoRequest>>> updateGreeting(@Body ResponseData<List<GreetingInfoRequest>> data);

    /** Deletes the greetings in data, matched by id. */
    @POST("greeting/v1/delete")
    Observable<ResponseData<List<GreetingInfoRequest>>> deleteGreeing(@Body ResponseData<List<GreetingInfoRequest>> data);
}
