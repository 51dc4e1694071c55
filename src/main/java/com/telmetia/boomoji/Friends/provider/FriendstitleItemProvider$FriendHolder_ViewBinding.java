/*
 * Binds the contact tab label and friend image of a FriendstitleItemProvider holder, and clears
 * both on unbind under ButterKnife's Unbinder contract. Each lookup throws if its id is absent or
 * of the wrong type. A second unbind throws because target is already null.
 */
package com.telmetia.boomoji.Friends.provider;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class FriendstitleItemProvider$FriendHolder_ViewBinding implements Unbinder {
  private FriendstitleItemProvider.FriendHolder target;

  public FriendstitleItemProvider$FriendHolder_ViewBinding(FriendstitleItemProvider.FriendHolder target,
      View source) {
    this.target = target;

    target.tab_contact = Utils.findRequiredViewAsType(source, R.id.tab_contact, "field 'tab_contact'", TextView.class);
    target.image_view_friend = Utils.findRequiredViewAsType(source, R.id.image_view_friend, "field 'image_view_friend'", ImageView.class);
  }

  @Override
  public void unbind() {
    FriendstitleItemProvider.FriendHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_contact = null;
    target.image_view_friend = null;
  }
}
