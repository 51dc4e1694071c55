/*
 * Supplies the row of view type 7 in a multi-type list: it inflates the crush love layout and
 * shows an unread badge taken from a locally stored anonymous count. Each convert call wraps the
 * recycled view in a new FriendHolder. The holder's ButterKnife binding fills the badge and
 * click-area fields before the count is read.
 */
package com.telmetia.boomoji.Friends.provider;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.boomoji.Friends.provider.entity.NormalMultipleEntity;
import com.telmetia.boomoji.Friends.util.PageJumpUtil;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.telmetia.boomoji.config.Constant;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

public class CrushLoveItemProvider extends BaseItemProvider<NormalMultipleEntity, BaseViewHolder> {
    @Override
    public int viewType() {
        // Must differ from the view types of the other providers registered on the same adapter;
        // FriendItemProvider uses 5.
        return 7;
    }

    @Override
    public int layout() {
        return R.layout.fragment_friends_layout_crush_love;
    }

    //填充数据

    @Override
    public void convert(BaseViewHolder helper, final NormalMultipleEntity data, int position) {
        final FriendHolder holder = new FriendHolder(helper.getConvertView());
        // The whole row view is set to GONE each time it is filled; the badge below is still
        // updated.
        holder.itemView.setVisibility(View.GONE);
         if(BooMojiApplication.getLocalData().getInt(Constant.ANONYMOUS_BELICKE)>0){
             String count = "";
             // Counts above 99 collapse to "99+". For example, a stored 150 shows "99+" on the
             // friend_new_message_radbg background, while 5 shows "5" on friend_new_message_bg.
             if (BooMojiApplication.getLocalData().getInt(Constant.ANONYMOUS_BELICKE) > 99) {
                 count = "99+";

             } else {
                 count = "" + BooMojiApplication.getLocalData().getInt(Constant.ANONYMOUS_BELICKE);

             }
             holder.iv_friend_new.setVisibility(View.VISIBLE);
             if (count.equalsIgnoreCase("99+")) {
                 holder.iv_friend_new.setBackground(BooMojiApplication.getAppContext().getResources().getDrawable(R.drawable.friend_new_message_radbg));
             } else {
                 holder.iv_friend_new.setBackground(BooMojiApplication.getAppContext().getResources().getDrawable(R.drawable.friend_new_message_bg));
             }
             holder.iv_friend_new.setText(count);

         }else {
             // Zero or negative counts hide the badge with INVISIBLE, which keeps its layout
             // space, unlike GONE.
             holder.iv_friend_new.setVisibility(View.INVISIBLE);
         }

        holder.image_love_letter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores a tap that arrives less than PageJumpUtil.CLICK_TIME after
                // PageJumpUtil.mLastClickTime.
                if (System.currentTimeMillis() - PageJumpUtil.mLastClickTime < PageJumpUtil.CLICK_TIME) {
                    return;
                }
            }
        });

    }

    @Override

    public void onClick(BaseViewHolder baseViewHolder, NormalMultipleEntity normalMultipleEntity, int i) {

    }

    @Override
    public boolean onLongClick(BaseViewHolder baseViewHolder, NormalMultipleEntity normalMultipleEntity, int i) {
        // Returning true reports the long press as handled.
        return true;
    }



    public class FriendHolder extends BaseViewHolder {
        @BindView(R.id.image_love_letter)
        ConstraintLayout image_love_letter;
        @BindView(R.id.iv_friend_new)
        TextView iv_friend_new;

        public FriendHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
