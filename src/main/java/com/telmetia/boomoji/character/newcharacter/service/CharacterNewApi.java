/*
 * Retrofit endpoint declaration. get_category_info sends a GET to get_category_info, resolved
 * against the service's base URL. It adds the given id as the module_display_id query parameter
 * and emits the ResponseModel wrapper around a CategoryNewInfo.
 */
package com.telmetia.boomoji.character.newcharacter.service;

import com.telmetia.boomoji.character.newcharacter.bean.CategoryNewInfo;
import com.mitanor.common.core.net.model.ResponseModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CharacterNewApi {

    @GET("get_category_info")
    Observable<ResponseModel<CategoryNewInfo>> get_category_info(@Query("module_display_id") String moduleDisplayId);

}
