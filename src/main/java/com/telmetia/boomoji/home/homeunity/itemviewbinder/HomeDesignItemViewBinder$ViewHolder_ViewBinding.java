/*
 * Fills each view field of a HomeDesignItemViewBinder.ViewHolder by finding its id in the source
 * view and casting it to the field's type, and unbind sets all those fields back to null. The
 * target reference doubles as the bound/cleared state, so binding happens once in the constructor
 * and unbind may run only once after it.
 */
package com.telmetia.boomoji.home.homeunity.itemviewbinder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class HomeDesignItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields were filled; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private HomeDesignItemViewBinder.ViewHolder target;

  @UiThread
  public HomeDesignItemViewBinder$ViewHolder_ViewBinding(HomeDesignItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup takes the view with the given id from source and casts it to the given class;
    // the quoted text names the field in the error raised when that view is absent, so a layout
    // without one of these ids fails here at construction.
    target.sdvImage = Utils.findRequiredViewAsType(source, R.id.sdv_image, "field 'sdvImage'", SimpleDraweeView.class);
    target.ivLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'ivLock'", ImageView.class);
    target.homeSelectedAciv = Utils.findRequiredViewAsType(source, R.id.home_selected_aciv, "field 'homeSelectedAciv'", ImageView.class);
    target.homeResPriceLl = Utils.findRequiredViewAsType(source, R.id.home_res_ll, "field 'homeResPriceLl'", LinearLayout.class);
    target.tvHomeResPrice = Utils.findRequiredViewAsType(source, R.id.tv_home_res_price, "field 'tvHomeResPrice'", AppCompatTextView.class);
    target.selectedCl = Utils.findRequiredViewAsType(source, R.id.home_selected_layout, "field 'selectedCl'", ConstraintLayout.class);
    target.homeResOk = Utils.findRequiredViewAsType(source, R.id.home_res_ok, "field 'homeResOk'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeDesignItemViewBinder.ViewHolder target = this.target;
    // A second unbind reaches this check with target already null and throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvImage = null;
    target.ivLock = null;
    target.homeSelectedAciv = null;
    target.homeResPriceLl = null;
    target.tvHomeResPrice = null;
    target.selectedCl = null;
    target.homeResOk = null;
  }
}
