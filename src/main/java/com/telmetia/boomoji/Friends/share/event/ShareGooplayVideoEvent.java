/*
 * Carries one int that is 0 until set; a receiver reads it as the openType of the tapped target.
 */
package com.telmetia.boomoji.Friends.share.event;

/**
 * A share target of the video share screen (Google build) was tapped. shareType is the row's openType.
 */
public class ShareGooplayVideoEvent {
    private int shareType;

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }
}
