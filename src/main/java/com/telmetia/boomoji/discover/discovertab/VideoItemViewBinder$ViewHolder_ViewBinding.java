/*
 * Binds and clears the two image fields of a VideoItemViewBinder.ViewHolder. The constructor finds
 * sdv_image and sdv_place_image, both as ImageView, in the given root and stores them in the
 * holder. unbind nulls them and the stored holder, so a second call throws IllegalStateException.
 */
package com.telmetia.boomoji.discover.discovertab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class VideoItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private VideoItemViewBinder.ViewHolder target;

  @UiThread
  public VideoItemViewBinder$ViewHolder_ViewBinding(VideoItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.sdvImage = Utils.findRequiredViewAsType(source, R.id.sdv_image, "field 'sdvImage'", ImageView.class);
    target.sdvPlaceImage = Utils.findRequiredViewAsType(source, R.id.sdv_place_image, "field 'sdvPlaceImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoItemViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvImage = null;
    target.sdvPlaceImage = null;
  }
}
