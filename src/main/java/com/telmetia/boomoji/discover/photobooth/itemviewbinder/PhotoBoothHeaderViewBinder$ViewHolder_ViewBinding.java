/*
 * Connects the header holder's create button and back icon to their views in the inflated header,
 * and clears them on unbind. Both lookups are required, so the source view must come from the
 * header layout. Unbind may be called only once, after which the target is dropped.
 */
package com.telmetia.boomoji.discover.photobooth.itemviewbinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class PhotoBoothHeaderViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private PhotoBoothHeaderViewBinder.ViewHolder target;

  @UiThread
  public PhotoBoothHeaderViewBinder$ViewHolder_ViewBinding(PhotoBoothHeaderViewBinder.ViewHolder target, View source) {
    this.target = target;

    target.btnCreatPhoto = Utils.findRequiredViewAsType(source, R.id.btn_creat_photo, "field 'btnCreatPhoto'", Button.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_tool_bar_left, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoBoothHeaderViewBinder.ViewHolder target = this.target;
    // Because target is nulled before the fields are cleared, a repeated unbind fails at the check
    // above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCreatPhoto = null;
    target.ivBack = null;
  }
}
