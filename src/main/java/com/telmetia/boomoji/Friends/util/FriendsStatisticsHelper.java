/*
 * Builds one "friend_add" event map per friend request, filling "from" with the OpenType name. All
 * senders except frinedContactsMatch also add "accepted". Every event goes through log, so both
 * sinks always receive the same map.
 */
package com.telmetia.boomoji.Friends.util;

import com.telmetia.boomoji.manager.dipperhelp.statistics.Statistics;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics of friend requests, by the way the user found the other user (OpenType). Each event
 * goes to the Statistics queue under key "e" and to Flurry.
 */
public class FriendsStatisticsHelper {

    /**
     * A contacts match has no accept step, so this event carries no "accepted" field.
     */
    public static void frinedContactsMatch() {
        Map<String, String> event = new HashMap<>();
        event.put("e", "friend_add");
        event.put("from", OpenType.contacts.toString());
        log(event);
    }

    /**
     * @param accepted true when the request accepts one the other user sent, false when it asks
     */
    public static void frinedBump(boolean accepted) {
        friendAdd(OpenType.bump, accepted);
    }

    public static void frinedScanCamera(boolean accepted) {
        friendAdd(OpenType.scan_camera, accepted);
    }

    public static void frinedScanPhotolib(boolean accepted) {
        friendAdd(OpenType.scan_photolib, accepted);
    }

    public static void frinedSearch(boolean accepted) {
        friendAdd(OpenType.search, accepted);
    }

    public static void frinedSug(boolean accepted) {
        friendAdd(OpenType.suggestion, accepted);
    }

    /**
     * "accepted" is stored as the text "true" or "false".
     */
    private static void friendAdd(OpenType from, boolean accepted) {
        Map<String, String> event = new HashMap<>();
        event.put("e", "friend_add");
        event.put("from", from.toString());
        event.put("accepted", String.valueOf(accepted));
        log(event);
    }

    /**
     * Flurry gets the fixed name "friend_add", while Statistics reads the event name from the "e"
     * entry of the same map.
     */
    private static void log(Map<String, String> event) {
        Statistics.instance().addEvent(event);
        FlurryAgent.logEvent("friend_add", event);
    }
}
