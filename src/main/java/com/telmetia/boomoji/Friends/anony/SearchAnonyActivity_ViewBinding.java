/*
 * Connects SearchAnonyActivity's views to its fields and click handlers, and undoes the connection
 * in unbind. The constructor looks up each view by id under source and fails with the quoted field
 * description if a view is missing or of the wrong type. Clicks on the close icon and the send
 * button go through a debouncing listener to target.onClick. unbind may run only once, and a
 * second call throws IllegalStateException.
 */
package com.telmetia.boomoji.Friends.anony;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class SearchAnonyActivity_ViewBinding implements Unbinder {
  private SearchAnonyActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View viewSearchTxtClose;

  private View viewSendLove;

  public SearchAnonyActivity_ViewBinding(SearchAnonyActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public SearchAnonyActivity_ViewBinding(final SearchAnonyActivity target, View source) {
    this.target = target;

    target.ivSearchTxtIcon = Utils.findRequiredViewAsType(source, R.id.iv_search_txt_icon, "field 'ivSearchTxtIcon'", ImageView.class);
    target.etSearchTxt = Utils.findRequiredViewAsType(source, R.id.et_search_txt, "field 'etSearchTxt'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_search_txt_close, "field 'ivSearchTxtClose' and method 'onClick'");
    target.ivSearchTxtClose = Utils.castView(view, R.id.iv_search_txt_close, "field 'ivSearchTxtClose'", ImageView.class);
    viewSearchTxtClose = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap triggers onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", RelativeLayout.class);
    target.viewAnony = Utils.findRequiredView(source, R.id.view_anony, "field 'viewAnony'");
    target.rvWhallRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_whall_recycler_view, "field 'rvWhallRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.text_send_love, "field 'textSendLove' and method 'onClick'");
    target.textSendLove = Utils.castView(view, R.id.text_send_love, "field 'textSendLove'", TextView.class);
    viewSendLove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SearchAnonyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a second unbind call fail the check above.
    this.target = null;

    target.ivSearchTxtIcon = null;
    target.etSearchTxt = null;
    target.ivSearchTxtClose = null;
    target.searchLayout = null;
    target.viewAnony = null;
    target.rvWhallRecyclerView = null;
    target.textSendLove = null;

    // Removing the listeners stops the views from keeping a reference to the activity through
    // target.
    viewSearchTxtClose.setOnClickListener(null);
    viewSearchTxtClose = null;
    viewSendLove.setOnClickListener(null);
    viewSendLove = null;
  }
}
