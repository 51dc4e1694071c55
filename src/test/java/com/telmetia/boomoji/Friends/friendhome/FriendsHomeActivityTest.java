/*
 * Robolectric tests that open FriendsHomeActivity the way the friend list does: a FriendHomeBean
 * is serialized to JSON under FRIEND_INFO. The accounts come from FriendAccounts, which registers,
 * befriends and signs in users against the server. Each test taps views and waits with await for
 * the asynchronous server work. It then checks the intents the home started, the UnitySendMessage
 * lines in ShadowLog, and the rows left in BoomDBManager, the ObjectBox store and the app's local
 * data. These stores are shared across the app, so clearFriends runs after every test.
 */
package com.telmetia.boomoji.Friends.friendhome;

import static com.telmetia.boomoji.Friends.FriendAccounts.await;
import static com.telmetia.boomoji.Friends.FriendAccounts.befriend;
import static com.telmetia.boomoji.Friends.FriendAccounts.newName;
import static com.telmetia.boomoji.Friends.FriendAccounts.register;
import static com.telmetia.boomoji.Friends.FriendAccounts.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.Friends.FriendAccounts;
import com.telmetia.boomoji.Friends.db.BoomDBManager;
import com.telmetia.boomoji.Friends.delete.DeleteFriendActivity;
import com.telmetia.boomoji.Friends.service.model.EaseUser;
import com.telmetia.boomoji.Friends.service.model.InviteMessage;
import com.telmetia.boomoji.Friends.service.response.ShowRes;
import com.telmetia.boomoji.Friends.util.OpenType;
import com.telmetia.boomoji.Profile.doublestickers.DoubleStickersActivity;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.discover.photobooth.PhotoBoothActivity;
import com.telmetia.boomoji.discover.vrfilm.VrFilmActivity;
import com.telmetia.boomoji.greeting.api.GreetingService;
import com.telmetia.boomoji.greeting.creation.model.GreetingInfo;
import com.telmetia.boomoji.greeting.creation.model.GreetingInfoRequest;
import com.telmetia.boomoji.greeting.menu.GreetingMenuFragment;
import com.telmetia.boomoji.home.visitors.RecentVisitorsActivity;
import com.telmetia.boomoji.me.ProfileShowActivity;
import com.telmetia.boomoji.utils.fileutils.DigestUtils;
import com.telmetia.boomoji.utils.okgoutils.MyHttpUtils;
import com.telmetia.boomoji.utils.okgoutils.UploadUtil;

import io.objectbox.Box;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

/**
 * A friend's home (FriendsHomeActivity) opened as the friend list opens it: its buttons, the visit
 * it records, and more -> delete.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class FriendsHomeActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test; each test then registers and signs in its own accounts before
        // opening a home.
        FriendAccounts.startApp();
    }

    @After
    public void tearDown() {
        // As an @After method this runs even when the test failed, so friendships made by one test
        // do not reach the next.
        FriendAccounts.clearFriends();
    }

    /**
     * Job: each button of a friend's home opens its screen for that friend: profile and lenses the
     * friend's profile, more the delete screen, stickers, booth and films the double screens with the
     * friend, the visits the friend's visitors, send the greeting menu for the friend; replay plays
     * the friend's greeting that the home downloaded.
     */
    @Test
    public void eachButtonOpensItsScreenForTheFriend() throws Exception {
        // The SEX value "1" matches the gender 1 given to the catalogue greeting stored on the
        // next line.
        BooMojiApplication.getLocalData().setString(Constant.SEX, "1");
        greetingOfTheCatalogue();
        // Amy's avatar is read now, before any home opens, so it can later be compared with the
        // friendjson file the booth tap writes.
        JSONObject amy = register(newName("A"), null);
        String avatar = FriendAccounts.avatarOf(amy);
        JSONObject bob = register(newName("B"), null);
        befriend(amy, bob);
        // The order matters: sendsGreeting creates the greeting for whoever is signed in, so amy
        // signs in first, and bob signs in afterwards to view amy's home as her friend.
        signIn(amy);
        sendsGreeting();
        signIn(bob);
        ActivityController<FriendsHomeActivity> home = openHome(amy);
        FriendsHomeActivity activity = home.get();
        String booid = amy.getString("booid");
        // Taps begin only once rel_friend is shown; tapOpens also taps again while nothing has
        // opened yet.
        await(() -> activity.findViewById(R.id.rel_friend).getVisibility() == View.VISIBLE);

        // Both views must open ProfileShowActivity for amy's booid with type 1; the loop checks
        // each view separately.
        for (int profileView : new int[]{R.id.greeting_profile_aciv, R.id.greeting_lenses_aciv}) {
            Intent profile = tapOpens(activity, profileView);
            assertEquals(ProfileShowActivity.class.getName(), profile.getComponent().getClassName());
            assertEquals(booid, profile.getStringExtra("booid"));
            assertEquals(1, profile.getIntExtra("type", -1));
        }
        Intent more = tapOpens(activity, R.id.image_friend_home_more);
        assertEquals(DeleteFriendActivity.class.getName(), more.getComponent().getClassName());
        Intent stickers = tapOpens(activity, R.id.greeting_sticker_aciv);
        assertEquals(DoubleStickersActivity.class.getName(), stickers.getComponent().getClassName());
        // The stickers screen gets the whole ShowRes as a Serializable extra, so the friend's
        // booid is read through getData().getUser().
        assertEquals(booid, ((ShowRes) stickers.getSerializableExtra("friendinfo")).getData().getUser().getBooid());
        assertEquals(1, stickers.getIntExtra("type", -1));
        Intent booth = tapOpens(activity, R.id.greeting_booth_aciv);
        assertEquals(PhotoBoothActivity.class.getName(), booth.getComponent().getClassName());
        assertEquals(booid, booth.getStringExtra("friendbooid"));
        assertEquals("2", booth.getStringExtra("photoboothtype"));
        // The path of the friendjson file is taken from local data after the booth tap, and the
        // file must hold exactly amy's avatar as UTF-8 text.
        File friendJson = new File(BooMojiApplication.getLocalData().getString("friendjson"));
        // The home's own download of the same file may still be writing it.
        await(() -> avatar.equals(new String(Files.readAllBytes(friendJson.toPath()), "UTF-8")));
        assertEquals(avatar, new String(Files.readAllBytes(friendJson.toPath()), "UTF-8"));
        Intent films = tapOpens(activity, R.id.greeting_theater_aciv);
        assertEquals(VrFilmActivity.class.getName(), films.getComponent().getClassName());
        assertEquals("2", films.getStringExtra("theatertype"));
        // The total-visitors text and the new-visitors text both open RecentVisitorsActivity for
        // amy's booid.
        for (int visitorView : new int[]{R.id.greeting_total_visitor, R.id.greeting_new_visitor_actv}) {
            Intent visitors = tapOpens(activity, visitorView);
            assertEquals(RecentVisitorsActivity.class.getName(), visitors.getComponent().getClassName());
            assertEquals(booid, visitors.getStringExtra("visitorsbooid"));
        }

        activity.findViewById(R.id.greeting_send).performClick();
        // Fragment commits are asynchronous, so they are run now; without this, findFragmentById
        // could still return null.
        activity.getFragmentManager().executePendingTransactions();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.greeting_bottom_menu_fl) instanceof GreetingMenuFragment);

        // Replay acts once the friend's greeting has come down: Unity is given it in the friend
        // greeting scene, and the next tap replays it there.
        await(() -> {
            activity.findViewById(R.id.greeting_replay_aciv).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return unityGot("home.LoadScene(FriendGreet)");
        });
        // The JSON handed to Unity must name greet_hello, the resource stored by
        // greetingOfTheCatalogue and used by sendsGreeting.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg != null
                && log.msg.contains("SetUnityFriendGreetJson(") && log.msg.contains("greet_hello")));
        // With the scene already loaded, a second tap must replay the greeting inside it rather
        // than load the scene again.
        activity.findViewById(R.id.greeting_replay_aciv).performClick();
        assertTrue(unityGot("FriendGreetComponent.NativeReplayGreet("));
        home.pause().stop().destroy();
    }

    /**
     * Job: opening someone's home records the visit: the home shows its visits, and the owner's
     * visitors screen lists the visitor.
     */
    @Test
    public void openingAHomeRecordsTheVisitForItsOwner() throws Exception {
        // Amy and bob are not befriended here; any signed-in user's visit is counted.
        JSONObject amy = register(newName("A"), null);
        JSONObject bob = register(newName("B"), null);
        signIn(bob);
        ActivityController<FriendsHomeActivity> home = openHome(amy);
        TextView total = home.get().findViewById(R.id.greeting_total_visitor);
        // The expected text is the app's own s_var_total_visit format filled with "1", so the
        // check follows the string resource and not a fixed wording.
        String once = home.get().getString(R.string.s_var_total_visit, "1");
        await(() -> once.equals(total.getText().toString()));
        assertEquals(once, total.getText().toString());
        home.pause().stop().destroy();

        // The visitors list is read as its owner, so amy signs in before the screen is built for
        // her booid.
        signIn(amy);
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), RecentVisitorsActivity.class)
                .putExtra("visitorsbooid", amy.getString("booid"));
        ActivityController<RecentVisitorsActivity> visitors = Robolectric.buildActivity(RecentVisitorsActivity.class, mine).setup();
        RecyclerView list = visitors.get().findViewById(R.id.rv_recent_visitors);
        await(() -> list.getAdapter().getItemCount() > 0);
        // Measuring and laying out at 1080x1920 makes the RecyclerView create its child views;
        // without it getChildAt(0) is null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        // The row shows bob's nickname, or his username when the nickname is null or empty.
        String name = bob.getString("nickname") == null || bob.getString("nickname").isEmpty()
                ? bob.getString("username") : bob.getString("nickname");
        assertEquals(name, ((TextView) list.getChildAt(0).findViewById(R.id.tv_friends_name)).getText().toString());
        visitors.pause().stop().destroy();
    }

    /** Job: more -> delete on a friend's home makes the stored friend no longer a friend and leaves the home. */
    @Test
    public void moreDeletesTheFriendAndLeavesTheHome() throws Exception {
        JSONObject amy = register(newName("A"), null);
        JSONObject bob = register(newName("B"), null);
        befriend(amy, bob);
        // Amy is stored locally as a friend (isFriend 1) with an ADDED invite, so the delete can
        // be seen turning these into 0 and READD.
        EaseUser stored = new EaseUser(amy.getString("username"));
        stored.setBooid(amy.getString("booid"));
        stored.setIsFriend(1);
        BoomDBManager db = BoomDBManager.getInstance(BooMojiApplication.mContext);
        db.saveContact(stored);
        InviteMessage invite = new InviteMessage();
        invite.setBooid(amy.getString("booid"));
        invite.setUsername(amy.getString("username"));
        invite.setStatus(InviteMessage.InviteMesageStatus.ADDED);
        db.saveMessage(invite);
        ActivityController<FriendsHomeActivity> home = openHome(amy);
        await(() -> home.get().findViewById(R.id.rel_friend).getVisibility() == View.VISIBLE);
        Intent more = tapOpens(home.get(), R.id.image_friend_home_more);

        // The delete screen is built from the intent the home started, so it gets the extras the
        // home gave it.
        ActivityController<DeleteFriendActivity> delete = Robolectric.buildActivity(DeleteFriendActivity.class, more).setup();
        delete.get().findViewById(R.id.tv_delete_friend).performClick();
        assertEquals(0, db.getUserInfo(amy.getString("booid")).getIsFriend());
        assertEquals(InviteMessage.InviteMesageStatus.READD, db.getMessageAboutBooid(amy.getString("booid")).getStatus());
        // Robolectric does not deliver results between activities, so the delete screen's result
        // code is handed to the home by hand; the home must then finish.
        shadowOf(home.get()).receiveResult(more, shadowOf(delete.get()).getResultCode(), null);
        assertTrue(home.get().isFinishing());
        delete.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    /** Job: a friend's home with no greetings keeps the greetings stored for another friend. */
    @Test
    public void aFriendWithoutGreetingsLeavesAnotherFriendsStoredGreetings() throws Exception {
        JSONObject amy = register(newName("A"), null);
        JSONObject bob = register(newName("B"), null);
        befriend(amy, bob);
        String carol = newName("C");
        // Carol is never registered; her greeting sits in the box under her name as booid,
        // separate from amy's.
        Box<FriendGreeting> box = BooMojiApplication.getInstance().getBoxStore().boxFor(FriendGreeting.class);
        FriendGreeting carols = new FriendGreeting();
        carols.setBooid(carol);
        carols.setGreetingId("greeting-of-" + carol);
        box.put(carols);
        ActivityController<FriendsHomeActivity> home = openHome(amy);
        TextView count = home.get().findViewById(R.id.text_greeting_count);
        // A count of "0" shows that amy's greetings have loaded; carol's row must still be in the
        // box afterwards.
        await(() -> "0".equals(count.getText().toString()));
        assertEquals("0", count.getText().toString());
        assertEquals(1, box.query().equal(FriendGreeting_.booid, carol).build().find().size());
        home.pause().stop().destroy();
    }

    /**
     * Opens amy's or bob's home with friend_type search; setup() runs create, start and resume, so
     * the home begins loading at once.
     */
    private static ActivityController<FriendsHomeActivity> openHome(JSONObject user) {
        FriendHomeBean bean = new FriendHomeBean();
        bean.setBooid(user.getString("booid"));
        bean.setUsername(user.getString("username"));
        bean.setFriend_type(OpenType.search);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendsHomeActivity.class)
                .putExtra(FriendsHomeActivity.FRIEND_INFO, JSON.toJSONString(bean));
        return Robolectric.buildActivity(FriendsHomeActivity.class, intent).setup();
    }

    /** Puts the catalogue greeting the server publishes (srcfile/greet_hello_1_1_android) in the box. */
    private static void greetingOfTheCatalogue() {
        GreetingInfo info = new GreetingInfo();
        info.setUid("uid-greet_hello");
        info.setResName("greet_hello");
        info.setResVersion(1);
        info.setGender(1);
        info.setShowName("Hello");
        info.setVisible(true);
        info.setShow(true);
        BooMojiApplication.getInstance().getBoxStore().boxFor(GreetingInfo.class).put(info);
    }

    /** The signed-in user has a greeting with a recorded voice on the server. */
    private static void sendsGreeting() throws Exception {
        // The voice file is a few text bytes under a fresh name; it is uploaded together with its
        // MD5.
        File voice = new File(RuntimeEnvironment.getApplication().getFilesDir(), newName("v") + ".wav");
        Files.write(voice.toPath(), "hello".getBytes("UTF-8"));
        String answer = UploadUtil.uploadVoiceFile(voice, Constant.Uri_Upload_Video, DigestUtils.getFileMD5String(voice));
        GreetingInfoRequest request = new GreetingInfoRequest();
        request.setResName("greet_hello");
        // The answer's data field is itself a JSON string, so it is parsed a second time to reach
        // videoUrl.
        request.setVoiceUrl(JSON.parseObject(JSON.parseObject(answer).getString("data")).getString("videoUrl"));
        request.setShowName("Hello");
        request.setSort(1);
        request.setVisible(true);
        // blockingFirst waits for the server's reply, so the greeting exists before the friend's
        // home is opened.
        new GreetingService().getGreetingApi().createGreeting(request).blockingFirst();
    }

    /** Taps the view (again while nothing has opened, e.g. before its data came) and gives what it opened. */
    private static Intent tapOpens(Activity activity, int id) throws Exception {
        // This is a one-element array because the lambda cannot assign to a local variable.
        Intent[] next = new Intent[1];
        // A screen opened between two taps is taken before tapping again (the booth opens after a download).
        await(() -> {
            // The queue is read before tapping, so a screen started late by an earlier tap is
            // returned instead of being followed by another tap.
            next[0] = shadowOf(activity).getNextStartedActivity();
            if (next[0] == null) {
                activity.findViewById(id).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                next[0] = shadowOf(activity).getNextStartedActivity();
            }
            return next[0] != null;
        });
        if (next[0] == null) {
            // If await ended while nothing had opened, the tap is reported as having opened
            // nothing.
            throw new AssertionError("nothing opened");
        }
        return next[0];
    }

    private static boolean unityGot(String message) {
        // Logs build up during the whole test, so a message sent by any earlier tap also counts.
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg != null && log.msg.contains("UnitySendMessage " + message));
    }
}
