/*
 * Connects AnonyFriendDialog to its inflated layout. The constructor looks up five views by id,
 * stores them in the fragment's fields and routes both button clicks to its onClick; unbind later
 * reverses all of this. The two clickable views are also kept here so unbind can detach their
 * listeners.
 */
package com.telmetia.boomoji.Friends.anony.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class AnonyFriendDialog_ViewBinding implements Unbinder {
  private AnonyFriendDialog target;

  private View view7f09032d;

  private View view7f090682;

  public AnonyFriendDialog_ViewBinding(final AnonyFriendDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description text names
    // the field in that error.
    view = Utils.findRequiredView(source, R.id.image_close, "field 'imageClose' and method 'onClick'");
    target.imageClose = Utils.castView(view, R.id.image_close, "field 'imageClose'", ImageView.class);
    view7f09032d = view;
    // The debouncing listener ignores a repeated click that arrives before it re-enables itself,
    // so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageGuide = Utils.findRequiredViewAsType(source, R.id.image_guide, "field 'imageGuide'", ImageView.class);
    target.guideTitle = Utils.findRequiredViewAsType(source, R.id.guide_title, "field 'guideTitle'", TextView.class);
    target.guideMessage = Utils.findRequiredViewAsType(source, R.id.guide_message, "field 'guideMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_ok, "field 'textOk' and method 'onClick'");
    target.textOk = Utils.castView(view, R.id.text_ok, "field 'textOk'", TextView.class);
    view7f090682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AnonyFriendDialog target = this.target;
    // Because target is cleared first, a second unbind call fails here instead of touching fields
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageClose = null;
    target.imageGuide = null;
    target.guideTitle = null;
    target.guideMessage = null;
    target.textOk = null;

    // Removing the listeners drops their reference to the fragment, so the views no longer keep it
    // alive.
    view7f09032d.setOnClickListener(null);
    view7f09032d = null;
    view7f090682.setOnClickListener(null);
    view7f090682 = null;
  }
}
