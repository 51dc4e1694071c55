package com.telmetia.boomoji.Friends.event;

/**
 * Posted on EventBus when the user taps "enable contacts" in the friend list: the screen asks for
 * the contacts permission.
 */
public class ContactEvent {
}
