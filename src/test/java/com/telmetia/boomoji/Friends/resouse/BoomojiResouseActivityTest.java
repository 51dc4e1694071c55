/*
 * Robolectric tests of the resource screen's buttons. Each test builds a fresh
 * BoomojiResouseActivity, taps buttons, and reads the rows written to sticker_info.db straight
 * through SQLiteDatabase. The rows are returned as "id:c_id:res_name" strings in id order, so a
 * whole table can be compared as one string. Because await cannot tell when nothing more will
 * arrive, settle gives replies a fixed time to land before checks that expect no change.
 */
package com.telmetia.boomoji.Friends.resouse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.telmetia.boomoji.Friends.FriendAccounts;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;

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
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The resource screen (BoomojiResouseActivity with ResousePresenter): its first button fetches the
 * lens categories from the server's res/v1 catalogue and stores the resources of the categories
 * under a parent through StickerInfoDBManager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class BoomojiResouseActivityTest {
    /**
     * Rebuilt by setUp and destroyed by tearDown, so each test starts with a fresh screen.
     */
    private ActivityController<BoomojiResouseActivity> screen;

    @Before
    public void setUp() throws Exception {
        FriendAccounts.startApp();
        screen = Robolectric.buildActivity(BoomojiResouseActivity.class).setup();
    }

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
    }

    /** Job: the lens button stores the lens resources of the child categories, nothing else. */
    @Test
    public void theLensButtonStoresTheResourcesOfTheLensCategories() throws Exception {
        screen.get().findViewById(R.id.button_one).performClick();
        // Waiting for a non-empty table works here because the table starts empty and the lens
        // fetch adds rows.
        FriendAccounts.await(() -> !stored().isEmpty());
        // Category 11 (parent 10) holds lens_party; root 10 is not asked, and stickers are not lenses.
        assertEquals("[101:11:lens_party]", stored().toString());
    }

    /** Fetching again replaces each resource's row (one row per id); the other buttons store nothing. */
    @Test
    public void aSecondFetchKeepsOneRowPerResourceAndTheOtherButtonsStoreNothing() throws Exception {
        // These buttons are tapped first while the table is empty, so any row they stored would
        // show up in the "[]" check.
        for (int id : new int[]{R.id.button_two, R.id.button_three, R.id.button_four, R.id.button_five, R.id.button_six}) {
            screen.get().findViewById(id).performClick();
        }
        settle();
        assertEquals("[]", stored().toString());
        screen.get().findViewById(R.id.button_one).performClick();
        FriendAccounts.await(() -> !stored().isEmpty());
        // The table is already non-empty before this second fetch, so await cannot detect it
        // finishing; settle waits a fixed time instead.
        screen.get().findViewById(R.id.button_one).performClick();
        settle();
        assertEquals("[101:11:lens_party]", stored().toString());
    }

    /** The rows of the app's sticker_info database as id:c_id:res_name. */
    private static List<String> stored() {
        File path = RuntimeEnvironment.getApplication().getDatabasePath("sticker_info.db");
        List<String> rows = new ArrayList<>();
        // With no database file there is nothing to read, and an empty list is returned instead of
        // opening the file read-only.
        if (!path.exists()) {
            return rows;
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // ORDER BY id fixes the row order, so the list's string form can be compared as a whole.
        try (Cursor cursor = db.rawQuery("SELECT id, c_id, res_name FROM sticker_info ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getLong(0) + ":" + cursor.getLong(1) + ":" + cursor.getString(2));
            }
        } finally {
            db.close();
        }
        return rows;
    }
    /** Lets the server's answers (if any) arrive, for about a second. */
    private static void settle() throws InterruptedException {
        // Twenty rounds, each sleeping 25 ms of real time for network threads and then advancing
        // the main looper by 25 ms so posted callbacks run.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }
}
