/*
 * Shows a screen that plays a raw video in a fragment. A close button finishes the activity with a
 * slide-out animation, and a download button opens a Play store page for a fixed package.
 */
package com.telmetia.boomoji.FaceCame;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.app.util.BooAppUtil;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseSupportActivity;
import com.telmetia.boomoji.subscription.guide.SubVideoFragment;

public class SuperCamActivity extends BaseSupportActivity {

    @BindView(R.id.tv_download_super_cam)
    TextView tvDownloadSuperCam;
    @BindView(R.id.iv_close)
    ImageView ivClose;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_cam);
        // Binding follows setContentView, so the annotated views exist when they are looked up.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        loadRootFragment(R.id.fl_container, SubVideoFragment.newInstance(R.raw.supercam));
        ivClose.setOnClickListener(v -> {
            this.finish();
            // Called right after finish, so this screen leaves with the slide animation and the
            // next one enters without any.
            overridePendingTransition(0, R.anim.slide_out_from_top);
        });

        tvDownloadSuperCam.setOnClickListener(v -> BooAppUtil.launchAppDetailGooglePlay(this, "com.telmetia.supercam"));
    }
}
