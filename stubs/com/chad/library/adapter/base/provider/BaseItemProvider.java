// Small working replacement of BaseRecyclerViewAdapterHelper (com.chad.library): one row type of a multiple-item adapter.
package com.chad.library.adapter.base.provider;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class BaseItemProvider<T, V extends BaseViewHolder> {

    /** The item type this provider draws. */
    public abstract int viewType();

    /** The layout of its rows. */
    public abstract int layout();

    public abstract void convert(V helper, T data, int position);

    public void onClick(V helper, T data, int position) {
    }

    public boolean onLongClick(V helper, T data, int position) {
        return false;
    }
}
