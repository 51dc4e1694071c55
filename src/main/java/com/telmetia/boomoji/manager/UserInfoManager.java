/*
 * Singleton that downloads a character JSON with one shared OkHttpClient and posts the result to
 * the one registered listener through a main-thread Handler. downProfile writes the response body
 * over Character.json in the given user's folder, then calls notifyUnityWithJsonListener with that
 * file. A network error or a non-2xx code calls notifyUnityConnectFailed instead. The listener is
 * read only when the posted task runs, so the listener set at that moment is the one that hears.
 */
package com.telmetia.boomoji.manager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches another user's avatar (character JSON) into that user's folder and tells the registered
 * listener, on the main thread, when Unity can show it or that the download failed.
 */
public class UserInfoManager {
    private static UserInfoManager mUserInfoManager;
    /**
     * Shared by all downloads so that connections and threads are reused.
     */
    private static final OkHttpClient sClient = new OkHttpClient();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private UserManagerListener mListener;

    public static synchronized UserInfoManager getInstance() {
        if (mUserInfoManager == null) {
            mUserInfoManager = new UserInfoManager();
        }
        return mUserInfoManager;
    }

    private UserInfoManager() {
    }

    /**
     * Replaces the listener; null stops the callbacks.
     */
    public void setEventListener(UserManagerListener listener) {
        mListener = listener;
    }

    /**
     * Downloads the avatar JSON at url into the folder of the user booid.
     */
    public void downProfile(String url, String booid) {
        // The target path is fixed before the request, from the folder of booid; a null booid
        // means the selected avatar.
        final File file = new File(new BundlePathManager().getuserInfoPathNew(booid));
        Request request = new Request.Builder().url(url).build();
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls back on a worker thread, so the listener calls are posted to the
                // main thread.
                mMainHandler.post(() -> {
                    if (mListener != null) {
                        mListener.notifyUnityConnectFailed();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    // Closing the response before reporting releases its connection.
                    response.close();
                    // A non-2xx answer takes the same path as a network failure; a 404, for
                    // example, becomes IOException("HTTP 404").
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // Creates the user's folder on the first download; an existing file is
                // overwritten.
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // Reads the whole body into memory, then writes it. A write error is thrown
                    // from onResponse, and then no listener callback is posted.
                    out.write(response.body().bytes());
                }
                mMainHandler.post(() -> {
                    if (mListener != null) {
                        mListener.notifyUnityWithJsonListener(file);
                    }
                });
            }
        });
    }

    /**
     * This class calls only the first two methods.
     */
    public interface UserManagerListener {
        void notifyUnityWithJsonListener(File file);

        void notifyUnityConnectFailed();

        void notifyUpdataUserAvatar(String imgPath);

        void notifyUserInfoChange();

        void notifyUnityWithHomeJsonListener(String url);

        void notifyUnityWithNullListener();

        void logOutListener();
    }
}
