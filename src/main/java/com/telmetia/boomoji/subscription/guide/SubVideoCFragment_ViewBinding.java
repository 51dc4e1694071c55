/*
 * Links SubVideoCFragment's four @BindView fields to views in the inflated layout and sets them
 * back to null on unbind. ButterKnife.bind creates it in onCreateView, and the fragment calls
 * unbind in onDestroyView.
 */
package com.telmetia.boomoji.subscription.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class SubVideoCFragment_ViewBinding implements Unbinder {
  private SubVideoCFragment target;

  public SubVideoCFragment_ViewBinding(SubVideoCFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or belongs to a view of another type, so a
    // layout that lacks any of these four views fails at bind time.
    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btnContinue'", RelativeLayout.class);
    target.aOpen = Utils.findRequiredViewAsType(source, R.id.a_image_open, "field 'aOpen'", ImageView.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.vv_View, "field 'mVideoView'", VideoView.class);
  }

  @Override
  public void unbind() {
    SubVideoCFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnContinue = null;
    target.aOpen = null;
    target.pbProgress = null;
    target.mVideoView = null;
  }
}
