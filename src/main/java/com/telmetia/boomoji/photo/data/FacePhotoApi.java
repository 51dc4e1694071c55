/*
 * Declares the two Retrofit GET endpoints, one for the face resource list and one for the version
 * check, each returning an RxJava Observable of a wrapped response.
 */
package com.telmetia.boomoji.photo.data;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.photo.data.model.FaceModel;
import com.mitanor.common.core.net.model.ResponseModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;

public interface FacePhotoApi {
    @GET("phiz/api.json")
    Observable<ResponseModel<List<FaceModel>>> getFaceList();

    @GET("phiz/check_version.json")
    Observable<ResponseModel<JSONObject>> checkVersion();
}
