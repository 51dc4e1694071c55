/*
 * Sets the title and shows the stored boo id as plain text in tv_qr_code; the back button is the
 * only view given to setOnClickViews, and it closes the screen.
 */
package com.telmetia.boomoji.me.setting.code;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.user.utils.PreferenceManager;

/**
 * The user's code; no QR library is on the class path, so the boo id is shown as text.
 */
public class QrCodeActivity extends BaseActivityLogin {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls, which search the inflated layout.
        setContentView(R.layout.activity_qr_code);
        ((TextView) findViewById(R.id.nav_tv_title2)).setText(getString(R.string.s_me_qr_code_title));
        ((TextView) findViewById(R.id.tv_qr_code)).setText(PreferenceManager.getInstance().getRegisterBooId());
        setOnClickViews(findViewById(R.id.nac_btn_back));
    }

    @Override
    protected void onViewClick(View view) {
        if (view.getId() == R.id.nac_btn_back) {
            closeActivity();
        }
    }
}
