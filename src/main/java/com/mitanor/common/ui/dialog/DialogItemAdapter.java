/*
 * Backs the list dialogs: each item string fills one inflated row, and a tap on a row calls the
 * single listener its owner gives. MenuBottomFragment and DialogMediaMultiFragment use that
 * listener to dismiss and report the position. The list is kept by reference, not copied, and read
 * on every bind and count.
 */
package com.mitanor.common.ui.dialog;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitanor.common.R;

import java.util.List;

/**
 * One line of text per item for the dialogs' RecyclerViews; a tap reports the item's position.
 */
class DialogItemAdapter extends RecyclerView.Adapter<DialogItemAdapter.ViewHolder> {

    /**
     * Must not be null, since getItemCount reads its size.
     */
    private final List<String> mItems;
    private final ItemClickListener mItemClickListener;

    DialogItemAdapter(List<String> items, ItemClickListener itemClickListener) {
        mItems = items;
        mItemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_text, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemActv.setText(mItems.get(position));
        // The position is read when tapped, not captured at bind, so it stays right if rows moved.
        // A row being removed reports RecyclerView.NO_POSITION (-1). The click listener is
        // replaced on every bind.
        holder.itemView.setOnClickListener(v -> mItemClickListener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    interface ItemClickListener {
        void onItemClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView itemActv;

        ViewHolder(View itemView) {
            super(itemView);
            itemActv = itemView.findViewById(R.id.item_dialog_text_actv);
        }
    }
}
