/*
 * Connects the sticker share screen's view fields to its layout and routes back-button taps to the
 * activity's onClick, then undoes both on unbind. The single-argument constructor uses the
 * window's decor view as the search root, so it must be called after the activity's content view
 * is set, or the lookups fail. The two-argument form takes any root view. Each lookup fails if its
 * id is missing or if the view found has a different type.
 */
package com.telmetia.boomoji.discover.sticker.share;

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
import com.facebook.drawee.view.SimpleDraweeView;

public class ShareStickerActivity_ViewBinding implements Unbinder {
  private ShareStickerActivity target;

  /**
   * Held so that unbind can remove the click listener from the back button.
   */
  private View view7f090482;

  public ShareStickerActivity_ViewBinding(ShareStickerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareStickerActivity_ViewBinding(final ShareStickerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.nac_btn_back, "field 'nacBtnBack' and method 'onClick'");
    target.nacBtnBack = Utils.castView(view, R.id.nac_btn_back, "field 'nacBtnBack'", Button.class);
    view7f090482 = view;
    // DebouncingOnClickListener drops a tap that follows another too closely, before it reaches
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.navTvTitle2 = Utils.findRequiredViewAsType(source, R.id.nav_tv_title2, "field 'navTvTitle2'", TextView.class);
    target.imageSelect = Utils.findRequiredViewAsType(source, R.id.image_select, "field 'imageSelect'", ImageView.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", RelativeLayout.class);
    target.rlShareStickerUnityView = Utils.findRequiredViewAsType(source, R.id.rl_share_sticker_unity_view, "field 'rlShareStickerUnityView'", RelativeLayout.class);
    target.ivShowPic = Utils.findRequiredViewAsType(source, R.id.iv_show_pic, "field 'ivShowPic'", SimpleDraweeView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.recycleShare = Utils.findRequiredViewAsType(source, R.id.recycle_share, "field 'recycleShare'", RecyclerView.class);
    target.iv_show_photo_pic = Utils.findRequiredViewAsType(source, R.id.iv_show_photo_pic, "field 'iv_show_photo_pic'", ImageView.class);
    target.rlLoadingVideo = Utils.findRequiredViewAsType(source, R.id.rl_loanding_video, "field 'rlLoadingVideo'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ShareStickerActivity target = this.target;
    // Calling unbind twice fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nacBtnBack = null;
    target.navTvTitle2 = null;
    target.imageSelect = null;
    target.topTitle = null;
    target.rlShareStickerUnityView = null;
    target.ivShowPic = null;
    target.tvShare = null;
    target.recycleShare = null;
    target.iv_show_photo_pic = null;
    target.rlLoadingVideo = null;

    // Detaching the listener stops the button from keeping the activity reachable after unbind.
    view7f090482.setOnClickListener(null);
    view7f090482 = null;
  }
}
