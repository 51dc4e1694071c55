/*
 * Covers the start of sign-up and the phone-code step. The helpers call the server through
 * UserService with KeyAes-encrypted RequestData and read the sent code back from
 * AccountPaths.SENT_CODES. They build PhoneCodeActivity with country 86 stored in
 * PreferenceManager and the number as an extra, as PhoneRegisterActivity does. Each test uses a
 * new random phone, so server state left by other tests cannot decide the outcome. The screen that
 * opens after a correct code depends on whether that phone already has an account.
 */
package com.telmetia.boomoji.user;

import static com.telmetia.boomoji.user.AccountScreens.awaitStarted;
import static com.telmetia.boomoji.user.AccountScreens.awaitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.telmetia.boomoji.FaceCame.FaceCamActivity;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.activity.UnityInitactivity;
import com.telmetia.boomoji.user.acceptcode.PhoneCodeActivity;
import com.telmetia.boomoji.user.account.AccountActivity;
import com.telmetia.boomoji.user.code.RequestData;
import com.telmetia.boomoji.user.phone.PhoneRegisterActivity;
import com.telmetia.boomoji.user.service.UserApi;
import com.telmetia.boomoji.user.service.UserService;
import com.telmetia.boomoji.user.sign.SignUpActivity;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.utils.fileutils.KeyAes;
import com.telmetia.boomoji.widget.generalview.VerifyCodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Random;

import server.AccountPaths;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class SignUpEntryTest {

    /**
     * Serializes the JSON, encrypts it with KeyAes and wraps it in RequestData, the body every
     * UserApi call in this class takes.
     */
    private static RequestData encoded(JSONObject json) {
        RequestData data = new RequestData();
        data.setData(KeyAes.encode("YOUR_AES_KEY", json.toJSONString()));
        return data;
    }

    /** Has the server send a code to +86 phone, as the phone sign-up screen does; gives the code. */
    private static String sendCode(String phone) {
        JSONObject req = new JSONObject();
        req.put("mcc", "86");
        req.put("phone", phone);
        // blockingFirst waits until the server has handled the request, so the code is in
        // SENT_CODES before it is read. The key is "+86" plus the number, for example
        // "+8613000004217".
        new UserService().getUserApi().getPhoneCode(encoded(req)).blockingFirst();
        // If the server stored no code under that key, the lookup returns null and the caller
        // fails when it uses the value.
        return AccountPaths.SENT_CODES.get("+86" + phone);
    }

    /** Opens the code screen for +86 phone as PhoneRegisterActivity does and types code. */
    private static PhoneCodeActivity typeCode(String phone, String code) {
        // The intent carries only the number, so the country is stored in preferences as "86"
        // before the screen is built.
        PreferenceManager.getInstance().setMccThisMcc("86");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneCodeActivity.class).putExtra("PhoneNumber", phone);
        PhoneCodeActivity screen = Robolectric.buildActivity(PhoneCodeActivity.class, intent).setup().get();
        ((EditText) ((VerifyCodeView) screen.findViewById(R.id.verify_code_view)).getChildAt(1)).setText(code);
        return screen;
    }

    private static String newPhone() {
        // Same form as the valid number in PhoneRegisterTest: "13" plus nine random zero-padded
        // digits, 11 digits in all.
        return "13" + String.format("%09d", new Random().nextInt(1_000_000_000));
    }

    /** The sign-up screen's button shows the choice dialog; "email" opens PhoneRegisterActivity for request 111. */
    @Test
    public void signUpEmailChoiceOpensPhoneRegister() {
        SignUpActivity screen = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        screen.findViewById(R.id.btn_sign_up).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The choice dialog is found by the tag "OK" in the framework FragmentManager, so it is an
        // android.app.DialogFragment, not a support one.
        DialogFragment choice = (DialogFragment) screen.getFragmentManager().findFragmentByTag("OK");
        choice.getView().findViewById(R.id.txt_sign_up_email).performClick();
        ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PhoneRegisterActivity.class.getName(), next.intent.getComponent().getClassName());
        // The extra's value is its own key, INTENT_URL_SIGN_FIRST.
        assertEquals(111, next.requestCode);
        assertEquals(SignUpActivity.INTENT_URL_SIGN_FIRST, next.intent.getStringExtra(SignUpActivity.INTENT_URL_SIGN_FIRST));
    }

    /**
     * The phone's code: a wrong one is refused on the screen and cleared for retyping; the one
     * sent is accepted and, for a phone with no account, AccountActivity opens to choose a name.
     */
    @Test
    public void wrongCodeIsRefusedAndTheSentOneLeadsToAccount() throws Exception {
        String phone = newPhone();
        String sent = sendCode(phone);
        // Only the first digit is changed, which gives a wrong code of the same length: it becomes
        // 9, or 0 if it already was 9. For example, 4821 becomes 9821 and 9821 becomes 0821.
        PhoneCodeActivity screen = typeCode(phone, (sent.charAt(0) == '9' ? "0" : "9") + sent.substring(1));
        // awaitText waits until the server has refused the code and the error view is shown with
        // text.
        assertEquals(screen.getString(R.string.s_wrong_verification_code), awaitText(screen.findViewById(R.id.txt_error_code)));
        EditText code = (EditText) ((VerifyCodeView) screen.findViewById(R.id.verify_code_view)).getChildAt(1);
        assertEquals("", code.getText().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Typing the sent code submits it again. A phone with no account leads to AccountActivity,
        // and the number is kept as the register phone.
        code.setText(sent);
        assertEquals(AccountActivity.class.getName(), awaitStarted(screen).getComponent().getClassName());
        assertEquals(phone, PreferenceManager.getInstance().getRegisterPhone());
    }

    /**
     * A phone that has an account: its code signs in (the token is stored) and UnityInitactivity
     * opens as a new task, which goes on to the camera (FaceCamActivity).
     */
    @Test
    public void phoneWithAnAccountSignsInAndOpensTheCamera() throws Exception {
        String phone = newPhone();
        UserApi api = new UserService().getUserApi();
        JSONObject req = new JSONObject();
        req.put("mcc", "86");
        req.put("phone", phone);
        req.put("code", sendCode(phone));
        // registerDigitsSync with the code registers the phone on the server. signUp with the same
        // request plus a username and password then creates the account tied to it.
        api.registerDigitsSync(encoded(req)).blockingFirst();
        // Upper-cased as AccountScreens.register does. The value is read back from req below and
        // compared with the stored username.
        req.put("username", AccountScreens.newName().toUpperCase());
        req.put("password", "secret123");
        api.signUp(encoded(req)).blockingFirst();

        // A second code is sent and typed, as it would be for a returning user at the code screen.
        PhoneCodeActivity screen = typeCode(phone, sendCode(phone));
        Intent toUnity = awaitStarted(screen);
        assertEquals(UnityInitactivity.class.getName(), toUnity.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK is set, so signing in replaces the activities already in the
        // task.
        assertTrue((toUnity.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(PreferenceManager.getInstance().getLoginState());
        assertEquals(req.getString("username"), PreferenceManager.getInstance().getRegisterUsername());

        // Building UnityInitactivity from the captured intent shows that it starts FaceCamActivity
        // during setup, with no further waiting.
        UnityInitactivity unity = Robolectric.buildActivity(UnityInitactivity.class, toUnity).setup().get();
        assertEquals(FaceCamActivity.class.getName(), shadowOf(unity).getNextStartedActivity().getComponent().getClassName());
    }
}
