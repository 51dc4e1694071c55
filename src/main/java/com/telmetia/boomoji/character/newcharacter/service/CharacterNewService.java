/*
 * Retrofit-backed network service for category data. It supplies the base URL and the application
 * context to RetrofitCore and builds the CharacterNewApi proxy in its constructor. Its one request
 * method pipes the raw response through RxTransformer.handleData(), which turns
 * ResponseModel<CategoryNewInfo> into a stream of CategoryNewInfo.
 */
package com.telmetia.boomoji.character.newcharacter.service;

import android.content.Context;

import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.character.newcharacter.bean.CategoryNewInfo;
import com.mitanor.common.core.net.RetrofitCore;
import com.mitanor.common.core.net.RxTransformer;

import io.reactivex.Observable;

public class CharacterNewService extends RetrofitCore {

    private static final String TAG = "CharacterNewService";

    private static final String MOULD_TEST_CHARACT = "http://api.chatservice.example/res/v1/";

    private CharacterNewApi mApi;

    public CharacterNewService(){
        // Called from the constructor, so create relies on the overridden getBaseUrl and
        // getContext of this class already giving their values.
        mApi = create(CharacterNewApi.class);
    }


    @Override
    protected boolean isNetworkConnected() {
        return false;
    }

    @Override
    protected String getBaseUrl() {
        return MOULD_TEST_CHARACT;
    }

    @Override
    protected Context getContext() {
        // Returns the application-wide context, not an activity context.
        return BooMojiApplication.getAppContext();
    }

    /**
     * The compose step changes the element type from ResponseModel<CategoryNewInfo> to
     * CategoryNewInfo, so subscribers receive the payload rather than the wrapper.
     */
    public Observable<CategoryNewInfo> get_category_info(String moduleDisplayId) {
        return mApi.get_category_info(moduleDisplayId).compose(RxTransformer.handleData());
    }

}
