/*
 * Binds each view field of the invite-title row holder to its child view in the row, and clears
 * those fields again on unbind. The constructor looks up every view by resource id with
 * ButterKnife's required-view helper, which also checks the widget class. The row layout must
 * therefore contain all eight ids, each with the class the matching field declares. unbind may run
 * only once, and afterwards every bound field of the holder is null.
 */
package com.telmetia.boomoji.Friends.provider;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class InvitetitleItemProvider$FriendHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. unbind sets it to null, and that is how a repeated unbind
   * call is detected.
   */
  private InvitetitleItemProvider.FriendHolder target;

  public InvitetitleItemProvider$FriendHolder_ViewBinding(
      InvitetitleItemProvider.FriendHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from source or the view
    // found has another class, so a layout change surfaces here at bind time.
    target.tab_invite = Utils.findRequiredViewAsType(source, R.id.tab_invite, "field 'tab_invite'", 
        TextView.class);
    target.image_invite_friend = Utils.findRequiredViewAsType(source, R.id.image_invite_friend, "field 'image_invite_friend'", 
        ImageView.class);
    target.rel_login = Utils.findRequiredViewAsType(source, R.id.rel_login, "field 'rel_login'", 
        LinearLayout.class);
    target.relIvite = Utils.findRequiredViewAsType(source, R.id.rel_ivite, "field 'relIvite'", 
        RelativeLayout.class);
    target.textInviteFail = Utils.findRequiredViewAsType(source, R.id.text_invite_fail, "field 'textInviteFail'", 
        ImageView.class);
    target.relInviteFail = Utils.findRequiredViewAsType(source, R.id.rel_invite_fail, "field 'relInviteFail'", 
        RelativeLayout.class);
    target.imageLoadingInvite = Utils.findRequiredViewAsType(source, R.id.image_loading_invite, "field 'imageLoadingInvite'", 
        SimpleDraweeView.class);
    target.textInviteEmpty = Utils.findRequiredViewAsType(source, R.id.text_invite_empty, "field 'textInviteEmpty'", 
        TextView.class);
  }

  @Override
  public void unbind() {
    InvitetitleItemProvider.FriendHolder target = this.target;
    // A second unbind reaches this line because the first call nulled target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_invite = null;
    target.image_invite_friend = null;
    target.rel_login = null;
    target.relIvite = null;
    target.textInviteFail = null;
    target.relInviteFail = null;
    target.imageLoadingInvite = null;
    target.textInviteEmpty = null;
  }
}
