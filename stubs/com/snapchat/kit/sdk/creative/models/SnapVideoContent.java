// Stand-in for Snapchat's Creative Kit SnapVideoContent: a video to send.
package com.snapchat.kit.sdk.creative.models;

import com.snapchat.kit.sdk.creative.media.SnapVideoFile;

public class SnapVideoContent extends SnapContent {
    private final SnapVideoFile mSnapVideo;

    public SnapVideoContent(SnapVideoFile snapVideo) {
        mSnapVideo = snapVideo;
    }
}
