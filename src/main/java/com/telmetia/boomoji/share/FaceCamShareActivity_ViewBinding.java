/*
 * Wires the views of a share screen into fields of FaceCamShareActivity and releases them again.
 * The one-argument constructor uses the activity's window decor view as the root for lookups. The
 * two-argument constructor fills twenty-four fields, each by resource id and required class, so a
 * layout lacking any of those ids fails while the binding is being built. unbind clears the same
 * fields and may run only once per binding, since a second call throws.
 */
package com.telmetia.boomoji.share;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class FaceCamShareActivity_ViewBinding implements Unbinder {
  /**
   * Set for the life of the binding; unbind nulls it, and that null is how a repeated unbind is
   * detected.
   */
  private FaceCamShareActivity target;

  public FaceCamShareActivity_ViewBinding(FaceCamShareActivity target) {
    // The views come from whatever layout the activity has set on its window by the time this
    // runs, so the content view must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public FaceCamShareActivity_ViewBinding(FaceCamShareActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.ivIns1 = Utils.findRequiredViewAsType(source, R.id.iv_ins_1, "field 'ivIns1'", ImageView.class);
    target.tvIns1 = Utils.findRequiredViewAsType(source, R.id.tv_ins_1, "field 'tvIns1'", AppCompatTextView.class);
    target.ivSnap1 = Utils.findRequiredViewAsType(source, R.id.iv_snap_1, "field 'ivSnap1'", ImageView.class);
    target.tvSnap1 = Utils.findRequiredViewAsType(source, R.id.tv_snap_1, "field 'tvSnap1'", AppCompatTextView.class);
    target.ivSave1 = Utils.findRequiredViewAsType(source, R.id.iv_save_1, "field 'ivSave1'", ImageView.class);
    target.tvSave1 = Utils.findRequiredViewAsType(source, R.id.tv_save_1, "field 'tvSave1'", AppCompatTextView.class);
    target.ivMore1 = Utils.findRequiredViewAsType(source, R.id.iv_more_1, "field 'ivMore1'", ImageView.class);
    target.tvMore1 = Utils.findRequiredViewAsType(source, R.id.tv_more_1, "field 'tvMore1'", AppCompatTextView.class);
    target.rlNoTiktokShare = Utils.findRequiredViewAsType(source, R.id.rl_no_tiktok_share, "field 'rlNoTiktokShare'", ConstraintLayout.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rlShare'", ConstraintLayout.class);
    target.ibHome = Utils.findRequiredViewAsType(source, R.id.ib_home, "field 'ibHome'", ImageButton.class);
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    target.ivIns = Utils.findRequiredViewAsType(source, R.id.iv_ins, "field 'ivIns'", ImageView.class);
    target.ivSnap = Utils.findRequiredViewAsType(source, R.id.iv_snap, "field 'ivSnap'", ImageView.class);
    target.ivSave = Utils.findRequiredViewAsType(source, R.id.iv_save, "field 'ivSave'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.ivTikTok = Utils.findRequiredViewAsType(source, R.id.iv_tiktok, "field 'ivTikTok'", ImageView.class);
    target.tvIns = Utils.findRequiredViewAsType(source, R.id.tv_ins, "field 'tvIns'", AppCompatTextView.class);
    target.tvSnap = Utils.findRequiredViewAsType(source, R.id.tv_snap, "field 'tvSnap'", AppCompatTextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", AppCompatTextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", AppCompatTextView.class);
    target.tvTikTok = Utils.findRequiredViewAsType(source, R.id.tv_tiktok, "field 'tvTikTok'", AppCompatTextView.class);
    target.mAdFrameLayout = Utils.findRequiredViewAsType(source, R.id.share_ads_placeholder_layout, "field 'mAdFrameLayout'", FrameLayout.class);
    target.mMediaFramelayout = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mMediaFramelayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the field to a local first, so the binding can be marked cleared before the target's
    // fields are reset.
    FaceCamShareActivity target = this.target;
    // The first unbind left the field null, so reaching this line means unbind was called twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity from holding its old view hierarchy through
    // them after unbind.
    target.ivIns1 = null;
    target.tvIns1 = null;
    target.ivSnap1 = null;
    target.tvSnap1 = null;
    target.ivSave1 = null;
    target.tvSave1 = null;
    target.ivMore1 = null;
    target.tvMore1 = null;
    target.rlNoTiktokShare = null;
    target.rlShare = null;
    target.ibHome = null;
    target.ibBack = null;
    target.ivIns = null;
    target.ivSnap = null;
    target.ivSave = null;
    target.ivMore = null;
    target.ivTikTok = null;
    target.tvIns = null;
    target.tvSnap = null;
    target.tvSave = null;
    target.tvMore = null;
    target.tvTikTok = null;
    target.mAdFrameLayout = null;
    target.mMediaFramelayout = null;
  }
}
