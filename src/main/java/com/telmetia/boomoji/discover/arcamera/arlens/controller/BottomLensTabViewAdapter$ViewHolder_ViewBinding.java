/*
 * Binds the holder of BottomLensTabViewAdapter the same way: the constructor finds the required
 * SimpleDraweeView sdv_tab in the source view and assigns it to the holder, and unbind clears it
 * again.
 */
package com.telmetia.boomoji.discover.arcamera.arlens.controller;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class BottomLensTabViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BottomLensTabViewAdapter.ViewHolder target;

  public BottomLensTabViewAdapter$ViewHolder_ViewBinding(BottomLensTabViewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.sdvTab = Utils.findRequiredViewAsType(source, R.id.sdv_tab, "field 'sdvTab'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    BottomLensTabViewAdapter.ViewHolder target = this.target;
    // unbind works only once, because the stored target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvTab = null;
  }
}
