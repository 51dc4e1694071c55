/*
 * Renders each ProfileModel of the double profile list as a square grid cell and sends taps to the
 * DoubleProfileClickListener given at construction. The cell size is fixed once per holder from
 * the stored screen width. Each bind decides, from whether the model's first sequence path exists
 * on disk, if the cell is a placeholder or a live picture. Holders are recycled, so each branch of
 * onBindViewHolder sets every overlay, the alpha and the click listener itself instead of relying
 * on defaults.
 */
package com.telmetia.boomoji.Profile.doubleprofilephote;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmetia.boomoji.Profile.ProfilePhoto.service.ProfileModel;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.config.LocalData;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Binds a double profile photo to a square cell, two to a row. A photo rendered with the friend
 * shows its picture, the crush icon when its extra info is "3", and the lock when lock_type is 1
 * and ACTIVITYBOO is not set (dimmed to 60%); only a rendered photo can be tapped, and the tap
 * gives the picture's path.
 */
public class DoubleProfileItemViewBinder extends ItemViewBinder<ProfileModel, DoubleProfileItemViewBinder.ViewHolder> {

    private final DoubleProfileClickListener doubleProfileClickListener;

    public DoubleProfileItemViewBinder(DoubleProfileClickListener doubleProfileClickListener) {
        this.doubleProfileClickListener = doubleProfileClickListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_sticker_tab, parent, false);
        // Half the stored screen width: a stored 1080 gives 540-pixel cells, and integer division
        // drops the odd pixel of 1081.
        int clipSize = BooMojiApplication.getLocalData().getInt(Constant.SCREEN_WIDTH) / 2;
        // Replaces the inflated root's layout params, so both width and height are clipSize.
        root.setLayoutParams(new ConstraintLayout.LayoutParams(clipSize, clipSize));
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ProfileModel item) {
        final String picture = item.getFirstSequencePath();
        // The file check counts as well as the path: a stored path whose file was deleted still
        // gets the placeholder.
        if (picture == null || "".equals(picture) || !new File(picture).exists()) {
            // Not rendered with this friend yet: placeholder, no overlays, no taps.
            holder.sdvImage.setOnClickListener(null);
            holder.lockImage.setVisibility(View.GONE);
            holder.crushImage.setVisibility(View.GONE);
            holder.sdvImage.setAlpha(1f);
            holder.sdvImage.setImageResource(R.drawable.profile_placehold);
            return;
        }
        // Any other extra info, null included, hides the icon, because equalsIgnoreCase returns
        // false for null.
        holder.crushImage.setVisibility("3".equalsIgnoreCase(item.getExtraInfo()) ? View.VISIBLE : View.GONE);
        // Recomputed on every bind, so a change to ACTIVITYBOO shows on the next bind; the value
        // captured here is the one the tap reports.
        final boolean needLocked = item.getLock_type() == 1
                && !BooMojiApplication.getLocalData().getBoolean(LocalData.ACTIVITYBOO);
        holder.lockImage.setVisibility(needLocked ? View.VISIBLE : View.GONE);
        holder.sdvImage.setAlpha(needLocked ? 0.6f : 1f);
        // Loads from the local file, with the placeholder showing until Glide has decoded it.
        Glide.with(holder.itemView.getContext())
                .load(new File(picture))
                .apply(new RequestOptions().placeholder(R.drawable.profile_placehold))
                .into(holder.sdvImage);
        // A new listener on every bind replaces the previous item's listener and captures this
        // item's picture, model and lock state.
        holder.sdvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent when no listener was given or when DevUtil.isClickAllowed
                // returns false.
                if (doubleProfileClickListener != null && DevUtil.isClickAllowed()) {
                    doubleProfileClickListener.onDoubleProfileClick(holder.sdvImage, picture, item, needLocked);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final AppCompatImageView sdvImage;
        final AppCompatImageView lockImage;
        final AppCompatImageView crushImage;

        ViewHolder(View itemView) {
            super(itemView);
            // These ids come from item_sticker_tab, the layout inflated in onCreateViewHolder.
            sdvImage = itemView.findViewById(R.id.sdv_image);
            lockImage = itemView.findViewById(R.id.iv_lock);
            crushImage = itemView.findViewById(R.id.iv_crush_icon);
        }
    }

    /**
     * path is the picture rendered with the friend; needLocked is the lock state the cell showed.
     */
    public interface DoubleProfileClickListener {
        void onDoubleProfileClick(View view, String path, ProfileModel profileModel, boolean needLocked);
    }
}
