package com.telmetia.boomoji.greeting.creation.option;

/**
 * Posted when a greeting was sent from the greeting menu.
 */
public class GreetingTempSendEvent {
}
