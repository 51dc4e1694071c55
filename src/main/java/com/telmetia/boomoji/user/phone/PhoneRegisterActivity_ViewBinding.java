/*
 * Binds each view of PhoneRegisterActivity's layout to its field by id, and nulls those fields
 * again on unbind. Binding must happen after the layout is set, because every lookup is required:
 * it throws if an id is missing or a view has a different type. unbind may run only once, after
 * which the activity holds none of these views.
 */
package com.telmetia.boomoji.user.phone;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.user.widget.LoginLoadingButton;
import com.telmetia.boomoji.widget.dialogwiget.LoadingButton;

/**
 * The target reference is kept between binding and unbind. A null target means the bindings have
 * already been cleared.
 */
public class PhoneRegisterActivity_ViewBinding implements Unbinder {
    private PhoneRegisterActivity target;

    /**
     * Uses the window's decor view as the root, so each id is searched for across the whole
     * window.
     */
    public PhoneRegisterActivity_ViewBinding(PhoneRegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source may be any view that contains all the ids. The quoted text passed with each lookup
     * names the field in the exception thrown when that view is missing or has the wrong type.
     */
    public PhoneRegisterActivity_ViewBinding(final PhoneRegisterActivity target, View source) {
        // Stored first, so that unbind can later find the activity whose fields it must clear.
        this.target = target;

        target.input_text_phone = Utils.findRequiredViewAsType(source, R.id.input_text_phone, "field 'input_text_phone'", EditText.class);
        target.txt_phone_register = Utils.findRequiredViewAsType(source, R.id.txt_phone_register, "field 'txt_phone_register'", TextView.class);
        target.txt_email_phone = Utils.findRequiredViewAsType(source, R.id.txt_email_phone, "field 'txt_email_phone'", TextView.class);
        target.txt_phone_mcc = Utils.findRequiredViewAsType(source, R.id.txt_phone_mcc, "field 'txt_phone_mcc'", TextView.class);
        target.inputTextEmail = Utils.findRequiredViewAsType(source, R.id.input_text_email, "field 'inputTextEmail'", EditText.class);
        target.llPhoneNumber = Utils.findRequiredViewAsType(source, R.id.ll_phone_number, "field 'llPhoneNumber'", LinearLayout.class);
        target.viewPhoneNumber = Utils.findRequiredViewAsType(source, R.id.view_phone_number, "field 'viewPhoneNumber'", View.class);
        // circle_view_poll must be a RelativeLayout in the layout, and view_phone_number may be
        // any View.
        target.circleViewPoll = Utils.findRequiredViewAsType(source, R.id.circle_view_poll, "field 'circleViewPoll'", RelativeLayout.class);
        target.llEmailSigin = Utils.findRequiredViewAsType(source, R.id.ll_email_sigin, "field 'llEmailSigin'", LinearLayout.class);
        target.txt_error_phone = Utils.findRequiredViewAsType(source, R.id.txt_error_phone, "field 'txt_error_phone'", TextView.class);
        target.txtErrorEmail = Utils.findRequiredViewAsType(source, R.id.txt_error_email, "field 'txtErrorEmail'", TextView.class);
        target.relMcc = Utils.findRequiredViewAsType(source, R.id.rel_mcc, "field 'relMcc'", RelativeLayout.class);
        // bt_continue is bound as a LoginLoadingButton and bt_continued as a LoadingButton. The
        // layout must use exactly these types or the lookup throws.
        target.mLoadingButton = Utils.findRequiredViewAsType(source, R.id.bt_continue, "field 'mLoadingButton'", LoginLoadingButton.class);
        target.mLoadingButtoned = Utils.findRequiredViewAsType(source, R.id.bt_continued, "field 'mLoadingButtoned'", LoadingButton.class);
        target.ivToolBarLeft = Utils.findRequiredViewAsType(source, R.id.iv_tool_bar_left, "field 'ivToolBarLeft'", ImageView.class);
        target.txtErrorLogin = Utils.findRequiredViewAsType(source, R.id.txt_error_login, "field 'txtErrorLogin'", TextView.class);
        target.txtEmailNumber = Utils.findRequiredViewAsType(source, R.id.txt_email_number, "field 'txtEmailNumber'", TextView.class);
        target.topImageViewStart = Utils.findRequiredViewAsType(source, R.id.top_image_view_start, "field 'topImageViewStart'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PhoneRegisterActivity target = this.target;
        // A second unbind throws instead of passing silently, because the target has already been
        // dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the binding no longer refers to the activity.
        this.target = null;

        // Every field set in the constructor is nulled here. A new binding must be added to both
        // lists, or the activity keeps a view after unbind.
        target.input_text_phone = null;
        target.txt_phone_register = null;
        target.txt_email_phone = null;
        target.txt_phone_mcc = null;
        target.inputTextEmail = null;
        target.llPhoneNumber = null;
        target.viewPhoneNumber = null;
        target.circleViewPoll = null;
        target.llEmailSigin = null;
        target.txt_error_phone = null;
        target.txtErrorEmail = null;
        target.relMcc = null;
        target.mLoadingButton = null;
        target.mLoadingButtoned = null;
        target.ivToolBarLeft = null;
        target.txtErrorLogin = null;
        target.txtEmailNumber = null;
        target.topImageViewStart = null;
    }
}
