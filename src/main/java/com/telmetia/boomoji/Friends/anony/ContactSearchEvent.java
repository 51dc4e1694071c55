/*
 * Carries the tapped search result to EventBus subscribers. The contact is final, so every
 * subscriber reads the same one.
 */
package com.telmetia.boomoji.Friends.anony;

import com.telmetia.boomoji.Friends.service.model.LocalContactsInfo;

/**
 * Posted on EventBus when a search result was tapped (picked or unpicked).
 */
public class ContactSearchEvent {
    /**
     * The search result whose pick state the tap changed.
     */
    private final LocalContactsInfo localContactsInfo;

    public ContactSearchEvent(LocalContactsInfo localContactsInfo) {
        this.localContactsInfo = localContactsInfo;
    }

    public LocalContactsInfo getLocalContactsInfo() {
        return localContactsInfo;
    }
}
