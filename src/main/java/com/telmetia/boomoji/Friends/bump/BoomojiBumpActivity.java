/*
 * onCreate fetches the adapter and runs checkBump, which either starts a search or shows
 * BumpOpenDialog. The dialogs call back into getBluetooth, getLocation, getBluttooth and
 * getUserInfo, and both the prompt result and the permission answer rerun checkBump. A search
 * starts advertising, scanning and the timeout together. stopBump undoes all three on a match,
 * timeout, help or destroy. The found flag lets only the first matching result reach the
 * presenter, whose answer opens the result screen or the retry dialog.
 */
package com.telmetia.boomoji.Friends.bump;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelUuid;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.telmetia.boomoji.Friends.bump.dialog.BumpHelpDialog;
import com.telmetia.boomoji.Friends.bump.dialog.BumpOpenDialog;
import com.telmetia.boomoji.Friends.bump.dialog.BumpRetryDialog;
import com.telmetia.boomoji.Friends.schooltool.data.SchoolFriendInfo;
import com.telmetia.boomoji.Friends.util.AppUtil;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.user.usermodel.BaseModel;
import com.telmetia.boomoji.user.utils.PreferenceManager;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;


/**
 * Bump: two phones near each other find each other over Bluetooth LE. Each one advertises its booid
 * under the bump service id (AppUtil.getBumpId) and scans for the other's. The booid found is
 * looked up on the server (BoomojiBumpPresenter) and BumpSucessActivity opens with that user under BOOMOJI_BUMP. Bluetooth
 * and location must be on first (BumpOpenDialog); when nobody is found in time BumpRetryDialog
 * offers another try.
 */
public class BoomojiBumpActivity extends BaseActivityLogin implements BoomojiBumpContract.View {

    /** The extra of BumpSucessActivity: the bumped user as a SchoolFriendInfo (Gson text). */
    public static final String BOOMOJI_BUMP = "boomoji_bump";

    /**
     * Request codes that route the bluetooth prompt and the permission answer back to checkBump.
     */
    private static final int REQUEST_BLUETOOTH = 101;
    private static final int REQUEST_LOCATION = 102;
    /**
     * Length of one search before the retry dialog appears, in milliseconds: 15 seconds.
     */
    private static final long BUMP_TIMEOUT = 15000;

    private TextView bumpState;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Held while advertising or scanning so stopBump can stop them. Null when idle.
     */
    private BluetoothLeAdvertiser advertiser;
    private BluetoothLeScanner scanner;
    private final Handler handler = new Handler();
    private BoomojiBumpPresenter mPresenter;
    /**
     * Set on the first match and cleared at each new search. Results can still arrive before the
     * scan stops, and this keeps them from starting a second lookup.
     */
    private boolean found;

    /**
     * Runs when BUMP_TIMEOUT passes without a match. A match or the help screen removes it first
     * through stopBump.
     */
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            stopBump();
            // The search may end while the screen is in the background: the dialog waits for its return.
            getFragmentManager().beginTransaction().add(BumpRetryDialog.newInstance(), "bump_retry").commitAllowingStateLoss();
        }
    };

    /**
     * stopAdvertising must get the same callback object that startAdvertising got, so this is one
     * final instance.
     */
    private final AdvertiseCallback advertiseCallback = new AdvertiseCallback() {
    };

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // A result without a scan record carries no service data, so it is skipped.
            if (found || result.getScanRecord() == null) {
                return;
            }
            // The service data under the bump id holds the other phone's booid, encoded the way
            // getUserInfo advertises it.
            byte[] data = result.getScanRecord().getServiceData(new ParcelUuid(java.util.UUID.fromString(AppUtil.getBumpId())));
            if (data != null) {
                found = true;
                stopBump();
                // Decoded with the same UTF-8 charset that getUserInfo used to encode it.
                mPresenter.getBoomojiUser(new String(data, StandardCharsets.UTF_8));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showStatusBar(Color.argb(0, 0, 0, 0));
        setContentView(R.layout.activity_boomoji_bump);
        bumpState = findViewById(R.id.tv_bump_state);
        mPresenter = new BoomojiBumpPresenter(this);
        setOnClickViews(findViewById(R.id.iv_bump_back), findViewById(R.id.iv_bump_help));
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // The manager can be null. hasBluetooth then reports false and the open dialog is shown.
        bluetoothAdapter = manager == null ? null : manager.getAdapter();
        checkBump();
    }

    private boolean hasLocation() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean hasBluetooth() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * Starts the bump when bluetooth and location are on, else shows the steps still to do.
     */
    private void checkBump() {
        boolean bluetooth = hasBluetooth();
        boolean location = hasLocation();
        if (bluetooth && location) {
            getUserInfo();
        } else {
            // The dialog argument says what is already on: 1 when bluetooth is on but location is
            // not, 2 when location is granted but bluetooth is off, 0 when neither.
            BumpOpenDialog.newInstance(bluetooth ? 1 : location ? 2 : 0).show(getFragmentManager(), "bump_open");
        }
    }

    /** BumpOpenDialog: asks the user to switch bluetooth on. */
    public void getBluetooth() {
        startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_BLUETOOTH);
    }

    /** BumpOpenDialog: asks for the location permission that a bluetooth scan needs. */
    public void getLocation() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
    }

    /** BumpHelpDialog: back from the help, the bump goes on where it stood. */
    public void getBluttooth() {
        checkBump();
    }

    /**
     * Advertises the user's booid and scans for another phone's, until one is found or the time
     * is up (BumpRetryDialog calls it again).
     */
    public void getUserInfo() {
        // May be called, for example from the retry dialog, after bluetooth was switched off. In
        // that case it rechecks and falls back to the open dialog.
        if (!hasBluetooth()) {
            checkBump();
            return;
        }
        // Cleared before the scan starts so the new search can match again.
        found = false;
        bumpState.setText(R.string.s_bump_searching);
        ParcelUuid bumpId = new ParcelUuid(java.util.UUID.fromString(AppUtil.getBumpId()));
        advertiser = bluetoothAdapter.getBluetoothLeAdvertiser();
        if (advertiser != null) {
            // A null booid is advertised as zero bytes instead of throwing.
            String booid = PreferenceManager.getInstance().getRegisterBooId();
            AdvertiseData data = new AdvertiseData.Builder()
                    .addServiceData(bumpId, (booid == null ? "" : booid).getBytes(StandardCharsets.UTF_8))
                    .build();
            AdvertiseSettings settings = new AdvertiseSettings.Builder()
                    .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY).build();
            advertiser.startAdvertising(settings, data, advertiseCallback);
        }
        scanner = bluetoothAdapter.getBluetoothLeScanner();
        if (scanner != null) {
            // Filters on the bump service id with an empty data array and mask, so the payload
            // bytes themselves are not compared.
            List<ScanFilter> filters = Collections.singletonList(new ScanFilter.Builder().setServiceData(bumpId, new byte[0], new byte[0]).build());
            scanner.startScan(filters, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), scanCallback);
        }
        // Armed only after both advertising and scanning start. stopBump removes any pending run.
        handler.postDelayed(timeout, BUMP_TIMEOUT);
    }

    private void stopBump() {
        // Removing the timeout first stops a search that ended by match or help from later showing
        // the retry dialog.
        handler.removeCallbacks(timeout);
        if (advertiser != null) {
            advertiser.stopAdvertising(advertiseCallback);
            // Nulled so a second stopBump, such as onDestroy after a match, skips this step.
            advertiser = null;
        }
        if (scanner != null) {
            scanner.stopScan(scanCallback);
            scanner = null;
        }
    }

    /**
     * The bumped user: BumpSucessActivity opens with them in place of this screen.
     */
    @Override
    public void showBoomojiUser(SchoolFriendInfo friendInfo) {
        Intent intent = new Intent(this, BumpSucessActivity.class);
        // The user travels as Gson text under BOOMOJI_BUMP, and the receiver must parse it back as
        // SchoolFriendInfo.
        intent.putExtra(BOOMOJI_BUMP, BaseModel.getGson().toJson(friendInfo));
        closeTo(intent);
    }

    @Override
    public void showBoomojiUserError(Throwable throwable) {
        // A failed lookup offers another try through the same dialog the timeout uses.
        BumpRetryDialog.newInstance().show(getFragmentManager(), "bump_retry");
    }

    @Override
    public void showAddFriendSucess() {
    }

    @Override
    public void showAddFriendError(Throwable throwable) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BLUETOOTH) {
            // Runs checkBump whatever the result code, so a refused prompt shows the open dialog
            // again.
            checkBump();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION) {
            // Runs checkBump whether or not the permission was granted, so a denial shows the open
            // dialog again.
            checkBump();
        }
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bump_back:
                finish();
                break;
            case R.id.iv_bump_help:
                // The search stops while help is open. getBluttooth restarts it through checkBump.
                stopBump();
                BumpHelpDialog.newInstance().show(getFragmentManager(), "bump_help");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the radio work and the pending timeout before the presenter's subscriptions are
        // cleared.
        stopBump();
        mPresenter.clear();
        super.onDestroy();
    }
}
