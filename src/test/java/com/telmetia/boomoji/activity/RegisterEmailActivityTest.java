/*
 * Tests the email sign-up screen against the stub server. submit builds a fresh screen and taps
 * sign up. confirm answers the address-confirmation popup that comes before any request.
 * awaitStarted, or a loop that polls the main looper, waits for the server's reply. Success is
 * judged by the started intent and by the token and account written to LocalData; refusals by
 * which error views show and by no activity starting.
 */
package com.telmetia.boomoji.activity;

import static com.telmetia.boomoji.user.AccountScreens.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.config.LocalData;
import com.telmetia.boomoji.user.AccountScreens;
import com.telmetia.boomoji.user.sign.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class RegisterEmailActivityTest {

    /** Types email and password into the email sign-up screen and taps sign up. */
    private static RegisterEmailActivity submit(String email, String password) {
        // A fresh screen per call keeps one submission's error views from showing in the next
        // check.
        RegisterEmailActivity screen = Robolectric.buildActivity(RegisterEmailActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_reg_username)).setText(email);
        ((EditText) screen.findViewById(R.id.et_reg_password)).setText(password);
        screen.findViewById(R.id.btn_reg_sign_up).performClick();
        return screen;
    }

    /** Taps "yes" in the confirm popup; false when no popup shows. */
    private static boolean confirm() {
        // The latest popup is taken application-wide, so one left from an earlier screen could be
        // returned. That is why isShowing is checked as well.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) {
            return false;
        }
        popup.getContentView().findViewById(R.id.btn_yes).performClick();
        return true;
    }

    /**
     * Email sign-up: the address confirmed in the popup is posted (KeyAes body) and registered;
     * the token is kept and MainActivity opens, which hands over to UnityInitactivity.
     */
    @Test
    public void emailSignUpRegistersAndOpensMain() throws Exception {
        String email = AccountScreens.newName() + "@mail.example";
        RegisterEmailActivity screen = submit(email, "secret123");
        assertTrue(confirm());
        Intent toMain = awaitStarted(screen);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        // MainActivity is told the user arrived through a log-in.
        assertEquals("login", toMain.getStringExtra(Constant.ISLOGIN));
        assertFalse(BooMojiApplication.getLocalData().getString(LocalData.KEY_USE_TOKEN).isEmpty());
        assertEquals(email.toUpperCase(), BooMojiApplication.getLocalData().getString(LocalData.KEY_USE_ACCOUNT));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        Intent toUnity = shadowOf(main).getNextStartedActivity();
        assertEquals(UnityInitactivity.class.getName(), toUnity.getComponent().getClassName());
        // MainActivity finishes itself once it has handed over to UnityInitactivity.
        assertTrue(main.isFinishing());
    }

    /**
     * The sign-up's refusals: an address that is no email, or a password over 20, shows the
     * error and asks nothing; a registered address gets the server's refusal, the "already signed
     * up" row, whose log-in link leads to sign-in with the address (LoginActivity).
     */
    @Test
    public void badOrRegisteredEmailIsRefused() throws Exception {
        // "no-email" has no @, so the format check refuses it.
        RegisterEmailActivity bad = submit("no-email", "secret123");
        assertTrue(bad.findViewById(R.id.tv_unvaild_email).isShown());
        // The password has 21 characters, one over the limit of 20. Its message reuses the same
        // tv_unvaild_email view.
        RegisterEmailActivity longPassword = submit("x@mail.example", "123456789012345678901");
        assertEquals(bad.getString(R.string.s_password_short),
                ((TextView) longPassword.findViewById(R.id.tv_unvaild_email)).getText().toString());
        // Neither refusal opened the confirm popup, so no request was made.
        assertFalse(confirm());

        String name = AccountScreens.newName();
        AccountScreens.register(name, "secret123");
        // The name is lower-cased here, so the test expects the server to find the account
        // whatever the case of the address.
        String email = name.toLowerCase() + "@mail.example";
        RegisterEmailActivity screen = submit(email, "other123");
        assertTrue(confirm());
        // The refusal comes from a server reply posted to the main looper, and no activity starts,
        // so awaitStarted can't be used. The loop idles for up to 100 rounds of 30 ms, about 3 s,
        // until the row shows.
        for (int i = 0; i < 100 && !screen.findViewById(R.id.ll_hasSingUp).isShown(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        assertTrue(screen.findViewById(R.id.ll_hasSingUp).isShown());
        assertNull(shadowOf(screen).getNextStartedActivity());

        screen.findViewById(R.id.tv_can_loginIn).performClick();
        // The log-in link starts LoginActivity, which then starts SignInActivity. The address
        // travels in the "initGoLogin" extra.
        Intent toLogin = shadowOf(screen).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        Intent toSignIn = shadowOf(login).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), toSignIn.getComponent().getClassName());
        // The address is passed on exactly as typed, in lower case.
        assertEquals(email, toSignIn.getStringExtra("initGoLogin"));
    }
}
