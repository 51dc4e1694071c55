/*
 * Binds StickerTabFragment's mRecyclerView to the RecyclerView with id m_recycler_view, failing
 * when it is missing or of another type; unbind nulls it and throws if called twice.
 */
package com.telmetia.boomoji.discover.sticker;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

public class StickerTabFragment_ViewBinding implements Unbinder {
  private StickerTabFragment target;

  public StickerTabFragment_ViewBinding(StickerTabFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.m_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StickerTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
