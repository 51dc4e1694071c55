package com.telmetia.boomoji.utils.okgoutils;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The callbacks of MyHttpUtils.postJsonUtils, on the main thread.
 */
public interface MyHttpUtilsInterface {
    void onStart(BaseRequest request);

    void onSuccess(String s, Call call, Response response);

    void onError(Call call, Response response, Exception e);

    void onAfter(String s, Exception e);
}
