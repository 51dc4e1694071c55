/*
 * Binds a HomeUnityFragment's widgets to its fields and routes their clicks back to it, following
 * Butter Knife's Unbinder contract. The constructor finds each required view in the source
 * hierarchy and casts it to the field's declared type. For clickable views it also keeps a private
 * reference and attaches a debouncing listener that forwards to the fragment's onViewClicked.
 * unbind, called once after construction, nulls the fragment's bound fields, detaches every
 * listener and drops the private references; a second call throws.
 */
package com.telmetia.boomoji.home.homeunity;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class HomeUnityFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, so a null value here marks the bindings as
   * already released.
   */
  private HomeUnityFragment target;

  /**
   * Each of these View fields exists only for clickable views, so that unbind can still reach them
   * to remove listeners after the fragment's own fields have been nulled.
   */
  private View ibtnFaceView;

  private View ibtnOutfitView;

  private View ibtnHomeView;

  private View ibtnGreetingView;

  private View ivMoreVisitorsView;

  private View ivHomeGiftsView;

  private View llBooCoinsView;

  private View llLuckBooCoinsView;

  private View ivLuckTigerView;

  private View rlRateBgView;

  public HomeUnityFragment_ViewBinding(final HomeUnityFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view, holding it between lookup, cast and
    // listener setup.
    View view;
    // Throws if the id is missing from the source or the view is not a TextView; the quoted
    // description names the field in that error.
    target.tvNewVistor = Utils.findRequiredViewAsType(source, R.id.tv_new_vistor, "field 'tvNewVistor'", TextView.class);
    target.tvTotalVistor = Utils.findRequiredViewAsType(source, R.id.tv_total_vistor, "field 'tvTotalVistor'", TextView.class);
    // Looked up as a plain View first because the same instance is cast for the field, stored for
    // unbinding and given a listener; the description names both field and method for error
    // reporting.
    view = Utils.findRequiredView(source, R.id.ibtn_face, "field 'ibtnFace' and method 'onViewClicked'");
    target.ibtnFace = Utils.castView(view, R.id.ibtn_face, "field 'ibtnFace'", ImageButton.class);
    ibtnFaceView = view;
    // The debouncing listener drops a click arriving before it re-enables, so rapid repeat taps
    // give one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed so one handler in the fragment can tell the buttons apart,
        // presumably by id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_outfit, "field 'ibtnOutfit' and method 'onViewClicked'");
    target.ibtnOutfit = Utils.castView(view, R.id.ibtn_outfit, "field 'ibtnOutfit'", ImageButton.class);
    ibtnOutfitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_home, "field 'ibtnHome' and method 'onViewClicked'");
    target.ibtnHome = Utils.castView(view, R.id.ibtn_home, "field 'ibtnHome'", ImageButton.class);
    ibtnHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_greeting, "field 'ibtnGreeting' and method 'onViewClicked'");
    target.ibtnGreeting = Utils.castView(view, R.id.ibtn_greeting, "field 'ibtnGreeting'", ImageButton.class);
    ibtnGreetingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The visitor list gets no click listener here, so no private reference is kept for it and
    // unbind only nulls the field.
    target.rcvVisitors = Utils.findRequiredViewAsType(source, R.id.rcv_visitors, "field 'rcvVisitors'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_more_visitors, "field 'ivMoreVisitors' and method 'onViewClicked'");
    target.ivMoreVisitors = Utils.castView(view, R.id.iv_more_visitors, "field 'ivMoreVisitors'", ImageView.class);
    ivMoreVisitorsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_gifts, "field 'ivHomeGifts' and method 'onViewClicked'");
    target.ivHomeGifts = Utils.castView(view, R.id.iv_home_gifts, "field 'ivHomeGifts'", ImageView.class);
    ivHomeGiftsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain display fields like this one are only found and cast; they carry no listener.
    target.tvBooCoinsCount = Utils.findRequiredViewAsType(source, R.id.tv_boo_coins_count, "field 'tvBooCoinsCount'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_boo_coins, "field 'llBooCoins' and method 'onViewClicked'");
    target.llBooCoins = Utils.castView(view, R.id.ll_boo_coins, "field 'llBooCoins'", LinearLayout.class);
    llBooCoinsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLuckBooCoinsCount = Utils.findRequiredViewAsType(source, R.id.tv_luck_boo_coins_count, "field 'tvLuckBooCoinsCount'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_luck_boo_coins, "field 'llLuckBooCoins' and method 'onViewClicked'");
    target.llLuckBooCoins = Utils.castView(view, R.id.ll_luck_boo_coins, "field 'llLuckBooCoins'", RelativeLayout.class);
    llLuckBooCoinsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_luck_tiger, "field 'ivLuckTiger' and method 'onViewClicked'");
    target.ivLuckTiger = Utils.castView(view, R.id.iv_luck_tiger, "field 'ivLuckTiger'", AppCompatImageView.class);
    ivLuckTigerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rate_bg, "field 'rlRateBg' and method 'onViewClicked'");
    target.rlRateBg = Utils.castView(view, R.id.rl_rate_bg, "field 'rlRateBg'", RelativeLayout.class);
    rlRateBgView = view;
    // Same wiring as the other clickable views except for the handler called below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike every other listener here, this calls the no-argument onViewClicked overload, so
        // the fragment must provide both overloads.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HomeUnityFragment target = this.target;
    // Guards against a second unbind, which would otherwise fail on the already-nulled view
    // references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so any later unbind call hits the guard above.
    this.target = null;

    // Nulling the fragment's fields keeps it from holding views after its layout is gone; touching
    // one afterwards gives a NullPointerException.
    target.tvNewVistor = null;
    target.tvTotalVistor = null;
    target.ibtnFace = null;
    target.ibtnOutfit = null;
    target.ibtnHome = null;
    target.ibtnGreeting = null;
    target.rcvVisitors = null;
    target.ivMoreVisitors = null;
    target.ivHomeGifts = null;
    target.tvBooCoinsCount = null;
    target.llBooCoins = null;
    target.tvLuckBooCoinsCount = null;
    target.llLuckBooCoins = null;
    target.ivLuckTiger = null;
    target.rlRateBg = null;

    // Each listener captures the fragment, so detaching them stops the views from keeping it
    // reachable; the private field is then cleared as well.
    ibtnFaceView.setOnClickListener(null);
    ibtnFaceView = null;
    ibtnOutfitView.setOnClickListener(null);
    ibtnOutfitView = null;
    ibtnHomeView.setOnClickListener(null);
    ibtnHomeView = null;
    ibtnGreetingView.setOnClickListener(null);
    ibtnGreetingView = null;
    ivMoreVisitorsView.setOnClickListener(null);
    ivMoreVisitorsView = null;
    ivHomeGiftsView.setOnClickListener(null);
    ivHomeGiftsView = null;
    llBooCoinsView.setOnClickListener(null);
    llBooCoinsView = null;
    llLuckBooCoinsView.setOnClickListener(null);
    llLuckBooCoinsView = null;
    ivLuckTigerView.setOnClickListener(null);
    ivLuckTigerView = null;
    rlRateBgView.setOnClickListener(null);
    rlRateBgView = null;
  }
}
