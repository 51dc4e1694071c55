/*
 * Robolectric test of login persistence: it registers an account with AccountScreens, signs in
 * through SignInActivity, then reads the stored row with UserSaveLoginState.queryBooAll and
 * compares it with the tokens in PreferenceManager. The same row then takes a gif path through
 * updateBoomojiGifPath and loses its logged-in mark through LogOutUtils.getAuth. The steps must
 * run in this order, since each one reads what the one before it wrote.
 */
package com.telmetia.boomoji.user.utils;

import static com.telmetia.boomoji.user.AccountScreens.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.widget.EditText;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.activity.UnityInitactivity;
import com.telmetia.boomoji.user.AccountScreens;
import com.telmetia.boomoji.user.provider.PersonInfoBean;
import com.telmetia.boomoji.user.providerboomoji.PersonBoomojiProvider;
import com.telmetia.boomoji.user.sign.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class UserSaveLoginStateTest {

    /**
     * Login persistence: a sign-in is kept in the login provider (PersonProvider) with the
     * account's name and token, marked logged in; a path the app stores later is written there;
     * a refused token (LogOutUtils) marks it logged out. The app's own provider answers too.
     */
    @Test
    public void signInIsKeptInTheLoginProviderUntilTheTokenIsRefused() throws Exception {
        String name = AccountScreens.newName();
        AccountScreens.register(name, "secret123");
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) signIn.findViewById(R.id.user_name)).setText(name);
        ((EditText) signIn.findViewById(R.id.user_password)).setText("secret123");
        signIn.findViewById(R.id.loading_button).performClick();
        // Checking for UnityInitactivity first means sign-in has completed before the provider is
        // queried.
        assertEquals(UnityInitactivity.class.getName(), awaitStarted(signIn).getComponent().getClassName());

        Context context = RuntimeEnvironment.getApplication();
        List<PersonInfoBean> rows = UserSaveLoginState.queryBooAll(context);
        // Exactly one row is expected: each Robolectric test starts from a fresh install, so the
        // row can only come from this sign-in.
        assertEquals(1, rows.size());
        PersonInfoBean row = rows.get(0);
        // The name is kept upper-cased whatever case was typed; for example, a typed "anna" is
        // stored as "ANNA".
        assertEquals(name.toUpperCase(), row.getUsername());
        assertEquals(PreferenceManager.getInstance().getAccessToken(), row.getAccess_token());
        assertFalse(row.getAccess_token().isEmpty());
        assertEquals(PreferenceManager.getInstance().getAccessIMToken(), row.getImtoken());
        // A value of 1 marks the row logged in; after getAuth below it must be 0.
        assertEquals(1, row.getIsLoginState());

        UserSaveLoginState.updateBoomojiGifPath(context, "/boomoji/me.gif");
        assertEquals("/boomoji/me.gif", UserSaveLoginState.queryBooAll(context).get(0).getSpare_path());

        // After this call both stores must agree on logged out: the row's isLoginState is 0 and
        // PreferenceManager's login state is false.
        new LogOutUtils().getAuth();
        assertEquals(0, UserSaveLoginState.queryBooAll(context).get(0).getIsLoginState());
        assertFalse(PreferenceManager.getInstance().getLoginState());
        // try-with-resources closes the cursor; a null projection asks for every column, and the
        // app's own provider must answer with 26 of them.
        try (Cursor own = context.getContentResolver().query(PersonBoomojiProvider.PersonColumns.CONTENT_URI, null, null, null, null)) {
            assertNotNull(own);
            assertTrue(own.getColumnCount() == 26);
        }
    }
}
