/*
 * Binds the three layout views that Camerafragment reads by looking each one up by id in a given
 * root view, and clears those fields again on unbind.
 */
package com.telmetia.boomoji.FaceCame;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class Camerafragment_ViewBinding implements Unbinder {
  private Camerafragment target;

  /**
   * Each lookup throws if the id is missing or the view has a different class, so the layout must
   * contain all three views.
   */
  public Camerafragment_ViewBinding(Camerafragment target, View source) {
    this.target = target;

    target.rlUnityCamera = Utils.findRequiredViewAsType(source, R.id.rl_unity_camera, "field 'rlUnityCamera'", RelativeLayout.class);
    target.cameraEffect = Utils.findRequiredViewAsType(source, R.id.camera_effect, "field 'cameraEffect'", FrameLayout.class);
    target.rlBgViews = Utils.findRequiredViewAsType(source, R.id.rl_bg_views, "field 'rlBgViews'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    Camerafragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlUnityCamera = null;
    target.cameraEffect = null;
    target.rlBgViews = null;
  }
}
