/*
 * Connects views of the dialog's inflated layout to AddFriendDialog's fields and routes both
 * button clicks to its onClick. unbind undoes all of it. The field target doubles as the bound
 * flag: it is non-null from construction until unbind.
 */
package com.telmetia.boomoji.Friends.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

/**
 * Built by ButterKnife.bind. It fills the annotated fields and sends both button clicks to
 * onClick(View).
 */
public class AddFriendDialog_ViewBinding implements Unbinder {
  private AddFriendDialog target;

  /**
   * Holds the ok button so that unbind can detach its listener.
   */
  private View view2131297922;

  /**
   * Holds the cancel button for the same reason.
   */
  private View view2131297891;

  /**
   * ButterKnife.bind(this, view) in the dialog builds this. Every lookup is required, so a layout
   * without one of these ids fails at bind time rather than later.
   */
  public AddFriendDialog_ViewBinding(final AddFriendDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id or the view has another type.
    target.guideMessage = Utils.findRequiredViewAsType(source, R.id.guide_message, "field 'guideMessage'", TextView.class);
    target.textFirstAdd = Utils.findRequiredViewAsType(source, R.id.text_first_add, "field 'textFirstAdd'", TextView.class);
    target.meEditNicknameEditNickName = Utils.findRequiredViewAsType(source, R.id.meEditNicknameEditNickName, "field 'meEditNicknameEditNickName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.text_ok, "field 'textOk' and method 'onClick'");
    target.textOk = Utils.castView(view, R.id.text_ok, "field 'textOk'", TextView.class);
    // Kept so unbind can remove the listener again.
    view2131297922 = view;
    // The debouncing listener drops a click that follows right after another, so a quick double
    // tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The cancel button is bound the same way as ok, with the same handler; onClick tells the two
    // apart by view id.
    view = Utils.findRequiredView(source, R.id.text_cancel, "field 'textCancel' and method 'onClick'");
    target.textCancel = Utils.castView(view, R.id.text_cancel, "field 'textCancel'", TextView.class);
    view2131297891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddFriendDialog target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the dialog from holding on to views of a layout that is gone.
    target.guideMessage = null;
    target.textFirstAdd = null;
    target.meEditNicknameEditNickName = null;
    target.textOk = null;
    target.textCancel = null;

    // Removing the listeners means the views no longer reach the dialog after unbind.
    view2131297922.setOnClickListener(null);
    view2131297922 = null;
    view2131297891.setOnClickListener(null);
    view2131297891 = null;
  }
}
