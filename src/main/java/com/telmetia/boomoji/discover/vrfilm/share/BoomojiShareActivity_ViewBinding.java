/*
 * Binds the share screen's views to fields of BoomojiShareActivity and routes taps on six of them
 * to its onClick. The constructor looks up each id under the given root and casts it to the
 * field's type. For clickable views it also installs a debouncing listener and keeps the view in
 * its own field. unbind must run once, after binding, and undoes both steps: it nulls the
 * activity's fields, then detaches the listeners through those kept views.
 */
package com.telmetia.boomoji.discover.vrfilm.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.telmetia.boomoji.discover.widget.CustomVideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class BoomojiShareActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null here to detect a second call.
   */
  private BoomojiShareActivity target;

  /**
   * Kept only so unbind can remove the listeners, since the activity's own fields are nulled
   * before that happens.
   */
  private View view_image_select;
  private View view_nac_btn_back;
  private View view_sticker_save;
  private View view_sticker_share;
  private View view_sticker_s_instagram;
  private View view_sticker_snap;

  @UiThread
  public BoomojiShareActivity_ViewBinding(BoomojiShareActivity target) {
    // Uses the window's decor view as root, so the layout must already be set when this runs; ids
    // are searched through the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoomojiShareActivity_ViewBinding(final BoomojiShareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source, so a layout missing any bound
    // view fails here rather than later at a null field. The description string only names the
    // field and method in that exception's message.
    view = Utils.findRequiredView(source, R.id.image_select, "field 'imageSelect' and method 'onClick'");
    target.imageSelect = Utils.castView(view, R.id.image_select, "field 'imageSelect'", ImageView.class);
    view_image_select = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled on
    // the main thread, so a double tap calls onClick once. Every clickable view shares
    // target.onClick, which receives the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nac_btn_back, "field 'nacBtnBack' and method 'onClick'");
    target.nacBtnBack = Utils.castView(view, R.id.nac_btn_back, "field 'nacBtnBack'", Button.class);
    view_nac_btn_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that are only read, not clicked, are found and cast in one step; a view of the wrong
    // type in the layout throws here.
    target.navTvTitle2 = Utils.findRequiredViewAsType(source, R.id.nav_tv_title2, "field 'navTvTitle2'", TextView.class);
    target.relTitle = Utils.findRequiredViewAsType(source, R.id.rel_title, "field 'relTitle'", LinearLayout.class);
    target.stickerHide = Utils.findRequiredViewAsType(source, R.id.sticker_hide, "field 'stickerHide'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.sticker_s_instagram, "field 'stickerSInstagram' and method 'onClick'");
    target.stickerSInstagram = Utils.castView(view, R.id.sticker_s_instagram, "field 'stickerSInstagram'", AppCompatTextView.class);
    view_sticker_s_instagram = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sticker_save, "field 'stickerSave' and method 'onClick'");
    target.stickerSave = Utils.castView(view, R.id.sticker_save, "field 'stickerSave'", AppCompatTextView.class);
    view_sticker_save = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sticker_share, "field 'stickerShare' and method 'onClick'");
    target.stickerShare = Utils.castView(view, R.id.sticker_share, "field 'stickerShare'", AppCompatTextView.class);
    view_sticker_share = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sticker_snap, "field 'stickerSnap' and method 'onClick'");
    target.stickerSnap = Utils.castView(view, R.id.sticker_snap, "field 'stickerSnap'", AppCompatTextView.class);
    view_sticker_snap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", View.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", CustomVideoView.class);
    target.viewProgress = Utils.findRequiredViewAsType(source, R.id.view_share_progress, "field 'viewProgress'", ProgressBar.class);
    target.smsTicker = Utils.findRequiredViewAsType(source, R.id.sms_ticker, "field 'smsTicker'", RelativeLayout.class);
    target.relVideo = Utils.findRequiredViewAsType(source, R.id.rel_video, "field 'relVideo'", CardView.class);
    target.relBoomojiShare = Utils.findRequiredViewAsType(source, R.id.rel_boomoji_share, "field 'relBoomojiShare'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoomojiShareActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageSelect = null;
    target.nacBtnBack = null;
    target.navTvTitle2 = null;
    target.relTitle = null;
    target.stickerHide = null;
    target.stickerSInstagram = null;
    target.stickerSave = null;
    target.stickerShare = null;
    target.stickerSnap = null;
    target.view = null;
    target.mVideoView = null;
    target.viewProgress = null;
    target.smsTicker = null;
    target.relVideo = null;
    target.relBoomojiShare = null;

    // Each listener holds the activity through its captured target, so removing the listeners
    // releases the activity from these views.
    view_image_select.setOnClickListener(null);
    view_image_select = null;
    view_nac_btn_back.setOnClickListener(null);
    view_nac_btn_back = null;
    view_sticker_save.setOnClickListener(null);
    view_sticker_save = null;
    view_sticker_share.setOnClickListener(null);
    view_sticker_share = null;
    view_sticker_s_instagram.setOnClickListener(null);
    view_sticker_s_instagram = null;
    view_sticker_snap.setOnClickListener(null);
    view_sticker_snap = null;
  }
}
