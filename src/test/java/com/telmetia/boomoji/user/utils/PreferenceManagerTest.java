/*
 * Checks what PreferenceManager reports on a fresh Robolectric install, and that a cleared
 * first-open flag persists across a second init.
 */
package com.telmetia.boomoji.user.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceManagerTest {

    @Test
    public void aFreshInstallIsAFirstOpenWithNoSubscriptionUntilTheSplashSaysOtherwise() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        PreferenceManager pm = PreferenceManager.getInstance();
        assertTrue(pm.isFirstOpenApp());
        assertFalse(pm.hasSubscription());
        assertEquals(0, pm.getIs230().length());
        assertNull(pm.getString("ShowsubscriptionViewForlauch"));

        pm.setFirstOpenApp(false);
        // The flag is read back after init runs again, so it has to come from stored preferences
        // rather than the first instance.
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        assertFalse(PreferenceManager.getInstance().isFirstOpenApp());
    }
}
