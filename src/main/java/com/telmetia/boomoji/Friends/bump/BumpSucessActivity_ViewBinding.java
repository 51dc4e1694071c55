/*
 * Wires BumpSucessActivity's view fields and its tv_bump_ok click. The constructors look up each
 * id in the given root view and assign the result to the activity, and unbind clears those fields
 * again. Lookups are required, so a missing id or a wrong view type throws when binding. The click
 * passes through DebouncingOnClickListener to the activity's onClick, and unbind can run only
 * once.
 */
package com.telmetia.boomoji.Friends.bump;

import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.telmetia.boomoji.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class BumpSucessActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private BumpSucessActivity target;

    /**
     * Keeps the tv_bump_ok view so unbind can detach its listener after the activity's fields are
     * cleared.
     */
    private View view7f0906c6;

    public BumpSucessActivity_ViewBinding(BumpSucessActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public BumpSucessActivity_ViewBinding(final BumpSucessActivity target, View source) {
        this.target = target;

        View view;
        target.guideline7 = Utils.findRequiredViewAsType(source, R.id.guideline7, "field 'guideline7'", Guideline.class);
        target.guideline6 = Utils.findRequiredViewAsType(source, R.id.guideline6, "field 'guideline6'", Guideline.class);
        target.ivMyIcon = Utils.findRequiredViewAsType(source, R.id.iv_my_icon, "field 'ivMyIcon'", ImageView.class);
        target.ivFriendIcon = Utils.findRequiredViewAsType(source, R.id.iv_friend_icon, "field 'ivFriendIcon'", ImageView.class);
        target.ivContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'ivContent'", ConstraintLayout.class);
        target.image_guide_friend = Utils.findRequiredViewAsType(source, R.id.image_guide_friend, "field 'image_guide_friend'", SimpleDraweeView.class);
        // The raw View is fetched first, because it is needed to attach the click listener and to
        // keep in view7f0906c6 as well as to cast into tvBumpOk.
        view = Utils.findRequiredView(source, R.id.tv_bump_ok, "field 'tvBumpOk' and method 'onClick'");
        target.tvBumpOk = Utils.castView(view, R.id.tv_bump_ok, "field 'tvBumpOk'", ImageView.class);
        view7f0906c6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.lavRibbon = Utils.findRequiredViewAsType(source, R.id.lav_ribbon, "field 'lavRibbon'", LottieAnimationView.class);
    }

    @Override
    public void unbind() {
        BumpSucessActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.guideline7 = null;
        target.guideline6 = null;
        target.ivMyIcon = null;
        target.ivFriendIcon = null;
        target.ivContent = null;
        target.image_guide_friend = null;
        target.tvBumpOk = null;
        target.lavRibbon = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        view7f0906c6.setOnClickListener(null);
        view7f0906c6 = null;
    }
}
