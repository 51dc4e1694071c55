// Stand-in for TikTok's Open SDK (aweme) IMediaObject: the type of a share's images or videos.
package com.bytedance.sdk.open.aweme.base;

public interface IMediaObject {
}
