/*
 * Connects BoomojiResouseActivity to its six buttons. The constructor finds each button by id and
 * stores it both in the activity's field and in a private field here. It also attaches a
 * debouncing listener that forwards the click to the activity's single onClick. unbind nulls the
 * activity fields, detaches every listener and drops the stored views, and it may be called only
 * once.
 */
package com.telmetia.boomoji.Friends.resouse;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class BoomojiResouseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which lets a repeated unbind be detected and rejected.
   */
  private BoomojiResouseActivity target;

  /**
   * Kept here so unbind can still remove the listener after the activity's own field has been
   * cleared.
   */
  private View buttonTwoView;

  private View buttonSixView;

  private View buttonThreeView;

  private View buttonOneView;

  private View buttonFiveView;

  private View buttonFourView;

  public BoomojiResouseActivity_ViewBinding(BoomojiResouseActivity target) {
    // Uses the window's decor view as the root for the search, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BoomojiResouseActivity_ViewBinding(final BoomojiResouseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and castView then throws if the view is not a
    // Button. Both messages name the field and the method that needed the view.
    view = Utils.findRequiredView(source, R.id.button_one, "field 'buttonOne' and method 'onClick'");
    target.buttonOne = Utils.castView(view, R.id.button_one, "field 'buttonOne'", Button.class);
    buttonOneView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before its reset has
    // run, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // target is final so the anonymous listener can capture it. The clicked view is passed on
        // unchanged because onClick switches on its id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_two, "field 'buttonTwo' and method 'onClick'");
    target.buttonTwo = Utils.castView(view, R.id.button_two, "field 'buttonTwo'", Button.class);
    buttonTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_three, "field 'buttonThree' and method 'onClick'");
    target.buttonThree = Utils.castView(view, R.id.button_three, "field 'buttonThree'", Button.class);
    buttonThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_four, "field 'buttonFour' and method 'onClick'");
    target.buttonFour = Utils.castView(view, R.id.button_four, "field 'buttonFour'", Button.class);
    buttonFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_five, "field 'buttonFive' and method 'onClick'");
    target.buttonFive = Utils.castView(view, R.id.button_five, "field 'buttonFive'", Button.class);
    buttonFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_six, "field 'buttonSix' and method 'onClick'");
    target.buttonSix = Utils.castView(view, R.id.button_six, "field 'buttonSix'", Button.class);
    buttonSixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BoomojiResouseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonOne = null;
    target.buttonTwo = null;
    target.buttonThree = null;
    target.buttonFour = null;
    target.buttonFive = null;
    target.buttonSix = null;

    // Removing the listeners drops their references to the activity, so the buttons no longer keep
    // it reachable.
    buttonOneView.setOnClickListener(null);
    buttonOneView = null;
    buttonTwoView.setOnClickListener(null);
    buttonTwoView = null;
    buttonThreeView.setOnClickListener(null);
    buttonThreeView = null;
    buttonFourView.setOnClickListener(null);
    buttonFourView = null;
    buttonFiveView.setOnClickListener(null);
    buttonFiveView = null;
    buttonSixView.setOnClickListener(null);
    buttonSixView = null;
  }
}
