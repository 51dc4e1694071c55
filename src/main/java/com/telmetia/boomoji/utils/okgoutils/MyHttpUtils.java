package com.telmetia.boomoji.utils.okgoutils;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * JSON posts over OkGo.
 */
public class MyHttpUtils {
    private final Context mContext;

    public MyHttpUtils(Context context) {
        mContext = context;
    }

    /**
     * Posts the JSON in the background; the answer's text goes to the callbacks (tagged with the
     * context, so OkGo.cancelTag(context) stops it).
     */
    public void postJsonUtils(String url, JSONObject json, final MyHttpUtilsInterface callback) {
        OkGo.post(url)
                .tag(mContext)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        callback.onStart(request);
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        callback.onSuccess(s, call, response);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        callback.onError(call, response, e);
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        callback.onAfter(s, e);
                    }
                });
    }

    /**
     * Posts the JSON with the Authorization header on the calling thread.
     */
    public Response postJsonWithTokenUtils(String url, JSONObject json, String authorization) throws IOException {
        return OkGo.post(url).headers("Authorization", authorization).upJson(json).execute();
    }

    /**
     * Posts the JSON text with the Authorization header on the calling thread.
     */
    public Response postStringWithTokenUtils(String url, String json, String authorization) throws IOException {
        return OkGo.post(url).headers("Authorization", authorization).upJson(json).execute();
    }
}
