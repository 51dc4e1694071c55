/*
 * Shows SubscriptionDialog in a bare AppCompatActivity, taps its subscribe view, then moves the
 * paused main looper ten minutes ahead. Billing answers and the dialog's countdown run on this
 * same looper. idle() settles the click without moving time, while idleFor moves enough time for
 * the countdown to dismiss the dialog.
 */
package com.telmetia.boomoji.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.user.utils.PreferenceManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class SubscriptionDialogTest {

    @Test
    public void purchaseFailsAndCountdownDismisses() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SubscriptionDialog dialog = SubscriptionDialog.newInstance();
        dialog.show(host.getSupportFragmentManager(), "SubscriptionDialog");
        // show() commits a fragment transaction that runs on the looper, so the dialog's view is
        // read only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        TextView price = dialog.getView().findViewById(R.id.sub_f_price_text_view);
        assertEquals("3-day free trial,then $59.99/year.", price.getText().toString());

        // The billing stand-in ends every purchase flow unpaid: the dialog stays, unsubscribed.
        dialog.getView().findViewById(R.id.subscription_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // isAdded is still true, so the failed purchase did not dismiss the dialog.
        assertTrue(dialog.isAdded());
        assertFalse(PreferenceManager.getInstance().hasSubscription());

        // Ten minutes on, the countdown closes the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        // Ten minutes of fake time is enough for the countdown to end, and the dialog is then no
        // longer added to the host.
        assertFalse(dialog.isAdded());
    }
}
