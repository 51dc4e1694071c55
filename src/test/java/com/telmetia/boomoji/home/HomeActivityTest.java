/*
 * Tests HomeActivity on a home store prepared by HomeScreens. open waits until the operation
 * pop-up with tag "BoomojiOperationDialog" is on screen. The pop-up tests close or confirm pop-ups
 * in turn and read the intent that was started from the activity's shadow. The friend tests
 * register accounts through FriendAccounts, sign in, set up address book or request data, and then
 * wait for the home's background work to show up in BoomDBManager. Static state and database rows
 * shared between tests are cleared both before and after each friend test.
 */
package com.telmetia.boomoji.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.Friends.AddressBook;
import com.telmetia.boomoji.Friends.FriendAccounts;
import com.telmetia.boomoji.Friends.db.BoomDBManager;
import com.telmetia.boomoji.Friends.newfriend.NewFriendsPresenter;
import com.telmetia.boomoji.Friends.service.model.InviteMessage;
import com.telmetia.boomoji.Friends.util.permission.PermissionBaseUtil;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.discover.arcamera.ArCameraActivity;
import com.telmetia.boomoji.discover.photobooth.PhotoBoothActivity;
import com.telmetia.boomoji.discover.sticker.StickersActivity;
import com.telmetia.boomoji.discover.vrfilm.VideoListActivity;
import com.telmetia.boomoji.home.homeunity.HomeDesignActivity;
import com.telmetia.boomoji.user.term.BoomojiWebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Random;

/**
 * My home shows the server's operation pop-ups over the home scene, highest order first (a
 * "decorate your home" pop-up, a news page, then the stickers, films, booth and AR camera ones); a
 * pop-up's button opens the screen its event names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class HomeActivityTest {
    /**
     * Set by open, and in the loop test replaced once per screen; tearDown destroys the last one.
     */
    private ActivityController<HomeActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        // Gives background requests started by the home time to finish after the activity is
        // destroyed.
        HomeScreens.run(3000);
    }

    /** Job: the pop-up's button opens the screen its event names (4: the designer on its tab). */
    @Test
    public void thePopUpsButtonOpensTheScreenItsEventNames() throws Exception {
        HomeActivity activity = open();
        DialogFragment popUp = popUp(activity);
        // The highest-order pop-up comes first, so the first one shown is the Decorate one.
        assertEquals("Decorate", ((TextView) popUp.getView().findViewById(R.id.action_commit_tv)).getText().toString());

        HomeScreens.tap(popUp.getView().findViewById(R.id.action_commit_tv));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeDesignActivity.class.getName(), started.getComponent().getClassName());
        // The extra names the designer tab that the event points to.
        assertEquals("home_sofa", started.getStringExtra(HomeDesignActivity.HOME_DESIGN));
        // Confirming also dismisses the pop-up.
        assertNull(activity.getFragmentManager().findFragmentByTag("BoomojiOperationDialog"));
    }

    /** Rule: closing a pop-up shows the next one; a web event (1) opens its page. */
    @Test
    public void closingAPopUpShowsTheNextOne() throws Exception {
        HomeActivity activity = open();
        HomeScreens.tap(popUp(activity).getView().findViewById(R.id.action_close_iv));
        // Closing starts nothing and only moves on to the next pop-up.
        assertNull(shadowOf(activity).getNextStartedActivity());

        DialogFragment next = popUp(activity);
        assertEquals("Read", ((TextView) next.getView().findViewById(R.id.action_commit_tv)).getText().toString());
        HomeScreens.tap(next.getView().findViewById(R.id.action_commit_tv));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BoomojiWebActivity.class.getName(), started.getComponent().getClassName());
        // A web event passes its page address to BoomojiWebActivity under the terms TYPE extra
        // key.
        assertEquals("https://cdn.example/srcfile/home/news.html", started.getStringExtra("com.telmetia.user.terms.TYPE"));
    }

    /** Job: the pop-ups after those two open the stickers, the films, the booth and the AR camera. */
    @Test
    public void theOtherPopUpsOpenTheDiscoverScreens() throws Exception {
        // Listed in the order these pop-ups follow the Decorate and news ones.
        Class<?>[] screens = {StickersActivity.class, VideoListActivity.class, PhotoBoothActivity.class, ArCameraActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // JUnit creates a new test instance for each test, so controller is null on the first
            // pass; on later passes the previous home is destroyed before a new one opens.
            if (controller != null) {
                controller.pause().stop().destroy();
            }
            HomeActivity activity = open();
            // Closes 2 + i pop-ups to reach the i-th screen's pop-up: with i = 0 it closes
            // Decorate and news and stops on stickers, with i = 3 it closes five and stops on the
            // AR camera one.
            for (int closed = 0; closed < 2 + i; closed++) {
                HomeScreens.tap(popUp(activity).getView().findViewById(R.id.action_close_iv));
            }
            HomeScreens.tap(popUp(activity).getView().findViewById(R.id.action_commit_tv));
            if (screens[i] == ArCameraActivity.class) { // the camera is asked for first; allowed, it opens
                // Takes every intent recorded so far off the queue, so the assertion below sees
                // only the one started after the grant.
                while (shadowOf(activity).getNextStartedActivity() != null) {
                }
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
                // Delivers a granted result under the app's request code, as the system would
                // after the user allows it.
                activity.onRequestPermissionsResult(PermissionBaseUtil.REQUEST_CODE,
                        new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
            }

            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Job: with the address book allowed, the home uploads it, then asks the suggestions: a
     * contact who has an account is suggested.
     */
    @Test
    public void withTheAddressBookAllowedTheHomeUploadsItAndAContactWithAnAccountIsSuggested() throws Exception {
        BoomDBManager db = BoomDBManager.getInstance(BooMojiApplication.mContext);
        FriendAccounts.clearFriends();
        db.deleteAllFriendSchool();
        Random random = new Random();
        // A random five-digit suffix (10000 to 99998) gives each run a new phone number to
        // register.
        JSONObject bob = FriendAccounts.register(FriendAccounts.newName("B"), "64" + (10000 + random.nextInt(89999)));
        // The signed-in user A is registered without a phone.
        FriendAccounts.signIn(FriendAccounts.register(FriendAccounts.newName("A"), null));
        // Bob's entry has the number of the registered account; Carl's number was never
        // registered, so only Bob can be matched.
        AddressBook.install("Bob", bob.getString("phone"), "Carl", "65" + (10000 + random.nextInt(89999)));

        open();
        // Suggestions appear only after the address book upload and the query that follows it, so
        // the wait polls the suggestion table.
        HomeScreens.runUntil(() -> !db.getFriendSchoolList(0, 10).isEmpty());

        assertEquals(bob.getString("username"), db.getFriendSchoolList(0, 10).get(0).getUsername());
        // Every local contact has been marked as uploaded.
        assertEquals(0, db.getNotUploadedLocalContacts().size());
        // Friends and suggestions live in a database shared between tests, so they are cleared
        // again at the end.
        FriendAccounts.clearFriends();
        db.deleteAllFriendSchool();
    }

    /** Job: opening the home stores a friend request sent to me, as the request row of the friends list. */
    @Test
    public void openingTheHomeStoresAFriendRequestSentToMe() throws Exception {
        BoomDBManager db = BoomDBManager.getInstance(BooMojiApplication.mContext);
        FriendAccounts.clearFriends();
        // A static counter, reset so that the wait for 1 counts only the request sent in this
        // test.
        NewFriendsPresenter.newFriendsPoint = 0;
        JSONObject me = FriendAccounts.register(FriendAccounts.newName("M"), null);
        JSONObject asking = FriendAccounts.register(FriendAccounts.newName("R"), null);
        // The request is sent before signing in as me, so it is already there when the home opens.
        FriendAccounts.ask(asking, me);
        FriendAccounts.signIn(me);

        open();
        HomeScreens.runUntil(() -> NewFriendsPresenter.newFriendsPoint == 1);

        InviteMessage request = db.getMessageAboutBooid(asking.getString("booid"));
        // The stored request row has the ACCEPT status.
        assertEquals(InviteMessage.InviteMesageStatus.ACCEPT, request.getStatus());
        assertEquals(1, NewFriendsPresenter.newFriendsPoint);
        FriendAccounts.clearFriends();
    }

    private HomeActivity open() throws Exception {
        HomeScreens.startOnTheHomeStore();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        // Returns only once a pop-up is actually showing, so a test can use the pop-up straight
        // away.
        HomeScreens.runUntil(() -> popUp(activity) != null);
        return activity;
    }

    private static DialogFragment popUp(HomeActivity activity) {
        DialogFragment popUp = (DialogFragment) activity.getFragmentManager().findFragmentByTag("BoomojiOperationDialog");
        // Null while the fragment is missing, has no view yet or is being removed, so a wait right
        // after a tap never picks up the pop-up that is closing.
        return popUp == null || popUp.getView() == null || popUp.isRemoving() ? null : popUp;
    }
}
