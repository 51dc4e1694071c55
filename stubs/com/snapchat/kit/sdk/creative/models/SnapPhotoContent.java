// Stand-in for Snapchat's Creative Kit SnapPhotoContent: a photo to send.
package com.snapchat.kit.sdk.creative.models;

import com.snapchat.kit.sdk.creative.media.SnapPhotoFile;

public class SnapPhotoContent extends SnapContent {
    private final SnapPhotoFile mSnapPhoto;

    public SnapPhotoContent(SnapPhotoFile snapPhoto) {
        mSnapPhoto = snapPhoto;
    }
}
