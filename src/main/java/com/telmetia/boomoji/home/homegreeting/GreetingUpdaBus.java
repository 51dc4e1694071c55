package com.telmetia.boomoji.home.homegreeting;

/**
 * Posted when the user leaves the greeting list, so the home scene shows the greetings again.
 */
public class GreetingUpdaBus {
}
