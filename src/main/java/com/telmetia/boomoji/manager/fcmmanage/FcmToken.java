/*
 * Gives out one shared instance whose updateFcmToken takes an access token and a Context, but its
 * body is empty, so a call returns at once with no effect and nothing is stored.
 */
package com.telmetia.boomoji.manager.fcmmanage;

import android.content.Context;

/**
 * Hands the device's push token to the signed-in account. This app carries no push messaging
 * service (the manifest declares none), so there is no token and nothing is sent.
 */
public class FcmToken {
    private static FcmToken mFcmToken;

    public static synchronized FcmToken getInstance() {
        if (mFcmToken == null) {
            mFcmToken = new FcmToken();
        }
        return mFcmToken;
    }

    private FcmToken() {
    }

    /**
     * Called after each sign-in or sign-up with the account's access token.
     */
    public void updateFcmToken(String accessToken, Context context) {
    }
}
