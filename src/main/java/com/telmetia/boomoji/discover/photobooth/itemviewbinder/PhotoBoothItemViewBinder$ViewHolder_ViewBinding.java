/*
 * Looks up the required image and delete-icon views in an item row and stores them in the holder.
 * On unbind, both fields and the held target are cleared, so the row's views are no longer
 * reachable through this object.
 */
package com.telmetia.boomoji.discover.photobooth.itemviewbinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class PhotoBoothItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private PhotoBoothItemViewBinder.ViewHolder target;

  @UiThread
  public PhotoBoothItemViewBinder$ViewHolder_ViewBinding(PhotoBoothItemViewBinder.ViewHolder target, View source) {
    this.target = target;

    target.sdvImage = Utils.findRequiredViewAsType(source, R.id.sdv_image, "field 'sdvImage'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoBoothItemViewBinder.ViewHolder target = this.target;
    // Unbinding twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvImage = null;
    target.ivDelete = null;
  }
}
