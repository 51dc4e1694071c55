// Stand-in for TikTok's Open SDK (aweme) MediaContent: the media of a share request.
package com.bytedance.sdk.open.aweme.base;

public class MediaContent {
    public IMediaObject mMediaObject;
}
