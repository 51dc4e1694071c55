/*
 * Clears the session in PreferenceManager and in UserSaveLoginState, then restarts the app from
 * its launcher activity in a fresh task.
 */
package com.telmetia.boomoji.user.utils;

import android.content.Context;
import android.content.Intent;

import com.telmetia.boomoji.app.BooMojiApplication;
import com.orhanobut.logger.Logger;

/**
 * What the app does when the server refuses the stored access token (code 401): the session ends
 * and the app starts anew from its launcher screen, which asks the user to sign in again.
 */
public class LogOutUtils {

    public void getAuth() {
        Logger.d("==LogOutUtils== token refused, signing out");
        Context context = BooMojiApplication.getAppContext();
        // The token is emptied and the login flag cleared before the restart, so the launcher
        // screen reads a signed-out state.
        PreferenceManager.getInstance().setAccessToken("");
        PreferenceManager.getInstance().setLoginState(false);
        UserSaveLoginState.update(context, 0);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // CLEAR_TASK drops every open activity; NEW_TASK is required because the start comes
            // from the application context, not from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }
}
