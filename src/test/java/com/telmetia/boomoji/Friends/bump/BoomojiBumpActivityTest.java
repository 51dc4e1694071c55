/*
 * Tests the bluetooth bump screen under Robolectric's bluetooth shadows. In the first test, a
 * handmade scan result carrying another user's booid must open the match screen, and that screen
 * must store the user and send them a friend request. In the second test, bluetooth is off: the
 * open dialog must ask for it, the search must start once the enable result comes back, and it
 * must offer a retry after fake time passes. Both tests share the adapter set up in `setUp`, and
 * `bumpOf` builds the raw advertisement that the scan callback receives.
 */
package com.telmetia.boomoji.Friends.bump;

import static com.telmetia.boomoji.Friends.FriendAccounts.await;
import static com.telmetia.boomoji.Friends.FriendAccounts.newName;
import static com.telmetia.boomoji.Friends.FriendAccounts.register;
import static com.telmetia.boomoji.Friends.FriendAccounts.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelUuid;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.Friends.FriendAccounts;
import com.telmetia.boomoji.Friends.db.BoomDBManager;
import com.telmetia.boomoji.Friends.service.AuthService;
import com.telmetia.boomoji.Friends.util.AppUtil;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.app.BooMojiApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class BoomojiBumpActivityTest {

    /**
     * The shadowed default adapter. Each test enables or disables it before building the activity,
     * because the screen reads its state on start.
     */
    private BluetoothAdapter adapter;

    @Before
    public void setUp() throws Exception {
        FriendAccounts.startApp();
        adapter = ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // Without multiple-advertisement support, the shadow gives the screen no advertiser, so
        // the advertise-and-scan path could not start.
        shadowOf(adapter).setIsMultipleAdvertisementSupported(true);
    }

    @After
    public void tearDown() {
        FriendAccounts.clearFriends();
    }

    /**
     * With bluetooth and location on, the bump advertises the user's booid and scans; the phone
     * found (its booid in the scan) opens the match screen, which sends that user a friend request
     * and keeps them as a contact.
     */
    @Test
    public void aPhoneFoundByTheBumpIsAskedAndKept() throws Exception {
        JSONObject amy = register(newName("A"), null);
        JSONObject bob = register(newName("B"), null);
        signIn(amy);
        adapter.enable();
        // Location is granted before `setup()` because the screen checks its permissions while
        // starting. Granting it later would leave the open dialog asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<BoomojiBumpActivity> bump = Robolectric.buildActivity(BoomojiBumpActivity.class).setup();
        assertEquals(bump.get().getString(R.string.s_bump_searching), ((TextView) bump.get().findViewById(R.id.tv_bump_state)).getText().toString());

        Set<ScanCallback> scans = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks();
        // Exactly one registered callback shows the screen started one scan, and that callback is
        // the one fed the result below.
        assertEquals(1, scans.size());
        scans.iterator().next().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, bumpOf(bob.getString("booid")));
        // `peek` waits without consuming the intent, so the next line can still take it.
        await(() -> shadowOf(bump.get()).peekNextStartedActivity() != null);
        Intent match = shadowOf(bump.get()).getNextStartedActivity();
        assertEquals(BumpSucessActivity.class.getName(), match.getComponent().getClassName());
        assertTrue(bump.get().isFinishing());

        ActivityController<BumpSucessActivity> sucess = Robolectric.buildActivity(BumpSucessActivity.class, match).setup();
        BoomDBManager db = BoomDBManager.getInstance(BooMojiApplication.mContext);
        // The match screen stores the found user asynchronously, so the test polls the database
        // instead of reading it straight away.
        await(() -> db.getUserInfo(bob.getString("booid")) != null);
        assertEquals(bob.getString("username"), db.getUserInfo(bob.getString("booid")).getUsername());
        // Relationships are read as the found user. Finding the first user's name in them confirms
        // the match screen sent the friend request to the server.
        signIn(bob);
        String asked = new AuthService().getAuthApi().getRelationships().blockingFirst().getData();
        assertTrue(asked, asked.contains(amy.getString("username")));
        sucess.get().findViewById(R.id.tv_bump_ok).performClick();
        assertTrue(sucess.get().isFinishing());
        sucess.destroy();
        bump.destroy();
    }

    /**
     * With bluetooth off the open dialog asks for it (location already done); switched on, the
     * bump searches, and when nobody is found in time the retry dialog shows.
     */
    @Test
    public void bluetoothOffAsksForItAndNobodyFoundOffersARetry() throws Exception {
        signIn(register(newName("C"), null));
        adapter.disable();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<BoomojiBumpActivity> bump = Robolectric.buildActivity(BoomojiBumpActivity.class).setup();
        Activity activity = bump.get();
        // "bump_open" is the tag the screen gives the dialog it shows when a requirement is
        // missing. The two icon visibilities show which requirement the dialog lists.
        DialogFragment open = (DialogFragment) activity.getFragmentManager().findFragmentByTag("bump_open");
        assertNotNull(open);
        assertEquals(android.view.View.VISIBLE, open.getView().findViewById(R.id.image_location).getVisibility());
        assertEquals(android.view.View.GONE, open.getView().findViewById(R.id.image_blue).getVisibility());

        open.getView().findViewById(R.id.rel_message).performClick();
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());
        // The adapter is enabled before the result is delivered, so when the activity handles
        // `RESULT_OK` it finds bluetooth on and starts searching.
        adapter.enable();
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, null);
        assertEquals(activity.getString(R.string.s_bump_searching), ((TextView) activity.findViewById(R.id.tv_bump_state)).getText().toString());

        bump.pause().stop().saveInstanceState(new Bundle()); // the user goes to the background meanwhile
        // Runs 16 seconds of fake time on the paused main looper, so delayed callbacks posted by
        // the search fire with no real wait. Because the activity is stopped, the retry dialog
        // must survive until `restart().resume()`.
        shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.SECONDS);
        bump.restart().resume();
        assertNotNull(activity.getFragmentManager().findFragmentByTag("bump_retry"));
        bump.destroy();
    }

    /** A scan of a phone advertising this booid under the bump service id. */
    private ScanResult bumpOf(String booid) throws Exception {
        byte[] data = booid.getBytes(StandardCharsets.UTF_8);
        UUID id = UUID.fromString(AppUtil.getBumpId());
        ByteBuffer record = ByteBuffer.allocate(2 + 16 + data.length).order(ByteOrder.LITTLE_ENDIAN);
        record.put((byte) (1 + 16 + data.length)).put((byte) 0x21);
        // In a little-endian buffer, writing the low half first stores the whole UUID with its
        // bytes reversed, the order this record carries 128-bit UUIDs in. The assert below shows
        // the parser keys the payload under the same id.
        record.putLong(id.getLeastSignificantBits()).putLong(id.getMostSignificantBits());
        record.put(data);
        // The platform's own `ScanRecord` parser is reached through reflection, so the record
        // holds exactly what it would parse from a real advertisement.
        ScanRecord scanRecord = (ScanRecord) ScanRecord.class.getMethod("parseFromBytes", byte[].class).invoke(null, (Object) record.array());
        assertNotNull(scanRecord.getServiceData(new ParcelUuid(id)));
        return new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:55"), scanRecord, -40, 0);
    }
}
