/*
 * Wires the activity's views and clicks when constructed and releases them in unbind. The
 * constructor looks up each view by id under a root view, stores it into the activity's fields,
 * and hooks the two clickable ones to onViewClicked; unbind undoes every step. Construction must
 * come after the activity's layout is set. unbind must be called exactly once, because a second
 * call throws.
 */
package com.telmetia.boomoji.Profile.ProfilePhoto;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

/**
 * Binds the back button, the title, the photo and the Done button of ProfilePhoteSelectActivity.
 * The back and Done buttons send their clicks to target.onViewClicked.
 */
public class ProfilePhoteSelectActivity_ViewBinding implements Unbinder {
  private ProfilePhoteSelectActivity target;

  private View ivToolBarLeftView;

  private View btProfilePhoteDoneView;

  @UiThread
  public ProfilePhoteSelectActivity_ViewBinding(ProfilePhoteSelectActivity target) {
    // The window's decor view is the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfilePhoteSelectActivity_ViewBinding(final ProfilePhoteSelectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the quoted description names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_tool_bar_left, "field 'ivToolBarLeft' and method 'onViewClicked'");
    target.ivToolBarLeft = Utils.castView(view, R.id.iv_tool_bar_left, "field 'ivToolBarLeft'", ImageView.class);
    ivToolBarLeftView = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until the main thread
    // has run again, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_title4, "field 'tvTitle4'", TextView.class);
    target.ivProfilePhote = Utils.findRequiredViewAsType(source, R.id.iv_profile_phote, "field 'ivProfilePhote'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_profile_phote_done, "field 'btProfilePhoteDone' and method 'onViewClicked'");
    target.btProfilePhoteDone = Utils.castView(view, R.id.bt_profile_phote_done, "field 'btProfilePhoteDone'", Button.class);
    btProfilePhoteDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfilePhoteSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToolBarLeft = null;
    target.tvTitle4 = null;
    target.ivProfilePhote = null;
    target.btProfilePhoteDone = null;

    // The listeners hold target, so they are cleared through the kept views after the fields are
    // nulled.
    ivToolBarLeftView.setOnClickListener(null);
    ivToolBarLeftView = null;
    btProfilePhoteDoneView.setOnClickListener(null);
    btProfilePhoteDoneView = null;
  }
}
