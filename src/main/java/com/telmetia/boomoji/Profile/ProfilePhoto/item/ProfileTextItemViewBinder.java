/*
 * Shows one fixed header row per TextModel in the multitype list, with all content supplied by its
 * layout.
 */
package com.telmetia.boomoji.Profile.ProfilePhoto.item;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmetia.boomoji.Profile.ProfilePhoto.service.TextModel;
import com.telmetia.boomoji.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The full-width header row above the profile photo grid: a line telling what the chosen photo is
 * for.
 */
public class ProfileTextItemViewBinder extends ItemViewBinder<TextModel, ProfileTextItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_profile_text, parent, false));
    }

    /**
     * Nothing is bound: the row shows the layout's own content, so every TextModel looks the same.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull TextModel item) {
    }

    /**
     * No views are looked up, since none change.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
