/*
 * Draws a picture row with no behaviour: convert only makes the image visible, and taps on the row
 * do nothing.
 */
package com.telmetia.boomoji.Friends.provider;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.boomoji.Friends.provider.entity.NormalMultipleEntity;
import com.telmetia.boomoji.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

/**
 * Image row of the friend list (view type 3): shows the layout's picture and has no action.
 */
public class FriendstGGItemProvider extends BaseItemProvider<NormalMultipleEntity, BaseViewHolder> {
    @Override
    public int viewType() {
        // Must match the type of picture rows and be unique among the providers.
        return 3;
    }

    @Override
    public int layout() {
        return R.layout.fragment_friends_gg;
    }

    @Override
    public void convert(BaseViewHolder helper, NormalMultipleEntity data, int position) {
        // The holder is a fresh ButterKnife binding of the recycled view, made on each bind.
        FriendHolder holder = new FriendHolder(helper.getConvertView());
        // Visibility is forced on every bind, whatever the layout declares for the image.
        holder.image_friend_gg.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(BaseViewHolder helper, NormalMultipleEntity data, int position) {
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, NormalMultipleEntity data, int position) {
        // True reports long presses as handled; nothing happens.
        return true;
    }

    public class FriendHolder extends BaseViewHolder {
        @BindView(R.id.image_friend_gg)
        ImageView image_friend_gg;

        public FriendHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
