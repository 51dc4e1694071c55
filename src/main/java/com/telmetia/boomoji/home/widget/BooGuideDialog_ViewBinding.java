/*
 * Connects a BooGuideDialog to its layout by storing four views in the dialog's fields. Clicks on
 * the cancel icon and on tv_down_boo go to the dialog's onViewClicked with the clicked view.
 * unbind reverses this once, clearing the fields and removing both click listeners.
 */
package com.telmetia.boomoji.home.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class BooGuideDialog_ViewBinding implements Unbinder {
  private BooGuideDialog target;

  /**
   * The two clickable views are kept here so unbind can detach their listeners after the dialog's
   * own fields are cleared.
   */
  private View ivBooGuideCancelView;

  private View tvDownBooView;

  public BooGuideDialog_ViewBinding(final BooGuideDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView lets one view serve as both a field and a click
    // source; the quoted text feeds the error thrown when the id is absent.
    view = Utils.findRequiredView(source, R.id.iv_boo_guide_cancel, "field 'ivBooGuideCancel' and method 'onViewClicked'");
    target.ivBooGuideCancel = Utils.castView(view, R.id.iv_boo_guide_cancel, "field 'ivBooGuideCancel'", ImageView.class);
    ivBooGuideCancelView = view;
    // DebouncingOnClickListener filters a rapid repeat click before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tvChat'", TextView.class);
    target.ivBooGuide = Utils.findRequiredViewAsType(source, R.id.iv_boo_guide, "field 'ivBooGuide'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_down_boo, "field 'tvDownBoo' and method 'onViewClicked'");
    target.tvDownBoo = Utils.castView(view, R.id.tv_down_boo, "field 'tvDownBoo'", TextView.class);
    tvDownBooView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BooGuideDialog target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBooGuideCancel = null;
    target.tvChat = null;
    target.ivBooGuide = null;
    target.tvDownBoo = null;

    ivBooGuideCancelView.setOnClickListener(null);
    ivBooGuideCancelView = null;
    tvDownBooView.setOnClickListener(null);
    tvDownBooView = null;
  }
}
