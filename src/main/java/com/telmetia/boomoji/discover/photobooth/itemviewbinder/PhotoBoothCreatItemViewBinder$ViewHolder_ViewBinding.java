/*
 * Connects the creation-item holder's image field to its view in the row and releases it again.
 * The constructor looks up the required ImageView in the given view and stores it in the holder.
 * Unbind clears that field and the held target.
 */
package com.telmetia.boomoji.discover.photobooth.itemviewbinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class PhotoBoothCreatItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private PhotoBoothCreatItemViewBinder.ViewHolder target;

  @UiThread
  public PhotoBoothCreatItemViewBinder$ViewHolder_ViewBinding(PhotoBoothCreatItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.sdvImage = Utils.findRequiredViewAsType(source, R.id.sdv_photo_creat_image, "field 'sdvImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoBoothCreatItemViewBinder.ViewHolder target = this.target;
    // A second unbind throws here, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvImage = null;
  }
}
