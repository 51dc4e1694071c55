/*
 * Binds each Label to a single text row: onCreateViewHolder inflates item_character_label, the
 * holder caches its text view once, and onBindViewHolder writes the label's name into it.
 */
package com.telmetia.boomoji.character.character;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.character.model.Label;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The full-width header row naming a subtype in the item grids.
 */
public class LabelViewBinder extends ItemViewBinder<Label, LabelViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(inflater.inflate(R.layout.item_character_label, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Label label) {
        holder.nameActv.setText(label.getName());
    }

    /**
     * The text view is looked up once here and reused on every bind of this holder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatTextView nameActv;

        ViewHolder(View itemView) {
            super(itemView);
            nameActv = itemView.findViewById(R.id.character_label_actv);
        }
    }
}
