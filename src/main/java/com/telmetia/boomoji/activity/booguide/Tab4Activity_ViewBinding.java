/*
 * Binds the txt_life_style TextView, found under the given source view or the activity's decor
 * view, to the target's txtLifeStyle field; findRequiredViewAsType throws if that view is missing.
 * unbind clears that field and drops the target reference.
 */
package com.telmetia.boomoji.activity.booguide;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class Tab4Activity_ViewBinding implements Unbinder {
  private Tab4Activity target;

  public Tab4Activity_ViewBinding(Tab4Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Tab4Activity_ViewBinding(Tab4Activity target, View source) {
    this.target = target;

    target.txtLifeStyle = Utils.findRequiredViewAsType(source, R.id.txt_life_style, "field 'txtLifeStyle'", TextView.class);
  }

  @Override
  public void unbind() {
    Tab4Activity target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtLifeStyle = null;
  }
}
