// Stand-in for TikTok's Open SDK TikTokOpenApiFactory: keeps the config and hands out the stand-in API.
package com.bytedance.sdk.open.tiktok;

import android.app.Activity;

import com.bytedance.sdk.open.tiktok.api.TiktokOpenApi;

public class TikTokOpenApiFactory {
    private static TikTokOpenConfig sConfig;

    public static boolean init(TikTokOpenConfig config) {
        sConfig = config;
        return true;
    }

    public static TiktokOpenApi create(Activity activity) {
        return new TiktokOpenApi();
    }
}
