/*
 * Connects a CommoditySortDialog to its sheet layout by storing both sort option views in the
 * dialog's fields. Clicks on either view go to onViewClicked with the clicked view, which tells
 * the two apart by id. unbind, allowed once, clears the fields and removes both listeners.
 */
package com.telmetia.boomoji.home.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class CommoditySortDialog_ViewBinding implements Unbinder {
  private CommoditySortDialog target;

  /**
   * Held apart from the dialog's fields so the listeners can still be removed in unbind.
   */
  private View tvSortArrivalsView;

  private View tvSortMineFirstView;

  public CommoditySortDialog_ViewBinding(final CommoditySortDialog target, View source) {
    this.target = target;

    View view;
    // Throws if tv_sort_arrivals is absent, naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.tv_sort_arrivals, "field 'tvSortArrivals' and method 'onViewClicked'");
    target.tvSortArrivals = Utils.castView(view, R.id.tv_sort_arrivals, "field 'tvSortArrivals'", TextView.class);
    tvSortArrivalsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sort_mine_first, "field 'tvSortMineFirst' and method 'onViewClicked'");
    target.tvSortMineFirst = Utils.castView(view, R.id.tv_sort_mine_first, "field 'tvSortMineFirst'", TextView.class);
    tvSortMineFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CommoditySortDialog target = this.target;
    // A second call throws since target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSortArrivals = null;
    target.tvSortMineFirst = null;

    // The listeners are removed as well, so the views no longer hold a reference to the dialog.
    tvSortArrivalsView.setOnClickListener(null);
    tvSortArrivalsView = null;
    tvSortMineFirstView.setOnClickListener(null);
    tvSortMineFirstView = null;
  }
}
