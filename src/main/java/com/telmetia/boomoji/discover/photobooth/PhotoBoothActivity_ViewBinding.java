/*
 * Assigns PhotoBoothActivity's mRecyclerView from its layout on construction and clears it on
 * unbind, which may run only once.
 */
package com.telmetia.boomoji.discover.photobooth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class PhotoBoothActivity_ViewBinding implements Unbinder {
  private PhotoBoothActivity target;

  @UiThread
  public PhotoBoothActivity_ViewBinding(PhotoBoothActivity target) {
    // Searches the window's decor view, so it must be built after setContentView, or the required
    // lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoBoothActivity_ViewBinding(PhotoBoothActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_photo_booth, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoBoothActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
