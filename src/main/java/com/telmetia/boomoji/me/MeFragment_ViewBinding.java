/*
 * Binds views from a fragment's inflated layout into the fields of MeFragment and sends taps on
 * the download button to its onViewClicked method. The constructor does every lookup against the
 * given root view. unbind reverses this once: it clears the fields and detaches the listener, so
 * the fragment holds no views after its layout is gone.
 */
package com.telmetia.boomoji.me;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so null means the binding has already been released and a second unbind
   * throws.
   */
  private MeFragment target;

  /**
   * The raw button view is stored separately so that unbind can still remove its listener after
   * the target's field has been cleared.
   */
  private View btnDownloadBooView;

  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup throw, and the quoted field name
    // appears in the error message.
    target.ivBoo = Utils.findRequiredViewAsType(source, R.id.iv_boo, "field 'ivBoo'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.btn_download_boo, "field 'btnDownloadBoo' and method 'onViewClicked'");
    target.btnDownloadBoo = Utils.castView(view, R.id.btn_download_boo, "field 'btnDownloadBoo'", Button.class);
    btnDownloadBooView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.new_friends_point = Utils.findRequiredViewAsType(source, R.id.new_friends_point, "field 'new_friends_point'", TextView.class);
    target.text_crush_point = Utils.findRequiredViewAsType(source, R.id.text_crush_point, "field 'text_crush_point'", TextView.class);
    target.ll_down_boo = Utils.findRequiredViewAsType(source, R.id.ll_down_boo, "field 'll_down_boo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBoo = null;
    target.btnDownloadBoo = null;
    target.new_friends_point = null;
    target.text_crush_point = null;
    target.ll_down_boo = null;

    // The anonymous listener captures the fragment, so leaving it attached would keep the fragment
    // reachable through the view.
    btnDownloadBooView.setOnClickListener(null);
    btnDownloadBooView = null;
  }
}
