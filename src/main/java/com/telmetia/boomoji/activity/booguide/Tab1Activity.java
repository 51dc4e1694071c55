/*
 * Shows the first guide page's static layout; it binds no views and handles no input.
 */
package com.telmetia.boomoji.activity.booguide;

import android.app.Activity;
import android.os.Bundle;

import com.telmetia.boomoji.R;

/**
 * Page 1 of the guide (GuideActivity).
 */
public class Tab1Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_tab1);
    }
}
