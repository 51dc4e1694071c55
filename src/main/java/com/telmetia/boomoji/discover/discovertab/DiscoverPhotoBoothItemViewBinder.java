/*
 * Renders a PhotoItems row as a horizontal nested RecyclerView of PhotoBoothModel entries. One
 * MultiTypeAdapter and one model list belong to the binder and are shared by every bind.
 * setPhotoBoothModelList replaces the list contents, onBindViewHolder attaches the adapter to the
 * holder's list, and notifyItemUpdata swaps entries in place by id. Clicks from each
 * PhotoItemViewBinder come back through onPhotoBoothClick and go on to the listener given at
 * construction.
 */
package com.telmetia.boomoji.discover.discovertab;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.discover.photobooth.model.PhotoBoothModel;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class DiscoverPhotoBoothItemViewBinder extends ItemViewBinder<PhotoItems, DiscoverPhotoBoothItemViewBinder.ViewHolder> implements PhotoItemViewBinder.PhotoBoothClickListener {
    private final PhotoBoothClickListener phototBoothClickListener;
    private MultiTypeAdapter mAdapter;
    /**
     * The same list object is handed to the adapter on each bind.
     */
    private List<PhotoBoothModel> photoBoothModelList = new ArrayList<>();


    public DiscoverPhotoBoothItemViewBinder(PhotoBoothClickListener phototBoothClickListener) {
        this.phototBoothClickListener = phototBoothClickListener;
        mAdapter = new MultiTypeAdapter();
    }

    /**
     * Copies the elements into the owned list without notifying the adapter, so the change shows
     * on the next bind or notify.
     */
    public void setPhotoBoothModelList(List<PhotoBoothModel> photoBoothModelList) {
        this.photoBoothModelList.clear();
        this.photoBoothModelList.addAll(photoBoothModelList);
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.discover_photo_booth_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, PhotoItems item) {


        // Registration runs on every bind, each time with a new PhotoItemViewBinder that calls
        // back into this binder.
        mAdapter.register(PhotoBoothModel.class, new PhotoItemViewBinder(this));
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        holder.recyclerView.setHasFixedSize(true);
        // With nested scrolling off, the inner horizontal list does not act as a nested scrolling
        // child of its parent.
        holder.recyclerView.setNestedScrollingEnabled(false);
        holder.recyclerView.setAdapter(mAdapter);
        mAdapter.setItems(photoBoothModelList);
        // A full refresh after every bind, since the item argument carries no data used here.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPhotoBoothClick(View view, PhotoBoothModel photoBoothModel, boolean isVip) {
        phototBoothClickListener.onPhotoBoothClick(view, photoBoothModel, isVip);
    }

    /**
     * Matches ids ignoring case, skips entries whose id is null, and replaces every match, passing
     * the new model as the change payload. For ids ["a1", "B2"] and an update with id "b2", index
     * 1 is replaced and notifyItemChanged(1, model) is sent. An empty list does nothing.
     */
    public void notifyItemUpdata(PhotoBoothModel photoBoothModel) {
        if (photoBoothModelList.size() > 0) {
            for (int i = 0; i < photoBoothModelList.size(); i++) {
                if (photoBoothModelList.get(i).getId() != null && photoBoothModelList.get(i).getId().equalsIgnoreCase(photoBoothModel.getId())) {
                    photoBoothModelList.set(i, photoBoothModel);
                    mAdapter.notifyItemChanged(i, photoBoothModel);
                }
            }
        }
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_discover_photo)
        RecyclerView recyclerView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);


        }
    }

    /**
     * Implemented by the owner to receive photo-booth taps and the VIP flag that comes with them.
     */
    public interface PhotoBoothClickListener {
        void onPhotoBoothClick(View view, PhotoBoothModel photoBoothModel, boolean isVip);
    }
}
