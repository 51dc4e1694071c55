/*
 * Looks up the avatar ImageView of a HomeVisitorsItemViewBinder.ViewHolder in its row view and
 * stores it in the holder's field. unbind later clears that field and may run only once per
 * binding.
 */
package com.telmetia.boomoji.home.visitors.itemviewbinder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class HomeVisitorsItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private HomeVisitorsItemViewBinder.ViewHolder target;

  public HomeVisitorsItemViewBinder$ViewHolder_ViewBinding(HomeVisitorsItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if friend_headicon is absent or not an ImageView; the quoted text names the field in
    // that error.
    target.friendHeadicon = Utils.findRequiredViewAsType(source, R.id.friend_headicon, "field 'friendHeadicon'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeVisitorsItemViewBinder.ViewHolder target = this.target;
    // Clearing target first makes a second unbind call throw instead of clearing the field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendHeadicon = null;
  }
}
