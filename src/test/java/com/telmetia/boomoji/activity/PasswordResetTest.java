/*
 * Drives the password-reset screens end to end against the stub account server. Each screen is
 * built from the intent the previous one started, then its fields are filled and its button
 * tapped. The emailed code is read from AccountPaths.SENT_CODES, keyed by the upper-cased address.
 * awaitStarted is used where the next screen opens only after a server reply. Screens that start
 * the next one at once are read straight from getNextStartedActivity.
 */
package com.telmetia.boomoji.activity;

import static com.telmetia.boomoji.user.AccountScreens.awaitStarted;
import static com.telmetia.boomoji.user.AccountScreens.awaitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.user.AccountScreens;
import com.telmetia.boomoji.user.forgot.EmailActivity;
import com.telmetia.boomoji.user.sign.SignInActivity;
import com.telmetia.boomoji.widget.generalview.VerifyCodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.AccountPaths;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class PasswordResetTest {

    /**
     * Returns null when nothing was started, so assertEquals fails with both values shown instead
     * of a bare exception.
     */
    private static String started(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Password reset by email: "forgot password" on the sign-in screen, the emailed code, the new
     * password twice; ResetDoneActivity opens, then sign-in with the email, where the new password
     * works.
     */
    @Test
    public void resetByEmailEndsInResetDoneAndTheNewPasswordSignsIn() throws Exception {
        String name = AccountScreens.newName();
        // The address is built from a fresh name each time, so no earlier test's account collides
        // with it.
        String email = name + "@mail.example";
        AccountScreens.register(name, "secret123");

        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.findViewById(R.id.forget_password).performClick();
        // The "forgot password" tap opens a choice dialog. Its second button is the email route,
        // and the next line asserts that it started EmailActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_button2).performClick();
        Intent toEmail = shadowOf(signIn).getNextStartedActivity();
        assertEquals(EmailActivity.class.getName(), started(toEmail));

        EmailActivity emailScreen = Robolectric.buildActivity(EmailActivity.class, toEmail).setup().get();
        ((EditText) emailScreen.findViewById(R.id.input_text_email)).setText(email);
        emailScreen.findViewById(R.id.bt_continued).performClick();
        // Continuing needs the server's answer, so the test waits for the started intent instead
        // of reading it at once.
        Intent toCode = awaitStarted(emailScreen);
        assertEquals(VerificationCodeActivity.class.getName(), started(toCode));

        VerificationCodeActivity codeScreen = Robolectric.buildActivity(VerificationCodeActivity.class, toCode).setup().get();
        // No submit is tapped. Filling the code field is enough for the screen to check the code
        // and, on success, start ResetPasswordActivity.
        VerifyCodeView code = codeScreen.findViewById(R.id.verify_code_view);
        ((EditText) code.getChildAt(1)).setText(AccountPaths.SENT_CODES.get(email.toUpperCase()));
        Intent toReset = awaitStarted(codeScreen);
        assertEquals(ResetPasswordActivity.class.getName(), started(toReset));

        ResetPasswordActivity resetScreen = Robolectric.buildActivity(ResetPasswordActivity.class, toReset).setup().get();
        ((EditText) resetScreen.findViewById(R.id.et_reset_pwd)).setText("newpass1");
        ((EditText) resetScreen.findViewById(R.id.et_reset_confirm_pwd)).setText("newpass1");
        resetScreen.findViewById(R.id.btn_submit).performClick();
        Intent toDone = awaitStarted(resetScreen);
        assertEquals(ResetDoneActivity.class.getName(), started(toDone));

        ResetDoneActivity done = Robolectric.buildActivity(ResetDoneActivity.class, toDone).setup().get();
        // ResetDoneActivity moves on by itself, and LoginActivity then starts sign-in at once.
        // That is why only the first step waits.
        Intent toLogin = awaitStarted(done);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        Intent toSignIn = shadowOf(login).getNextStartedActivity();
        SignInActivity again = Robolectric.buildActivity(SignInActivity.class, toSignIn).setup().get();
        // The sign-in field arrives filled with the address that was reset, showing it was carried
        // through every screen.
        assertEquals(email, ((EditText) again.findViewById(R.id.user_name)).getText().toString());
        ((EditText) again.findViewById(R.id.user_password)).setText("newpass1");
        again.findViewById(R.id.loading_button).performClick();
        // Reaching UnityInitactivity is the proof that the new password was accepted.
        assertEquals(UnityInitactivity.class.getName(), started(awaitStarted(again)));
    }

    /**
     * The reset's refusals: an address with no account gets the server's message and no code, a
     * wrong code is refused and cleared for retyping, and unmatched new passwords are refused
     * before any request.
     */
    @Test
    public void resetRefusesUnknownEmailWrongCodeAndUnmatchedPasswords() throws Exception {
        String name = AccountScreens.newName();
        String email = name + "@mail.example";
        // The screen is built with no intent and before any account exists for the address.
        EmailActivity emailScreen = Robolectric.buildActivity(EmailActivity.class).setup().get();
        ((EditText) emailScreen.findViewById(R.id.input_text_email)).setText(email);
        emailScreen.findViewById(R.id.bt_continued).performClick();
        // The expected text uses the screen's own format string with the argument 4, so it matches
        // the string the screen produces for this refusal.
        assertEquals(emailScreen.getString(R.string.s_erro_msg, 4), awaitText(emailScreen.findViewById(R.id.txt_error_email)));
        assertNull(shadowOf(emailScreen).getNextStartedActivity());

        // The same screen is reused after registering. This shows that the refusal left its field
        // and button usable.
        AccountScreens.register(name, "secret123");
        emailScreen.findViewById(R.id.bt_continued).performClick();
        Intent toCode = awaitStarted(emailScreen);
        VerificationCodeActivity codeScreen = Robolectric.buildActivity(VerificationCodeActivity.class, toCode).setup().get();
        String sent = AccountPaths.SENT_CODES.get(email.toUpperCase());
        EditText code = (EditText) ((VerifyCodeView) codeScreen.findViewById(R.id.verify_code_view)).getChildAt(1);
        // Only the first digit is changed, swapping 9 and 0, so the code keeps its length and
        // always differs. For example, "4821" becomes "9821" and "9821" becomes "0821".
        code.setText((sent.charAt(0) == '9' ? "0" : "9") + sent.substring(1));
        assertEquals(codeScreen.getString(R.string.s_wrong_verification_code), awaitText(codeScreen.findViewById(R.id.tv_ver_code_info)));
        // The screen clears the field after a wrong code so the user can retype it.
        assertEquals("", code.getText().toString());
        assertNull(shadowOf(codeScreen).getNextStartedActivity());

        // Typing the right code into the same field proceeds, with no new code needed.
        code.setText(sent);
        ResetPasswordActivity resetScreen = Robolectric.buildActivity(ResetPasswordActivity.class, awaitStarted(codeScreen)).setup().get();
        ((EditText) resetScreen.findViewById(R.id.et_reset_pwd)).setText("newpass1");
        ((EditText) resetScreen.findViewById(R.id.et_reset_confirm_pwd)).setText("newpass2");
        resetScreen.findViewById(R.id.btn_submit).performClick();
        assertEquals(resetScreen.getString(R.string.s_pwd_unmatch), awaitText(resetScreen.findViewById(R.id.tv_erro_info)));
        assertNull(shadowOf(resetScreen).getNextStartedActivity());
        // The stored code is unchanged, so the password refusal did not make the server issue
        // another code.
        assertEquals(sent, AccountPaths.SENT_CODES.get(email.toUpperCase()));
    }
}
