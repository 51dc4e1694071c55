/*
 * Connects the three view fields of CongratulateActivity to the views with matching ids, and sets
 * them back to null on unbind.
 */
package com.telmetia.boomoji.user.school;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.telmetia.boomoji.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class CongratulateActivity_ViewBinding implements Unbinder {
    private CongratulateActivity target;

    public CongratulateActivity_ViewBinding(CongratulateActivity target) {
        // The search starts at the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public CongratulateActivity_ViewBinding(CongratulateActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name appears in that error.
        target.txtLifeStyle = Utils.findRequiredViewAsType(source, R.id.txt_life_style, "field 'txtLifeStyle'", TextView.class);
        target.imageWelcomeIcon = Utils.findRequiredViewAsType(source, R.id.image_welcome_icon, "field 'imageWelcomeIcon'", SimpleDraweeView.class);
        target.lavRibbon = Utils.findRequiredViewAsType(source, R.id.lav_ribbon, "field 'lavRibbon'", LottieAnimationView.class);
    }

    @Override
    public void unbind() {
        CongratulateActivity target = this.target;
        // unbind works once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtLifeStyle = null;
        target.imageWelcomeIcon = null;
        target.lavRibbon = null;
    }
}
