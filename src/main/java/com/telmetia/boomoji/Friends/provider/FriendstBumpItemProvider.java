/*
 * Draws the bump row. Each bind wraps the recycled view in a FriendHolder and sets a click
 * listener on the bump image. The listener opens the bump screen, unless a debounced tap happened
 * within PageJumpUtil.CLICK_TIME.
 */
package com.telmetia.boomoji.Friends.provider;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.boomoji.Friends.provider.entity.NormalMultipleEntity;
import com.telmetia.boomoji.Friends.util.PageJumpUtil;
import com.telmetia.boomoji.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

/**
 * Bump row of the friend list (view type 2): a tap opens BoomojiBumpActivity to add a friend by
 * bumping phones.
 */
public class FriendstBumpItemProvider extends BaseItemProvider<NormalMultipleEntity, BaseViewHolder> {
    @Override
    public int viewType() {
        // Must equal the type of bump rows; WHItemProvider opens the same screen from the head
        // row.
        return 2;
    }

    @Override
    public int layout() {
        return R.layout.fragment_friends_bump;
    }

    @Override
    public void convert(BaseViewHolder helper, NormalMultipleEntity data, int position) {
        final FriendHolder holder = new FriendHolder(helper.getConvertView());
        holder.image_view_bump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mLastClickTime is static and shared with the other providers, so this check also
                // blocks a tap that comes right after a tap elsewhere.
                if (System.currentTimeMillis() - PageJumpUtil.mLastClickTime < PageJumpUtil.CLICK_TIME) {
                    return;
                }
                // The time is stored before the jump, so a second tap while the screen opens is
                // ignored.
                PageJumpUtil.mLastClickTime = System.currentTimeMillis();
                PageJumpUtil.jumpBumpActivity(holder.image_view_bump.getContext());
            }
        });
    }

    @Override
    public void onClick(BaseViewHolder helper, NormalMultipleEntity data, int position) {
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, NormalMultipleEntity data, int position) {
        return true;
    }

    public class FriendHolder extends BaseViewHolder {
        @BindView(R.id.image_view_bump)
        ImageView image_view_bump;

        public FriendHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
