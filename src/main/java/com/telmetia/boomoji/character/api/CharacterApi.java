/*
 * A Retrofit interface whose relative paths resolve against CharacterService's base. Both calls
 * return RxJava Observables of ResponseData and send version, platform and app_type as query
 * parameters.
 */
package com.telmetia.boomoji.character.api;

import com.telmetia.boomoji.character.model.CharacterResponseData;
import com.telmetia.boomoji.greeting.api.ResponseData;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The character resources under the service's base (res/v1/): the resource version, and the body
 * catalogue of feature types, subtypes, colours and items.
 */
public interface CharacterApi {

    /**
     * Its payload is a CharacterVersion carrying the server's res_version.
     */
    @GET("check_character_version")
    Observable<ResponseData<CharacterVersion>> checkCharacterVersion(@Query("version") int version,
                                                                     @Query("platform") String platform,
                                                                     @Query("app_type") String appType);

    /**
     * Adds api_version to the same parameters; its payload is a list of CharacterResponseData.
     */
    @GET("get_body_info")
    Observable<ResponseData<List<CharacterResponseData>>> getBodyInfo(@Query("version") int version,
                                                                      @Query("platform") String platform,
                                                                      @Query("app_type") String appType,
                                                                      @Query("api_version") int apiVersion);
}
