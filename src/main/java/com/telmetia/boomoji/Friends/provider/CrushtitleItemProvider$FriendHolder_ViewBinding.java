/*
 * Binds the tab label and image of a CrushtitleItemProvider row holder by id, and nulls them again
 * on unbind under ButterKnife's Unbinder contract. A missing id or a wrong view type makes the
 * constructor throw. A second unbind throws because the target is already null.
 */
package com.telmetia.boomoji.Friends.provider;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class CrushtitleItemProvider$FriendHolder_ViewBinding implements Unbinder {
  private CrushtitleItemProvider.FriendHolder target;

  public CrushtitleItemProvider$FriendHolder_ViewBinding(CrushtitleItemProvider.FriendHolder target,
      View source) {
    this.target = target;

    target.tab_mycrushe = Utils.findRequiredViewAsType(source, R.id.tab_mycrushe, "field 'tab_mycrushe'", TextView.class);
    target.image_my_crashe = Utils.findRequiredViewAsType(source, R.id.image_my_crashe, "field 'image_my_crashe'", ImageView.class);
  }

  @Override
  public void unbind() {
    CrushtitleItemProvider.FriendHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_mycrushe = null;
    target.image_my_crashe = null;
  }
}
