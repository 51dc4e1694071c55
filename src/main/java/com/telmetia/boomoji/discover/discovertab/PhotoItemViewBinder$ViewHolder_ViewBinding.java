/*
 * Binds and clears the two image fields of a PhotoItemViewBinder.ViewHolder. The constructor finds
 * sdv_image as an ImageView and sdv_place_image as an AppCompatImageView in the given root. unbind
 * nulls both fields and the stored holder, and throws IllegalStateException if it runs a second
 * time.
 */
package com.telmetia.boomoji.discover.discovertab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class PhotoItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private PhotoItemViewBinder.ViewHolder target;

  @UiThread
  public PhotoItemViewBinder$ViewHolder_ViewBinding(PhotoItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.sdvImage = Utils.findRequiredViewAsType(source, R.id.sdv_image, "field 'sdvImage'", ImageView.class);
    // The placeholder view must really be an AppCompatImageView, matching the field type, or the
    // lookup throws.
    target.placeImage = Utils.findRequiredViewAsType(source, R.id.sdv_place_image, "field 'placeImage'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoItemViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvImage = null;
    target.placeImage = null;
  }
}
