/*
 * A Retrofit interface relative to ShoppingService's base; both calls answer with a BooCoinsBean.
 */
package com.telmetia.boomoji.character.api;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Coin balance and purchases of the signed-in user on the coins server.
 */
public interface ShoppingApi {

    @GET("coins/v1/balance")
    Observable<BooCoinsBean> getBooconis();

    @POST("coins/v1/purchase")
    Observable<BooCoinsBean> purchase(@Body ProductRequestBean productRequestBean);
}
