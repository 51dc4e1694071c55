/*
 * Renders each AnonymousFriendtem in the nested crush list inside row 1 of
 * AnonymousContactsAdapter as a name and an icon. The shared MultiTypeAdapter calls
 * onCreateViewHolder to inflate a row and onBindViewHolder to fill it, and FriendHolder gets its
 * views through ButterKnife.
 */
package com.telmetia.boomoji.Friends.anony.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.boomoji.Friends.LOGUtils;
import com.telmetia.boomoji.Friends.service.model.LocalContactsInfo;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.utils.generalutils.LogUtil;

import me.drakeet.multitype.ItemViewBinder;

public class AnonymousItemBinder extends ItemViewBinder<AnonymousFriendtem, AnonymousItemBinder.FriendHolder> {

    private int tmp = 0;
    public AnonymousItemBinder() {
    }

    @Override
    protected FriendHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The row is inflated against parent without being attached, so the RecyclerView can add
        // it itself.
        View root = inflater.inflate(R.layout.item_anony_crush, parent,false);
        return new FriendHolder(root);
    }

    @Override
    protected void onBindViewHolder(FriendHolder holder, AnonymousFriendtem item) {
        LogUtil.d("onBindViewHolder-1", "position: " + getPosition(holder) + ", WhItem: " + item);
        LOGUtils.LOGE("position===items===AnonymousItemBinder");

        LocalContactsInfo friendInfo = item.friendInfo;
        String nickname = friendInfo.getStr_contact_name();
        // When the contact name is null or empty, the phone number is shown instead.
        if(nickname == null || friendInfo.getStr_contact_name().equals("")){
            nickname = friendInfo.getStr_phone_number();
            holder.tvContactsName.setText(nickname);
        }else{
            holder.tvContactsName.setText(nickname);
        }
        // The icon choice depends on whether the email is empty. getStr_email must not return null
        // here, because equals is called on its result.
        if(friendInfo.getStr_email().equals("")){
            holder.tvContactChecked.setImageResource(R.drawable.anony_crushe2x);
        }else{
            holder.tvContactChecked.setImageResource(R.drawable.anonymous_crush_icon2x);
        }

    }

    /**
     * Holds the name view, the icon view and the container for one nested crush row.
     */
    static class FriendHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_contacts_name)
        TextView tvContactsName;
        @BindView(R.id.tv_contact_checked)
        ImageView tvContactChecked;
        @BindView(R.id.rl_layout)
        LinearLayout rlLayout;

        FriendHolder(View root) {
            super(root);
            LOGUtils.LOGE("position===items===AnonymousItemBinder===ViewHolder");
            ButterKnife.bind(this, root);
        }
    }

}
