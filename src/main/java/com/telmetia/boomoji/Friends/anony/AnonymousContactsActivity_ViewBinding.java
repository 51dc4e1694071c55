/*
 * Connects the activity's annotated fields and click handler to views in its layout. The
 * constructor finds each required view by ID, casts it, stores it on the target, and gives the
 * three clickable views debounced listeners that forward to onClick. unbind clears the fields and
 * listeners again, and it can run only once.
 */
package com.telmetia.boomoji.Friends.anony;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.boomoji.Friends.anony.widget.SideBar;
import com.telmetia.boomoji.R;

public class AnonymousContactsActivity_ViewBinding implements Unbinder {
  private AnonymousContactsActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners.
   */
  private View nacBtnBackView;

  private View imageSearchView;

  private View textSendLoveView;

  public AnonymousContactsActivity_ViewBinding(AnonymousContactsActivity target) {
    // Uses the window's decor view as the root, so it only finds views after setContentView has
    // run, as it has when ButterKnife.bind is called in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public AnonymousContactsActivity_ViewBinding(final AnonymousContactsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is missing from the layout; the description string goes
    // into that error message.
    view = Utils.findRequiredView(source, R.id.nac_btn_back, "field 'nacBtnBack' and method 'onClick'");
    target.nacBtnBack = Utils.castView(view, R.id.nac_btn_back, "field 'nacBtnBack'", ImageView.class);
    nacBtnBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before onClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_search, "field 'imageSearch' and method 'onClick'");
    target.imageSearch = Utils.castView(view, R.id.image_search, "field 'imageSearch'", ImageView.class);
    imageSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llProfileShow = Utils.findRequiredViewAsType(source, R.id.ll_profile_show, "field 'llProfileShow'", LinearLayout.class);
    target.rvWhallRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_whall_recycler_view, "field 'rvWhallRecyclerView'", RecyclerView.class);
    target.sildBar = Utils.findRequiredViewAsType(source, R.id.sild_bar, "field 'sildBar'", SideBar.class);
    view = Utils.findRequiredView(source, R.id.text_send_love, "field 'textSendLove' and method 'onClick'");
    target.textSendLove = Utils.castView(view, R.id.text_send_love, "field 'textSendLove'", TextView.class);
    textSendLoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AnonymousContactsActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nacBtnBack = null;
    target.imageSearch = null;
    target.llProfileShow = null;
    target.rvWhallRecyclerView = null;
    target.sildBar = null;
    target.textSendLove = null;

    // Removing the listeners stops clicks from reaching the old activity.
    nacBtnBackView.setOnClickListener(null);
    nacBtnBackView = null;
    imageSearchView.setOnClickListener(null);
    imageSearchView = null;
    textSendLoveView.setOnClickListener(null);
    textSendLoveView = null;
  }
}
