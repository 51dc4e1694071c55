/*
 * Item provider for a multi-type list adapter that renders rows of view type 9 with the
 * invite-title layout. For each row, convert wraps the row view in a FriendHolder, whose
 * constructor binds the holder's view fields through ButterKnife. convert then writes the entity's
 * content text into the title and hides the whole row. Long clicks are reported as consumed and
 * plain clicks do nothing.
 */
package com.telmetia.boomoji.Friends.provider;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telmetia.boomoji.Friends.LOGUtils;
import com.telmetia.boomoji.Friends.provider.entity.NormalMultipleEntity;
import com.telmetia.boomoji.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class InvitetitleItemProvider extends BaseItemProvider<NormalMultipleEntity, BaseViewHolder> {
    /**
     * Stored by setNewInvite; no shown method reads it back.
     */
    private  int newStarType;
    public void setNewInvite(int newStarType){
        this.newStarType =newStarType;
        LOGUtils.LOGE("items=000000000====5555555555555555");
    }
    @Override
    public int viewType() {
        // The adapter uses this number to route entities of this item type to this provider.
        return 9;
    }

    @Override
    public int layout() {
        return R.layout.fragment_friends_invite_title;
    }

    @Override
    public void convert(BaseViewHolder helper, NormalMultipleEntity item, int positon) {
        // A new holder, and with it a fresh binding pass, is built on every convert call instead
        // of being kept on helper.
        FriendHolder holder = new FriendHolder(helper.getConvertView());
        // item.content must be non-null, because toString is called on it directly.
        holder.tab_invite.setText(item.content.toString());
        // The title text is filled first, but GONE makes the row take no space in the list.
        holder.itemView.setVisibility(View.GONE);
    }


    @Override
    public void onClick(BaseViewHolder helper, NormalMultipleEntity data, int position) {
    }


    @Override
    public boolean onLongClick(BaseViewHolder helper, NormalMultipleEntity data, int position) {
        // Returning true marks the long click as handled, so no further long-click handling
        // follows.
        return true;
    }
    /**
     * Inner holder class whose annotated fields are filled by ButterKnife in the constructor. Each
     * field's type must match the class its generated binding casts to.
     */
    public class FriendHolder extends BaseViewHolder {
        @BindView(R.id.tab_invite)
        TextView tab_invite;
        @BindView(R.id.image_invite_friend)
        ImageView image_invite_friend;
        @BindView(R.id.rel_login)
        LinearLayout rel_login;
        @BindView(R.id.rel_ivite)
        RelativeLayout relIvite;
        @BindView(R.id.text_invite_fail)
        ImageView textInviteFail;
        @BindView(R.id.rel_invite_fail)
        RelativeLayout relInviteFail;
        @BindView(R.id.image_loading_invite)
        SimpleDraweeView imageLoadingInvite;
        @BindView(R.id.text_invite_empty)
        TextView textInviteEmpty;

        public FriendHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
}
    private void loadingInvite(SimpleDraweeView simpleDraweeView, Context context){
        simpleDraweeView.setVisibility(View.VISIBLE);
        ImageRequest imgRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse("res://" + context.getPackageName() + "/2131623941"))
                .build();
        DraweeController draweeController = Fresco.newDraweeControllerBuilder().setImageRequest(imgRequest).setAutoPlayAnimations(true).build();
        simpleDraweeView.setController(draweeController);
    }
}
