/*
 * Connects BumpRetryDialog's five view fields, including an AnimationImageView, and its onClick
 * method to the inflated layout, and disconnects them in unbind. Each required id is looked up and
 * type-checked, which throws if the view is absent or of another class. OK and cancel get
 * listeners that forward to onClick, and those two views are kept so that their listeners can be
 * removed. unbind may run only once.
 */
package com.telmetia.boomoji.Friends.bump.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;
import com.humrousz.sequence.AnimationImageView;

public class BumpRetryDialog_ViewBinding implements Unbinder {
    private BumpRetryDialog target;

    /**
     * These are the two click sources, kept so that unbind can detach their listeners.
     */
    private View viewTextOk;
    private View viewTextCancel;

    public BumpRetryDialog_ViewBinding(final BumpRetryDialog target, View source) {
        this.target = target;

        View view;
        // The layout must declare this id as an AnimationImageView, or the type check throws with
        // the field name.
        target.image_guide_friend = Utils.findRequiredViewAsType(source, R.id.image_guide_friend, "field 'image_guide_friend'", AnimationImageView.class);
        target.guideMessage = Utils.findRequiredViewAsType(source, R.id.guide_message, "field 'guideMessage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.text_ok, "field 'textOk' and method 'onClick'");
        target.textOk = Utils.castView(view, R.id.text_ok, "field 'textOk'", TextView.class);
        viewTextOk = view;
        // Further clicks are ignored until this one has been handled on the main thread, so a
        // double tap on OK triggers getUserInfo once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.imageClose = Utils.findRequiredViewAsType(source, R.id.image_close, "field 'imageClose'", ImageView.class);
        // Unlike the help dialog, cancel here is also stored in a field as well as acting as a
        // click source.
        view = Utils.findRequiredView(source, R.id.text_cancel, "field 'textCancel' and method 'onClick'");
        target.textCancel = Utils.castView(view, R.id.text_cancel, "field 'textCancel'", TextView.class);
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
        BumpRetryDialog target = this.target;
        // target is nulled first, so calling unbind twice fails here rather than on a null view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image_guide_friend = null;
        target.guideMessage = null;
        target.textOk = null;
        target.imageClose = null;
        target.textCancel = null;

        // Removing the listeners stops any later click from calling onClick on a fragment whose
        // fields are now null.
        viewTextOk.setOnClickListener(null);
        viewTextOk = null;
        viewTextCancel.setOnClickListener(null);
        viewTextCancel = null;
    }
}
