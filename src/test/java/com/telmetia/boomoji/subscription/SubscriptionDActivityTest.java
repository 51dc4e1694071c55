/*
 * Builds SubscriptionDActivity with a "character" from-extra while billing knows no plans, and
 * checks three things. It shows the offline yearly trial text, treats continue as another price
 * request instead of a purchase, and sets result code 1008 on close.
 */
package com.telmetia.boomoji.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.user.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class SubscriptionDActivityTest {

    @Test
    public void showsFallbackPriceAndBuysNothingWithoutStorePrice() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscriptionDActivity.class)
                .putExtra(SubscriptionDActivity.PARAM_FROM, "character");
        SubscriptionDActivity activity = Robolectric.buildActivity(SubscriptionDActivity.class, intent).setup().get();
        // Draining the main looper lets the billing price query answer before the text is read.
        // The text stays the offline one because no plan comes back.
        shadowOf(Looper.getMainLooper()).idle();
        TextView price = activity.findViewById(R.id.sub_first_check_view);
        assertEquals("3-day free trial,then $59.99/year.", price.getText().toString());

        // Billing answers with no plan, so continue asks for the prices again instead of buying.
        activity.findViewById(R.id.subscribe_continue_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The same text after continue shows that the repeated request again found no price and
        // left the offline text in place.
        assertEquals("3-day free trial,then $59.99/year.", price.getText().toString());
        assertFalse(activity.isFinishing());
        assertFalse(PreferenceManager.getInstance().hasSubscription());

        activity.findViewById(R.id.iv_close).performClick();
        // The result code is read without running the looper, so close sets it before the click
        // returns.
        assertEquals(1008, shadowOf(activity).getResultCode());
    }
}
