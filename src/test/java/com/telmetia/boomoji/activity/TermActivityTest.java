/*
 * Checks that each terms or privacy screen loads the expected address into its WebView, read from
 * the shadow's last loaded URL. TermActivity is reached by tapping the two links on a real sign-up
 * screen and building from the started intent. WebActivity and BoomojiWebActivity get hand-built
 * intents carrying the extras their callers pass.
 */
package com.telmetia.boomoji.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.TestApplication;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.user.term.BoomojiWebActivity;
import com.telmetia.boomoji.user.term.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class TermActivityTest {

    /**
     * The webView argument is a view id. Only the last load is reported, so a page that loads
     * twice is judged by its final address.
     */
    private static String loaded(Activity page, int webView) {
        return shadowOf((WebView) page.findViewById(webView)).getLastLoadedUrl();
    }

    /**
     * The terms and privacy pages load their address: TermActivity opened from the email sign-up
     * screen's two links (titled as the link), WebActivity by the type the subscription screens
     * pass, BoomojiWebActivity with the operation's title and address.
     */
    @Test
    public void termsAndPrivacyPagesLoadTheirAddress() {
        RegisterEmailActivity signUp = Robolectric.buildActivity(RegisterEmailActivity.class).setup().get();
        // The views and links arrays pair up by index. tv_privacy expects the privacy address with
        // title s_priva_poli, and tv_taping expects the terms address with title s_menu_privacy.
        int[] views = {R.id.tv_privacy, R.id.tv_taping};
        String[][] links = {{Constant.BOOMOJIPRIVACYURL, signUp.getString(R.string.s_priva_poli)},
                {Constant.BOOMOJITERMURL, signUp.getString(R.string.s_menu_privacy)}};
        for (int i = 0; i < 2; i++) {
            String[] link = links[i];
            // getNextStartedActivity removes what it returns, so each pass reads the intent from
            // its own tap.
            signUp.findViewById(views[i]).performClick();
            Intent toTerm = shadowOf(signUp).getNextStartedActivity();
            TermActivity term = Robolectric.buildActivity(TermActivity.class, toTerm).setup().get();
            assertEquals(link[0], loaded(term, R.id.custom_web));
            assertEquals(link[1], ((TextView) term.findViewById(R.id.nav_tv_title2)).getText().toString());
        }

        // Each row pairs a WebActivity type with the address that type must load.
        String[][] types = {{WebActivity.TYPE_PRIVACY, Constant.BOOMOJIPRIVACYURL}, {WebActivity.TYPE_TERMS, Constant.BOOMOJITERMURL}};
        for (String[] type : types) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra(WebActivity.EXTRA_TYPE, type[0]);
            assertEquals(type[1], loaded(Robolectric.buildActivity(WebActivity.class, intent).setup().get(), R.id.web_view));
        }

        // The title goes in the TERMS extra and the address in the TYPE extra, which is what the
        // asserts below check.
        Intent operation = new Intent(RuntimeEnvironment.getApplication(), BoomojiWebActivity.class)
                .putExtra(BoomojiWebActivity.TERMS, "News").putExtra(BoomojiWebActivity.TYPE, "https://www.app.example/news");
        BoomojiWebActivity web = Robolectric.buildActivity(BoomojiWebActivity.class, operation).setup().get();
        assertEquals("https://www.app.example/news", loaded(web, R.id.custom_web));
        // This screen's title view is text_title, not the nav_tv_title2 that TermActivity uses.
        assertEquals("News", ((TextView) web.findViewById(R.id.text_title)).getText().toString());
    }
}
