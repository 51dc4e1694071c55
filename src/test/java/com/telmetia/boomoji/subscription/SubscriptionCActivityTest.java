/*
 * Opens SubscriptionCActivity with the intent PageJumpUtil builds from a plain host activity, with
 * one owned weekly purchase preloaded in billing, and then taps continue, restore and close. The
 * run helper combines fake main-looper time with real sleeps. This lets answers from the
 * subscription server, which arrive off the main thread, be posted and then drained. The purchase
 * list is reset in finally so later tests see no purchases.
 */
package com.telmetia.boomoji.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.telmetia.boomoji.Friends.util.PageJumpUtil;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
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
public class SubscriptionCActivityTest {

    /**
     * The paywall PageJumpUtil opens: its plans show their offline prices, continue buys nothing
     * while the store knows no price, and a restore of a purchase (handed by this test) is refused
     * by `sub/v1/check`; the flag stays unset and close leaves.
     */
    @Test
    public void unpaidBuyAndRestoreFail() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The intent PageJumpUtil starts is captured from the host and then built into the paywall
        // by hand, so the paywall gets exactly the extras the app passes.
        PageJumpUtil.jumpSubscription(host, "splash");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SubscriptionCActivity.class.getName(), intent.getComponent().getClassName());
        // The purchase is set after the intent is captured but before the paywall is built,
        // because the paywall checks owned purchases when it opens.
        BillingClient.setPurchasesForTest(BillingClient.SkuType.SUBS, new Purchase(
                "{\"productId\":\"face_cam_weekly\",\"purchaseTime\":1000,\"purchaseToken\":\"c-" + System.nanoTime() + "\"}", ""));
        try {
            SubscriptionCActivity activity = Robolectric.buildActivity(SubscriptionCActivity.class, intent).setup().get();
            run(1000); // the opening check of the owned purchase answers
            // The weekly plan text shows a price even though the store knows none, which confirms
            // the offline price is used.
            assertEquals("Weekly Plan:$14.99/week", ((TextView) activity.findViewById(R.id.sub_first_check_view)).getText().toString());

            activity.findViewById(R.id.subscribe_continue_layout).performClick();
            run(100);
            // The activity is still not finishing after continue, so no purchase completed.
            assertFalse(activity.isFinishing());

            Thread.sleep(600); // DevUtil.isClickAllowed lets a tap through 500 ms after the last one
            activity.findViewById(R.id.tv_restore).performClick();
            // Polls with up to 100 rounds of run(100) until any toast appears, because the restore
            // answer comes from the server on another thread.
            for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
                run(100);
            }
            assertEquals("No subscription to restore", ShadowToast.getTextOfLatestToast());
            assertFalse(PreferenceManager.getInstance().hasSubscription());

            activity.findViewById(R.id.iv_close).performClick();
            // Close finishes the activity straight away, so no looper run is needed before this
            // check.
            assertTrue(activity.isFinishing());
        } finally {
            BillingClient.setPurchasesForTest(BillingClient.SkuType.SUBS);
        }
    }

    /**
     * Moves the main looper forward in fake time, sleeps half as long in real time so background
     * threads can deliver, then drains whatever they posted. For example, run(1000) idles 1 s,
     * sleeps 500 ms and idles again.
     */
    private static void run(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(millis / 2);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
