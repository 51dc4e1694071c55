/*
 * Binds the contact row container, the Fresco SimpleDraweeView image and the setting label of a
 * FriendPhoneItemProvider holder, and clears them on unbind under ButterKnife's Unbinder contract.
 * Lookups throw when an id is absent or of another type, and a second unbind throws.
 */
package com.telmetia.boomoji.Friends.provider;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class FriendPhoneItemProvider$FriendHolder_ViewBinding implements Unbinder {
  private FriendPhoneItemProvider.FriendHolder target;

  public FriendPhoneItemProvider$FriendHolder_ViewBinding(FriendPhoneItemProvider.FriendHolder target,
      View source) {
    this.target = target;

    target.contactNo = Utils.findRequiredViewAsType(source, R.id.contactNo, "field 'contactNo'", RelativeLayout.class);
    target.imageFriendBoomoji = Utils.findRequiredViewAsType(source, R.id.image_friend_boomoji, "field 'imageFriendBoomoji'", SimpleDraweeView.class);
    // The field friendSetting is filled from the id text_friend_setting, not from an id of the
    // same name.
    target.friendSetting = Utils.findRequiredViewAsType(source, R.id.text_friend_setting, "field 'friendSetting'", TextView.class);
  }

  @Override
  public void unbind() {
    FriendPhoneItemProvider.FriendHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactNo = null;
    target.imageFriendBoomoji = null;
    target.friendSetting = null;
  }
}
