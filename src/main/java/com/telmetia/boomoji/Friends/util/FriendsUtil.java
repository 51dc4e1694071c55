package com.telmetia.boomoji.Friends.util;

/**
 * Friend list helpers run with the IM session (BooMojiApplication.startImSdk). Like ImSdkHelp,
 * whose session it follows, it does nothing in this app: there is no IM service behind it.
 */
public class FriendsUtil {

    /**
     * Called once the IM session of a signed-in user starts.
     */
    public void addBooFamily() {
    }
}
