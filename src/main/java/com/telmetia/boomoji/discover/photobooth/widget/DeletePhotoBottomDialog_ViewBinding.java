/*
 * Connects DeletePhotoBottomDialog's two text views to the inflated layout and forwards their
 * clicks to its onClick, and unbind reverses every assignment. The dialog creates this binder
 * through ButterKnife.bind, passing itself and the root view. findRequiredView throws
 * IllegalStateException, naming the field and method, if an id is absent from the layout.
 */
package com.telmetia.boomoji.discover.photobooth.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class DeletePhotoBottomDialog_ViewBinding implements Unbinder {
  private DeletePhotoBottomDialog target;

  private View textRemovePhotoView;
  private View tvCancelView;

  public DeletePhotoBottomDialog_ViewBinding(DeletePhotoBottomDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.text_remove_photo, "field 'textDeletePhoto' and method 'onClick'");
    target.textDeletePhoto = Utils.castView(view, R.id.text_remove_photo, "field 'textDeletePhoto'", TextView.class);
    textRemovePhotoView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its posted
    // reset, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DeletePhotoBottomDialog target = this.target;
    // A second unbind finds target null and throws rather than clearing twice; removing the
    // listeners stops the views from holding the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textDeletePhoto = null;
    target.tvCancel = null;

    textRemovePhotoView.setOnClickListener(null);
    textRemovePhotoView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
