/*
 * Renders a DiscoverVideo entry as a horizontal list of ThreaterInfoLocalData items nested inside
 * an outer multi-type list. Each bind builds a fresh inner MultiTypeAdapter. Its
 * VideoItemViewBinder reports taps back to this binder, which forwards them to the
 * DiscoverVideoClickListeren supplied at construction. If that listener is null, taps are dropped
 * here.
 */
package com.telmetia.boomoji.discover.discovertab;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.discover.vrfilm.model.database.ThreaterInfoLocalData;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class DiscoverVideoViewBinder extends ItemViewBinder<DiscoverVideo, DiscoverVideoViewBinder.ViewHolder> implements VideoItemViewBinder.VideoItemClickListener {

    /**
     * Receives forwarded item taps and may be null.
     */
    private final DiscoverVideoClickListeren discoverVideoClickListeren;
    /**
     * Replaced on every bind, so it refers only to the adapter of the most recently bound holder.
     */
    private MultiTypeAdapter mAdapter;

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_video, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull DiscoverVideo videoItem) {
        // A new adapter per bind means no inner item state survives from an earlier DiscoverVideo
        // shown in the same recycled holder.
        mAdapter = new MultiTypeAdapter();
        mAdapter.register(ThreaterInfoLocalData.class, new VideoItemViewBinder(this));
        // A horizontal, non-reversed layout makes the inner list scroll sideways. Nested scrolling
        // is turned off just below, so vertical scrolling stays with the outer list.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        holder.recyclerView.setHasFixedSize(true);
        holder.recyclerView.setNestedScrollingEnabled(false);
        holder.recyclerView.setAdapter(mAdapter);
        // The inner list shows exactly the models returned by getVrFilmModels, in that order.
        mAdapter.setItems(videoItem.getVrFilmModels());
        mAdapter.notifyDataSetChanged();
    }

    public DiscoverVideoViewBinder(DiscoverVideoClickListeren discoverVideoClickListeren) {
        this.discoverVideoClickListeren = discoverVideoClickListeren;
    }

    /**
     * Middle link of the tap chain: VideoItemViewBinder calls this, and it passes view, data and
     * lockType unchanged to the outer listener.
     */
    @Override
    public void onVideoItemClick(View view, ThreaterInfoLocalData data, int lockType) {
        if (null != discoverVideoClickListeren) {
            discoverVideoClickListeren.onDiscoverVideoClick(view, data, lockType);
        }
    }

    /**
     * ButterKnife.bind fills recyclerView from the root inflated in onCreateViewHolder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_discover_video)
        RecyclerView recyclerView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }

    /**
     * Receives a tapped video item together with the lockType read from that item.
     */
    public interface DiscoverVideoClickListeren {
        void onDiscoverVideoClick(View view, ThreaterInfoLocalData data, int lockType);
    }
}
