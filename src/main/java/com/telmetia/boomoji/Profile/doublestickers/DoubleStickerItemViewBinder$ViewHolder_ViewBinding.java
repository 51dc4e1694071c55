/*
 * Connects a DoubleStickerItemViewBinder.ViewHolder to its layout views. The constructor looks up
 * three image views by id in the given root view and stores them in the holder's fields; unbind
 * sets those fields back to null. unbind works once per binding: a second call throws
 * IllegalStateException because target has already been cleared.
 */
package com.telmetia.boomoji.Profile.doublestickers;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class DoubleStickerItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private DoubleStickerItemViewBinder.ViewHolder target;

  @UiThread
  public DoubleStickerItemViewBinder$ViewHolder_ViewBinding(DoubleStickerItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from source or the view is not an
    // AppCompatImageView; the quoted text names the field in that error.
    target.sdvImage = Utils.findRequiredViewAsType(source, R.id.sdv_image, "field 'sdvImage'", AppCompatImageView.class);
    target.lockImage = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'lockImage'", AppCompatImageView.class);
    target.crushImage = Utils.findRequiredViewAsType(source, R.id.iv_crush_icon, "field 'crushImage'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    DoubleStickerItemViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvImage = null;
    target.lockImage = null;
    target.crushImage = null;
  }
}
