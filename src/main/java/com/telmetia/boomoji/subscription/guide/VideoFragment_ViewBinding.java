/*
 * Binds VideoFragment's ProgressBar and VideoView fields to the inflated layout and nulls them on
 * unbind, which onDestroyView calls.
 */
package com.telmetia.boomoji.subscription.guide;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  public VideoFragment_ViewBinding(VideoFragment target, View source) {
    this.target = target;

    // This fails at bind time if the layout lacks the id or holds a view of another type.
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.vv_View, "field 'mVideoView'", VideoView.class);
  }

  @Override
  public void unbind() {
    VideoFragment target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbProgress = null;
    target.mVideoView = null;
  }
}
