/*
 * Opens the contacts screen only after contacts are uploaded, which needs the READ_CONTACTS
 * permission. If the permission is held at creation, or granted after the Allow button's request,
 * uploadContacts registers this activity on EventBus and asks HomeFriendPresenter to upload. A
 * LoadingContactEvent whose loading flag is false then unregisters it, starts ContactsActivity and
 * finishes this screen. The settings button opens the app's system details page, where the
 * permission can be granted by hand.
 */
package com.telmetia.boomoji.Friends.mobile;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.telmetia.boomoji.Friends.contacts.ContactsActivity;
import com.telmetia.boomoji.Friends.schooltool.data.LoadingContactEvent;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.home.HomeFriendContract;
import com.telmetia.boomoji.home.HomeFriendPresenter;
import com.telmetia.boomoji.home.popinfo.bean.PopInfoBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Asks for the address book so its contacts can be matched with users: with the permission the
 * contacts are uploaded (HomeFriendPresenter) and, once that has ended, the contacts screen opens
 * in place of this one; without it the user can allow it here or in the system settings.
 */
public class BoomojiOpenContactsActivity extends BaseActivityLogin implements HomeFriendContract.View {

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_CONTACTS = 103;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showStatusBar(Color.argb(50, 0, 0, 0));
        setContentView(R.layout.activity_open_contacts);
        setOnClickViews(findViewById(R.id.iv_open_contacts_back), findViewById(R.id.tv_open_contacts_allow),
                findViewById(R.id.tv_open_contacts_settings));
        if (hasContacts()) {
            uploadContacts();
        }
    }

    private boolean hasContacts() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    /** Stores and uploads the address book; the contacts screen opens when that has ended. */
    private void uploadContacts() {
        // The registration check is also a guard: a second call while an upload is pending neither
        // registers twice nor starts a second upload.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            new HomeFriendPresenter(this).uploadContacts();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadingContactEvent(LoadingContactEvent event) {
        // Events whose loading flag is still true are ignored. Unregistering before opening stops
        // a later event from opening the contacts screen a second time.
        if (!event.isLoading()) {
            EventBus.getDefault().unregister(this);
            openContacts();
        }
    }

    /**
     * Required by HomeFriendContract.View; this screen shows neither pop-up info nor the
     * new-friend badge, so both callbacks do nothing.
     */
    @Override
    public void showPopUpInfo(List<PopInfoBean.DataBean> dataBeans) {
    }

    @Override
    public void showNewFriendPoint(int point) {
    }

    private void openContacts() {
        startActivity(new Intent(this, ContactsActivity.class));
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the real permission state, not grantResults. A denial, or an empty result when
        // the dialog is dismissed, leaves the screen as it is.
        if (requestCode == REQUEST_CONTACTS && hasContacts()) {
            uploadContacts();
        }
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_open_contacts_back:
                finish();
                break;
            case R.id.tv_open_contacts_allow:
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACTS);
                break;
            case R.id.tv_open_contacts_settings:
                // Opens this app's page in the system settings; the package: URI with this app's
                // package name picks the app.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters if the screen closes before the upload ends, so the bus holds no reference
        // to a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
