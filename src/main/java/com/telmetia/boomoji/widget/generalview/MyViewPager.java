/*
 * A ViewPager subclass that adds no behaviour; its two constructors pass straight through, so it
 * can be built in code or inflated from XML.
 */
package com.telmetia.boomoji.widget.generalview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The guide's ViewPager.
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
