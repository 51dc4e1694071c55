/*
 * Picks one of two fixed pages from an intent extra and loads it in a WebView with JavaScript on.
 * The layout comes from getLayoutId, which BaseActivity is given, and the back text simply
 * finishes the activity.
 */
package com.telmetia.boomoji.user.term;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivity;
import com.telmetia.boomoji.config.Constant;

/**
 * Shows the terms of service or the privacy policy in a WebView. The extra
 * "com.telmetia.user.terms.TYPE" picks the page: "com.telmetia.user.terms.PRIACY" the privacy
 * policy, "com.telmetia.user.terms.TERMS" the terms of service.
 */
public class WebActivity extends BaseActivity {

    public static final String EXTRA_TYPE = "com.telmetia.user.terms.TYPE";
    public static final String TYPE_PRIVACY = "com.telmetia.user.terms.PRIACY";
    public static final String TYPE_TERMS = "com.telmetia.user.terms.TERMS";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.tv_web_back).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        // Only an exact TYPE_PRIVACY match loads the privacy page; TYPE_TERMS, any other value and
        // a missing extra all load the terms page.
        webView.loadUrl(TYPE_PRIVACY.equals(getIntent().getStringExtra(EXTRA_TYPE))
                ? Constant.BOOMOJIPRIVACYURL : Constant.BOOMOJITERMURL);
    }
}
