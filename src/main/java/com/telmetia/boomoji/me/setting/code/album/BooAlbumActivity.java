/*
 * Opens the system image picker with startActivityForResult and shows the chosen image in ivAlbum
 * through Glide. The picker launches by itself only on a fresh start, and the pick button can open
 * it again. A cancelled or empty result closes the screen only while nothing is shown yet, so
 * cancelling a later pick keeps the previous image.
 */
package com.telmetia.boomoji.me.setting.code.album;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;

/**
 * Picks a code picture from the album and shows it. Opens the picker at once; cancelling the
 * first pick closes the screen.
 */
public class BooAlbumActivity extends BaseActivityLogin {
    /**
     * Matched in onActivityResult so that results of other requests are ignored.
     */
    private static final int REQUEST_PICK = 101;
    private ImageView ivAlbum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boo_album);
        ((TextView) findViewById(R.id.nav_tv_title2)).setText(getString(R.string.s_me_boo_album_title));
        ivAlbum = findViewById(R.id.iv_boo_album);
        setOnClickViews(findViewById(R.id.nac_btn_back), findViewById(R.id.btn_boo_album_pick));
        // savedInstanceState is non-null after recreation such as rotation, when the earlier
        // picker's result is still delivered, so opening it again would start another picker.
        if (savedInstanceState == null) {
            pickImage();
        }
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.nac_btn_back:
                closeActivity();
                break;
            case R.id.btn_boo_album_pick:
                pickImage();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        // A successful pick needs both RESULT_OK and a content Uri in the returned Intent;
        // anything else counts as a cancel.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            Glide.with(this).load(data.getData()).into(ivAlbum);
        } else if (ivAlbum.getDrawable() == null) {
            // Reached only when nothing is shown, so a cancel would leave an empty screen.
            closeActivity();
        }
    }
}
