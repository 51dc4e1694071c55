/*
 * A one-method callback; NetworkConnectBus implements it anonymously so that state 1 becomes a bus
 * event.
 */
package com.telmetia.boomoji.app.networkcontroller;

/**
 * Told by NetWorkChangReceiver of each connectivity change: 1 connected (wifi or mobile), 0 none.
 */
public interface NetEvent {
    void onNetChange(int netMobile);
}
