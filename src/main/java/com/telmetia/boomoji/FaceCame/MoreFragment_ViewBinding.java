/*
 * Binds sixteen views from MoreFragment's layout by id into its fields and sets all sixteen back
 * to null on unbind. The constructor needs every id to be present with the declared type, and
 * unbind can run only once per binding.
 */
package com.telmetia.boomoji.FaceCame;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.FaceCame.widget.FaceCamSwitch;
import com.telmetia.boomoji.R;

public class MoreFragment_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind, which marks the binding as used up.
   */
  private MoreFragment target;

  /**
   * Lookups happen immediately here, so the source view must already hold the full inflated
   * layout.
   */
  public MoreFragment_ViewBinding(MoreFragment target, View source) {
    this.target = target;

    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.flFaceCamSub = Utils.findRequiredViewAsType(source, R.id.fl_face_cam_sub, "field 'flFaceCamSub'", FrameLayout.class);
    target.llTellFriend = Utils.findRequiredViewAsType(source, R.id.ll_tell_friend, "field 'llTellFriend'", LinearLayout.class);
    target.llRateUs = Utils.findRequiredViewAsType(source, R.id.ll_rate_us, "field 'llRateUs'", LinearLayout.class);
    target.llFeedback = Utils.findRequiredViewAsType(source, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
    target.llService = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'llService'", LinearLayout.class);
    target.llPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.ll_privacy_policy, "field 'llPrivacyPolicy'", LinearLayout.class);
    target.llWaterMark = Utils.findRequiredViewAsType(source, R.id.ll_water_mark, "field 'llWaterMark'", LinearLayout.class);
    target.llRestore = Utils.findRequiredViewAsType(source, R.id.ll_restore, "field 'llRestore'", LinearLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    // The switch must be of the custom FaceCamSwitch type; a plain switch under this id would fail
    // the type check.
    target.scWaterMark = Utils.findRequiredViewAsType(source, R.id.sc_water_mark, "field 'scWaterMark'", FaceCamSwitch.class);
    target.tvversion= Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvversion'", TextView.class);
    target.ivFaceCam = Utils.findRequiredViewAsType(source, R.id.iv_face_cam, "field 'ivFaceCam'", ImageView.class);
    target.flBgView = Utils.findRequiredViewAsType(source, R.id.fl_bg_view, "field 'flBgView'", FrameLayout.class);
    target.llIns = Utils.findRequiredViewAsType(source, R.id.ll_ins, "field 'llIns'", LinearLayout.class);
    // This field is named in a different style but follows the same rule: the ads_place_layout id
    // must exist as a FrameLayout.
    target.mAdFrameLayout = Utils.findRequiredViewAsType(source, R.id.ads_place_layout, "field 'mAdFrameLayout'", FrameLayout.class);

  }

  @Override
  public void unbind() {
    MoreFragment target = this.target;
    // A null target means unbind has already run; calling it again throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its fragment reference first; the lines below then release each view
    // reference.
    this.target = null;

    // Every field bound in the constructor is nulled here; a field added there needs a matching
    // line here so that no view outlives the binding.
    target.llTitle = null;
    target.flFaceCamSub = null;
    target.llTellFriend = null;
    target.llRateUs = null;
    target.llFeedback = null;
    target.llService = null;
    target.llPrivacyPolicy = null;
    target.llWaterMark = null;
    target.llRestore = null;
    target.ivClose = null;
    target.scWaterMark = null;
    target.tvversion=null;
    target.ivFaceCam = null;
    target.flBgView = null;
    target.llIns=null;
    target.mAdFrameLayout=null;
  }
}
