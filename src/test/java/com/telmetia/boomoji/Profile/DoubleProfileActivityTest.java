/*
 * Runs the double profile screen and the photo select screen end to end against the live account
 * API. The test registers a friend and signs in as a second new user. It points the app's
 * ObjectBox store at the one the screen holds, syncs the profile photo catalogue and fetches the
 * friend's info for the intent. It then plays Unity's part for the render of that friend's photo.
 * Tapping the first cell must start the select screen with the picture and the photo's details,
 * and Done there must update the icon and double_profile on the server.
 */
package com.telmetia.boomoji.Profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.Friends.FriendAccounts;
import com.telmetia.boomoji.Friends.service.FriendService;
import com.telmetia.boomoji.Friends.service.request.UserinfoReq;
import com.telmetia.boomoji.Friends.service.response.ShowRes;
import com.telmetia.boomoji.Profile.ProfilePhoto.ProfilePhoteSelectActivity;
import com.telmetia.boomoji.Profile.ProfilePhoto.ProfilePhotoCallback;
import com.telmetia.boomoji.Profile.ProfilePhoto.StoreProfilePhoteDelegate;
import com.telmetia.boomoji.Profile.ProfilePhoto.service.ProfileModel;
import com.telmetia.boomoji.Profile.doubleprofilephote.DoubleProfileActivity;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.user.utils.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

/**
 * Double profile photos with a friend (DoubleProfileActivity, from the friend's profile): the
 * synced "doubleframe" photos are rendered by Unity with the friend; a tap opens the photo in
 * ProfilePhoteSelectActivity, whose Done makes it the user's icon on the server, with frame and
 * friend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class DoubleProfileActivityTest {
    /**
     * Assigned by the test; tearDown dereferences it without a null check, so a test must set it
     * before anything can fail.
     */
    private ActivityController<DoubleProfileActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        // Clears the login state so the next test starts signed out.
        PreferenceManager.getInstance().setLoginState(false);
    }

    /** Jobs: a photo with the friend opens in the select screen, and Done makes it my icon. */
    @Test
    public void aPhotoWithTheFriendBecomesMyProfilePhoto() throws Exception {
        JSONObject friend = FriendAccounts.register(FriendAccounts.newName("PAL"), null);
        // The friend is registered without signing in as them. The app then signs in as this
        // second account, which the test later reads back as "me".
        JSONObject me = ProfileScreens.signIn();
        // Must come before sync so the catalogue lands in the store the screen reads.
        ProfileScreens.useTheStoreOf(DoubleProfileActivity.class);
        sync();
        UserinfoReq req = new UserinfoReq();
        req.setBooid(friend.getString("booid"));
        // The friend's info, fetched from the API, becomes the "friendinfo" extra the screen
        // reads.
        ShowRes friendInfo = new FriendService().getFriendApi().getUserInfoByBooId(req).blockingFirst();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoubleProfileActivity.class)
                .putExtra("type", 1).putExtra("friendinfo", friendInfo);
        controller = Robolectric.buildActivity(DoubleProfileActivity.class, intent).setup();
        RecyclerView grid = controller.get().findViewById(R.id.rv_double_profile);
        // The folder requested by the app contains the photo name joined with the friend's booid.
        // renderAsUnity waits for that request, writes the frame and answers.
        File picture = ProfileScreens.renderAsUnity("double_heart_" + friend.getString("booid"));
        // The test waits until the first cell has a click listener before tapping. While the grid
        // has no children, cell returns the grid itself and the wait goes on.
        ProfileScreens.runUntil(() -> cell(grid).hasOnClickListeners());

        ProfileScreens.tap(cell(grid));

        Intent select = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ProfilePhoteSelectActivity.class.getName(), select.getComponent().getClassName());
        // The extras carry the written frame's path, the photo name without the booid suffix, the
        // friend's booid and crush type "0".
        assertEquals(picture.getAbsolutePath(), select.getStringExtra(Constant.PHOTEPATH));
        assertEquals("double_heart", select.getStringExtra("pf_name"));
        assertEquals(friend.getString("booid"), select.getStringExtra("pf_friendsBooid"));
        assertEquals("0", select.getStringExtra("pf_crush_type"));

        // Robolectric records started intents without running them, so the select screen is built
        // from the captured intent.
        ActivityController<ProfilePhoteSelectActivity> selectScreen = Robolectric.buildActivity(ProfilePhoteSelectActivity.class, select).setup();
        selectScreen.get().findViewById(R.id.bt_profile_phote_done).performClick();
        // The test waits for the select screen to finish before reading the result back from the
        // API.
        ProfileScreens.runUntil(selectScreen.get()::isFinishing);
        selectScreen.pause().stop().destroy();
        // The same request object is reused with my own booid to read my user info.
        req.setBooid(me.getString("booid"));
        JSONObject moji = JSON.parseObject(new FriendService().getFriendApi().boomojiUserinfo(req).blockingFirst())
                .getJSONObject("data").getJSONObject("moji");
        // After Done, the icon is an avatar address on the server.
        assertTrue(moji.getString("icon").contains("/avatar?name="));
        assertEquals("double_heart", moji.getJSONObject("double_profile").getString("name"));
        assertEquals(friend.getString("booid"), moji.getJSONObject("double_profile").getString("friend_booid"));
    }

    /** The profile photo catalogue synced as the app syncs it. */
    private static void sync() throws Exception {
        // A one-element array lets the anonymous callback set the flag. Success and failure both
        // end the wait, so a failed sync shows up as a later failed assertion and not as a hang.
        boolean[] done = new boolean[1];
        StoreProfilePhoteDelegate.instance(RuntimeEnvironment.getApplication()).fetchDatas(new ProfilePhotoCallback() {
            @Override
            public void OnSuccess(List<ProfileModel> list) {
                done[0] = true;
            }

            @Override
            public void OnFailed() {
                done[0] = true;
            }
        });
        FriendAccounts.await(() -> done[0]);
    }

    private static View cell(RecyclerView grid) {
        // The grid is measured and laid out at 1080 by 1920 so the adapter binds its children;
        // without a layout pass getChildAt has nothing to return.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // Returns the grid itself while no cell exists, so callers can poll hasOnClickListeners
        // without a null check.
        return grid.getChildCount() == 0 ? grid : grid.getChildAt(0).findViewById(R.id.sdv_image);
    }
}
