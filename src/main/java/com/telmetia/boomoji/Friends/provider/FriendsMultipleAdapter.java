/*
 * Chooses a provider for each row by the row's type and leaves drawing and clicks to that
 * provider. The constructor must call finishInitialize() after super, which runs
 * registerItemProvider().
 */
package com.telmetia.boomoji.Friends.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.telmetia.boomoji.Friends.provider.entity.NormalMultipleEntity;

import java.util.List;

/**
 * The friend list: each NormalMultipleEntity row is drawn by the provider whose viewType() is its
 * type (1 head, 2 bump, 3 picture, 4 friends title, 5 friend tile, 6 crush title, 7 crush love,
 * 8 address book, 9 invite title, 10 friend request).
 */
public class FriendsMultipleAdapter extends MultipleItemRvAdapter<NormalMultipleEntity, BaseViewHolder> {

    public FriendsMultipleAdapter(List<NormalMultipleEntity> data) {
        super(data);
        finishInitialize();
    }

    @Override
    protected int getViewType(NormalMultipleEntity item) {
        // A type that no registered provider declares has nothing to draw it, so every row type
        // must be one of 1 to 10.
        return item.type;
    }

    @Override
    public void registerItemProvider() {
        // Providers are looked up by viewType(), not by the order of registration, so each
        // viewType must be unique.
        registerProvider(new WHItemProvider());
        registerProvider(new FriendstBumpItemProvider());
        registerProvider(new FriendstGGItemProvider());
        registerProvider(new FriendstitleItemProvider());
        registerProvider(new FriendItemProvider());
        registerProvider(new CrushtitleItemProvider());
        registerProvider(new CrushLoveItemProvider());
        registerProvider(new FriendPhoneItemProvider());
        registerProvider(new InvitetitleItemProvider());
        registerProvider(new InviteItemProvider());
    }
}
