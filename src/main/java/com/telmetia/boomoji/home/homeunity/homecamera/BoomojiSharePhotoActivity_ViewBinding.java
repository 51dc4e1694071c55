/*
 * Looks up BoomojiSharePhotoActivity's share screen views in the given root and writes them into
 * the activity's fields. It also wires the back button to the activity's onClick. unbind reverses
 * this: it nulls the fields, then detaches the back button's listener. Every lookup is required,
 * so the layout must be set first.
 */
package com.telmetia.boomoji.home.homeunity.homecamera;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class BoomojiSharePhotoActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws.
   */
  private BoomojiSharePhotoActivity target;

  /**
   * Holds the back button so that unbind can detach its click listener.
   */
  private View view_nac_btn_back;

  public BoomojiSharePhotoActivity_ViewBinding(BoomojiSharePhotoActivity target) {
    // Searches the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public BoomojiSharePhotoActivity_ViewBinding(final BoomojiSharePhotoActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException when the id is missing or the view is of another class; the
    // quoted text names the field in that message.
    target.relBoomojiShare = Utils.findRequiredViewAsType(source, R.id.rel_boomoji_share, "field 'relBoomojiShare'", RelativeLayout.class);
    target.recycleShare = Utils.findRequiredViewAsType(source, R.id.recycle_share, "field 'recycleShare'", RecyclerView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.tvShareTag = Utils.findRequiredViewAsType(source, R.id.tv_share_tag, "field 'tvShareTag'", TextView.class);
    target.navTvTitle2 = Utils.findRequiredViewAsType(source, R.id.nav_tv_title2, "field 'navTvTitle2'", TextView.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.nac_btn_back, "field 'nacBtnBack' and method 'onClick'");
    target.nacBtnBack = Utils.castView(view, R.id.nac_btn_back, "field 'nacBtnBack'", Button.class);
    view_nac_btn_back = view;
    // Debounced: a fast second tap is dropped, so onClick runs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick takes no argument, because only the back button is wired to it.
        target.onClick();
      }
    });
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
  }

  @Override
  public void unbind() {
    BoomojiSharePhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relBoomojiShare = null;
    target.recycleShare = null;
    target.tvShare = null;
    target.tvShareTag = null;
    target.navTvTitle2 = null;
    target.topTitle = null;
    target.nacBtnBack = null;
    target.ivPhoto = null;

    // Detaching the listener releases the activity it captured, which the view would otherwise
    // keep alive.
    view_nac_btn_back.setOnClickListener(null);
    view_nac_btn_back = null;
  }
}
