package com.telmetia.boomoji.Friends.anony;

/**
 * Posted on EventBus when one more search result is tapped while no crush is left.
 */
public class AnonymousSearchEvent {
}
