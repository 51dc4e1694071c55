/*
 * Builds a title bar by inflating a header layout into a day/night layout, then sets a left icon
 * (day, replaced by night in night mode) and a title from XML attributes; callers attach a tap
 * handler to the icon afterwards.
 */
package com.mitanor.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.mitanor.common.R;
import com.mitanor.common.util.NightModeUtils;

public class HeaderView extends DayNightRelativeLayout {

    private int nxLeftBg;
    private int nxNightLeftBg;
    private ZoomImageView leftAciv;
    private DayNightTextView titleActv;
    private String nxTitle;

    public HeaderView(Context context, AttributeSet attrs) {
        // The parent constructor has already applied the background attributes before this one
        // reads its own styleable from the same attrs.
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HeaderView);
        nxLeftBg = array.getResourceId(R.styleable.HeaderView_nxLeftBg, -1);
        nxNightLeftBg = array.getResourceId(R.styleable.HeaderView_nxNightLeftBg, -1);
        nxTitle = array.getString(R.styleable.HeaderView_nxTitle);


        // Passing this as root attaches the layout's children here, so the returned view is this
        // layout itself.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_header, this);
        leftAciv = inflate.findViewById(R.id.left_aciv);
        titleActv = inflate.findViewById(R.id.title_actv);

        if (nxLeftBg != -1) {
            leftAciv.setImageResource(nxLeftBg);
        }
        if (nxNightLeftBg != -1 && NightModeUtils.isNightMode()) {
            leftAciv.setImageResource(nxNightLeftBg);
        }

        // A missing or empty title leaves whatever text the header layout already holds.
        if (!TextUtils.isEmpty(nxTitle)) {
            titleActv.setText(nxTitle);
        }

        array.recycle();
    }

    public void addLeftClickListenr(ZoomImageView.ClickListener clickListenr) {
        // A null listener leaves taps on the icon with no effect.
        leftAciv.setClickListener(() -> {
            if (clickListenr != null) {
                clickListenr.onClick();
            }
        });
    }

}
