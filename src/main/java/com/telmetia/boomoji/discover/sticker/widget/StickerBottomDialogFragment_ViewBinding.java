/*
 * ButterKnife binding that fills the share, save and cancel text views of
 * StickerBottomDialogFragment from its root view and nulls them again on unbind.
 */
package com.telmetia.boomoji.discover.sticker.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class StickerBottomDialogFragment_ViewBinding implements Unbinder {
  private StickerBottomDialogFragment target;

  @UiThread
  public StickerBottomDialogFragment_ViewBinding(StickerBottomDialogFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not an AppCompatTextView.
    target.shareButton = Utils.findRequiredViewAsType(source, R.id.sticker_share, "field 'shareButton'", AppCompatTextView.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.sticker_save, "field 'saveButton'", AppCompatTextView.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.sticker_cancel, "field 'cancelButton'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StickerBottomDialogFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareButton = null;
    target.saveButton = null;
    target.cancelButton = null;
  }
}
