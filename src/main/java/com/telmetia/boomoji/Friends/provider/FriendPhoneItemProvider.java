/*
 * Draws the address book row. On each bind it shows or hides the contactNo prompt from the current
 * READ_CONTACTS state. Its settings text opens the contacts screen behind PageJumpUtil's shared
 * debounce, and the row itself has no click or long click action.
 */
package com.telmetia.boomoji.Friends.provider;

import android.Manifest;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.boomoji.Friends.provider.entity.NormalMultipleEntity;
import com.telmetia.boomoji.Friends.util.PageJumpUtil;
import com.telmetia.boomoji.Friends.util.permission.PermissionBaseUtil;
import com.telmetia.boomoji.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Address book row of the friend list (view type 8): while READ_CONTACTS is missing it invites the
 * user to open the contacts, whose screen asks for the permission and matches the phone's contacts.
 */
public class FriendPhoneItemProvider extends BaseItemProvider<NormalMultipleEntity, BaseViewHolder> {
    @Override
    public int viewType() {
        // Must be unique among the adapter's providers and equal the type of address book rows.
        return 8;
    }

    @Override
    public int layout() {
        return R.layout.fragment_friends_phone;
    }

    @Override
    public void convert(BaseViewHolder helper, NormalMultipleEntity data, int position) {
        // A new holder binds the recycled view each time, so its fields always point at this row's
        // views.
        final FriendHolder holder = new FriendHolder(helper.getConvertView());
        // Checked on every bind, so the prompt disappears once the permission is granted and the
        // row is drawn again.
        if (PermissionBaseUtil.getInstance().hasPermission(Manifest.permission.READ_CONTACTS)) {
            // GONE rather than INVISIBLE, so the prompt takes no space once access is granted.
            holder.contactNo.setVisibility(View.GONE);
        } else {
            holder.contactNo.setVisibility(View.VISIBLE);
        }
        holder.friendSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static mLastClickTime is shared by all rows, so taps within CLICK_TIME of
                // any other debounced tap are dropped.
                if (System.currentTimeMillis() - PageJumpUtil.mLastClickTime < PageJumpUtil.CLICK_TIME) {
                    return;
                }
                PageJumpUtil.mLastClickTime = System.currentTimeMillis();
                PageJumpUtil.jumpOpenContactActivity(holder.friendSetting.getContext());
            }
        });
    }

    @Override
    public void onClick(BaseViewHolder helper, NormalMultipleEntity data, int position) {
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, NormalMultipleEntity data, int position) {
        // True marks long presses as handled, without doing anything.
        return true;
    }

    public class FriendHolder extends BaseViewHolder {
        @BindView(R.id.contactNo)
        RelativeLayout contactNo;
        @BindView(R.id.image_friend_boomoji)
        SimpleDraweeView imageFriendBoomoji;
        @BindView(R.id.text_friend_setting)
        TextView friendSetting;

        public FriendHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
