/*
 * Finds seven views of a FacePhotoActivity by resource id and stores them in the activity's
 * fields, then sets those fields back to null on unbind. The one-argument constructor searches the
 * whole window, while the two-argument one searches below any given root view. Each lookup must
 * find a view of the stated class or the constructor fails. unbind may run only once per binding
 * object.
 */
package com.telmetia.boomoji.photo;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class FacePhotoActivity_ViewBinding implements Unbinder {
  private FacePhotoActivity target;

  public FacePhotoActivity_ViewBinding(FacePhotoActivity target) {
    // The decor view is the root of the activity window, so every view in its content layout can
    // be reached from it.
    this(target, target.getWindow().getDecorView());
  }

  public FacePhotoActivity_ViewBinding(FacePhotoActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the failure message when the id is missing or the view
    // has another type.
    target.rvFaceMoji = Utils.findRequiredViewAsType(source, R.id.rv_face_moji, "field 'rvFaceMoji'", RecyclerView.class);
    target.flUnity = Utils.findRequiredViewAsType(source, R.id.fl_unity, "field 'flUnity'", FrameLayout.class);
    target.btnback = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnback'", ImageButton.class);
    target.btnsubscribe = Utils.findRequiredViewAsType(source, R.id.btn_subscribe, "field 'btnsubscribe'", ImageButton.class);
    target.ivfacephotoshare = Utils.findRequiredViewAsType(source, R.id.iv_facephoto_share, "field 'ivfacephotoshare'", ImageView.class);
    target.ivfacephotocontrol = Utils.findRequiredViewAsType(source, R.id.iv_facephoto_control, "field 'ivfacephotocontrol'", ImageView.class);
    target.clview = Utils.findRequiredViewAsType(source, R.id.cl_view, "field 'clview'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    FacePhotoActivity target = this.target;
    // The check works because target is cleared on the next line, so a second call always lands
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFaceMoji = null;
    target.flUnity = null;
    target.btnback = null;
    target.btnsubscribe = null;
    target.ivfacephotoshare = null;
    target.ivfacephotocontrol = null;
    target.clview = null;
  }
}
