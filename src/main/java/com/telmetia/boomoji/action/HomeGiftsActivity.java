/*
 * Reads the name and url from the intent. Only when the url is missing does it load all stored
 * ActivityModel rows on the main thread and take the first row's name and url. The title shows the
 * name, the JavaScript-enabled web view loads the url if there is one, and the back button closes
 * the screen through onViewClick.
 */
package com.telmetia.boomoji.action;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.greeting.creation.main.model.ActivityModel;

import java.util.List;

/**
 * The gift activity's web page: its name in "gift_action_name", its page in "gift_h5_url"; opened
 * without them it shows the first stored activity.
 */
public class HomeGiftsActivity extends BaseActivityLogin {
    public static final String GIFT_ACTION_NAME = "gift_action_name";
    public static final String GIFT_H5_URL = "gift_h5_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boomoji_web);
        String name = getIntent().getStringExtra(GIFT_ACTION_NAME);
        String url = getIntent().getStringExtra(GIFT_H5_URL);
        // A name passed without a url is replaced by the stored one, or kept when the store is
        // empty.
        if (url == null) {
            List<ActivityModel> models = BooMojiApplication.getInstance().getBoxStore().boxFor(ActivityModel.class).getAll();
            if (models.size() > 0) {
                name = models.get(0).getName();
                url = models.get(0).getUrl();
            }
        }
        TextView title = findViewById(R.id.text_title);
        title.setText(name);
        WebView webView = findViewById(R.id.custom_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this web view instead of handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        // With no url from either source the page stays blank, and a null name leaves the title
        // empty.
        if (url != null) {
            webView.loadUrl(url);
        }
        // Only the back button is registered, so every onViewClick closes the activity.
        setOnClickViews(findViewById(R.id.iv_tool_bar_left));
    }

    @Override
    protected void onViewClick(View view) {
        closeActivity();
    }
}
