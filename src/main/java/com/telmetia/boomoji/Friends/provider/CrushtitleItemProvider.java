/*
 * Draws the crushes title row. Each convert makes a fresh FriendHolder over the recycled view,
 * sets the title from the entity's content, and puts a click listener on the image. That listener
 * opens the love letter screen through PageJumpUtil, behind its shared click debounce.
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
 * Title row of the crushes part (view type 6): content is the title text; the image opens the
 * secret crush screen (AnonymousContactsActivity).
 */
public class CrushtitleItemProvider extends BaseItemProvider<NormalMultipleEntity, BaseViewHolder> {
    @Override
    public int viewType() {
        // Must equal the type of the NormalMultipleEntity rows this provider draws, and must
        // differ from every other provider's viewType.
        return 6;
    }

    @Override
    public int layout() {
        return R.layout.fragment_friends_crush_title;
    }

    @Override
    public void convert(BaseViewHolder helper, NormalMultipleEntity item, int position) {
        // The listener is set again on every bind, so it always acts on the views of the row now
        // shown.
        final FriendHolder holder = new FriendHolder(helper.getConvertView());
        // item.content must be non-null.
        holder.tab_mycrushe.setText(item.content.toString());
        holder.image_my_crashe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PageJumpUtil.mLastClickTime is static and shared by every provider, so a tap
                // within CLICK_TIME of any earlier debounced tap is ignored.
                if (System.currentTimeMillis() - PageJumpUtil.mLastClickTime < PageJumpUtil.CLICK_TIME) {
                    return;
                }
                PageJumpUtil.mLastClickTime = System.currentTimeMillis();
                PageJumpUtil.jumpLoveLetter(holder.image_my_crashe.getContext());
            }
        });
    }

    @Override
    public void onClick(BaseViewHolder helper, NormalMultipleEntity data, int position) {
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, NormalMultipleEntity data, int position) {
        // Returning true reports long presses as handled, with no action.
        return true;
    }

    public class FriendHolder extends BaseViewHolder {
        @BindView(R.id.tab_mycrushe)
        TextView tab_mycrushe;
        @BindView(R.id.image_my_crashe)
        ImageView image_my_crashe;

        public FriendHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
