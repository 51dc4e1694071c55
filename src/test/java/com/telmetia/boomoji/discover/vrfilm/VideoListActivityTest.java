/*
 * Tests the theatre list against an empty film store, so each opening has to fetch the catalogue.
 * open builds the activity with a theatertype extra, waits for the first category's film row at
 * adapter position 1, and keeps that inner RecyclerView. tapFilm finds a film by show name among
 * the MultiTypeAdapter's items and taps its image. The tests then look either for a started
 * download screen or for the lock dialog. The lock dialog's button is checked both with and
 * without a launchable app registered in the package manager shadow.
 */
package com.telmetia.boomoji.discover.vrfilm;

import static com.telmetia.boomoji.discover.DiscoverScreens.run;
import static com.telmetia.boomoji.discover.DiscoverScreens.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.discover.DiscoverScreens;
import com.telmetia.boomoji.discover.vrfilm.model.database.ThreaterInfoLocalData;
import com.telmetia.boomoji.user.utils.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The theatre list as the home pop-up opens it (type "1"): with no films stored it fetches the
 * catalogue from the server and lists each category's films; a tap on a film goes through the lock
 * gate to the download screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class VideoListActivityTest {

    /**
     * The wildcard type lets the field hold either VideoListActivity for type 1 or VrFilmActivity
     * for type 2.
     */
    private ActivityController<? extends VideoListActivity> controller;
    /**
     * The first category's film row, the inner list that tapFilm searches.
     */
    private RecyclerView films;

    @Before
    public void openTheListWithNothingStored() throws Exception {
        DiscoverScreens.userWithUnity();
        // The store must start empty, so the list has to fetch the catalogue.
        assertEquals(0, BooMojiApplication.getInstance().getBoxStore().boxFor(ThreaterInfoLocalData.class).count());
        open(VideoListActivity.class, "1");
    }

    private void open(Class<? extends VideoListActivity> screen, String type) throws InterruptedException {
        controller = Robolectric.buildActivity(screen, new Intent().putExtra("theatertype", type)).setup();
        RecyclerView rows = controller.get().findViewById(R.id.rv_video_list);
        // A category title, then the row of its films.
        assertTrue(waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null));
        // Position 0 is the category title and position 1 holds that category's film row.
        films = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_discover_video);
        run(100);
    }

    @After
    public void leaveTheScreen() {
        controller.pause().stop().destroy();
    }

    private void tapFilm(String name) throws Exception {
        MultiTypeAdapter adapter = (MultiTypeAdapter) films.getAdapter();
        // Position i indexes both the items and the view holders, so the film must be bound for
        // the tap. A name not found in the row ends in an AssertionError.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (name.equals(((ThreaterInfoLocalData) adapter.getItems().get(i)).getShowName())) {
                DiscoverScreens.tap(films.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.sdv_image));
                return;
            }
        }
        throw new AssertionError("no film " + name);
    }

    @Test
    public void theFetchedFilmsAreListedAndAFilmNotYetDownloadedOpensTheDownload() throws Exception {
        // For type 1 the fetched catalogue puts three films in this row.
        assertEquals(3, films.getAdapter().getItemCount());

        tapFilm("Park");

        Intent download = DiscoverScreens.waitForStarted(controller.get(), BoomojiVirfilmDownloadActivity.class);
        assertEquals("film_park", ((ThreaterInfoLocalData) download.getSerializableExtra("filmdata")).getResName());
        // The list's theatertype reaches the download screen as filmtype.
        assertEquals("1", download.getStringExtra("filmtype"));
    }

    /** Job: with a friend (type "2") the free two-role film opens its download for the two. */
    @Test
    public void withAFriendTheFreeTwoRoleFilmOpensItsDownload() throws Exception {
        // The type 1 list from setup is destroyed before reopening, so only one controller is live
        // and teardown closes the right one.
        controller.pause().stop().destroy();
        open(VrFilmActivity.class, "2");
        // Type 2 lists two films in this row.
        assertEquals(2, films.getAdapter().getItemCount());

        tapFilm("Picnic");

        Intent download = DiscoverScreens.waitForStarted(controller.get(), BoomojiVirfilmDownloadActivity.class);
        assertEquals("film_picnic", ((ThreaterInfoLocalData) download.getSerializableExtra("filmdata")).getResName());
        assertEquals("2", download.getStringExtra("filmtype"));
    }

    @Test
    public void aLockedFilmShowsTheLockDialogInstead() throws Exception {
        // Duet is locked, so tapping it shows the lock dialog instead of starting a download.
        tapFilm("Duet");
        run(100);

        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_lock_down_boo));
        // No activity at all was started.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    /** The lock dialog's button opens Boo's page without Boo, and Boo itself (user marked as from Boo) with it. */
    @Test
    public void theLockDialogOpensBooOrItsPage() throws Exception {
        android.content.pm.PackageManager packages = controller.get().getPackageManager();
        android.content.pm.ResolveInfo browser = new android.content.pm.ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Browser";
        // Registers a browser for the banner link so that the view intent resolves while no
        // launchable app is present.
        shadowOf(packages).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(Constant.BOOMOJI_BANNER_ME)), browser);
        tapFilm("Duet");
        run(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_lock_down_boo).performClick();
        Intent page = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Constant.BOOMOJI_BANNER_ME, page.getDataString());
        // Opening the page leaves getBoomojiFromBoo false.
        assertFalse(PreferenceManager.getInstance().getBoomojiFromBoo());

        android.content.ComponentName boo = new android.content.ComponentName("com.telmetia.boochat", "com.telmetia.boochat.Main");
        shadowOf(packages).addActivityIfNotPresent(boo);
        android.content.IntentFilter launcher = new android.content.IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // An activity with a MAIN/LAUNCHER filter makes the package launchable for the second tap.
        shadowOf(packages).addIntentFilterForActivity(boo, launcher);
        // Time passes before the second tap on the same film.
        run(1000);
        tapFilm("Duet");
        run(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_lock_down_boo).performClick();
        // Once the launcher entry exists, the button starts that activity and sets
        // getBoomojiFromBoo to true.
        assertEquals(boo, shadowOf(controller.get()).getNextStartedActivity().getComponent());
        assertTrue(PreferenceManager.getInstance().getBoomojiFromBoo());
    }
}
