/*
 * Rewrites every POST body so its JSON content sits under a top-level "data" key, keeping the
 * original content type. Requests with other methods pass through untouched.
 */
package com.mitanor.common.core.net.interceptor;

import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class ParamsHelperInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        //通用的参数拦截，将post请求中的参数包装到"data"字段下
        if ("post".equalsIgnoreCase(request.method())) {
            try {
                Buffer requestBuffer = new Buffer();
                // The whole body is copied into memory as UTF-8 text before parsing.
                request.body().writeTo(requestBuffer);
                String netParamsEnc = requestBuffer.readUtf8();

                MediaType mediaType = request.body().contentType();
                RequestBody requestBody = RequestBody.create(mediaType, dealWithParams(netParamsEnc));

                request = request.newBuilder().post(requestBody).build();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return chain.proceed(request);
    }

    private String dealWithParams(String netParamsEnc) {
        //这里对参数进行组装
        Map<String, Object> params = new ArrayMap<>();
        // For example, {"a":1} becomes {"data":{"a":1}}. The body must be valid JSON text, since
        // FastJson parses it before wrapping.
        params.put("data", JSON.parse(netParamsEnc));
        return JSON.toJSONString(params);
    }

}
