// Stand-in for Snapchat's Creative Kit send API: a send finds no Snapchat app to hand the content to, so nothing is sent.
package com.snapchat.kit.sdk.creative.api;

import android.util.Log;

import com.snapchat.kit.sdk.creative.models.SnapContent;

public class SnapCreativeKitApi {
    private static final String TAG = "SnapCreativeKitApi";

    public void send(SnapContent content) {
        Log.d(TAG, "send: Snapchat is not installed, nothing sent");
    }
}
