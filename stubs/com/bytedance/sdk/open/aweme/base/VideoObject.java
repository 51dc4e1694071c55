// Stand-in for TikTok's Open SDK (aweme) VideoObject: the video paths of a share.
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

public class VideoObject implements IMediaObject {
    public ArrayList<String> mVideoPaths;
}
