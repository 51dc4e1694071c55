package com.telmetia.boomoji.user.service;

import com.telmetia.boomoji.Friends.schooltool.bean.SuggestionFriendBean;
import com.telmetia.boomoji.Friends.schooltool.data.SchoolFriendInfo;
import com.telmetia.boomoji.user.code.RequestData;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The account server's paths. Posted bodies are RequestData (KeyAes text); answers are the JSON
 * text {"code":..,"data":..}.
 */
public interface UserApi {

    /** Whether an account with this username, phone or email exists: data {"exist":"1"|"0"}. */
    @GET("user/verify")
    Observable<String> verifyUser(@Query("username") String username, @Query("phone") String phone,
                                  @Query("email") String email, @Query("mcc") String mcc);

    /** Sends a code by SMS to the phone of a VerificationCodeReq. */
    @POST("user/phone/code/send")
    Observable<String> getPhoneCode(@Body RequestData data);

    /** Signs in with a LoginReq; data is the account (KeyAes). */
    @POST("user/login")
    Observable<String> signIn(@Body RequestData data);

    /** Creates an account from a LoginRequestBean; data is the account (KeyAes). */
    @POST("user/register")
    Observable<String> signUp(@Body RequestData data);

    /** Links a verified phone (UserRegisterData); data {"info": the account of that phone, or ""} (KeyAes). */
    @POST("user/phone/sync")
    Observable<String> registerDigitsSync(@Body RequestData data);

    /**
     * Binds a phone (UserRegisterData: mcc, phone, the code sent to it) to the signed-in account;
     * data {"mcc", "phone"} (KeyAes), or code 400 with {"msg_id"} when refused.
     */
    @POST("user/phone/bind")
    Observable<String> bindPhone(@Body RequestData data);

    /** The user with this username, as the signed-in user sees them: data is one JSON object (KeyAes). */
    @GET("user/name")
    Observable<RequestData> getUserByName(@Query("username") String username);

    /** The profiles of the users with these booids (plain JSON). */
    @POST("user/booids")
    Observable<SchoolFriendInfo> getUserSchoolBooid(@Body String[] booids);

    /** Accepts the FriendRequest (otherusername, msg) that the other user sent: both are friends. */
    @POST("user/follow")
    Observable<String> relationShipFollow(@Body RequestData data);

    /** The users suggested to the signed-in user as friends (plain JSON). */
    @GET("user/suggestion")
    Observable<SuggestionFriendBean> get_suggestion_list();
}
