/*
 * Stands in for the app's Application under Robolectric. Before the app's own onCreate it starts
 * the stub servers, puts SoLoader in test mode and grants the permissions a device grants at
 * install. After it, it resets two process-wide static states by reflection, so each test's
 * application starts from the same point.
 */
package com.telmetia.boomoji;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.content.FileProvider;

import com.facebook.soloader.SoLoader;
import com.telmetia.boomoji.app.BooMojiApplication;

import java.lang.reflect.Field;
import java.util.Map;

import server.AppServer;

/**
 * The host's part (README, Build and test): Robolectric gives the app no native library folder and no
 * install-time permissions, which a device would, and the app's servers are the replacement in
 * stubs/server, started once per JVM; everything else is the app's own start-up.
 */
public class TestApplication extends BooMojiApplication {

    @Override
    public void onCreate() {
        // This runs before super.onCreate so that any request made during the app's start-up
        // already finds a server. It is called for every test's application, so repeated calls
        // must leave the running servers alone.
        AppServer.ensureStarted();
        // SoLoader must be in test mode before super.onCreate, because that start-up is what would
        // otherwise look for native libraries.
        SoLoader.setInTestMode();
        // The permissions are granted before the app's start-up checks them. The billing
        // permission is passed as a plain string because Manifest.permission has no constant for
        // it.
        shadowOf(this).grantPermissions(
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.VIBRATE,
                Manifest.permission.WAKE_LOCK,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN,
                "com.android.vending.BILLING");
        super.onCreate();
        // ButterKnife drops taps until a runnable it posts has run; a test that ended before its
        // looper ran it would leave taps dropped for the rest of the JVM.
        // The support FileProvider caches each authority's roots, which a device's storage keeps
        // for the process; here every test has its own storage folders.
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            // Both fields are static, so the null receiver is correct here.
            enabled.setBoolean(null, true);
            // Clearing the map makes FileProvider rebuild its roots from this test's storage
            // folders.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A missing class or field stops the start-up, instead of letting state from an
            // earlier test carry over.
            throw new IllegalStateException(e);
        }
    }
}
