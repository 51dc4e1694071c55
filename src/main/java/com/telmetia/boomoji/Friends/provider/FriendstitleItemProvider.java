/*
 * Draws the friends title row. Each bind creates a FriendHolder over the recycled view and shows
 * the entity's content as the title. It also sets a click listener on the arrow that opens the all
 * friends screen, behind PageJumpUtil's shared debounce.
 */
package com.telmetia.boomoji.Friends.provider;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.boomoji.Friends.provider.entity.NormalMultipleEntity;
import com.telmetia.boomoji.Friends.util.PageJumpUtil;
import com.telmetia.boomoji.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

/**
 * Title row above the friend tiles (view type 4): content is the title text; the arrow opens the
 * list of all friends.
 */
public class FriendstitleItemProvider extends BaseItemProvider<NormalMultipleEntity, BaseViewHolder> {
    @Override
    public int viewType() {
        // Must equal the type of friends title rows and differ from every other provider's
        // viewType.
        return 4;
    }

    @Override
    public int layout() {
        return R.layout.fragment_friends_title;
    }

    @Override
    public void convert(BaseViewHolder helper, NormalMultipleEntity item, int position) {
        final FriendHolder holder = new FriendHolder(helper.getConvertView());
        // item.content must be non-null.
        holder.tab_contact.setText(item.content.toString());
        holder.image_view_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static mLastClickTime is shared by all providers, so a tap within CLICK_TIME
                // of any other debounced tap is dropped.
                if (System.currentTimeMillis() - PageJumpUtil.mLastClickTime < PageJumpUtil.CLICK_TIME) {
                    return;
                }
                // Recorded before the jump, so repeated taps while the screen starts are ignored.
                PageJumpUtil.mLastClickTime = System.currentTimeMillis();
                PageJumpUtil.jumpFriendsAllActivity(holder.image_view_friend.getContext());
            }
        });
    }

    /**
     * Only the arrow reacts; a tap elsewhere on the row does nothing.
     */
    @Override
    public void onClick(BaseViewHolder helper, NormalMultipleEntity data, int position) {
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, NormalMultipleEntity data, int position) {
        return true;
    }

    public class FriendHolder extends BaseViewHolder {
        @BindView(R.id.tab_contact)
        TextView tab_contact;
        @BindView(R.id.image_view_friend)
        ImageView image_view_friend;

        public FriendHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
