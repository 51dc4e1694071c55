/*
 * Turns connectivity broadcasts into EventBus posts. watch builds a receiver and gives it a
 * callback that posts a fresh instance of this field-less class on state 1. It then registers the
 * receiver for connectivity and wifi-state actions.
 */
package com.telmetia.boomoji.app.networkcontroller;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus event: the network has come back.
 */
public class NetworkConnectBus {

    /**
     * Registers a NetWorkChangReceiver for the app's life: each connectivity change that finds a
     * network connected posts this event (ProfileShowActivity loads then when it started offline).
     */
    public static void watch(Context context) {
        NetWorkChangReceiver receiver = new NetWorkChangReceiver();
        receiver.setNetEvent(new NetEvent() {
            @Override
            public void onNetChange(int netMobile) {
                // State 0 posts nothing, so subscribers only hear that a network is available.
                if (netMobile == 1) {
                    EventBus.getDefault().post(new NetworkConnectBus());
                }
            }
        });
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // Nothing here unregisters the receiver, so each call to watch adds another receiver and
        // each connection then posts once more.
        context.registerReceiver(receiver, filter);
    }
}
