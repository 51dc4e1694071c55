/*
 * Wires BoomojiOperationDialog's annotated fields and click handler to its inflated layout through
 * ButterKnife. The constructor looks up each id in the source view, failing if a view is missing
 * or of the wrong type, and assigns it to the target's field. For the three clickable views it
 * also installs a listener that forwards to onViewClicked. It keeps those three views so unbind
 * can detach their listeners and clear every field it set.
 */
package com.telmetia.boomoji.home.popinfo;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class BoomojiOperationDialog_ViewBinding implements Unbinder {
  private BoomojiOperationDialog target;

  /**
   * Held only so unbind can remove the click listeners.
   */
  private View actionCommitTvView;

  private View actionCloseIvView;

  private View actionSwitchTvView;

  public BoomojiOperationDialog_ViewBinding(final BoomojiOperationDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.action_commit_tv, "field 'actionCommitTv' and method 'onViewClicked'");
    target.actionCommitTv = Utils.castView(view, R.id.action_commit_tv, "field 'actionCommitTv'", TextView.class);
    actionCommitTvView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a fast
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.actionDownBackgroundRl = Utils.findRequiredViewAsType(source, R.id.action_down_background_rl, "field 'actionDownBackgroundRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.action_close_iv, "field 'actionCloseIv' and method 'onViewClicked'");
    target.actionCloseIv = Utils.castView(view, R.id.action_close_iv, "field 'actionCloseIv'", ImageView.class);
    actionCloseIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_switch_tv, "field 'actionSwitchTv' and method 'onViewClicked'");
    target.actionSwitchTv = Utils.castView(view, R.id.action_switch_tv, "field 'actionSwitchTv'", CheckedTextView.class);
    actionSwitchTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.image_pop_info = Utils.findRequiredViewAsType(source, R.id.image_pop_info, "field 'image_pop_info'", ImageView.class);
  }

  @Override
  public void unbind() {
    BoomojiOperationDialog target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionCommitTv = null;
    target.actionDownBackgroundRl = null;
    target.actionCloseIv = null;
    target.actionSwitchTv = null;
    target.image_pop_info = null;

    actionCommitTvView.setOnClickListener(null);
    actionCommitTvView = null;
    actionCloseIvView.setOnClickListener(null);
    actionCloseIvView = null;
    actionSwitchTvView.setOnClickListener(null);
    actionSwitchTvView = null;
  }
}
