/*
 * Carries the tapped contact to EventBus subscribers. The final field keeps the contact fixed for
 * every subscriber that receives the event.
 */
package com.telmetia.boomoji.Friends.anony;

import com.telmetia.boomoji.Friends.service.model.LocalContactsInfo;

/**
 * Posted on EventBus when a contact row on the crush screen or its search was tapped (picked or unpicked).
 */
public class ContactAddEvent {
    /**
     * The contact whose pick state the tap changed.
     */
    private final LocalContactsInfo localContactsInfo;

    public ContactAddEvent(LocalContactsInfo localContactsInfo) {
        this.localContactsInfo = localContactsInfo;
    }

    public LocalContactsInfo getLocalContactsInfo() {
        return localContactsInfo;
    }
}
