package com.telmetia.boomoji.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.telmetia.boomoji.ExitRefusal;
import com.telmetia.boomoji.FaceCame.FaceCamActivity;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.subscription.guide.SubGuideActivity;
import com.telmetia.boomoji.user.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

/**
 * The start: the launcher's activity (SplashActivity) asks billing for purchases, checks the newest
 * with the subscription server, and opens the next screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class SplashActivityTest {

    /** A first start, with no purchase: the "no subscription" path, then the subscription guide. */
    @Test
    public void firstStartOpensTheGuide() throws Exception {
        assertEquals(SubGuideActivity.class.getName(), startAndWait());
        assertFalse(PreferenceManager.getInstance().hasSubscription());
    }

    /** A later start (the guide was seen) opens the face camera. */
    @Test
    public void laterStartOpensTheCamera() throws Exception {
        PreferenceManager.getInstance().setFirstOpenApp(false);
        assertEquals(FaceCamActivity.class.getName(), startAndWait());
    }

    /**
     * A purchase handed to billing by this test: the newest one is checked with `sub/v1/check`,
     * which never answers active, so the flag stays false and the app goes on.
     */
    @Test
    public void aPurchaseIsCheckedAndNotActive() throws Exception {
        String token = "splash-" + System.nanoTime();
        BillingClient.setPurchasesForTest(BillingClient.SkuType.SUBS,
                new Purchase("{\"productId\":\"face_cam_monthly\",\"purchaseTime\":1000,\"purchaseToken\":\"old-" + token + "\"}", ""),
                new Purchase("{\"productId\":\"face_cam_weekly\",\"purchaseTime\":2000,\"purchaseToken\":\"" + token + "\"}", ""));
        try {
            assertEquals(SubGuideActivity.class.getName(), startAndWait());
        } finally {
            BillingClient.setPurchasesForTest(BillingClient.SkuType.SUBS);
        }
        assertFalse(PreferenceManager.getInstance().hasSubscription());
        // The server keeps the time it first saw a token: the splash checked the newest purchase.
        JSONObject again = new SplashService().checkSubscription("face_cam_weekly", token).blockingFirst();
        assertTrue(again.getLong("expiry_time") < again.getLong("server_time"));
        JSONObject older = new SplashService().checkSubscription("face_cam_monthly", "old-" + token).blockingFirst();
        assertEquals(older.getLong("expiry_time"), older.getLong("server_time"));
    }

    /**
     * A splash opened over the running app (not its task's root) closes at once and leaves the app
     * running: only the splash that started the app ends the process when it closes.
     */
    @Test
    public void aSplashOverTheRunningAppClosesWithoutEndingIt() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        shadowOf(controller.get()).setIsTaskRoot(false);
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new ExitRefusal());
        try {
            controller.create();
            assertTrue(controller.get().isFinishing());
            controller.destroy();
        } finally {
            System.setSecurityManager(before);
        }
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** Starts the app as the launcher does and returns the class of the next screen it opens. */
    private static String startAndWait() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // Billing answers on the main looper; the check and the 2 s wait run on Rx's threads.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next.getComponent().getClassName();
            }
            Thread.sleep(100);
        }
        assertNotNull("the splash opened no screen within 20 s", null);
        return null;
    }
}
