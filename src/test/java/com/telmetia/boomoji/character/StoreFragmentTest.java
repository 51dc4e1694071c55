/*
 * Seeds a hat store (u3d type 201) whose hats have a chosen order, price and lock type. Each test
 * opens the editor on its store panel, waits until the StoreFragment's list holds the expected
 * number of rows, lays the list out and taps rows. What the app sent to Unity is counted from log
 * lines under the "UnityPlayer" tag by unityGot and colourGot. The last test instead loads the
 * published catalogue for a selected girl avatar and checks the store built from it.
 */
package com.telmetia.boomoji.character;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.character.character.LockDialogFragment;
import com.telmetia.boomoji.character.database.StoreLocalData;
import com.telmetia.boomoji.character.database.StoreSubTypeLocalData;
import com.telmetia.boomoji.character.database.StoreTypeLocalData;
import com.telmetia.boomoji.character.store.StoreFragment;
import com.telmetia.boomoji.home.userjson.LocalUser.LocalUserManage;
import com.telmetia.boomoji.home.userjson.LocalUser.Localuser;
import com.telmetia.boomoji.home.userjson.UserJson;
import com.telmetia.boomoji.manager.BundlePathManager;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Arrays;

/**
 * The editor's fashion store (one tab of hats, all on disk): a free item shows no price and goes
 * on at once; a priced one shows its price and goes into the cart; one locked behind an ad
 * (lock type 3, ad not watched) shows the lock and opens the lock dialog instead of going on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class StoreFragmentTest {

    @Test
    public void storeItemsFollowTheirPriceAndLockRules() throws Exception {
        File bundle = EditorScreens.bundleOnDisk();
        // Orders 3, 2 and 1 put the rows as free, priced, ad-locked. The locked hat has price 0
        // and lock type 3, so only its lock sets it apart.
        storeHats(bundle, "[]", hat("hat_free", 3, 0, 0, bundle), hat("hat_priced", 2, 5, 0, bundle), hat("hat_adlock", 1, 0, 3, bundle));

        CharacterNewActivity activity = EditorScreens.open(CharacterNewActivity.TYPE_TWO);
        RecyclerView[] list = new RecyclerView[1];
        // The assignment inside the condition keeps the last list found, for use after the loop.
        // On timeout runUntil returns silently and list[0] may still be null.
        EditorScreens.runUntil(() -> (list[0] = storeList(activity)) != null
                && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == 3);
        RecyclerView items = list[0];
        // The list has no child rows until it is measured and laid out.
        EditorScreens.layout(items, 800);

        // Ordered by "order", highest first.
        View free = items.getChildAt(0);
        View priced = items.getChildAt(1);
        View locked = items.getChildAt(2);
        // Free item: the purchase icon shows and the price group is hidden.
        assertEquals(View.VISIBLE, free.findViewById(R.id.character_purchase_aciv).getVisibility());
        assertEquals(View.GONE, free.findViewById(R.id.character_ll).getVisibility());
        assertEquals(View.VISIBLE, priced.findViewById(R.id.character_ll).getVisibility());
        // The priced row shows its price of 5 as plain text, with no lock icon.
        assertEquals("5", ((TextView) priced.findViewById(R.id.greeting_creation_option_actv)).getText().toString());
        assertEquals(View.GONE, priced.findViewById(R.id.greeting_creation_option_lock_aciv).getVisibility());
        assertEquals(View.VISIBLE, locked.findViewById(R.id.greeting_creation_option_lock_aciv).getVisibility());

        EditorScreens.waitForNextTap();
        // A free item is sent to Unity once and the editor's confirm icon appears.
        free.performClick();
        assertEquals(1, unityGot("hat_free"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.character_new_sure_aciv).getVisibility());

        EditorScreens.waitForNextTap();
        // A priced item is also tried on (sent once) and goes into the cart, whose count becomes
        // "1".
        priced.performClick();
        assertEquals(1, unityGot("hat_priced"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.character_purchase_ll).getVisibility());
        assertEquals("1", ((TextView) activity.findViewById(R.id.character_shopping_cart_count)).getText().toString());

        EditorScreens.waitForNextTap();
        // Checked empty first, so the dialog found after the tap comes from that tap. This uses
        // the platform fragment manager, not the support one.
        assertNull(activity.getFragmentManager().findFragmentByTag(LockDialogFragment.class.getSimpleName()));
        locked.performClick();
        // Commits the pending dialog transaction at once, so findFragmentByTag can see it.
        activity.getFragmentManager().executePendingTransactions();
        assertNotNull(activity.getFragmentManager().findFragmentByTag(LockDialogFragment.class.getSimpleName()));
        // Zero: the locked hat is never sent to Unity.
        assertEquals(0, unityGot("hat_adlock"));
    }

    /** A colour chosen after a tap on a locked hat colours the hat being worn, not the locked one. */
    @Test
    public void aColourAfterALockedHatGoesToTheWornHat() throws Exception {
        File bundle = EditorScreens.bundleOnDisk();
        // Two colours, c1 and c2, on the hats subtype. The stored avatar colour below matches c1
        // with s and b as fractions: 50 becomes 0.5 and 80 becomes 0.8.
        storeHats(bundle, "[{\"h\":30,\"s\":50,\"b\":80,\"wb\":0,\"uid\":\"c1\"},{\"h\":200,\"s\":40,\"b\":60,\"wb\":0,\"uid\":\"c2\"}]",
                hat("hat_free", 2, 0, 0, bundle), hat("hat_adlock", 1, 0, 3, bundle));
        BooMojiApplication.getLocalData().setString("selected_color_1_201", "30,0.5,0.8"); // the avatar's hat colour

        CharacterNewActivity activity = EditorScreens.open(CharacterNewActivity.TYPE_TWO);
        RecyclerView[] list = new RecyclerView[1];
        EditorScreens.runUntil(() -> (list[0] = storeList(activity)) != null
                && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == 2);
        RecyclerView items = list[0];
        EditorScreens.layout(items, 800);
        EditorScreens.waitForNextTap();
        // Row 0 is hat_free (order 2), which is worn; row 1 is hat_adlock (order 1), which is
        // tapped but not sent.
        items.getChildAt(0).performClick();
        EditorScreens.waitForNextTap();
        items.getChildAt(1).performClick();
        assertEquals(0, unityGot("hat_adlock"));

        // The colour list is looked up in the same parent as the hat list.
        RecyclerView colours = ((View) items.getParent()).findViewById(R.id.character_color_rv);
        EditorScreens.layout(colours, 200);
        EditorScreens.waitForNextTap();
        // Taps the second colour, c2. The colour message must name the worn hat once and the
        // locked hat never.
        colours.getChildAt(1).performClick();
        assertEquals(1, colourGot("hat_free"));
        assertEquals(0, colourGot("hat_adlock"));
    }

    /**
     * The home's outfit button opens the store with no avatar id: the selected avatar's (a girl's)
     * store, with the published priced and locked items.
     */
    @Test
    public void theOutfitButtonOpensTheSelectedAvatarsStore() throws Exception {
        // Must run first: it resets the presenter and stores the published catalogue for this
        // test's application.
        EditorScreens.loadPublishedCatalogue();
        LocalUserManage users = LocalUserManage.newInstance(BooMojiApplication.getAppContext());
        // The user list is a process-wide singleton, so it is reloaded from this test's
        // preferences before the selected girl avatar is inserted.
        users.getUserList();
        Localuser user = new Localuser();
        user.setUserid("girl_avatar");
        user.setIssel(true);
        users.insertUser(user);
        UserJson userJson = UserJson.newInstance(BooMojiApplication.getAppContext());
        // Writes the girl avatar's Character.json from CreateJson("2") into that avatar's own
        // folder.
        userJson.write(new BundlePathManager().getuserInfoFilePath("girl_avatar"), "Character.json", userJson.CreateJson("2"));

        // No FROM, GENDER or avatar id extras; only the store panel and SHOW_FASHION are set, as
        // the outfit button sends them.
        CharacterNewActivity activity = EditorScreens.open(new Intent(BooMojiApplication.getAppContext(), CharacterNewActivity.class)
                .putExtra(CharacterNewActivity.FROM_TYPE, CharacterNewActivity.TYPE_TWO)
                .putExtra(CharacterNewActivity.SHOW_FASHION, true));
        RecyclerView[] list = new RecyclerView[1];
        // Here the count is not known in advance, so the loop waits for any rows at all.
        EditorScreens.runUntil(() -> (list[0] = storeList(activity)) != null
                && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 0);
        // The published catalogue gives this avatar a single store tab.
        assertEquals(1, ((TabLayout) activity.findViewById(R.id.character_store_tl)).getTabCount());
        RecyclerView items = list[0];
        EditorScreens.layout(items, 800);

        assertEquals(3, items.getAdapter().getItemCount());
        // The store publishes only the locks it checks: none, coins, friends and a video.
        assertTrue(((MultiTypeAdapter) items.getAdapter()).getItems().stream().allMatch(item -> ((StoreLocalData) item).getLockType() <= 3));
        // The first row is hat_bow; the second shows price 5 and the third shows the lock icon.
        assertEquals("hat_bow", ((StoreLocalData) ((MultiTypeAdapter) items.getAdapter()).getItems().get(0)).getResName());
        assertEquals("5", ((TextView) items.getChildAt(1).findViewById(R.id.greeting_creation_option_actv)).getText().toString());
        assertEquals(View.VISIBLE, items.getChildAt(2).findViewById(R.id.greeting_creation_option_lock_aciv).getVisibility());
    }

    /**
     * Returns the first StoreFragment that has a view, or null until one exists; the callers'
     * runUntil conditions retry on null.
     */
    private static RecyclerView storeList(CharacterNewActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StoreFragment && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.character_rv);
            }
        }
        return null;
    }

    /** How many times the feature was sent to Unity. */
    private static long unityGot(String resName) {
        // Counts every matching log line. contains also matches any message that names a longer
        // resource containing resName.
        return ShadowLog.getLogsForTag("UnityPlayer").stream().filter(log ->
                log.msg.contains("CharacterSetup.ChangeFeatureWithJson") && log.msg.contains(resName)).count();
    }

    /** How many times a colour for the feature was sent to Unity. */
    private static long colourGot(String resName) {
        // Same count, for colour messages instead of feature messages.
        return ShadowLog.getLogsForTag("UnityPlayer").stream().filter(log ->
                log.msg.contains("CharacterSetup.ChangeFeatureColorJson") && log.msg.contains(resName)).count();
    }

    /** The editor's hat store (type 201, gender 1, icons on disk) with these colours and hats. */
    private static void storeHats(File bundle, String colors, StoreLocalData... hats) {
        // Type and subtype share gender "1" and u3d type 201, and every hat points at subtype
        // "sub_hats".
        StoreTypeLocalData type = new StoreTypeLocalData();
        type.setUid("store_hats");
        type.setGender("1");
        type.setVisible(1);
        type.setU3dType(201);
        type.setLocalNormalIconPath(bundle.getPath());
        type.setLocalPressedIconPath(bundle.getPath());
        StoreSubTypeLocalData subType = new StoreSubTypeLocalData();
        subType.setUid("sub_hats");
        subType.setGender("1");
        subType.setVisible(1);
        subType.setU3dType(201);
        subType.setColors(colors);
        BooMojiApplication.getInstance().getBoxStore().boxFor(StoreTypeLocalData.class).put(type);
        BooMojiApplication.getInstance().getBoxStore().boxFor(StoreSubTypeLocalData.class).put(subType);
        // All hats go into the box in one put.
        BooMojiApplication.getInstance().getBoxStore().boxFor(StoreLocalData.class).put(Arrays.asList(hats));
    }

    /**
     * order sets the row position (highest first); price and lockType decide whether the row shows
     * a price or a lock.
     */
    private static StoreLocalData hat(String name, int order, long price, int lockType, File bundle) {
        StoreLocalData hat = new StoreLocalData();
        hat.setUid(name);
        hat.setResName(name);
        hat.setResVersion("1");
        hat.setGender("1");
        hat.setVisible(1);
        hat.setU3dType(201);
        hat.setSubtypeId("sub_hats");
        hat.setOrder(order);
        hat.setPrice(price);
        hat.setLockType(lockType);
        hat.setColors("[]");
        hat.setIconUrl("https://cdn.example/srcfile/character/hair_short.png");
        hat.setLocalBundlePath(bundle.getPath());
        return hat;
    }
}
