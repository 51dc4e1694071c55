/*
 * A single-value event: the greeting travels in the public field boomojiList, set once by the
 * constructor.
 */
package com.telmetia.boomoji.Friends.event;

import com.telmetia.boomoji.greeting.creation.model.GreetingInfo;

/**
 * Asks the greeting menu to send this greeting to the friend it is open for.
 */
public class FriendGreetingEvent {
    public GreetingInfo boomojiList;

    public FriendGreetingEvent(GreetingInfo boomojiList) {
        this.boomojiList = boomojiList;
    }
}
