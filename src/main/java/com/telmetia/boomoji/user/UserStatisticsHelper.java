/*
 * Sends one Flurry event for each step of the sign-up funnel. Callers invoke the matching static
 * method when that step is reached.
 */
package com.telmetia.boomoji.user;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;

/**
 * The sign-up funnel's analytics events (Flurry).
 */
public class UserStatisticsHelper {

    public static void eventSignUpAKVerified() {
        // Each call builds a fresh, empty parameter map, so only the event name tells the steps
        // apart.
        FlurryAgent.logEvent("sign_up_ak_verified", new HashMap<String, String>());
    }

    public static void eventSignUpUserName() {
        FlurryAgent.logEvent("sign_up_username", new HashMap<String, String>());
    }

    public static void eventSignUpMobile() {
        FlurryAgent.logEvent("sign_up_mobile", new HashMap<String, String>());
    }

    public static void eventSignUpEmailConfirmed() {
        FlurryAgent.logEvent("sign_up_email_confirmed", new HashMap<String, String>());
    }
}
