/*
 * Connects HomeDesignFragment's view fields to the inflated layout: the constructor looks up both
 * views by id and fails if either is missing or of another type. unbind nulls the fields and the
 * target, so calling it twice throws IllegalStateException.
 */
package com.telmetia.boomoji.home.homeunity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class HomeDesignFragment_ViewBinding implements Unbinder {
  private HomeDesignFragment target;

  public HomeDesignFragment_ViewBinding(HomeDesignFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.m_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvUnpurchasedTip = Utils.findRequiredViewAsType(source, R.id.tv_unpurchased_tip, "field 'mTvUnpurchasedTip'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeDesignFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvUnpurchasedTip = null;
  }
}
