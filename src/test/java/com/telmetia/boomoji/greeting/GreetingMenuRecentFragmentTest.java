/*
 * Tests the recent list of a friend's greeting menu on GreetingPlayActivity: a tap on a recent
 * entry, the microphone permission path, and how sent greetings become recents. openWithRecent
 * stores a type "2" catalogue greeting, optionally adds it as a recent, and opens the friend's
 * screen. The greeting field keeps that entry so the event test can post it. Recording is driven
 * by calling the Unity bridge callbacks directly, and the server result is read back through
 * GreetingScreens.
 */
package com.telmetia.boomoji.greeting;

import static com.telmetia.boomoji.greeting.GreetingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.Friends.event.FriendGreetingEvent;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.greeting.creation.model.GreetingInfo;
import com.telmetia.boomoji.greeting.creation.option.OptionActivity;
import com.telmetia.boomoji.greeting.menu.recent.RecentInfo;
import com.telmetia.boomoji.greeting.menu.util.ModelTransformHelper;
import com.telmetia.boomoji.greeting.play.GreetingPlayActivity;
import com.telmetia.boomoji.unity.BooMojiUnityPlus;

import io.objectbox.Box;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class GreetingMenuRecentFragmentTest {

    @After
    public void close() {
        closeAll();
    }

    /**
     * Set by openWithRecent; the event test posts this same entry, so the recent it expects has
     * RES_NAME.
     */
    private GreetingInfo greeting;

    /** A friend's greeting screen, with the catalogue greeting of type "2" (sent before, if withRecent). */
    private GreetingPlayActivity openWithRecent(boolean withRecent) {
        greeting = catalogue();
        greeting.setGreetingType("2");
        // Only the path is stored, naming a directory under the app's files; nothing in this file
        // writes to it.
        greeting.setLocalZipPath(new File(RuntimeEnvironment.getApplication().getFilesDir(), "greet_hello_1_1_android_male").getPath());
        box(GreetingInfo.class).put(greeting);
        if (withRecent) {
            // The recent is derived from the same greeting, so its resName matches what the editor
            // and the later checks expect.
            box(RecentInfo.class).put(ModelTransformHelper.transformToRecentInfo(greeting));
        }
        // openFriend signs in afresh, so the box entries written above are already in place when
        // the screen loads.
        return openFriend(0);
    }

    /**
     * The recent list of a friend's greeting menu opens the editor for the tapped greeting; the
     * voice recorded there is uploaded and the greeting created on the server.
     */
    @Test
    public void recentEntryOpensTheEditorWhoseRecordingIsCreatedOnTheServer() throws Exception {
        // Granted before the tap, so the tap opens the editor directly instead of the permission
        // dialog that the next test answers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        GreetingPlayActivity play = openWithRecent(true);
        RecyclerView recent = play.findViewById(R.id.greeting_recent_srv);
        assertTrue(await(() -> recent.getAdapter().getItemCount() == 1));
        row(recent, 0).performClick();

        Intent edit = shadowOf(play).getNextStartedActivity();
        // GREETING_FROM marks the editor as opened from a friend's menu, and the greeting travels
        // as JSON that is parsed back to check its resName.
        assertEquals(OptionActivity.GREETING_OTHER, edit.getStringExtra(OptionActivity.GREETING_FROM));
        assertEquals(RES_NAME, JSON.parseObject(edit.getStringExtra(OptionActivity.GREETING_INFO), GreetingInfo.class).getResName());
        OptionActivity option = start(OptionActivity.class, edit);
        // The test plays Unity's part: first the scene load completes, then a recording ends with
        // a file's path, which is what makes the done panel appear.
        BooMojiUnityPlus.loadSceneAssetsComplete("Greeting");
        BooMojiUnityPlus.unityGreetingRecordAudioFinish(recording("my voice").getPath());
        assertTrue(await(() -> option.findViewById(R.id.greeting_creation_option_done_cl).isShown()));
        // Waits out the click debounce before tapping done.
        pause();
        option.findViewById(R.id.greeting_creation_result_done_actv).performClick();

        // Finishing waits on the voice upload and the server create, so it is polled.
        assertTrue(await(option::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(option).getResultCode());
        // The account is new, so the only server greeting is the one just created.
        assertEquals(RES_NAME, serverGreetings().get(0).getResName());
    }

    /** Rule: the microphone allowed after a recent's tap, the editor opens for that greeting. */
    @Test
    public void allowingTheMicrophoneAfterATapOpensTheEditor() throws Exception {
        GreetingPlayActivity play = openWithRecent(true);
        RecyclerView recent = play.findViewById(R.id.greeting_recent_srv);
        assertTrue(await(() -> recent.getAdapter().getItemCount() == 1));
        row(recent, 0).performClick();
        // Without the permission, the tap starts the system permission dialog instead; its intent
        // is kept so the answer can be fed back to it.
        Intent asked = shadowOf(play).getNextStartedActivity(); // the system's permission dialog
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // A result of 0 is PERMISSION_GRANTED, and the extras carry the names and results that the
        // activity's permission callback reads.
        shadowOf(play).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.RECORD_AUDIO})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{0}));

        Intent edit = shadowOf(play).getNextStartedActivity();
        assertEquals(OptionActivity.class.getName(), edit.getComponent().getClassName());
    }

    /**
     * Sending a greeting to the friend records it as recent once (sending again only renews its
     * time); activity greetings (type "1") are never recorded.
     */
    @Test
    public void sentGreetingIsRecordedOnceAndActivityGreetingsNever() throws Exception {
        // An activity greeting of type "1" is stored beside the catalogue entry; later the test
        // posts it and expects no recent from it.
        GreetingInfo party = new GreetingInfo();
        party.setUid("uid-party");
        party.setResName("greet_party");
        party.setGreetingType("1");
        party.setShow(true);
        box(GreetingInfo.class).put(party);
        openWithRecent(false);
        Box<RecentInfo> recent = box(RecentInfo.class);
        EventBus.getDefault().post(new FriendGreetingEvent(greeting));
        assertTrue(await(() -> recent.count() == 1));
        long first = recent.getAll().get(0).getTimestamp();
        assertTrue(first > 0); // a new recent carries its send time, so it sorts first
        // The short sleep lets the renewed send time come out strictly greater than the first one.
        Thread.sleep(5);
        EventBus.getDefault().post(new FriendGreetingEvent(greeting));
        // The count stays at one: a second send of the same greeting only renews the time of its
        // existing recent.
        assertTrue(await(() -> recent.getAll().get(0).getTimestamp() > first));
        EventBus.getDefault().post(new FriendGreetingEvent(party));
        // No change is expected for the activity greeting, so there is no condition to poll; the
        // sleep and one looper pass give any write time to land before the count is read.
        Thread.sleep(500);
        await(() -> true);
        assertEquals(1, recent.count());
        assertEquals(RES_NAME, recent.getAll().get(0).getResName());
    }
}
