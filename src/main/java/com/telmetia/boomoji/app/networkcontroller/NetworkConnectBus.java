package com.telmetia.boomoji.app.networkcontroller;

/**
 * EventBus event: the network has come back.
 */
public class NetworkConnectBus {
}
