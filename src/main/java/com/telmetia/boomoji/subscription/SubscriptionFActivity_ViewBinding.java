/*
 * Binds seven views of a SubscriptionFActivity from a root view into the activity's fields, and
 * unbind clears them again. The one-argument constructor searches the activity's window decor
 * view, while the two-argument one searches any given root. Binding fails at once if a required id
 * is missing or has the wrong view class. unbind may run only once per binding, and a second call
 * throws.
 */
package com.telmetia.boomoji.subscription;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class SubscriptionFActivity_ViewBinding implements Unbinder {
  private SubscriptionFActivity target;

  public SubscriptionFActivity_ViewBinding(SubscriptionFActivity target) {
    // Delegates with the decor view as the root, so every id below must be somewhere in the
    // activity's window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public SubscriptionFActivity_ViewBinding(SubscriptionFActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws, quoting the field description, when the id is
    // absent or the view is not of the given class, so a layout change that drops any of these ids
    // breaks construction.
    target.tvPolicy = Utils.findRequiredViewAsType(source, R.id.tv_policy, "field 'tvPolicy'", AppCompatTextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvPrivatePolicy = Utils.findRequiredViewAsType(source, R.id.tv_private_policy, "field 'tvPrivatePolicy'", TextView.class);
    target.tvTermsOfService = Utils.findRequiredViewAsType(source, R.id.tv_terms_of_service, "field 'tvTermsOfService'", TextView.class);
    target.mPriceTextView = Utils.findRequiredViewAsType(source, R.id.sub_f_price_text_view, "field 'mPriceTextView'", AppCompatTextView.class);
    target.purchaseRestoreView = Utils.findRequiredViewAsType(source, R.id.tv_restore, "field 'purchaseRestoreView'", TextView.class);
    target.mSubscribbeLayout = Utils.findRequiredViewAsType(source, R.id.subscribe_continue_layout, "field 'mSubscribbeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SubscriptionFActivity target = this.target;
    // A null target means unbind already ran, so a repeated call is rejected rather than silently
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, which makes any later unbind
    // hit the check above.
    this.target = null;

    target.tvPolicy = null;
    target.ivClose = null;
    target.tvPrivatePolicy = null;
    target.tvTermsOfService = null;
    target.mPriceTextView = null;
    target.purchaseRestoreView = null;
    target.mSubscribbeLayout = null;
  }
}
