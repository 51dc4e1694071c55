/*
 * Builds the FacePhotoApi client through RetrofitCore and passes each call through
 * RxTransformer.handleData, which turns the ResponseModel wrapper into its payload type.
 * RetrofitCore takes the context, base address and connection state from the overrides below.
 */
package com.telmetia.boomoji.photo.data;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.photo.data.model.FaceModel;
import com.mitanor.common.core.net.RetrofitCore;
import com.mitanor.common.core.net.RxTransformer;

import io.reactivex.Observable;

import java.util.List;

public class FacePhotoService extends RetrofitCore {


    private static final String HTTP_FACE_PHOTO_TAG = "HttpFacePhoto";
    private static final String BASE_URL = "https://ugc.example/";

    private static final String BASE_URL_DEBUG = "http://ugc-debug.example/";


    private FacePhotoApi mFacePhotoApi;

    public FacePhotoService() {
        // create runs in the constructor, so each FacePhotoService instance builds its own API
        // proxy.
        mFacePhotoApi = create(FacePhotoApi.class);
    }

    public Observable<List<FaceModel>> getFaceList() {
        return mFacePhotoApi.getFaceList().compose(RxTransformer
                .handleData());
    }

    public Observable<JSONObject> checkVersion(){
        return mFacePhotoApi.checkVersion().compose(RxTransformer
                .handleData());
    }

    @Override
    protected Context getContext() {
        return BooMojiApplication.getAppContext();
    }

    @Override
    protected String getBaseUrl() {
        // Requests are built against the release base address.
        return BASE_URL;
    }

    @Override
    protected boolean isNetworkConnected() {
        // Reports a connection unconditionally.
        return true;
    }

}
