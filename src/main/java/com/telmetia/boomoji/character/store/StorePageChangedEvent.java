/*
 * An immutable message: its one final field is set in the constructor and read back through the
 * getter, and it tells a subscriber which store type to reload.
 */
package com.telmetia.boomoji.character.store;

import com.telmetia.boomoji.character.database.StoreTypeLocalData;

/**
 * Posted when the store pager shows another tab or the sort order changes; the fragment of that
 * type reloads.
 */
public class StorePageChangedEvent {
    private final StoreTypeLocalData storeTypeLocalData;

    public StorePageChangedEvent(StoreTypeLocalData storeTypeLocalData) {
        this.storeTypeLocalData = storeTypeLocalData;
    }

    public StoreTypeLocalData getStoreTypeLocalData() {
        return storeTypeLocalData;
    }
}
