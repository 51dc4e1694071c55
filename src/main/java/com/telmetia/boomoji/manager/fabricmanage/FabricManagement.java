/*
 * Wraps FlurryAgent.logEvent for the app's account and usage events, through one shared instance
 * whose methods each build a fresh parameter map. It keeps no state, so its calls may come in any
 * order and from any caller.
 */
package com.telmetia.boomoji.manager.fabricmanage;

import android.content.Context;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the app's account and usage events to the analytics service (Flurry).
 */
public class FabricManagement {
    private static FabricManagement mFabricManagement;

    public static synchronized FabricManagement getInstance(Context context) {
        if (mFabricManagement == null) {
            mFabricManagement = new FabricManagement();
        }
        return mFabricManagement;
    }

    private FabricManagement() {
    }

    public void addFlurrySignUp() {
        // Sign-up and sign-in are logged with an empty parameter map, so they carry only the event
        // name.
        FlurryAgent.logEvent("sign_up", new HashMap<>());
    }

    public void addFlurrySignIn() {
        FlurryAgent.logEvent("sign_in", new HashMap<>());
    }

    public void addFlurryEvent(String eventName, String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        FlurryAgent.logEvent(eventName, params);
    }

    public void addFlurryEvent(String eventName, String key1, String value1, String key2, String value2) {
        Map<String, String> params = new HashMap<>();
        params.put(key1, value1);
        // If key2 equals key1, value2 replaces value1 and only one pair is sent.
        params.put(key2, value2);
        FlurryAgent.logEvent(eventName, params);
    }

    /**
     * Sends only the entry under key of the event map.
     */
    public void addNewFlurryEvent(String eventName, Map<String, String> event, String key) {
        Map<String, String> params = new HashMap<>();
        // event must not be null; when it has no entry for key, the sent map holds key with a null
        // value.
        params.put(key, event.get(key));
        FlurryAgent.logEvent(eventName, params);
    }
}
