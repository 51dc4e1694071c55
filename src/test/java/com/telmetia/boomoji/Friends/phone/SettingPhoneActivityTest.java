/*
 * Robolectric tests of binding a phone number to the signed-in account. SettingPhoneActivity takes
 * the number and starts SettingPhoneCodeActivity, and the test builds that screen from the started
 * intent. The code to type is read from AccountPaths.SENT_CODES, keyed by "+1" plus the number
 * because setUp sets the MCC to "1". The code screen's result is passed back to the phone screen
 * by hand, and the binding is then confirmed with verifyUser or by the error text shown.
 */
package com.telmetia.boomoji.Friends.phone;

import static com.telmetia.boomoji.Friends.FriendAccounts.await;
import static com.telmetia.boomoji.Friends.FriendAccounts.newName;
import static com.telmetia.boomoji.Friends.FriendAccounts.register;
import static com.telmetia.boomoji.Friends.FriendAccounts.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.Friends.FriendAccounts;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.user.service.UserService;
import com.telmetia.boomoji.user.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Random;

import server.AccountPaths;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class SettingPhoneActivityTest {

    /**
     * The random suffix, 10000 plus nextInt(89999), is always five digits from 10000 to 99998; for
     * example nextInt giving 2345 makes the number "7112345".
     */
    private final Random random = new Random();

    @Before
    public void setUp() throws Exception {
        FriendAccounts.startApp();
        // Every number typed in these tests is sent with country code 1, which is why SENT_CODES
        // is looked up under "+1" + phone.
        PreferenceManager.getInstance().setMccThisMcc("1");
    }

    /**
     * A number typed on the phone screen gets a code by SMS; the code screen binds the number to
     * the signed-in account with that code, and both screens end with RESULT_OK.
     */
    @Test
    public void theCodeSentToTheNumberBindsItToTheAccount() throws Exception {
        signIn(register(newName("P"), null));
        String phone = "71" + (10000 + random.nextInt(89999));
        ActivityController<SettingPhoneActivity> first = Robolectric.buildActivity(SettingPhoneActivity.class).setup();
        ActivityController<SettingPhoneCodeActivity> code = askCode(first.get(), phone);

        // The four-character code the server sent to this number is typed one character per box,
        // and then continue is tapped.
        type(code.get(), AccountPaths.SENT_CODES.get("+1" + phone));
        await(() -> code.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(code.get()).getResultCode());
        // Robolectric does not deliver results between activities, so the code screen's RESULT_OK
        // and intent are given to the phone screen by hand, after which it must finish.
        shadowOf(first.get()).receiveResult(shadowOf(first.get()).getNextStartedActivity(), Activity.RESULT_OK, shadowOf(code.get()).getResultIntent());
        assertTrue(first.get().isFinishing());
        assertEquals(phone, PreferenceManager.getInstance().getRegisterPhone());
        // verifyUser with the phone and "1" reports exist "1" once the number belongs to an
        // account, which shows the binding reached the server.
        String answer = new UserService().getUserApi().verifyUser(null, phone, null, "1").blockingFirst();
        assertEquals("1", JSON.parseObject(answer).getJSONObject("data").getString("exist"));
        code.destroy();
        first.destroy();
    }

    /**
     * A wrong code is refused and the boxes are cleared for another try; the number of another
     * account is refused even with the right code.
     */
    @Test
    public void aWrongCodeAndAnotherAccountsNumberAreRefused() throws Exception {
        String taken = "72" + (10000 + random.nextInt(89999));
        // Account Q owns this number, so signing in as R and asking for it must fail after the
        // code check.
        register(newName("Q"), taken);
        signIn(register(newName("R"), null));
        ActivityController<SettingPhoneActivity> first = Robolectric.buildActivity(SettingPhoneActivity.class).setup();
        ActivityController<SettingPhoneCodeActivity> code = askCode(first.get(), taken);
        String sent = AccountPaths.SENT_CODES.get("+1" + taken);
        TextView error = code.get().findViewById(R.id.tv_registercode_error);

        // The typed code is chosen to differ from the sent one: "2222" if the server sent "1111",
        // otherwise "1111".
        type(code.get(), sent.equals("1111") ? "2222" : "1111");
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(code.get().getString(R.string.s_wrong_verification_code), error.getText().toString());
        // After a wrong code the first box is empty again, ready for another try.
        assertEquals("", ((EditText) code.get().findViewById(R.id.et_registercode_yzm1)).getText().toString());

        type(code.get(), sent);
        await(() -> code.get().getString(R.string.s_bind_phone_taken).equals(error.getText().toString()));
        assertEquals(code.get().getString(R.string.s_bind_phone_taken), error.getText().toString());
        // A refused number leaves the code screen open, so no RESULT_OK is returned.
        assertTrue(!code.get().isFinishing());
        code.destroy();
        first.destroy();
    }

    /** Types the number, taps OK and opens the code screen the phone screen starts. */
    private static ActivityController<SettingPhoneCodeActivity> askCode(SettingPhoneActivity activity, String phone) throws Exception {
        ((EditText) activity.findViewById(R.id.settingBindPhoneNumber)).setText(phone);
        activity.findViewById(R.id.settingBindPhoneOk).performClick();
        // peek leaves the intent in the queue, so the first test can still take it with
        // getNextStartedActivity when it hands back the result.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).peekNextStartedActivity();
        assertEquals(SettingPhoneCodeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SettingPhoneCodeActivity.class, next).setup();
    }

    /**
     * Fills the four boxes with the code's first four characters; a code shorter than four throws
     * StringIndexOutOfBoundsException from substring.
     */
    private static void type(SettingPhoneCodeActivity activity, String code) {
        int[] boxes = {R.id.et_registercode_yzm1, R.id.et_registercode_yzm2, R.id.et_registercode_yzm3, R.id.et_registercode_yzm4};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) activity.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        activity.findViewById(R.id.bt_registercode_continue).performClick();
    }
}
