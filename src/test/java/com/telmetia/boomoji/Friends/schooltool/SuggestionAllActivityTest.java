/*
 * Robolectric test of the friend suggestion list. It uploads one contact from the local address
 * book the way the home presenter does, leaves a second contact not uploaded, and runs
 * HomeFriendPresenter.getSuggestionList to fill the friend-school table. SuggestionAllActivity
 * then lists both rows. The test adds each row through its add button and the "OK" dialog, and
 * checks the server relationships and the local upload flags. The friend-school table is cleared
 * before and after, so rows from other runs cannot show up.
 */
package com.telmetia.boomoji.Friends.schooltool;

import static com.telmetia.boomoji.Friends.FriendAccounts.await;
import static com.telmetia.boomoji.Friends.FriendAccounts.newName;
import static com.telmetia.boomoji.Friends.FriendAccounts.register;
import static com.telmetia.boomoji.Friends.FriendAccounts.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.Friends.FriendAccounts;
import com.telmetia.boomoji.Friends.db.BoomDBManager;
import com.telmetia.boomoji.Friends.service.AuthService;
import com.telmetia.boomoji.Friends.service.FriendService;
import com.telmetia.boomoji.Friends.service.model.LocalContactsInfo;
import com.telmetia.boomoji.Friends.service.request.RequestBase;
import com.telmetia.boomoji.Friends.service.request.UploadContactsReq;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.home.HomeFriendContract;
import com.telmetia.boomoji.home.HomeFriendPresenter;
import com.telmetia.boomoji.home.popinfo.bean.PopInfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class SuggestionAllActivityTest {

    @Before
    public void setUp() throws Exception {
        FriendAccounts.startApp();
        // Starting from an empty friend-school table means the await below can only be satisfied
        // by this test's suggestion sync.
        BoomDBManager.getInstance(BooMojiApplication.mContext).deleteAllFriendSchool();
    }

    @After
    public void tearDown() {
        FriendAccounts.clearFriends();
        BoomDBManager.getInstance(BooMojiApplication.mContext).deleteAllFriendSchool();
    }

    /**
     * An account in the uploaded address book is suggested (home presenter's suggestion sync) and
     * listed with the contact not uploaded yet; adding the account sends it a friend request and
     * its row goes; adding the contact uploads it and its row goes too.
     */
    @Test
    public void aSuggestedAccountIsAskedAndAContactUploadedAndBothLeaveTheList() throws Exception {
        Random random = new Random();
        // The prefixes 61, 62 and 63 with five-digit suffixes give amy, bob and carl different
        // numbers.
        JSONObject amy = register(newName("A"), "61" + (10000 + random.nextInt(89999)));
        JSONObject bob = register(newName("B"), "62" + (10000 + random.nextInt(89999)));
        signIn(amy);
        BoomDBManager db = BoomDBManager.getInstance(BooMojiApplication.mContext);
        // Only Bob's contact is in the book at upload time, so it alone is uploaded and marked;
        // Carl is saved afterwards and stays not uploaded.
        db.saveLocalContactsList(Arrays.asList(contact("Bob", bob.getString("phone"))));
        // As the home presenter uploads the address book: the contacts not uploaded yet, marked
        // once the server has taken them.
        RequestBase book = new RequestBase();
        // The list sent is the same one marked as uploaded, and it is marked only after
        // blockingFirst has returned the server's answer.
        List<UploadContactsReq> sent = db.getUploadLocalContactsList();
        book.setData(sent);
        new FriendService().getFriendApi().uplaodContacts(book).blockingFirst();
        db.setLocalContactsUploaded(sent);
        db.saveLocalContactsList(Arrays.asList(contact("Carl", "63" + (10000 + random.nextInt(89999)))));
        // The view's callbacks are ignored; the presenter is used only to run the suggestion sync
        // that fills the friend-school table.
        new HomeFriendPresenter(new HomeFriendContract.View() {
            @Override
            public void showPopUpInfo(List<PopInfoBean.DataBean> dataBeans) {
            }

            @Override
            public void showNewFriendPoint(int point) {
            }
        }).getSuggestionList();
        await(() -> !db.getFriendSchoolList(0, 10).isEmpty());

        ActivityController<SuggestionAllActivity> screen = Robolectric.buildActivity(SuggestionAllActivity.class).setup();
        SuggestionAllActivity activity = screen.get();
        RecyclerView rows = activity.findViewById(R.id.friend_school_recyclerview);
        // Waiting for Carl and then asserting bob checks that both kinds of row are listed
        // together.
        await(() -> row(rows, "Carl") != null);
        assertNotNull(row(rows, bob.getString("username")));

        add(activity, rows, bob.getString("username"));
        await(() -> row(rows, bob.getString("username")) == null);
        assertNull(row(rows, bob.getString("username")));
        // Bob signs in to read his own relationships, which must name amy as the one who asked;
        // the data is the failure message.
        signIn(bob);
        String asked = new AuthService().getAuthApi().getRelationships().blockingFirst().getData();
        assertTrue(asked, asked.contains(amy.getString("username")));
        // Amy signs back in because Carl's contact is uploaded for the signed-in account.
        signIn(amy);

        add(activity, rows, "Carl");
        await(() -> row(rows, "Carl") == null);
        assertNull(row(rows, "Carl"));
        // Once Carl's row is added, no local contact remains marked as not uploaded.
        assertEquals(0, db.getNotUploadedLocalContacts().size());
        screen.pause().stop().destroy();
    }

    /** Taps the row's add button and OK in the greeting dialog. */
    private static void add(SuggestionAllActivity activity, RecyclerView rows, String name) throws Exception {
        Thread.sleep(1100); // the screen takes one tap a second
        row(rows, name).findViewById(R.id.suggestion_add).performClick();
        // The dialog is looked up by tag "OK", and its view must exist before its text_ok button
        // can be tapped.
        await(() -> activity.getFragmentManager().findFragmentByTag("OK") != null
                && ((DialogFragment) activity.getFragmentManager().findFragmentByTag("OK")).getView() != null);
        ((DialogFragment) activity.getFragmentManager().findFragmentByTag("OK")).getView().findViewById(R.id.text_ok).performClick();
    }

    private static View row(RecyclerView rows, String name) {
        // measure(0, 0) uses unspecified specs; a 4000-pixel-tall layout makes the RecyclerView
        // create child views for the rows before they are searched.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 4000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView shown = rows.getChildAt(i).findViewById(R.id.suggestion_name);
            if (shown != null && name.equals(shown.getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    private static LocalContactsInfo contact(String name, String phone) {
        LocalContactsInfo contact = new LocalContactsInfo();
        contact.setStr_contact_name(name);
        contact.setStr_phone_number(phone);
        contact.setStr_mcc("1");
        // The name must be non-empty, because its first character becomes the contact's letter;
        // the MCC "1" matches the country code used for the accounts' numbers.
        contact.setStr_letter(name.substring(0, 1));
        return contact;
    }
}
