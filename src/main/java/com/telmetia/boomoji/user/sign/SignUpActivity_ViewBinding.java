/*
 * Connects fifteen view fields of SignUpActivity by id and routes taps on the sign-up button and
 * the back icon to its onClick. Each tap first passes through DebouncingOnClickListener, which
 * filters rapid repeat clicks before onClick applies its own one-second lock. unbind clears the
 * fields and detaches both listeners, so the views stop calling into the activity.
 */
package com.telmetia.boomoji.user.sign;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;
import com.humrousz.sequence.AnimationImageView;

public class SignUpActivity_ViewBinding implements Unbinder {
    private SignUpActivity target;

    /**
     * These clicked views are kept so unbind can remove their listeners later.
     */
    private View btnSignUpClickedView;
    private View ivToolBarLeftClickedView;

    public SignUpActivity_ViewBinding(SignUpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous click listeners capture it.
     */
    public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
        this.target = target;

        View view;
        // Lookup and cast are split here so the same view gets both the field and a listener; the
        // error text names both the field and the method.
        view = Utils.findRequiredView(source, R.id.btn_sign_up, "field 'btnSignUp' and method 'onClick'");
        target.btnSignUp = Utils.castView(view, R.id.btn_sign_up, "field 'btnSignUp'", TextView.class);
        btnSignUpClickedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both listeners call the same onClick, which picks its action by the view's id.
                target.onClick(p0);
            }
        });
        // Views without click handling use the single findRequiredViewAsType call, which throws on
        // a missing id or wrong type.
        target.llTopBar = Utils.findRequiredViewAsType(source, R.id.ll_top_bar, "field 'llTopBar'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_tool_bar_left, "field 'ivToolBarLeft' and method 'onClick'");
        target.ivToolBarLeft = Utils.castView(view, R.id.iv_tool_bar_left, "field 'ivToolBarLeft'", ImageView.class);
        ivToolBarLeftClickedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.imageWelcomeIconStart = Utils.findRequiredViewAsType(source, R.id.image_welcome_icon_start, "field 'imageWelcomeIconStart'", AnimationImageView.class);
        target.topImageViewStart = Utils.findRequiredViewAsType(source, R.id.top_image_view_start, "field 'topImageViewStart'", LinearLayout.class);
        target.relSignUp = Utils.findRequiredViewAsType(source, R.id.rel_sign_up, "field 'relSignUp'", RelativeLayout.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        target.imageSiginUp = Utils.findRequiredViewAsType(source, R.id.image_sigin_up, "field 'imageSiginUp'", ImageView.class);
        target.textLogo = Utils.findRequiredViewAsType(source, R.id.text_logo, "field 'textLogo'", TextView.class);
        target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
        target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
        target.txtNameTerms = Utils.findRequiredViewAsType(source, R.id.txt_name_terms, "field 'txtNameTerms'", TextView.class);
        target.btTerms = Utils.findRequiredViewAsType(source, R.id.bt_terms, "field 'btTerms'", TextView.class);
        target.btPriacy = Utils.findRequiredViewAsType(source, R.id.bt_priacy, "field 'btPriacy'", TextView.class);
        target.llGuideOnePoint = Utils.findRequiredViewAsType(source, R.id.ll_guide_one_point, "field 'llGuideOnePoint'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SignUpActivity target = this.target;
        // target is cleared before anything else, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnSignUp = null;
        target.llTopBar = null;
        target.ivToolBarLeft = null;
        target.imageWelcomeIconStart = null;
        target.topImageViewStart = null;
        target.relSignUp = null;
        target.textTitle = null;
        target.imageSiginUp = null;
        target.textLogo = null;
        target.tvLogin = null;
        target.llLogin = null;
        target.txtNameTerms = null;
        target.btTerms = null;
        target.btPriacy = null;
        target.llGuideOnePoint = null;

        // Removing the listeners drops their hold on the activity; without this, taps would still
        // call onClick on an unbound target.
        btnSignUpClickedView.setOnClickListener(null);
        btnSignUpClickedView = null;
        ivToolBarLeftClickedView.setOnClickListener(null);
        ivToolBarLeftClickedView = null;
    }
}
