/*
 * Robolectric tests of the avatars page reached from the camera. Each test inserts local users
 * (some with a Character.json) and starts FaceCamActivity. It shows the camera through a
 * TYPE_SHOW_CAMERA event on EventBus, clicks btn_scan_code and then acts on iv_add, iv_delete,
 * iv_edit or the gallery_user ViewPager. The subscription flag in PreferenceManager decides how
 * many avatars the pager shows, and one test changes it between pause and resume to check that the
 * page follows it on return.
 */
package com.telmetia.boomoji.FaceCame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.telmetia.boomoji.FaceCame.event.FacecamEvent;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.character.CharacterNewActivity;
import com.telmetia.boomoji.home.userjson.LocalUser.LocalUserManage;
import com.telmetia.boomoji.home.userjson.LocalUser.Localuser;
import com.telmetia.boomoji.home.userjson.UserJson;
import com.telmetia.boomoji.manager.BundlePathManager;
import com.telmetia.boomoji.subscription.SubscriptionCActivity;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.widget.dialogwiget.DialogType1_wop;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * My avatars: without a subscription only one avatar is kept, so "add" opens the paywall (every
 * subscription jump opens SubscriptionCActivity); a subscriber with several avatars deletes one
 * after confirming.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class MyAvatarfragmentTest {

    @Test
    public void addingASecondAvatarWithoutSubscriptionOpensThePaywall() throws Exception {
        // Only one selected user, with no Character.json, exists, which is the single avatar
        // allowed without a subscription.
        Localuser user = new Localuser();
        user.setUserid("avatar1");
        user.setIssel(true);
        LocalUserManage.newInstance(BooMojiApplication.getAppContext()).insertUser(user);
        FaceCamActivity activity = FaceCamScreens.start(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        EventBus.getDefault().post(new FacecamEvent(FacecamEvent.TYPE_SHOW_CAMERA));
        FaceCamScreens.run(500);

        // Each click is followed by a 500 ms run so the views it brings up are in place before the
        // next findViewById.
        activity.findViewById(R.id.btn_scan_code).performClick();
        FaceCamScreens.run(500);
        activity.findViewById(R.id.iv_add).performClick();

        // A non-null intent means SubscriptionCActivity was started in answer to "add".
        Intent paywall = FaceCamScreens.waitForStarted(activity, SubscriptionCActivity.class);
        assertNotNull(paywall);
    }

    /**
     * Two avatars stored (as a former subscriber keeps them); without a subscription the current one
     * shows, and delete asks first, then removes it and its files.
     */
    @Test
    public void deletingAnAvatarAfterItsConfirmRemovesItAndItsFiles() throws Exception {
        LocalUserManage users = LocalUserManage.newInstance(BooMojiApplication.getAppContext());
        users.getUserList();
        BundlePathManager paths = new BundlePathManager();
        UserJson userJson = UserJson.newInstance(BooMojiApplication.getAppContext());
        // Both users are marked selected. The test expects delete_shown, inserted last, to be the
        // avatar shown and deleted, and delete_kept to become current.
        for (String id : new String[]{"delete_kept", "delete_shown"}) {
            Localuser user = new Localuser();
            user.setUserid(id);
            user.setIssel(true);
            users.insertUser(user);
            userJson.write(paths.getuserInfoFilePath(id), "Character.json", userJson.CreateJson("1"));
        }
        try {
            FaceCamActivity activity = FaceCamScreens.start(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            EventBus.getDefault().post(new FacecamEvent(FacecamEvent.TYPE_SHOW_CAMERA));
            FaceCamScreens.run(500);
            activity.findViewById(R.id.btn_scan_code).performClick();
            FaceCamScreens.run(500);

            activity.findViewById(R.id.iv_delete).performClick();
            // Nothing is deleted before the confirm.
            assertEquals(2, users.getUserJsonList().size());
            // The confirm must be a DialogType1_wop; tv_dialog_button1 is the button that confirms
            // the delete.
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertTrue(confirm instanceof DialogType1_wop);
            confirm.findViewById(R.id.tv_dialog_button1).performClick();
            // 600 ms lets the delete and the switch of the current user run before the stored
            // state is checked.
            FaceCamScreens.run(600);

            // Re-reads the stored users so the counts below reflect the delete and not the list
            // loaded before it.
            users.getUserList();
            assertEquals(1, users.getUserJsonList().size());
            assertEquals("delete_kept", users.getcurrentUserId());
            // The deleted avatar's info folder is gone, while the kept avatar's getuserInfoPathNew
            // path still exists.
            assertFalse(new File(paths.getuserInfoFilePath("delete_shown")).exists());
            assertTrue(new File(paths.getuserInfoPathNew("delete_kept")).exists());
        } finally {
            // Deletes both folders even if the test failed midway; delete_shown's folder may
            // already be gone.
            LocalUserManage.deleteDirWihtFile(paths.getuserInfoFilePath("delete_kept"));
            LocalUserManage.deleteDirWihtFile(paths.getuserInfoFilePath("delete_shown"));
        }
    }

    /**
     * A subscriber shows both avatars and picks the second; the subscription ends while the app is
     * away, so on return one avatar shows, and edit opens the editor for it.
     */
    @Test
    public void editAfterTheSubscriptionEndsOpensTheEditorForTheAvatarShown() throws Exception {
        LocalUserManage users = LocalUserManage.newInstance(BooMojiApplication.getAppContext());
        users.getUserList();
        // Inserted in this order, with lapse_first last; without a subscription the test expects
        // lapse_first to be the avatar shown.
        for (String id : new String[]{"lapse_second", "lapse_first"}) {
            Localuser user = new Localuser();
            user.setUserid(id);
            user.setIssel(true);
            users.insertUser(user);
        }
        ActivityController<FaceCamActivity> controller = FaceCamScreens.startController(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        FaceCamActivity activity = controller.get();
        // Set after start but before the camera is shown, so the avatars page builds its pager
        // with both avatars.
        PreferenceManager.getInstance().setSubscription(true);
        EventBus.getDefault().post(new FacecamEvent(FacecamEvent.TYPE_SHOW_CAMERA));
        FaceCamScreens.run(500);
        activity.findViewById(R.id.btn_scan_code).performClick();
        FaceCamScreens.run(500);
        ViewPager pager = activity.findViewById(R.id.gallery_user);
        assertEquals(2, pager.getAdapter().getCount());
        // Picks the second page; the test checks that this choice does not survive the lapse.
        pager.setCurrentItem(1);
        FaceCamScreens.run(500);

        controller.pause();
        // The subscription ends between pause and resume, as it would while the app is in the
        // background.
        PreferenceManager.getInstance().setSubscription(false);
        controller.resume();
        FaceCamScreens.run(500);
        // On resume the pager drops to one page, the one allowed without a subscription.
        assertEquals(1, pager.getAdapter().getCount());
        activity.findViewById(R.id.iv_edit).performClick();
        Intent edit = FaceCamScreens.waitForStarted(activity, CharacterNewActivity.class);
        assertNotNull(edit);
        // The editor receives the shown avatar's id in the mUserid extra, not the id of the page
        // picked before the lapse.
        assertEquals("lapse_first", edit.getStringExtra("mUserid"));
    }
}
