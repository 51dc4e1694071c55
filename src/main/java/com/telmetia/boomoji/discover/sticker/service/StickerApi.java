package com.telmetia.boomoji.discover.sticker.service;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.discover.sticker.model.StickerModel;
import com.telmetia.boomoji.home.homeunity.service.HomeInfo;
import com.telmetia.boomoji.home.homeunity.service.HomeResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Sticker resources, grouped by type. "uires" asks for the stickers the app's own screens use,
 * any other type for the sticker catalogue with its tab icons.
 */
public interface StickerApi {

    @GET("sticker/v1/resources")
    Call<HomeResponse<List<HomeInfo<StickerModel>>>> getUiResourceStickers(@Query("version") Integer version,
                                                                          @Query("platform") String platform,
                                                                          @Query("app_type") String appType,
                                                                          @Query("type") String type);

    @GET("sticker/v1/resources")
    Observable<JSONObject> getStickers(@Query("version") Integer version,
                                       @Query("platform") String platform,
                                       @Query("app_type") String appType,
                                       @Query("type") String type);
}
