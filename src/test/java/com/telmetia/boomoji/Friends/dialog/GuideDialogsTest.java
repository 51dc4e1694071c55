/*
 * Shows the friends guide dialogs in a plain Robolectric activity and checks what each one's ok
 * button does. It checks the activity it starts, the permission it requests, and whether the
 * dialog is removed. `show` and `tap` each flush fragment transactions and idle the main looper,
 * so the dialog's view exists and its dismissal has finished before the test looks. `shown` finds
 * the current dialog by the tags "guide" or "crush", and `text` reads a view from it.
 */
package com.telmetia.boomoji.Friends.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;
import android.widget.TextView;

import com.telmetia.boomoji.Friends.FriendAccounts;
import com.telmetia.boomoji.Friends.phone.SettingPhoneActivity;
import com.telmetia.boomoji.Friends.util.permission.PermissionBaseUtil;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/**
 * The friends guide dialogs (GuideFriendDialog by type, GuideInviteDialog) as an activity of the
 * friends screens shows them with its fragment manager; nothing in the app shows them yet, so a
 * plain activity hosts them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class GuideDialogsTest {
    private ActivityController<Activity> host;

    @Before
    public void setUp() throws Exception {
        FriendAccounts.startApp();
        // A fresh host per test, destroyed in `tearDown`, so no dialog or started intent carries
        // over between tests.
        host = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() {
        host.pause().stop().destroy();
    }

    /** Job: the bind-phone guide's ok opens the phone screen for result 109 and closes. */
    @Test
    public void theBindPhoneGuideOpensThePhoneScreenForItsResult() {
        // Type 3 is the bind-phone guide. It must start `SettingPhoneActivity` for result 109 with
        // "CrushphoneNumber" set to "phoneNumber", then remove itself.
        show(GuideFriendDialog.newInstance(3), "guide");
        tap(R.id.text_ok);
        ShadowActivity.IntentForResult next = shadowOf(host.get()).getNextStartedActivityForResult();
        assertEquals(SettingPhoneActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(109, next.requestCode);
        assertEquals("phoneNumber", next.intent.getStringExtra("CrushphoneNumber"));
        assertNull(host.get().getFragmentManager().findFragmentByTag("guide"));
    }

    /** Job: the invite guide tells to invite close friends; ok only closes it. */
    @Test
    public void theInviteGuideShowsItsTextsAndOkOnlyCloses() {
        show(GuideInviteDialog.newInstance(), "guide");
        assertEquals(host.get().getString(R.string.s_invite_close_frd), text(R.id.guide_title));
        assertEquals(host.get().getString(R.string.s_invite_20_frd), text(R.id.guide_message));
        tap(R.id.text_ok);
        // A null next intent proves ok started nothing.
        assertNull(shadowOf(host.get()).getNextStartedActivity());
        assertNull(host.get().getFragmentManager().findFragmentByTag("guide"));
    }

    /**
     * The contacts guide (type 4) asks for the contacts permission; the crush guide (type 5)
     * offers to send crushes and its ok, like its close icon, only closes; neither can be cancelled.
     */
    @Test
    public void theContactsGuideAsksForContactsAndTheCrushGuideOnlyCloses() {
        GuideFriendDialog contacts = GuideFriendDialog.newInstance(4);
        show(contacts, "guide");
        assertFalse(contacts.isCancelable());
        assertEquals(host.get().getString(R.string.s_contact_first_access), text(R.id.guide_message));
        tap(R.id.text_ok);
        // The request is recorded on the host activity, so the dialog asks through its activity
        // with `PermissionBaseUtil.REQUEST_CODE`.
        ShadowActivity.PermissionsRequest asked = shadowOf(host.get()).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_CONTACTS), Arrays.asList(asked.requestedPermissions));
        assertEquals(PermissionBaseUtil.REQUEST_CODE, asked.requestCode);
        shadowOf(host.get()).getNextStartedActivity(); // the system's permission prompt

        // `shown()` tries "guide" first, so the reads below reach the crush dialog only because
        // the contacts guide's ok removed it.
        show(GuideFriendDialog.newInstance(5), "crush");
        assertEquals(host.get().getString(R.string.s_secret_crush_title), text(R.id.guide_title));
        assertEquals(host.get().getString(R.string.s_send_crushes), text(R.id.text_ok));
        tap(R.id.text_ok);
        // This null check works only because the prompt's intent was consumed above.
        assertNull(shadowOf(host.get()).getNextStartedActivity());
        assertNull(host.get().getFragmentManager().findFragmentByTag("crush"));
    }

    private void show(DialogFragment dialog, String tag) {
        dialog.show(host.get().getFragmentManager(), tag);
        // `show` only schedules the transaction. Executing it here and idling the looper attaches
        // the dialog and creates its view before the caller reads it.
        host.get().getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the dialog under "guide", or else under "crush", and fails the test if neither tag
     * is present.
     */
    private DialogFragment shown() {
        for (String tag : new String[]{"guide", "crush"}) {
            DialogFragment dialog = (DialogFragment) host.get().getFragmentManager().findFragmentByTag(tag);
            if (dialog != null) {
                return dialog;
            }
        }
        throw new AssertionError("no guide shown");
    }

    private String text(int id) {
        return ((TextView) shown().getView().findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        shown().getView().findViewById(id).performClick();
        // The dismissal a click causes is also a pending transaction, so it is flushed before the
        // caller checks that the tag is gone.
        host.get().getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
