/*
 * Draws one pending friend request. Convert casts the entity's content to InviteMessage, picks a
 * display name, hides the contacts mark and loads the avatar through EaseUserUtils. Unlike the
 * other rows, the whole row is clickable: onClick opens the new friends screen behind
 * PageJumpUtil's shared debounce.
 */
package com.telmetia.boomoji.Friends.provider;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.boomoji.Friends.provider.entity.NormalMultipleEntity;
import com.telmetia.boomoji.Friends.service.model.InviteMessage;
import com.telmetia.boomoji.Friends.util.EaseUserUtils;
import com.telmetia.boomoji.Friends.util.PageJumpUtil;
import com.telmetia.boomoji.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

/**
 * One friend request under the invite title (view type 10): content is the InviteMessage; a tap
 * opens the new friends screen where requests are accepted.
 */
public class InviteItemProvider extends BaseItemProvider<NormalMultipleEntity, BaseViewHolder> {
    @Override
    public int viewType() {
        return 10;
    }

    @Override
    public int layout() {
        return R.layout.fragment_friends_invite_item;
    }

    @Override
    public void convert(BaseViewHolder helper, NormalMultipleEntity data, int position) {
        FriendHolder holder = new FriendHolder(helper.getConvertView());
        // Rows of type 10 must hold a non-null InviteMessage; anything else fails here.
        InviteMessage message = (InviteMessage) data.content;
        String name = message.getRemarkName();
        // Label order: non-empty remark name, else nickname, else username, else the empty string.
        if (name == null || name.equals("")) {
            name = message.getNickname();
            if (name == null || name.equals("")) {
                // For example, an empty remark name, a null nickname and username "u123" show
                // "u123"; when all three are null the label is empty.
                name = message.getUsername() == null ? "" : message.getUsername();
            }
        }
        holder.name.setText(name);
        // Always hidden for requests, whatever a recycled view showed before.
        holder.view_contacts.setVisibility(View.GONE);
        EaseUserUtils.setInviteUserAvatar(holder.headIcon.getContext(), message.getAvatar(), holder.headIcon);
    }

    @Override
    public void onClick(BaseViewHolder helper, NormalMultipleEntity data, int position) {
        // mLastClickTime is static across providers, so a tap within CLICK_TIME of any other
        // debounced tap does nothing.
        if (System.currentTimeMillis() - PageJumpUtil.mLastClickTime < PageJumpUtil.CLICK_TIME) {
            return;
        }
        PageJumpUtil.mLastClickTime = System.currentTimeMillis();
        // Only the context is passed, so the new screen is not told which request was tapped.
        PageJumpUtil.jumpNewFriendsActivity(helper.getConvertView().getContext());
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, NormalMultipleEntity data, int position) {
        return true;
    }

    public class FriendHolder extends BaseViewHolder {
        @BindView(R.id.friend_headicon)
        ImageView headIcon;
        @BindView(R.id.friend_name)
        TextView name;
        @BindView(R.id.view_contacts)
        View view_contacts;

        public FriendHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
