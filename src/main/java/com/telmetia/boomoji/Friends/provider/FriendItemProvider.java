/*
 * Supplies the row of view type 5 in a multi-type friends list, showing either a friend tile or an
 * add-friend tile. convert casts the entity content to BoomojiList and looks up the row's views
 * into provider fields. It then sizes the avatar box from the screen width, picks a display name
 * and toggles the unread bubble. onClick reads the same content: an empty booid opens the
 * add-friend screen, and otherwise it records the click time and clears the isJsonChange flag. The
 * view fields are shared by every row and hold whichever row was filled last.
 */
package com.telmetia.boomoji.Friends.provider;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telmetia.boomoji.Friends.provider.entity.NormalMultipleEntity;
import com.telmetia.boomoji.Friends.service.model.BoomojiList;
import com.telmetia.boomoji.Friends.util.EaseUserUtils;
import com.telmetia.boomoji.Friends.util.FriendsUtil;
import com.telmetia.boomoji.Friends.util.PageJumpUtil;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.app.BooMojiApplication;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

public class FriendItemProvider extends BaseItemProvider<NormalMultipleEntity, BaseViewHolder> {

    /**
     * Annotated for ButterKnife, but convert reassigns all of these from the current holder, so
     * their values change with each filled row.
     */
    @BindView(R.id.friend_headicon)
    ImageView friendHeadicon;

    @BindView(R.id.rel_newFriend)
    RelativeLayout relNewFriend;
    @BindView(R.id.friend_name)
    TextView friendName;
    @BindView(R.id.image_new_friend)
    ImageView imageNewFriend;
    @BindView(R.id.friends_greating_count)
    TextView friends_greating_count;
    @BindView(R.id.friend_layout)
    RelativeLayout friendLayout;
    @BindView(R.id.boomoji_add_friend)
    ImageView boomoji_add_friend;

    @Override
    public int viewType() {
        return 5;
    }

    @Override
    public int layout() {
        return R.layout.view_friend_fragment_item;
    }

    //填充数据

    @Override
    public void convert(BaseViewHolder helper, final NormalMultipleEntity data, int position) {

        friendHeadicon = (ImageView) helper.getView(R.id.friend_headicon);
        relNewFriend = (RelativeLayout) helper.getView(R.id.rel_newFriend);
        friendName = (TextView) helper.getView(R.id.friend_name);
        imageNewFriend = (ImageView) helper.getView(R.id.image_new_friend);
        friends_greating_count = (TextView) helper.getView(R.id.friends_greating_count);
        friendLayout = (RelativeLayout) helper.getView(R.id.friend_layout);
        boomoji_add_friend = (ImageView)helper.getView(R.id.boomoji_add_friend);

        int screenWidth = BooMojiApplication.getAppContext().getResources().getDisplayMetrics().widthPixels;
        // Example: a 1080 px wide screen gives 1080 / 4 - 50 = 220, so the box is 220 by 220
        // pixels.
        int customWidth = (screenWidth / 4) - 50;
        ViewGroup.LayoutParams layoutParams = relNewFriend.getLayoutParams();
        layoutParams.width = customWidth;
        layoutParams.height = customWidth;
        relNewFriend.setLayoutParams(layoutParams);
        BoomojiList boomojiList = (BoomojiList) data.content;

        String icon = boomojiList.getMoji().getIcon();
        String nickname = boomojiList.getNickname();
        String userName = boomojiList.getUsername();
        String remarkName = boomojiList.getRemarkName();
        // Name order: a non-empty remark name wins, then a non-empty nickname, then a non-empty
        // username, and otherwise an empty string.
        if (remarkName != null && !remarkName.equals("")) {
            nickname = remarkName;
        } else if (nickname == null || nickname.equals("")) {
            if (userName != null && !userName.equals("")) {
                nickname = userName;
            } else {
                nickname = "";
            }
        }

        String id = boomojiList.getBooid();
        // An empty booid marks the add-friend placeholder; a real friend has a non-empty id.
        if (!id.equals("")) {
            boomoji_add_friend.setVisibility(View.GONE);
            friendHeadicon.setVisibility(View.VISIBLE);
            friendName.setText(nickname);
            // Any positive unread message count shows the bubble image.
            if (boomojiList.getUnreadMsgCount() > 0) {
                imageNewFriend.setVisibility(View.VISIBLE);
                imageNewFriend.setImageResource(R.drawable.friend_message_bubble);
            } else {
                imageNewFriend.setVisibility(View.GONE);
            }
            EaseUserUtils.setInviteUserAvatar(friendLayout.getContext(), icon, friendHeadicon);
        } else {
            friendLayout.setVisibility(View.VISIBLE);
            friendName.setVisibility(View.VISIBLE);
            friendName.setText(BooMojiApplication.getAppContext().getResources().getString(R.string.s_add_frd));
            boomoji_add_friend.setVisibility(View.VISIBLE);
            friendHeadicon.setVisibility(View.GONE);
            imageNewFriend.setVisibility(View.GONE);
            friends_greating_count.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(BaseViewHolder baseViewHolder, NormalMultipleEntity normalMultipleEntity, int i) {
        final BoomojiList boomojiList = (BoomojiList) normalMultipleEntity.content;
        // Taps within PageJumpUtil.CLICK_TIME of the last recorded click are dropped; only the
        // friend branch below updates that time.
        if (System.currentTimeMillis() - PageJumpUtil.mLastClickTime < PageJumpUtil.CLICK_TIME) {
            return;
        }
        String id = boomojiList.getBooid();
        if (!id.equals("")) {
            PageJumpUtil.mLastClickTime = System.currentTimeMillis();
            new FriendsUtil();
            if (boomojiList.getIsJsonChange() == 1) {
                // Resets the flag from 1 to 0 on the shared BoomojiList object, so later clicks
                // skip this branch.
                boomojiList.setIsJsonChange(0);
                new NormalMultipleEntity(5, boomojiList);
            }
        } else {
            // friendLayout comes from the most recently converted row, so the jump uses that row's
            // context.
            PageJumpUtil.jumpAddFriendActivity(friendLayout.getContext());
        }
    }

    @Override
    public boolean onLongClick(BaseViewHolder baseViewHolder, NormalMultipleEntity normalMultipleEntity, int i) {
        return true;
    }


}
