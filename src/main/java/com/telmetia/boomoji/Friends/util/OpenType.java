/*
 * Names the ways a friend screen or a friend request is reached.
 */
package com.telmetia.boomoji.Friends.util;

/**
 * How the user came to a friend's screen; its name travels as text (toString) in intents.
 */
public enum OpenType {
    contacts, des, bump, scan_camera, scan_photolib, search, suggestion
}
