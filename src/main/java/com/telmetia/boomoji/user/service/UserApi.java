package com.telmetia.boomoji.user.service;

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
}
