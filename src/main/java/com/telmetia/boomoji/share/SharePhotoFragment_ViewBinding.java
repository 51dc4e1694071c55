/*
 * Connects SharePhotoFragment to its layout. The constructor looks up aciv_image in the inflated
 * view and assigns it to acivImage, and unbind nulls that field and the target. A second unbind
 * throws IllegalStateException.
 */
package com.telmetia.boomoji.share;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class SharePhotoFragment_ViewBinding implements Unbinder {
  private SharePhotoFragment target;

  public SharePhotoFragment_ViewBinding(SharePhotoFragment target, View source) {
    this.target = target;

    target.acivImage = Utils.findRequiredViewAsType(source, R.id.aciv_image, "field 'acivImage'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    SharePhotoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.acivImage = null;
  }
}
