/*
 * Shows a terms or privacy web page, chosen by the title string in the intent, in a layout that
 * also holds a Unity player view. onCreate attaches the MyUnityPlayer to rl_unity. It picks the
 * URL by comparing the TERM extra with two string resources, then loads it in a WebView whose
 * loading animation hides when the page finishes. The back button sends the player two messages
 * and swaps from the web panel to the Unity panel instead of finishing. Lifecycle callbacks
 * forward resume, pause, memory, configuration and focus events to the player.
 */
package com.telmetia.boomoji.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.unity.MyUnityPlayer;
import com.telmetia.boomoji.utils.generalutils.BooMojiUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class TermActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private TextView tv_title;
    private ImageView btn_back;
    private WebView webView;
    private String webUrl;
    SimpleDraweeView mLoadingWebDraweeView;
    private RelativeLayout rl_unity;
    private MyUnityPlayer myUnityPlayer;
    private LinearLayout ll_web;
    /**
     * True between onResume and onPause, so onDestroy pauses the player only if this screen last
     * resumed it.
     */
    private boolean mPlayerResumedHere;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_term;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        rl_unity = findViewById(R.id.rl_unity_view);
        ll_web = findViewById(R.id.ll_web);
        // initUnity needs both rl_unity and the player, so it runs after both are obtained.
        myUnityPlayer = MyUnityPlayer.getInstance(mContext);
        initUnity();
        String term = getIntent().getStringExtra(Constant.TERM);
        // The extra is matched against localized strings; if it matches neither, webUrl stays null
        // when loadUrl runs.
        if (term.equals(getString(R.string.s_menu_privacy))){
            webUrl = Constant.BOOMOJITERMURL;
        }else if (term.equals(getString(R.string.s_priva_poli))){
            webUrl = Constant.BOOMOJIPRIVACYURL;
        }
        btn_back = findViewById(R.id.nac_btn_back);
        btn_back.setOnClickListener(this);
        tv_title = findViewById(R.id.nav_tv_title2);
        // The incoming string doubles as the screen title.
        tv_title.setText(term);

        webView = findViewById(R.id.custom_web);
        mLoadingWebDraweeView = findViewById(R.id.webview_loading);

        // The loading animation plays until onPageFinished hides it.
        BooMojiUtils.loadRefreshLoading(mContext,mLoadingWebDraweeView, R.raw.loading72);
        WebSettings settings = webView.getSettings();
        //如果访问的页面中要与Javascript交互，则webView必须设置支持Javascript
        settings.setJavaScriptEnabled(true);
        settings. setDefaultTextEncodingName("utf-8");
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(webUrl);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded inside this WebView, and returning true keeps the system
                // from opening it elsewhere.
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 页面加载完成，隐藏加载动画
                mLoadingWebDraweeView.setVisibility(View.INVISIBLE);
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.nac_btn_back:
                // Sends the "home" object an empty SetLoadParam, then asks it to load the
                // "Character Setup" scene before the Unity panel is shown.
                myUnityPlayer.UnitySendMessage("home", "SetLoadParam", "");
                Log.e("ssssss111", "SetCharacterSetupScene");
                myUnityPlayer.UnitySendMessage("home", "LoadScene", "Character Setup");
                // The activity stays open; only the visible panel changes from web to Unity.
                ll_web.setVisibility(View.INVISIBLE);
                rl_unity.setVisibility(View.VISIBLE);

                break;
               default:
                   break;
        }
    }

    private void initUnity() {
        // A view can have only one parent, so the player is detached from any earlier container
        // before addView, which would otherwise throw IllegalStateException.
        rl_unity.removeAllViews();
        if (myUnityPlayer!=null){
            if (myUnityPlayer.getParent()!=null){
                ((ViewGroup)myUnityPlayer.getParent()).removeView(myUnityPlayer);
            }
        }
        rl_unity.addView(myUnityPlayer);
        // 延迟后让Unity视图重新获取焦点
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                myUnityPlayer.requestFocus();
            }
        }, 300);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is only paused here, not torn down, and only while this screen still runs it.
        if (mPlayerResumedHere) {
            myUnityPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("[[[[[[[","onResume: ----");
        myUnityPlayer.resume();
        mPlayerResumedHere = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        myUnityPlayer.pause();
        mPlayerResumedHere = false;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        myUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical running level is forwarded; milder trim levels are ignored.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            myUnityPlayer.lowMemory();
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        myUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        myUnityPlayer.windowFocusChanged(hasFocus);
    }

}
