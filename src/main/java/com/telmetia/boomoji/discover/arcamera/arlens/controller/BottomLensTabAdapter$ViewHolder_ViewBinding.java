/*
 * Binds a lens-tab view holder to its layout: the constructor finds the SimpleDraweeView with id
 * sdv_tab inside the source view and stores it on the holder, and unbind later clears that
 * reference.
 */
package com.telmetia.boomoji.discover.arcamera.arlens.controller;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class BottomLensTabAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BottomLensTabAdapter.ViewHolder target;

  public BottomLensTabAdapter$ViewHolder_ViewBinding(BottomLensTabAdapter.ViewHolder target, View source) {
    this.target = target;

    target.sdvTab = Utils.findRequiredViewAsType(source, R.id.sdv_tab, "field 'sdvTab'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    BottomLensTabAdapter.ViewHolder target = this.target;
    // The first unbind nulls the stored target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvTab = null;
  }
}
