/*
 * Binds the views of a GreetingPlayActivity to its fields, and clears them again, as a ButterKnife
 * Unbinder. Construction looks up each view by resource id under a source view, which defaults to
 * the window's decor view. unbind nulls the same fields.
 */
package com.telmetia.boomoji.greeting.play;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class GreetingPlayActivity_ViewBinding implements Unbinder {
  private GreetingPlayActivity target;

  public GreetingPlayActivity_ViewBinding(GreetingPlayActivity target) {
    // Searching from the decor view covers the whole activity window, so this needs the content
    // view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  public GreetingPlayActivity_ViewBinding(GreetingPlayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view is
    // not of the given class; the quoted text names the field in that message.
    target.greetingReplayAciv = Utils.findRequiredViewAsType(source, R.id.greeting_replay_aciv, "field 'greetingReplayAciv'", AppCompatImageView.class);
    target.greetingMessageOnBooActv = Utils.findRequiredViewAsType(source, R.id.greeting_message_on_boo_actv, "field 'greetingMessageOnBooActv'", AppCompatTextView.class);
    target.greetingBottomMenuFl = Utils.findRequiredViewAsType(source, R.id.greeting_bottom_menu_fl, "field 'greetingBottomMenuFl'", FrameLayout.class);
    // The layout must hold a FrameLayout under this id, or binding fails as above.
    target.greetingUnityRl = Utils.findRequiredViewAsType(source, R.id.greeting_unity_rl, "field 'greetingUnityRl'", FrameLayout.class);
    target.greetingPlayClose = Utils.findRequiredViewAsType(source, R.id.greeting_play_close, "field 'greetingPlayClose'", AppCompatImageView.class);
    target.greetingPlayCount = Utils.findRequiredViewAsType(source, R.id.greeting_play_count, "field 'greetingPlayCount'", AppCompatTextView.class);
    target.rl_loading_view = Utils.findRequiredViewAsType(source, R.id.rl_greeting_play_loading, "field 'rl_loading_view'", RelativeLayout.class);
    target.boochat_count = Utils.findRequiredViewAsType(source, R.id.boochat_count, "field 'boochat_count'", TextView.class);
    target.ll_boochat_message = Utils.findRequiredViewAsType(source, R.id.ll_boochat_message, "field 'll_boochat_message'", LinearLayout.class);
    target.rel_greeting_replay = Utils.findRequiredViewAsType(source, R.id.rel_greeting_replay, "field 'rel_greeting_replay'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields, so a second unbind throws instead of running again.
    // After unbind, every listed activity field is null.
    GreetingPlayActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.greetingReplayAciv = null;
    target.greetingMessageOnBooActv = null;
    target.greetingBottomMenuFl = null;
    target.greetingUnityRl = null;
    target.greetingPlayClose = null;
    target.greetingPlayCount = null;
    target.rl_loading_view = null;
    target.boochat_count = null;
    target.ll_boochat_message = null;
    target.rel_greeting_replay = null;
  }
}
