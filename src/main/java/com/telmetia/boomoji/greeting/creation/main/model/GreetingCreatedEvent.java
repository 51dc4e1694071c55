package com.telmetia.boomoji.greeting.creation.main.model;

/**
 * Posted when a greeting was created on the server.
 */
public class GreetingCreatedEvent {
}
