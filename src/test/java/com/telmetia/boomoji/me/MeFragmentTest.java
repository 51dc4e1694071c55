/*
 * Tests the Me tab by hosting MeFragment in a bare Activity. One test sends a crush from a second
 * account to a new phone number and checks the badge of the account registered with that number.
 * The other marks Boo as absent and checks that the download button opens the banner address.
 * open() starts the app's shared state, builds the host activity, gives it a container with a
 * known id and commits the fragment at once; the controller field lets tearDown close it.
 */
package com.telmetia.boomoji.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.Friends.FriendAccounts;
import com.telmetia.boomoji.Friends.anony.bean.SendMsgBean;
import com.telmetia.boomoji.Friends.service.FriendService;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.config.LocalData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Random;

/**
 * The Me tab (MeFragment, in whatever screen hosts it): the crush badge counts the users the
 * server knows to crush on the user; without the Boo app a panel offers its download page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class MeFragmentTest {
    private ActivityController<Activity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /** Job: a crush sent to my phone shows as 1 on my crush badge. */
    @Test
    public void theCrushBadgeCountsWhoCrushesOnMe() throws Exception {
        // nextInt(8999999) yields 0 to 8999998, so the suffix runs from 1000000 to 9999998. The
        // number is new on each run, so earlier crushes cannot raise the count.
        String phone = "555" + (1000000 + new Random().nextInt(8999999));
        JSONObject me = FriendAccounts.register(FriendAccounts.newName("ME"), phone);
        FriendAccounts.signIn(FriendAccounts.register(FriendAccounts.newName("ADMIRER"), null));
        SendMsgBean.DataBean to = new SendMsgBean.DataBean();
        to.setMcc("1");
        to.setPhone(phone);
        SendMsgBean crush = new SendMsgBean();
        crush.setData(Collections.singletonList(to));
        new FriendService().getFriendApi().sendLove(crush).blockingFirst();
        FriendAccounts.signIn(me);

        Activity host = open();
        TextView badge = host.findViewById(R.id.text_crush_point);
        // The badge becomes visible once the crush count arrives from the server.
        FriendAccounts.await(() -> badge.getVisibility() == View.VISIBLE);

        assertEquals("1", badge.getText().toString());
    }

    /** Rule: without Boo the download panel shows and its button opens Boo's page. */
    @Test
    public void withoutBooItsDownloadPanelOpensBoosPage() throws Exception {
        FriendAccounts.signIn(FriendAccounts.register(FriendAccounts.newName("ME"), null));
        // Marking Boo as not installed in local data is what makes the fragment show the download
        // panel.
        BooMojiApplication.getLocalData().setBoolean(LocalData.KEY_HASBOO, false);
        Activity host = open();
        assertEquals(View.VISIBLE, host.findViewById(R.id.ll_down_boo).getVisibility());
        // Registers an app for a view intent on the banner address, so the package manager reports
        // something able to open it.
        android.content.pm.ResolveInfo browser = new android.content.pm.ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(Constant.BOOMOJI_BANNER_ME)), browser);

        host.findViewById(R.id.btn_download_boo).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife re-enables taps

        Intent opened = shadowOf(host).getNextStartedActivity();
        // The started intent carries the banner address as its data.
        assertEquals(Constant.BOOMOJI_BANNER_ME, opened.getDataString());
    }

    private Activity open() throws Exception {
        FriendAccounts.startApp();
        controller = Robolectric.buildActivity(Activity.class).setup();
        // A container with the platform's custom id gives the fragment a place in an otherwise
        // empty activity; commitNow attaches it before open returns.
        android.widget.FrameLayout content = new android.widget.FrameLayout(controller.get());
        content.setId(android.R.id.custom);
        controller.get().setContentView(content);
        controller.get().getFragmentManager().beginTransaction().add(android.R.id.custom, MeFragment.newInstance()).commitNow();
        return controller.get();
    }
}
