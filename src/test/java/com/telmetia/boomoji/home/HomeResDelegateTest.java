/*
 * Runs the home-resource sync against the server and checks what it leaves in the ObjectBox store.
 * HomeScreens first points the app and the delegate singleton at the store the designer classes
 * hold, and empties it. The test then registers a callback that records whether fetchHomeResDatas
 * completed or failed. The outcome is asserted right after fetchHomeResDatas returns, so the test
 * expects the callback to have run by then.
 */
package com.telmetia.boomoji.home;

import static org.junit.Assert.assertEquals;

import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.LocalData;
import com.telmetia.boomoji.home.homeunity.model.database.HomeResInfoLocalData;
import com.telmetia.boomoji.home.homeunity.model.database.HomeResInfoLocalData_;
import com.telmetia.boomoji.home.homeunity.model.database.HomeResTypeLocalData;
import com.telmetia.boomoji.home.homeunity.service.HomeResDelegate;

import io.objectbox.Box;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class HomeResDelegateTest {

    @Test
    public void theSyncFillsTheBoxesFromTheServersCatalogue() throws Exception {
        HomeScreens.startOnTheHomeStore();
        // A one-slot array lets the anonymous callback write the outcome the test reads. It stays
        // null if neither callback runs, and then the first assert fails.
        final String[] result = new String[1];
        HomeResDelegate delegate = HomeResDelegate.instance(BooMojiApplication.getAppContext());
        delegate.addCallback(new HomeResDelegate.Callback() {
            @Override
            public void complete() {
                result[0] = "complete";
            }

            @Override
            public void error(String msg) {
                result[0] = "error " + msg;
            }
        });

        delegate.fetchHomeResDatas();

        assertEquals("complete", result[0]);
        Box<HomeResTypeLocalData> tabs = BooMojiApplication.getInstance().getBoxStore().boxFor(HomeResTypeLocalData.class);
        Box<HomeResInfoLocalData> items = BooMojiApplication.getInstance().getBoxStore().boxFor(HomeResInfoLocalData.class);
        // The counts and names describe the catalogue the server serves to the tests: two tab
        // types and three items.
        assertEquals(2, tabs.count());
        assertEquals(3, items.count());
        HomeResInfoLocalData brick = items.query().equal(HomeResInfoLocalData_.resName, "wall_brick").build().findFirst();
        assertEquals("home_wall", brick.getHomeResInfoTypeUid());
        // A paid item is not owned (0), a free one is (1).
        assertEquals(0, brick.getProductStatus());
        assertEquals(1, items.query().equal(HomeResInfoLocalData_.resName, "wall_white").build().findFirst().getProductStatus());
        // After a successful sync the local data records the catalogue's version under
        // HOME_RES_VERSION, here 1.
        assertEquals(1, BooMojiApplication.getLocalData().getInt(LocalData.HOME_RES_VERSION));
    }
}
