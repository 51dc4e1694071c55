/*
 * Renders the header row of the friends list, which offers bump, boo-code card and contacts
 * entries. Each bind shows or hides the contacts prompt depending on whether READ_CONTACTS is
 * granted, then attaches three click listeners. All three share the static
 * PageJumpUtil.mLastClickTime debounce with the rest of the app. Bump and card taps open screens
 * through PageJumpUtil, while a contacts tap only posts a ContactEvent on the default EventBus.
 */
package com.telmetia.boomoji.Friends.data;

import android.Manifest;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.boomoji.Friends.LOGUtils;
import com.telmetia.boomoji.Friends.data.item.BumpBooCodeItem;
import com.telmetia.boomoji.Friends.event.ContactEvent;
import com.telmetia.boomoji.Friends.util.PageJumpUtil;
import com.telmetia.boomoji.Friends.util.permission.PermissionBaseUtil;
import com.telmetia.boomoji.R;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class BumpBooCodeViewBinder extends ItemViewBinder<BumpBooCodeItem, BumpBooCodeViewBinder.TextCHolder> {
    @Override
    protected TextCHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The parent is supplied for its layout params only; the RecyclerView attaches the
        // returned view itself.
        final View root = inflater.inflate(R.layout.friend_bump_boocode, parent, false);
        return new TextCHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final TextCHolder friendHolder, @NonNull final BumpBooCodeItem item) {
        // The permission is checked on every bind, so the prompt disappears once access is granted
        // and the row is rebound.
        if (PermissionBaseUtil.getInstance().hasPermission(Manifest.permission.READ_CONTACTS)) {
            friendHolder.friendContact.setVisibility(View.GONE);
            friendHolder.imageEnableContact.setVisibility(View.GONE);
        } else {
            friendHolder.friendContact.setVisibility(View.VISIBLE);
            friendHolder.imageEnableContact.setVisibility(View.VISIBLE);
        }
        // Listeners are reassigned on each bind. Each one returns early if fewer than CLICK_TIME
        // ms have passed since any debounced tap recorded in PageJumpUtil.
        friendHolder.friendBumpRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - PageJumpUtil.mLastClickTime < PageJumpUtil.CLICK_TIME) {
                    return;
                }
                // The time is stored before the jump, so a quick second tap is dropped even while
                // the next screen is still opening.
                PageJumpUtil.mLastClickTime = System.currentTimeMillis();
                PageJumpUtil.jumpBumpActivity(friendHolder.friendBumpRel.getContext());
            }
        });
        friendHolder.friendBoocardRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - PageJumpUtil.mLastClickTime < PageJumpUtil.CLICK_TIME) {
                    return;
                }
                PageJumpUtil.mLastClickTime = System.currentTimeMillis();
                PageJumpUtil.jumpBooCodeActivity(friendHolder.friendBoocardRel.getContext());

            }
        });

        friendHolder.friendContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - PageJumpUtil.mLastClickTime < PageJumpUtil.CLICK_TIME) {
                    return;
                }
                PageJumpUtil.mLastClickTime = System.currentTimeMillis();
                // Nothing else happens in this row; the result depends entirely on whichever
                // subscriber to ContactEvent is registered on the default bus.
                EventBus.getDefault().post(new ContactEvent());
            }
        });
        // Logs the holder's position and the adapter through LOGUtils.LOGE on every bind.
        LOGUtils.LOGE("position: " + getPosition(friendHolder));
        LOGUtils.LOGE("adapter: " + getAdapter());

    }

    /**
     * The constructor calls ButterKnife.bind, so all thirteen view fields are filled before the
     * first onBindViewHolder.
     */
    static class TextCHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.friend_bump_image)
        ImageView friendBumpImage;
        @BindView(R.id.friend_bump_rel)
        RelativeLayout friendBumpRel;
        @BindView(R.id.image_friend_code)
        ImageView imageFriendCode;
        @BindView(R.id.friend_boocard_rel)
        RelativeLayout friendBoocardRel;
        @BindView(R.id.friend_title_rel)
        LinearLayout friendTitleRel;
        @BindView(R.id.image_enable_contact)
        ImageView imageEnableContact;
        @BindView(R.id.friend_contact)
        RelativeLayout friendContact;
        @BindView(R.id.image_friend_gg)
        ImageView imageFriendGg;
        @BindView(R.id.add_contact_iv)
        ImageView addContactIv;
        @BindView(R.id.add_contact_tv)
        TextView addContactTv;
        @BindView(R.id.add_contact_btn)
        TextView addContactBtn;
        @BindView(R.id.join_public_group_btn)
        TextView joinPublicGroupBtn;
        @BindView(R.id.ll_friend)
        LinearLayout llFriend;

        TextCHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
