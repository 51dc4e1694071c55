/*
 * Binds and clears the RecyclerView field of a DiscoverVideoViewBinder.ViewHolder. The constructor
 * finds the view with id rv_discover_video inside the given root and stores it in the holder.
 * unbind nulls that field and the stored holder, so it works only once per binding.
 */
package com.telmetia.boomoji.discover.discovertab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class DiscoverVideoViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private DiscoverVideoViewBinder.ViewHolder target;

  @UiThread
  public DiscoverVideoViewBinder$ViewHolder_ViewBinding(DiscoverVideoViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not a
    // RecyclerView, so the item layout must contain it.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_discover_video, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverVideoViewBinder.ViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
