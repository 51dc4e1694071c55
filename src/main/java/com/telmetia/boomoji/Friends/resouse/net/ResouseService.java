/*
 * Supplies RetrofitCore with the base address, the connectivity check and the application context,
 * then exposes the two ResouseApi calls with the ResponseModel envelope removed by
 * RxTransformer.handleData. Each public method returns a new Observable, so no request runs until
 * someone subscribes.
 */
package com.telmetia.boomoji.Friends.resouse.net;

import android.content.Context;

import com.telmetia.boomoji.Friends.resouse.info.StickerResouceInfo;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.character.newcharacter.bean.CategoryNewInfo;
import com.mitanor.common.core.net.RetrofitCore;
import com.mitanor.common.core.net.RxTransformer;
import com.mitanor.common.util.NetUtil;

import io.reactivex.Observable;

import java.util.List;

/**
 * Retrofit client for the lens and sticker resource catalogue, built on RetrofitCore.
 */
public class ResouseService extends RetrofitCore {

    /**
     * Ends with a slash, which Retrofit needs for the relative paths in ResouseApi to resolve
     * under res/v1/.
     */
    private static final String RESOUSE_URL = "http://api.chatservice.example/res/v1/";

    private ResouseApi mApi;

    public ResouseService() {
        // Built once per service; both methods below reuse this proxy.
        mApi = create(ResouseApi.class);
    }

    @Override
    protected boolean isNetworkConnected() {
        // Reads connectivity through the application context, not an activity.
        return NetUtil.isNetworkConnected(getContext());
    }

    @Override
    protected String getBaseUrl() {
        return RESOUSE_URL;
    }

    @Override
    protected Context getContext() {
        return BooMojiApplication.getAppContext();
    }

    /**
     * The categories of one module, unwrapped from the ResponseModel.
     */
    public Observable<List<CategoryNewInfo>> getCategoryList(String module) {
        return mApi.getCategoryList(module).compose(RxTransformer.<List<CategoryNewInfo>>handleData());
    }

    /**
     * The resources of the given categories, unwrapped from the ResponseModel.
     */
    public Observable<List<StickerResouceInfo>> getResList(String categoryIds) {
        return mApi.getResList(categoryIds).compose(RxTransformer.<List<StickerResouceInfo>>handleData());
    }
}
