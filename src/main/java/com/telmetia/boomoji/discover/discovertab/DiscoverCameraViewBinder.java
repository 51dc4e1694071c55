/*
 * Item binder for DiscoverCamera rows. It inflates item_camera and, on each bind, sizes both card
 * views from the SCREEN_WIDTH value in local data. It then attaches the listener given to the
 * constructor to both image views. The item itself is never read.
 */
package com.telmetia.boomoji.discover.discovertab;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmetia.boomoji.R;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.Constant;
import com.telmetia.boomoji.utils.generalutils.DevUtil;

import me.drakeet.multitype.ItemViewBinder;

public class DiscoverCameraViewBinder extends ItemViewBinder<DiscoverCamera, DiscoverCameraViewBinder.ViewHolder> {
    /**
     * One listener serves both images, so the receiver must tell dis_camera_ar and
     * dis_camera_memoji apart by view id.
     */
    private final View.OnClickListener mOnClickListener;

    public DiscoverCameraViewBinder(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_camera, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, DiscoverCamera item) {
        ViewGroup.LayoutParams arParams = holder.mCdArCameraIv.getLayoutParams();
        ViewGroup.LayoutParams memojiParams = holder.mCdMeMojiCameraIv.getLayoutParams();
        // Half the stored width, integer-divided first, minus 15 dp, scaled by 0.65 and truncated.
        // With width 1080 and dip2px giving 45, this is (540 - 45) * 0.65 = 321.75, stored as 321.
        int imageHeight = (int) ((BooMojiApplication.getLocalData().getInt(Constant.SCREEN_WIDTH) / 2 - DevUtil.dip2px(BooMojiApplication.getAppContext(), 15.0F)) * 0.65);
        // Same formula, so both cards get equal height.
        int image2Height = (int) ((BooMojiApplication.getLocalData().getInt(Constant.SCREEN_WIDTH) / 2 - DevUtil.dip2px(BooMojiApplication.getAppContext(), 15.0F)) * 0.65);
        // The width is the unscaled half-width minus 15 dp, 495 in the example above, so each card
        // is about 100:65.
        arParams.width = BooMojiApplication.getLocalData().getInt(Constant.SCREEN_WIDTH) / 2 - DevUtil.dip2px(BooMojiApplication.getAppContext(), 15.0F);
        arParams.height = imageHeight;
        memojiParams.width = BooMojiApplication.getLocalData().getInt(Constant.SCREEN_WIDTH) / 2 - DevUtil.dip2px(BooMojiApplication.getAppContext(), 15.0F);
        memojiParams.height = image2Height;
        // Setting the params again makes the views take the new size.
        holder.mCdArCameraIv.setLayoutParams(arParams);
        holder.mCdMeMojiCameraIv.setLayoutParams(memojiParams);

        holder.mArCameraIv.setOnClickListener(mOnClickListener);
        holder.mMeMojiCameraIv.setOnClickListener(mOnClickListener);

    }

    /**
     * Looks its views up with findViewById rather than ButterKnife.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView mArCameraIv;
        private AppCompatImageView mMeMojiCameraIv;
        private CardView mCdArCameraIv;
        private CardView mCdMeMojiCameraIv;

        ViewHolder(View itemView) {
            super(itemView);
            mArCameraIv = (AppCompatImageView) itemView.findViewById(R.id.dis_camera_ar);
            mMeMojiCameraIv = (AppCompatImageView) itemView.findViewById(R.id.dis_camera_memoji);
            mCdArCameraIv = (CardView) itemView.findViewById(R.id.cd_dis_camera_ar);
            mCdMeMojiCameraIv = (CardView) itemView.findViewById(R.id.cd_dis_camera_memoji);
        }
    }

}
