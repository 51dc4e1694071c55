/*
 * Binds AccountActivity's views into its fields, wires the show-password button to target.onClick,
 * and undoes both in unbind. The one-argument constructor searches the activity's decor view, so
 * setContentView must already have run. Every lookup is required: a missing id throws at bind
 * time, naming the field in the message. unbind may run only once.
 */
package com.telmetia.boomoji.user.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.humrousz.sequence.AnimationImageView;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.widget.dialogwiget.LoadingButton;

public class AccountActivity_ViewBinding implements Unbinder {
    private AccountActivity target;

    /**
     * Kept only so unbind can detach the listener from the same view it was set on.
     */
    private View showPasswordClickedView;

    public AccountActivity_ViewBinding(AccountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AccountActivity_ViewBinding(final AccountActivity target, View source) {
        this.target = target;

        View view;
        target.ageHint = Utils.findRequiredViewAsType(source, R.id.age_hint, "field 'ageHint'", TextView.class);
        target.topImageViewStart = Utils.findRequiredViewAsType(source, R.id.top_image_view_start, "field 'topImageViewStart'", LinearLayout.class);
        target.imageWelcomeIconStart = Utils.findRequiredViewAsType(source, R.id.image_welcome_icon_start, "field 'imageWelcomeIconStart'", AnimationImageView.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", LinearLayout.class);
        // Fetched as a plain View first because it serves both the field cast below and the click
        // listener.
        view = Utils.findRequiredView(source, R.id.show_password, "field 'mShowPassword' and method 'onClick'");
        target.mShowPassword = Utils.castView(view, R.id.show_password, "field 'mShowPassword'", ImageView.class);
        showPasswordClickedView = view;
        // The debouncing listener ignores a click that comes too soon after another, so a double
        // tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.mUsernameEditText = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUsernameEditText'", EditText.class);
        target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.user_password, "field 'mPasswordEditText'", EditText.class);
        target.mPasswordErrorTextView = Utils.findRequiredViewAsType(source, R.id.login_password_error, "field 'mPasswordErrorTextView'", TextView.class);
        target.mLoadingButton = Utils.findRequiredViewAsType(source, R.id.loading_button, "field 'mLoadingButton'", LoadingButton.class);
    }

    @Override
    public void unbind() {
        AccountActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second unbind hits the null check above and throws.
        this.target = null;

        target.ageHint = null;
        target.topImageViewStart = null;
        target.imageWelcomeIconStart = null;
        target.mRootView = null;
        target.mShowPassword = null;
        target.mUsernameEditText = null;
        target.mPasswordEditText = null;
        target.mPasswordErrorTextView = null;
        target.mLoadingButton = null;

        // Removing the listener drops the view's reference to the activity through the anonymous
        // class.
        showPasswordClickedView.setOnClickListener(null);
        showPasswordClickedView = null;
    }
}
