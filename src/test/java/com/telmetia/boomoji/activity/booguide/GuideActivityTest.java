/*
 * Exercises the guide, a ViewPager of six child-activity pages that moves on by itself every 2 s.
 * The test runs in real time: it sleeps on the JVM, then idles the main looper so the timer's
 * posted work runs. A shadow answers the SDK-sandbox question that launching the child activities
 * asks. The test checks the first automatic move, that a touch stops the moving, that each page
 * holds its card, and that a tap closes the guide.
 */
package com.telmetia.boomoji.activity.booguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class GuideActivityTest {

    /** Waits past a tick of the guide's 2 s timer and runs what it posted. */
    private static void nextTick() throws InterruptedException {
        // The 2300 ms sleep leaves 300 ms of slack past one 2 s tick. The sleep is real because
        // the timer runs on real time, not on the looper's clock.
        Thread.sleep(2300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The guide: its six pages are Tab1Activity to Tab6Activity in order; every 2 s the next one
     * shows with its dot lit, until the user touches the pager; a tap on the guide closes it.
     */
    /**
     * The host's part: LocalActivityManager's launch asks whether the intent is an SDK-sandbox
     * one, which Robolectric's package manager can't answer; a device without one says no.
     */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class NoSdkSandbox {
        /**
         * Returning false matches a device that has no SDK sandbox.
         */
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }

    @Test
    @Config(shadows = NoSdkSandbox.class)
    public void guideTurnsItsSixPagesUntilTouchedAndATapCloses() throws Exception {
        // setup runs create, start and resume, so the timer is already running when the wait below
        // begins.
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup();
        GuideActivity guide = controller.get();
        ViewPager pager = guide.findViewById(R.id.vPager);
        int[] cards = {R.id.rel_tab1, R.id.rel_tab2, R.id.rel_tab3, R.id.rel_tab4, R.id.rel_tab5, R.id.rel_tab6};
        assertTrue(pager.getAdapter() instanceof MyPagerAdapter);
        assertEquals(6, pager.getAdapter().getCount());
        // The loop waits up to 40 × 100 ms, 4 s, for the first move. This covers one 2 s tick with
        // room to spare.
        for (int i = 0; i < 40 && pager.getCurrentItem() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The loop stops at the first change, so exactly one tick has been seen.
        assertEquals(1, pager.getCurrentItem());
        ImageView dotTwo = guide.findViewById(R.id.image_login_name_icon_two);
        // The second dot now shows the lit drawable, matching the page that is shown.
        assertEquals(R.drawable.white_login_point2x, shadowOf(dotTwo.getDrawable()).getCreatedFromResId());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the scroll to page 1 ends
        long now = SystemClock.uptimeMillis();
        // Down and up are at the same point, (10, 10), so the touch counts as a tap, not a swipe.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        nextTick();
        // A full tick later the pager is still on page 1, so the touch stopped the timer.
        assertEquals(1, pager.getCurrentItem());

        // The test walks from page 5 back to 0 with no smooth scroll and idles so each jump is
        // laid out. The pager keeps only some pages as children, so every child is searched for
        // the card.
        for (int i = 5; i >= 0; i--) {
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            View card = null; // each page is a child activity's window, a root of its own ids
            for (int k = 0; k < pager.getChildCount() && card == null; k++) {
                card = pager.getChildAt(k).findViewById(cards[i]);
            }
            assertNotNull("page " + i, card);
        }

        guide.findViewById(R.id.rel_main).performClick();
        assertTrue(guide.isFinishing());
        // Finishing the remaining lifecycle runs the guide's pause, stop and destroy within this
        // test.
        controller.pause().stop().destroy();
    }
}
