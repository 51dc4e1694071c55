package com.telmetia.boomoji.FaceCame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.os.Process;

import com.telmetia.boomoji.ExitRefusal;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * Leaving the app from the main screen: one back press only warns; a second one within 2 s ends
 * the process (the app calls System.exit, which the test turns into an exception it can see).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class FaceCamActivityTest {

    @Test
    public void twoBackPressesWithinTwoSecondsLeaveAndOneDoesNot() throws InterruptedException {
        FaceCamActivity activity = FaceCamScreens.start(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SecurityManager before = System.getSecurityManager();
        ExitRefusal exit = new ExitRefusal();
        System.setSecurityManager(exit);
        try {
            back(activity);
            assertEquals(activity.getString(R.string.s_press_back_ext), ShadowToast.getTextOfLatestToast());
            // The second press comes too late: it only warns again and starts a new window. (The
            // app reads System.currentTimeMillis, which here is the real clock.)
            Thread.sleep(2100);
            ShadowToast.reset();
            back(activity);
            assertEquals(activity.getString(R.string.s_press_back_ext), ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowProcess.wasKilled(Process.myPid()));
            assertEquals(null, exit.status);

            back(activity);
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(Integer.valueOf(0), exit.status);
    }

    private static void back(FaceCamActivity activity) {
        try {
            activity.onBackPressed();
        } catch (SecurityException refusedExit) {
            // The app's System.exit(0).
        }
    }
}
