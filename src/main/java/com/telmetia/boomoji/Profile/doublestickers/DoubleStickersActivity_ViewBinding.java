/*
 * Wires the activity's annotated fields to views found in a source view, by default the window's
 * decor view. It keeps a reference to the back button so unbind can remove its listener. Each
 * lookup throws if the id is missing or the view has the wrong type, naming the field in the
 * message; unbind clears the fields and works only once.
 */
package com.telmetia.boomoji.Profile.doublestickers;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

/**
 * Binds the back button, the title and the sticker grid of DoubleStickersActivity. The back
 * button sends its clicks to target.onViewClicked.
 */
public class DoubleStickersActivity_ViewBinding implements Unbinder {
  private DoubleStickersActivity target;

  private View ivToolBarLeftView;

  public DoubleStickersActivity_ViewBinding(DoubleStickersActivity target) {
    // Searches the whole window, so setContentView must have run before this binding is made.
    this(target, target.getWindow().getDecorView());
  }

  public DoubleStickersActivity_ViewBinding(final DoubleStickersActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_tool_bar_left, "field 'ivToolBarLeft' and method 'onViewClicked'");
    target.ivToolBarLeft = Utils.castView(view, R.id.iv_tool_bar_left, "field 'ivToolBarLeft'", ImageView.class);
    ivToolBarLeftView = view;
    // DebouncingOnClickListener ignores a click that follows too soon after an earlier one, then
    // calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_title4, "field 'tvTitle4'", TextView.class);
    target.rvDoubleStickers = Utils.findRequiredViewAsType(source, R.id.rv_double_stickers, "field 'rvDoubleStickers'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DoubleStickersActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToolBarLeft = null;
    target.tvTitle4 = null;
    target.rvDoubleStickers = null;

    ivToolBarLeftView.setOnClickListener(null);
    ivToolBarLeftView = null;
  }
}
