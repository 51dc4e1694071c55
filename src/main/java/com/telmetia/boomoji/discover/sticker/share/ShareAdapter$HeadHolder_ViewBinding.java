/*
 * Fills the two view fields of a share-list row holder from its row view, and clears them on
 * unbind so the holder drops its view references.
 */
package com.telmetia.boomoji.discover.sticker.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class ShareAdapter$HeadHolder_ViewBinding implements Unbinder {
  private ShareAdapter.HeadHolder target;

  public ShareAdapter$HeadHolder_ViewBinding(ShareAdapter.HeadHolder target, View source) {
    this.target = target;

    target.friendHeadicon = Utils.findRequiredViewAsType(source, R.id.friend_headicon, "field 'friendHeadicon'", ImageView.class);
    target.friendName = Utils.findRequiredViewAsType(source, R.id.friend_name, "field 'friendName'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareAdapter.HeadHolder target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendHeadicon = null;
    target.friendName = null;
  }
}
