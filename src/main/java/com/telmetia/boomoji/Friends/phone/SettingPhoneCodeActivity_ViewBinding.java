/*
 * Wires the views of SettingPhoneCodeActivity to its fields and clears them again under
 * ButterKnife's Unbinder contract. A constructor looks up each required id in a source view and
 * stores the typed result in the matching activity field. unbind later nulls those same fields and
 * drops the target. Construction must come before unbind, and unbind may run only once per
 * binding.
 */
package com.telmetia.boomoji.Friends.phone;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class SettingPhoneCodeActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null so that a second unbind can be detected.
   */
  private SettingPhoneCodeActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * or the lookups fail.
   */
  public SettingPhoneCodeActivity_ViewBinding(SettingPhoneCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingPhoneCodeActivity_ViewBinding(SettingPhoneCodeActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws an exception naming the field when the id is missing
    // from source or the view is not of the given class.
    target.etRegistercodeTip1 = Utils.findRequiredViewAsType(source, R.id.et_registercode_tip1, "field 'etRegistercodeTip1'", TextView.class);
    target.llEdittet = Utils.findRequiredViewAsType(source, R.id.ll_edittet, "field 'llEdittet'", LinearLayout.class);
    target.relTitleView = Utils.findRequiredViewAsType(source, R.id.rel_title_view, "field 'relTitleView'", LinearLayout.class);
    // The four code boxes are bound in order, 1 to 4.
    target.et_registercode_yzm1 = Utils.findRequiredViewAsType(source, R.id.et_registercode_yzm1, "field 'et_registercode_yzm1'", EditText.class);
    target.et_registercode_yzm2 = Utils.findRequiredViewAsType(source, R.id.et_registercode_yzm2, "field 'et_registercode_yzm2'", EditText.class);
    target.et_registercode_yzm3 = Utils.findRequiredViewAsType(source, R.id.et_registercode_yzm3, "field 'et_registercode_yzm3'", EditText.class);
    target.et_registercode_yzm4 = Utils.findRequiredViewAsType(source, R.id.et_registercode_yzm4, "field 'et_registercode_yzm4'", EditText.class);
    target.bt_registercode_continue = Utils.findRequiredViewAsType(source, R.id.bt_registercode_continue, "field 'bt_registercode_continue'", TextView.class);
    target.tv_registercode_error = Utils.findRequiredViewAsType(source, R.id.tv_registercode_error, "field 'tv_registercode_error'", TextView.class);
    target.et_registercode_tip2 = Utils.findRequiredViewAsType(source, R.id.et_registercode_tip2, "field 'et_registercode_tip2'", TextView.class);
    target.bt_registercode_view = Utils.findRequiredViewAsType(source, R.id.bt_registercode_view, "field 'bt_registercode_view'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SettingPhoneCodeActivity target = this.target;
    // A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRegistercodeTip1 = null;
    target.llEdittet = null;
    target.relTitleView = null;
    target.et_registercode_yzm1 = null;
    target.et_registercode_yzm2 = null;
    target.et_registercode_yzm3 = null;
    target.et_registercode_yzm4 = null;
    target.bt_registercode_continue = null;
    target.tv_registercode_error = null;
    target.et_registercode_tip2 = null;
    target.bt_registercode_view = null;
  }
}
