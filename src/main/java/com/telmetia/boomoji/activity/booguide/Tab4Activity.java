/*
 * Shows the fourth guide page and binds its text view with ButterKnife.
 */
package com.telmetia.boomoji.activity.booguide;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.boomoji.R;

/**
 * Page 4 of the guide (GuideActivity).
 */
public class Tab4Activity extends Activity {
    @BindView(R.id.txt_life_style)
    TextView txtLifeStyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_tab4);
        // Binding must come after setContentView, or txtLifeStyle stays null because the view does
        // not exist yet.
        ButterKnife.bind(this);
    }
}
