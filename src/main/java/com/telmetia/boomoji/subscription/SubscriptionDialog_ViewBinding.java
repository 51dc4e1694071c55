/*
 * Butter Knife binder for SubscriptionDialog: the constructor looks up nine views in source by id
 * and stores them in the dialog's fields, and unbind nulls them all. Each lookup throws when its
 * id is missing from source or the view has another type, so the layout and these ids must stay in
 * step. unbind works only once, because target is cleared on the first call.
 */
package com.telmetia.boomoji.subscription;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class SubscriptionDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which uses it as the marker for already-unbound.
   */
  private SubscriptionDialog target;

  @UiThread
  public SubscriptionDialog_ViewBinding(SubscriptionDialog target, View source) {
    this.target = target;

    // The quoted text names the field in the exception thrown when the lookup fails.
    target.mCloseView = Utils.findRequiredViewAsType(source, R.id.subscription_close_view, "field 'mCloseView'", AppCompatImageView.class);
    target.mCountDownTextView = Utils.findRequiredViewAsType(source, R.id.count_down_text_view, "field 'mCountDownTextView'", AppCompatTextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.count_down_progress_view, "field 'mProgressBar'", ProgressBar.class);
    target.mSubscriptionButtonView = Utils.findRequiredViewAsType(source, R.id.subscription_view, "field 'mSubscriptionButtonView'", AppCompatTextView.class);
    target.mPriceTextView = Utils.findRequiredViewAsType(source, R.id.sub_f_price_text_view, "field 'mPriceTextView'", AppCompatTextView.class);
    target.tvPolicy = Utils.findRequiredViewAsType(source, R.id.tv_policy, "field 'tvPolicy'", AppCompatTextView.class);
    target.tvPrivatePolicy = Utils.findRequiredViewAsType(source, R.id.tv_private_policy, "field 'tvPrivatePolicy'", TextView.class);
    target.tvTermsOfService = Utils.findRequiredViewAsType(source, R.id.tv_terms_of_service, "field 'tvTermsOfService'", TextView.class);
    target.purchaseRestoreView = Utils.findRequiredViewAsType(source, R.id.tv_restore, "field 'purchaseRestoreView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected once the dialog is gone, and any later use of
    // them fails with a NullPointerException.
    target.mCloseView = null;
    target.mCountDownTextView = null;
    target.mProgressBar = null;
    target.mSubscriptionButtonView = null;
    target.mPriceTextView = null;
    target.tvPolicy = null;
    target.tvPrivatePolicy = null;
    target.tvTermsOfService = null;
    target.purchaseRestoreView = null;
  }
}
