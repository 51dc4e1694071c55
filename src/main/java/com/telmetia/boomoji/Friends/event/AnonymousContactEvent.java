package com.telmetia.boomoji.Friends.event;

/**
 * Posted on EventBus when the user's crushes changed: the crush screen reloads its counts and
 * contacts.
 */
public class AnonymousContactEvent {
}
