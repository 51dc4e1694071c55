/*
 * Round trip for KeyAes: encode hides the plain text (the name no longer shows), decode with the
 * same key returns the exact input, and decode with a different key returns null.
 */
package com.telmetia.boomoji.utils.fileutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyAesTest {

    @Test
    public void decodeGivesBackWhatEncodeHidWithTheSameKeyOnly() {
        String json = "{\"username\":\"ANNA\",\"imid\":\"42\"}";
        String sealed = KeyAes.encode("YOUR_AES_KEY", json);
        assertFalse(sealed.contains("ANNA"));
        assertEquals(json, KeyAes.decode("YOUR_AES_KEY", sealed));
        assertNull(KeyAes.decode("ANOTHER_KEY_", sealed));
    }
}
