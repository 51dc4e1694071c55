/*
 * Shows a list of FacePhotoModel items in a RecyclerView, one row per face expression. Each row's
 * picture is read from a per-user folder given by BundlePathManager, at that folder path plus the
 * item name plus ".png". A full bind first resets lock badges from lockType, subscription state
 * and ad state, then loads the picture if the file exists. Clicks reach the OnItemClickListener
 * only when that file exists. Binds with a payload change only the ad lock or the selection mark,
 * and changeUser or setList swap the folder or the list and redraw every row.
 */
package com.telmetia.boomoji.photo.controller;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.manager.BundlePathManager;
import com.telmetia.boomoji.me.setting.util.EmptyUtil;
import com.telmetia.boomoji.photo.FacePhotoModel;
import com.telmetia.boomoji.user.utils.PreferenceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ExpressionAdapter extends RecyclerView.Adapter<ExpressionAdapter.ViewHolder> {
    /**
     * The constructor replaces an empty input list with a new empty one; a non-empty list is kept
     * by reference, not copied.
     */
    private List<FacePhotoModel> list = null;
    private int mCurrentSel = 0;
    /**
     * Joined to the name with no separator: folder "/u/expr/" and name "smile" give
     * "/u/expr/smile.png".
     */
    private String mheadPath = "";

    public ExpressionAdapter(List<FacePhotoModel> models,String userid) {
        if (EmptyUtil.isNotEmpty(models)) {
            list = models;
        } else {
            list = new ArrayList<>();
        }
        mheadPath = new BundlePathManager().getUserExpression(userid);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_expression, parent, false);
        ExpressionAdapter.ViewHolder holder = new ExpressionAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ExpressionAdapter.ViewHolder holder, final int position) {
        // updateUI resets every badge and hides the selection mark first, because recycled holders
        // keep state from the row they showed before.
        final FacePhotoModel model = getItem(position);
        updateUI(holder,model,position);
        String headfilePath = mheadPath + model.getResName() + ".png";
        File headFile = new File(headfilePath);
        if (headFile.exists()) {
            holder.ivhead.setImageURI(Uri.parse(headfilePath));
            if(model.isIssel()){
                holder.ivsel.setVisibility(View.VISIBLE);
            }
        } else {
            // Clears any picture left from the row this holder last showed.
            holder.ivhead.setImageBitmap(null);
        }
        // The listener captures this bind's model and position, so it reports the row as it was
        // when bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The file is checked again at click time, so a row whose picture file is absent
                // does nothing when tapped.
                String headfilePath = mheadPath + model.getResName() + ".png";
                File headFile = new File(headfilePath);
                if (!headFile.exists()) {
                    return;
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(model, position, v);
                }
                mCurrentSel = position;
            }
        });
    }


    @Override
    public void onBindViewHolder(ExpressionAdapter.ViewHolder holder, int position, List<Object> payloads) {
        // No payload means a full rebind, which runs the two-argument onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Only the first payload is read and it must be an Integer, or the cast throws. -1
            // hides the ad lock; any other value resets the selection mark from issel.
            int type = (int) payloads.get(0);
            if (-1 == type) {
                holder.ivAdsLock.setVisibility(View.GONE);
            } else {
                // payload刷新，只修改选择框
                FacePhotoModel model = getItem(position);
                holder.ivsel.setVisibility(model.isIssel() ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void updateUI(ExpressionAdapter.ViewHolder holder,FacePhotoModel model,int position){
        // Only lock types 3 and 4 show a badge, and a subscription hides both. Without one, type 4
        // shows the subscription lock. Type 3 shows the ad lock unless getPropLookAdv is true for
        // the resource id. Example: type 3, no subscription, ad not yet watched gives a visible ad
        // lock and a hidden subscription lock.
        if (model.getLockType() == 4 || model.getLockType() == 3) {
            if (PreferenceManager.getInstance().hasSubscription()) {
                holder.ivAdsLock.setVisibility(View.GONE);
                holder.ivsublock.setVisibility(View.GONE);
            } else if (model.getLockType() == 4) {
                holder.ivAdsLock.setVisibility(View.GONE);
                holder.ivsublock.setVisibility(View.VISIBLE);
            } else if (model.getLockType() == 3) {
                holder.ivsublock.setVisibility(View.GONE);
                if (PreferenceManager.getInstance().getPropLookAdv(model.getResId())) {
                    holder.ivAdsLock.setVisibility(View.GONE);
                } else {
                    holder.ivAdsLock.setVisibility(View.VISIBLE);
                }
            }
        } else {
            holder.ivsublock.setVisibility(View.GONE);
            holder.ivAdsLock.setVisibility(View.GONE);
        }
        // Always hidden here; onBindViewHolder shows it again only when the picture exists and
        // issel is true.
        holder.ivsel.setVisibility(View.GONE);
    }

    /**
     * A new user means a new picture folder, so every row is redrawn.
     */
    public void changeUser(String userid){
        mheadPath = new BundlePathManager().getUserExpression(userid);
        this.notifyDataSetChanged();
    }

    /**
     * Keeps the given list by reference and redraws every row.
     */
    public void setList(List<FacePhotoModel> models) {
        list = models;
        this.notifyDataSetChanged();
    }

    private FacePhotoModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /******************ClickListener*****************/
    private OnItemClickListener mOnItemClickListener;

    /**
     * Receives the bound model, its position and the tapped row view.
     */
    public interface OnItemClickListener {
        void onItemClick(FacePhotoModel model, int position, View view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_head)
        ImageView ivhead;
        @BindView(R.id.iv_sub_lock)
        ImageView ivsublock;
        @BindView(R.id.iv_sel)
        ImageView ivsel;
        @BindView(R.id.iv_ads_lock)
        ImageView ivAdsLock;

        /**
         * ButterKnife fills the four annotated fields from itemView, so they are usable once the
         * constructor returns.
         */
        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
