/*
 * Connects the two image fields of a sticker cell's holder to views inside the inflated cell, and
 * clears those fields again on unbind.
 */
package com.telmetia.boomoji.discover.sticker.itemviewbinder;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class StickerItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private StickerItemViewBinder.ViewHolder target;

  @UiThread
  public StickerItemViewBinder$ViewHolder_ViewBinding(StickerItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if either id is absent from the layout or if the view found is
    // not an AppCompatImageView.
    target.sdvImage = Utils.findRequiredViewAsType(source, R.id.sdv_image, "field 'sdvImage'", AppCompatImageView.class);
    target.lockImage = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'lockImage'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    StickerItemViewBinder.ViewHolder target = this.target;
    // A second unbind is refused, so the bindings are released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvImage = null;
    target.lockImage = null;
  }
}
