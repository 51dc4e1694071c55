/*
 * Connects SaveBottomDialog's layout to its fields. The GIF, video and cancel texts are looked up,
 * cast and routed to onClick, and the loading container is bound without a listener. A lookup
 * throws when its id is absent, and the quoted text names the field in the message. unbind clears
 * the four fields and the three listeners. A second call throws, because target is already null.
 */
package com.telmetia.boomoji.discover.sticker.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class SaveBottomDialog_ViewBinding implements Unbinder {
  private SaveBottomDialog target;

  /**
   * Each clicked view is kept so unbind can remove its listener.
   */
  private View view7f090689;

  private View view7f09068a;

  private View view7f0906c8;

  @UiThread
  public SaveBottomDialog_ViewBinding(final SaveBottomDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.text_save_gif, "field 'textSaveGif' and method 'onClick'");
    target.textSaveGif = Utils.castView(view, R.id.text_save_gif, "field 'textSaveGif'", TextView.class);
    view7f090689 = view;
    // All three listeners call the single onClick, which switches on the view id. The debouncing
    // base class drops repeat clicks that come before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_save_video, "field 'textSaveVideo' and method 'onClick'");
    target.textSaveVideo = Utils.castView(view, R.id.text_save_video, "field 'textSaveVideo'", TextView.class);
    view7f09068a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view7f0906c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // No listener is set here; showGifLoading sets the container's click listener at runtime.
    target.rlLoadingVideo = Utils.findRequiredViewAsType(source, R.id.rl_loanding_video, "field 'rlLoadingVideo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveBottomDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textSaveGif = null;
    target.textSaveVideo = null;
    target.tvCancel = null;
    target.rlLoadingVideo = null;

    // Removing the listeners frees the anonymous classes that hold the dialog.
    view7f090689.setOnClickListener(null);
    view7f090689 = null;
    view7f09068a.setOnClickListener(null);
    view7f09068a = null;
    view7f0906c8.setOnClickListener(null);
    view7f0906c8 = null;
  }
}
