/*
 * Binds photo booth creation items into square grid cells, four across the screen width.
 * onCreateViewHolder sizes each inflated row. onBindViewHolder checks the item's first sequence
 * file: a null path, a missing file or an empty file shows the placeholder with no click action. A
 * usable file loads an image through loadProfile and routes taps to the PhotoBoothClickListener
 * passed to the constructor. Empty files are deleted from disk while binding.
 */
package com.telmetia.boomoji.discover.photobooth.itemviewbinder;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.boomoji.Friends.LOGUtils;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.discover.photobooth.model.PhotoBoothItemModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import me.drakeet.multitype.ItemViewBinder;

public class PhotoBoothCreatItemViewBinder extends ItemViewBinder<PhotoBoothItemModel, PhotoBoothCreatItemViewBinder.ViewHolder> {
    private final PhotoBoothClickListener photoBoothClickListener;

    public PhotoBoothCreatItemViewBinder(PhotoBoothClickListener clickListener) {
        photoBoothClickListener = clickListener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_photo_booth_creat, parent, false);
        // Cells are square, with a side equal to the screen width divided by four. The integer
        // division truncates, so a width of 1080 gives 270 by 270, and 1082 also gives 270.
        int screen_width = BooMojiApplication.getLocalData().getInt(Constant.SCREEN_WIDTH);
        int width = 4;
        root.setLayoutParams(new ConstraintLayout.LayoutParams(screen_width / width, screen_width / width));
        return new ViewHolder(root);


    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final PhotoBoothItemModel profile) {
        final String path = profile.getFirstSequencePath();
        LOGUtils.LOGE("profile item :" + path);
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                // A zero-length file is treated as unusable and removed, so later binds of the
                // same path take the missing-file branch.
                if(file.length()==0){
                    file.delete();
                    // The listener, alpha and image are all reset because the holder may be
                    // recycled from an item that had a click action and a loaded picture.
                    holder.sdvImage.setOnClickListener(null);
                    holder.sdvImage.setAlpha(1);
                    holder.sdvImage.setImageResource(R.drawable.profile_placehold);
                }else {
                    loadProfile(holder.sdvImage, profile);
                    holder.sdvImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (photoBoothClickListener != null) {

                                // This binder always passes false as the third argument.
                                photoBoothClickListener.onPhotoBoothClick(holder.sdvImage, profile, false);
                            }
                        }
                    });
                }

            } else {
                holder.sdvImage.setOnClickListener(null);
                holder.sdvImage.setAlpha(1);
                holder.sdvImage.setImageResource(R.drawable.profile_placehold);

            }
        } else {
            holder.sdvImage.setOnClickListener(null);
            holder.sdvImage.setAlpha(1);
            holder.sdvImage.setImageResource(R.drawable.profile_placehold);
        }
    }

    /**
     * Picks the image source by type. Emoji or pose items load their local sequence path, and any
     * other type loads its icon URL. An empty source starts no load. Glide shows the placeholder
     * while a load is in progress.
     */
    private void loadProfile(ImageView view, PhotoBoothItemModel profile) {
        if (profile.getType().contains("emoji") || profile.getType().contains("pose")) {
            if (!TextUtils.isEmpty(profile.getFirstSequencePath())) {
                Glide.with(view.getContext()).load(profile.getFirstSequencePath()).apply(new RequestOptions().placeholder(R.drawable.profile_placehold)).into(view);
            }
        } else {
            if (!TextUtils.isEmpty(profile.getIconUrl())) {
                Glide.with(view.getContext()).load(profile.getIconUrl()).apply(new RequestOptions().placeholder(R.drawable.profile_placehold)).into(view);

            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdv_photo_creat_image)
        ImageView sdvImage;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    /**
     * Receives taps on cells that have a usable image; the view passed is the tapped ImageView.
     */
    public interface PhotoBoothClickListener {

        void onPhotoBoothClick(View view, PhotoBoothItemModel photoBoothItemModel, boolean b);
    }
}
