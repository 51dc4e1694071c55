/*
 * Binds the single bump image of a FriendstBumpItemProvider holder and clears it on unbind under
 * ButterKnife's Unbinder contract. The lookup throws if image_view_bump is missing or is not an
 * ImageView, and unbind throws when run twice.
 */
package com.telmetia.boomoji.Friends.provider;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class FriendstBumpItemProvider$FriendHolder_ViewBinding implements Unbinder {
  private FriendstBumpItemProvider.FriendHolder target;

  public FriendstBumpItemProvider$FriendHolder_ViewBinding(
      FriendstBumpItemProvider.FriendHolder target, View source) {
    this.target = target;

    target.image_view_bump = Utils.findRequiredViewAsType(source, R.id.image_view_bump, "field 'image_view_bump'", ImageView.class);
  }

  @Override
  public void unbind() {
    FriendstBumpItemProvider.FriendHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_view_bump = null;
  }
}
