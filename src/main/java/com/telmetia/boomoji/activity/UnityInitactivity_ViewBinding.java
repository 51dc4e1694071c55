/*
 * Connects UnityInitactivity's two ButterKnife fields and clears them again. The constructors look
 * up etit_hide and rl_unity_view in the given view, or in the window's decor view, as required
 * views of the declared types. unbind nulls both fields and throws IllegalStateException if it is
 * called a second time.
 */
package com.telmetia.boomoji.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class UnityInitactivity_ViewBinding implements Unbinder {
  private UnityInitactivity target;

  public UnityInitactivity_ViewBinding(UnityInitactivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UnityInitactivity_ViewBinding(UnityInitactivity target, View source) {
    this.target = target;

    target.etitHide = Utils.findRequiredViewAsType(source, R.id.etit_hide, "field 'etitHide'", EditText.class);
    target.rlunityview = Utils.findRequiredViewAsType(source, R.id.rl_unity_view, "field 'rlunityview'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UnityInitactivity target = this.target;
    // target is nulled on the first unbind, so a repeated call reaches this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etitHide = null;
    target.rlunityview = null;
  }
}
