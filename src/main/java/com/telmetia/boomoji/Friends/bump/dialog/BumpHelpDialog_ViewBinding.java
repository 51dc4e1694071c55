/*
 * Connects BumpHelpDialog's view fields and its onClick method to the views of an inflated layout,
 * and later disconnects them. The constructor looks up each required id and stores the views. It
 * gives the OK and cancel views click listeners that forward to the dialog. unbind may run only
 * once; it nulls the fields and removes those listeners.
 */
package com.telmetia.boomoji.Friends.bump.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class BumpHelpDialog_ViewBinding implements Unbinder {
    private BumpHelpDialog target;

    /**
     * These views are kept only so that unbind can remove the click listeners attached to them.
     */
    private View viewTextOk;
    private View viewTextCancel;

    public BumpHelpDialog_ViewBinding(final BumpHelpDialog target, View source) {
        this.target = target;

        View view;
        target.guideMessage = Utils.findRequiredViewAsType(source, R.id.guide_message, "field 'guideMessage'", TextView.class);
        // The description string names the field and method in the exception thrown when the id is
        // absent from the layout.
        view = Utils.findRequiredView(source, R.id.text_ok, "field 'textOk' and method 'onClick'");
        target.textOk = Utils.castView(view, R.id.text_ok, "field 'textOk'", TextView.class);
        viewTextOk = view;
        // Ignores further clicks until the current one has been handled on the main thread, so a
        // quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.imageClose = Utils.findRequiredViewAsType(source, R.id.image_close, "field 'imageClose'", ImageView.class);
        // The dialog has no field for cancel, so only the view and its listener are kept.
        view = Utils.findRequiredView(source, R.id.text_cancel, "method 'onClick'");
        viewTextCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BumpHelpDialog target = this.target;
        // target is cleared first, so a second unbind call fails here instead of touching views
        // that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.guideMessage = null;
        target.textOk = null;
        target.imageClose = null;

        viewTextOk.setOnClickListener(null);
        viewTextOk = null;
        viewTextCancel.setOnClickListener(null);
        viewTextCancel = null;
    }
}
