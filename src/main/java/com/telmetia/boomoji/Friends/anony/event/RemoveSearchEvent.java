/*
 * Carries the unpicked contact from the poster to its EventBus subscribers. The reference is final
 * and fixed when the event is built.
 */
package com.telmetia.boomoji.Friends.anony.event;

import com.telmetia.boomoji.Friends.service.model.LocalContactsInfo;

/**
 * Posted on EventBus when a picked contact is unpicked on the crush screen.
 */
public class RemoveSearchEvent {
    private final LocalContactsInfo localContactsInfo;

    public RemoveSearchEvent(LocalContactsInfo localContactsInfo) {
        this.localContactsInfo = localContactsInfo;
    }
}
