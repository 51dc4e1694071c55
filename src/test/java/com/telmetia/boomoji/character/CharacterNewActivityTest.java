/*
 * Tests the avatar editor, CharacterNewActivity, through EditorScreens helpers. These open it with
 * a catalogue, run the main looper until a condition holds, lay out a list and wait before a tap.
 * Item taps are checked by the messages sent to Unity, read from ShadowLog lines tagged
 * UnityPlayer. Confirm taps are checked by the next started activity, and saves by what LocalData
 * and UserJson hold afterwards.
 */
package com.telmetia.boomoji.character;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.character.database.CharacterLocalData;
import com.telmetia.boomoji.home.GenderActivity;
import com.telmetia.boomoji.config.LocalData;
import com.telmetia.boomoji.home.userjson.LocalUser.LocalUserManage;
import com.telmetia.boomoji.home.userjson.UserJson;
import com.telmetia.boomoji.manager.BundlePathManager;
import com.telmetia.boomoji.splash.SplashActivity;
import com.telmetia.boomoji.subscription.SubscriptionCActivity;

import me.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class CharacterNewActivityTest {

    @Test
    public void aTabListsTheFreeItemsAndATapSendsTheFeatureToUnity() throws Exception {
        CharacterNewActivity activity = EditorScreens.openEditorOnStoredCatalogue();
        RecyclerView items = activity.findViewById(R.id.character_rv);
        // The list fills after the catalogue is read, so the test polls until the adapter has
        // items.
        EditorScreens.runUntil(() -> items.getAdapter() != null && items.getAdapter().getItemCount() > 0);

        List<?> shown = ((MultiTypeAdapter) items.getAdapter()).getItems();
        // The stored catalogue's tab lists exactly one free item, eyes_round.
        assertEquals(1, shown.size());
        assertEquals("eyes_round", ((CharacterLocalData) shown.get(0)).getUid());

        // A RecyclerView makes no child views until it is laid out. Giving it 800 px of height
        // lets getChildAt(0) return the row.
        EditorScreens.layout(items, 800);
        // Each click comes after waitForNextTap, so it isn't dropped as a repeat of an earlier
        // tap.
        EditorScreens.waitForNextTap();
        items.getChildAt(0).performClick();

        // Every UnityPlayer log line is scanned. A line passes if it names the
        // ChangeFeatureWithJson call and the item's uid.
        boolean sent = false;
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("UnityPlayer")) {
            sent |= log.msg.contains("CharacterSetup.ChangeFeatureWithJson") && log.msg.contains("eyes_round");
        }
        assertTrue(sent);
    }

    /** Rule: signed out, a saved avatar's upload waits for a sign-in; the save signs no one out. */
    @Test
    public void aSignedOutSaveLeavesTheUploadWaitingAndTheAppWhereItIs() throws Exception {
        UserJson userJson = UserJson.newInstance(RuntimeEnvironment.getApplication());
        // Writes a temporary user JSON for gender "1" to the temp info path before the editor
        // opens on it.
        userJson.write(new BundlePathManager().getuserInfoFileTemp(), "temp.json", userJson.CreateJson("1"));
        CharacterNewActivity editor = EditorScreens.open(new Intent(RuntimeEnvironment.getApplication(), CharacterNewActivity.class)
                .putExtra(CharacterNewActivity.FROM, 1)
                .putExtra(CharacterNewActivity.GENDER, "1")
                .putExtra(CharacterNewActivity.FROM_TYPE, CharacterNewActivity.TYPE_ONE));
        CharacterNewActivity.mIsSceneLoaded = true; // Unity reports the editor's scene loaded
        View confirm = editor.findViewById(R.id.character_new_sure_aciv);
        // The confirm button gets its listener only once the editor is ready, so the test polls
        // for that.
        EditorScreens.runUntil(confirm::hasOnClickListeners);
        confirm.performClick();
        // The test answers the screen that confirm started with result code 1008 and no data,
        // which lets the save go on.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), 1008, null);
        // The sleep gives the save's background work time to finish. The always-true condition
        // then runs the main looper once so its posted results land.
        Thread.sleep(1500);
        EditorScreens.runUntil(() -> true);

        // The upload is only marked as waiting, not sent.
        assertEquals(AvatarJsonUpload.NEED_UPLOAD_JSON, BooMojiApplication.getLocalData().getString(LocalData.KEY_USER_AVART));
        Intent started;
        // Every activity the application started is drained. A start of SplashActivity is what the
        // test treats as signing the user out.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertNotEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void theGirlsEditorHasTabsAndATapSendsHerFeatureToUnity() throws Exception {
        EditorScreens.loadPublishedCatalogue();
        // The user list is a process-wide singleton: read it again from this test's preferences.
        LocalUserManage.newInstance(RuntimeEnvironment.getApplication()).getUserList();
        // The gender screen's girl button starts the editor, and that intent is reused as is.
        GenderActivity gender = Robolectric.buildActivity(GenderActivity.class).setup().get();
        EditorScreens.waitForNextTap();
        gender.findViewById(R.id.girliv).performClick();
        CharacterNewActivity activity = EditorScreens.open(shadowOf(gender).getNextStartedActivity());
        // The one-element array lets the lambda store the list it found. The list is looked up
        // inside the condition because the view may not exist yet.
        RecyclerView[] list = new RecyclerView[1];
        EditorScreens.runUntil(() -> (list[0] = activity.findViewById(R.id.character_rv)) != null
                && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 0);

        // The girls' editor has three tabs.
        assertEquals(3, ((TabLayout) activity.findViewById(R.id.character_new_tl)).getTabCount());
        RecyclerView items = list[0];
        EditorScreens.layout(items, 800);
        EditorScreens.waitForNextTap();
        items.getChildAt(0).performClick();

        // The tap must send eyes_almond, the first girls' item.
        assertTrue(ShadowLog.getLogsForTag("UnityPlayer").stream().anyMatch(log ->
                log.msg.contains("CharacterSetup.ChangeFeatureWithJson") && log.msg.contains("eyes_almond")));
    }

    /** Rule: without a subscription, the editor's subscription-only (lock 4) hair opens the paywall. */
    @Test
    public void aSubscriptionOnlyItemOpensThePaywall() throws Exception {
        EditorScreens.loadPublishedCatalogue();
        CharacterNewActivity activity = EditorScreens.open(CharacterNewActivity.TYPE_ONE);
        RecyclerView[] hair = new RecyclerView[1];
        // The test polls until some page's list shows hair_spiky, since pages may not have built
        // their views yet.
        EditorScreens.runUntil(() -> (hair[0] = listWith(activity, "hair_spiky")) != null);
        EditorScreens.layout(hair[0], 800);
        List<?> shown = ((MultiTypeAdapter) hair[0].getAdapter()).getItems();
        // The paywall item is the last one in the list, as the assert below confirms.
        int last = shown.size() - 1;
        EditorScreens.waitForNextTap();
        hair[0].getChildAt(last).performClick(); // the first tap downloads the bundle
        // The test waits until the download has recorded a local bundle path for the item.
        EditorScreens.runUntil(() -> ((CharacterLocalData) shown.get(last)).getLocalBundlePath() != null);
        // Laying out again at 1080 × 800 rebinds the rows after the item changed, so the second
        // tap reaches a current view.
        hair[0].layout(0, 0, 1080, 800);
        EditorScreens.waitForNextTap();
        hair[0].getChildAt(last).performClick();

        assertEquals("hair_spiky", ((CharacterLocalData) shown.get(last)).getUid());
        assertEquals(SubscriptionCActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** An editor page's list that shows the item. */
    private static RecyclerView listWith(CharacterNewActivity activity, String uid) {
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            // A page whose view isn't created yet is skipped instead of failing.
            RecyclerView list = page.getView() == null ? null : page.getView().findViewById(R.id.character_rv);
            // A list matches only if its adapter is a MultiTypeAdapter holding a
            // CharacterLocalData with the uid. The first match is returned, and null means none
            // yet, which runUntil keeps polling.
            if (list != null && list.getAdapter() instanceof MultiTypeAdapter && ((MultiTypeAdapter) list.getAdapter()).getItems().stream()
                    .anyMatch(item -> item instanceof CharacterLocalData && uid.equals(((CharacterLocalData) item).getUid()))) {
                return list;
            }
        }
        return null;
    }

    @Test
    public void confirmWithoutSubscriptionOpensThePaywall() throws Exception {
        CharacterNewActivity activity = EditorScreens.openEditorOnStoredCatalogue();
        // The test waits until confirm is wired before tapping it.
        EditorScreens.runUntil(() -> activity.findViewById(R.id.character_new_sure_aciv).hasOnClickListeners());

        activity.findViewById(R.id.character_new_sure_aciv).performClick();

        // With no subscription, confirm starts the paywall instead of saving.
        Intent paywall = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubscriptionCActivity.class.getName(), paywall.getComponent().getClassName());
    }

    /** Rule: an avatar whose Character.json names one type three times is saved with one entry per type. */
    @Test
    public void anAvatarWithARepeatedTypeIsSavedWithOneEntryPerType() throws Exception {
        String userId = "editor_repeats";
        // Type 103 is repeated three times, then one type 101 entry follows.
        String eyes = "{\"type\":103,\"name\":\"eyes_round\",\"path\":\"\",\"color\":\"\"}";
        UserJson userJson = UserJson.newInstance(RuntimeEnvironment.getApplication());
        // The JSON is stored as the user's Character.json, which the editor opens through USER_ID.
        userJson.write(new BundlePathManager().getuserInfoFilePath(userId), "Character.json", "{\"gender\":\"1\",\"parameters\":["
                + eyes + "," + eyes + "," + eyes + ",{\"type\":101,\"name\":\"\",\"path\":\"\",\"color\":\"\"}]}");
        // The avatar page's edit button opens the editor on that avatar.
        CharacterNewActivity editor = EditorScreens.open(new Intent(RuntimeEnvironment.getApplication(), CharacterNewActivity.class)
                .putExtra(CharacterNewActivity.FROM_TYPE, CharacterNewActivity.TYPE_ONE)
                .putExtra(CharacterNewActivity.SHOW_FASHION, false)
                .putExtra(CharacterNewActivity.PARAM_FROM, "avatar")
                .putExtra(CharacterNewActivity.USER_ID, userId));
        View confirm = editor.findViewById(R.id.character_new_sure_aciv);
        EditorScreens.runUntil(confirm::hasOnClickListeners);
        confirm.performClick();
        // The same 1008 reply as in the signed-out save lets the save finish.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), 1008, null);

        JSONArray saved = new JSONObject(userJson.getMeUserjson(userId)).getJSONArray("parameters");
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < saved.length(); i++) {
            types.add(saved.getJSONObject(i).getInt("type"));
        }
        // Duplicates collapse and order is kept: [103, 103, 103, 101] is saved as [103, 101].
        assertEquals(Arrays.asList(103, 101), types);
    }
}
