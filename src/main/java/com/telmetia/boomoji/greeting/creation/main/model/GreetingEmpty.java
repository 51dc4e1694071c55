/*
 * Immutable value for GreetingEmptyViewBinder, whose bind reads the flag to choose between the
 * retry text with a click listener and the plain empty text.
 */
package com.telmetia.boomoji.greeting.creation.main.model;

/**
 * The greeting list's placeholder row: failure true when loading failed (offers a retry), false
 * when the user simply has no greetings.
 */
public class GreetingEmpty {
    private boolean failure;

    public GreetingEmpty(boolean failure) {
        this.failure = failure;
    }

    public boolean isFailure() {
        return failure;
    }
}
