/*
 * Binds the ten views FaceCamShareNoADActivity declares with @BindView and releases them on
 * unbind. Construction looks up each id under the source view, which defaults to the window decor
 * view, and fails if any view is missing or of another class. unbind nulls the fields and throws
 * if called a second time.
 */
package com.telmetia.boomoji.share;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class FaceCamShareNoADActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which makes a repeated call detectable.
   */
  private FaceCamShareNoADActivity target;

  public FaceCamShareNoADActivity_ViewBinding(FaceCamShareNoADActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FaceCamShareNoADActivity_ViewBinding(FaceCamShareNoADActivity target, View source) {
    this.target = target;

    // The layout needs only these ten ids to bind; fl_content, which the activity fills with a
    // fragment, is not bound here.
    target.ibHome = Utils.findRequiredViewAsType(source, R.id.ib_home, "field 'ibHome'", ImageButton.class);
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    target.ivIns = Utils.findRequiredViewAsType(source, R.id.iv_ins, "field 'ivIns'", ImageView.class);
    target.ivSnap = Utils.findRequiredViewAsType(source, R.id.iv_snap, "field 'ivSnap'", ImageView.class);
    target.ivSave = Utils.findRequiredViewAsType(source, R.id.iv_save, "field 'ivSave'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.tvIns = Utils.findRequiredViewAsType(source, R.id.tv_ins, "field 'tvIns'", AppCompatTextView.class);
    target.tvSnap = Utils.findRequiredViewAsType(source, R.id.tv_snap, "field 'tvSnap'", AppCompatTextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", AppCompatTextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    FaceCamShareNoADActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields, so a second unbind is caught by the guard above.
    this.target = null;

    target.ibHome = null;
    target.ibBack = null;
    target.ivIns = null;
    target.ivSnap = null;
    target.ivSave = null;
    target.ivMore = null;
    target.tvIns = null;
    target.tvSnap = null;
    target.tvSave = null;
    target.tvMore = null;
  }
}
