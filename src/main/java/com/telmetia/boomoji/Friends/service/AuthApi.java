package com.telmetia.boomoji.Friends.service;

import com.telmetia.boomoji.user.code.RequestData;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The signed-in user's relation paths. Posted bodies are RequestData (KeyAes text); answers are
 * {"code":..,"data":..} with data as KeyAes text, except getRelationships (plain JSON array). A user
 * that is not found answers HTTP 404.
 */
public interface AuthApi {

    /** Sends a FriendRequest (requestName, otherusername, msg) to the other user. */
    @POST("relation/request")
    Observable<RequestData> friendRequest(@Body RequestData data);

    /** Accepts the FriendRequest (otherusername, msg) that the other user sent: both are friends. */
    @POST("relation/follow")
    Observable<String> relationShipFollow(@Body RequestData data);

    /** The requests sent to the signed-in user: data is a JSON array of UserInfo. */
    @GET("relation/list")
    Observable<RequestData> getRelationships();

    /** The users with this phone, as the signed-in user sees them: data is a JSON array. */
    @GET("relation/user/phone")
    Observable<RequestData> getUserByPhone(@Query("phone") String phone);

    /** The user with this username, as the signed-in user sees them: data is one JSON object. */
    @GET("relation/user/name")
    Observable<RequestData> getUserByName(@Query("username") String username);

    /** The user with this booid, as the signed-in user sees them: data is one JSON object. */
    @GET("relation/user/booid")
    Observable<RequestData> getUriUserInfo(@Query("booid") String booid);

    /** The greetings the friend with this booid sent to the signed-in user: data is a JSON array. */
    @GET("relation/greeting")
    Observable<RequestData> getFriendGreeting(@Query("booid") String booid);
}
