/*
 * Binds GuideInviteDialog's five annotated view fields from an inflated layout and sends OK clicks
 * to its no-argument onClick; unbind clears them again. image_close is only assigned, since the
 * dialog sets its own close listener. The text_ok view is kept so unbind can remove the listener
 * placed on it.
 */
package com.telmetia.boomoji.Friends.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class GuideInviteDialog_ViewBinding implements Unbinder {
  private GuideInviteDialog target;

  private View view2131297922;

  public GuideInviteDialog_ViewBinding(final GuideInviteDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from source or the view is another type,
    // naming the field in the message.
    target.image_guide_friend = Utils.findRequiredViewAsType(source, R.id.image_guide_friend, "field 'image_guide_friend'", SimpleDraweeView.class);
    target.guideTitle = Utils.findRequiredViewAsType(source, R.id.guide_title, "field 'guideTitle'", TextView.class);
    target.guideMessage = Utils.findRequiredViewAsType(source, R.id.guide_message, "field 'guideMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_ok, "field 'textOk' and method 'onClick'");
    target.textOk = Utils.castView(view, R.id.text_ok, "field 'textOk'", TextView.class);
    view2131297922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is ignored because the dialog's onClick takes no argument.
        target.onClick();
      }
    });
    target.imageClose = Utils.findRequiredViewAsType(source, R.id.image_close, "field 'imageClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    GuideInviteDialog target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_guide_friend = null;
    target.guideTitle = null;
    target.guideMessage = null;
    target.textOk = null;
    target.imageClose = null;

    // Only text_ok received a listener from this class, so only its listener is removed.
    view2131297922.setOnClickListener(null);
    view2131297922 = null;
  }
}
