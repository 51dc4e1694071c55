/*
 * Drives PhoneRegisterActivity after China is picked from the SelectCodeActivity list, then
 * submits an invalid number and a valid one. The two activities are built separately, so the
 * picker's result is passed back by hand with receiveResult. AccountPaths.SENT_CODES is keyed by
 * "+", the country code and the number, and shows whether the screen asked the server for a code.
 * This proves the invalid number is stopped before any request.
 */
package com.telmetia.boomoji.user;

import static com.telmetia.boomoji.user.AccountScreens.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.user.acceptcode.PhoneCodeActivity;
import com.telmetia.boomoji.user.code.SelectCodeActivity;
import com.telmetia.boomoji.user.phone.PhoneRegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Random;

import server.AccountPaths;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class PhoneRegisterTest {

    /**
     * Phone sign-up: with China (+86) picked in the country list, a number that fails its check
     * (not 1 and 10 digits) shows the error and asks no code of the server; a good number does.
     */
    @Test
    public void phoneNumberFailingItsCheckIsRefusedBeforeAnyRequest() throws Exception {
        ActivityController<PhoneRegisterActivity> controller = Robolectric.buildActivity(PhoneRegisterActivity.class).setup();
        PhoneRegisterActivity screen = controller.get();
        // Tapping the country field starts the picker. The test captures that intent and builds
        // the picker from it, so the picker gets the same request.
        screen.findViewById(R.id.txt_phone_mcc).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        SelectCodeActivity picker = Robolectric.buildActivity(SelectCodeActivity.class, pick).setup().get();
        ListView list = picker.findViewById(R.id.list);
        // Position 0 is China here, as the CN+86 check below confirms. The item click passes
        // position and id 0 and needs no view.
        list.performItemClick(null, 0, 0);
        // Only the picker's result code is passed, with null data, yet the screen then shows
        // CN+86. So the choice reaches PhoneRegisterActivity by some other route than the result
        // intent.
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), null);
        assertEquals("CN+86", ((TextView) screen.findViewById(R.id.txt_phone_mcc)).getText().toString());

        // %09d pads a random number from 0 to 999,999,999 to nine digits. "23" plus these digits
        // is 11 digits starting with 2, for example 23000004217, which fails the check, while "13"
        // plus the same digits passes.
        String digits = String.format("%09d", new Random().nextInt(1_000_000_000));
        EditText phone = screen.findViewById(R.id.input_text_phone);
        phone.setText("23" + digits);
        screen.findViewById(R.id.bt_continue).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextView error = screen.findViewById(R.id.txt_error_phone);
        assertTrue(error.isShown());
        assertEquals(screen.getString(R.string.s_enter_vaild_phone), error.getText().toString());
        // No activity was started and no code is stored under the "+8623" number, so the refusal
        // happened before any code request.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(AccountPaths.SENT_CODES.containsKey("+8623" + digits));

        Thread.sleep(1100); // the continue button takes one tap a second
        phone.setText("13" + digits);
        screen.findViewById(R.id.bt_continue).performClick();
        // awaitStarted waits for the server's reply to the code request, and that reply is what
        // leads to PhoneCodeActivity.
        Intent next = awaitStarted(screen);
        assertEquals(PhoneCodeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AccountPaths.SENT_CODES.containsKey("+8613" + digits));
        // The activity is taken through pause, stop and destroy so that it does not outlive the
        // test.
        controller.pause().stop().destroy();
    }
}
