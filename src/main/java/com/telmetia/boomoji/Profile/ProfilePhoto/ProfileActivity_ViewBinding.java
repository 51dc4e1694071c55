/*
 * Fills ProfileActivity's view fields from the activity's layout and wires the back button. The
 * constructor looks up each required view by id and throws if one is missing or has the wrong
 * type. The back button's clicks go through a debouncing listener to target.onViewClicked, and the
 * button is kept in ivToolBarLeftView so unbind can detach that listener. unbind nulls every field
 * it set and may run only once; a second call throws.
 */
package com.telmetia.boomoji.Profile.ProfilePhoto;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

/**
 * Binds the title, the Unity holder, the photo grid, the Done button, the list panel and the back
 * button of ProfileActivity. The back button sends its clicks to target.onViewClicked.
 */
public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  private View ivToolBarLeftView;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Uses the window's decor view as the root, so the activity must already have its content view
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field if the id is missing from the
    // layout or the view has another type.
    target.tvTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_title4, "field 'tvTitle4'", TextView.class);
    target.rlProfileUnityView = Utils.findRequiredViewAsType(source, R.id.rl_profile_unity_view, "field 'rlProfileUnityView'", RelativeLayout.class);
    target.rvUserProfile = Utils.findRequiredViewAsType(source, R.id.rv_user_profile, "field 'rvUserProfile'", RecyclerView.class);
    target.btDone = Utils.findRequiredViewAsType(source, R.id.bt_done, "field 'btDone'", Button.class);
    target.llProfilePhoto = Utils.findRequiredViewAsType(source, R.id.ll_profile_photo, "field 'llProfilePhoto'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_tool_bar_left, "field 'ivToolBarLeft' and method 'onViewClicked'");
    target.ivToolBarLeft = Utils.castView(view, R.id.iv_tool_bar_left, "field 'ivToolBarLeft'", ImageView.class);
    // Kept separately because unbind nulls target.ivToolBarLeft but still has to remove the
    // listener from this view.
    ivToolBarLeftView = view;
    // The debouncing listener drops a click that comes while a previous click is still being
    // posted, so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle4 = null;
    target.rlProfileUnityView = null;
    target.rvUserProfile = null;
    target.btDone = null;
    target.llProfilePhoto = null;
    target.ivToolBarLeft = null;

    // Removes the listener so the view no longer refers back to the activity through the anonymous
    // class.
    ivToolBarLeftView.setOnClickListener(null);
    ivToolBarLeftView = null;
  }
}
