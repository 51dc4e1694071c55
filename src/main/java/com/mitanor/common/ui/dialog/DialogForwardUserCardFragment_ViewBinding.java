/*
 * Binds a forward-user-card dialog fragment's views. The constructor looks up each required view
 * under source, stores it in a field of the target, and sends clicks on two of those views to the
 * target's handlers. unbind must then run exactly once: it clears those fields and detaches the
 * listeners, and a second call throws.
 */
package com.mitanor.common.ui.dialog;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitanor.common.R;
import com.mitanor.common.ui.widget.AvatarView;

public class DialogForwardUserCardFragment_ViewBinding implements Unbinder {
  private DialogForwardUserCardFragment target;

  private View view7f0b00b7;

  private View view7f0b00bd;

  public DialogForwardUserCardFragment_ViewBinding(final DialogForwardUserCardFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the quoted field if source lacks the id or the view
    // has a different type, so a layout missing any of these seven views cannot be bound.
    target.dialogTitleActv = Utils.findRequiredViewAsType(source, R.id.dialog_title_actv, "field 'dialogTitleActv'", AppCompatTextView.class);
    target.dialogForwardTextAcet = Utils.findRequiredViewAsType(source, R.id.dialog_forward_text_acet, "field 'dialogForwardTextAcet'", AppCompatEditText.class);
    // The two clickable views are fetched untyped first so the same reference can be cast into the
    // target's field and also kept for listener removal. Their description also names the handler
    // method.
    view = Utils.findRequiredView(source, R.id.dialog_forward_text_actv, "field 'dialogForwardTextActv' and method 'onClickBtn'");
    target.dialogForwardTextActv = Utils.castView(view, R.id.dialog_forward_text_actv, "field 'dialogForwardTextActv'", AppCompatTextView.class);
    view7f0b00bd = view;
    // The debouncing listener ignores taps that arrive before the previous click has finished
    // processing, so a quick double tap calls onClickBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_cancel_actv, "field 'dialogCancelActv' and method 'onClickCancel'");
    target.dialogCancelActv = Utils.castView(view, R.id.dialog_cancel_actv, "field 'dialogCancelActv'", AppCompatTextView.class);
    view7f0b00b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    target.forwardUsercardAvatarAciv = Utils.findRequiredViewAsType(source, R.id.forward_usercard_avatar, "field 'forwardUsercardAvatarAciv'", AvatarView.class);
    target.forwardUsercardBooNameActv = Utils.findRequiredViewAsType(source, R.id.forward_usercard_boo_name, "field 'forwardUsercardBooNameActv'", AppCompatTextView.class);
    target.forwardUsercardUserNameActv = Utils.findRequiredViewAsType(source, R.id.forward_usercard_user_name, "field 'forwardUsercardUserNameActv'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    DialogForwardUserCardFragment target = this.target;
    // Because this.target is cleared next, this check fails on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTitleActv = null;
    target.dialogForwardTextAcet = null;
    target.dialogForwardTextActv = null;
    target.dialogCancelActv = null;
    target.forwardUsercardAvatarAciv = null;
    target.forwardUsercardBooNameActv = null;
    target.forwardUsercardUserNameActv = null;

    // Each listener captures target, so removing it stops the views from keeping the fragment
    // reachable after unbind.
    view7f0b00bd.setOnClickListener(null);
    view7f0b00bd = null;
    view7f0b00b7.setOnClickListener(null);
    view7f0b00b7 = null;
  }
}
