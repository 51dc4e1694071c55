/*
 * Binds StickersActivity's four views, either from its decor view or from a given root, each found
 * by id and type-checked, failing when absent. The back button also gets a click listener that
 * calls onViewClicked. unbind nulls the fields, removes that listener and throws if called a
 * second time.
 */
package com.telmetia.boomoji.discover.sticker;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class StickersActivity_ViewBinding implements Unbinder {
  private StickersActivity target;

  /**
   * Holds the back button so unbind can remove its click listener.
   */
  private View view2131297410;

  public StickersActivity_ViewBinding(StickersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StickersActivity_ViewBinding(final StickersActivity target, View source) {
    this.target = target;

    View view;
    target.rlStickersUnityView = Utils.findRequiredViewAsType(source, R.id.rl_stickers_unity_view, "field 'rlStickersUnityView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.nac_btn_back, "field 'nacBtnBack' and method 'onViewClicked'");
    target.nacBtnBack = Utils.castView(view, R.id.nac_btn_back, "field 'nacBtnBack'", AppCompatImageView.class);
    view2131297410 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself, so
    // a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.navTvTitle2 = Utils.findRequiredViewAsType(source, R.id.nav_tv_title2, "field 'navTvTitle2'", TextView.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    StickersActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlStickersUnityView = null;
    target.nacBtnBack = null;
    target.navTvTitle2 = null;
    target.rlBg = null;

    view2131297410.setOnClickListener(null);
    view2131297410 = null;
  }
}
