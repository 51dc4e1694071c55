/*
 * Holds one BoomojiList in a final public field fixed at construction. Readers use the field
 * directly, since there are no accessors.
 */
package com.telmetia.boomoji.Friends.data.item;

import com.telmetia.boomoji.Friends.service.model.BoomojiList;

/**
 * Wrapper whose class makes MultiTypeAdapter route the item to BoomojiFriendsViewBinder: one friend
 * tile, or the add-friend tile when the booid is empty.
 */
public class BoomojiFriendtem {

    public final BoomojiList inviteMessage;

    public BoomojiFriendtem(BoomojiList inviteMessage) {
        this.inviteMessage = inviteMessage;
    }
}
