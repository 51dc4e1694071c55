/*
 * Looks up the seven views of a VisitorsItemViewBinder.ViewHolder by id in the row view, casts
 * each to its declared type, and stores them in the holder's fields. unbind nulls all seven fields
 * and detaches from the holder; it may be called only once.
 */
package com.telmetia.boomoji.home.visitors.itemviewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.Friends.friendhome.widget.StrokeTextView;
import com.telmetia.boomoji.R;

public class VisitorsItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private VisitorsItemViewBinder.ViewHolder target;

  public VisitorsItemViewBinder$ViewHolder_ViewBinding(VisitorsItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has another type; the
    // quoted text names the field in the error.
    target.friendsHeadicon = Utils.findRequiredViewAsType(source, R.id.friends_headicon, "field 'friendsHeadicon'", ImageView.class);
    target.tvVisitorTime = Utils.findRequiredViewAsType(source, R.id.tv_visitor_time, "field 'tvVisitorTime'", TextView.class);
    target.tvFriendsname = Utils.findRequiredViewAsType(source, R.id.tv_friends_name, "field 'tvFriendsname'", TextView.class);
    target.ll_home_title = Utils.findRequiredViewAsType(source, R.id.ll_home_title, "field 'll_home_title'", RelativeLayout.class);
    target.text_home_count = Utils.findRequiredViewAsType(source, R.id.text_home_count, "field 'text_home_count'", StrokeTextView.class);
    target.text_greeting_count = Utils.findRequiredViewAsType(source, R.id.text_greeting_count, "field 'text_greeting_count'", StrokeTextView.class);
    target.rel_friend_ship = Utils.findRequiredViewAsType(source, R.id.rel_friend_ship, "field 'rel_friend_ship'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VisitorsItemViewBinder.ViewHolder target = this.target;
    // Clearing target first makes any later unbind call throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendsHeadicon = null;
    target.tvVisitorTime = null;
    target.tvFriendsname = null;
    target.ll_home_title = null;
    target.text_home_count = null;
    target.text_greeting_count = null;
    target.rel_friend_ship = null;
  }
}
