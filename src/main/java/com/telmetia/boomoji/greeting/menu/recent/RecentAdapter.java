/*
 * Binds a list of RecentInfo entries to grid cells that reuse the option greeting cell layout. The
 * list comes through setList and the optional click listener through setOnItemClickListener;
 * onBindViewHolder fills each cell and attaches a click handler. That handler looks up the entry
 * at click time and passes it with its position to the listener.
 */
package com.telmetia.boomoji.greeting.menu.recent;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.telmetia.boomoji.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Cells of the recently sent greetings: the first rendered frame (or the placeholder) and the
 * name; a tap hands the entry to the click listener.
 */
public class RecentAdapter extends RecyclerView.Adapter<RecentAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, RecentInfo info, int position);
    }

    private List<RecentInfo> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws every cell; passing null would make
     * getItemCount throw.
     */
    public void setList(List<RecentInfo> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Throws for a position outside the list, as List.get does.
     */
    public RecentInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_greeting_menu_option_greeting, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RecentInfo info = mList.get(position);
        String firstSequencePath = info.getFirstSequencePath();
        // The frame is loaded only when the path is non-empty and the file still exists. Otherwise
        // the placeholder is set explicitly, which also replaces an image left from the entry a
        // recycled cell showed before.
        if (!TextUtils.isEmpty(firstSequencePath) && new File(firstSequencePath).exists()) {
            Glide.with(holder.itemView.getContext()).load(new File(firstSequencePath)).into(holder.mGreetingAciv);
        } else {
            holder.mGreetingAciv.setImageResource(R.drawable.profile_placehold);
        }
        holder.mGreetingActv.setText(info.getShowName());
        // The lock and recorded icons of the shared cell layout are hidden for every recent entry.
        holder.mGreetingLockAciv.setVisibility(View.GONE);
        holder.mGreetingRecordedAciv.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(view -> {
            // The position is read when the click happens, not when the cell was bound, so clicks
            // after inserts or removals get the current entry. NO_POSITION, given while the cell
            // is being removed, is ignored, as is a click with no listener set.
            int adapterPosition = holder.getAdapterPosition();
            if (mOnItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(view, mList.get(adapterPosition), adapterPosition);
            }
        });
    }

    /**
     * Looks each cell view up once at creation, so binding does no findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView mGreetingActv;
        private AppCompatImageView mGreetingAciv;
        private AppCompatImageView mGreetingLockAciv;
        private AppCompatImageView mGreetingRecordedAciv;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mGreetingActv = itemView.findViewById(R.id.greeting_creation_option_actv);
            mGreetingLockAciv = itemView.findViewById(R.id.greeting_creation_option_lock_aciv);
            mGreetingAciv = itemView.findViewById(R.id.greeting_creation_option_sdv);
            mGreetingRecordedAciv = itemView.findViewById(R.id.greeting_creation_option_recorded_aciv);
        }
    }
}
