/*
 * ButterKnife binding for BoomojiVirfilmActivity. The constructor looks up the layout views by id,
 * assigns them to the activity's fields and wires three clickable views to the activity's onClick.
 * The clickable views are also kept in private fields so unbind can detach their listeners. unbind
 * nulls every field and may be called only once.
 */
package com.telmetia.boomoji.discover.vrfilm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class BoomojiVirfilmActivity_ViewBinding implements Unbinder {
  private BoomojiVirfilmActivity target;

  private View view_bart_txt_back;
  private View view_nac_btn_back;
  private View view_rel_text_button;

  @UiThread
  public BoomojiVirfilmActivity_ViewBinding(BoomojiVirfilmActivity target) {
    // With no explicit root, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoomojiVirfilmActivity_ViewBinding(final BoomojiVirfilmActivity target, View source) {
    this.target = target;

    View view;
    target.flVrflimunity = Utils.findRequiredViewAsType(source, R.id.fl_vrflim_unity, "field 'flVrflimunity'", RelativeLayout.class);
    target.llProfileShow = Utils.findRequiredViewAsType(source, R.id.ll_profile_show, "field 'llProfileShow'", LinearLayout.class);
    // findRequiredView throws if the id is absent; the description string only appears in that
    // exception's message.
    view = Utils.findRequiredView(source, R.id.rel_text_button, "field 'relTextButton' and method 'onClick'");
    target.relTextButton = Utils.castView(view, R.id.rel_text_button, "field 'relTextButton'", TextView.class);
    view_rel_text_button = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // re-enables them in a posted task, so a double tap reaches onClick once. The tapped view is
    // passed on so onClick can tell the three apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.relTextDes = Utils.findRequiredViewAsType(source, R.id.rel_text_des, "field 'relTextDes'", TextView.class);
    target.relTitle = Utils.findRequiredViewAsType(source, R.id.rel_title, "field 'relTitle'", RelativeLayout.class);
    target.unitytouchview = Utils.findRequiredViewAsType(source, R.id.unitytouchview, "field 'unitytouchview'", RelativeLayout.class);
    target.rvWhallRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_whall_recycler_view, "field 'rvWhallRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.nac_btn_back, "field 'nacBtnBack' and method 'onClick'");
    target.nacBtnBack = Utils.castView(view, R.id.nac_btn_back, "field 'nacBtnBack'", ImageView.class);
    view_nac_btn_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // bart_txt_back gets only a click listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.bart_txt_back, "method 'onClick'");
    view_bart_txt_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BoomojiVirfilmActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flVrflimunity = null;
    target.llProfileShow = null;
    target.relTextButton = null;
    target.relTextDes = null;
    target.relTitle = null;
    target.unitytouchview = null;
    target.rvWhallRecyclerView = null;
    target.nacBtnBack = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    view_bart_txt_back.setOnClickListener(null);
    view_bart_txt_back = null;
    view_nac_btn_back.setOnClickListener(null);
    view_nac_btn_back = null;
    view_rel_text_button.setOnClickListener(null);
    view_rel_text_button = null;
  }
}
