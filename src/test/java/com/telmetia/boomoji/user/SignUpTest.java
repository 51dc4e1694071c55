/*
 * Robolectric tests that walk the sign-up and sign-in screens by typing into their EditTexts and
 * clicking their buttons. Each test then checks which activity a screen starts, what error text it
 * shows and what PreferenceManager holds. submitEmail and submitAccount build a screen and submit
 * it, and accountIntent builds the AccountActivity intent with age and email extras. Accounts come
 * from AccountScreens.newName and AccountScreens.register, and results that arrive after a click
 * are read through awaitStarted and awaitText. The access token and login state live in the
 * PreferenceManager singleton, so a test clears the token before it checks a refused sign-in.
 */
package com.telmetia.boomoji.user;

import static com.telmetia.boomoji.user.AccountScreens.awaitStarted;
import static com.telmetia.boomoji.user.AccountScreens.awaitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.activity.UnityInitactivity;
import com.telmetia.boomoji.user.account.AccountActivity;
import com.telmetia.boomoji.user.email.SingUpEmailActivity;
import com.telmetia.boomoji.user.school.CongratulateActivity;
import com.telmetia.boomoji.user.service.UserService;
import com.telmetia.boomoji.user.sign.SignInActivity;
import com.telmetia.boomoji.user.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class SignUpTest {

    /** Types the address into the email sign-up screen and taps continue. */
    private static SingUpEmailActivity submitEmail(String email) {
        // setup() runs the whole lifecycle up to a visible, resumed screen, so findViewById finds
        // the laid-out form before any text is typed.
        SingUpEmailActivity screen = Robolectric.buildActivity(SingUpEmailActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.input_text_email)).setText(email);
        // The click only starts the check; its outcome, the confirm dialog or the error text,
        // shows up later, which is why callers poll or use awaitText.
        screen.findViewById(R.id.bt_continued).performClick();
        return screen;
    }

    /** Opens AccountActivity as the email screen does, types name and password, taps sign up. */
    private static AccountActivity submitAccount(Intent intent, String name, String password) {
        // The intent is whatever the caller passes, either one built by accountIntent or the very
        // intent the email screen started, so its extras reach the screen unchanged.
        AccountActivity screen = Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.user_name)).setText(name);
        ((EditText) screen.findViewById(R.id.user_password)).setText(password);
        // loading_button has a click listener only once the typed name passes the rules (see
        // usernameRulesShowTheirErrorAndKeepSignUpOff), so with an invalid name this click does
        // nothing.
        screen.findViewById(R.id.loading_button).performClick();
        return screen;
    }

    private static Intent accountIntent(String email) {
        return new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class)
                .putExtra(AccountActivity.AGE, "12").putExtra(AccountActivity.EMAIL, email);
    }

    /**
     * Sign-up by email: the free address is confirmed in the dialog, username and password create
     * the account and CongratulateActivity opens, then UnityInitactivity; the account then signs in by its email (the
     * token is stored, UnityInitactivity opens), and a wrong password is refused with the error.
     */
    @Test
    public void emailSignUpCreatesAnAccountThatSignsIn() throws Exception {
        // A fresh name gives an unused address, so the email screen takes the free-address path
        // and shows the confirm dialog.
        String name = AccountScreens.newName();
        String email = name + "@mail.example";
        SingUpEmailActivity emailScreen = submitEmail(email);
        Dialog confirm = null;
        // Polls at most 100 times: each round advances the paused main looper by 100 ms and sleeps
        // 30 ms of real time so background work can land, giving about 10 s of looper time; if no
        // dialog came, confirm stays null and the click below fails the test with
        // NullPointerException.
        for (int i = 0; i < 100 && confirm == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
            confirm = ShadowDialog.getLatestDialog();
        }
        confirm.findViewById(R.id.tv_dialog_button2).performClick();
        // The asserts that follow check that the dialog button clicked above is the one leading on
        // to AccountActivity.
        Intent toAccount = shadowOf(emailScreen).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), toAccount.getComponent().getClassName());

        AccountActivity account = submitAccount(toAccount, name, "secret123");
        Intent toCongratulate = awaitStarted(account);
        assertEquals(CongratulateActivity.class.getName(), toCongratulate.getComponent().getClassName());
        // CongratulateActivity is built from the intent it was started with, so it sees the same
        // extras the account screen gave it.
        CongratulateActivity welcome = Robolectric.buildActivity(CongratulateActivity.class, toCongratulate).setup().get();
        assertEquals(UnityInitactivity.class.getName(), awaitStarted(welcome).getComponent().getClassName());

        // Emptying the stored token first gives both later asserts meaning: after the wrong
        // password it must still be empty, and after the right one it must have been set anew.
        PreferenceManager.getInstance().setAccessToken("");
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) signIn.findViewById(R.id.user_name)).setText(email);
        ((EditText) signIn.findViewById(R.id.user_password)).setText("wrong-pass");
        signIn.findViewById(R.id.loading_button).performClick();
        // The sign-in form accepts the email address in its user_name field, and a wrong password
        // shows this error in login_error.
        assertEquals(signIn.getString(R.string.s_common_incorret_uername), awaitText(signIn.findViewById(R.id.login_error)));
        assertEquals("", PreferenceManager.getInstance().getAccessToken());

        ((EditText) signIn.findViewById(R.id.user_password)).setText("secret123");
        signIn.findViewById(R.id.loading_button).performClick();
        assertEquals(UnityInitactivity.class.getName(), awaitStarted(signIn).getComponent().getClassName());
        assertNotEquals("", PreferenceManager.getInstance().getAccessToken());
        assertTrue(PreferenceManager.getInstance().getLoginState());
    }

    /** A username that is taken is reported on the account screen, and no account is made. */
    @Test
    public void takenUsernameIsReported() throws Exception {
        String taken = AccountScreens.newName();
        AccountScreens.register(taken, "secret123");
        String email = AccountScreens.newName() + "@mail.example";
        PreferenceManager.getInstance().setRegisterInputEmail(email.toUpperCase());

        // The taken name is typed lower-cased and is still reported, so the taken-name check does
        // not depend on letter case.
        AccountActivity account = submitAccount(accountIntent(email), taken.toLowerCase(), "other123");
        assertEquals(account.getString(R.string.s_username_taken), awaitText(account.findViewById(R.id.login_password_error)));
        // No started activity shows the flow stopped at the name check.
        assertNull(shadowOf(account).getNextStartedActivity());
        // Asks the server directly through verifyUser with only the email filled in; "exist":"0"
        // in its JSON answer shows no account was made for this address, and the answer is the
        // assert message.
        String answer = new UserService().getUserApi().verifyUser("", "", email, "").blockingFirst();
        assertTrue(answer, answer.contains("\"exist\":\"0\""));
    }

    /**
     * The account screen's username rules, checked as the user types: a letter first, 6 to 20
     * characters, no "_" at the end; sign-up stays off until the name passes.
     */
    @Test
    public void usernameRulesShowTheirErrorAndKeepSignUpOff() throws Exception {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, accountIntent("x@mail.example")).setup().get();
        EditText name = account.findViewById(R.id.user_name);
        ((EditText) account.findViewById(R.id.user_password)).setText("secret123");
        TextView error = account.findViewById(R.id.login_password_error);
        // Each row holds a typed name and the error it must show: "1abcdefg" starts with a digit,
        // "abcde" has 5 characters and "abcdefghijklmnopqrstu" has 21, one past each end of 6 to
        // 20, and "abcdefg_" ends with "_".
        String[][] cases = {
                {"1abcdefg", account.getString(R.string.s_username_letter)},
                {"abcde", account.getString(R.string.s_username_characters)},
                {"abcdefghijklmnopqrstu", account.getString(R.string.s_username_characters)},
                {"abcdefg_", account.getString(R.string.s_username_underline)}};
        for (String[] c : cases) {
            // The check runs on each setText, with no click and no looper idling, so the error
            // must be in place right after the change.
            name.setText(c[0]);
            // c[0] is the assert message, so a failure names the input that broke.
            assertEquals(c[0], c[1], error.getText().toString());
            assertTrue(error.isShown());
            // Sign-up is held off by having no click listener, not by being disabled.
            assertFalse(account.findViewById(R.id.loading_button).hasOnClickListeners());
        }
        // "abc_defg" has 8 characters, starts with a letter and has "_" only inside, so it passes
        // and the listener is set again.
        name.setText("abc_defg");
        assertFalse(error.isShown());
        assertTrue(account.findViewById(R.id.loading_button).hasOnClickListeners());
    }

    /**
     * An address that already has an account is reported on the email sign-up screen, whose
     * log-in link then opens SignInActivity with that address.
     */
    @Test
    public void registeredEmailIsReportedWithALogInLink() throws Exception {
        String name = AccountScreens.newName();
        AccountScreens.register(name, "secret123");
        // The lower-cased form must still match the registered account for the error to show.
        String email = name.toLowerCase() + "@mail.example";
        SingUpEmailActivity screen = submitEmail(email);
        TextView error = screen.findViewById(R.id.txt_error_email);
        assertEquals(screen.getString(R.string.s_registered_boo), awaitText(error));
        // A registered address gets the inline error and no confirm dialog.
        assertNull(ShadowDialog.getLatestDialog());
        View logIn = screen.findViewById(R.id.txt_login_in);
        assertTrue(logIn.isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // taps lock for a second
        logIn.performClick();
        Intent toSignIn = shadowOf(screen).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), toSignIn.getComponent().getClassName());
        // The address reaches SignInActivity, exactly as typed, in the "initGoLogin" extra.
        assertEquals(email, toSignIn.getStringExtra("initGoLogin"));
    }
}
