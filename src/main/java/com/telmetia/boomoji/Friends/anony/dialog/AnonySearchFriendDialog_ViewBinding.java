/*
 * Connects AnonySearchFriendDialog to its inflated layout. The constructor finds five views by id,
 * assigns them to the fragment's fields and sends both button clicks to its onClick; unbind undoes
 * this. The close and OK views are also kept here so unbind can remove their listeners.
 */
package com.telmetia.boomoji.Friends.anony.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class AnonySearchFriendDialog_ViewBinding implements Unbinder {
  private AnonySearchFriendDialog target;

  private View view7f09032d;

  private View view7f090682;

  public AnonySearchFriendDialog_ViewBinding(final AnonySearchFriendDialog target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the inflated layout, findRequiredView throws, and the description
    // string names the field in the error.
    view = Utils.findRequiredView(source, R.id.image_close, "field 'imageClose' and method 'onClick'");
    target.imageClose = Utils.castView(view, R.id.image_close, "field 'imageClose'", ImageView.class);
    view7f09032d = view;
    // The debouncing listener ignores repeat clicks that arrive before it re-enables itself, so a
    // fast double tap reaches onClick only once.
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
    AnonySearchFriendDialog target = this.target;
    // Since target is nulled right after this check, calling unbind twice fails here instead of
    // touching cleared fields.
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
