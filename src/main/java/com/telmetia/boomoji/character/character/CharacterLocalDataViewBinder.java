/*
 * A MultiType binder that turns each CharacterLocalData into a cell. The cell's state comes from
 * the file on disk, the application's downloading map and the chosen uid (this screen's character
 * map first, else the stored selection). Every bind resets all views first, because holders are
 * reused, then takes one of three paths: the rate cell, an item on disk, or an item still to
 * fetch. Taps go back to the listener, which owns selection and download; the binder only starts
 * the progress display on the tapped cell.
 */
package com.telmetia.boomoji.character.character;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.character.CircleProgressView;
import com.telmetia.boomoji.character.ImageListener;
import com.telmetia.boomoji.character.database.CharacterLocalData;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.telmetia.boomoji.utils.generalutils.NetworkUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Cells of a character tab (layout item_store, without its price views). An item on disk is
 * selected on a tap, any other one is downloaded. The entry with no uid (the first cell of type
 * 102) is the rate-us cell. Lock types 3 (video) and 4 (subscription) show the lock while there
 * is no subscription, type 3 not while its unlock time is ahead.
 */
public class CharacterLocalDataViewBinder extends ItemViewBinder<CharacterLocalData, CharacterLocalDataViewBinder.ViewHolder> {

    /**
     * Receives every tap; a download also gets the holder so the listener can update its
     * progressBar.
     */
    private final OnCharacterLocalDataSelectListener mListener;
    /**
     * Forms the stored key "selected_<gender>_<type>", the same key
     * CharacterUtil.updateSelectedFiled writes.
     */
    private final String mGender;

    public CharacterLocalDataViewBinder(OnCharacterLocalDataSelectListener listener, String gender) {
        mListener = listener;
        mGender = gender;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_store, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CharacterLocalData data) {
        // The uid is set as the tag, null for the rate cell, so code holding the view can tell
        // which item it shows now.
        holder.itemView.setTag(data.getUid());
        // Resets progress, lock, placeholder, 9dp corners and the unhighlighted background, since
        // a recycled holder may carry another item's state.
        holder.progressBar.setVisibility(View.GONE);
        holder.lockAciv.setVisibility(View.GONE);
        GenericDraweeHierarchy hierarchy = holder.characterAciv.getHierarchy();
        hierarchy.setPlaceholderImage(R.drawable.type_placehold);
        hierarchy.setFailureImage(R.drawable.type_placehold);
        hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(DevUtil.dip2px(holder.itemView.getContext(), 9)));
        holder.selectedCl.setBackgroundResource(R.drawable.greeting_creation_option_sticker_transparent_bg);

        // The rate cell shows no icon, puts the rate image in the selected slot and returns before
        // the lock, download and selection logic.
        if (data.getUid() == null) {
            holder.characterAciv.setController(null);
            holder.selectedAciv.setVisibility(View.VISIBLE);
            holder.selectedAciv.setImageResource(R.drawable.character_rate_icon);
            holder.itemView.setOnClickListener(v -> mListener.onOpenRate());
            return;
        }

        holder.characterAciv.setController(Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(data.getIconUrl()))
                .setControllerListener(new ImageListener())
                .build());

        // Example: a type 3 item whose unlockTime is an hour ahead shows no lock, while a type 4
        // item shows it until there is a subscription. The lock is only drawn; taps still select
        // or download.
        if ((data.getLockType() == 3 || data.getLockType() == 4) && !PreferenceManager.getInstance().hasSubscription()
                && !(data.getLockType() == 3 && data.getUnlockTime() > System.currentTimeMillis())) {
            holder.lockAciv.setVisibility(View.VISIBLE);
        }

        String localBundlePath = data.getLocalBundlePath();
        // Computed at bind time, so a download that finishes later needs a rebind to switch this
        // cell into select mode.
        boolean onDisk = localBundlePath != null && new File(localBundlePath).exists();
        holder.itemView.setOnClickListener(v -> {
            if (DevUtil.isClickAllowed()) {
                if (onDisk) {
                    // getAdapterPosition is read at tap time, so it follows moves since the bind;
                    // it can be RecyclerView.NO_POSITION during a layout change.
                    mListener.onCharacterLocalDataSelected(data, holder.getAdapterPosition());
                } else if (!NetworkUtils.isConnected()) {
                    ToastUtil.showNoNetworkToast(holder.itemView.getContext(),
                            holder.itemView.getContext().getString(R.string.s_common_network_disconnected));
                } else {
                    // The progress appears before the listener starts the download and begins from
                    // the item's stored progress.
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.selectedAciv.setVisibility(View.GONE);
                    holder.progressBar.setProgress(data.getProgress());
                    mListener.onDonwload(holder, data, holder.getAdapterPosition());
                }
            }
        });

        if (onDisk) {
            // The pick of this screen (character map) comes before the stored one.
            String selectedUid = BooMojiApplication.getInstance().getCharacterMap().get(data.getU3dType() + "_" + "character");
            if (selectedUid == null) {
                selectedUid = BooMojiApplication.getLocalData().getString("selected_" + mGender + "_" + data.getU3dType());
            }
            holder.selectedAciv.setVisibility(View.GONE);
            // The uid is not null past the rate-cell return, so equals cannot throw; a null
            // selectedUid simply leaves the cell unhighlighted.
            if (data.getUid().equals(selectedUid)) {
                holder.selectedCl.setBackgroundResource(R.drawable.greeting_creation_option_sticker_bg);
            }
        } else {
            // Download state from the application map: none (download icon), "1" running,
            // "-1" failed.
            String state = BooMojiApplication.getInstance().getDownloadingMap().get(data.getUid());
            if ("1".equals(state)) {
                holder.selectedAciv.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(data.getProgress());
            } else {
                holder.selectedAciv.setVisibility(View.VISIBLE);
                // Any state other than "1" or "-1", including none, shows the download icon.
                holder.selectedAciv.setImageResource("-1".equals(state) ? R.drawable.common_donwload_fail : R.drawable.common_download_icon);
            }
        }
    }

    /**
     * Holds the views of item_store. selectedAciv and progressBar are public so the download
     * listener can drive them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout selectedCl;
        private final SimpleDraweeView characterAciv;
        private final AppCompatImageView lockAciv;
        public final AppCompatImageView selectedAciv;
        public final CircleProgressView progressBar;

        ViewHolder(View itemView) {
            super(itemView);
            selectedCl = itemView.findViewById(R.id.greeting_creation_option_selected_layout);
            characterAciv = itemView.findViewById(R.id.greeting_creation_option_sdv);
            lockAciv = itemView.findViewById(R.id.greeting_creation_option_lock_aciv);
            selectedAciv = itemView.findViewById(R.id.greeting_creation_option_selected_aciv);
            progressBar = itemView.findViewById(R.id.character_download_progress_cpb);
        }
    }

    /**
     * onCharacterLocalDataSelected gets items on disk, onDonwload items to fetch with the holder
     * (now showing progress) and its position, onOpenRate a tap on the rate-us cell.
     */
    public interface OnCharacterLocalDataSelectListener {
        void onCharacterLocalDataSelected(CharacterLocalData characterLocalData, int position);

        /**
         * The holder passed here is already showing progress; its position is the one read at tap
         * time.
         */
        void onDonwload(ViewHolder holder, CharacterLocalData characterLocalData, int position);

        void onOpenRate();
    }
}
