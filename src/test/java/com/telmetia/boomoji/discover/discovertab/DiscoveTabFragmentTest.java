/*
 * Fetches the film and photo booth catalogues into the ObjectBox store and gives the party booth a
 * first picture. It then adds DiscoveTabFragment to a TestActivity and checks that every icon,
 * toolbar copy and row item starts the right screen. Each tap goes through open(), which runs the
 * looper, taps, then pops the next started intent, so starts are read one at a time in tap order.
 * The item counts asserted later rest on the @Before wait for one type "1" booth and three theatre
 * entries.
 */
package com.telmetia.boomoji.discover.discovertab;

import static com.telmetia.boomoji.discover.DiscoverScreens.run;
import static com.telmetia.boomoji.discover.DiscoverScreens.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telmetia.boomoji.FaceCame.FaceCamActivity;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestActivity;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.discover.DiscoverScreens;
import com.telmetia.boomoji.discover.boomojirider.RiderActivity;
import com.telmetia.boomoji.discover.photobooth.PhotoBoothActivity;
import com.telmetia.boomoji.discover.photobooth.model.PhotoBoothModel;
import com.telmetia.boomoji.discover.photobooth.model.PhotoBoothModel_;
import com.telmetia.boomoji.discover.photobooth.service.PhototBoothDelegate;
import com.telmetia.boomoji.discover.sticker.StickersActivity;
import com.telmetia.boomoji.discover.vrfilm.VideoListActivity;
import com.telmetia.boomoji.discover.vrfilm.model.database.ThreaterInfoLocalData;
import com.telmetia.boomoji.discover.vrfilm.server.VrFilmDataDelegate;
import com.telmetia.boomoji.photo.FacePhotoActivity;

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

import java.io.File;
import java.nio.file.Files;

/**
 * The discover tab, added to a plain activity as a home tab is added, after the start-up fetch of
 * the film and booth catalogues: its icons and its rows (camera cards, ready-made booths, films)
 * open the discover screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class DiscoveTabFragmentTest {

    private ActivityController<TestActivity> controller;
    private Activity activity;
    private View tab;

    @Before
    public void openTheTab() throws Exception {
        DiscoverScreens.userWithUnity();
        // As the home screen fetches at start-up.
        VrFilmDataDelegate.instance(RuntimeEnvironment.getApplication()).fetchDatas(null);
        PhototBoothDelegate.instance(RuntimeEnvironment.getApplication()).fetchDatas(null);
        Box<PhotoBoothModel> booths = BooMojiApplication.getInstance().getBoxStore().boxFor(PhotoBoothModel.class);
        // Both catalogues must land before the tab is built: exactly one type "1" booth and three
        // theatre entries. This fixes the row and item counts the tests assert.
        assertTrue(waitFor(() -> booths.query().equal(PhotoBoothModel_.type, "1").build().find().size() == 1
                && BooMojiApplication.getInstance().getBoxStore().boxFor(ThreaterInfoLocalData.class).count() == 3));
        // The party booth as its render task leaves it: its first picture made.
        PhotoBoothModel party = booths.query().equal(PhotoBoothModel_.type, "1").build().findFirst();
        // A file in the app's files dir gets a few bytes, so the path set on the booth points at a
        // file that exists.
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pb_party_0.png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        party.setFirstSequencePath(picture.getPath());
        // put writes the changed booth back to the box; without it the path stays only on the
        // in-memory object.
        booths.put(party);

        controller = Robolectric.buildActivity(TestActivity.class).setup();
        activity = controller.get();
        // The platform FragmentManager commits asynchronously, so run(500) follows to let the
        // transaction and the tab's first layout happen.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, DiscoveTabFragment.newInstance()).commit();
        run(500);
        // getRootView of the app bar returns the window's root, so later lookups reach any view in
        // the tab, the toolbar included.
        tab = activity.findViewById(R.id.appbar).getRootView();
    }

    @After
    public void leaveTheTab() {
        controller.pause().stop().destroy();
    }

    /** Taps the view and returns the screen it started. */
    private Intent open(View view) throws Exception {
        // Lets pending work run first, so a view that was just laid out or rebound is ready for
        // the tap.
        run(100);
        DiscoverScreens.tap(view);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // A null here means the tap started nothing.
        assertNotNull(started);
        return started;
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void theIconsAndTheirToolbarCopiesOpenTheDiscoverScreens() throws Exception {
        int[] icons = {R.id.discover_camera_iv, R.id.discover_sticker_iv, R.id.discover_theater_iv, R.id.discover_photo_iv, R.id.discover_game_iv};
        Class<?>[] screens = {FaceCamActivity.class, StickersActivity.class, VideoListActivity.class, PhotoBoothActivity.class, RiderActivity.class};
        // icons and screens are parallel arrays: icon i must start screens[i].
        for (int i = 0; i < icons.length; i++) {
            Intent started = open(tab.findViewById(icons[i]));
            assertEquals(screens[i].getName(), screen(started));
            // Only the theatre icon (i == 2) must carry theatertype "1". For every other icon, i
            // != 2 makes the check pass.
            assertTrue(i != 2 || "1".equals(started.getStringExtra("theatertype")));
            // Likewise, only the photo icon (i == 3) must carry photoboothtype "1".
            assertTrue(i != 3 || "1".equals(started.getStringExtra("photoboothtype")));
        }

        // Collapsed, the header leaves its icons in the toolbar.
        View toolbar = tab.findViewById(R.id.toolbar);
        // While the header is expanded, the toolbar is hidden. Collapsing without animation and
        // running the looper must make it visible.
        assertEquals(View.GONE, toolbar.getVisibility());
        ((AppBarLayout) tab.findViewById(R.id.appbar)).setExpanded(false, false);
        run(100);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals(StickersActivity.class.getName(), screen(open(tab.findViewById(R.id.discover_toolbar_sticker_iv))));
    }

    @Test
    public void theRowsOpenTheCameraTheBoothAndTheTheatre() throws Exception {
        RecyclerView rows = tab.findViewById(R.id.recycler_view_discover_tab);
        // The camera cards, the ready-made booths, then one row per theatre category.
        assertEquals(3, rows.getAdapter().getItemCount());
        View cards = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(FaceCamActivity.class.getName(), screen(open(cards.findViewById(R.id.dis_camera_ar))));
        assertEquals(FacePhotoActivity.class.getName(), screen(open(cards.findViewById(R.id.dis_camera_memoji))));

        RecyclerView booths = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_discover_photo);
        // The one booth is the type "1" booth found in @Before.
        assertEquals(1, booths.getAdapter().getItemCount());
        assertEquals("1", open(booths.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sdv_image)).getStringExtra("photoboothtype"));

        // Row 2 may have no view holder until it is scrolled to and laid out, hence the scroll
        // followed by run(100).
        rows.scrollToPosition(2);
        run(100);
        RecyclerView films = rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rv_discover_video);
        // Three films, matching the three theatre entries waited for in @Before.
        assertEquals(3, films.getAdapter().getItemCount());
        assertEquals(VideoListActivity.class.getName(), screen(open(films.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sdv_image))));
    }
}
