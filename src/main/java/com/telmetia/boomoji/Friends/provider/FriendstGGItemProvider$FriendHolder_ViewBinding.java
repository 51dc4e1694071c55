/*
 * Binds the single image of a FriendstGGItemProvider holder and clears it on unbind under
 * ButterKnife's Unbinder contract. The lookup throws if image_friend_gg is missing or is not an
 * ImageView, and unbind throws when run twice.
 */
package com.telmetia.boomoji.Friends.provider;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class FriendstGGItemProvider$FriendHolder_ViewBinding implements Unbinder {
  private FriendstGGItemProvider.FriendHolder target;

  public FriendstGGItemProvider$FriendHolder_ViewBinding(FriendstGGItemProvider.FriendHolder target,
      View source) {
    this.target = target;

    target.image_friend_gg = Utils.findRequiredViewAsType(source, R.id.image_friend_gg, "field 'image_friend_gg'", ImageView.class);
  }

  @Override
  public void unbind() {
    FriendstGGItemProvider.FriendHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_friend_gg = null;
  }
}
