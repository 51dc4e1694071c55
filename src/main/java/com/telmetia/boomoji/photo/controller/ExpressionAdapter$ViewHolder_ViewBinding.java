/*
 * Finds the four image views of one ExpressionAdapter row below the row view and stores them in
 * the holder's fields. unbind sets them back to null and throws if it has already run.
 */
package com.telmetia.boomoji.photo.controller;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class ExpressionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExpressionAdapter.ViewHolder target;

  public ExpressionAdapter$ViewHolder_ViewBinding(ExpressionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if its id is missing from the row layout or the
    // view is not an ImageView.
    target.ivhead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivhead'", ImageView.class);
    target.ivsublock = Utils.findRequiredViewAsType(source, R.id.iv_sub_lock, "field 'ivsublock'", ImageView.class);
    target.ivsel = Utils.findRequiredViewAsType(source, R.id.iv_sel, "field 'ivsel'", ImageView.class);
    target.ivAdsLock = Utils.findRequiredViewAsType(source, R.id.iv_ads_lock, "field 'ivAdsLock'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExpressionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivhead = null;
    target.ivsublock = null;
    target.ivsel = null;
    target.ivAdsLock = null;
  }
}
