// Stand-in for TikTok's Open SDK TiktokOpenApi: a share finds no TikTok app to hand the request to, so it returns false.
package com.bytedance.sdk.open.tiktok.api;

import android.util.Log;

import com.bytedance.sdk.open.aweme.share.Share;

public class TiktokOpenApi {
    private static final String TAG = "TiktokOpenApi";

    /**
     * Always false, unlike the SDK, which sends the request when TikTok is installed.
     */
    public boolean share(Share.Request request) {
        Log.d(TAG, "share: TikTok is not installed, nothing sent");
        return false;
    }
}
