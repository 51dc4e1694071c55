/*
 * Binds a media dialog fragment's views. The constructor looks up six required views under source,
 * assigns them to the target's fields, and sends clicks on the cancel view to the target's
 * onClick. unbind clears those fields and the listener and may run only once; a second call
 * throws.
 */
package com.mitanor.common.ui.dialog;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitanor.common.R;

public class DialogMediaMultiFragment_ViewBinding implements Unbinder {
  private DialogMediaMultiFragment target;

  private View view7f0b00b7;

  public DialogMediaMultiFragment_ViewBinding(final DialogMediaMultiFragment target,
      View source) {
    this.target = target;

    View view;
    target.dialogTitleActv = Utils.findRequiredViewAsType(source, R.id.dialog_title_actv, "field 'dialogTitleActv'", AppCompatTextView.class);
    target.dialogContentActv = Utils.findRequiredViewAsType(source, R.id.dialog_content_actv, "field 'dialogContentActv'", AppCompatTextView.class);
    // The cancel view is also kept in view7f0b00b7 so unbind can remove its listener. The
    // debounced listener lets rapid repeated taps reach onClick once.
    view = Utils.findRequiredView(source, R.id.dialog_cancel_actv, "field 'dialogCancelActv' and method 'onClick'");
    target.dialogCancelActv = Utils.castView(view, R.id.dialog_cancel_actv, "field 'dialogCancelActv'", AppCompatTextView.class);
    view7f0b00b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.dialogRv = Utils.findRequiredViewAsType(source, R.id.dialog_rv, "field 'dialogRv'", RecyclerView.class);
    target.dialogTopMediaAciv = Utils.findRequiredViewAsType(source, R.id.dialog_top_media_aciv, "field 'dialogTopMediaAciv'", SimpleDraweeView.class);
    // As with every lookup above, a missing or wrongly typed view throws an exception whose
    // message quotes the field name.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DialogMediaMultiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTitleActv = null;
    target.dialogContentActv = null;
    target.dialogCancelActv = null;
    target.dialogRv = null;
    target.dialogTopMediaAciv = null;
    target.rootView = null;

    // Removing the listener drops its captured reference to target, which nulling the fields above
    // does not reach.
    view7f0b00b7.setOnClickListener(null);
    view7f0b00b7 = null;
  }
}
