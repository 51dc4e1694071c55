/*
 * ManageActivity posts it after a successful server delete, carrying the GreetingInfo it has just
 * stored with voice url, local voice path and greeting id all set to null.
 */
package com.telmetia.boomoji.greeting.creation.main.model;

import com.telmetia.boomoji.greeting.creation.model.GreetingInfo;

/**
 * Posted when a greeting was deleted.
 */
public class GreetingDeleteEvent {
    private GreetingInfo greetingInfo;

    public GreetingDeleteEvent(GreetingInfo greetingInfo) {
        this.greetingInfo = greetingInfo;
    }

    public GreetingInfo getGreetingInfo() {
        return greetingInfo;
    }
}
