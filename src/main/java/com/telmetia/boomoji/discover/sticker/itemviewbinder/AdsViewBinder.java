/*
 * Binds AdsModel items in a MultiType list to rows inflated from item_sticker_ads. The binder
 * keeps no state, and onBindViewHolder does nothing, so every ad row shows the layout exactly as
 * inflated.
 */
package com.telmetia.boomoji.discover.sticker.itemviewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.discover.sticker.model.AdsModel;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The full-width ad row of a sticker grid; the ads themselves are stand-ins here, so the row stays
 * an empty frame.
 */
public class AdsViewBinder extends ItemViewBinder<AdsModel, AdsViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the layout's own params apply.
        return new ViewHolder(inflater.inflate(R.layout.item_sticker_ads, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AdsModel item) {
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
