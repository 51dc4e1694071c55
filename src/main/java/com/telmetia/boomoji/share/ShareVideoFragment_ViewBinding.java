/*
 * Connects ShareVideoFragment to its layout. The constructor looks up vv_video and
 * pb_share_progress in the inflated view and stores them in mVideoView and pbShareProgress, and
 * unbind nulls both fields and the target. Calling unbind a second time throws
 * IllegalStateException.
 */
package com.telmetia.boomoji.share;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class ShareVideoFragment_ViewBinding implements Unbinder {
  private ShareVideoFragment target;

  public ShareVideoFragment_ViewBinding(ShareVideoFragment target, View source) {
    this.target = target;

    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.vv_video, "field 'mVideoView'", VideoView.class);
    target.pbShareProgress = Utils.findRequiredViewAsType(source, R.id.pb_share_progress, "field 'pbShareProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ShareVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.pbShareProgress = null;
  }
}
