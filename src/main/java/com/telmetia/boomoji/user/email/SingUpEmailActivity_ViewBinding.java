/*
 * Binds the sign-up screen's views to the activity's fields and sends clicks on the back arrow,
 * email field, error label, continue button and sign-in link to its single onClick method. The
 * constructor looks up and casts each view and keeps the clickable ones, so unbind can later
 * detach their listeners and clear every field.
 */
package com.telmetia.boomoji.user.email;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.widget.dialogwiget.LoadingButton;

public class SingUpEmailActivity_ViewBinding implements Unbinder {
  private SingUpEmailActivity target;

  /**
   * Kept so unbind can remove this view's click listener; the four view fields below have the same
   * purpose.
   */
  private View view7f0903d1;

  private View view7f09036a;

  private View view7f090735;

  private View view7f090098;

  private View view7f090739;

  public SingUpEmailActivity_ViewBinding(SingUpEmailActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public SingUpEmailActivity_ViewBinding(final SingUpEmailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and its message names the field and method,
    // so a layout that lacks any bound view stops binding at once.
    view = Utils.findRequiredView(source, R.id.iv_tool_bar_left, "field 'ivToolBarLeft' and method 'onClick'");
    target.ivToolBarLeft = Utils.castView(view, R.id.iv_tool_bar_left, "field 'ivToolBarLeft'", ImageView.class);
    view7f0903d1 = view;
    // The debouncing listener drops extra clicks that come in quick succession before forwarding
    // to onClick, on top of the activity's own throttle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topImageViewStart = Utils.findRequiredViewAsType(source, R.id.top_image_view_start, "field 'topImageViewStart'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.input_text_email, "field 'inputTextEmail' and method 'onClick'");
    target.inputTextEmail = Utils.castView(view, R.id.input_text_email, "field 'inputTextEmail'", EditText.class);
    view7f09036a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtEmailNumber = Utils.findRequiredViewAsType(source, R.id.txt_email_number, "field 'txtEmailNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_error_email, "field 'txtErrorEmail' and method 'onClick'");
    target.txtErrorEmail = Utils.castView(view, R.id.txt_error_email, "field 'txtErrorEmail'", TextView.class);
    view7f090735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_continued, "field 'mLoadingButtoned' and method 'onClick'");
    target.mLoadingButtoned = Utils.castView(view, R.id.bt_continued, "field 'mLoadingButtoned'", LoadingButton.class);
    view7f090098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llEmailSigin = Utils.findRequiredViewAsType(source, R.id.ll_email_sigin, "field 'llEmailSigin'", LinearLayout.class);
    target.circleViewPoll = Utils.findRequiredViewAsType(source, R.id.circle_view_poll, "field 'circleViewPoll'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_login_in, "field 'txtLoginIn' and method 'onClick'");
    target.txtLoginIn = Utils.castView(view, R.id.txt_login_in, "field 'txtLoginIn'", TextView.class);
    view7f090739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call to unbind throws, because the first call sets target to null.
    SingUpEmailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners removes the references between the views and the activity.
    target.ivToolBarLeft = null;
    target.topImageViewStart = null;
    target.inputTextEmail = null;
    target.txtEmailNumber = null;
    target.txtErrorEmail = null;
    target.mLoadingButtoned = null;
    target.llEmailSigin = null;
    target.circleViewPoll = null;
    target.txtLoginIn = null;

    view7f0903d1.setOnClickListener(null);
    view7f0903d1 = null;
    view7f09036a.setOnClickListener(null);
    view7f09036a = null;
    view7f090735.setOnClickListener(null);
    view7f090735 = null;
    view7f090098.setOnClickListener(null);
    view7f090098 = null;
    view7f090739.setOnClickListener(null);
    view7f090739 = null;
  }
}
