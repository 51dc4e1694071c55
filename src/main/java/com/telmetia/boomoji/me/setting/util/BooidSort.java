/*
 * Joins type and the two booids with underscores, lexicographically smaller first; for example,
 * ("c", "9", "10") gives "c_10_9" whichever side calls.
 */
package com.telmetia.boomoji.me.setting.util;

/**
 * Builds the id of the chat room between two users. The two booids are put in order, so both
 * sides get the same id.
 */
public class BooidSort {

    public static String friendCreateRoomid(String type, String booid, String friendBooid) {
        if (booid.compareTo(friendBooid) <= 0) {
            return type + "_" + booid + "_" + friendBooid;
        }
        return type + "_" + friendBooid + "_" + booid;
    }
}
