/*
 * Event object that holds the GreetingInfo reference given to its constructor and returns it
 * unchanged; there is no setter to replace it.
 */
package com.telmetia.boomoji.greeting.creation.main.model;

import com.telmetia.boomoji.greeting.creation.model.GreetingInfo;

/**
 * Asks the greeting list to add a new greeting.
 */
public class GreetingCreateEvent {
    private GreetingInfo greetingInfo;

    public GreetingCreateEvent(GreetingInfo greetingInfo) {
        this.greetingInfo = greetingInfo;
    }

    public GreetingInfo getGreetingInfo() {
        return greetingInfo;
    }
}
