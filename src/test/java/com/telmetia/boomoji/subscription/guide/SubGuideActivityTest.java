/*
 * Steps SubGuideActivity through its pages by tapping each page's continue button, and identifies
 * the current page by the fragment in subguide_main_container. Three video pages lead to the
 * SubscriptionDFragment paywall. Closing it finishes the guide, starts FaceCamActivity and clears
 * the first-open flag, and the subscription flag stays unset. The page helper drains the main
 * looper before every lookup, so the fragment transaction started by a tap has run before the page
 * is read.
 */
package com.telmetia.boomoji.subscription.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.telmetia.boomoji.FaceCame.FaceCamActivity;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.subscription.fragment.SubscriptionDFragment;
import com.telmetia.boomoji.user.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class SubGuideActivityTest {

    @Test
    public void continuePagesEndInPaywallAndCloseOpensFaceCam() throws Exception {
        SubGuideActivity activity = Robolectric.buildActivity(SubGuideActivity.class).setup().get();
        // The first page is in the container as soon as setup returns and page() has drained the
        // looper.
        assertTrue(page(activity) instanceof SubVideoAFragment);

        tapContinue(activity);
        assertTrue(page(activity) instanceof SubVideoBFragment);
        tapContinue(activity);
        assertTrue(page(activity) instanceof SubVideoCFragment);
        tapContinue(activity);
        // The fourth page is the paywall fragment, not another video page.
        Fragment paywall = page(activity);
        assertTrue(paywall instanceof SubscriptionDFragment);
        // Billing knows no plan here, so the paywall keeps its offline price.
        assertEquals("3-day free trial,then $59.99/year",
                ((android.widget.TextView) paywall.getView().findViewById(R.id.sub_first_check_view)).getText().toString());

        // Close is tapped on the paywall fragment's own view. The guide activity reacts by
        // finishing and starting the camera.
        paywall.getView().findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(FaceCamActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Passing the guide once clears the first-open flag. SplashActivityTest clears this same
        // flag to make the splash open the camera instead of the guide.
        assertFalse(PreferenceManager.getInstance().isFirstOpenApp());
        assertFalse(PreferenceManager.getInstance().hasSubscription());
    }

    /**
     * Drains pending fragment transactions before reading the container, so the result is the page
     * after the latest tap rather than the one before it.
     */
    private static Fragment page(SubGuideActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.subguide_main_container);
    }

    private static void tapContinue(SubGuideActivity activity) throws InterruptedException {
        // DevUtil.isClickAllowed lets a tap through only 500 ms after the last one.
        Thread.sleep(600);
        // Going through page() here too means the button is looked up on the current page, after
        // any pending switch has run.
        page(activity).getView().findViewById(R.id.btn_continue).performClick();
    }
}
