/*
 * Wraps the home-resource HTTP API, built from the inherited Retrofit setup and aimed at
 * Constant.UnityBaseURL, and unwraps its JSON envelope, where code 200 means success and "data"
 * carries the payload. Each public method calls one endpoint with the fixed platform and app-type
 * values, then turns the reply into a version object, a typed catalogue list, or a flat list of
 * items tagged with their group type. The only state is the API proxy created in the constructor
 * and shared by all requests.
 */
package com.telmetia.boomoji.home.homeunity.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.home.homeunity.model.HomeResItemModel;
import com.telmetia.boomoji.home.homeunity.model.newmodel.HomeResResponseData;
import com.telmetia.boomoji.user.net.BooRepository;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HomeDesignService extends BooRepository {

    /**
     * Sent as the platform parameter on every request below, together with APP_TYPE.
     */
    private static final String PLATFORM = "android";

    private static final String APP_TYPE = "boomoji";

    /**
     * Created once in the constructor from the inherited Retrofit instance and reused by every
     * request method.
     */
    private HomeDesignApi mApi;

    @Override
    protected String getBaseUrl() {
        return Constant.UnityBaseURL;
    }

    public HomeDesignService() {
        mApi = this.baseRetrofit().create(HomeDesignApi.class);
    }

    public HomeDesignApi getApi() {
        return mApi;
    }

    /**
     * Emits the "data" object when code is 200 and an empty JSONObject otherwise, so a caller
     * reading "res_version" from a failed reply gets 0 from fastjson's getIntValue rather than an
     * error.
     */
    public Observable<JSONObject> checkVersion(int resVersion) {
        return mApi
                .checkHomeResVersion(resVersion, PLATFORM, APP_TYPE)
                .map(new Function<JSONObject, JSONObject>() {
                    @Override
                    public JSONObject apply(JSONObject jsonObject) throws Exception {
                        Logger.e("home_res_version Delegate:request home_res_version-----check version----" + jsonObject.toString());
                        if (jsonObject.getIntValue("code") == 200) {
                            return jsonObject.getJSONObject("data");
                        }
                        return new JSONObject();
                    }
                });
    }

    /**
     * Requests the full catalogue for the app version name stored in preferences, passing 0 as the
     * third argument. A non-200 reply or a missing "data" array becomes an error carrying the
     * server's "errmsg", so subscribers see failure through onError, not an empty list.
     */
    public Observable<List<HomeResResponseData>> getHomeResDatas() {
        return mApi
                .getHomeResInfo(PreferenceManager.getInstance().getAppVersionName(), PLATFORM, 0, APP_TYPE)
                .flatMap(new Function<JSONObject, ObservableSource<List<HomeResResponseData>>>() {

                    @Override
                    public ObservableSource<List<HomeResResponseData>> apply(JSONObject responseBody) throws Exception {
                        if (responseBody.getIntValue("code") == 200) {
                            JSONArray dataArr = responseBody.getJSONArray("data");
                            if (dataArr != null) {
                                List<HomeResResponseData> homeResResponseDataList = new ArrayList<>();
                                // The parse result replaces the empty list created on the line
                                // above.
                                homeResResponseDataList = JSON.parseArray(dataArr.toJSONString(), HomeResResponseData.class);
                                return Observable.just(homeResResponseDataList);
                            }
                        }
                        return Observable.error(new Exception(responseBody.getString("errmsg")));
                    }
                });
    }

    /**
     * The type string is passed through unchanged. Unlike the two methods above, this one
     * subscribes on the IO scheduler, so the request and extractStickers run off the caller's
     * thread.
     */
    public Observable<List<HomeResItemModel>> getHomeResByType(String iTypes) {
        return mApi
                .getHomeResByTypes(PLATFORM, APP_TYPE, iTypes)
                .map(new Function<JSONObject, List<HomeResItemModel>>() {
                    @Override
                    public List<HomeResItemModel> apply(JSONObject jsonObject) throws Exception {
                        return extractStickers(jsonObject);
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Flattens grouped items into one list, keeping group order and item order. For example, data
     * [{type:"a",info:[x,y]},{type:"b",info:[]}] yields [x, y], both stamped "a". A missing code,
     * a non-200 code or empty data gives an empty list, not an error.
     */
    private List<HomeResItemModel> extractStickers(JSONObject result) {
        List<HomeResItemModel> stickers = new ArrayList<>();
        if (result.containsKey("code") && result.getIntValue("code") == 200) {
            JSONArray dataArr = result.getJSONArray("data");
            if (dataArr != null && !dataArr.isEmpty()) {
                for (int i = 0; i < dataArr.size(); i++) {
                    JSONObject data = dataArr.getJSONObject(i);
                    String type = data.getString("type");
                    JSONArray infos = data.getJSONArray("info");
                    if (infos != null && !infos.isEmpty()) {
                        List<HomeResItemModel> infoList = JSON.parseArray(infos.toJSONString(), HomeResItemModel.class);
                        for (HomeResItemModel info : infoList) {
                            // The group's type is written onto each item so the flat list still
                            // records which group it came from.
                            info.setType(type);
                            stickers.add(info);
                        }
                    }
                }
            }
        }
        return stickers;
    }

}
