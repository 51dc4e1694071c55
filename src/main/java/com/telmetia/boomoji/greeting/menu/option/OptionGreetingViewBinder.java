/*
 * Binds each GreetingInfo into one grid cell. When the item's first sequence path names an
 * existing file, Glide loads it as the preview; otherwise any pending load is cleared and a
 * placeholder is shown. The click listener is attached only inside Glide's success callback, so a
 * cell whose preview is missing or failed stays unclickable. Clicks go, throttled, to the
 * GreetingInfoClickListener given at construction. Each bind also sets the lock icon from the
 * item's lock type and highlights the cell whose position was last passed to touchPosition.
 */
package com.telmetia.boomoji.greeting.menu.option;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.LocalData;
import com.telmetia.boomoji.greeting.creation.model.GreetingInfo;
import com.telmetia.boomoji.user.utils.PreferenceManager;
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


public class OptionGreetingViewBinder extends ItemViewBinder<GreetingInfo, OptionGreetingViewBinder.ViewHolder> {
    private final GreetingInfoClickListener mGreetingInfoClickListener;
    /**
     * Starts at -1 and is compared with the holder's position on every bind.
     */
    private int touchPosition = -1;

    public OptionGreetingViewBinder(GreetingInfoClickListener greetingInfoClickListener) {
        mGreetingInfoClickListener = greetingInfoClickListener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_greeting_menu_option_greeting, parent, false);
        return new ViewHolder(root);
    }

    /**
     * Only stores the value. The highlight moves when cells are next bound, so the caller has to
     * notify the adapter after calling this.
     */
    public void touchPosition(int position) {
        touchPosition = position;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GreetingInfo greetingInfo) {

        // A recycled cell may still carry the previous item's listener; the cell becomes clickable
        // again only once this item's preview has loaded.
        holder.itemView.setOnClickListener(null);
        if (!TextUtils.isEmpty(greetingInfo.getFirstSequencePath())) {
            holder.itemView.setTag(greetingInfo.getFirstSequencePath());
            File file = new File(greetingInfo.getFirstSequencePath());
            // A path that is set but has no file on disk falls back to the same placeholder as an
            // empty path.
            if (file.exists()) {
                // DiskCacheStrategy.ALL keeps this request's result in Glide's disk cache. The
                // listener reacts to the load but does not replace Glide's own handling of the
                // target.
                Glide.with(holder.itemView.getContext()).load(new File(greetingInfo.getFirstSequencePath())).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                        // Returning false leaves failure handling to Glide. No click listener is
                        // set, so the cell stays unclickable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                        Logger.d("==onResourceReady== gif 加载成功:" + file.getName());
                        // The item only becomes clickable once its preview has loaded
                        holder.itemView.setOnClickListener(view -> {
                            Logger.d("==onResourceReady== gif 加载成功:" + file.getName());
                            // DevUtil.isClickAllowed(2000) decides whether the tap counts. A
                            // rejected tap does nothing.
                            if (DevUtil.isClickAllowed(2000)) {
                                mGreetingInfoClickListener.onGreetingClick(holder.mGreetingAciv, greetingInfo);
                            }
                        });
                        // Returning false lets Glide put the drawable into mGreetingAciv itself.
                        // This callback only adds the click listener.
                        return false;
                    }
                }).into(holder.mGreetingAciv);
            } else {
                // Clearing first cancels any load still running for the item this recycled view
                // showed before, so a late result cannot replace the placeholder.
                Glide.with(holder.itemView.getContext()).clear(holder.mGreetingAciv);
                holder.mGreetingAciv.setImageResource(R.drawable.profile_placehold);
            }
        } else {
            Glide.with(holder.itemView.getContext()).clear(holder.mGreetingAciv);
            holder.mGreetingAciv.setImageResource(R.drawable.profile_placehold);
        }


        holder.mGreetingActv.setText(greetingInfo.getShowName());
        holder.mGreetingActv.setText(greetingInfo.getShowName());
        holder.mGreetingRecordedAciv.setVisibility(View.GONE);
        // Lock type 0 never shows the lock. Type 1 hides it once the ACTIVITYBOO local flag is
        // true. Type 2 hides it while lockStatus is below the stored max friend count, e.g. 3 < 5
        // hides and 5 shows. Any other value hides it.
        if (greetingInfo.getLockType() == 0) {
            holder.mGreetingLockAciv.setVisibility(View.GONE);
        } else if (greetingInfo.getLockType() == 1) {
            boolean isUnlocked = BooMojiApplication.getLocalData().getBoolean(LocalData.ACTIVITYBOO);
            if (isUnlocked) {
                holder.mGreetingLockAciv.setVisibility(View.GONE);
            } else {
                holder.mGreetingLockAciv.setVisibility(View.VISIBLE);
            }

        } else if (greetingInfo.getLockType() == 2) {
            int maxFriendCount = PreferenceManager.getInstance().getMaxFriendCount();
            if (greetingInfo.getLockStatus() < maxFriendCount) {
                holder.mGreetingLockAciv.setVisibility(View.GONE);
            } else {
                holder.mGreetingLockAciv.setVisibility(View.VISIBLE);
            }
        } else {
            holder.mGreetingLockAciv.setVisibility(View.GONE);
        }
        // Both branches set a background because a recycled cell would otherwise keep the
        // highlight of the item it showed before.
        if (touchPosition == getPosition(holder)) {
            holder.mGreetingAciv.setBackgroundResource(R.drawable.greeting_menu_sticker_touch_bg);
        } else {
            holder.mGreetingAciv.setBackgroundColor(0xFFFFFFFF);
        }
    }

    /**
     * Finds the cell's child views once per inflated cell, so binds reuse them instead of
     * searching again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView mGreetingActv;
        private AppCompatImageView mGreetingAciv;
        private AppCompatImageView mGreetingLockAciv;
        private AppCompatImageView mGreetingRecordedAciv;
        private ConstraintLayout selectedCl;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mGreetingActv = itemView.findViewById(R.id.greeting_creation_option_actv);
            mGreetingLockAciv = itemView.findViewById(R.id.greeting_creation_option_lock_aciv);
            mGreetingAciv = itemView.findViewById(R.id.greeting_creation_option_sdv);
            mGreetingRecordedAciv = itemView.findViewById(R.id.greeting_creation_option_recorded_aciv);
            selectedCl = itemView.findViewById(R.id.greeting_creation_option_selected_layout);
        }
    }

    /**
     * Passes the image view along with the item, so the receiver can work with the exact view that
     * was tapped.
     */
    interface GreetingInfoClickListener {
        void onGreetingClick(AppCompatImageView imageView, GreetingInfo greetingInfo);
    }

}
