/*
 * Shows the signed-in user's stored username and boo id from PreferenceManager and routes taps:
 * back closes the screen, and the two buttons open QrCodeActivity and BooAlbumActivity. It relies
 * on BaseActivityLogin's setOnClickViews to deliver clicks on the listed views to onViewClick.
 */
package com.telmetia.boomoji.me.setting.code;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.me.setting.code.album.BooAlbumActivity;
import com.telmetia.boomoji.user.utils.PreferenceManager;

/**
 * The user's boo code: username and boo id, with the ways to show the QR code or pick a code
 * from the album.
 */
public class BooCodeActivity extends BaseActivityLogin {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would otherwise find
        // nothing and throw on setText.
        setContentView(R.layout.activity_boo_code);
        ((TextView) findViewById(R.id.nav_tv_title2)).setText(getString(R.string.s_me_boo_code_title));
        ((TextView) findViewById(R.id.tv_boo_code_name)).setText(PreferenceManager.getInstance().getRegisterUsername());
        ((TextView) findViewById(R.id.tv_boo_code_id)).setText(PreferenceManager.getInstance().getRegisterBooId());
        setOnClickViews(findViewById(R.id.nac_btn_back), findViewById(R.id.btn_boo_code_qr), findViewById(R.id.btn_boo_code_album));
    }

    @Override
    protected void onViewClick(View view) {
        // Ids not listed fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.nac_btn_back:
                closeActivity();
                break;
            case R.id.btn_boo_code_qr:
                intentTo(new Intent(this, QrCodeActivity.class));
                break;
            case R.id.btn_boo_code_album:
                intentTo(new Intent(this, BooAlbumActivity.class));
                break;
        }
    }
}
