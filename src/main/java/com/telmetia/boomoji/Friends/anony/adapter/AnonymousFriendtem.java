/*
 * Wraps one contact as an entry type, so the nested crush list can route it to
 * AnonymousItemBinder.
 */
package com.telmetia.boomoji.Friends.anony.adapter;

import com.telmetia.boomoji.Friends.service.model.LocalContactsInfo;

public class AnonymousFriendtem{

    public final LocalContactsInfo friendInfo;

    /**
     * friendInfo is final, so each entry keeps the contact it was created with.
     */
    public AnonymousFriendtem(LocalContactsInfo friendInfo) {
        this.friendInfo = friendInfo;
    }
}
