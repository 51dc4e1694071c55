/*
 * A plain holder whose two public fields, done and type, are set once by the constructor.
 */
package com.telmetia.boomoji.Friends.event;

/**
 * Posted (sticky) when the friend list has changed and should be loaded again.
 */
public class FriendListDoneEvent {
    public boolean done;
    public int type;

    public FriendListDoneEvent(boolean done, int type) {
        this.done = done;
        this.type = type;
    }
}
