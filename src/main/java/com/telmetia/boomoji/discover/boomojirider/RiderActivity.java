/*
 * Shows an auto-playing banner and one open button whose label and intro text depend on a locally
 * stored flag. A tap goes through onClick, which sets a guard flag and posts a delayed message to
 * a main-thread Handler that clears the flag CLICK_TIME ms later, so taps in that window are
 * ignored. Banner autoplay is started in onStart and stopped in onStop, so initView must have
 * assigned the banner in onCreate before either runs.
 */
package com.telmetia.boomoji.discover.boomojirider;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.config.LocalData;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen that shows a banner and one button. The button launches the "com.telmetia.boochat" package if
 * it is installed, and otherwise opens the Constant.BOOMOJI_BANNER_ME link.
 */
public class RiderActivity extends BaseActivityLogin {
    /**
     * Set on each accepted tap of the open button and cleared by mHandler's message 0; while it is
     * true, onClick returns at once.
     */
    private boolean isonclick = false;
    /**
     * Milliseconds the guard stays set, passed to sendEmptyMessageDelayed.
     */
    private final int CLICK_TIME = 1000;
    @BindView(R.id.text_des)
    TextView textDes;
    @BindView(R.id.text_open_boo)
    TextView textOpenBoo;
    private Banner banner;
    @BindView(R.id.text_instro)
    TextView textInstro;
    @BindView(R.id.iv_tool_bar_left)
    ImageView ivToolBarLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView so the inflated layout uses this theme.
        setTheme(R.style.NoTranslucent);
        setContentView(R.layout.activity_rider);
        // Must follow setContentView so the @BindView fields and @OnClick handlers find views in
        // the inflated layout.
        ButterKnife.bind(this);
        // argb(50, 0, 0, 0) is black at alpha 50 of 255, about 20% opaque.
        showStatusBar(Color.argb(50, 0, 0, 0));
        initView();
    }

    private void initView() {
        List<Integer> imageRes = new ArrayList<Integer>();

        // The banner is looked up by hand rather than through @BindView and must be set here
        // before onStart calls startAutoPlay.
        banner = (Banner) findViewById(R.id.banner);
        banner.setBannerStyle(1);
        //设置图片加载方式
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(imageRes);
        //设置动画效果
        banner.setBannerAnimation(Transformer.Default);
        //是否开启自动轮播
        banner.isAutoPlay(true);
        //设置轮播间隔
        banner.setDelayTime(2000);
        banner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕后最后调用
        banner.start();

        // The stored flag alone picks the label, while the click checks the installed packages.
        // INVISIBLE hides the intro but keeps its layout space.
        if (!BooMojiApplication.getLocalData().getBoolean(LocalData.KEY_HASBOO)) {
            textOpenBoo.setText(getResources().getString(R.string.s_dl_boo_rider));
            textInstro.setVisibility(View.INVISIBLE);
        } else {
            textOpenBoo.setText(getResources().getString(R.string.s_open_boo));
            textInstro.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick(R.id.text_open_boo)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_open_boo:
                // A second tap 400 ms after the first is dropped, and one at 1100 ms is handled,
                // given CLICK_TIME of 1000.
                if (isonclick) {
                    return;
                }
                isonclick = true;
                // What 0 is the only value handleMessage acts on.
                mHandler.sendEmptyMessageDelayed(0, CLICK_TIME);
                if (!isAvilible(this, "com.telmetia.boochat")) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(Constant.BOOMOJI_BANNER_ME));
                    // startActivity is called only when some app can handle the VIEW intent, so a
                    // device with no handler for the link does nothing.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                } else {
                    // The preference is written before the launch, so it is set even if the
                    // launched app returns at once.
                    PreferenceManager.getInstance().setBoomojiFromBoo(true);
                    Intent intent_boo = getPackageManager().getLaunchIntentForPackage("com.telmetia.boochat");
                    startActivityForResult(intent_boo, 1009);
                }
                break;
        }

    }

    /**
     * Collects the names of every package from getInstalledPackages(0) and checks membership. A
     * null result leaves the list empty, so the answer is false.
     */
    public boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> intentActivities = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();
        if (intentActivities != null) {
            for (int i = 0; i < intentActivities.size(); i++) {
                packageNames.add(intentActivities.get(i).packageName);
            }
        }
        return packageNames.contains(packageName);
    }

    // Re-enables the open button after the click delay
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                isonclick = false;
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Autoplay runs only while the activity is started.
        banner.startAutoPlay();
    }


    @Override
    protected void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    @OnClick(R.id.iv_tool_bar_left)
    public void onViewClicked() {
        // The toolbar back icon closes this screen.
        finish();
    }

}
