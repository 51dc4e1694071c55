/*
 * Runs the film download screen against the catalogue the app stores. fetchDatas fills the
 * ObjectBox store, the film_park record is read back and passed in, and the test waits until the
 * screen starts the film activity. The film record in the started intent is then compared with the
 * stored record, which shows the unzip path was both handed on and saved. Finally the test checks
 * that the download screen finishes itself.
 */
package com.telmetia.boomoji.discover.vrfilm;

import static com.telmetia.boomoji.discover.DiscoverScreens.waitFor;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.discover.DiscoverScreens;
import com.telmetia.boomoji.discover.vrfilm.model.database.ThreaterInfoLocalData;
import com.telmetia.boomoji.discover.vrfilm.model.database.ThreaterInfoLocalData_;
import com.telmetia.boomoji.discover.vrfilm.server.VrFilmDataDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * The film download screen, opened as the theatre list opens it for a film not yet on the device:
 * it downloads the film's bundle for the film's gender with progress, unzips it, stores where it is,
 * and goes on to the film screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class BoomojiVirfilmDownloadActivityTest {

    /**
     * Looks up film_park by uid. It is null until the catalogue fetch has stored it, and it is
     * read again at the end to see what the download wrote back.
     */
    private static ThreaterInfoLocalData stored() {
        return BooMojiApplication.getInstance().getBoxStore().boxFor(ThreaterInfoLocalData.class)
                .query().equal(ThreaterInfoLocalData_.uid, "film_park").build().findFirst();
    }

    @Test
    public void theFilmIsDownloadedUnzippedStoredAndOpened() throws Exception {
        DiscoverScreens.userWithUnity();
        // The catalogue, as the home screen stores it at start-up.
        VrFilmDataDelegate.instance(RuntimeEnvironment.getApplication()).fetchDatas(null);
        // The fetch completes later, so the test polls until the record appears.
        assertTrue(waitFor(() -> stored() != null));
        ThreaterInfoLocalData park = stored();

        ActivityController<BoomojiVirfilmDownloadActivity> controller = Robolectric.buildActivity(BoomojiVirfilmDownloadActivity.class,
                new Intent().putExtra("filmdata", park).putExtra("filmtype", "1")).setup();

        // Waits for the film screen to be started; a null result fails the next check.
        Intent film = DiscoverScreens.waitForStarted(controller.get(), BoomojiVirfilmActivity.class);
        assertNotNull(film);
        // The progress text must read 100% by the time the film screen is started.
        assertEquals("100%", ((TextView) controller.get().findViewById(R.id.tv_loading_progress)).getText().toString());
        ThreaterInfoLocalData downloaded = (ThreaterInfoLocalData) film.getSerializableExtra("filmdata");
        assertEquals(2, downloaded.getStatus());
        File unzipped = new File(downloaded.getLocalZipPath());
        // The unzipped folder is named film_park_1_1_android and, per the next check, holds a file
        // of that same name.
        assertEquals("film_park_1_1_android", unzipped.getName());
        assertTrue(new File(unzipped, "film_park_1_1_android").isFile());
        // The store holds the same path as the record handed to the film screen.
        assertEquals(unzipped.getPath(), stored().getLocalZipPath());
        // The download screen finishes itself after handing on.
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }
}
