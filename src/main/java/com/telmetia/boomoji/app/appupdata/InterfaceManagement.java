/*
 * getupgrade calls onStart on the caller's thread, then runs a GET on BuildConfig.BaseURL plus the
 * upgrade path through one OkHttp client shared by all instances. Both outcomes are posted to the
 * main looper, so the listener may touch views. The raw body is handed over for the caller to
 * parse, for instance into UpadaModel.
 */
package com.telmetia.boomoji.app.appupdata;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telmetia.boomoji.BuildConfig;
import com.mitanor.common.util.NetUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's plain network calls: the connectivity check and the upgrade check (the newest app
 * version the server offers, as its JSON text). The listener hears back on the main thread.
 */
public class InterfaceManagement {
    private static final String UPGRADE_PATH = "app/v1/upgrade?platform=android";
    /**
     * One client per process, so its connection pool and threads are reused across calls.
     */
    private static final OkHttpClient sClient = new OkHttpClient();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public interface OnUpgradeListener {
        void onStart();

        void onSuccess(String jsonObject);

        void onFailure(String e);
    }

    /**
     * True when the device is online.
     */
    public boolean isNetworkConnected(Context context) {
        return NetUtil.isNetworkConnected(context);
    }

    public void getupgrade(Context context, final OnUpgradeListener listener) {
        listener.onStart();
        // BaseURL must end with a slash, because the path is appended without one.
        Request request = new Request.Builder().url(BuildConfig.BaseURL + UPGRADE_PATH).build();
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mMainHandler.post(() -> listener.onFailure(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's background thread before posting, since it can be
                // consumed only once and must not be read on the main thread.
                String body = response.body().string();
                if (response.isSuccessful()) {
                    mMainHandler.post(() -> listener.onSuccess(body));
                } else {
                    // A status outside 200 to 299 reports, for example, "HTTP 404" and drops the
                    // body that was read.
                    mMainHandler.post(() -> listener.onFailure("HTTP " + response.code()));
                }
            }
        });
    }
}
