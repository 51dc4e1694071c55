/*
 * ButterKnife binding for VideoListActivity. It fills the back button, title, top bar, video list
 * and rl_unity container fields from the layout and routes back-button clicks to onViewClicked.
 * unbind clears the fields and the back button's listener, and throws if called a second time.
 */
package com.telmetia.boomoji.discover.vrfilm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;
import com.telmetia.boomoji.discover.widget.ScRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class VideoListActivity_ViewBinding implements Unbinder {
  private VideoListActivity target;

  private View view_video_list_back_aciv;

  @UiThread
  public VideoListActivity_ViewBinding(VideoListActivity target) {
    // Binds against the decor view, so setContentView must already have run or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoListActivity_ViewBinding(final VideoListActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws, with this description in the message.
    view = Utils.findRequiredView(source, R.id.video_list_back_aciv, "field 'videoListBackAciv' and method 'onViewClicked'");
    target.videoListBackAciv = Utils.castView(view, R.id.video_list_back_aciv, "field 'videoListBackAciv'", AppCompatImageView.class);
    view_video_list_back_aciv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no argument because the back button is the only click target here;
        // these clicks are debounced too.
        target.onViewClicked();
      }
    });
    target.videoListTitleTv = Utils.findRequiredViewAsType(source, R.id.video_list_title_tv, "field 'videoListTitleTv'", AppCompatTextView.class);
    target.videoListTopRl = Utils.findRequiredViewAsType(source, R.id.video_list_top_rl, "field 'videoListTopRl'", RelativeLayout.class);
    // The view is cast to ScRecyclerView, so the layout must use that class for rv_video_list.
    target.rvVideoList = Utils.findRequiredViewAsType(source, R.id.rv_video_list, "field 'rvVideoList'", ScRecyclerView.class);
    target.rlunity = Utils.findRequiredViewAsType(source, R.id.rl_unity, "field 'rlunity'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoListBackAciv = null;
    target.videoListTitleTv = null;
    target.videoListTopRl = null;
    target.rvVideoList = null;
    target.rlunity = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view_video_list_back_aciv.setOnClickListener(null);
    view_video_list_back_aciv = null;
  }
}
