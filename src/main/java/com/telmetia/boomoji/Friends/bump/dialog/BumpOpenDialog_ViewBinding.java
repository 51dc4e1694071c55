/*
 * Connects BumpOpenDialog's ten view fields and its onClick method to the inflated layout, and
 * later disconnects them. The constructor finds each id and fails with a message built from the
 * description string when one is missing. It gives the close image and both permission rows click
 * listeners that forward to the dialog. unbind reverses this and may run only once. Only the three
 * clickable views are also kept here, because they are the ones whose listeners must be removed.
 */
package com.telmetia.boomoji.Friends.bump.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class BumpOpenDialog_ViewBinding implements Unbinder {
    private BumpOpenDialog target;

    /**
     * These fields mirror the clickable views so that unbind can detach their listeners after the
     * dialog's own fields are nulled.
     */
    private View viewImageClose;
    private View viewRelMessage;
    private View viewRelMessageLocation;

    public BumpOpenDialog_ViewBinding(final BumpOpenDialog target, View source) {
        this.target = target;

        View view;
        target.image_guide_friend = Utils.findRequiredViewAsType(source, R.id.image_guide_friend, "field 'image_guide_friend'", ImageView.class);
        target.guideMessage = Utils.findRequiredViewAsType(source, R.id.guide_message, "field 'guideMessage'", TextView.class);
        // The view is looked up once, used for both the field and the listener, and then castView
        // checks that it is an ImageView, throwing with the field name otherwise.
        view = Utils.findRequiredView(source, R.id.image_close, "field 'imageClose' and method 'onClick'");
        target.imageClose = Utils.castView(view, R.id.image_close, "field 'imageClose'", ImageView.class);
        viewImageClose = view;
        // Extra clicks are dropped until the current click has been handled on the main thread, so
        // a double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.imageGuide = Utils.findRequiredViewAsType(source, R.id.image_guide, "field 'imageGuide'", LinearLayout.class);
        target.textBlue = Utils.findRequiredViewAsType(source, R.id.text_blue, "field 'textBlue'", TextView.class);
        target.textLocation = Utils.findRequiredViewAsType(source, R.id.text_location, "field 'textLocation'", TextView.class);
        target.imageBlue = Utils.findRequiredViewAsType(source, R.id.image_blue, "field 'imageBlue'", ImageView.class);
        // The Bluetooth row is both a field, which onCreateView may disable, and a click source.
        view = Utils.findRequiredView(source, R.id.rel_message, "field 'relMessage' and method 'onClick'");
        target.relMessage = Utils.castView(view, R.id.rel_message, "field 'relMessage'", RelativeLayout.class);
        viewRelMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.imageLocation = Utils.findRequiredViewAsType(source, R.id.image_location, "field 'imageLocation'", ImageView.class);
        // The location row follows the same pattern; its listener is what leads to getLocation in
        // the dialog.
        view = Utils.findRequiredView(source, R.id.rel_message_location, "field 'relMessageLocation' and method 'onClick'");
        target.relMessageLocation = Utils.castView(view, R.id.rel_message_location, "field 'relMessageLocation'", RelativeLayout.class);
        viewRelMessageLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BumpOpenDialog target = this.target;
        // Clearing target first means a repeated unbind throws here instead of dereferencing views
        // that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image_guide_friend = null;
        target.guideMessage = null;
        target.imageClose = null;
        target.imageGuide = null;
        target.textBlue = null;
        target.textLocation = null;
        target.imageBlue = null;
        target.relMessage = null;
        target.imageLocation = null;
        target.relMessageLocation = null;

        // With the listeners removed, a click arriving after unbind cannot reach the fragment.
        viewImageClose.setOnClickListener(null);
        viewImageClose = null;
        viewRelMessage.setOnClickListener(null);
        viewRelMessage = null;
        viewRelMessageLocation.setOnClickListener(null);
        viewRelMessageLocation = null;
    }
}
