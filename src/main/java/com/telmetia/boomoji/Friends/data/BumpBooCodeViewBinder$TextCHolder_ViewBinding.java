/*
 * Finds the thirteen header-row views of a TextCHolder by id in the source view and assigns them
 * to the holder's fields, then nulls them all on unbind. Every lookup goes through ButterKnife's
 * Utils.findRequiredViewAsType, which fails at construction if an id is absent or has an
 * unexpected type, so the layout must contain every id. The constructor runs first, and unbind may
 * follow at most once.
 */
package com.telmetia.boomoji.Friends.data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.Friends.data.BumpBooCodeViewBinder.TextCHolder;
import com.telmetia.boomoji.R;

public class BumpBooCodeViewBinder$TextCHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind, and used as the signal that the bindings are
   * still live.
   */
  private TextCHolder target;

  @UiThread
  public BumpBooCodeViewBinder$TextCHolder_ViewBinding(TextCHolder target, View source) {
    this.target = target;

    // The quoted field name appears only in the error message when the view is missing.
    target.friendBumpImage = Utils.findRequiredViewAsType(source, R.id.friend_bump_image, "field 'friendBumpImage'", ImageView.class);
    target.friendBumpRel = Utils.findRequiredViewAsType(source, R.id.friend_bump_rel, "field 'friendBumpRel'", RelativeLayout.class);
    target.imageFriendCode = Utils.findRequiredViewAsType(source, R.id.image_friend_code, "field 'imageFriendCode'", ImageView.class);
    target.friendBoocardRel = Utils.findRequiredViewAsType(source, R.id.friend_boocard_rel, "field 'friendBoocardRel'", RelativeLayout.class);
    target.friendTitleRel = Utils.findRequiredViewAsType(source, R.id.friend_title_rel, "field 'friendTitleRel'", LinearLayout.class);
    target.imageEnableContact = Utils.findRequiredViewAsType(source, R.id.image_enable_contact, "field 'imageEnableContact'", ImageView.class);
    target.friendContact = Utils.findRequiredViewAsType(source, R.id.friend_contact, "field 'friendContact'", RelativeLayout.class);
    target.imageFriendGg = Utils.findRequiredViewAsType(source, R.id.image_friend_gg, "field 'imageFriendGg'", ImageView.class);
    target.addContactIv = Utils.findRequiredViewAsType(source, R.id.add_contact_iv, "field 'addContactIv'", ImageView.class);
    target.addContactTv = Utils.findRequiredViewAsType(source, R.id.add_contact_tv, "field 'addContactTv'", TextView.class);
    target.addContactBtn = Utils.findRequiredViewAsType(source, R.id.add_contact_btn, "field 'addContactBtn'", TextView.class);
    target.joinPublicGroupBtn = Utils.findRequiredViewAsType(source, R.id.join_public_group_btn, "field 'joinPublicGroupBtn'", TextView.class);
    target.llFriend = Utils.findRequiredViewAsType(source, R.id.ll_friend, "field 'llFriend'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextCHolder target = this.target;
    // A repeated unbind finds target already null and throws, rather than silently clearing the
    // holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each reference lets the inflated row be released even if the holder object itself
    // stays reachable.
    target.friendBumpImage = null;
    target.friendBumpRel = null;
    target.imageFriendCode = null;
    target.friendBoocardRel = null;
    target.friendTitleRel = null;
    target.imageEnableContact = null;
    target.friendContact = null;
    target.imageFriendGg = null;
    target.addContactIv = null;
    target.addContactTv = null;
    target.addContactBtn = null;
    target.joinPublicGroupBtn = null;
    target.llFriend = null;
  }
}
