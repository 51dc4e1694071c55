// Stand-in for Snapchat's Creative Kit SnapContent: what a send carries besides the media (caption, link, sticker).
package com.snapchat.kit.sdk.creative.models;

import com.snapchat.kit.sdk.creative.media.SnapSticker;

public abstract class SnapContent {
    private String mCaptionText;
    private String mAttachmentUrl;
    private SnapSticker mSnapSticker;

    public void setCaptionText(String captionText) {
        mCaptionText = captionText;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        mAttachmentUrl = attachmentUrl;
    }

    public void setSnapSticker(SnapSticker snapSticker) {
        mSnapSticker = snapSticker;
    }
}
