/*
 * Opens a login-based screen that sets a theme and layout, then finishes itself at once with no
 * exit animation, so it never stays on screen.
 */
package com.telmetia.boomoji.user.email;

import android.os.Bundle;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;

public class BooToBoomojiActivity extends BaseActivityLogin {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.NoTranslucent);
        setContentView(R.layout.activity_boo_to_boomoji);
        finish();
        overridePendingTransition(0,0);
    }
}
