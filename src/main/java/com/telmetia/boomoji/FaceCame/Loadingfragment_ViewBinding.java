/*
 * Binds, by id, the five views Loadingfragment reads from its inflated layout into its fields, and
 * clears them on unbind. Loadingfragment's onDestroyView calls unbind; after that, its null checks
 * on progressBar keep late callbacks from touching the layout.
 */
package com.telmetia.boomoji.FaceCame;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class Loadingfragment_ViewBinding implements Unbinder {
  private Loadingfragment target;

  public Loadingfragment_ViewBinding(Loadingfragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // field name only labels that error.
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", SimpleDraweeView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_slide_progressbar, "field 'progressBar'", ProgressBar.class);
    target.iv_loading_failure = Utils.findRequiredViewAsType(source, R.id.iv_loading_failure, "field 'iv_loading_failure'", ImageView.class);
    target.rlSlideLoadingView = Utils.findRequiredViewAsType(source, R.id.rl_slide_loading_view, "field 'rlSlideLoadingView'", RelativeLayout.class);
    target.tv_loading = Utils.findRequiredViewAsType(source, R.id.tv_loading_text, "field 'tv_loading'", TextView.class);
  }

  @Override
  public void unbind() {
    Loadingfragment target = this.target;
    // A second unbind throws, so unbind can run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLoading = null;
    target.progressBar = null;
    target.iv_loading_failure = null;
    target.rlSlideLoadingView = null;
    target.tv_loading = null;
  }
}
