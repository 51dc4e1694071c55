/*
 * Binds the photo-booth item ViewHolder's single recyclerView field from rv_discover_photo and
 * clears it in unbind, which throws on a second call.
 */
package com.telmetia.boomoji.discover.discovertab;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.boomoji.R;

/**
 * The $ matches the nested ViewHolder's binary class name, which lets ButterKnife.bind find this
 * binding.
 */
public class DiscoverPhotoBoothItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
    private DiscoverPhotoBoothItemViewBinder.ViewHolder target;

    public DiscoverPhotoBoothItemViewBinder$ViewHolder_ViewBinding(DiscoverPhotoBoothItemViewBinder.ViewHolder target, View source) {
        this.target = target;

        // Throws if the layout lacks rv_discover_photo or it is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_discover_photo, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DiscoverPhotoBoothItemViewBinder.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
