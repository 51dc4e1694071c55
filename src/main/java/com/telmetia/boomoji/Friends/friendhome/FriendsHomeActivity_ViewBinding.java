/*
 * Connects FriendsHomeActivity's view fields to the views of its layout and routes clicks on
 * fifteen of them to the activity's single onClick method. The constructor looks up each view
 * under a root view and assigns it to the activity field. For clickable views it also keeps the
 * view in a field of its own and attaches a debouncing listener. unbind reverses this exactly
 * once: it drops the target, nulls every bound field on the activity and removes each stored
 * listener, and a second call throws.
 */
package com.telmetia.boomoji.Friends.friendhome;

import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.boomoji.Friends.friendhome.widget.StrokeTextView;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.greeting.widget.GreetingSendAnimView;

public class FriendsHomeActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is null once unbind has run, which is how unbind detects a second call.
   */
  private FriendsHomeActivity target;

  /**
   * Each view2131... field holds a view that received a click listener, kept only so unbind can
   * remove that listener; views without a listener get no such field.
   */
  private View view2131558599;

  private View view2131558601;

  private View view2131558603;

  private View view2131558606;

  private View view2131558609;

  private View view2131558611;

  private View view2131558613;

  private View view2131558615;

  private View view2131558617;

  private View view2131558620;

  private View view2131558621;

  private View view2131558626;

  private View view2131558596;

  private View view2131558623;

  private View view2131558629;

  /**
   * Uses the window's decor view as the lookup root, so views anywhere in the activity's window
   * can be found.
   */
  public FriendsHomeActivity_ViewBinding(FriendsHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is a required one: a missing view, or one of the wrong type, raises an error
   * whose message uses the quoted field description, so the layout must contain all of these ids.
   */
  public FriendsHomeActivity_ViewBinding(final FriendsHomeActivity target, View source) {
    this.target = target;

    // Reused as a temporary for each clickable view, between its lookup and the attachment of its
    // listener.
    View view;
    target.rlFriendsHomeUnityViews = Utils.findRequiredViewAsType(source, R.id.rl_friends_home_unity_views, "field 'rlFriendsHomeUnityViews'", RelativeLayout.class);
    target.rl_loading_view = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rl_loading_view'", RelativeLayout.class);
    target.centerVerticalGl = Utils.findRequiredViewAsType(source, R.id.center_vertical_gl, "field 'centerVerticalGl'", Guideline.class);
    // Clickable views follow one pattern: find the view as a plain View, cast it into the activity
    // field, store the View for unbind, then attach the listener.
    view = Utils.findRequiredView(source, R.id.greeting_back_aciv, "field 'greetingBackAciv' and method 'onClick'");
    target.greetingBackAciv = Utils.castView(view, R.id.greeting_back_aciv, "field 'greetingBackAciv'", AppCompatImageView.class);
    view2131558599 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All fifteen listeners call the same target.onClick, so the activity must tell the views
        // apart using the view it receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.greeting_profile_aciv, "field 'greetingProfileAciv' and method 'onClick'");
    target.greetingProfileAciv = Utils.castView(view, R.id.greeting_profile_aciv, "field 'greetingProfileAciv'", AppCompatImageView.class);
    view2131558601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.greeting_new_visitor_actv, "field 'greetingNewVisitorActv' and method 'onClick'");
    target.greetingNewVisitorActv = Utils.castView(view, R.id.greeting_new_visitor_actv, "field 'greetingNewVisitorActv'", AppCompatTextView.class);
    view2131558603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The click listener is on the RecyclerView as a whole, not on its items.
    view = Utils.findRequiredView(source, R.id.greeting_more_rv, "field 'greetingMoreRv' and method 'onClick'");
    target.greetingMoreRv = Utils.castView(view, R.id.greeting_more_rv, "field 'greetingMoreRv'", RecyclerView.class);
    view2131558606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.greeting_total_visitor, "field 'greetingTotalVisitor' and method 'onClick'");
    target.greetingTotalVisitor = Utils.castView(view, R.id.greeting_total_visitor, "field 'greetingTotalVisitor'", AppCompatTextView.class);
    view2131558609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.greeting_booth_aciv, "field 'greetingBoothAciv' and method 'onClick'");
    target.greetingBoothAciv = Utils.castView(view, R.id.greeting_booth_aciv, "field 'greetingBoothAciv'", AppCompatImageView.class);
    view2131558611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.greeting_lenses_aciv, "field 'greetingLensesAciv' and method 'onClick'");
    target.greetingLensesAciv = Utils.castView(view, R.id.greeting_lenses_aciv, "field 'greetingLensesAciv'", AppCompatImageView.class);
    view2131558613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.greeting_theater_aciv, "field 'greetingTheaterAciv' and method 'onClick'");
    target.greetingTheaterAciv = Utils.castView(view, R.id.greeting_theater_aciv, "field 'greetingTheaterAciv'", AppCompatImageView.class);
    view2131558615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.greeting_sticker_aciv, "field 'greetingStickerAciv' and method 'onClick'");
    target.greetingStickerAciv = Utils.castView(view, R.id.greeting_sticker_aciv, "field 'greetingStickerAciv'", AppCompatImageView.class);
    view2131558617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound without a listener, so no separate field is kept and unbind only nulls the activity
    // field.
    target.greetingBottomMenuFl = Utils.findRequiredViewAsType(source, R.id.greeting_bottom_menu_fl, "field 'greetingBottomMenuFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.greeting_replay_aciv, "field 'greetingReplayAciv' and method 'onClick'");
    target.greetingReplayAciv = Utils.castView(view, R.id.greeting_replay_aciv, "field 'greetingReplayAciv'", AppCompatImageView.class);
    view2131558620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.greeting_message_send = Utils.findRequiredViewAsType(source, R.id.greeting_message_send, "field 'greeting_message_send'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.greeting_add_friend_actv, "field 'greetingAddFriendActv' and method 'onClick'");
    target.greetingAddFriendActv = Utils.castView(view, R.id.greeting_add_friend_actv, "field 'greetingAddFriendActv'", AppCompatTextView.class);
    view2131558621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.greeting_title = Utils.findRequiredViewAsType(source, R.id.greeting_title, "field 'greeting_title'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.greeting_send, "field 'greeting_send' and method 'onClick'");
    target.greeting_send = Utils.castView(view, R.id.greeting_send, "field 'greeting_send'", LinearLayout.class);
    view2131558596 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rel_no_boomoji = Utils.findRequiredViewAsType(source, R.id.rel_no_boomoji, "field 'rel_no_boomoji'", RelativeLayout.class);
    target.greeting_show = Utils.findRequiredViewAsType(source, R.id.greeting_show, "field 'greeting_show'", ConstraintLayout.class);
    target.edit_hint_add_friend = Utils.findRequiredViewAsType(source, R.id.edit_hint_add_friend, "field 'edit_hint_add_friend'", EditText.class);
    view = Utils.findRequiredView(source, R.id.text_home_count, "field 'text_home_count' and method 'onClick'");
    // Bound as the custom StrokeTextView, so the layout must declare that class for this id or the
    // cast fails.
    target.text_home_count = Utils.castView(view, R.id.text_home_count, "field 'text_home_count'", StrokeTextView.class);
    view2131558623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_greeting_count, "field 'text_greeting_count' and method 'onClick'");
    target.text_greeting_count = Utils.castView(view, R.id.text_greeting_count, "field 'text_greeting_count'", StrokeTextView.class);
    view2131558626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rel_friend = Utils.findRequiredViewAsType(source, R.id.rel_friend, "field 'rel_friend'", RelativeLayout.class);
    target.boochat_count = Utils.findRequiredViewAsType(source, R.id.boochat_count, "field 'boochat_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_friend_home_more, "field 'imageFriendHomeMore' and method 'onClick'");
    target.imageFriendHomeMore = Utils.castView(view, R.id.image_friend_home_more, "field 'imageFriendHomeMore'", AppCompatImageView.class);
    view2131558629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last binding; once the constructor returns, every field that unbind clears has been set.
    target.greetingSendAnimGsav = Utils.findRequiredViewAsType(source, R.id.greeting_send_anim_gsav, "field 'greetingSendAnimGsav'", GreetingSendAnimView.class);
  }

  @Override
  public void unbind() {
    FriendsHomeActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes any later call fail at the check above.
    this.target = null;

    // Nulling each field stops the activity from keeping references to views after unbinding; code
    // that reads these fields afterwards gets null.
    target.rlFriendsHomeUnityViews = null;
    target.rl_loading_view = null;
    target.centerVerticalGl = null;
    target.greetingBackAciv = null;
    target.greetingProfileAciv = null;
    target.greetingNewVisitorActv = null;
    target.greetingMoreRv = null;
    target.greetingTotalVisitor = null;
    target.greetingBoothAciv = null;
    target.greetingLensesAciv = null;
    target.greetingTheaterAciv = null;
    target.greetingStickerAciv = null;
    target.greetingBottomMenuFl = null;
    target.greetingReplayAciv = null;
    target.greeting_message_send = null;
    target.greetingAddFriendActv = null;
    target.greeting_title = null;
    target.greeting_send = null;
    target.rel_no_boomoji = null;
    target.greeting_show = null;
    target.edit_hint_add_friend = null;
    target.text_home_count = null;
    target.text_greeting_count = null;
    target.rel_friend = null;
    target.boochat_count = null;
    target.imageFriendHomeMore = null;
    target.greetingSendAnimGsav = null;

    // Removing each listener releases the anonymous listener, which captured the activity as
    // target, and the stored view is then dropped.
    view2131558599.setOnClickListener(null);
    view2131558599 = null;
    view2131558601.setOnClickListener(null);
    view2131558601 = null;
    view2131558603.setOnClickListener(null);
    view2131558603 = null;
    view2131558606.setOnClickListener(null);
    view2131558606 = null;
    view2131558609.setOnClickListener(null);
    view2131558609 = null;
    view2131558611.setOnClickListener(null);
    view2131558611 = null;
    view2131558613.setOnClickListener(null);
    view2131558613 = null;
    view2131558615.setOnClickListener(null);
    view2131558615 = null;
    view2131558617.setOnClickListener(null);
    view2131558617 = null;
    view2131558620.setOnClickListener(null);
    view2131558620 = null;
    view2131558621.setOnClickListener(null);
    view2131558621 = null;
    view2131558596.setOnClickListener(null);
    view2131558596 = null;
    view2131558623.setOnClickListener(null);
    view2131558623 = null;
    view2131558626.setOnClickListener(null);
    view2131558626 = null;
    // Last of the fifteen stored views; any new clickable binding needs a matching pair of lines
    // here.
    view2131558629.setOnClickListener(null);
    view2131558629 = null;
  }
}
