/*
 * Stores a discount start time in LocalCacheDelegate so that HalfOffSubActivity opens with only a
 * few seconds of its offer left. It waits for the countdown text to reach 00:00 and then taps buy.
 * The start time must be stored before the activity is built, because the first countdown text is
 * already checked right after setup.
 */
package com.telmetia.boomoji.subscription.discount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.facecamcore.cache.LocalCacheDelegate;
import com.telmetia.boomoji.user.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class HalfOffSubActivityTest {

    /**
     * The half-off offer counts down what is left of its 30 minutes (here an offer first shown
     * 29:56 ago, so it runs out within the test) and its buy button, with no store price for the
     * discounted plan, ends in "Purchase failed" with the flag unset.
     */
    @Test
    public void countsDownToTheEndAndBuyingFails() throws Exception {
        // 1796_000 ms is 29 min 56 s, so about 4 s of the 30-minute offer remain. Setup time can
        // use up part of that, which is why the check that follows accepts 00:01 to 00:04.
        LocalCacheDelegate.getInstance().setSubDiscountStartTime(System.currentTimeMillis() - 1796_000L);
        HalfOffSubActivity activity = Robolectric.buildActivity(HalfOffSubActivity.class).setup().get();
        TextView countDown = activity.findViewById(R.id.actv_count_down);
        assertTrue(countDown.getText().toString(), countDown.getText().toString().matches("00:0[1-4]"));
        // Runs up to 80 rounds of 100 ms fake looper time plus a 100 ms real sleep. That is about
        // 16 s of real waiting, far more than the roughly 4 s left on the offer.
        for (int i = 0; i < 80 && !"00:00".contentEquals(countDown.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertEquals("00:00", countDown.getText().toString());

        activity.findViewById(R.id.actv_buy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast is read right after idle(), so the failure is reported on the main looper with
        // no background wait.
        assertEquals("Purchase failed", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(PreferenceManager.getInstance().hasSubscription());
    }
}
