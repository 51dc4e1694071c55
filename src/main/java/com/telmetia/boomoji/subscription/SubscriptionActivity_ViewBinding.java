/*
 * Butter Knife binding for SubscriptionActivity. The constructor finds 15 views by id in source
 * and assigns them to the activity's fields; findRequiredViewAsType fails when a view is missing
 * or of another type. unbind sets those fields back to null and may be called only once.
 */
package com.telmetia.boomoji.subscription;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class SubscriptionActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and used as the flag that shows bindings are gone.
   */
  private SubscriptionActivity target;

  /**
   * Uses the window's decor view, so the activity's content view must be set before this runs.
   */
  public SubscriptionActivity_ViewBinding(SubscriptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SubscriptionActivity_ViewBinding(SubscriptionActivity target, View source) {
    this.target = target;

    // The quoted field description is the text findRequiredViewAsType uses when it reports a
    // missing or wrongly typed view.
    target.tvPolicy = Utils.findRequiredViewAsType(source, R.id.tv_policy, "field 'tvPolicy'", AppCompatTextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvPrivatePolicy = Utils.findRequiredViewAsType(source, R.id.tv_private_policy, "field 'tvPrivatePolicy'", TextView.class);
    target.tvTermsOfService = Utils.findRequiredViewAsType(source, R.id.tv_terms_of_service, "field 'tvTermsOfService'", TextView.class);
    // The banner is bound as the custom RecyclerViewBanner, so the layout must use that class for
    // this id.
    target.mRecyclerViewBanner = Utils.findRequiredViewAsType(source, R.id.m_recycler_view_banner, "field 'mRecyclerViewBanner'", RecyclerViewBanner.class);
    target.purchaseRestoreView = Utils.findRequiredViewAsType(source, R.id.tv_restore, "field 'purchaseRestoreView'", TextView.class);
    target.mSubscribeCheckLayout = Utils.findRequiredViewAsType(source, R.id.subscribe_check_layout, "field 'mSubscribeCheckLayout'", RelativeLayout.class);
    // The field name mSubscribbeLayout must match the activity's field exactly, spelling included.
    target.mSubscribbeLayout = Utils.findRequiredViewAsType(source, R.id.subscribe_continue_layout, "field 'mSubscribbeLayout'", RelativeLayout.class);
    target.mMonthTextView = Utils.findRequiredViewAsType(source, R.id.subscribe_month_text_view, "field 'mMonthTextView'", AppCompatTextView.class);
    target.mMonthPerOfYearTextView = Utils.findRequiredViewAsType(source, R.id.subscribe_year_month_text_view, "field 'mMonthPerOfYearTextView'", AppCompatTextView.class);
    target.mYearDiscountTextView = Utils.findRequiredViewAsType(source, R.id.subscribe_year_discount_text_view, "field 'mYearDiscountTextView'", AppCompatTextView.class);
    target.mYearTotalPriceTextView = Utils.findRequiredViewAsType(source, R.id.subscribe_year_total_text_view, "field 'mYearTotalPriceTextView'", AppCompatTextView.class);
    target.mThreeDayTextView = Utils.findRequiredViewAsType(source, R.id.subscribe_3_day_text_view, "field 'mThreeDayTextView'", AppCompatTextView.class);
    target.mOffTextView = Utils.findRequiredViewAsType(source, R.id.subscribe_year_discount_off_view, "field 'mOffTextView'", AppCompatTextView.class);
    target.mRightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'mRightLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SubscriptionActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views after unbinding.
    target.tvPolicy = null;
    target.ivClose = null;
    target.tvPrivatePolicy = null;
    target.tvTermsOfService = null;
    target.mRecyclerViewBanner = null;
    target.purchaseRestoreView = null;
    target.mSubscribeCheckLayout = null;
    target.mSubscribbeLayout = null;
    target.mMonthTextView = null;
    target.mMonthPerOfYearTextView = null;
    target.mYearDiscountTextView = null;
    target.mYearTotalPriceTextView = null;
    target.mThreeDayTextView = null;
    target.mOffTextView = null;
    target.mRightLayout = null;
  }
}
