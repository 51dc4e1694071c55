/*
 * Wires a DialogMediaSingleFragment to its inflated layout: the constructor looks up six views by
 * id in the given root view and stores them in the fragment's fields. It also hooks up the two
 * text views that act as buttons, sending their clicks to onClickBtn and onClickCancel. unbind
 * reverses this once and must come after construction.
 */
package com.mitanor.common.ui.dialog;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitanor.common.R;

public class DialogMediaSingleFragment_ViewBinding implements Unbinder {
  private DialogMediaSingleFragment target;

  /**
   * Kept apart from the fragment's field so unbind can still reach this view to remove its click
   * listener after that field is nulled.
   */
  private View viewDialogMediaSingleActv;

  private View viewDialogCancelActv;

  public DialogMediaSingleFragment_ViewBinding(final DialogMediaSingleFragment target,
      View source) {
    this.target = target;

    View view;
    target.dialogTitleActv = Utils.findRequiredViewAsType(source, R.id.dialog_title_actv, "field 'dialogTitleActv'", AppCompatTextView.class);
    target.dialogContentActv = Utils.findRequiredViewAsType(source, R.id.dialog_content_actv, "field 'dialogContentActv'", AppCompatTextView.class);
    // Fails if the layout has no view with this id; the string only names the field and method in
    // that error message.
    view = Utils.findRequiredView(source, R.id.dialog_media_single_actv, "field 'dialogMediaSingleActv' and method 'onClickBtn'");
    target.dialogMediaSingleActv = Utils.castView(view, R.id.dialog_media_single_actv, "field 'dialogMediaSingleActv'", AppCompatTextView.class);
    viewDialogMediaSingleActv = view;
    // The debouncing listener drops extra clicks that arrive in quick succession, so a fast double
    // tap calls onClickBtn only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_cancel_actv, "field 'dialogCancelActv' and method 'onClickCancel'");
    target.dialogCancelActv = Utils.castView(view, R.id.dialog_cancel_actv, "field 'dialogCancelActv'", AppCompatTextView.class);
    viewDialogCancelActv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCancel();
      }
    });
    target.dialogTopMediaAciv = Utils.findRequiredViewAsType(source, R.id.dialog_top_media_aciv, "field 'dialogTopMediaAciv'", SimpleDraweeView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling this.target first makes a second unbind call fail fast
    // instead of clearing fields again.
    DialogMediaSingleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTitleActv = null;
    target.dialogContentActv = null;
    target.dialogMediaSingleActv = null;
    target.dialogCancelActv = null;
    target.dialogTopMediaAciv = null;
    target.rootView = null;

    // Listeners are removed through the retained views because the fragment's own fields were set
    // to null above.
    viewDialogMediaSingleActv.setOnClickListener(null);
    viewDialogMediaSingleActv = null;
    viewDialogCancelActv.setOnClickListener(null);
    viewDialogCancelActv = null;
  }
}
