/*
 * Renders one friend tile in a multitype RecyclerView list. onCreateViewHolder inflates the item
 * layout, and FriendHolder fills its view fields through ButterKnife. onBindViewHolder then sizes
 * the tile, picks a display name, and switches between a friend look and an add-friend look
 * depending on whether the item's BoomojiList has an empty booid. A tap opens either a greeting
 * screen, passing the friend as JSON, or the add-friend screen. Tap debouncing uses the static
 * PageJumpUtil.mLastClickTime, so every other place that checks that field shares the same timer.
 */
package com.telmetia.boomoji.Friends.data;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.Friends.data.item.BoomojiFriendtem;
import com.telmetia.boomoji.Friends.friendhome.FriendHomeBean;
import com.telmetia.boomoji.Friends.service.model.BoomojiList;
import com.telmetia.boomoji.Friends.util.EaseUserUtils;
import com.telmetia.boomoji.Friends.util.FriendsUtil;
import com.telmetia.boomoji.Friends.util.OpenType;
import com.telmetia.boomoji.Friends.util.PageJumpUtil;
import com.telmetia.boomoji.Friends.widget.RotationView;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.app.BooMojiApplication;

import me.drakeet.multitype.ItemViewBinder;

public class BoomojiFriendsViewBinder extends ItemViewBinder<BoomojiFriendtem, BoomojiFriendsViewBinder.FriendHolder> {

    private long mLastClickTime = 0;
    @Override

    protected FriendHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing parent with attachToRoot false keeps the layout params from the XML root and
        // leaves adding the view to the RecyclerView.
        final View root = inflater.inflate(R.layout.view_friend_fragment_item, parent, false);
        return new FriendHolder(root);
    }

    @Override

    protected void onBindViewHolder(@NonNull final FriendHolder friendHolder, @NonNull final BoomojiFriendtem item) {

        // Square tile sized to a quarter of the screen width, minus a margin
        int width = BooMojiApplication.getAppContext().getResources().getDisplayMetrics().widthPixels / 4-50;
        // With widthPixels 1080 the width above is 1080 / 4 - 50 = 220 px, since the division
        // happens first. Height gets the same value so the tile stays square, and the size is
        // reapplied on every bind because holders are recycled.
        ViewGroup.LayoutParams params = friendHolder.relNewFriend.getLayoutParams();
        params.width = width;
        params.height = width;
        friendHolder.relNewFriend.setLayoutParams(params);

        // The message and its moji are dereferenced without checks, so both must be non-null for
        // every item.
        final BoomojiList message = item.inviteMessage;
        String avatarRes = message.getMoji().getIcon();
        String nickname = message.getNickname();
        String username = message.getUsername();
        String remarkName = message.getRemarkName();

        // Name priority runs from a non-empty remark name, to the nickname, to the username, and
        // otherwise to an empty string. For example, remark null, nickname "" and username "u1"
        // shows "u1".
        if (remarkName != null && !remarkName.equals("")) {
            nickname = remarkName;
        } else if (nickname == null || nickname.equals("")) {

            if (username != null && !username.equals("")) {
                nickname = username;
            } else {
                nickname = "";
            }
        }

        // Rotation is set explicitly on each bind so a recycled holder does not keep spinning from
        // a previous item.
        if (message.isShowLoading()) {
            friendHolder.friendsGreetingLoadingRv.startRotation();
        } else {
            friendHolder.friendsGreetingLoadingRv.stopRotation();
        }

        // A non-empty booid means a real friend, and an empty one marks the add-friend
        // placeholder. getBooid must not return null, or this comparison throws.
        if (!message.getBooid().equals("")) {
            friendHolder.boomojiAddFriend.setVisibility(View.GONE);
            friendHolder.friendHeadicon.setVisibility(View.VISIBLE);
            friendHolder.friendName.setText(nickname);
            // Counts from 1 to 99 appear as the number, and anything above 99 appears as "99+".
            // For example, 150 shows "99+", while zero or a negative count hides the badge.
            if (message.getIs_boomoji_greating_count() > 0) {
                friendHolder.friendsGreatingCount.setVisibility(View.VISIBLE);

                if (message.getIs_boomoji_greating_count() > 0 && message.getIs_boomoji_greating_count() <= 99) {
                    friendHolder.friendsGreatingCount.setText(message.getIs_boomoji_greating_count() + "");
                    friendHolder.imageNewFriend.setVisibility(View.GONE);
                } else if (message.getIs_boomoji_greating_count() > 99) {
                    friendHolder.friendsGreatingCount.setText("99+");
                    friendHolder.imageNewFriend.setVisibility(View.GONE);
                }
                // imageNewFriend ends up hidden in every branch of this method.
                friendHolder.imageNewFriend.setVisibility(View.GONE);

            } else {
                friendHolder.friendsGreatingCount.setVisibility(View.GONE);
                friendHolder.imageNewFriend.setVisibility(View.GONE);
            }
            // The avatar is loaded into the head icon using the context of the tile's layout.
            EaseUserUtils.setInviteUserAvatar(friendHolder.friendLayout.getContext(), avatarRes, friendHolder.friendHeadicon);
        } else {
            // The placeholder forces friendLayout and friendName visible. The friend branch never
            // changes their visibility, so it keeps whatever state they already had.
            friendHolder.friendLayout.setVisibility(View.VISIBLE);
            friendHolder.friendName.setVisibility(View.VISIBLE);
            friendHolder.friendName.setText(BooMojiApplication.getAppContext().getResources().getString(R.string.s_add_frd));
            friendHolder.boomojiAddFriend.setVisibility(View.VISIBLE);
            friendHolder.friendHeadicon.setVisibility(View.GONE);
            friendHolder.imageNewFriend.setVisibility(View.GONE);
            friendHolder.friendsGreatingCount.setVisibility(View.GONE);
        }

        // The listener is replaced on each bind and reads item.inviteMessage only when tapped, so
        // it acts on the item last bound to this holder.
        friendHolder.relNewFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BoomojiList mValue = item.inviteMessage;
                // A tap is ignored if it comes within PageJumpUtil.CLICK_TIME ms of the last
                // recorded jump. The time is recorded only for friend tiles, not for the
                // add-friend jump.
                if (System.currentTimeMillis() - PageJumpUtil.mLastClickTime < PageJumpUtil.CLICK_TIME) {
                    return;
                }
                if (!mValue.getBooid().equals("")) {
                    PageJumpUtil.mLastClickTime = System.currentTimeMillis();
                    // The bean carries the booid, the username, the contacts open type and the
                    // unread count, and is serialized to JSON for the next screen.
                    FriendHomeBean friendHomeBean = new FriendHomeBean();
                    friendHomeBean.setBooid(mValue.getBooid());
                    friendHomeBean.setUsername(mValue.getUsername());
                    friendHomeBean.setFriend_type(OpenType.contacts);
                    friendHomeBean.setMessageCount(mValue.getUnreadMsgCount());
                    String json = JSON.toJSONString(friendHomeBean);
                    FriendsUtil friendsUtil = new FriendsUtil();
                    // Resetting the flag to 0 before the upload means later taps skip
                    // uploadBooFriendInvite until the flag is set to 1 again.
                    if (mValue.getIsJsonChange() == 1) {
                        mValue.setIsJsonChange(0);
                        friendsUtil.uploadBooFriendInvite(mValue.getBooid(), false);
                    }
                    if (mValue.getIs_boomoji_greating_count() > 0) {
                        //跳转greetingPlayActvity
                        PageJumpUtil.jumpGreetingPlayActivity(friendHolder.friendLayout.getContext(), json);
                    } else {
                        //跳转进greetingShowActivity
                        PageJumpUtil.jumpGreetingShowActivity(friendHolder.friendLayout.getContext(), json);
                    }
                } else {
                    PageJumpUtil.jumpAddFriendActivity(friendHolder.friendLayout.getContext());
                }
            }
        });
    }

    /**
     * ButterKnife.bind fills the annotated fields from itemView inside the constructor, so every
     * view is set before onBindViewHolder runs.
     */
    static class FriendHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.boomoji_add_friend)
        ImageView boomojiAddFriend;
        @BindView(R.id.friend_name)
        TextView friendName;
        @BindView(R.id.friends_greeting_loading_rv)
        RotationView friendsGreetingLoadingRv;
        @BindView(R.id.friend_headicon)
        ImageView friendHeadicon;
        @BindView(R.id.friends_greating_count)
        TextView friendsGreatingCount;
        @BindView(R.id.image_new_friend)
        ImageView imageNewFriend;
        @BindView(R.id.rel_newFriend)
        RelativeLayout relNewFriend;
        @BindView(R.id.friend_layout)
        RelativeLayout friendLayout;
        FriendHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
