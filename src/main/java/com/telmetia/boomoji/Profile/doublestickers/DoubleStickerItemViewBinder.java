/*
 * Renders StickerModel items in a multitype RecyclerView list as square tiles, each one third of
 * the stored screen width, and loads the sticker image with Glide. onBindViewHolder picks the
 * image source. When the local GIF file exists on API 24 or newer, it animates that GIF. Otherwise
 * it shows the first-sequence still image, or a placeholder drawable if there is none. It also
 * toggles a lock overlay and an extra icon, and in some branches it attaches a click handler that
 * passes the tile and a locked flag to the listener given to the constructor. Holders are
 * recycled, so every branch sets visibility, alpha and the click listener itself.
 */
package com.telmetia.boomoji.Profile.doublestickers;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.config.LocalData;
import com.telmetia.boomoji.discover.sticker.model.StickerModel;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.orhanobut.logger.Logger;

import java.io.File;

import me.drakeet.multitype.ItemViewBinder;

public class DoubleStickerItemViewBinder extends ItemViewBinder<StickerModel, DoubleStickerItemViewBinder.ViewHolder> {

     /**
      * Receives tile taps; when it is null, the click handlers do nothing.
      */
     private final StickerClickListener stickerClickListener;

    public DoubleStickerItemViewBinder(StickerClickListener stickerClickListener){
        this.stickerClickListener = stickerClickListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_sticker_tab, parent, false);
        // Integer division gives the tile side, for example 1080 / 3 = 360 px for both width and
        // height.
        int clipSize = BooMojiApplication.getLocalData().getInt(Constant.SCREEN_WIDTH) / 3;
        root.setLayoutParams(new ConstraintLayout.LayoutParams(clipSize, clipSize));
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull DoubleStickerItemViewBinder.ViewHolder holder, @NonNull StickerModel item) {

        String fileName = item.getLocalGifPath();
        // Read once per bind; the click handlers capture this value, so a change to the flag only
        // takes effect after the item is rebound.
        boolean hasInstallBoo = BooMojiApplication.getLocalData().getBoolean(LocalData.ACTIVITYBOO);
        if (fileName != null) {

            // An extraInfo of "3" shows the extra icon and any other value hides it; the
            // comparison ignores case.
            if(item.getExtraInfo().equalsIgnoreCase("3")){
                holder.crushImage.setVisibility(View.VISIBLE);
            }else{
                holder.crushImage.setVisibility(View.GONE);
            }

            // A tile counts as locked only when lock_type is 1 and the ACTIVITYBOO flag is false;
            // the image is then dimmed to 60% opacity under the lock icon.
            if (item.getLock_type() == 1 && !hasInstallBoo) {
                Log.d("lock_type:",item.getLock_type()+"---hasBoo:"+hasInstallBoo);
                holder.lockImage.setVisibility(View.VISIBLE);
                holder.sdvImage.setAlpha(0.6f);
            } else {
                holder.lockImage.setVisibility(View.GONE);
                holder.sdvImage.setAlpha(1f);
            }

            holder.sdvImage.setVisibility(View.VISIBLE);

            File localFile = new File(fileName);
            String firstSequencePath = item.getFirstSequencePath();
            if (localFile.exists()) {
                // API 24 and newer animate the GIF file itself; older versions fall back to the
                // first-sequence still image.
                if (Build.VERSION.SDK_INT >= 24) {
                    // DiskCacheStrategy.ALL caches both the source and the decoded result. Both
                    // listener callbacks return false, so Glide still puts the result or the error
                    // state into the target itself.
                    Glide.with(holder.itemView.getContext())
                            .asGif()
                            .load(new File(fileName))
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.profile_placehold)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                            ).addListener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(holder.sdvImage);
                    holder.sdvImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The callback runs only when a listener was given and
                            // DevUtil.isClickAllowed returns true.
                            if (stickerClickListener != null && DevUtil.isClickAllowed()) {
                                // The locked flag uses the same condition as the overlay, so the
                                // listener is told whether the tapped tile was shown as locked.
                                if(item.getLock_type() == 1 && !hasInstallBoo) {
                                    stickerClickListener.onStickClick(holder.sdvImage, item, true);
                                }else {
                                    stickerClickListener.onStickClick(holder.sdvImage, item, false);
                                }
                            }
                        }
                    });
                } else {
                    // Below API 24, the still frame is shown and made clickable only when its file
                    // exists; otherwise the tile gets the placeholder and no click handler.
                    if (firstSequencePath != null && new File(firstSequencePath).exists()) {
                        Glide.with(holder.itemView.getContext()).load(new File(firstSequencePath)).apply(new RequestOptions().placeholder(R.drawable.profile_placehold)).into(holder.sdvImage);
                        holder.sdvImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (stickerClickListener != null && DevUtil.isClickAllowed()) {
                                    if(item.getLock_type() == 1 && !hasInstallBoo) {
                                        stickerClickListener.onStickClick(holder.sdvImage, item, true);
                                    }else {
                                        stickerClickListener.onStickClick(holder.sdvImage, item, false);
                                    }
                                }
                            }
                        });
                    } else {
                        holder.sdvImage.setOnClickListener(null);
                        holder.sdvImage.setImageResource(R.drawable.profile_placehold);
                    }
                }
            }else {
                // The GIF path is set but its file is missing. Whatever lock_type says, both
                // overlays are hidden, taps are disabled and full opacity is restored before the
                // still frame or the placeholder is shown.
                if (firstSequencePath != null) {
                    holder.crushImage.setVisibility(View.GONE);
                    holder.lockImage.setVisibility(View.GONE);
                    holder.sdvImage.setOnClickListener(null);
                    holder.sdvImage.setAlpha(1f);
                    File file = new File(firstSequencePath);
                    if (file.exists()) {
                        Glide.with(holder.itemView.getContext()).load(new File(firstSequencePath)).apply(new RequestOptions().placeholder(R.drawable.profile_placehold)).into(holder.sdvImage);
                    } else {
                        holder.sdvImage.setImageResource(R.drawable.profile_placehold);
                    }
                } else {
                    holder.crushImage.setVisibility(View.GONE);
                    holder.lockImage.setVisibility(View.GONE);
                    holder.sdvImage.setOnClickListener(null);
                    holder.sdvImage.setAlpha(1f);
                    holder.sdvImage.setImageResource(R.drawable.profile_placehold);
                }
            }
        } else{
            // With no GIF path, the tile is reset to a plain, non-locked look before a still frame
            // is considered.
            holder.crushImage.setVisibility(View.GONE);
            holder.lockImage.setVisibility(View.GONE);
            holder.sdvImage.setOnClickListener(null);
            holder.sdvImage.setAlpha(1f);
            holder.sdvImage.setVisibility(View.VISIBLE);
            String firstSequencePath =  item.getFirstSequencePath();
            if (firstSequencePath != null) {
                File file = new File(firstSequencePath);
                // The still frame is loaded through loadSticker, which adds no caching options
                // beyond Glide's defaults.
                if (file.exists()){
                    Logger.d("==onResourceReady== firstSequencePath 加载成功:" + file.getName());
                    loadSticker(holder.sdvImage, firstSequencePath);
                    // A click handler is attached here only below API 24, so on newer versions a
                    // tile without a GIF path keeps the null listener set above.
                    if (Build.VERSION.SDK_INT < 24) {
                        holder.sdvImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (stickerClickListener != null && DevUtil.isClickAllowed()) {
                                    if(item.getLock_type() == 1 && !hasInstallBoo) {
                                        stickerClickListener.onStickClick(holder.sdvImage, item, true);
                                    }else {
                                        stickerClickListener.onStickClick(holder.sdvImage, item, false);
                                    }
                                }
                            }
                        });
                    }
                }else{
                    holder.sdvImage.setImageResource(R.drawable.profile_placehold);
                }
            } else {
                holder.sdvImage.setImageResource(R.drawable.profile_placehold);
            }
        }
    }

    /**
     * Holds the three image views of one tile. ButterKnife.bind fills the annotated fields from
     * the item root, so each id must exist in the inflated layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdv_image)
        AppCompatImageView sdvImage;
        @BindView(R.id.iv_lock)
        AppCompatImageView lockImage;
        @BindView(R.id.iv_crush_icon)
        AppCompatImageView crushImage;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Loads a still image from a file path with the placeholder. A null or empty path returns
     * early and leaves the view's current image in place.
     */
    private void loadSticker(AppCompatImageView imageView, String file) {
        if (TextUtils.isEmpty(file)) return;
        Glide.with(imageView.getContext())
                .load(new File(file))
                .apply(new RequestOptions().placeholder(R.drawable.profile_placehold))
                .into(imageView);
    }

    /**
     * Tap callback that receives the tapped image view, its model and whether the lock condition
     * held when the item was bound.
     */
    public interface StickerClickListener{
        void onStickClick(View view, StickerModel data, boolean isLocked);
    }

}
