/*
 * Wires RiderActivity's view fields and its two click handlers from a view tree, then undoes that
 * in unbind. The constructor looks up each required view and assigns it to the activity. For the
 * open button and the back icon it also keeps a reference and attaches a listener that calls
 * onClick or onViewClicked. unbind nulls the fields, detaches both listeners and may run only
 * once.
 */
package com.telmetia.boomoji.discover.boomojirider;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class RiderActivity_ViewBinding implements Unbinder {
    private RiderActivity target;

    /**
     * Kept here so unbind can still detach listeners after the activity's fields are nulled.
     */
    private View viewTextOpenBoo;
    private View viewIvToolBarLeft;

    public RiderActivity_ViewBinding(RiderActivity target) {
        // Uses the window's decor view as the root, so it must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public RiderActivity_ViewBinding(final RiderActivity target, View source) {
        this.target = target;

        View view;
        target.textDes = Utils.findRequiredViewAsType(source, R.id.text_des, "field 'textDes'", TextView.class);
        // findRequiredView throws if the id is absent, and the description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.text_open_boo, "field 'textOpenBoo' and method 'onClick'");
        target.textOpenBoo = Utils.castView(view, R.id.text_open_boo, "field 'textOpenBoo'", TextView.class);
        viewTextOpenBoo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.textInstro = Utils.findRequiredViewAsType(source, R.id.text_instro, "field 'textInstro'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_tool_bar_left, "field 'ivToolBarLeft' and method 'onViewClicked'");
        target.ivToolBarLeft = Utils.castView(view, R.id.iv_tool_bar_left, "field 'ivToolBarLeft'", ImageView.class);
        viewIvToolBarLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        RiderActivity target = this.target;
        // Clearing target first makes a second unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textDes = null;
        target.textOpenBoo = null;
        target.textInstro = null;
        target.ivToolBarLeft = null;

        // Detaching the listeners stops taps from reaching a torn-down activity.
        viewTextOpenBoo.setOnClickListener(null);
        viewTextOpenBoo = null;
        viewIvToolBarLeft.setOnClickListener(null);
        viewIvToolBarLeft = null;
    }
}
