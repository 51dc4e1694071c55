/*
 * Sends one statistics record as a JSON POST through OkHttp and gives back the server's parsed
 * answer as an RxJava Observable. One OkHttp client is built per service instance and reused for
 * every upload. Nothing is sent until the returned Observable is subscribed, and each new
 * subscription sends the request again.
 */
package com.telmetia.boomoji.manager.dipperhelp.statistics.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.BuildConfig;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads one statistics record (its JSON) to the statistics server; the answer is the server's
 * JSON object, whose "code" is "ok" when the record was taken.
 */
public class StatisticsService {
    /**
     * Appended to BuildConfig.BaseStatistics by plain concatenation, so that base must end with a
     * slash for the URL to come out right.
     */
    private static final String UPLOAD_PATH = "v1/statistics";
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Allows 15 s to connect and 15 s per read; a slower server makes execute throw, which ends
     * the stream with an error.
     */
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    /**
     * The call runs when subscribed, on the subscriber's scheduler. An HTTP error status or an
     * unreadable answer ends the stream with an error.
     */
    public Observable<JSONObject> uploadStatisticsInfo(String json) {
        // fromCallable runs the block on each subscribe, on whatever scheduler the subscriber
        // chose, so the caller must subscribe off the main thread.
        return Observable.fromCallable(() -> {
            Request request = new Request.Builder()
                    .url(BuildConfig.BaseStatistics + UPLOAD_PATH)
                    .post(RequestBody.create(MEDIA_TYPE_JSON, json))
                    .build();
            // try-with-resources closes the response on every path, including both throws below,
            // so the connection is released.
            try (Response response = mClient.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("statistics upload failed: HTTP " + response.code());
                }
                // string() reads the whole body into memory; a null parse result is turned into an
                // error below, so subscribers never receive null.
                JSONObject result = JSON.parseObject(response.body().string());
                if (result == null) {
                    throw new IOException("statistics upload: empty answer");
                }
                return result;
            }
        });
    }
}
