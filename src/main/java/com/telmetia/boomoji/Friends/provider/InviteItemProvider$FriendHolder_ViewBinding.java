/*
 * Binds the avatar, name and contacts view of an InviteItemProvider holder and clears them on
 * unbind under ButterKnife's Unbinder contract. A second unbind throws because target is already
 * null.
 */
package com.telmetia.boomoji.Friends.provider;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class InviteItemProvider$FriendHolder_ViewBinding implements Unbinder {
  private InviteItemProvider.FriendHolder target;

  public InviteItemProvider$FriendHolder_ViewBinding(InviteItemProvider.FriendHolder target,
      View source) {
    this.target = target;

    // headIcon and name are read from the friend_headicon and friend_name ids, the same ids
    // FriendItemProvider reads for its row.
    target.headIcon = Utils.findRequiredViewAsType(source, R.id.friend_headicon, "field 'headIcon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.friend_name, "field 'name'", TextView.class);
    // findRequiredView checks only that the id exists and returns a plain View, so no view type is
    // enforced here.
    target.view_contacts = Utils.findRequiredView(source, R.id.view_contacts, "field 'view_contacts'");
  }

  @Override
  public void unbind() {
    InviteItemProvider.FriendHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headIcon = null;
    target.name = null;
    target.view_contacts = null;
  }
}
