/*
 * A plain pair of a view type and an untyped payload; each provider casts content to what it
 * expects, for example InviteItemProvider to InviteMessage.
 */
package com.telmetia.boomoji.Friends.provider.entity;

/**
 * One row of the multi-type friend list: its item type picks the provider whose viewType() equals
 * it, and content is what that provider draws (a BoomojiList for friends, a title text, ...).
 */
public class NormalMultipleEntity {

    public int type;
    public Object content;

    public NormalMultipleEntity(int type, Object content) {
        this.type = type;
        this.content = content;
    }
}
