/*
 * Checks the recent visitors screen against the live server. A second account visits the host
 * twice, then the host signs in and the screen opens with the host's booid. Once the adapter has
 * rows, the list is measured and laid out at a fixed size so its first child view exists and can
 * be read.
 */
package com.telmetia.boomoji.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.Friends.FriendAccounts;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.home.visitors.RecentVisitorsActivity;
import com.telmetia.boomoji.user.utils.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The visitors screen, opened as the home's "more visitors" button opens it (the signed-in user's
 * booid), lists the visits the server holds for that home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class RecentVisitorsActivityTest {

    /** Job: a friend's visit to my home shows on my visitors screen with the visit count. */
    @Test
    public void theVisitorsScreenShowsTheVisitsTheServerHolds() throws Exception {
        JSONObject owner = FriendAccounts.register(FriendAccounts.newName("HOST"), null);
        JSONObject visitor = FriendAccounts.register(FriendAccounts.newName("GUEST"), null);
        FriendAccounts.signIn(visitor);
        // Two visits from the same account: the total counts both, while the list shows the
        // visitor once.
        HomeScreens.visit(owner.getString("booid"));
        HomeScreens.visit(owner.getString("booid"));

        FriendAccounts.signIn(owner);
        // The intent carries the same extras the home's more-visitors button sets, with the
        // signed-in user's booid.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecentVisitorsActivity.class)
                .putExtra("visitorsbooid_friend", "visitorsbooid_friend")
                .putExtra("visitorsbooid", PreferenceManager.getInstance().getRegisterBooId());
        RecentVisitorsActivity activity = Robolectric.buildActivity(RecentVisitorsActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_recent_visitors);
        // Waits until the server's visits reach the adapter.
        FriendAccounts.await(() -> list.getAdapter().getItemCount() > 0);
        // Measuring and laying out the list at 1080 by 1920 makes the RecyclerView create the
        // child views the asserts below read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // The expected total is in its English wording, so the test relies on the default English
        // resources.
        assertEquals("Total visits: 2", ((TextView) activity.findViewById(R.id.tv_recent_visitors_total)).getText().toString());
        // Each visitor is listed once, under the name the account has.
        assertEquals(1, list.getAdapter().getItemCount());
        // The list shows the nickname when the account has one and the username otherwise, so the
        // expected text makes the same choice.
        String name = visitor.getString("nickname") == null || visitor.getString("nickname").isEmpty()
                ? visitor.getString("username") : visitor.getString("nickname");
        assertEquals(name, ((TextView) list.getChildAt(0).findViewById(R.id.tv_friends_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_recent_visitors_empty).getVisibility());
        // The visit shows the day it was made.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()),
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_visitor_time)).getText().toString());
    }
}
