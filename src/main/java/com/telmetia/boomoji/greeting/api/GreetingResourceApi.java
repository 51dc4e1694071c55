package com.telmetia.boomoji.greeting.api;

import com.telmetia.boomoji.greeting.creation.model.GreetingCategory;
import com.telmetia.boomoji.greeting.creation.model.GreetingInfo;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;

/**
 * The published greeting catalogue under Constant.UnityBaseURL. Answers are {"code":..,"data":..}
 * whose data are the rows as the app stores them (GreetingCategory, GreetingInfo).
 */
public interface GreetingResourceApi {

    /** The greeting categories (categoryType 1 regular, 2 an activity's). */
    @GET("greeting/v1/categories")
    Observable<ResponseData<List<GreetingCategory>>> getGreetingCategories();

    /** The greetings of every category (categoryId is the category's uid). */
    @GET("greeting/v1/resources")
    Observable<ResponseData<List<GreetingInfo>>> getGreetingResources();
}
