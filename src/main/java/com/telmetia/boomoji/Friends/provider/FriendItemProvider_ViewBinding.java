/*
 * Binds the seven row views used by FriendItemProvider into that provider's own fields, and nulls
 * them on unbind under ButterKnife's Unbinder contract. The constructor takes the provider and a
 * source view. Each id must exist in source with the listed type, or the lookup throws. Because
 * the fields belong to the provider rather than to a holder, one binding covers only one set of
 * views at a time. unbind throws if it runs a second time.
 */
package com.telmetia.boomoji.Friends.provider;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class FriendItemProvider_ViewBinding implements Unbinder {
  private FriendItemProvider target;

  public FriendItemProvider_ViewBinding(FriendItemProvider target, View source) {
    this.target = target;

    // The ids match those that FriendItemProvider.convert reads through helper.getView.
    target.friendHeadicon = Utils.findRequiredViewAsType(source, R.id.friend_headicon, "field 'friendHeadicon'", ImageView.class);
    target.relNewFriend = Utils.findRequiredViewAsType(source, R.id.rel_newFriend, "field 'relNewFriend'", RelativeLayout.class);
    target.friendName = Utils.findRequiredViewAsType(source, R.id.friend_name, "field 'friendName'", TextView.class);
    target.imageNewFriend = Utils.findRequiredViewAsType(source, R.id.image_new_friend, "field 'imageNewFriend'", ImageView.class);
    target.friends_greating_count = Utils.findRequiredViewAsType(source, R.id.friends_greating_count, "field 'friends_greating_count'", TextView.class);
    target.friendLayout = Utils.findRequiredViewAsType(source, R.id.friend_layout, "field 'friendLayout'", RelativeLayout.class);
    target.boomoji_add_friend = Utils.findRequiredViewAsType(source, R.id.boomoji_add_friend, "field 'boomoji_add_friend'", ImageView.class);
  }

  @Override
  public void unbind() {
    FriendItemProvider target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendHeadicon = null;
    target.relNewFriend = null;
    target.friendName = null;
    target.imageNewFriend = null;
    target.friends_greating_count = null;
    target.friendLayout = null;
    target.boomoji_add_friend = null;
  }
}
