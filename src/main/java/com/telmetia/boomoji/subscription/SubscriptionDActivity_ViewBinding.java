/*
 * Binds the views of SubscriptionDActivity's layout to its fields by id, and releases them again.
 * A binding is built from the activity itself, searching its window's decor view, or from an
 * explicit root view, and it fills all eight fields at once. unbind may run only once, and it
 * leaves every bound field null.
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

public class SubscriptionDActivity_ViewBinding implements Unbinder {
  private SubscriptionDActivity target;

  /**
   * Searches from the window's decor view, so any view in the activity's content can be found, but
   * only after the layout has been set.
   */
  public SubscriptionDActivity_ViewBinding(SubscriptionDActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SubscriptionDActivity_ViewBinding(SubscriptionDActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class. The quoted
    // field name appears only in that error message.
    target.tvPolicy = Utils.findRequiredViewAsType(source, R.id.tv_policy, "field 'tvPolicy'", AppCompatTextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvPrivatePolicy = Utils.findRequiredViewAsType(source, R.id.tv_private_policy, "field 'tvPrivatePolicy'", TextView.class);
    target.tvTermsOfService = Utils.findRequiredViewAsType(source, R.id.tv_terms_of_service, "field 'tvTermsOfService'", TextView.class);
    target.aOpen = Utils.findRequiredViewAsType(source, R.id.a_image_open, "field 'aOpen'", ImageView.class);
    target.purchaseRestoreView = Utils.findRequiredViewAsType(source, R.id.tv_restore, "field 'purchaseRestoreView'", TextView.class);
    target.mSubscribbeLayout = Utils.findRequiredViewAsType(source, R.id.subscribe_continue_layout, "field 'mSubscribbeLayout'", RelativeLayout.class);
    target.mPriceTextView = Utils.findRequiredViewAsType(source, R.id.sub_first_check_view, "field 'mPriceTextView'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing the field, so the views can still be nulled after
    // the binding forgets the activity. A second call finds null and throws.
    SubscriptionDActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPolicy = null;
    target.ivClose = null;
    target.tvPrivatePolicy = null;
    target.tvTermsOfService = null;
    target.aOpen = null;
    target.purchaseRestoreView = null;
    target.mSubscribbeLayout = null;
    target.mPriceTextView = null;
  }
}
