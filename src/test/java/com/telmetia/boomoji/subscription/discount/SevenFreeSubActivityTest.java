/*
 * Fetches the offer from SubscriptionDataManager.checkSubType and stores its price type, discount
 * sku and discount statistics value in LocalCacheDelegate, as the camera screen does, then opens
 * SevenFreeSubActivity. These cached values are written before the activity is built, so its texts
 * can come from them. The test then checks the offline trial texts, and checks that a subscribe
 * tap made after the tap guards have waited ends in a failure toast with the subscription flag
 * unset.
 */
package com.telmetia.boomoji.subscription.discount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.facecamcore.cache.LocalCacheDelegate;
import com.telmetia.boomoji.subscription.data.SubscriptionDataManager;
import com.telmetia.boomoji.user.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class SevenFreeSubActivityTest {

    /**
     * The seven-days-free offer shows the served offer's fallback terms when the store knows no
     * price, and its purchase flow ends unpaid in "Purchase failed" with the flag unset.
     */
    @Test
    public void showsServedOfferAndBuyingFails() throws Exception {
        // The offer as FaceCamActivity.updateSubInfo stores it (api/app_check_v2).
        JSONObject offer = new SubscriptionDataManager().checkSubType().blockingFirst();
        // product_id and product_type are nested objects, and their "favorable" entries are stored
        // as the discount sku and the discount statistics value.
        LocalCacheDelegate.getInstance().setSubPriceType(offer.getIntValue("price_type"));
        LocalCacheDelegate.getInstance().setSubDiscountSku(offer.getJSONObject("product_id").getString("favorable"));
        LocalCacheDelegate.getInstance().setSubDiscountStatistics(offer.getJSONObject("product_type").getString("favorable"));

        SevenFreeSubActivity activity = Robolectric.buildActivity(SevenFreeSubActivity.class).setup().get();
        // Idle lets the billing price lookup answer. It finds no price, so the policy text uses
        // the served weekly terms.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Get 7 Days for", text(activity, R.id.tv_title_tip));
        assertEquals("FREE", text(activity, R.id.tv_title_sub_tip));
        // startsWith is used because the policy text continues after this price sentence.
        assertTrue(text(activity, R.id.tv_policy).startsWith("7 days free, then $14.99 is charged Weekly."));

        Thread.sleep(1100); // the tap guards (DevUtil.isClickAllowed, AppUtil.isFastDoubleClick) wait 1 s after the last tap
        activity.findViewById(R.id.tv_subscrib).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Purchase failed", ShadowToast.getTextOfLatestToast());
        // The activity does not finish after the failure, so the user stays on the offer.
        assertFalse(activity.isFinishing());
        assertFalse(PreferenceManager.getInstance().hasSubscription());
    }

    /**
     * Casts the view with this id to TextView and returns its text as a String. An id missing from
     * the layout makes findViewById return null, and the call then throws.
     */
    private static String text(SevenFreeSubActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
