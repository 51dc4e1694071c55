/*
 * Shows a PhotoBoothModel as one image tile, taking the picture from the local file named by its
 * first sequence path. When that path is non-null and the file exists, Glide loads it into
 * sdvImage, the placeholder view is hidden, and taps go to the PhotoBoothClickListener given at
 * construction. Otherwise the image view is made invisible, its click handler is removed and the
 * placeholder is shown. Because holders are recycled, every branch sets visibility and the click
 * handler on each bind.
 */
package com.telmetia.boomoji.discover.discovertab;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.discover.photobooth.model.PhotoBoothModel;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Description: photobooth Incoming data
 */
public class PhotoItemViewBinder extends ItemViewBinder<PhotoBoothModel, PhotoItemViewBinder.ViewHolder> {
    /**
     * Supplied at construction; when null, taps on the tile are ignored.
     */
    private final PhotoBoothClickListener phototBoothClickListener;

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.discover_photo_item, parent, false);
        return new ViewHolder(root);
    }

    public PhotoItemViewBinder(PhotoBoothClickListener phototBoothClickListener) {
        this.phototBoothClickListener = phototBoothClickListener;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PhotoBoothModel photoBoothModel) {
        // Three cases follow: a null path, a path to a missing file, and a path to an existing
        // file. Only the last one shows the image.
        String firstSequencePath = photoBoothModel.getFirstSequencePath();
        if (null != firstSequencePath) {
            File imageFile = new File(firstSequencePath);
            if (imageFile.exists()) {
                holder.sdvImage.setVisibility(View.VISIBLE);
                // Glide shows profile_placehold inside sdvImage until the file has decoded.
                loadProfile(holder.sdvImage, firstSequencePath);
                holder.placeImage.setVisibility(View.GONE);
                // The anonymous listener captures this holder and this model, so each bind
                // installs a new listener for the current model.
                holder.sdvImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != phototBoothClickListener) {
                            // The click is forwarded only when DevUtil.isClickAllowed() returns
                            // true, and always with isHeader false.
                            if (DevUtil.isClickAllowed()) {
                                phototBoothClickListener.onPhotoBoothClick(holder.sdvImage, photoBoothModel, false);
                            }
                        }
                    }
                });
            } else {
                // Clearing the listener stops a recycled holder from reporting a tap for a model
                // it showed earlier.
                holder.sdvImage.setOnClickListener(null);
                holder.sdvImage.setVisibility(View.INVISIBLE);
                // Alpha is reset to 1.0 (fully opaque), whatever value the reused view carried
                // before.
                holder.sdvImage.setAlpha(1.0f);
                holder.placeImage.setVisibility(View.VISIBLE);
            }

        } else {
            // Same reset as in the missing-file case, here for a model with no sequence path at
            // all.
            holder.sdvImage.setOnClickListener(null);
            holder.sdvImage.setVisibility(View.INVISIBLE);
            holder.sdvImage.setAlpha(1.0f);
            holder.placeImage.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Loads the file at path into avatarImg with profile_placehold while it loads, and does
     * nothing for an empty path. Its only caller here passes non-null paths of existing files.
     */
    private void loadProfile(ImageView avatarImg, String path) {
        if (!TextUtils.isEmpty(path)) {
            Glide.with(avatarImg.getContext()).load(new File(path)).apply(new RequestOptions().placeholder(R.drawable.profile_placehold)).into(avatarImg);
        }
    }


    /**
     * Holds the photo view and the placeholder view shown in its place when no image file is
     * available.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdv_image)
        ImageView sdvImage;

        @BindView(R.id.sdv_place_image)
        AppCompatImageView placeImage;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * isHeader is false on every call made from this binder.
     */
    public interface PhotoBoothClickListener {
        void onPhotoBoothClick(View view, PhotoBoothModel photoBoothModel, boolean isHeader);
    }
}
