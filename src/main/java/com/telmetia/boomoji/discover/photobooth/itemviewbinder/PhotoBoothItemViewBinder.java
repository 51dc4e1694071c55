/*
 * Binds saved photo booth entries into square grid cells, three across the screen width. Each bind
 * sets the delete icon's visibility from the model and attaches a delete handler. It then checks
 * the first sequence file: if the file exists, the image is loaded from disk and taps go to the
 * listener; otherwise the placeholder is shown with no tap action. Both handlers report through
 * the PhotoBoothClickListener passed in and are gated by DevUtil.isClickAllowed.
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

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.discover.photobooth.model.PhotoBoothModel;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import me.drakeet.multitype.ItemViewBinder;

public class PhotoBoothItemViewBinder extends ItemViewBinder<PhotoBoothModel, PhotoBoothItemViewBinder.ViewHolder> {

    private final PhotoBoothClickListener phototBoothClickListener;

    public PhotoBoothItemViewBinder(PhotoBoothClickListener clickListener) {
        phototBoothClickListener = clickListener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_photo_booth_item, parent, false);
        // The side is the screen width over three, truncated: 1080 gives 360 by 360, and 1000
        // gives 333.
        int screen_width = BooMojiApplication.getLocalData().getInt(Constant.SCREEN_WIDTH);
        int width = 3;
        root.setLayoutParams(new ConstraintLayout.LayoutParams(screen_width/width, screen_width/width));
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final PhotoBoothModel photoBoothModel) {
        // Only models with a non-null temp1 show the delete icon. INVISIBLE rather than GONE keeps
        // the icon's space in the layout.
        if(photoBoothModel.getTemp1()!=null){
            holder.ivDelete.setVisibility(View.VISIBLE);
        }else {
            holder.ivDelete.setVisibility(View.INVISIBLE);
        }
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (phototBoothClickListener != null) {
                    // Taps are passed on only when DevUtil.isClickAllowed() returns true.
                    if(DevUtil.isClickAllowed()) {
                        // The position is read from the holder when the icon is tapped, not
                        // captured at bind time.
                        phototBoothClickListener.onPhotoBoothDeleteClick(holder.sdvImage, photoBoothModel, false,holder.getPosition());
                    }
                }
            }
        });
        final String path = photoBoothModel.getFirstSequencePath();
        if (path != null) {
            File file = new File(path);
            // Unlike the creation binder, this one does not delete empty files; any existing file
            // is loaded.
            if (file.exists()) {
                loadProfile(holder.sdvImage, path);
                holder.sdvImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (phototBoothClickListener != null) {
                            if(DevUtil.isClickAllowed()) {
                                phototBoothClickListener.onPhotoBoothClick(holder.sdvImage, photoBoothModel, false);
                            }
                        }
                    }
                });
            } else {
                // Clearing the listener and resetting alpha and image stops a recycled holder from
                // keeping the previous entry's tap action or picture.
                holder.sdvImage.setOnClickListener(null);
                holder.sdvImage.setAlpha(1);
                holder.sdvImage.setImageResource(R.drawable.profile_placehold);
            }
        }else {
            holder.sdvImage.setOnClickListener(null);
            holder.sdvImage.setAlpha(1);
            holder.sdvImage.setImageResource(R.drawable.profile_placehold);
        }
    }

    /**
     * Loads the path as a File through Glide and shows the placeholder meanwhile. An empty path
     * starts no load.
     */
    private void loadProfile(ImageView view, String path) {
        if (!TextUtils.isEmpty(path)) {
            Glide.with(view.getContext()).load(new File(path)).apply(new RequestOptions().placeholder(R.drawable.profile_placehold)).into(view);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_delete)
        ImageView ivDelete;
        @BindView(R.id.sdv_image)
        ImageView sdvImage;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * onPhotoBoothClick fires for taps on a loaded image, and onPhotoBoothDeleteClick for taps on
     * the delete icon, along with the row position. This binder always passes false as the flag.
     */
    public interface PhotoBoothClickListener {

        void onPhotoBoothClick(View view, PhotoBoothModel photoBoothModel, boolean b);
        void onPhotoBoothDeleteClick(View view, PhotoBoothModel photoBoothModel, boolean b,int position);

    }
}
