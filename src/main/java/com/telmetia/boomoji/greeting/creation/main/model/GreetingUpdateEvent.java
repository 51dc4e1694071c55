/*
 * Carries the updated GreetingInfo; the reference given to the constructor is kept and returned as
 * is, with no setter to replace it.
 */
package com.telmetia.boomoji.greeting.creation.main.model;

import com.telmetia.boomoji.greeting.creation.model.GreetingInfo;

/**
 * Posted when a greeting was updated (new voice).
 */
public class GreetingUpdateEvent {
    private GreetingInfo greetingInfo;

    public GreetingUpdateEvent(GreetingInfo greetingInfo) {
        this.greetingInfo = greetingInfo;
    }

    public GreetingInfo getGreetingInfo() {
        return greetingInfo;
    }
}
