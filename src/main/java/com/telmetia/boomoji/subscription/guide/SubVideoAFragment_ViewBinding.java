/*
 * Binds the four views of SubVideoAFragment's layout onto its fields and clears them again. The
 * constructor requires each id to exist with the stated view class. unbind() forgets the fragment
 * and nulls the fields, and it throws if it is called a second time.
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

public class SubVideoAFragment_ViewBinding implements Unbinder {
  private SubVideoAFragment target;

  /**
   * Fails during construction if any of the four ids is missing or has another view class. The
   * quoted text names the field in that failure.
   */
  public SubVideoAFragment_ViewBinding(SubVideoAFragment target, View source) {
    this.target = target;

    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btnContinue'", RelativeLayout.class);
    target.aOpen = Utils.findRequiredViewAsType(source, R.id.a_image_open, "field 'aOpen'", ImageView.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.vv_View, "field 'mVideoView'", VideoView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be nulled after the stored reference has been cleared.
    SubVideoAFragment target = this.target;
    // A null reference here means unbind() already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnContinue = null;
    target.aOpen = null;
    target.pbProgress = null;
    target.mVideoView = null;
  }
}
