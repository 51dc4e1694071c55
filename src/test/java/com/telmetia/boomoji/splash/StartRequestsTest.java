/*
 * Calls the splash's subscription check and the face catalogue loader directly, blocks on their
 * first emission and asserts on the decoded answers, with no activity involved.
 */
package com.telmetia.boomoji.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.photo.FacePhotoModel;
import com.telmetia.boomoji.photo.data.FacePhotoDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The start path's requests through the app's own clients, answered by the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRequestsTest {

    @Test
    public void aCheckedPurchaseIsNeverActive() {
        // A fixed token is enough here, because "expiry not after server time" holds whether the
        // server sees the token for the first time (equal values) or again (earlier expiry).
        JSONObject answer = new SplashService().checkSubscription("face_cam_weekly", "token-of-this-test").blockingFirst();
        assertEquals("face_cam_weekly", answer.getString("sku"));
        assertFalse(answer.getLong("expiry_time") > answer.getLong("server_time"));
    }

    @Test
    public void theExpressionCatalogueComesBackWithItsLockTypes() {
        List<FacePhotoModel> faces = new FacePhotoDataManager().getFaceList().blockingFirst();
        // Checking indices 0 and 2 pins the order the catalogue is served in, not just its
        // contents.
        assertEquals(3, faces.size());
        assertEquals("phiz_smile", faces.get(0).getResId());
        assertEquals(4, faces.get(2).getLockType());
    }
}
