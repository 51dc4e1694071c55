package com.telmetia.boomoji.Profile.event;

/**
 * Posted when the network connection was lost.
 */
public class NetworkDisConnect {
}
