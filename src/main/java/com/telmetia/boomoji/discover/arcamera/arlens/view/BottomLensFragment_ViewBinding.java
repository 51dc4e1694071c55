/*
 * Connects BottomLensFragment's fields to views of its layout. The constructor finds each id in
 * the source view, checks its type and assigns it, and it wires the scan-code button to
 * onViewClicked. unbind reverses all of this, and a binding instance can be unbound only once.
 */
package com.telmetia.boomoji.discover.arcamera.arlens.view;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.discover.arcamera.arlens.videoview.NewRecordButton;

public class BottomLensFragment_ViewBinding implements Unbinder {
  private BottomLensFragment target;

  private View viewBtnScanCode;

  public BottomLensFragment_ViewBinding(BottomLensFragment target) {
    // Passes the target as both owner and search root, which the language allows only because
    // BottomLensFragment is itself a View.
    this(target, target);
  }

  public BottomLensFragment_ViewBinding(final BottomLensFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.ibIns = Utils.findRequiredViewAsType(source, R.id.ib_ins, "field 'ibIns'", ImageButton.class);
    target.clBottomMenu = Utils.findRequiredViewAsType(source, R.id.cl_bottom_menu, "field 'clBottomMenu'", ConstraintLayout.class);
    target.tvdoublets = Utils.findRequiredViewAsType(source, R.id.tv_doublets, "field 'tvdoublets'", TextView.class);
    target.btnLens = Utils.findRequiredViewAsType(source, R.id.btn_lens, "field 'btnLens'", ImageView.class);
    target.btnarcamerachange = Utils.findRequiredViewAsType(source, R.id.btn_ar_camerachange, "field 'btnarcamerachange'", ImageButton.class);
    target.rvFilter = Utils.findRequiredViewAsType(source, R.id.rv_filter, "field 'rvFilter'", MyRecyclerView.class);
    target.rbRecorder = Utils.findRequiredViewAsType(source, R.id.rb_recorder, "field 'rbRecorder'", NewRecordButton.class);
    target.btnmore = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'btnmore'", ImageButton.class);
    target.btnrate = Utils.findRequiredViewAsType(source, R.id.btn_rate, "field 'btnrate'", ImageButton.class);
    target.btnsubscribe = Utils.findRequiredViewAsType(source, R.id.btn_subscribe, "field 'btnsubscribe'", ImageButton.class);
    target.btnalbum = Utils.findRequiredViewAsType(source, R.id.btn_album, "field 'btnalbum'", ImageButton.class);
    target.btnfilter = Utils.findRequiredViewAsType(source, R.id.btn_filter, "field 'btnfilter'", ImageButton.class);
    target.rlfilter = Utils.findRequiredViewAsType(source, R.id.rl_filter, "field 'rlfilter'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_scan_code, "method 'onViewClicked'");
    viewBtnScanCode = view;
    // The debouncing listener drops clicks that arrive before the main thread has run again after
    // the previous one, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BottomLensFragment target = this.target;
    // Clearing target first makes a second unbind throw here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibIns = null;
    target.clBottomMenu = null;
    target.tvdoublets = null;
    target.btnLens = null;
    target.btnarcamerachange = null;
    target.rvFilter = null;
    target.rbRecorder = null;
    target.btnmore = null;
    target.btnrate = null;
    target.btnsubscribe = null;
    target.btnalbum = null;
    target.btnfilter = null;
    target.rlfilter = null;

    // The listener is detached so that the button no longer reaches the fragment after unbind.
    viewBtnScanCode.setOnClickListener(null);
    viewBtnScanCode = null;
  }
}
