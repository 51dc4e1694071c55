/*
 * Draws the head row with two entries. Each bind wraps the recycled view in a HeadHolder and sets
 * one click listener per image: one opens the bump screen and the other opens the boo card screen.
 * The row as a whole has no click action and reports long presses as handled.
 */
package com.telmetia.boomoji.Friends.provider;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.boomoji.Friends.provider.entity.NormalMultipleEntity;
import com.telmetia.boomoji.Friends.util.PageJumpUtil;
import com.telmetia.boomoji.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

/**
 * Head row of the friend list (view type 1): the bump entry opens BoomojiBumpActivity and the boo
 * card entry opens BooCodeActivity.
 */
public class WHItemProvider extends BaseItemProvider<NormalMultipleEntity, BaseViewHolder> {
    @Override
    public int viewType() {
        // Must equal the type of head rows; FriendstBumpItemProvider opens the same bump screen
        // from its own row.
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.fragment_friends_head;
    }

    @Override
    public void convert(BaseViewHolder helper, NormalMultipleEntity data, int position) {
        // The listeners are set again on each bind, so they always act on this row's images.
        final HeadHolder holder = new HeadHolder(helper.getConvertView());
        // Both entries share PageJumpUtil's debounce, so a tap on one blocks the other within
        // CLICK_TIME.
        holder.friendBumpImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap within CLICK_TIME of the last debounced tap anywhere in the list is
                // dropped.
                if (System.currentTimeMillis() - PageJumpUtil.mLastClickTime < PageJumpUtil.CLICK_TIME) {
                    return;
                }
                // Stored before jumping, so a quick second tap cannot start the screen twice.
                PageJumpUtil.mLastClickTime = System.currentTimeMillis();
                PageJumpUtil.jumpBumpActivity(holder.friendBumpImage.getContext());
            }
        });
        holder.friendBoocardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - PageJumpUtil.mLastClickTime < PageJumpUtil.CLICK_TIME) {
                    return;
                }
                PageJumpUtil.mLastClickTime = System.currentTimeMillis();
                PageJumpUtil.jumpBooCodeActivity(holder.friendBoocardImage.getContext());
            }
        });
    }

    @Override
    public void onClick(BaseViewHolder helper, NormalMultipleEntity data, int position) {
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, NormalMultipleEntity data, int position) {
        // True marks long presses as handled, with no action.
        return true;
    }

    public class HeadHolder extends BaseViewHolder {
        @BindView(R.id.friend_bump_image)
        ImageView friendBumpImage;
        @BindView(R.id.friend_boocard_image)
        ImageView friendBoocardImage;
        @BindView(R.id.friend_title_rel)
        LinearLayout friendTitleRel;

        public HeadHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
