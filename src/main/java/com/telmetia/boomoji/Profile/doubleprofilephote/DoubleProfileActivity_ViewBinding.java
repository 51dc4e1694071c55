/*
 * Binds DoubleProfileActivity's annotated fields and its back-arrow click. The constructor looks
 * up each required view in the source view and assigns it to the activity, and unbind clears those
 * fields and the listener once.
 */
package com.telmetia.boomoji.Profile.doubleprofilephote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class DoubleProfileActivity_ViewBinding implements Unbinder {
  private DoubleProfileActivity target;

  private View view2131297233;

  @UiThread
  public DoubleProfileActivity_ViewBinding(DoubleProfileActivity target) {
    // The default source is the window's decor view, so the content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoubleProfileActivity_ViewBinding(final DoubleProfileActivity target, View source) {
    this.target = target;

    View view;
    target.rlDoubleProfileUnityView = Utils.findRequiredViewAsType(source, R.id.rl_double_profile_unity_view, "field 'rlDoubleProfileUnityView'", RelativeLayout.class);
    target.tvTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_title4, "field 'tvTitle4'", TextView.class);
    // The back arrow is both stored in a field and given a debouncing click listener that calls
    // onViewClicked. view2131297233 keeps the view so that unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.iv_tool_bar_left, "field 'ivToolBarLeft' and method 'onViewClicked'");
    target.ivToolBarLeft = Utils.castView(view, R.id.iv_tool_bar_left, "field 'ivToolBarLeft'", ImageView.class);
    view2131297233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rcDoubleProfile = Utils.findRequiredViewAsType(source, R.id.rv_double_profile, "field 'rcDoubleProfile'", RecyclerView.class);
    target.llDoubleProfilePhoto = Utils.findRequiredViewAsType(source, R.id.ll_double_profile_photo, "field 'llDoubleProfilePhoto'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoubleProfileActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlDoubleProfileUnityView = null;
    target.tvTitle4 = null;
    target.ivToolBarLeft = null;
    target.rcDoubleProfile = null;
    target.llDoubleProfilePhoto = null;

    // The listener is removed before the reference is dropped, so the view no longer calls into
    // the activity.
    view2131297233.setOnClickListener(null);
    view2131297233 = null;
  }
}
