package com.telmetia.boomoji.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.Friends.AddressBook;
import com.telmetia.boomoji.Friends.FriendAccounts;
import com.telmetia.boomoji.Friends.db.BoomDBManager;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.home.homeunity.HomeDesignActivity;
import com.telmetia.boomoji.user.term.BoomojiWebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Random;

/**
 * My home shows the server's operation pop-ups over the home scene, highest order first (a
 * "decorate your home" pop-up, then a news page); a pop-up's button opens the screen its event
 * names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class HomeActivityTest {
    private ActivityController<HomeActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        HomeScreens.run(3000);
    }

    /** Job: the pop-up's button opens the screen its event names (4: the designer on its tab). */
    @Test
    public void thePopUpsButtonOpensTheScreenItsEventNames() throws Exception {
        HomeActivity activity = open();
        DialogFragment popUp = popUp(activity);
        assertEquals("Decorate", ((TextView) popUp.getView().findViewById(R.id.action_commit_tv)).getText().toString());

        HomeScreens.tap(popUp.getView().findViewById(R.id.action_commit_tv));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeDesignActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("home_sofa", started.getStringExtra(HomeDesignActivity.HOME_DESIGN));
        assertNull(activity.getFragmentManager().findFragmentByTag("BoomojiOperationDialog"));
    }

    /** Rule: closing a pop-up shows the next one; a web event (1) opens its page. */
    @Test
    public void closingAPopUpShowsTheNextOne() throws Exception {
        HomeActivity activity = open();
        HomeScreens.tap(popUp(activity).getView().findViewById(R.id.action_close_iv));
        assertNull(shadowOf(activity).getNextStartedActivity());

        DialogFragment next = popUp(activity);
        assertEquals("Read", ((TextView) next.getView().findViewById(R.id.action_commit_tv)).getText().toString());
        HomeScreens.tap(next.getView().findViewById(R.id.action_commit_tv));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BoomojiWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://cdn.example/srcfile/home/news.html", started.getStringExtra("com.telmetia.user.terms.TYPE"));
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
        JSONObject bob = FriendAccounts.register(FriendAccounts.newName("B"), "64" + (10000 + random.nextInt(89999)));
        FriendAccounts.signIn(FriendAccounts.register(FriendAccounts.newName("A"), null));
        AddressBook.install("Bob", bob.getString("phone"), "Carl", "65" + (10000 + random.nextInt(89999)));

        open();
        HomeScreens.runUntil(() -> !db.getFriendSchoolList(0, 10).isEmpty());

        assertEquals(bob.getString("username"), db.getFriendSchoolList(0, 10).get(0).getUsername());
        assertEquals(0, db.getNotUploadedLocalContacts().size());
        FriendAccounts.clearFriends();
        db.deleteAllFriendSchool();
    }

    private HomeActivity open() throws Exception {
        HomeScreens.startOnTheHomeStore();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        HomeScreens.runUntil(() -> popUp(activity) != null);
        return activity;
    }

    private static DialogFragment popUp(HomeActivity activity) {
        DialogFragment popUp = (DialogFragment) activity.getFragmentManager().findFragmentByTag("BoomojiOperationDialog");
        return popUp == null || popUp.getView() == null || popUp.isRemoving() ? null : popUp;
    }
}
