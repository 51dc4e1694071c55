/*
 * Binds StoreLocalData items into store grid cells for a MultiType list. Each bind first reads the
 * current selection from the application's store map, keyed by U3D type, and a fallback default
 * uid from local data. It then sets the cell's visibility, the rounded icon, the price or
 * purchased badge, and the lock icon. Last, it sets the download or selection look, based on
 * whether the item's bundle file is on disk and on the application's downloading map. A click
 * reports the item as selected when its bundle file exists; otherwise it shows progress and asks
 * the listener to download it.
 */
package com.telmetia.boomoji.character.store;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.character.CircleProgressView;
import com.telmetia.boomoji.character.ImageListener;
import com.telmetia.boomoji.character.database.StoreLocalData;
import com.telmetia.boomoji.config.LocalData;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.user.utils.ToastUtil;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.telmetia.boomoji.utils.generalutils.NetworkUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;

import java.io.File;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 商店 贴图适配器
 */
public class StoreLocalDataViewBinder extends ItemViewBinder<StoreLocalData, StoreLocalDataViewBinder.ViewHolder> {

    /**
     * Overwritten from the store map at the start of every bind, so a value given through
     * setSelectedUid lasts only until the next bind.
     */
    private String mSelectedUid = null;
    /**
     * Forms part of the local-data key for the default selection, for example gender "male" and
     * type 3 give "selected_male_3".
     */
    private String mGender;
    private boolean isFromCharacter;

    public void setFromCharacter(boolean fromCharacter) {
        isFromCharacter = fromCharacter;
    }

    /**
     * Receives both outcomes of a cell click: selection of a downloaded item, or a download
     * request.
     */
    private final OnStoreLocalDataSelectListener mOnStoreLocalDataSelectListener;

    public void setSelectedUid(String selectedUid) {
        mSelectedUid = selectedUid;
    }

    public StoreLocalDataViewBinder(OnStoreLocalDataSelectListener onStoreLocalDataSelectListener, String gender) {
        this.mGender = gender;
        mOnStoreLocalDataSelectListener = onStoreLocalDataSelectListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                            @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_store, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull StoreLocalData data) {
        // The U3D type is turned into a string key, so type 3 looks up "3" in the store map.
        mSelectedUid = BooMojiApplication.getInstance().getStoreMap().get(String.valueOf(data.getU3dType()));
        String defaultUid = BooMojiApplication.getLocalData().getString("selected_" + mGender + "_" + data.getU3dType());
        Logger.d("==default-uid==" + defaultUid);

        // The uid tag is set before the visibility check, so hidden cells carry it too.
        holder.itemView.setTag(data.getUid());

        // An empty stored uid counts as no selection, which sends the highlight logic below to the
        // default uid instead.
        if ("".equals(mSelectedUid)) {
            mSelectedUid = null;
        }

        // Only visible == 1 shows the cell. Any other value hides it and ends the bind, so a
        // hidden cell gets no new click listener, icon or badges.
        if (data.getVisible() == 1) {
            holder.itemView.setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setVisibility(View.GONE);
            return;
        }

        AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(data.getIconUrl()))
                .setControllerListener(new ImageListener())
                .build();
        // The path is read once per bind and captured by the click handler, so a click checks the
        // file path known at bind time.
        final String localBundlePath = data.getLocalBundlePath();
        holder.itemView.setOnClickListener(v -> {
            // The click acts only when DevUtil.isClickAllowed() returns true.
            if (DevUtil.isClickAllowed()) {
                if (localBundlePath != null) {
                    File file = new File(localBundlePath);
                    // The file's existence is checked again at click time, so a bundle that
                    // appeared after the bind is selected without a download.
                    if (file.exists()) {
                        //本地有缓存且已下载
                        mOnStoreLocalDataSelectListener.onStoreLocalDataSelected(data);
                    } else {
                        // When offline, a toast is shown and nothing else changes; no progress is
                        // shown and the listener is not called.
                        if (!NetworkUtils.isConnected()) {
                            ToastUtil.showNoNetworkToast(holder.itemView.getContext(),
                                    holder.itemView.getContext().getString(R.string.s_common_network_disconnected));
                            return;
                        }
                        // Progress is shown with the item's stored progress before onDownload
                        // runs, so the listener gets a holder already in the downloading state.
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.selectedAciv.setVisibility(View.GONE);
                        holder.progressBar.setProgress(data.getProgress());
                        mOnStoreLocalDataSelectListener.onDownload(holder, data, holder.getAdapterPosition());
                    }
                } else {
                    // A null bundle path is handled like a missing file: network check, then
                    // download.
                    if (!NetworkUtils.isConnected()) {
                        ToastUtil.showNoNetworkToast(holder.itemView.getContext(),
                                holder.itemView.getContext().getString(R.string.s_common_network_disconnected));
                        return;
                    }
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.selectedAciv.setVisibility(View.GONE);
                    holder.progressBar.setProgress(data.getProgress());
                    mOnStoreLocalDataSelectListener.onDownload(holder, data, holder.getAdapterPosition());
                }
            }
        });

        GenericDraweeHierarchy hierarchy = holder.characterAciv.getHierarchy();
        // The same placeholder is used while loading and on failure. The 9dp corner radius is
        // converted to pixels for the current screen density.
        hierarchy.setPlaceholderImage(R.drawable.type_placehold);
        hierarchy.setFailureImage(R.drawable.type_placehold);
        hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(DevUtil.dip2px(holder.itemView.getContext(), 9)));
        holder.characterAciv.setController(draweeController);
        holder.characterAciv.setHierarchy(hierarchy);

        // Status 1 shows the purchase icon, hides the price and never shows a lock, whatever the
        // lock type is.
        if (data.getStatus() == 1) {
            holder.priceLl.setVisibility(View.GONE);
            holder.purchaseAciv.setVisibility(View.VISIBLE);
            holder.lockAciv.setVisibility(View.GONE);
        } else {
            // A price of 0 shows the same purchase icon as status 1; any other price is shown as
            // text, so 50 becomes "50".
            if (data.getPrice() == 0) {
                holder.priceLl.setVisibility(View.GONE);
                holder.purchaseAciv.setVisibility(View.VISIBLE);
            } else {
                holder.purchaseAciv.setVisibility(View.GONE);
                holder.priceLl.setVisibility(View.VISIBLE);
                holder.priceActv.setText(data.getPrice() + "");
            }
            if (data.getLockType() == 0) {//不锁定
                holder.lockAciv.setVisibility(View.GONE);
            } else if (data.getLockType() == 1) {
                // Lock type 1 is cleared by a single boolean flag in local data, the same for
                // every item.
                if (BooMojiApplication.getLocalData().getBoolean(LocalData.ACTIVITYBOO)) {
                    holder.lockAciv.setVisibility(View.GONE);
                } else {
                    holder.lockAciv.setVisibility(View.VISIBLE);
                }
            } else if (data.getLockType() == 2) {//根据 friend数量锁定  锁定条件是查看广告才能使用
                // For example, lockStatus 5 with a max friend count of 3 and no ad flag shows the
                // lock. With lockStatus 2, the lock is hidden and the ad flag is saved as true, so
                // the item stays unlocked on later binds even if the count changes.
                int maxFriendCountNext = PreferenceManager.getInstance().getMaxFriendCount();
                if (data.getLockStatus() > maxFriendCountNext && !PreferenceManager.getInstance().getPropLookAdv(data.getUid())) {
                    holder.lockAciv.setVisibility(View.VISIBLE);
                } else {
                    PreferenceManager.getInstance().setPropLookAdv(data.getUid(), true);
                    holder.lockAciv.setVisibility(View.GONE);
                }
            } else if (data.getLockType() == 3) {//根据 贴图是否看广告
                // Lock type 3 unlocks only once the per-uid ad flag in preferences is true.
                if (PreferenceManager.getInstance().getPropLookAdv(data.getUid())) {
                    holder.lockAciv.setVisibility(View.GONE);
                } else {
                    holder.lockAciv.setVisibility(View.VISIBLE);
                }
            } else {
                holder.lockAciv.setVisibility(View.GONE);
            }

        }
        // Without a bundle path, the cell shows download state only and never the selected
        // highlight.
        if (localBundlePath == null) {
            // A uid missing from the downloading map counts as "0", not started.
            String state = BooMojiApplication.getInstance().getDownloadingMap().containsKey(data.getUid())
                    ? BooMojiApplication.getInstance().getDownloadingMap().get(data.getUid()) : "0";
            // "0" shows the download icon, "1" shows progress, and "-1" shows the failure icon.
            // Any other value leaves both views as the recycled holder had them.
            if (state.equals("0")) {
                holder.progressBar.setVisibility(View.GONE);
                holder.selectedAciv.setVisibility(View.VISIBLE);
                holder.selectedAciv.setImageResource(R.drawable.common_download_icon);
            } else if (state.equals("1")) {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.selectedAciv.setVisibility(View.GONE);
                holder.progressBar.setProgress(data.getProgress());
            } else if (state.equals("-1")) {
                holder.progressBar.setVisibility(View.GONE);
                holder.selectedAciv.setVisibility(View.VISIBLE);
                holder.selectedAciv.setImageResource(R.drawable.common_donwload_fail);

            }
            holder.selectedCl.setBackgroundResource(R.drawable.greeting_creation_option_sticker_transparent_bg);
        } else {
            File file = new File(localBundlePath);
            // An explicit selection from the store map decides the highlight when present.
            // Otherwise the default uid saved for this gender and type decides it.
            if (file.exists()) {//本地有缓存且已下载
                if (mSelectedUid != null) {
                    // For example, with the selection "a1" only the item with uid "a1" gets the
                    // highlighted background; every other downloaded item gets the transparent
                    // one.
                    if (mSelectedUid.equals(data.getUid())) {
                        holder.selectedCl.setBackgroundResource(R.drawable.greeting_creation_option_sticker_bg);
                        holder.selectedAciv.setVisibility(View.GONE);
                        holder.progressBar.setVisibility(View.GONE);
                    } else {
                        holder.selectedAciv.setVisibility(View.GONE);
                        holder.selectedCl.setBackgroundResource(R.drawable.greeting_creation_option_sticker_transparent_bg);
                        holder.progressBar.setVisibility(View.GONE);
                    }
                } else {
                    // When no default uid was saved, this comparison is false, so no item is
                    // highlighted.
                    if (data.getUid().equals(defaultUid)) {
                        holder.selectedCl.setBackgroundResource(R.drawable.greeting_creation_option_sticker_bg);
                        holder.selectedAciv.setVisibility(View.GONE);
                        holder.progressBar.setVisibility(View.GONE);
                    } else {
                        holder.selectedAciv.setVisibility(View.GONE);
                        holder.selectedCl.setBackgroundResource(R.drawable.greeting_creation_option_sticker_transparent_bg);
                        holder.progressBar.setVisibility(View.GONE);
                    }
                }

            } else {
                // A bundle path whose file is missing is treated like having no path at all:
                // download state from the map, and no highlight.
                String state = BooMojiApplication.getInstance().getDownloadingMap().containsKey(data.getUid())
                        ? BooMojiApplication.getInstance().getDownloadingMap().get(data.getUid()) : "0";
                if (state.equals("0")) {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.selectedAciv.setVisibility(View.VISIBLE);
                    holder.selectedAciv.setImageResource(R.drawable.common_download_icon);
                } else if (state.equals("1")) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.selectedAciv.setVisibility(View.GONE);
                    holder.progressBar.setProgress(data.getProgress());
                } else if (state.equals("-1")) {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.selectedAciv.setVisibility(View.VISIBLE);
                    holder.selectedAciv.setImageResource(R.drawable.common_donwload_fail);

                }
                holder.selectedCl.setBackgroundResource(R.drawable.greeting_creation_option_sticker_transparent_bg);
            }
        }
    }

    /**
     * Looks up every child view once per holder. selectedAciv and progressBar are public, unlike
     * the other views.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout selectedCl;
        private SimpleDraweeView characterAciv;
        private AppCompatImageView lockAciv;
        public AppCompatImageView selectedAciv;
        private AppCompatTextView priceActv;
        private LinearLayout priceLl;
        private AppCompatImageView purchaseAciv;
        public CircleProgressView progressBar;

        ViewHolder(View itemView) {
            super(itemView);

            selectedCl = (RelativeLayout) itemView.findViewById(R.id.greeting_creation_option_selected_layout);
            characterAciv = (SimpleDraweeView) itemView.findViewById(R.id.greeting_creation_option_sdv);
            lockAciv = (AppCompatImageView) itemView.findViewById(R.id.greeting_creation_option_lock_aciv);
            selectedAciv = (AppCompatImageView) itemView.findViewById(R.id.greeting_creation_option_selected_aciv);
            priceActv = (AppCompatTextView) itemView.findViewById(R.id.greeting_creation_option_actv);
            priceLl = (LinearLayout) itemView.findViewById(R.id.character_ll);
            purchaseAciv = (AppCompatImageView) itemView.findViewById(R.id.character_purchase_aciv);
            progressBar = (CircleProgressView) itemView.findViewById(R.id.character_download_progress_cpb);
        }

    }

    /**
     * onStoreLocalDataSelected is called only when the item's bundle file exists at click time.
     * onDownload gets the holder and its adapter position, and is called only after the network
     * check passes.
     */
    interface OnStoreLocalDataSelectListener {

        void onStoreLocalDataSelected(StoreLocalData storeLocalData);

        void onDownload(ViewHolder holder, StoreLocalData storeLocalData, int position);
    }
}
