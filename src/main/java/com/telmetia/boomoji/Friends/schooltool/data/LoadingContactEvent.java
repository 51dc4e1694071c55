/*
 * An immutable event: the loading flag is fixed when the event is created, so each change of state
 * needs a new event.
 */
package com.telmetia.boomoji.Friends.schooltool.data;

/**
 * Posted on EventBus when the address book starts (true) or stops (false) loading.
 */
public class LoadingContactEvent {
    private final boolean loading;

    public LoadingContactEvent(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }
}
