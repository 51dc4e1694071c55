/*
 * A single callback, which GreetingEmptyViewBinder calls when a failure row is tapped.
 */
package com.telmetia.boomoji.greeting.creation.main;

/**
 * Called when the user asks to load again after a failure.
 */
public interface RetryListener {
    void onRetry();
}
