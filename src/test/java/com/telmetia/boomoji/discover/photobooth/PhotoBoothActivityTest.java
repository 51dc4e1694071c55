/*
 * Opens PhotoBoothActivity for type "1" under a fresh register id in each test, so booths saved on
 * the server by one test don't appear in another. openTheBooth() builds the screen, reports it as
 * the top task and then signals that Unity loaded the booth scene; the grid is filled from the
 * server after that. The create flow checks the calls sent to Unity and answers with a saved
 * config, then pauses and resumes the grid to see the upload. Server data is seeded directly
 * through PhotoBoothService with base64 configs from boothConfig.
 */
package com.telmetia.boomoji.discover.photobooth;

import static com.telmetia.boomoji.discover.DiscoverScreens.run;
import static com.telmetia.boomoji.discover.DiscoverScreens.sentToUnity;
import static com.telmetia.boomoji.discover.DiscoverScreens.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.discover.DiscoverScreens;
import com.telmetia.boomoji.discover.photobooth.service.PhotoBoothService;
import com.telmetia.boomoji.discover.photobooth.service.PhototBoothDelegate;
import com.telmetia.boomoji.unity.BooMojiUnityPlus;
import com.telmetia.boomoji.user.utils.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The user's own photo booth as the home pop-up opens it (type "1"): once Unity has loaded the
 * booth scene, the user's booth configs come from the server into the grid; the create screen
 * adds a tapped bundle in Unity and uploads the config Unity saves, and a delete removes the booth.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class PhotoBoothActivityTest {

    private ActivityController<PhotoBoothActivity> controller;
    private RecyclerView grid;

    @Before
    public void signIn() {
        DiscoverScreens.userWithUnity();
        // System.nanoTime makes the id unique, so booths left on the server by earlier tests or
        // runs stay out of this grid.
        PreferenceManager.getInstance().setRegisterBooId("t4booth" + System.nanoTime());
    }

    @After
    public void leaveTheScreen() {
        controller.pause().stop().destroy();
    }

    private void openTheBooth() throws Exception {
        controller = Robolectric.buildActivity(PhotoBoothActivity.class,
                new Intent().putExtra("photoboothtype", "1")).setup();
        grid = controller.get().findViewById(R.id.recycler_view_photo_booth);
        // The device reports the booth screen on top, and Unity reports the booth scene loaded.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        // The booth screen is set as the top activity of the single task the ActivityManager
        // shadow reports to anything that asks for running tasks.
        top.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), PhotoBoothActivity.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(top));
        // Called after the task list is set, so the scene-loaded call finds the booth screen on
        // top.
        BooMojiUnityPlus.loadSceneAssetsComplete("PhotoBooth");
    }

    private static String boothConfig(long date) {
        // Builds the JSON with booth "mine" and the given create_date and encodes it as base64
        // with NO_WRAP, so the string has no line breaks.
        return Base64.encodeToString(("{\"booth\":\"mine\",\"create_date\":\"" + date + "\"}").getBytes(), Base64.NO_WRAP);
    }

    @Test
    public void theCreateScreenUploadsTheConfigUnitySavesAndTheGridShowsIt() throws Exception {
        openTheBooth();
        run(500);
        // A new register id has no booths yet, so the grid starts empty.
        assertEquals(0, grid.getAdapter().getItemCount());

        controller.get().findViewById(R.id.btn_creat_photo).performClick();
        // Robolectric only records starts, so the create screen is built by hand from the captured
        // intent.
        Intent create = DiscoverScreens.waitForStarted(controller.get(), PhotoBoothCreatActivity.class);
        assertNotNull(sentToUnity("PhotoBoothRender.RestEditerPhotoBooth"));
        PhotoBoothCreatActivity creating = Robolectric.buildActivity(PhotoBoothCreatActivity.class, create).setup().get();
        creating.findViewById(R.id.tv_photo_booth_creat_save).performClick();
        assertNotNull(sentToUnity("PhotoBoothRender.SaveEditerPhotoBooth"));
        // Acts as Unity answering the save with the config it stored. The create screen must then
        // upload it and finish.
        BooMojiUnityPlus.PhotoBoothSaveConfig(boothConfig(1541000000000L));
        assertTrue(waitFor(creating::isFinishing));

        // Pausing and resuming the booth screen must refresh the grid, and the uploaded booth must
        // then appear as its one item.
        controller.pause().resume();
        assertTrue(waitFor(() -> grid.getAdapter().getItemCount() == 1));
    }

    /** Job: the editor's bundles get their pictures, and a tapped bundle is added in Unity. */
    @Test
    public void aBundleTappedInTheEditorIsAddedInUnity() throws Exception {
        // The editor's bundles, fetched as the app fetches them when it starts.
        CountDownLatch fetched = new CountDownLatch(1);
        // Only complete counts the latch down, so an error makes the await below time out after 10
        // seconds and fail.
        PhototBoothDelegate.instance(RuntimeEnvironment.getApplication()).fetchEditBundleDatas(new PhototBoothDelegate.Callback() {
            @Override
            public void complete() {
                fetched.countDown();
            }

            @Override
            public void error(String msg) {
            }
        });
        assertTrue(fetched.await(10, TimeUnit.SECONDS));
        openTheBooth();
        run(500);
        controller.get().findViewById(R.id.btn_creat_photo).performClick();
        Intent create = DiscoverScreens.waitForStarted(controller.get(), PhotoBoothCreatActivity.class);
        PhotoBoothCreatActivity creating = Robolectric.buildActivity(PhotoBoothCreatActivity.class, create).setup().get();
        RecyclerView bundles = creating.findViewById(R.id.rv_photo_booth_creat);

        // A click listener on the first bundle's picture is taken as the sign that the bundle is
        // ready to be tapped.
        assertTrue(waitFor(() -> bundles.findViewHolderForAdapterPosition(0) != null
                && bundles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sdv_photo_creat_image).hasOnClickListeners()));
        bundles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sdv_photo_creat_image).performClick();
        // sentToUnity returns the text sent with the call. It is parsed as JSON, and its id must
        // be the first bundle's.
        assertEquals("pb_party", JSON.parseObject(sentToUnity("PhotoBoothRender.AddEditerBundle")).getString("id"));
    }

    @Test
    public void aDeletedBoothLeavesTheGridAndTheServer() throws Exception {
        // A booth the user made earlier, kept by the server.
        new PhotoBoothService().getApi().uploadJson(PreferenceManager.getInstance().getRegisterBooId(), "", boothConfig(1541000000000L)).blockingFirst();
        openTheBooth();
        assertTrue(waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null));

        // The delete icon on the first item opens a confirm dialog. run(100) lets the dialog show
        // before its remove button is clicked.
        DiscoverScreens.tap(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete));
        run(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.text_remove_photo).performClick();

        // Deleted on the server, out of the box, and the list fetched again shows nothing.
        assertTrue(waitFor(() -> grid.getAdapter().getItemCount() == 0));
        // Pausing and resuming fetches the list again. After a second of looper time the grid must
        // still be empty, so the booth is gone from the server too, not only from the local list.
        controller.pause().resume();
        run(1000);
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    @Test
    public void aBoothSavedWithoutACreateDateIsListedBesideOneWithIt() throws Exception {
        String booId = PreferenceManager.getInstance().getRegisterBooId();
        new PhotoBoothService().getApi().uploadJson(booId, "", boothConfig(1542000000000L)).blockingFirst();
        // The same config without create_date.
        String undated = Base64.encodeToString("{\"booth\":\"mine\"}".getBytes(), Base64.NO_WRAP);
        new PhotoBoothService().getApi().uploadJson(booId, "", undated).blockingFirst();
        openTheBooth();

        // Both configs, dated and undated, must reach the grid as two items.
        assertTrue(waitFor(() -> grid.getAdapter().getItemCount() == 2));
    }
}
