/*
 * Turns each ProfileModel into a grid cell and treats a photo as rendered only when its first
 * frame file exists on disk. onCreateViewHolder sizes the cell once, and onBindViewHolder sets
 * every overlay and the click on each bind. A tap goes to the ProfileClickListener given at
 * construction.
 */
package com.telmetia.boomoji.Profile.ProfilePhoto.item;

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
 * Binds a profile photo to a square cell, three to a row. A rendered photo shows its picture, the
 * lock when lock_type is 1 and ACTIVITYBOO is not set (dimmed to 60%), and the frame when it is
 * the selected one; only a rendered photo can be tapped.
 */
public class ProfileItemViewBinder extends ItemViewBinder<ProfileModel, ProfileItemViewBinder.ViewHolder> {

    /**
     * May be null, in which case taps are ignored.
     */
    private final ProfileClickListener profileClickListener;

    public ProfileItemViewBinder(ProfileClickListener profileClickListener) {
        this.profileClickListener = profileClickListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_profile_photo, parent, false);
        // Integer division of the stored screen width: 1080 gives 360 px cells, and 1081 also
        // gives 360.
        int clipSize = BooMojiApplication.getLocalData().getInt(Constant.SCREEN_WIDTH) / 3;
        root.setLayoutParams(new ConstraintLayout.LayoutParams(clipSize, clipSize));
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ProfileModel item) {
        String picture = item.getFirstSequencePath();
        if (picture == null || "".equals(picture) || !new File(picture).exists()) {
            // Not rendered yet: placeholder, no overlays, no taps.
            holder.profileImage.setOnClickListener(null);
            holder.lockImage.setVisibility(View.GONE);
            holder.selectImage.setVisibility(View.GONE);
            holder.profileImage.setAlpha(1f);
            holder.profileImage.setImageResource(R.drawable.profile_placehold);
            return;
        }
        // Read at bind time; the tap reports the lock state the cell shows.
        final boolean isLock = item.getLock_type() == 1
                && !BooMojiApplication.getLocalData().getBoolean(LocalData.ACTIVITYBOO);
        holder.lockImage.setVisibility(isLock ? View.VISIBLE : View.GONE);
        holder.profileImage.setAlpha(isLock ? 0.6f : 1f);
        holder.selectImage.setVisibility(item.isSelect() ? View.VISIBLE : View.GONE);
        // Glide shows the placeholder while the first frame file loads.
        Glide.with(holder.itemView.getContext())
                .load(new File(picture))
                .apply(new RequestOptions().placeholder(R.drawable.profile_placehold))
                .into(holder.profileImage);
        holder.profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // DevUtil.isClickAllowed must also return true. item and isLock are the values
                // from this bind.
                if (profileClickListener != null && DevUtil.isClickAllowed()) {
                    profileClickListener.onStickClick(holder.profileImage, item, isLock);
                }
            }
        });
    }

    /**
     * Holds the three image views of item_profile_photo: the photo, the lock overlay and the
     * selection frame.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final AppCompatImageView profileImage;
        final AppCompatImageView lockImage;
        final AppCompatImageView selectImage;

        ViewHolder(View itemView) {
            super(itemView);
            profileImage = itemView.findViewById(R.id.iv_profile_image);
            lockImage = itemView.findViewById(R.id.iv_profile_lock);
            selectImage = itemView.findViewById(R.id.iv_profile_select);
        }
    }

    /**
     * isLock is true when the photo is locked, as the cell showed it.
     */
    public interface ProfileClickListener {
        /**
         * Called from the cell's click listener with the tapped photo image view.
         */
        void onStickClick(View view, ProfileModel selectModel, boolean isLock);
    }
}
