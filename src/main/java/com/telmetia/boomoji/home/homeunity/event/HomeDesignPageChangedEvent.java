/*
 * Immutable event value that carries the uid of the newly shown tab.
 */
package com.telmetia.boomoji.home.homeunity.event;

/**
 * Posted by HomeDesignActivity when another tab is shown: the uid of that tab.
 */
public class HomeDesignPageChangedEvent {
    private String mUid;

    public HomeDesignPageChangedEvent(String uid) {
        mUid = uid;
    }

    public String getmUid() {
        return mUid;
    }
}
