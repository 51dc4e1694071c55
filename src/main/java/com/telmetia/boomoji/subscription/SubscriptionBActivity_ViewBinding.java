/*
 * Butter Knife binding for SubscriptionBActivity, in the same pattern as SubscriptionActivity's
 * binding. It finds 11 views by id, with two checkbox layouts and two check views in place of the
 * price and discount texts, and unbind clears the same 11 fields once.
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

public class SubscriptionBActivity_ViewBinding implements Unbinder {
  private SubscriptionBActivity target;

  public SubscriptionBActivity_ViewBinding(SubscriptionBActivity target) {
    // Binds against the decor view, so the content view must be set before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  public SubscriptionBActivity_ViewBinding(SubscriptionBActivity target, View source) {
    this.target = target;

    target.tvPolicy = Utils.findRequiredViewAsType(source, R.id.tv_policy, "field 'tvPolicy'", AppCompatTextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvPrivatePolicy = Utils.findRequiredViewAsType(source, R.id.tv_private_policy, "field 'tvPrivatePolicy'", TextView.class);
    target.tvTermsOfService = Utils.findRequiredViewAsType(source, R.id.tv_terms_of_service, "field 'tvTermsOfService'", TextView.class);
    target.mRecyclerViewBanner = Utils.findRequiredViewAsType(source, R.id.m_recycler_view_banner, "field 'mRecyclerViewBanner'", RecyclerViewBanner.class);
    target.purchaseRestoreView = Utils.findRequiredViewAsType(source, R.id.tv_restore, "field 'purchaseRestoreView'", TextView.class);
    target.mSubscribbeLayout = Utils.findRequiredViewAsType(source, R.id.subscribe_continue_layout, "field 'mSubscribbeLayout'", RelativeLayout.class);
    // The two checkbox layouts and their check views come in first/second pairs.
    target.mCheckFirstLayout = Utils.findRequiredViewAsType(source, R.id.checkbox_first_layout, "field 'mCheckFirstLayout'", RelativeLayout.class);
    target.mCheckedSecondLayout = Utils.findRequiredViewAsType(source, R.id.checkbox_second_layout, "field 'mCheckedSecondLayout'", RelativeLayout.class);
    target.mFirstCheckedView = Utils.findRequiredViewAsType(source, R.id.sub_first_check_view, "field 'mFirstCheckedView'", AppCompatTextView.class);
    target.mSecondCheckedView = Utils.findRequiredViewAsType(source, R.id.sub_second_check_view, "field 'mSecondCheckedView'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    SubscriptionBActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPolicy = null;
    target.ivClose = null;
    target.tvPrivatePolicy = null;
    target.tvTermsOfService = null;
    target.mRecyclerViewBanner = null;
    target.purchaseRestoreView = null;
    target.mSubscribbeLayout = null;
    target.mCheckFirstLayout = null;
    target.mCheckedSecondLayout = null;
    target.mFirstCheckedView = null;
    target.mSecondCheckedView = null;
  }
}
