/*
 * Fills a layout with a title and a web address, both given by the caller, and loads the page with
 * JavaScript on. The toolbar's left icon is registered through setOnClickViews, so its click
 * reaches onViewClick, which closes the screen.
 */
package com.telmetia.boomoji.user.term;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;

/**
 * A web page of an operation (OperationUtils): the title in TERMS, the address in TYPE.
 */
public class BoomojiWebActivity extends BaseActivityLogin {
    /**
     * Same string as WebActivity.TYPE_TERMS, but here it is the key of the title extra, not a page
     * choice.
     */
    public static final String TERMS = "com.telmetia.user.terms.TERMS";
    public static final String TYPE = "com.telmetia.user.terms.TYPE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boomoji_web);
        TextView title = findViewById(R.id.text_title);
        title.setText(getIntent().getStringExtra(TERMS));
        WebView webView = findViewById(R.id.custom_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(TYPE));
        setOnClickViews(findViewById(R.id.iv_tool_bar_left));
    }

    @Override
    protected void onViewClick(View view) {
        // Every view registered with setOnClickViews ends here; only the left icon is registered,
        // so any click closes the screen.
        closeActivity();
    }
}
