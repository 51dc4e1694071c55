/*
 * Butter Knife binder for SevenFreeSubActivity: it finds twelve views by id, writes them into the
 * activity's fields, and unbind clears them again. The one-argument constructor binds against the
 * window's decor view, so it must run after setContentView, once the layout is in place.
 */
package com.telmetia.boomoji.subscription.discount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.telmetia.boomoji.R;

public class SevenFreeSubActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from binding until unbind, which clears it first.
   */
  private SevenFreeSubActivity target;

  @UiThread
  public SevenFreeSubActivity_ViewBinding(SevenFreeSubActivity target) {
    // The decor view holds the whole window, so every id below is searched in the full view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SevenFreeSubActivity_ViewBinding(SevenFreeSubActivity target, View source) {
    this.target = target;

    // Each call throws IllegalStateException naming the field when the id is absent or the view is
    // not of the given class.
    target.sdvHead = Utils.findRequiredViewAsType(source, R.id.sdv_head, "field 'sdvHead'", SimpleDraweeView.class);
    target.tvSubscrib = Utils.findRequiredViewAsType(source, R.id.tv_subscrib, "field 'tvSubscrib'", AppCompatTextView.class);
    target.tvPrivatePolicy = Utils.findRequiredViewAsType(source, R.id.tv_private_policy, "field 'tvPrivatePolicy'", TextView.class);
    target.tvTermsOfService = Utils.findRequiredViewAsType(source, R.id.tv_terms_of_service, "field 'tvTermsOfService'", TextView.class);
    target.tvRestore = Utils.findRequiredViewAsType(source, R.id.tv_restore, "field 'tvRestore'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvPolicy = Utils.findRequiredViewAsType(source, R.id.tv_policy, "field 'tvPolicy'", AppCompatTextView.class);
    target.tvSubInfo = Utils.findRequiredViewAsType(source, R.id.tv_sub_info, "field 'tvSubInfo'", AppCompatTextView.class);
    target.shimmerViewContainer = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmerViewContainer'", ShimmerFrameLayout.class);
    target.tvTitleTip = Utils.findRequiredViewAsType(source, R.id.tv_title_tip, "field 'tvTitleTip'", AppCompatTextView.class);
    target.tvTitleSubTip = Utils.findRequiredViewAsType(source, R.id.tv_title_sub_tip, "field 'tvTitleSubTip'", AppCompatTextView.class);
    target.cpbLoading = Utils.findRequiredViewAsType(source, R.id.cpb_loading, "field 'cpbLoading'", ContentLoadingProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SevenFreeSubActivity target = this.target;
    // A second unbind throws here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound above is cleared here; a field added to the constructor must also be added
    // here.
    target.sdvHead = null;
    target.tvSubscrib = null;
    target.tvPrivatePolicy = null;
    target.tvTermsOfService = null;
    target.tvRestore = null;
    target.ivClose = null;
    target.tvPolicy = null;
    target.tvSubInfo = null;
    target.shimmerViewContainer = null;
    target.tvTitleTip = null;
    target.tvTitleSubTip = null;
    target.cpbLoading = null;
  }
}
