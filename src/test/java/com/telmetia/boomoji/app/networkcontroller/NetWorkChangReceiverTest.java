/*
 * Checks that the app registers NetWorkChangReceiver for connectivity broadcasts during start-up.
 * It also checks that the receiver posts NetworkConnectBus on the default EventBus only when a
 * network is active. The test subscribes itself to the bus and collects events in heard. For each
 * case it sets the shadow ConnectivityManager's active network, sends the broadcast and idles the
 * main looper so delivery finishes before counting.
 */
package com.telmetia.boomoji.app.networkcontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.telmetia.boomoji.TestApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class NetWorkChangReceiverTest {

    /**
     * JUnit makes a new instance per test, so the list starts empty.
     */
    private final List<NetworkConnectBus> heard = new ArrayList<>();

    /**
     * With no threadMode set, EventBus delivers on the posting thread, which here is the main
     * looper, during the idle.
     */
    @Subscribe
    public void onNetworkConnectBus(NetworkConnectBus event) {
        heard.add(event);
    }

    /**
     * The app listens to connectivity changes from its start: a change with no network says
     * nothing, and the network coming back posts NetworkConnectBus.
     */
    @Test
    public void theNetworkComingBackIsPosted() {
        Application app = RuntimeEnvironment.getApplication();
        boolean registered = false;
        // The results are ORed over every registered receiver, so one matching wrapper is enough.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            registered |= wrapper.getBroadcastReceiver() instanceof NetWorkChangReceiver
                    && wrapper.getIntentFilter().hasAction(ConnectivityManager.CONNECTIVITY_ACTION);
        }
        assertTrue(registered);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Unregistering in finally matters because the default bus is process-wide and would
        // otherwise keep this instance for later tests.
        EventBus.getDefault().register(this);
        try {
            // A null active network means no connection, so the broadcast must post nothing.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, heard.size());

            // The test sets a connected Wi-Fi network, and the next broadcast must post exactly
            // one event.
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, heard.size());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
