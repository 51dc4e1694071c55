/*
 * Fills ten view fields of SignInActivity by id, checking each view's type, and sets them back to
 * null on unbind. No click listeners are attached here, so this class holds only the activity
 * reference.
 */
package com.telmetia.boomoji.user.sign;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.user.widget.LoginLoadingButton;
import com.humrousz.sequence.AnimationImageView;

public class SignInActivity_ViewBinding implements Unbinder {
    private SignInActivity target;

    /**
     * The search starts at the decor view, so setContentView must already have run on the
     * activity.
     */
    public SignInActivity_ViewBinding(SignInActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SignInActivity_ViewBinding(SignInActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the layout lacks the id or holds a
        // different view type, so layout and field types must be changed together.
        target.mForgotPasswordTextView = Utils.findRequiredViewAsType(source, R.id.forget_password, "field 'mForgotPasswordTextView'", TextView.class);
        target.mUserNameEditText = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserNameEditText'", EditText.class);
        target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.user_password, "field 'mPasswordEditText'", EditText.class);
        target.mErrorTextView = Utils.findRequiredViewAsType(source, R.id.login_error, "field 'mErrorTextView'", TextView.class);
        target.mAgeTextView = Utils.findRequiredViewAsType(source, R.id.age_hint, "field 'mAgeTextView'", TextView.class);
        target.mLoadingButton = Utils.findRequiredViewAsType(source, R.id.loading_button, "field 'mLoadingButton'", LoginLoadingButton.class);
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mMainLayout'", LinearLayout.class);
        // The field must be an AnimationImageView, and the layout view must be one too, or the
        // type check fails at bind time.
        target.image_welcome_icon_start = Utils.findRequiredViewAsType(source, R.id.image_welcome_icon_start, "field 'image_welcome_icon_start'", AnimationImageView.class);
        target.topImageViewStart = Utils.findRequiredViewAsType(source, R.id.top_image_view_start, "field 'topImageViewStart'", LinearLayout.class);
        target.llPasswordLayout = Utils.findRequiredViewAsType(source, R.id.ll_password_layout, "field 'llPasswordLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SignInActivity target = this.target;
        // target is cleared first, so a repeated unbind throws instead of running the nulling a
        // second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views after unbind.
        target.mForgotPasswordTextView = null;
        target.mUserNameEditText = null;
        target.mPasswordEditText = null;
        target.mErrorTextView = null;
        target.mAgeTextView = null;
        target.mLoadingButton = null;
        target.mMainLayout = null;
        target.image_welcome_icon_start = null;
        target.topImageViewStart = null;
        target.llPasswordLayout = null;
    }
}
