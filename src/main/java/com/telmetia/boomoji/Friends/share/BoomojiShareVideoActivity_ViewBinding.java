/*
 * Connects the views of the share video screen to the activity's fields and routes the home
 * button's tap to its onClick, then undoes both in unbind. The one-argument constructor searches
 * the window's decor view, so it can only find the views once the activity's layout is set; the
 * two-argument one takes any parent view. Each lookup throws if its id is missing or the view has
 * another type, naming the field in the message. unbind may run only once: a second call throws
 * because target has already been cleared.
 */
package com.telmetia.boomoji.Friends.share;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.discover.widget.CustomVideoView;

public class BoomojiShareVideoActivity_ViewBinding implements Unbinder {
  private BoomojiShareVideoActivity target;

  /**
   * Holds the home button so that unbind can detach its click listener.
   */
  private View view_image_select;

  /**
   * Call this only after the content view is set, or the required lookups below throw because
   * their ids are not yet in the window.
   */
  public BoomojiShareVideoActivity_ViewBinding(BoomojiShareVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BoomojiShareVideoActivity_ViewBinding(final BoomojiShareVideoActivity target, View source) {
    this.target = target;

    View view;
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", RelativeLayout.class);
    target.navTvTitle2 = Utils.findRequiredViewAsType(source, R.id.nav_tv_title2, "field 'navTvTitle2'", TextView.class);
    // The view is looked up once and then cast, and the untyped view is kept so that unbind can
    // still detach the listener after the typed field is nulled.
    view = Utils.findRequiredView(source, R.id.image_select, "field 'imageSelect' and method 'onClick'");
    target.imageSelect = Utils.castView(view, R.id.image_select, "field 'imageSelect'", ImageView.class);
    view_image_select = view;
    // The debouncing listener ignores taps that follow one just handled, so a quick double tap
    // runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", CustomVideoView.class);
    target.viewProgress = Utils.findRequiredViewAsType(source, R.id.view_share_progress, "field 'viewProgress'", ProgressBar.class);
    target.recycleShare = Utils.findRequiredViewAsType(source, R.id.recycle_share, "field 'recycleShare'", RecyclerView.class);
    target.relBoomojiShare = Utils.findRequiredViewAsType(source, R.id.rel_boomoji_share, "field 'relBoomojiShare'", RelativeLayout.class);
    target.relVideo = Utils.findRequiredViewAsType(source, R.id.rel_video, "field 'relVideo'", CardView.class);
    target.tvShareTag = Utils.findRequiredViewAsType(source, R.id.tv_share_tag, "field 'tvShareTag'", TextView.class);
  }

  @Override
  public void unbind() {
    BoomojiShareVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call fails the check above instead
    // of clearing fields again.
    this.target = null;

    target.topTitle = null;
    target.navTvTitle2 = null;
    target.imageSelect = null;
    target.mVideoView = null;
    target.viewProgress = null;
    target.recycleShare = null;
    target.relBoomojiShare = null;
    target.relVideo = null;
    target.tvShareTag = null;

    // The listener holds the activity through its captured target, so removing it stops the view
    // from keeping the activity reachable.
    view_image_select.setOnClickListener(null);
    view_image_select = null;
  }
}
