/*
 * Binds a MenuBottomFragment to its layout: the constructor looks up the title text view, the
 * cancel text view and the RecyclerView by id and stores them in the fragment. The cancel view's
 * clicks go to the fragment's onClick. unbind clears the fields and the listener and can be called
 * only once.
 */
package com.mitanor.common.ui.dialog;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitanor.common.R;

public class MenuBottomFragment_ViewBinding implements Unbinder {
  private MenuBottomFragment target;

  private View viewDialogCancelActv;

  public MenuBottomFragment_ViewBinding(final MenuBottomFragment target, View source) {
    this.target = target;

    View view;
    target.dialogTitleActv = Utils.findRequiredViewAsType(source, R.id.dialog_title_actv, "field 'dialogTitleActv'", AppCompatTextView.class);
    // A missing view id makes the lookup fail, with this string naming the field and method in the
    // error.
    view = Utils.findRequiredView(source, R.id.dialog_cancel_actv, "field 'dialogCancelActv' and method 'onClick'");
    target.dialogCancelActv = Utils.castView(view, R.id.dialog_cancel_actv, "field 'dialogCancelActv'", AppCompatTextView.class);
    viewDialogCancelActv = view;
    // Repeated taps in quick succession are filtered, so onClick is not called twice for one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    target.dialogRv = Utils.findRequiredViewAsType(source, R.id.dialog_rv, "field 'dialogRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MenuBottomFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTitleActv = null;
    target.dialogCancelActv = null;
    target.dialogRv = null;

    // The retained view is used here because the fragment's dialogCancelActv field was already
    // nulled.
    viewDialogCancelActv.setOnClickListener(null);
    viewDialogCancelActv = null;
  }
}
