/*
 * Renders the photo booth list header, which has a create-photo button and a back icon. Taps on
 * them are forwarded to the PhotoHeaderClickListener given at construction. The header model
 * itself is never read; binding only attaches the two click handlers.
 */
package com.telmetia.boomoji.discover.photobooth.itemviewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.discover.photobooth.model.PhotoBoothHeader;

import me.drakeet.multitype.ItemViewBinder;

public class PhotoBoothHeaderViewBinder extends ItemViewBinder<PhotoBoothHeader, PhotoBoothHeaderViewBinder.ViewHolder> {

    private final PhotoHeaderClickListener photoHeaderClickListener;

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_photo_booth_header, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PhotoBoothHeader header) {
        // Handlers are attached on every bind and replace earlier ones. They check the listener at
        // tap time, so with a null listener taps are simply ignored.
        holder.btnCreatPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoHeaderClickListener != null) {
                    photoHeaderClickListener.onPhotoHeaderClick();
                }
            }
        });
        holder.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoHeaderClickListener != null) {
                    photoHeaderClickListener.onBackClick();
                }
            }
        });
    }

    public PhotoBoothHeaderViewBinder(PhotoHeaderClickListener photoHeaderClickListener) {
        this.photoHeaderClickListener = photoHeaderClickListener;
    }

    /**
     * ButterKnife.bind fills these fields from the ids in their annotations.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_tool_bar_left)
        ImageView ivBack;
        @BindView(R.id.btn_creat_photo)
        Button btnCreatPhoto;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Header callbacks: onPhotoHeaderClick fires for the create button and onBackClick for the
     * back icon.
     */
    public interface PhotoHeaderClickListener {

        void onPhotoHeaderClick();
        void onBackClick();
    }
}
