/*
 * Binds the lock dialog's views from an inflated layout onto the target fragment's fields and
 * routes clicks on two of them to its onViewClicked. unbind undoes all of it. The constructor must
 * run on the UI thread after the layout exists. Each required lookup throws if its id is missing,
 * and the quoted text names the field in the error. unbind may run only once: it clears target
 * first, so a second call throws.
 */
package com.telmetia.boomoji.discover.sticker.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class LockClickDialogFragment_ViewBinding implements Unbinder {
  private LockClickDialogFragment target;

  /**
   * Kept so unbind can remove the listener set on this view.
   */
  private View view7f0906f3;

  private View view7f09038c;

  @UiThread
  public LockClickDialogFragment_ViewBinding(final LockClickDialogFragment target, View source) {
    this.target = target;

    View view;
    target.ivBooLock = Utils.findRequiredViewAsType(source, R.id.iv_boo_lock, "field 'ivBooLock'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.tv_lock_down_boo, "field 'tvLockDownBoo' and method 'onViewClicked'");
    target.tvLockDownBoo = Utils.castView(view, R.id.tv_lock_down_boo, "field 'tvLockDownBoo'", TextView.class);
    view7f0906f3 = view;
    // Both clickable views call the same onViewClicked with the clicked view as argument. The
    // debouncing listener drops extra clicks that arrive before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_boo_lock_cancel, "field 'ivBooLockCancel' and method 'onViewClicked'");
    target.ivBooLockCancel = Utils.castView(view, R.id.iv_boo_lock_cancel, "field 'ivBooLockCancel'", ImageView.class);
    view7f09038c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LockClickDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBooLock = null;
    target.tvLockDownBoo = null;
    target.ivBooLockCancel = null;

    // Detaching the listeners frees the anonymous classes, which captured the old target.
    view7f0906f3.setOnClickListener(null);
    view7f0906f3 = null;
    view7f09038c.setOnClickListener(null);
    view7f09038c = null;
  }
}
