/*
 * Builds and fills the square cells of a sticker grid for a MultiType list of StickerModel items.
 * onCreateViewHolder inflates each cell at a third of the screen width. onBindViewHolder then
 * picks what to show from the files the model points at: an animated GIF on API 24 and above, the
 * first frame below that, or a placeholder when no usable file exists. Cells with a GIF on disk
 * show a lock overlay when locked and report taps to the StickerClickListener given at
 * construction; all other cells ignore taps.
 */
package com.telmetia.boomoji.discover.sticker.itemviewbinder;

import android.os.Build;
import android.support.annotation.NonNull;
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

public class StickerItemViewBinder extends ItemViewBinder<StickerModel, StickerItemViewBinder.ViewHolder> {

    /**
     * Receives taps on cells whose GIF exists; when it is null, taps do nothing.
     */
    private final StickerClickListener stickerClickListener;

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View inflate = inflater.inflate(R.layout.item_sticker_tab, parent, false);
        // Both sides use a third of the stored screen width, so each cell is square; a stored
        // width of 1080 gives 360 by 360.
        int width = BooMojiApplication.getLocalData().getInt(Constant.SCREEN_WIDTH) / 3;
        inflate.setLayoutParams(new ConstraintLayout.LayoutParams(width, width));
        return new StickerItemViewBinder.ViewHolder(inflate);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull StickerModel item) {
        Log.d("StickerItemViewBinder", item.toString());
        // This flag is read on every bind, so a change to it shows up when a cell is next rebound.
        // Together with lock_type, it decides the locked state.
        boolean hasBoo = BooMojiApplication.getLocalData().getBoolean(LocalData.ACTIVITYBOO);
        Log.d("lock_type:", item.getLock_type() + "---hasBoo:" + hasBoo);

        String localGifPath = item.getLocalGifPath();

        // Three cases follow: no GIF path, a GIF path whose file is missing, and a GIF on disk.
        // Only the last case is tappable.
        if (localGifPath != null) {
            final File gifFile = new File(localGifPath);
            if (gifFile.exists()) {
                // Locked means lock_type 1 with the flag false; that case shows the overlay and
                // dims the image to 60% opacity. lock_type 0, or lock_type 1 with the flag true,
                // hides the overlay at full opacity. Both outcomes are set explicitly because
                // recycled holders keep the previous item's state.
                if (item.getLock_type() == 1 && !hasBoo) {
                    holder.lockImage.setVisibility(View.VISIBLE);
                    holder.sdvImage.setAlpha(0.6f);
                } else {
                    holder.lockImage.setVisibility(View.GONE);
                    holder.sdvImage.setAlpha(1f);
                }

                String firstSequencePath = item.getFirstSequencePath();
                if (firstSequencePath != null && new File(firstSequencePath).exists()) {
                    // Below API 24, only the static first frame is shown. From API 24 on, this
                    // inner branch does nothing and the GIF block further down handles the cell.
                    if (Build.VERSION.SDK_INT < 24) {
                        Glide.with(holder.itemView.getContext())
                                .load(new File(firstSequencePath))
                                .into(holder.sdvImage);

                        holder.sdvImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Each tap is forwarded only when DevUtil.isClickAllowed() returns
                                // true. The third argument is true exactly when the cell is
                                // locked; for example, lock_type 1 with the flag false passes
                                // true.
                                if (stickerClickListener != null && DevUtil.isClickAllowed()) {
                                    if (item.getLock_type() == 1 && !hasBoo) {
                                        stickerClickListener.onStickClick(holder.sdvImage, item, true);
                                    } else {
                                        stickerClickListener.onStickClick(holder.sdvImage, item, false);
                                    }
                                }
                            }
                        });
                    }
                } else if (Build.VERSION.SDK_INT < 24) {
                    // No first frame on disk below API 24: placeholder, but the GIF exists, so the
                    // cell still opens this sticker.
                    Glide.with(holder.itemView.getContext()).clear(holder.sdvImage);
                    holder.sdvImage.setImageResource(R.drawable.profile_placehold);
                    holder.sdvImage.setOnClickListener(view -> {
                        if (stickerClickListener != null && DevUtil.isClickAllowed()) {
                            stickerClickListener.onStickClick(holder.sdvImage, item, item.getLock_type() == 1 && !hasBoo);
                        }
                    });
                }
                if (Build.VERSION.SDK_INT >= 24) {
                    // This block runs whether or not a first frame exists, so on API 24 and above
                    // a cell with a GIF on disk always shows the animation. asGif decodes it as a
                    // GifDrawable, and DiskCacheStrategy.ALL caches both the source and the
                    // decoded form.
                    Glide.with(holder.itemView.getContext())
                            .asGif()
                            .load(new File(localGifPath))
                            .apply(new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                            .addListener(new RequestListener<GifDrawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                    // Returning false leaves failure handling to Glide; nothing
                                    // here changes the view.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                    Logger.d("==onResourceReady== gif 加载成功:" + gifFile.getName());
                                    // Makes the image visible once the GIF is decoded. Returning
                                    // false still lets Glide set the drawable into the view
                                    // itself.
                                    holder.sdvImage.setVisibility(View.VISIBLE);
                                    return false;
                                }
                            })
                            .into(holder.sdvImage);

                    holder.sdvImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (stickerClickListener != null && DevUtil.isClickAllowed()) {
                                if (item.getLock_type() == 1 && !hasBoo) {
                                    stickerClickListener.onStickClick(holder.sdvImage, item, true);
                                } else {
                                    stickerClickListener.onStickClick(holder.sdvImage, item, false);
                                }
                            }
                        }
                    });
                }

            } else {
                // The listener is cleared because this holder may previously have been bound to a
                // tappable GIF cell. Overlay and opacity are reset for the same reason.
                holder.sdvImage.setOnClickListener(null);
                holder.lockImage.setVisibility(View.GONE);
                holder.sdvImage.setAlpha(1f);

                String firstSequencePath = item.getFirstSequencePath();
                // Shows the first frame when that file exists; otherwise it shows the placeholder
                // drawable.
                if (firstSequencePath != null) {
                    final File imageFile = new File(firstSequencePath);
                    if (imageFile.exists()) {
                        Glide.with(holder.itemView.getContext())
                                .load(new File(firstSequencePath)).into(holder.sdvImage);
                    } else {
                        holder.sdvImage.setImageResource(R.drawable.profile_placehold);
                    }
                } else {
                    holder.sdvImage.setImageResource(R.drawable.profile_placehold);
                }
            }

        } else {
            // With no GIF path at all, the cell is reset to untappable, unlocked and fully opaque,
            // just as when the GIF file is missing.
            holder.sdvImage.setOnClickListener(null);
            holder.lockImage.setVisibility(View.GONE);
            holder.sdvImage.setAlpha(1f);

            String firstSequencePath = item.getFirstSequencePath();
            if (firstSequencePath != null) {
                final File imageFile = new File(firstSequencePath);
                if (imageFile.exists()) {
                    String filepath = firstSequencePath;
                    Logger.d("==onResourceReady== firstSequencePath 加载成功:" + imageFile.getName());
                    // Loads through loadSticker, which adds an empty-path check, although at this
                    // point the path is already known to name an existing file.
                    loadSticker(holder.sdvImage, filepath);
                } else {
                    holder.sdvImage.setImageResource(R.drawable.profile_placehold);
                }
            } else {
                holder.sdvImage.setImageResource(R.drawable.profile_placehold);
            }
        }
    }

    /**
     * Loads a file into the view with Glide. A null or empty path is ignored, and the view keeps
     * whatever it showed before.
     */
    private void loadSticker(AppCompatImageView view, String filepath) {
        if (!TextUtils.isEmpty(filepath)) {
            Glide.with(view.getContext())
                    .load(new File(filepath)).into(view);
        }
    }

    public StickerItemViewBinder(StickerClickListener stickerClickListener) {
        this.stickerClickListener = stickerClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdv_image)
        AppCompatImageView sdvImage;
        @BindView(R.id.iv_lock)
        AppCompatImageView lockImage;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface StickerClickListener {
        /**
         * isLoad is true for a locked sticker (lock_type 1 while the stored flag is false) and
         * false otherwise; v is the tapped image view.
         */
        void onStickClick(View v, StickerModel item, boolean isLoad);
    }
}
