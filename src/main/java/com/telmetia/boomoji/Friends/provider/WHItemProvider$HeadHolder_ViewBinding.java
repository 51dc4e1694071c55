/*
 * Binds the three view fields of WHItemProvider's head holder to views found by id in the row, and
 * nulls those fields on unbind. Because unbind clears target first, a second call throws instead
 * of running again.
 */
package com.telmetia.boomoji.Friends.provider;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class WHItemProvider$HeadHolder_ViewBinding implements Unbinder {
  private WHItemProvider.HeadHolder target;

  public WHItemProvider$HeadHolder_ViewBinding(WHItemProvider.HeadHolder target, View source) {
    this.target = target;

    // Throws if the id is missing from source or if the view found there is not an ImageView.
    target.friendBumpImage = Utils.findRequiredViewAsType(source, R.id.friend_bump_image, "field 'friendBumpImage'", 
        ImageView.class);
    target.friendBoocardImage = Utils.findRequiredViewAsType(source, R.id.friend_boocard_image, "field 'friendBoocardImage'", 
        ImageView.class);
    target.friendTitleRel = Utils.findRequiredViewAsType(source, R.id.friend_title_rel, "field 'friendTitleRel'", 
        LinearLayout.class);
  }

  @Override
  public void unbind() {
    WHItemProvider.HeadHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendBumpImage = null;
    target.friendBoocardImage = null;
    target.friendTitleRel = null;
  }
}
