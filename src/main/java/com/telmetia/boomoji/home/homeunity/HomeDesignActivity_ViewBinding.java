/*
 * Looks up HomeDesignActivity's views in the given root and writes them into the activity's
 * fields, then clears them again in unbind. Every lookup is required and fails on a missing id or
 * a wrong type, so the activity's layout must be set before the constructor runs. Four views also
 * get debouncing click listeners. The binding keeps those four views itself, so unbind can still
 * detach their listeners after it has nulled the activity's fields.
 */
package com.telmetia.boomoji.home.homeunity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.discover.photobooth.widget.NoScrollViewPager;

/**
 * Binds HomeDesignActivity's title, Unity holder, tabs and pages, coins, sort and cart views. The
 * @OnClick literals of onViewClicked are the sort bar, back, OK and cart button, the four views its
 * switch handles; each sends its clicks there.
 */
public class HomeDesignActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It becomes null once unbind has run, which is how a second unbind is
   * detected.
   */
  private HomeDesignActivity target;
  /**
   * Clickable views are kept apart from the activity's fields, so unbind can still reach them
   * after those fields are nulled.
   */
  private View llHomeSortView;
  private View nacBtnOkView;
  private View nacBtnBackView;
  private View homePurchaseLlView;

  @UiThread
  public HomeDesignActivity_ViewBinding(HomeDesignActivity target) {
    // Binds against the window's decor view, so the whole content view is searched; the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeDesignActivity_ViewBinding(final HomeDesignActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException when the id is absent or the view is not
    // of the given class; the quoted text names the field in that message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.m_creat_view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mCreatTabLayout = Utils.findRequiredViewAsType(source, R.id.m_creat_tab_layout, "field 'mCreatTabLayout'", TabLayout.class);
    target.ivTabLine = Utils.findRequiredView(source, R.id.iv_tab_line, "field 'ivTabLine'");
    target.llBooCoins = Utils.findRequiredViewAsType(source, R.id.ll_boo_coins, "field 'llBooCoins'", LinearLayout.class);
    target.tvBooCoinsCount = Utils.findRequiredViewAsType(source, R.id.tv_boo_coins_count, "field 'tvBooCoinsCount'", AppCompatTextView.class);
    target.rlHomeDesignUnity = Utils.findRequiredViewAsType(source, R.id.rl_home_design_unity, "field 'rlHomeDesignUnity'", RelativeLayout.class);
    target.llNativeView = Utils.findRequiredViewAsType(source, R.id.ll_native_view, "field 'llNativeView'", LinearLayout.class);
    // For a clickable view, the view is found once, cast into the field and kept for the listener,
    // so the field and the listener always refer to the same view.
    view = Utils.findRequiredView(source, R.id.ll_home_sort, "field 'llHomeSort' and method 'onViewClicked'");
    target.llHomeSort = Utils.castView(view, R.id.ll_home_sort, "field 'llHomeSort'", LinearLayout.class);
    llHomeSortView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that onViewClicked can tell the four sources apart by
        // their id.
        target.onViewClicked(p0);
      }
    });
    target.tvSortType = Utils.findRequiredViewAsType(source, R.id.tv_sort_type, "field 'tvSortType'", AppCompatTextView.class);
    target.llHomeDesignTitle = Utils.findRequiredViewAsType(source, R.id.ll_home_design_title, "field 'llHomeDesignTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.nac_btn_ok, "field 'nacBtnOk' and method 'onViewClicked'");
    target.nacBtnOk = Utils.castView(view, R.id.nac_btn_ok, "field 'nacBtnOk'", ImageView.class);
    nacBtnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nac_btn_back, "field 'nacBtnBack' and method 'onViewClicked'");
    target.nacBtnBack = Utils.castView(view, R.id.nac_btn_back, "field 'nacBtnBack'", ImageView.class);
    nacBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.relTitle = Utils.findRequiredViewAsType(source, R.id.rel_title, "field 'relTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.home_purchase_ll, "field 'homePurchaseLl' and method 'onViewClicked'");
    target.homePurchaseLl = Utils.castView(view, R.id.home_purchase_ll, "field 'homePurchaseLl'", LinearLayout.class);
    homePurchaseLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeShoppingCartCount = Utils.findRequiredViewAsType(source, R.id.home_shopping_cart_count, "field 'homeShoppingCartCount'", AppCompatTextView.class);
  }

  /**
   * Subclasses that add their own bindings must call this so these bindings are cleared too.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeDesignActivity target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The anonymous listeners capture the activity themselves, so clearing this reference alone
    // does not release it; the listeners are detached below.
    this.target = null;

    target.mViewPager = null;
    target.mCreatTabLayout = null;
    target.ivTabLine = null;
    target.llBooCoins = null;
    target.tvBooCoinsCount = null;
    target.rlHomeDesignUnity = null;
    target.llNativeView = null;
    target.llHomeSort = null;
    target.tvSortType = null;
    target.llHomeDesignTitle = null;
    target.nacBtnOk = null;
    target.nacBtnBack = null;
    target.relTitle = null;
    target.homePurchaseLl = null;
    target.homeShoppingCartCount = null;

    // Removing each listener stops a view that outlives the activity from still calling into it;
    // the held view is then dropped.
    llHomeSortView.setOnClickListener(null);
    llHomeSortView = null;
    nacBtnOkView.setOnClickListener(null);
    nacBtnOkView = null;
    nacBtnBackView.setOnClickListener(null);
    nacBtnBackView = null;
    homePurchaseLlView.setOnClickListener(null);
    homePurchaseLlView = null;
  }
}
