/*
 * Fills FaceCamActivity's one view field from its layout and clears it on unbind; the one-argument
 * constructor searches the activity's whole window.
 */
package com.telmetia.boomoji.FaceCame;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class FaceCamActivity_ViewBinding implements Unbinder {
  private FaceCamActivity target;

  public FaceCamActivity_ViewBinding(FaceCamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FaceCamActivity_ViewBinding(FaceCamActivity target, View source) {
    this.target = target;

    target.rlUnityCamera = Utils.findRequiredViewAsType(source, R.id.rl_unity_camera, "field 'rlUnityCamera'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FaceCamActivity target = this.target;
    // Each binding can be unbound once; a second call throws because the target has already been
    // dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlUnityCamera = null;
  }
}
