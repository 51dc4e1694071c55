/*
 * Binds each HomeResInfoLocalData row to an item_home_design view. It first checks the item's
 * downloaded sequence file, then loads the icon, sets the lock, price and selected marks, and
 * installs a click handler. showPlaceView resets a holder to a placeholder with no click handler
 * when the file is missing or shorter than its recorded size. The selected map, keyed by resource
 * name, is shared by reference with the caller: it decides the selected mark and whether a tap
 * reports a selection, and the same map object is handed back to the listener.
 */
package com.telmetia.boomoji.home.homeunity.itemviewbinder;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.character.ImageListener;
import com.telmetia.boomoji.config.LocalData;
import com.telmetia.boomoji.home.homeunity.model.database.HomeResInfoLocalData;
import com.telmetia.boomoji.user.utils.PreferenceManager;
import com.telmetia.boomoji.utils.generalutils.DevUtil;
import com.telmetia.boomoji.utils.generalutils.LogUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.Map;

import me.drakeet.multitype.ItemViewBinder;

public class HomeDesignItemViewBinder extends ItemViewBinder<HomeResInfoLocalData, HomeDesignItemViewBinder.ViewHolder> {
    private final HomeResClickListener homeResClickListener;
    /**
     * Only size() and containsKey() are used here, so it must be non-null; since it is held by
     * reference, entries added by the caller or listener appear on the next bind.
     */
    private Map<String, String> mSelectedMap;

    /**
     * onHomeResClick receives the tapped image view, the item and the item's lock type as its
     * index argument; onHomeStoreLocalDataSelected receives the item together with the shared
     * selected map.
     */
    public interface HomeResClickListener {
        void onHomeResClick(View view, HomeResInfoLocalData homeResInfoLocalData, int index);
        void onHomeStoreLocalDataSelected(HomeResInfoLocalData selectedLocalData, Map<String, String> selectedMap);
    }

    public HomeDesignItemViewBinder(HomeResClickListener homeDesignItemListener, Map<String, String> selectedMap) {
        homeResClickListener = homeDesignItemListener;
        this.mSelectedMap = selectedMap;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View root = inflater.inflate(R.layout.item_home_design, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeResInfoLocalData homeResItemModel) {

        LogUtil.e("== home res binder"+mSelectedMap.size());
        // The local path of the item's first sequence file; a null path or a file that does not
        // exist gives the placeholder and no click handler.
        String localDir = homeResItemModel.getFirstSequencePath();
        if (localDir == null) {
            showPlaceView(holder);
            return;
        }
        File imgFile = new File(localDir);
        if (!imgFile.exists()) {
            showPlaceView(holder);
            return;
        }
        // The size key is resName_version_gender_android after the base address, e.g. name "sofa",
        // version 2, gender 1 gives "sofa_2_1_android"; the long stored under the full address is
        // the expected file length.
        String sequenceUrl = homeResItemModel.getResName() + "_" + homeResItemModel.getResVersion() + "_" + homeResItemModel.getGender() + "_android";
        String remoteSequenceUrl = "http://ugc.app.example/srcfile/" + sequenceUrl;
        // an incomplete download is discarded
        if (imgFile.length() < BooMojiApplication.getLocalData().getLong(remoteSequenceUrl)) {
            // Deleting the file sends the next bind down the missing-file placeholder path. This
            // bind shows the placeholder too.
            imgFile.delete();
            showPlaceView(holder);
            return;
        }

        loadProfile(holder.sdvImage, homeResItemModel);
        showLockStatus(holder.ivLock, holder.sdvImage, homeResItemModel);

        // Status 1 or 3, or price 0, hides the price and shows the ok mark; otherwise the price is
        // shown as text, e.g. status 2 with price 50 shows "50", and the ok mark stays INVISIBLE
        // so it keeps its space.
        if (homeResItemModel.getProductStatus() == 1 || homeResItemModel.getPrice() == 0 || homeResItemModel.getProductStatus() == 3) {
            holder.homeResPriceLl.setVisibility(View.GONE);
            holder.homeResOk.setVisibility(View.VISIBLE);
        } else {
            holder.homeResPriceLl.setVisibility(View.VISIBLE);
            holder.tvHomeResPrice.setText(homeResItemModel.getPrice() + "");
            holder.homeResOk.setVisibility(View.INVISIBLE);
        }

        // The selected mark shows only when the item's resource name is a key in the shared map.
        if (mSelectedMap.containsKey(homeResItemModel.getResName())){
            holder.homeSelectedAciv.setVisibility(View.VISIBLE);
            holder.homeSelectedAciv.setImageResource(R.drawable.home_select_icon);
        }else {
            holder.homeSelectedAciv.setVisibility(View.INVISIBLE);
            holder.selectedCl.setBackgroundResource(R.drawable.greeting_creation_option_sticker_transparent_bg);
        }

        holder.sdvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens when there is no listener or when DevUtil.isClickAllowed()
                // returns false.
                if (homeResClickListener != null && DevUtil.isClickAllowed()) {
                    // An item whose status is not 0 and whose name contains neither "floor_" nor
                    // "wall_" reports every tap; any other item reports the tap plus a selection
                    // only when its name is not yet in the map. So "wall_blue" with status 1, not
                    // selected, fires both callbacks, and once selected its taps do nothing.
                    if (homeResItemModel.getProductStatus()!=0&&!homeResItemModel.getResName().contains("floor_")&&!homeResItemModel.getResName().contains("wall_")) {
                        homeResClickListener.onHomeResClick(holder.sdvImage, homeResItemModel, homeResItemModel.getLockType());
                    } else if(!mSelectedMap.containsKey(homeResItemModel.getResName())) {
                        homeResClickListener.onHomeResClick(holder.sdvImage, homeResItemModel, homeResItemModel.getLockType());
                        homeResClickListener.onHomeStoreLocalDataSelected(homeResItemModel,mSelectedMap);
                    }
                }
            }
        });
    }

    /**
     * Holders are reused, so clearing the listener stops a tap on the placeholder from reporting
     * whichever item was last bound to this holder, and the alpha is reset from a possible 0.6
     * locked state.
     */
    private void showPlaceView(ViewHolder holder) {
        holder.homeResPriceLl.setVisibility(View.GONE);
        holder.homeResOk.setVisibility(View.GONE);
        holder.ivLock.setVisibility(View.GONE);
        holder.homeSelectedAciv.setVisibility(View.INVISIBLE);
        holder.sdvImage.setOnClickListener(null);
        holder.sdvImage.setAlpha(1f);
        holder.sdvImage.setImageResource(R.drawable.profile_placehold);
    }

    /**
     * The branches are checked in order: status 3 is unlocked; lock type 1 is locked unless the
     * ACTIVITYBOO flag is set; lock type 2 without the stored per-uid flag compares friend count
     * with the lock status; lock type 3 follows the stored flag alone; everything else, including
     * type 1 with the flag set and type 2 already flagged, is unlocked. Locked means the lock icon
     * is visible and the image is at 0.6 alpha.
     */
    private void showLockStatus(ImageView ivLock, ImageView sdvImage, HomeResInfoLocalData homeResItemModel) {
        int friendCount = PreferenceManager.getInstance().getMaxFriendCount();
        boolean mBoo = BooMojiApplication.getLocalData().getBoolean(LocalData.ACTIVITYBOO);

        LogUtil.e("home res item friendCount:" + friendCount + "lock_status:" + homeResItemModel.getLockStatus());

        if (homeResItemModel.getProductStatus() == 3) {
            ivLock.setVisibility(View.INVISIBLE);
            sdvImage.setAlpha(1f);
        } else if (homeResItemModel.getLockType() == 1 && !mBoo) {
            ivLock.setVisibility(View.VISIBLE);
            sdvImage.setAlpha(0.6f);
        } else if (homeResItemModel.getLockType() == 2 && !PreferenceManager.getInstance().getPropLookAdv(homeResItemModel.getUid())) {
            // With a friend count of 3 and a lock status of 5 the item stays locked; with a friend
            // count of 5 it unlocks and the flag is stored for its uid, so later binds skip the
            // count check.
            if (friendCount < homeResItemModel.getLockStatus()) {
                ivLock.setVisibility(View.VISIBLE);
                sdvImage.setAlpha(0.6f);
            } else {
                ivLock.setVisibility(View.INVISIBLE);
                sdvImage.setAlpha(1f);
                PreferenceManager.getInstance().setPropLookAdv(homeResItemModel.getUid(), true);
            }
        } else if (homeResItemModel.getLockType() == 3) {
            if (PreferenceManager.getInstance().getPropLookAdv(homeResItemModel.getUid())) {
                ivLock.setVisibility(View.INVISIBLE);
                sdvImage.setAlpha(1f);
            } else {
                ivLock.setVisibility(View.VISIBLE);
                sdvImage.setAlpha(0.6f);
            }
        } else {
            ivLock.setVisibility(View.INVISIBLE);
            sdvImage.setAlpha(1f);
        }
    }

    /**
     * Does nothing when the icon URL is null or empty, which leaves whatever image the reused view
     * last held.
     */
    private void loadProfile(SimpleDraweeView simpleDraweeView,HomeResInfoLocalData homeResItemModel) {
        if (!TextUtils.isEmpty(homeResItemModel.getIconUrl())) {
            Logger.d("icon url:" + homeResItemModel.getIconUrl());

            AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse(homeResItemModel.getIconUrl()))
                    .setControllerListener(new ImageListener())
                    .build();

            // The existing hierarchy is changed in place: profile_placehold serves as both the
            // loading and the failure image, and the corners are rounded by 8 dp converted to
            // pixels for the current screen.
            GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
            hierarchy.setPlaceholderImage(R.drawable.profile_placehold);
            hierarchy.setFailureImage(R.drawable.profile_placehold);
            hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(DevUtil.dip2px(BooMojiApplication.getAppContext(),8)));
            simpleDraweeView.setController(draweeController);
            simpleDraweeView.setHierarchy(hierarchy);
        }
    }


    /**
     * The fields are package-private so that the binding class in this package can assign them
     * when ButterKnife.bind runs in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdv_image)
        SimpleDraweeView sdvImage;
        @BindView(R.id.iv_lock)
        ImageView ivLock;
        @BindView(R.id.home_selected_aciv)
        ImageView homeSelectedAciv;
        @BindView(R.id.home_res_ll)
        LinearLayout homeResPriceLl;
        @BindView(R.id.tv_home_res_price)
        AppCompatTextView tvHomeResPrice;
        @BindView(R.id.home_selected_layout)
        ConstraintLayout selectedCl;
        @BindView(R.id.home_res_ok)
        ImageView homeResOk;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
