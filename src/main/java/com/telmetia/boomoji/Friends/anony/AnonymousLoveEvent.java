package com.telmetia.boomoji.Friends.anony;

/**
 * Posted on EventBus when one more contact is tapped on the crush screen while no crush is left.
 */
public class AnonymousLoveEvent {
}
