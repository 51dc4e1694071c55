/*
 * Carries one int, the tapped row's openType; it reads 0 if setShareType was never called.
 */
package com.telmetia.boomoji.Friends.share.event;

/**
 * A share target (China build, sticker GIF) was tapped. shareType is the row's openType.
 */
public class BoomojiShareGifEvent {
    private int shareType;

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }
}
