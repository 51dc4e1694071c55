/*
 * Backs a RecyclerView with a list of FilterModel. The caller supplies the list through setList
 * and marks one entry with SetSel, and each bind reads the model's icon name, display name,
 * selected flag and lock type to fill a row. A tap goes to the single OnItemClickListener with the
 * model and its current position. setList and SetSel both redraw every row through
 * notifyDataSetChanged.
 */
package com.telmetia.boomoji.discover.arcamera.arlens.controller;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.discover.arcamera.arlens.model.FilterModel;
import com.telmetia.boomoji.user.utils.PreferenceManager;

import java.util.ArrayList;

/**
 * The lens bar's filter strip: icon and name of each plist filter, a frame on the selected one and
 * a lock on a subscription filter (lock type 4) that neither a subscription nor a watched ad has
 * opened.
 */
public class BottomFilterAdapter extends RecyclerView.Adapter<BottomFilterAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 before setList. setList keeps the caller's list itself,
     * and it must not pass null because getItemCount calls size on it.
     */
    private ArrayList<FilterModel> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public BottomFilterAdapter() {
    }

    public void setList(ArrayList<FilterModel> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Marks only the filter at index as selected.
     */
    public void SetSel(int index) {
        // For example, index 2 of five filters leaves only the third one selected, while an index
        // outside the list clears every selection.
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setmIsSel(i == index);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom_filter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FilterModel model = mList.get(position);
        Context context = holder.itemView.getContext();
        // The drawable is looked up by name at bind time. A name with no matching drawable gives
        // 0, and the row then shows no icon.
        int icon = context.getResources().getIdentifier(model.getIcon_name(), "drawable", context.getPackageName());
        holder.ivIcon.setImageResource(icon);
        holder.tvName.setText(model.getDisplay_name());
        holder.vSel.setVisibility(model.ismIsSel() ? View.VISIBLE : View.GONE);
        // The ad flag is keyed by row position; for example, filter_ads_3 belongs to the fourth
        // row. It follows that place in the list, not a particular filter.
        boolean locked = model.getMlocktype() == 4 && !PreferenceManager.getInstance().hasSubscription()
                && !PreferenceManager.getInstance().getPropLookAdv("filter_ads_" + position);
        holder.ivLock.setVisibility(locked ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // The position is read at tap time rather than captured at bind, so a list changed
                // since binding still gives the right model; NO_POSITION and out-of-range taps are
                // ignored.
                int i = holder.getAdapterPosition();
                if (i == RecyclerView.NO_POSITION || i >= mList.size()) {
                    return;
                }
                mOnItemClickListener.onItemClick(mList.get(i), i, v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Gets the tapped model, its adapter position and the row view.
     */
    public interface OnItemClickListener {
        void onItemClick(FilterModel filtermodel, int i, View view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        View vSel;
        ImageView ivLock;
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_filter_icon);
            vSel = itemView.findViewById(R.id.v_filter_sel);
            ivLock = itemView.findViewById(R.id.iv_filter_lock);
            tvName = itemView.findViewById(R.id.tv_filter_name);
        }
    }
}
