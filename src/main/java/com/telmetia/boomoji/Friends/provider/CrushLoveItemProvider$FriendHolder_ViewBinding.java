/*
 * Binds the two views of a CrushLoveItemProvider row holder by id and clears them on unbind under
 * ButterKnife's Unbinder contract. The holder's constructor reaches this class through
 * ButterKnife.bind. unbind throws if the bindings were already cleared.
 */
package com.telmetia.boomoji.Friends.provider;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class CrushLoveItemProvider$FriendHolder_ViewBinding implements Unbinder {
  private CrushLoveItemProvider.FriendHolder target;

  public CrushLoveItemProvider$FriendHolder_ViewBinding(CrushLoveItemProvider.FriendHolder target,
      View source) {
    this.target = target;

    // The love-letter area is bound as a ConstraintLayout and the badge as a TextView; a view of
    // another type fails the lookup.
    target.image_love_letter = Utils.findRequiredViewAsType(source, R.id.image_love_letter, "field 'image_love_letter'", ConstraintLayout.class);
    target.iv_friend_new = Utils.findRequiredViewAsType(source, R.id.iv_friend_new, "field 'iv_friend_new'", TextView.class);
  }

  @Override
  public void unbind() {
    CrushLoveItemProvider.FriendHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_love_letter = null;
    target.iv_friend_new = null;
  }
}
