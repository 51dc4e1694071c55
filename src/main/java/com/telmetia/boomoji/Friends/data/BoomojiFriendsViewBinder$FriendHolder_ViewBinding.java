/*
 * Looks up each view a FriendHolder needs by resource id inside the given source view and stores
 * it in the holder's fields, then clears those fields again on unbind. The constructor does every
 * lookup at once through ButterKnife's Utils.findRequiredViewAsType, which fails if an id is
 * absent or has the wrong type. Unbind may run only once per binding.
 */
package com.telmetia.boomoji.Friends.data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.Friends.data.BoomojiFriendsViewBinder.FriendHolder;
import com.telmetia.boomoji.Friends.widget.RotationView;
import com.telmetia.boomoji.R;

public class BoomojiFriendsViewBinder$FriendHolder_ViewBinding implements Unbinder {
  /**
   * Kept until unbind so the fields can be nulled; a null value later marks the bindings as
   * already cleared.
   */
  private FriendHolder target;

  @UiThread
  public BoomojiFriendsViewBinder$FriendHolder_ViewBinding(FriendHolder target, View source) {
    this.target = target;

    // The quoted field name only labels the error raised when this id is missing from source.
    target.friendHeadicon = Utils.findRequiredViewAsType(source, R.id.friend_headicon, "field 'friendHeadicon'", ImageView.class);
    target.boomojiAddFriend = Utils.findRequiredViewAsType(source, R.id.boomoji_add_friend, "field 'boomojiAddFriend'", ImageView.class);
    target.friendsGreetingLoadingRv = Utils.findRequiredViewAsType(source, R.id.friends_greeting_loading_rv, "field 'friendsGreetingLoadingRv'", RotationView.class);
    target.relNewFriend = Utils.findRequiredViewAsType(source, R.id.rel_newFriend, "field 'relNewFriend'", RelativeLayout.class);
    target.friendName = Utils.findRequiredViewAsType(source, R.id.friend_name, "field 'friendName'", TextView.class);
    target.imageNewFriend = Utils.findRequiredViewAsType(source, R.id.image_new_friend, "field 'imageNewFriend'", ImageView.class);
    target.friendsGreatingCount = Utils.findRequiredViewAsType(source, R.id.friends_greating_count, "field 'friendsGreatingCount'", TextView.class);
    target.friendLayout = Utils.findRequiredViewAsType(source, R.id.friend_layout, "field 'friendLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendHolder target = this.target;
    // Target is read and nulled before the fields are cleared, so a second unbind throws instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the holder from keeping the inflated view hierarchy
    // reachable.
    target.friendHeadicon = null;
    target.boomojiAddFriend = null;
    target.friendsGreetingLoadingRv = null;
    target.relNewFriend = null;
    target.friendName = null;
    target.imageNewFriend = null;
    target.friendsGreatingCount = null;
    target.friendLayout = null;
  }
}
