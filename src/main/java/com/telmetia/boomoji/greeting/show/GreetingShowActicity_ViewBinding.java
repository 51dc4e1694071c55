/*
 * ButterKnife binding for GreetingShowActicity. The constructor finds each bound id in a source
 * view, casts the view to the field's declared type and stores it on the activity. unbind later
 * nulls those fields and drops the target. The one-argument constructor uses the activity window's
 * decor view as the source, and unbind may run only once per binding.
 */
package com.telmetia.boomoji.greeting.show;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class GreetingShowActicity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the binding as cleared.
   */
  private GreetingShowActicity target;

  @UiThread
  public GreetingShowActicity_ViewBinding(GreetingShowActicity target) {
    // Passes the decor view on, so the content view must already be set or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GreetingShowActicity_ViewBinding(GreetingShowActicity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type, and
    // it puts the quoted field name in that error message.
    target.greetingBackAciv = Utils.findRequiredViewAsType(source, R.id.greeting_back_aciv, "field 'greetingBackAciv'", AppCompatImageView.class);
    target.greetingProfileAciv = Utils.findRequiredViewAsType(source, R.id.greeting_profile_aciv, "field 'greetingProfileAciv'", AppCompatImageView.class);
    target.greetingNewVisitorActv = Utils.findRequiredViewAsType(source, R.id.greeting_new_visitor_actv, "field 'greetingNewVisitorActv'", AppCompatTextView.class);
    target.greetingTotalVisitor = Utils.findRequiredViewAsType(source, R.id.greeting_total_visitor, "field 'greetingTotalVisitor'", AppCompatTextView.class);
    target.greetingReplayAciv = Utils.findRequiredViewAsType(source, R.id.greeting_replay_aciv, "field 'greetingReplayAciv'", AppCompatImageView.class);
    target.greetingMessageOnBooActv = Utils.findRequiredViewAsType(source, R.id.greeting_message_on_boo_actv, "field 'greetingMessageOnBooActv'", AppCompatTextView.class);
    target.greetingAddFriendActv = Utils.findRequiredViewAsType(source, R.id.greeting_add_friend_actv, "field 'greetingAddFriendActv'", AppCompatTextView.class);
    target.greetingBoothAciv = Utils.findRequiredViewAsType(source, R.id.greeting_booth_aciv, "field 'greetingBoothAciv'", AppCompatImageView.class);
    target.greetingLensesAciv = Utils.findRequiredViewAsType(source, R.id.greeting_lenses_aciv, "field 'greetingLensesAciv'", AppCompatImageView.class);
    target.greetingTheaterAciv = Utils.findRequiredViewAsType(source, R.id.greeting_theater_aciv, "field 'greetingTheaterAciv'", AppCompatImageView.class);
    target.greetingStickerAciv = Utils.findRequiredViewAsType(source, R.id.greeting_sticker_aciv, "field 'greetingStickerAciv'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    GreetingShowActicity target = this.target;
    // A second unbind call fails here instead of doing nothing, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the bound views.
    target.greetingBackAciv = null;
    target.greetingProfileAciv = null;
    target.greetingNewVisitorActv = null;
    target.greetingTotalVisitor = null;
    target.greetingReplayAciv = null;
    target.greetingMessageOnBooActv = null;
    target.greetingAddFriendActv = null;
    target.greetingBoothAciv = null;
    target.greetingLensesAciv = null;
    target.greetingTheaterAciv = null;
    target.greetingStickerAciv = null;
  }
}
