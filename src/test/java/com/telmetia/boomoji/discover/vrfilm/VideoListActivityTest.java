package com.telmetia.boomoji.discover.vrfilm;

import static com.telmetia.boomoji.discover.DiscoverScreens.run;
import static com.telmetia.boomoji.discover.DiscoverScreens.waitFor;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.discover.DiscoverScreens;
import com.telmetia.boomoji.discover.vrfilm.model.database.ThreaterInfoLocalData;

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

    private ActivityController<VideoListActivity> controller;
    private RecyclerView films;

    @Before
    public void openTheListWithNothingStored() throws Exception {
        DiscoverScreens.userWithUnity();
        assertEquals(0, BooMojiApplication.getInstance().getBoxStore().boxFor(ThreaterInfoLocalData.class).count());
        controller = Robolectric.buildActivity(VideoListActivity.class, new Intent().putExtra("theatertype", "1")).setup();
        RecyclerView rows = controller.get().findViewById(R.id.rv_video_list);
        // A category title, then the row of its films.
        assertTrue(waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null));
        films = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_discover_video);
        run(100);
    }

    @After
    public void leaveTheScreen() {
        controller.pause().stop().destroy();
    }

    private void tapFilm(String name) throws Exception {
        MultiTypeAdapter adapter = (MultiTypeAdapter) films.getAdapter();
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
        assertEquals(2, films.getAdapter().getItemCount());

        tapFilm("Park");

        Intent download = DiscoverScreens.waitForStarted(controller.get(), BoomojiVirfilmDownloadActivity.class);
        assertEquals("film_park", ((ThreaterInfoLocalData) download.getSerializableExtra("filmdata")).getResName());
        assertEquals("1", download.getStringExtra("filmtype"));
    }

    @Test
    public void aLockedFilmShowsTheLockDialogInstead() throws Exception {
        tapFilm("Duet");
        run(100);

        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_lock_down_boo));
        assertNull(org.robolectric.Shadows.shadowOf(controller.get()).getNextStartedActivity());
    }
}
