/*
 * Connects BooRateDialog to its inflated layout when ButterKnife.bind runs, and undoes that in
 * unbind. The constructor finds each required view by id, assigns it to the dialog's fields, and
 * gives the two clickable views debouncing listeners that forward to the dialog's onClick. unbind
 * clears those fields and listeners and may run only once per binding.
 */
package com.telmetia.boomoji.character.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class BooRateDialog_ViewBinding implements Unbinder {
  private BooRateDialog target;

  private View relSubContinueView;
  private View textDismissView;

  public BooRateDialog_ViewBinding(final BooRateDialog target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type; the quoted text names the field in
    // that error.
    target.tvChooseTitle = Utils.findRequiredViewAsType(source, R.id.tv_choose_title, "field 'tvChooseTitle'", TextView.class);
    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", ImageView.class);
    target.textFirstAdd = Utils.findRequiredViewAsType(source, R.id.text_first_add, "field 'textFirstAdd'", TextView.class);
    target.textSubContinue = Utils.findRequiredViewAsType(source, R.id.text_sub_continue, "field 'textSubContinue'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rel_sub_continue, "field 'relSubContinue' and method 'onClick'");
    target.relSubContinue = Utils.castView(view, R.id.rel_sub_continue, "field 'relSubContinue'", RelativeLayout.class);
    // Kept here so unbind can still remove the listener after the dialog's own field is set to
    // null.
    relSubContinueView = view;
    // The debouncing listener drops rapid repeat clicks, so the store page is not opened twice
    // from one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_dismiss, "field 'textDismiss' and method 'onClick'");
    target.textDismiss = Utils.castView(view, R.id.text_dismiss, "field 'textDismiss'", TextView.class);
    textDismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    BooRateDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChooseTitle = null;
    target.imageIcon = null;
    target.textFirstAdd = null;
    target.textSubContinue = null;
    target.relSubContinue = null;
    target.textDismiss = null;

    // Removing the listeners stops the views from keeping a reference to the dialog after
    // unbinding.
    relSubContinueView.setOnClickListener(null);
    relSubContinueView = null;
    textDismissView.setOnClickListener(null);
    textDismissView = null;
  }
}
