/*
 * Drives the crush search from end to end against the test backend: it registers a user with a
 * random phone, has a second user send them a crush, then stores two phone-book contacts locally.
 * It opens the crush screen, waits for its header, and taps its search icon to start the search
 * activity with the intent that screen produced. The test then types a filter, sends a crush to
 * the one matching row, and checks the confirmation dialog and the activity's result. The `row`
 * helper lays out a RecyclerView by hand so its rows can be found by their shown text.
 */
package com.telmetia.boomoji.Friends.anony;

import static com.telmetia.boomoji.Friends.FriendAccounts.await;
import static com.telmetia.boomoji.Friends.FriendAccounts.newName;
import static com.telmetia.boomoji.Friends.FriendAccounts.register;
import static com.telmetia.boomoji.Friends.FriendAccounts.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.Friends.FriendAccounts;
import com.telmetia.boomoji.Friends.anony.bean.SendMsgBean;
import com.telmetia.boomoji.Friends.db.BoomDBManager;
import com.telmetia.boomoji.Friends.service.FriendService;
import com.telmetia.boomoji.Friends.service.model.LocalContactsInfo;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.user.net.CacheActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class SearchAnonyActivityTest {

    @Before
    public void setUp() throws Exception {
        FriendAccounts.startApp();
    }

    @After
    public void tearDown() {
        FriendAccounts.clearFriends();
    }

    /**
     * The search opened from the crush screen (its counts loaded) finds the contacts whose name holds the text; a
     * crush sent to one found is counted (the sent dialog tells the crushes left) and OK goes back
     * with RESULT_OK.
     */
    @Test
    public void aContactFoundByNameGetsACrush() throws Exception {
        Random random = new Random();
        // `nextInt(89999)` plus 10000 gives a five-digit suffix from 10000 to 99998, so this phone
        // is "81" followed by five digits. The prefixes 81, 82 and 83 keep my number, the
        // contacts' numbers and the sender's number apart.
        String myPhone = "81" + (10000 + random.nextInt(89999));
        JSONObject me = register(newName("S"), myPhone);
        // Someone crushes on me: the crush screen's header says so once its counts have come.
        signIn(register(newName("T"), "83" + (10000 + random.nextInt(89999))));
        SendMsgBean crush = new SendMsgBean();
        SendMsgBean.DataBean toMe = new SendMsgBean.DataBean();
        toMe.setMcc("1");
        toMe.setPhone(myPhone);
        crush.setData(Collections.singletonList(toMe));
        // Sent while signed in as the other user, before signing back in as me. `blockingFirst`
        // makes the crush reach the server before my screens load their counts.
        new FriendService().getFriendApi().sendLove(crush).blockingFirst();
        signIn(me);
        List<LocalContactsInfo> book = new ArrayList<>();
        for (String name : new String[]{"Zoe", "Mona"}) {
            LocalContactsInfo contact = new LocalContactsInfo();
            contact.setStr_contact_name(name);
            contact.setStr_phone_number("82" + (10000 + random.nextInt(89999)));
            contact.setStr_mcc("1");
            contact.setStr_letter(name.substring(0, 1));
            book.add(contact);
        }
        // The search reads contacts from this local table, so they must be saved before either
        // activity is built.
        BoomDBManager.getInstance(BooMojiApplication.mContext).saveLocalContactsList(book);
        ActivityController<AnonymousContactsActivity> crushes = Robolectric.buildActivity(AnonymousContactsActivity.class).setup();
        RecyclerView crushRows = crushes.get().findViewById(R.id.rv_whall_recycler_view);
        // Waits for the header row whose title is `s_var_crush_u_title_1`. This ensures the crush
        // screen's counts have arrived before search is opened from it.
        await(() -> row(crushRows, crushes.get().getString(R.string.s_var_crush_u_title_1)) != null);
        crushes.get().findViewById(R.id.image_search).performClick();
        // Takes and consumes the intent the search icon started, so the search activity gets the
        // same extras as the crush screen gave it.
        Intent open = shadowOf(crushes.get()).getNextStartedActivity();
        ActivityController<SearchAnonyActivity> search = Robolectric.buildActivity(SearchAnonyActivity.class, open).setup();
        SearchAnonyActivity activity = search.get();
        RecyclerView rows = activity.findViewById(R.id.rv_whall_recycler_view);

        ((EditText) activity.findViewById(R.id.et_search_txt)).setText("zo");
        await(() -> row(rows, "Zoe") != null);
        assertNull(row(rows, "Mona"));
        row(rows, "Zoe").findViewById(R.id.rel_love_Letter).performClick();
        await(() -> activity.findViewById(R.id.text_send_love).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.text_send_love).performClick();
        // `show` commits the dialog fragment later, so the wait needs both the tagged fragment and
        // its view before the dialog's text can be read.
        await(() -> activity.getFragmentManager().findFragmentByTag("OK") != null
                && ((DialogFragment) activity.getFragmentManager().findFragmentByTag("OK")).getView() != null);
        View dialog = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("OK")).getView();
        assertEquals(activity.getString(R.string.s_notify_crush, "4"), ((TextView) dialog.findViewById(R.id.guide_message)).getText().toString());

        dialog.findViewById(R.id.text_ok).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Takes the finished activity out of the static `CacheActivity.activityList`, so the list
        // does not hold it after this test.
        CacheActivity.activityList.remove(activity);
        search.pause().stop().destroy();
        crushes.pause().stop().destroy();
    }

    /**
     * Returns the first laid-out row whose contact name or header title equals `name`, or null if
     * there is none. Matching is exact and case-sensitive.
     */
    private static View row(RecyclerView rows, String name) {
        // RecyclerView attaches child views only during layout, and nothing lays it out in a
        // Robolectric test. Measuring and laying it out into a 1080 by 4000 box on every call
        // means newly filtered data shows up as children. Only rows that fit in that box are
        // searched.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 4000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Contact rows and the header row put their text in different views, so both ids are
            // tried on each child.
            for (int id : new int[]{R.id.tv_contacts_name, R.id.text_anony_title}) {
                TextView shown = rows.getChildAt(i).findViewById(id);
                if (shown != null && name.equals(shown.getText().toString())) {
                    return rows.getChildAt(i);
                }
            }
        }
        return null;
    }
}
