// Stand-in for the AppsFlyer SDK AppsFlyerLib: logs the events it is given (android.util.Log); its install id is made on the device as the SDK makes it.
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.security.SecureRandom;
import java.util.Map;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static final AppsFlyerLib sInstance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return sInstance;
    }

    /**
     * Here init, startTracking, sendDeepLinkData and trackEvent only log; the SDK sends data to
     * its servers and later calls the conversion listener, which is ignored here.
     */
    public void init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        Log.d(TAG, "init");
    }

    public void startTracking(Application application) {
        Log.d(TAG, "startTracking");
    }

    public void sendDeepLinkData(Activity activity) {
        Log.d(TAG, "sendDeepLinkData " + activity.getClass().getSimpleName());
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.d(TAG, "trackEvent " + eventName + " " + eventValues);
    }

    /** The install id, made once on this device (time and a random number) and kept. */
    public String getAppsFlyerUID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
        String uid = preferences.getString("AF_INSTALLATION", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(new SecureRandom().nextLong());
            preferences.edit().putString("AF_INSTALLATION", uid).apply();
        }
        return uid;
    }
}
