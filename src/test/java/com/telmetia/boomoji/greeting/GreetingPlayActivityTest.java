/*
 * Opens a friend's greeting screen as the friends list does and follows one greeting from the menu
 * through the editor to a send. The first test checks the header, which shows the name loaded from
 * the server and the unread count, then the hosted menu and the close button. The second stores
 * the server's catalogue, stands in for Unity's preview rendering and recording, sends the
 * recording, and then resumes the play screen to see the new recent. The GreetingScreens helpers
 * supply sign-in, lifecycle control and polling.
 */
package com.telmetia.boomoji.greeting;

import static com.telmetia.boomoji.greeting.GreetingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.Friends.util.PageJumpUtil;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.discover.DiscoverScreens;
import com.telmetia.boomoji.greeting.creation.model.GreetingInfo;
import com.telmetia.boomoji.greeting.creation.option.OptionActivity;
import com.telmetia.boomoji.greeting.menu.GreetingMenuFragment;
import com.telmetia.boomoji.greeting.menu.recent.RecentInfo;
import com.telmetia.boomoji.greeting.play.GreetingPlayActivity;
import com.telmetia.boomoji.unity.BooMojiUnityPlus;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class GreetingPlayActivityTest {

    @After
    public void close() {
        closeAll();
    }

    /**
     * A friend's greetings screen, opened as the friends list opens it: it shows the friend's name
     * from the server and the unread count, and hosts the greeting menu for sending them one;
     * close leaves.
     */
    @Test
    public void opensForTheFriendWithTheGreetingMenu() {
        catalogue();
        // Unread count 3 is carried in the intent and shown unchanged in the count view.
        GreetingPlayActivity activity = openFriend(3);

        TextView name = activity.findViewById(R.id.greeting_play_count);
        // The loading overlay hides once the friend's data has arrived, and only then is the name
        // set.
        assertTrue(await(() -> !activity.findViewById(R.id.rl_greeting_play_loading).isShown()));
        // The expected name is read back from the JSON the intent carries, since openFriend makes
        // a random username.
        String friend = JSON.parseObject(activity.getIntent().getStringExtra(PageJumpUtil.OPEN_TYPE_FRIEND_INFO)).getString("username");
        assertEquals(friend, name.getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.boochat_count)).getText().toString());
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.greeting_bottom_menu_fl) instanceof GreetingMenuFragment);
        // The menu's pager has a single page here.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.greeting_menu_vp)).getAdapter().getCount());

        activity.findViewById(R.id.greeting_play_close).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * The menu offers the stored catalogue's greetings: once its preview is rendered, the greeting
     * tapped opens the editor for result 101; its recording is sent to the friend and the greeting
     * then shows among the recent ones.
     */
    @Test
    public void aCatalogueGreetingIsPickedRecordedSentAndThenRecent() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        signIn();
        // Fetches and unpacks the server catalogue, which gives the two greetings the menu lists.
        storeCatalogue();
        GreetingPlayActivity play = openFriend(0);
        RecyclerView greetings = play.findViewById(R.id.greeting_menu_option_rv);
        assertTrue(await(() -> greetings.getAdapter().getItemCount() == 2));
        // The list order is not fixed, so the hello greeting is found by resName and its position
        // is looked up afterwards.
        GreetingInfo hello = ((MultiTypeAdapter) greetings.getAdapter()).getItems().stream()
                .map(GreetingInfo.class::cast).filter(info -> RES_NAME.equals(info.getResName())).findFirst().get();
        // Feeds Unity's rendered preview back, named by the resource directory and taken from its
        // first frame; the row only takes taps after its preview has arrived.
        DiscoverScreens.renderAsUnity(new File(hello.getLocalZipPath()).getName(),
                Files.readAllBytes(new File(hello.getLocalZipPath(), "frame_0.png").toPath()));
        int position = ((MultiTypeAdapter) greetings.getAdapter()).getItems().indexOf(hello);
        // Polls until the row has a click listener, because a tap made before that would do
        // nothing.
        assertTrue(await(() -> row(greetings, position).hasOnClickListeners()));
        DiscoverScreens.tap(row(greetings, position));

        // The editor is started for result with request code 101, so the play screen can handle
        // the send when it returns.
        ShadowActivity.IntentForResult edit = shadowOf(play).getNextStartedActivityForResult();
        assertEquals(101, edit.requestCode);
        assertEquals(RES_NAME, JSON.parseObject(edit.intent.getStringExtra(OptionActivity.GREETING_INFO), GreetingInfo.class).getResName());
        OptionActivity option = start(OptionActivity.class, edit.intent);
        BooMojiUnityPlus.loadSceneAssetsComplete("Greeting");
        BooMojiUnityPlus.unityGreetingRecordAudioFinish(recording("hi friend").getPath());
        // The send button appears once the recording has finished.
        assertTrue(await(() -> option.findViewById(R.id.greeting_creation_result_send_actv).isShown()));
        // Waits out the click debounce before tapping send.
        pause();
        option.findViewById(R.id.greeting_creation_result_send_actv).performClick();
        assertTrue(await(option::isFinishing));
        assertTrue(await(() -> box(RecentInfo.class).count() == 1)); // the send's recent is written on an io thread

        // Pauses and resumes the play screen as happens when the editor closes, and the resume
        // reloads the recent list.
        comeBack(play);
        RecyclerView recent = play.findViewById(R.id.greeting_recent_srv);
        assertTrue(await(() -> recent.getAdapter().getItemCount() == 1));
        assertEquals(RES_NAME, box(RecentInfo.class).getAll().get(0).getResName());
    }
}
