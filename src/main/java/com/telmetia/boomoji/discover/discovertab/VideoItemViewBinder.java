/*
 * Shows one ThreaterInfoLocalData as a thumbnail inside the horizontal list built by
 * DiscoverVideoViewBinder. The thumbnail comes from the local file named by temp1 when that file
 * exists, and otherwise from the icon URL. The placeholder view is hidden or shown depending on
 * that path and, for items without temp1, on the Glide load result. Taps on the thumbnail go to
 * the VideoItemClickListener passed to the constructor, together with the item's lock type.
 */
package com.telmetia.boomoji.discover.discovertab;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.discover.vrfilm.model.database.ThreaterInfoLocalData;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.orhanobut.logger.Logger;

import java.io.File;

import me.drakeet.multitype.ItemViewBinder;

public class VideoItemViewBinder extends ItemViewBinder<ThreaterInfoLocalData, VideoItemViewBinder.ViewHolder> {

    /**
     * May be null, and then taps are ignored. DiscoverVideoViewBinder passes itself here.
     */
    private final VideoItemClickListener videoItemClickListener;

    /**
     * Inflates item_video_item without attaching it; RecyclerView attaches the returned holder's
     * view itself.
     */
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_video_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ThreaterInfoLocalData videoItem) {
        // Picks the image source and placeholder state, then replaces any click listener left on
        // this recycled holder by a previous item.
        loadProfile(holder.sdvImage, holder.sdvPlaceImage, videoItem);
        holder.sdvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != videoItemClickListener) {
                    // The click is forwarded only when DevUtil.isClickAllowed() returns true.
                    if (DevUtil.isClickAllowed()) {
                        // lockType is read from the item captured at bind time, at the moment the
                        // tap happens.
                        videoItemClickListener.onVideoItemClick(holder.sdvImage, videoItem, videoItem.getLockType());
                    }
                }
            }
        });
    }

    public VideoItemViewBinder(VideoItemClickListener videoItemClickListener) {
        this.videoItemClickListener = videoItemClickListener;

    }

    /**
     * Chooses the image source for itemInfo and sets placeImageView visibility to match.
     */
    private void loadProfile(ImageView avatarImg, ImageView placeImageView, ThreaterInfoLocalData itemInfo) {
        if (null != itemInfo.getTemp1()) {  // temp1 holds a local file path
            // With temp1 set, an existing file is loaded directly, while a missing file falls back
            // to the icon URL. Both branches hide the placeholder without waiting for the load
            // result.
            File imageFile = new File(itemInfo.getTemp1());
            if (imageFile.exists()) {
                placeImageView.setVisibility(View.GONE);
                Glide.with(avatarImg.getContext()).load(new File(itemInfo.getTemp1())).into(avatarImg);
            } else {
                // No listener is attached on this path, so the placeholder stays hidden even if
                // the URL load fails.
                placeImageView.setVisibility(View.GONE);
                Glide.with(avatarImg.getContext()).load(itemInfo.getIconUrl()).into(avatarImg);
            }
        } else {   // no local file, load from the icon url
            // In Glide, a later request into the same ImageView replaces this one. The second
            // request below caches with DiskCacheStrategy.ALL and carries the listener that
            // toggles the placeholder.
            Glide.with(avatarImg.getContext()).load(itemInfo.getIconUrl()).into(avatarImg);
            Glide.with(avatarImg.getContext())
                    .load(itemInfo.getIconUrl()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
            ).addListener(new RequestListener<Drawable>() {   // toggle the placeholder by the load result
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Logs the failure and shows the placeholder. Returning false leaves Glide's
                    // normal failure handling for the target in place.
                    Logger.d("==onResourceReady== gif 异常:");
                    placeImageView.setVisibility(View.VISIBLE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    Logger.d("==onResourceReady== gif 加载成功:");
                    // Hides the placeholder once the image is ready. Returning false lets Glide
                    // set the drawable into avatarImg itself.
                    placeImageView.setVisibility(View.GONE);
                    return false;
                }
            })
                    .into(avatarImg);
        }
    }

    /**
     * Holds the thumbnail view and the placeholder view shown when the thumbnail cannot be loaded.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdv_image)
        ImageView sdvImage;

        @BindView(R.id.sdv_place_image)
        ImageView sdvPlaceImage;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }

    /**
     * Implemented by DiscoverVideoViewBinder, which forwards each call to its own listener.
     */
    public interface VideoItemClickListener {
        void onVideoItemClick(View view, ThreaterInfoLocalData videoItem, int lockType);
    }
}
