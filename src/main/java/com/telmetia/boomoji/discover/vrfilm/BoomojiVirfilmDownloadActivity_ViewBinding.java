/*
 * Connects BoomojiVirfilmDownloadActivity's annotated fields to the layout's views and sends
 * back-button taps to its onViewClicked; unbind reverses every one of those links.
 */
package com.telmetia.boomoji.discover.vrfilm;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class BoomojiVirfilmDownloadActivity_ViewBinding implements Unbinder {
  private BoomojiVirfilmDownloadActivity target;

  private View nacBtnBackView;

  /**
   * Uses the window's decor view as the root, so lookups search the whole content set by
   * setContentView.
   */
  public BoomojiVirfilmDownloadActivity_ViewBinding(BoomojiVirfilmDownloadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BoomojiVirfilmDownloadActivity_ViewBinding(final BoomojiVirfilmDownloadActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivLoadingVrfilmBg = Utils.findRequiredViewAsType(source, R.id.iv_loading_vrfilm_bg, "field 'ivLoadingVrfilmBg'", ImageView.class);
    // Each required lookup throws if the id is missing from the layout, so a renamed or removed
    // view fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.nac_btn_back, "field 'nacBtnBack' and method 'onViewClicked'");
    target.nacBtnBack = Utils.castView(view, R.id.nac_btn_back, "field 'nacBtnBack'", AppCompatImageView.class);
    nacBtnBackView = view;
    // The debouncing listener ignores further taps that come before the current one has been
    // handled, so a double tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.pbSlideVrfilmProgressbar = Utils.findRequiredViewAsType(source, R.id.pb_slide_vrfilm_progressbar, "field 'pbSlideVrfilmProgressbar'", ProgressBar.class);
    target.tvLoadingProgress = Utils.findRequiredViewAsType(source, R.id.tv_loading_progress, "field 'tvLoadingProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    BoomojiVirfilmDownloadActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLoadingVrfilmBg = null;
    target.nacBtnBack = null;
    target.pbSlideVrfilmProgressbar = null;
    target.tvLoadingProgress = null;

    // Dropping the listener breaks the link from the back view to the activity.
    nacBtnBackView.setOnClickListener(null);
    nacBtnBackView = null;
  }
}
