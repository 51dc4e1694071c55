/*
 * Builds the camera lens bar inside a bare activity, opens its filter strip and checks what
 * tapping the filters sends to Unity. The @Before step creates the Unity bridge first. It then
 * polls until the strip has a row at position 2, because the tests read positions 0 to 2. Whether
 * Unity got an effect is read back from Robolectric's captured log, so each assertion looks for
 * one exact call text.
 */
package com.telmetia.boomoji.discover.arcamera.arlens.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.unity.MyUnityPlayer;
import com.telmetia.boomoji.unity.unityclass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The camera's lens bar, built as the camera screen builds it: its filters come from
 * assets/boomoji_effects.plist, and a tap on one sends the effect name to Unity (the stand-in logs
 * what it is sent).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class BottomLensFragmentTest {

    private RecyclerView filters;

    @Before
    public void openTheFilters() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The Unity bridge, made at start-up as SplashActivity makes it.
        new unityclass(activity, MyUnityPlayer.getInstance(activity));
        // The lens bar is a view built directly from the activity. It is set as the whole content,
        // so findViewById reaches its children.
        BottomLensFragment lensBar = new BottomLensFragment(activity, "emoji", 999, 0);
        activity.setContentView(lensBar);
        // Clicking the filter button shows the strip and starts its load; without it rv_filter
        // would have no rows to wait for.
        lensBar.findViewById(R.id.btn_filter).performClick();
        filters = lensBar.findViewById(R.id.rv_filter);
        // The plist is read on an io thread; its list reaches the strip on the main thread.
        for (int i = 0; i < 100 && filters.findViewHolderForAdapterPosition(2) == null; i++) {
            // The sleep gives the io thread real time to run. idleFor then runs what that thread
            // posted to the paused main looper, which would otherwise stay queued.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * The result is true if any captured log line holds the exact call text with this effect name.
     * The logs build up over a test, so a match may come from any earlier tap in the same test.
     */
    private static boolean unityGot(String effect) {
        return ShadowLog.getLogs().stream().anyMatch(log ->
                log.msg.contains("Scenario Player.AddEffectWithName(" + effect + ")"));
    }

    @Test
    public void aFilterTapSendsItsEffectToUnity() {
        // Position 1 is the Party filter; position 0 is the row the double-tap test expects to
        // stay unselected.
        filters.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertTrue(unityGot("Party"));
    }

    @Test
    public void aSubscriptionFilterIsNotSentWithoutSubscriptionOrAd() {
        // "Neon" has lock type 4 in the plist.
        filters.findViewHolderForAdapterPosition(2).itemView.performClick();

        assertFalse(unityGot("Neon"));
    }

    @Test
    public void aFilterTappedTwiceBeforeTheStripIsRedrawnIsSelected() {
        // The same view is clicked twice with no looper time in between, so the second click lands
        // before anything the first one posted. idleFor then lets the strip rebind.
        View party = filters.findViewHolderForAdapterPosition(1).itemView;
        party.performClick();
        party.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertTrue(unityGot("Party"));
        // After the double tap, the Party row must still show its selection mark and row 0 must
        // not, so a second tap neither clears nor moves the selection.
        assertEquals(View.VISIBLE, filters.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.v_filter_sel).getVisibility());
        assertEquals(View.GONE, filters.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.v_filter_sel).getVisibility());
    }
}
