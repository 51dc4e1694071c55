/*
 * Robolectric tests of the friends screens against the test server, using accounts made through
 * FriendAccounts. Each test registers fresh accounts, signs in as one of them, builds the screen
 * with Robolectric and waits with await for server answers to show in the views. The helpers lay
 * out a RecyclerView and look for a row by its visible text, open a friend's home from an
 * account's JSON, tap the add-friend button when it shows a given label, and pick a contact on the
 * crush screen. One PreferenceManager sign-in is shared, so each view is destroyed before the
 * tests switch accounts.
 */
package com.telmetia.boomoji.Friends;

import static com.telmetia.boomoji.Friends.FriendAccounts.await;
import static com.telmetia.boomoji.Friends.FriendAccounts.newName;
import static com.telmetia.boomoji.Friends.FriendAccounts.register;
import static com.telmetia.boomoji.Friends.FriendAccounts.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.Friends.addfriends.AddFriendsActivity;
import com.telmetia.boomoji.Friends.anony.AnonymousContactsActivity;
import com.telmetia.boomoji.Friends.anony.bean.SendMsgBean;
import com.telmetia.boomoji.Friends.contacts.ContactsActivity;
import com.telmetia.boomoji.Friends.db.BoomDBManager;
import com.telmetia.boomoji.Friends.friendhome.FriendHomeBean;
import com.telmetia.boomoji.Friends.friendhome.FriendsHomeActivity;
import com.telmetia.boomoji.Friends.mobile.BoomojiOpenContactsActivity;
import com.telmetia.boomoji.Friends.newfriend.NewFriendsActivity;
import com.telmetia.boomoji.Friends.service.AuthService;
import com.telmetia.boomoji.Friends.service.FriendService;
import com.telmetia.boomoji.Friends.service.model.InviteMessage;
import com.telmetia.boomoji.Friends.service.model.LocalContactsInfo;
import com.telmetia.boomoji.Friends.util.OpenType;
import com.telmetia.boomoji.Friends.util.PageJumpUtil;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

/**
 * newName gives every test its own accounts, so rows left on the server by other tests never
 * match.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class FriendsScreensTest {

    @Before
    public void setUp() throws Exception {
        FriendAccounts.startApp();
    }

    @After
    public void tearDown() {
        // Clears the tables again so rows saved during a test do not reach the next one.
        FriendAccounts.clearFriends();
    }

    /**
     * A friend request sent from one account's view of the other's friend home shows up on the
     * other's view of the first as a request to accept; accepting makes them friends, and the
     * friend list then shows the new friend, whose tile opens the friend's home.
     */
    @Test
    public void aRequestFromTheFriendHomeIsAcceptedByTheOtherAndListedAsFriend() throws Exception {
        JSONObject amy = register(newName("A"), null);
        JSONObject bob = register(newName("B"), null);
        signIn(amy);
        ActivityController<FriendsHomeActivity> amysView = openHome(bob);
        tapWhenShown(amysView.get(), R.string.s_add_frd);
        // After the tap, the button must read the "request sent" label on Amy's view.
        assertEquals(amysView.get().getString(R.string.s_friends_request_sent), addButton(amysView.get()).getText().toString());
        // Destroyed before signing in as Bob, so this view does not keep acting after the account
        // switch.
        amysView.pause().stop().destroy();

        signIn(bob);
        ActivityController<FriendsHomeActivity> bobsView = openHome(amy);
        // Bob's view of Amy offers accept only because Amy's request reached the server.
        tapWhenShown(bobsView.get(), R.string.s_friends_accept);
        final View friendBar = bobsView.get().findViewById(R.id.rel_friend);
        await(() -> friendBar.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, friendBar.getVisibility());
        bobsView.pause().stop().destroy();

        // Built after the accept, so the list loads with Amy already a friend.
        ActivityController<FriendsAllActivity> list = Robolectric.buildActivity(FriendsAllActivity.class).setup();
        RecyclerView rows = list.get().findViewById(R.id.rv_friends_all);
        // Measuring and laying out at 1080 by 4000 px makes the RecyclerView create its child
        // rows, which rowWithText scans.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 4000);
        rowWithText(rows, amy.getString("username")).performClick();
        Intent next = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(FriendsHomeActivity.class.getName(), next.getComponent().getClassName());
        // The FRIEND_INFO extra is a FriendHomeBean as JSON; it must carry Amy's booid so that her
        // home is the one opened.
        FriendHomeBean opened = JSON.parseObject(next.getStringExtra(FriendsHomeActivity.FRIEND_INFO), FriendHomeBean.class);
        assertEquals(amy.getString("booid"), opened.getBooid());
        list.pause().stop().destroy();
    }

    /**
     * A secret crush sent to a contact picked on the crush screen lowers the crushes left (the
     * sent dialog tells how many); a crush on a contact who crushes back shows the match dialog.
     */
    @Test
    public void aCrushOnAPickedContactLowersTheCountLeftAndAMatchShowsTheCrushDialog() throws Exception {
        Random random = new Random();
        // 10000 + nextInt(89999) is 10000 to 99998, so a phone is "55" plus five digits, from
        // 5510000 to 5599998.
        String xenasPhone = "55" + (10000 + random.nextInt(89999));
        String yusPhone = "56" + (10000 + random.nextInt(89999));
        JSONObject xena = register(newName("X"), xenasPhone);
        JSONObject yu = register(newName("Y"), yusPhone);
        // Xena's own phone crushes on Yu's number.
        signIn(xena);
        SendMsgBean crush = new SendMsgBean();
        SendMsgBean.DataBean toYu = new SendMsgBean.DataBean();
        toYu.setMcc("1");
        toYu.setPhone(yusPhone);
        crush.setData(Collections.singletonList(toYu));
        // Sent as Xena, this crush on Yu's number is the one Yu's screen counts.
        new FriendService().getFriendApi().sendLove(crush).blockingFirst();

        signIn(yu);
        // Yu's address book holds Xena under her real number and a Bob whose random number belongs
        // to no registered account.
        BoomDBManager.getInstance(BooMojiApplication.mContext).saveLocalContactsList(Arrays.asList(
                contact("Xena", xenasPhone, "X"), contact("Bob", "57" + (10000 + random.nextInt(89999)), "B")));
        ActivityController<AnonymousContactsActivity> screen = Robolectric.buildActivity(AnonymousContactsActivity.class).setup();
        AnonymousContactsActivity activity = screen.get();
        // The counts have come: Xena's crush on Yu is counted, not told whose it is.
        final RecyclerView rows = activity.findViewById(R.id.rv_whall_recycler_view);
        final String crushedOn = activity.getString(R.string.s_var_crush_u_title_1);
        // The rows come only after the counts arrive, so each round lays the list out again before
        // searching it.
        await(() -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 4000);
            return findText(rows, crushedOn) != null;
        });
        // Throws if no row shows the "crushed on" title, so this line is itself the check.
        rowWithText(rows, crushedOn);

        // Bob does not crush back, so sending to him brings up the dialog tagged "OK".
        pickAndSend(activity, "Bob", "OK");
        TextView sent = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("OK")).getView().findViewById(R.id.guide_message);
        // The sent dialog must report 4 crushes left after this send.
        assertEquals(activity.getString(R.string.s_notify_crush, "4"), sent.getText().toString());

        // Xena already crushes on Yu, so sending to her brings up the match dialog instead.
        pickAndSend(activity, "Xena", "CrushDialogFragment");
        TextView match = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("CrushDialogFragment")).getView().findViewById(R.id.text_crush_message);
        assertTrue(match.getText().toString().contains(xena.getString("username")));
        screen.pause().stop().destroy();
    }

    /**
     * The friend list's other cells: the add-friend tile opens the add-friends screen, a
     * request waiting for an answer opens the new-friends screen, where requests are accepted, and
     * the address-book row, still shown with the address book allowed, opens the contacts.
     */
    @Test
    public void theAddTileAndAWaitingRequestOpenTheirScreens() {
        InviteMessage request = new InviteMessage();
        request.setBooid("b9");
        request.setUsername("ZED_2000");
        request.setNickname("Zed");
        request.setMsg_time("1500");
        // A stored request with status ACCEPT is one still waiting for an answer.
        request.setStatus(InviteMessage.InviteMesageStatus.ACCEPT);
        BoomDBManager.getInstance(BooMojiApplication.mContext).saveMessage(request);
        // The static last-click time is zeroed here and again before the contacts click, so a
        // click time stored earlier cannot affect these jumps.
        PageJumpUtil.mLastClickTime = 0;
        // The address-book row is checked as shown below with READ_CONTACTS granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ActivityController<FriendsAllActivity> list = Robolectric.buildActivity(FriendsAllActivity.class).setup();
        RecyclerView rows = list.get().findViewById(R.id.rv_friends_all);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 4000);

        rowWithText(rows, list.get().getString(R.string.s_add_frd)).performClick();
        assertEquals(AddFriendsActivity.class.getName(), shadowOf(list.get()).getNextStartedActivity().getComponent().getClassName());
        // The waiting request is found by its nickname Zed.
        rowWithText(rows, "Zed").performClick();
        assertEquals(NewFriendsActivity.class.getName(), shadowOf(list.get()).getNextStartedActivity().getComponent().getClassName());
        // text_friend_setting is the address-book row inside the list.
        View contacts = rows.findViewById(R.id.text_friend_setting);
        assertTrue(contacts.isShown());
        PageJumpUtil.mLastClickTime = 0;
        contacts.performClick();
        assertEquals(BoomojiOpenContactsActivity.class.getName(), shadowOf(list.get()).getNextStartedActivity().getComponent().getClassName());
        list.pause().stop().destroy();
    }

    /** Job: accepting a request on the new-friends screen turns its stored request row into the friend's. */
    @Test
    public void acceptingARequestTurnsItsStoredRowIntoTheFriend() throws Exception {
        JSONObject me = register(newName("M"), null);
        JSONObject asking = register(newName("R"), null);
        // The request is really sent on the server, so the accept below has a request to answer.
        FriendAccounts.ask(asking, me);
        signIn(me);
        InviteMessage request = new InviteMessage(); // as the home stores a received request
        request.setBooid(asking.getString("booid"));
        request.setUsername(asking.getString("username"));
        request.setStatus(InviteMessage.InviteMesageStatus.ACCEPT);
        BoomDBManager db = BoomDBManager.getInstance(BooMojiApplication.mContext);
        db.saveMessage(request);
        ActivityController<NewFriendsActivity> screen = Robolectric.buildActivity(NewFriendsActivity.class).setup();
        ListView list = screen.get().findViewById(R.id.lv_friends_list);
        // Waits until the stored request is listed, and after the click until the list is empty
        // again.
        await(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        await(() -> list.getAdapter().getCount() == 0);

        // Exactly one home message is left for the asking booid, and its status is now ADDED, so
        // the request row was turned into the friend's row rather than joined by a new one.
        assertEquals(1, db.getMessagesListAll_Home().stream().filter(m -> request.getBooid().equals(m.getBooid())).count());
        assertEquals(InviteMessage.InviteMesageStatus.ADDED, db.getMessageAboutBooid(request.getBooid()).getStatus());
        screen.pause().stop().destroy();
    }

    /**
     * Allowing the address book on the open-contacts screen uploads it; once uploaded, the
     * contacts screen opens and lists it.
     */
    @Test
    public void allowingTheAddressBookUploadsItBeforeTheContactsScreenListsIt() throws Exception {
        // A random phone, as above, from 5810000 to 5599998 shifted to the 58 prefix.
        String bobsPhone = "58" + (10000 + new Random().nextInt(89999));
        signIn(register(newName("A"), null));
        ActivityController<BoomojiOpenContactsActivity> ask = Robolectric.buildActivity(BoomojiOpenContactsActivity.class).setup();
        ask.get().findViewById(R.id.tv_open_contacts_allow).performClick();
        // Keeps the permission request so its request code can be replayed when the grant is
        // delivered.
        ShadowActivity.PermissionsRequest asked = shadowOf(ask.get()).getLastRequestedPermission();
        // Takes the started system permission dialog off the queue, so the next started activity
        // checked is the app's own.
        shadowOf(ask.get()).getNextStartedActivity(); // the system's permission dialog
        // Installed before the grant is delivered, so the upload that follows reads Bob.
        AddressBook.install("Bob", bobsPhone);
        ask.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The contacts screen opens only after the upload, so this waits for any started activity.
        await(() -> shadowOf(ask.get()).peekNextStartedActivity() != null);

        Intent next = shadowOf(ask.get()).getNextStartedActivity();
        assertEquals(ContactsActivity.class.getName(), next.getComponent().getClassName());
        // No contact is left marked as not uploaded.
        assertEquals(0, BoomDBManager.getInstance(BooMojiApplication.mContext).getNotUploadedLocalContacts().size());
        ActivityController<ContactsActivity> contacts = Robolectric.buildActivity(ContactsActivity.class, next).setup();
        ListView rows = contacts.get().findViewById(R.id.lv_friends_list);
        // Each item is the name, two spaces and the number.
        assertEquals("Bob  " + bobsPhone, rows.getAdapter().getItem(0));
        contacts.pause().stop().destroy();
        ask.pause().stop().destroy();
    }

    /**
     * The add-friends screen searches through SearchPresenter: an unknown name is told, a found
     * user is shown, and its add button sends them the request.
     */
    @Test
    public void addFriendsFindsAUserByNameAndSendsTheRequest() throws Exception {
        JSONObject amy = register(newName("A"), null);
        JSONObject bob = register(newName("B"), null);
        signIn(amy);
        ActivityController<AddFriendsActivity> screen = Robolectric.buildActivity(AddFriendsActivity.class).setup();
        AddFriendsActivity activity = screen.get();
        EditText name = activity.findViewById(R.id.et_add_friends_name);
        // "NOBODY" put before Bob's name makes a name that no account has.
        name.setText("NOBODY" + bob.getString("username"));
        activity.findViewById(R.id.tv_add_friends_search).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.s_friends_not_found), ShadowToast.getTextOfLatestToast());

        // Searching with Bob's name in lower case must still find him, shown with his stored
        // upper-case username.
        name.setText(bob.getString("username").toLowerCase());
        activity.findViewById(R.id.tv_add_friends_search).performClick();
        View result = activity.findViewById(R.id.ll_add_friends_result);
        await(() -> result.getVisibility() == View.VISIBLE);
        assertEquals(bob.getString("username"), ((TextView) activity.findViewById(R.id.tv_add_friends_user)).getText().toString());
        TextView add = activity.findViewById(R.id.tv_add_friends_request);
        assertEquals(activity.getString(R.string.s_add_frd), add.getText().toString());
        add.performClick();
        String sent = activity.getString(R.string.s_friends_request_sent);
        await(() -> sent.equals(add.getText().toString()));
        assertEquals(sent, add.getText().toString());
        screen.pause().stop().destroy();

        signIn(bob);
        String asked = new AuthService().getAuthApi().getRelationships().blockingFirst().getData();
        // Bob's relationships from the server must include Amy's username; the raw answer is the
        // failure message.
        assertTrue(asked, asked.contains(amy.getString("username")));
    }

    private static ActivityController<FriendsHomeActivity> openHome(JSONObject user) {
        FriendHomeBean bean = new FriendHomeBean();
        bean.setBooid(user.getString("booid"));
        bean.setUsername(user.getString("username"));
        bean.setFriend_type(OpenType.search);
        // The home is opened with friend type OpenType.search, as when a user is found by search.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendsHomeActivity.class)
                .putExtra(FriendsHomeActivity.FRIEND_INFO, JSON.toJSONString(bean));
        return Robolectric.buildActivity(FriendsHomeActivity.class, intent).setup();
    }

    private static TextView addButton(Activity activity) {
        return activity.findViewById(R.id.greeting_add_friend_actv);
    }

    /** Waits for the add-friend button to read the label, taps it and waits for the answer. */
    private static void tapWhenShown(final Activity activity, int label) throws Exception {
        final String text = activity.getString(label);
        // Waits until the button is enabled and shows the label, then checks the label again so a
        // timeout fails with a clear message.
        await(() -> addButton(activity).isEnabled() && text.equals(addButton(activity).getText().toString()));
        assertEquals(text, addButton(activity).getText().toString());
        addButton(activity).performClick();
        // The label changing away from the one tapped marks the server's answer.
        await(() -> !text.equals(addButton(activity).getText().toString()));
    }

    /** Ticks the contact's row on the crush screen, sends, and waits for the dialog with the tag. */
    private static void pickAndSend(final AnonymousContactsActivity activity, String name, final String dialogTag) throws Exception {
        final RecyclerView rows = activity.findViewById(R.id.rv_whall_recycler_view);
        await(() -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 4000);
            return findText(rows, name) != null;
        });
        View row = rowWithText(rows, name);
        // rel_love_Letter ticks the contact, and text_send_love then sends to every ticked
        // contact.
        row.findViewById(R.id.rel_love_Letter).performClick();
        activity.findViewById(R.id.text_send_love).performClick();
        // Waits for the dialog's view as well as the fragment, because callers read its text views
        // right after.
        await(() -> activity.getFragmentManager().findFragmentByTag(dialogTag) != null
                && ((DialogFragment) activity.getFragmentManager().findFragmentByTag(dialogTag)).getView() != null);
    }

    /** The row (direct child of the list) holding a text view with this text. */
    private static View rowWithText(RecyclerView rows, String text) {
        // Checks direct children only and returns the first match; throws AssertionError when no
        // row has the text.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (findText(rows.getChildAt(i), text) != null) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static View findText(View view, String text) {
        // Depth-first search that returns the first TextView whose text equals the given text
        // exactly, or null.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static LocalContactsInfo contact(String name, String phone, String letter) {
        LocalContactsInfo contact = new LocalContactsInfo();
        contact.setStr_contact_name(name);
        contact.setStr_phone_number(phone);
        // mcc "1" matches the country code the accounts registered their phones with.
        contact.setStr_mcc("1");
        contact.setStr_letter(letter);
        return contact;
    }
}
